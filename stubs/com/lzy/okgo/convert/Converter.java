// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.convert;

/**
 * Turns the OkHttp response into the callback's body type; runs off the main thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
