/*
 * OkGo converter that turns an OkHttp Response into T by dispatching on the target Type.
 * Parameterized types go to parseParameterized, which special-cases QueryVoLzyResponse. A Void
 * argument yields a code-and-desc envelope via BaseResponse; otherwise the body string is run
 * through AesSecret.decode when it is non-empty and has no brace, then parsed with JsonUtil. Plain
 * classes go to parseClass, which returns String, JSONObject and JSONArray bodies directly, and
 * any other Type goes to parseType. A null type or body yields null.
 */
package http.callback;

import android.text.TextUtils;
import android.util.Log;

import http.utils.AesSecret;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseConverter<T> implements com.lzy.okgo.convert.Converter<T> {
    private Type responseType;
    private Class<T> responseClass;

    public ResponseConverter() {

    }

    public ResponseConverter(Type type) {
        this.responseType = type;
    }

    public ResponseConverter(Class<T> clazz) {
        this.responseClass = clazz;
    }

    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        // The no-argument constructor leaves both fields null, so T is read from this class's
        // generic superclass. That needs an anonymous subclass such as new
        // ResponseConverter<Foo>() {}, since a plain instance has Object as superclass and the
        // cast throws ClassCastException.
        if (responseType == null) {
            if (responseClass != null) return parseClass(response, responseClass);
            Type genType = getClass().getGenericSuperclass();
            responseType = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        if (responseType instanceof ParameterizedType) {
            return parseParameterized(response, (ParameterizedType) responseType);
        } else if (responseType instanceof Class) {
            return parseClass(response, (Class<?>) responseType);
        } else {
            return parseType(response, responseType);
        }
    }

    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws JSONException, IOException {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(body.charStream());

        // These three types read the whole body as text with body.string(), which also closes the
        // body.
        if (rawType == String.class) return (T) body.string();
        if (rawType == JSONObject.class) return (T) new JSONObject(body.string());
        if (rawType == JSONArray.class) return (T) new JSONArray(body.string());
        T t = JsonUtil.fromJson(jsonReader, rawType);
        response.close();

        return t;
    }

    @SuppressWarnings("unchecked")
    private T parseType(Response response, Type type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(body.charStream());
        T t = JsonUtil.fromJson(jsonReader, type);
        response.close();
        return t;

    }

    @SuppressWarnings("unchecked")
    private T parseParameterized(Response response, ParameterizedType type) throws IOException {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(body.charStream());

        //特殊处理一下 QueryVoLzyResponse，处理了返回值 code msg data
        Type rawType = type.getRawType();              // 泛型的实际类型
        // For QueryVoLzyResponse<List<Foo>>, rawType is QueryVoLzyResponse and typeArgument is
        // List<Foo>.
        Type typeArgument = type.getActualTypeArguments()[0];       // 泛型的参数
        if (rawType == QueryVoLzyResponse.class) {
            if (typeArgument == Void.class) {
                BaseResponse baseResponse = JsonUtil.fromJson(jsonReader, BaseResponse.class);
                response.close();
                @SuppressWarnings("unchecked")
                T t = (T) baseResponse.toQueryVoLzyResponse();
                return t;
            } else {
                String jsonc = response.body().string();
                com.orhanobut.logger.Logger.d("未解密：" + jsonc);
                // A body containing a brace is taken as plain JSON; a non-empty body with none is
                // decoded first. The decode runs twice, once for the log line and once for
                // parsing.
                if (!TextUtils.isEmpty(jsonc) && !jsonc.contains("{")) {
                    com.orhanobut.logger.Logger.d("解密后的数据：" + AesSecret.decode(jsonc));
                    QueryVoLzyResponse lzyResponse = JsonUtil.fromJson(AesSecret.decode(jsonc), type);
                    response.close();
                    @SuppressWarnings("unchecked")
                    T t = (T) lzyResponse;
                    return t;
                } else {
                    QueryVoLzyResponse lzyResponse = null;
                    try {
                        // Gson returns null for an empty body, and a parse failure is only logged,
                        // so in both cases the caller gets a null T; ApiCallback.onSuccess then
                        // reports its server-error message through onFailMessage.
                        lzyResponse = JsonUtil.fromJson(jsonc, type);
                    } catch (Exception e) {
                        Log.i("tag",String.valueOf(e.getMessage()));
                    }
                    response.close();
                    @SuppressWarnings("unchecked")
                    T t = (T) lzyResponse;
                    return t;
                }
            }
        } else {
            T t = JsonUtil.fromJson(jsonReader, type);
            response.close();
            return t;
        }
    }
}
