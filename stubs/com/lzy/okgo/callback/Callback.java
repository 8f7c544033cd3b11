// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What Request.execute reports to. All methods but convertResponse run on the main thread.
 */
public interface Callback<T> extends Converter<T> {

    /** Before the request is built: params and headers added here are sent. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** After onSuccess or onError, always. */
    void onFinish();

    /** Multipart uploads only. */
    void uploadProgress(Progress progress);
}
