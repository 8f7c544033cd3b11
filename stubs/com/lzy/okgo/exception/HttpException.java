// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.exception;

/**
 * The server answered 404 or 5xx; handed to Callback.onError.
 */
public class HttpException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }
}
