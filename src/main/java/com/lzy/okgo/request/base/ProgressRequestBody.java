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

private RequestBody a;
private com.lzy.okgo.callback.Callback<T> b;
private UploadInterceptor c;

public interface UploadInterceptor {
    void uploadProgress(com.lzy.okgo.model.Progress progress);
}

ProgressRequestBody(RequestBody requestBody, com.lzy.okgo.callback.Callback<T> callback) {
    this.a = requestBody;
    this.b = callback;
}

@Override public MediaType contentType() {
    return a.contentType();
}

@Override public long contentLength(){
    long length;
    try {
        length = a.contentLength();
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
        private com.lzy.okgo.model.Progress b = new com.lzy.okgo.model.Progress();

        {
            // Read once per writeTo; may be -1.
            b.totalSize = contentLength();
        }

        @Override public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            com.lzy.okgo.model.Progress.changeProgress(b, byteCount, new com.lzy.okgo.model.Progress.Action() {
                @Override
                public void call(final com.lzy.okgo.model.Progress progress) {
                    // A listener set through a(b_2) replaces the callback entirely.
                    if (ProgressRequestBody.this.c != null) {
                        ProgressRequestBody.this.c.uploadProgress(progress);
                    } else {
                        ProgressRequestBody.this.onProgress(progress);
                    }
                }
            });
        }
    });
    a.writeTo(bufferedSink);
    // Without it, bytes left in the buffer are neither sent nor counted.
    bufferedSink.flush();
}

private void onProgress(final com.lzy.okgo.model.Progress progress) {
    com.lzy.okgo.utils.HttpUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if (ProgressRequestBody.this.b != null) ProgressRequestBody.this.b.uploadProgress(progress);
        }
    });
}

public void setInterceptor(UploadInterceptor listener) {
    this.c = listener;
}
}
