/*
 * Base OkGo callback that decorates each request and routes each parsed reply to four abstract
 * hooks that subclasses implement. onStart picks an Authorization header by URL substring and adds
 * the appVersion and linkType params. convertResponse turns the HTTP body into T through
 * ResponseConverter, resolving T from the subclass's generic superclass. onSuccess reads the
 * result as QueryMsg and dispatches by code, while onError maps transport exceptions to a user
 * message for onFailMessage. onSuccess only dispatches when context is an Activity that is not
 * finishing.
 */
package http.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import common.EventMessage2;
import http.model.QueryMsg;
import http.utils.Constant;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Credentials;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 网络请求，无提示框,对返回的内容做了解密处理。
 */

public abstract class ApiCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    public Context context;
    /**
     * Resolved lazily in convertResponse on first use and reused for later calls on the same
     * callback instance.
     */
    private Type responseType;

    private Class<T> responseClass;

    public ApiCallback(Context context) {
        this.context = context;
    }


    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
        // Header choice by URL: a URL containing register/carOwnerAuth also contains
        // register/carOwner, so it enters this branch and gets the Bearer token; plain
        // register/carOwner gets no header; username/token, form/token and mobile/token get a
        // Basic credential.
        if (request.getUrl().contains("username/token")
                || request.getUrl().contains("form/token")
                || request.getUrl().contains("register/carOwner")
                || request.getUrl().contains("mobile/token")) {
            if (request.getUrl().contains("register/carOwnerAuth")) {
                request.headers("Authorization", "Bearer" + Constant.mPreManager.getToken());
            } else if (!request.getUrl().contains("register/carOwner")) {
                request.headers("Authorization", Credentials.basic("app", "app"));
            }
        } else if (request.getUrl().contains("auth/v1/sms/code")
                || request.getUrl().contains("user/v1/tmsUser/updateUserLoginPwdByCode")) {
            // 这些接口不带 Authorization 头
        } else {
            request.headers("Authorization", "Bearer" + Constant.mPreManager.getToken());
        }
        // Added on every branch, including the requests sent without an Authorization header.
        request.params("appVersion", Constant.appVersion);
        request.params("linkType", 1);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        try {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                Log.i("isFinishing", "isFinishing");
            } else {
                QueryMsg queryMsg = (QueryMsg) response.body();
                if (queryMsg != null) {
                    String msg = TextUtils.isEmpty(queryMsg.message) ? "" : queryMsg.message;
                    int code = queryMsg.code;
                    // Both codes post the same EventMessage2(10010) on the default EventBus and
                    // call none of the hooks.
                    if (code == 10010 || code == 10012) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage2(10010));
                    } else if (code == 1) {
                        if (null != queryMsg.getData()) {
                            onSuccessWithData(response, msg);
                        } else {
                            onSuccessNoData(response, msg);
                        }
                    } else{
                        onFailCode(code, msg);
                    }
                } else {
                    onFailMessage("服务器异常请稍后再试");
                }
            }

        } catch (Exception e) {
            // Exceptions thrown by the subclass hooks above end here and are only printed, as does
            // a ClassCastException when context or the body is not of the cast type.
            e.printStackTrace();
        }
    }

    public abstract void onFailCode(int code, String msg);

    public abstract void onSuccessNoData(com.lzy.okgo.model.Response<T> response, String msg);

    public abstract void onFailMessage(String msg);

    public abstract void onSuccessWithData(com.lzy.okgo.model.Response<T> response, String msg);

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        String toastMsg = null;
        Throwable exception = response.getException();
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            toastMsg = "网络连接失败，请连接网络！";
        } else if (exception instanceof SocketTimeoutException) {
            toastMsg = "网络请求超时";
        } else if (exception instanceof com.lzy.okgo.exception.HttpException) {
            toastMsg = "服务器繁忙，请稍后重试！";
        } else {
            // Any other exception is passed on by its own message, which may be null.
            toastMsg = exception.getMessage();
        }
        onFailMessage(toastMsg);
    }

    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        if (responseType == null) {
            if (responseClass != null) return new ResponseConverter<>(responseClass).convertResponse(response);
            // getGenericSuperclass reads the type argument written at the subclass declaration:
            // for new ApiCallback<QueryVoLzyResponse<Foo>>(ctx) {...} it yields
            // QueryVoLzyResponse<Foo>. A subclass whose superclass is not parameterized makes the
            // cast below throw ClassCastException.
            Type genType = getClass().getGenericSuperclass();
            responseType = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        return new ResponseConverter<T>(responseType).convertResponse(response);
    }
}
