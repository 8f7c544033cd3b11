/*
 * Narrows ApiCallback's four outcomes to three abstract hooks: both success variants call
 * onSuccess with the same response and message, a failure code goes to onFail, and a failure
 * message goes to onError. Subclasses therefore cannot tell a success with data from one without.
 */
package http.callback2;

import android.content.Context;

import com.lzy.okgo.model.Response;

import http.callback.ApiCallback;

/**
 * ApiCallback under three hooks: success (with or without data) goes to onSuccess, a failure
 * code to onFail, a failed request or an empty answer to onError.
 */
public abstract class ResultCallback<T> extends ApiCallback<T> {

    public ResultCallback(Context context) {
        super(context);
    }

    public abstract void onSuccess(Response<T> response, String msg);

    public abstract void onFail(int code, String msg);

    public abstract void onError(String msg);

    @Override
    public void onSuccessWithData(Response<T> response, String msg) {
        onSuccess(response, msg);
    }

    @Override
    public void onSuccessNoData(Response<T> response, String msg) {
        // The same hook as a success with data, so onSuccess must allow for a response that
        // carries no data.
        onSuccess(response, msg);
    }

    @Override
    public void onFailCode(int code, String msg) {
        onFail(code, msg);
    }

    @Override
    public void onFailMessage(String msg) {
        onError(msg);
    }
}
