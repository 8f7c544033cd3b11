/*
 * Decorates an OkHttp RequestBody so that each chunk written during upload advances a Progress.
 * Each update goes to an UploadInterceptor when one is set, and otherwise to the OkGo callback
 * through HttpUtils.runOnUiThread. Content type and length are delegated to the wrapped body.
 * writeTo builds a fresh counting sink on every call, so a body written again starts its progress
 * from zero.
 */
package com.lzy.okgo.request.base;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Reports upload progress of a wrapped body; type and length come from it.
 */
public class ProgressRequestBody<T> extends RequestBody {

private RequestBody requestBody;
private com.lzy.okgo.callback.Callback<T> callback;
private UploadInterceptor interceptor;

/**
 * Called from within the Action given to Progress.changeProgress, without the
 * HttpUtils.runOnUiThread hop that the callback path takes.
 */
public interface UploadInterceptor {
    void uploadProgress(com.lzy.okgo.model.Progress progress);
}

/**
 * Package-private, so only code in com.lzy.okgo.request.base can build one. callback may be null,
 * in which case onProgress skips the update.
 */
ProgressRequestBody(RequestBody requestBody, com.lzy.okgo.callback.Callback<T> callback) {
    this.requestBody = requestBody;
    this.callback = callback;
}

@Override public MediaType contentType() {
    return requestBody.contentType();
}

@Override public long contentLength(){
    long length;
    try {
        length = requestBody.contentLength();
    } catch (IOException e) {
        com.lzy.okgo.utils.OkLogger.printStackTrace(e);
        // A failing lookup is logged and gives -1, which OkHttp reads as unknown length.
        length = -1;
    }
    return length;
}

@Override public void writeTo(BufferedSink sink) throws IOException {
    // Wraps the sink so that every written chunk updates the upload progress
    BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
        // One Progress per writeTo call, shared by every write on this sink.
        private com.lzy.okgo.model.Progress progress = new com.lzy.okgo.model.Progress();

        {
            // Read once per writeTo; may be -1.
            progress.totalSize = contentLength();
        }

        @Override public void write(Buffer source, long byteCount) throws IOException {
            // The chunk is passed on first, so progress counts only bytes the underlying sink
            // accepted; if that write throws, the chunk is not counted.
            super.write(source, byteCount);
            com.lzy.okgo.model.Progress.changeProgress(progress, byteCount, new com.lzy.okgo.model.Progress.Action() {
                @Override
                public void call(final com.lzy.okgo.model.Progress progress) {
                    // A listener set through setInterceptor replaces the callback entirely.
                    if (ProgressRequestBody.this.interceptor != null) {
                        ProgressRequestBody.this.interceptor.uploadProgress(progress);
                    } else {
                        ProgressRequestBody.this.onProgress(progress);
                    }
                }
            });
        }
    });
    // The wrapped body writes into the buffered counting sink rather than into sink, or no bytes
    // would be counted.
    requestBody.writeTo(bufferedSink);
    // Without it, bytes left in the buffer are neither sent nor counted.
    bufferedSink.flush();
}

/**
 * Posted with HttpUtils.runOnUiThread so that Callback.uploadProgress runs there, and only when a
 * callback was given.
 */
private void onProgress(final com.lzy.okgo.model.Progress progress) {
    com.lzy.okgo.utils.HttpUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if (ProgressRequestBody.this.callback != null) ProgressRequestBody.this.callback.uploadProgress(progress);
        }
    });
}

/**
 * Setting a listener sends every later update to it instead of the callback; passing null switches
 * back to the callback.
 */
public void setInterceptor(UploadInterceptor listener) {
    this.interceptor = listener;
}
}
