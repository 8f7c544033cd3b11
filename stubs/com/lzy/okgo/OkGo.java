// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point: holds the OkHttpClient every request is sent with and creates the requests.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /** The client set by setOkHttpClient. */
    public OkHttpClient getOkHttpClient() {
        // Null until setOkHttpClient is called, unlike OkGo, which builds a default client in its
        // constructor.
        return okHttpClient;
    }

    /** GET: the params go into the query string. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** POST: the params go into a form body, or a multipart body when a File is among them. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
