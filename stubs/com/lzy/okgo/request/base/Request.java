// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okgo.utils.OkLogger;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * A request being built: url, params and headers, sent by execute(callback) with the client of
 * OkGo.getInstance(). Order of the callback: onStart on the main thread (it may still add params
 * and headers), convertResponse on OkHttp's thread, then onSuccess or onError and always onFinish
 * on the main thread. HTTP 404 and 5xx answers go to onError with an HttpException.
 * <p>
 * When the system property {@code freight.server} is set (e.g. {@code http://127.0.0.1:8089}),
 * the request goes to that scheme, host and port with the url's path and query kept.
 */
public abstract class Request<T, R extends Request> {

    private static final String SERVER_PROPERTY = "freight.server";

    private final String url;
    protected final HttpParams params = new HttpParams();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Callback<T> callback;

    protected Request(String url) {
        this.url = url;
    }

    /** The url as written by the caller (before any freight.server rewrite), without params. */
    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public void execute(final Callback<T> callback) {
        this.callback = callback;
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    /** The method, url and body (params included) of the OkHttp request, for the target url. */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl url);

    /** Wraps an upload body so that the callback's uploadProgress hears of every written chunk. */
    protected RequestBody withUploadProgress(RequestBody body) {
        return new ProgressRequestBody<>(body, callback);
    }

    private void start() {
        Call call;
        try {
            callback.onStart(this);
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        } catch (Throwable t) {
            deliver(Response.<T>error(t));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        deliver(Response.<T>error(new HttpException("HTTP " + code + " " + response.message()
                                + " from " + response.request().url())));
                    } else {
                        deliver(Response.success(callback.convertResponse(response)));
                    }
                } catch (Throwable t) {
                    deliver(Response.<T>error(t));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Only this request's own headers and params are sent; OkGo's common headers and params are
     * not added, as this stub OkGo holds none.
     */
    private okhttp3.Request buildRequest() {
        HttpUrl target = HttpUrl.parse(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            HttpUrl base = HttpUrl.parse(server);
            target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        okhttp3.Request.Builder builder = generateRequest(target);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        okhttp3.Request request = builder.build();
        OkLogger.v("OkGo", request.method() + " " + request.url());
        return request;
    }

    /** Always posted, so the outcome never arrives inside execute() itself. */
    private void deliver(final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response.getException() == null) {
                        callback.onSuccess(response);
                    } else {
                        OkLogger.printStackTrace(response.getException());
                        callback.onError(response);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
