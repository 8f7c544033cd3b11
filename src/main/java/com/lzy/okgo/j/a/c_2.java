package com.lzy.okgo.j.a;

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
public class c_2<T> extends RequestBody {

private RequestBody a;
private com.lzy.okgo.c.b_2<T> b;
private b_2 c;

public interface b_2 {
    void a(com.lzy.okgo.i.d_2 progress);
}

c_2(RequestBody requestBody, com.lzy.okgo.c.b_2<T> callback) {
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
        com.lzy.okgo.k.d_2.a(e);
        // A failing lookup is logged and gives -1, which OkHttp reads as unknown length.
        length = -1;
    }
    return length;
}

@Override public void writeTo(BufferedSink sink) throws IOException {
    // Wraps the sink so that every written chunk updates the upload progress
    BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
        private com.lzy.okgo.i.d_2 b = new com.lzy.okgo.i.d_2();

        {
            // Read once per writeTo; may be -1.
            b.totalSize = contentLength();
        }

        @Override public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            com.lzy.okgo.i.d_2.changeProgress(b, byteCount, new com.lzy.okgo.i.d_2.a_2() {
                @Override
                public void a(final com.lzy.okgo.i.d_2 progress) {
                    // A listener set through a(b_2) replaces the callback entirely.
                    if (c_2.this.c != null) {
                        c_2.this.c.a(progress);
                    } else {
                        c_2.this.a(progress);
                    }
                }
            });
        }
    });
    a.writeTo(bufferedSink);
    // Without it, bytes left in the buffer are neither sent nor counted.
    bufferedSink.flush();
}

private void a(final com.lzy.okgo.i.d_2 progress) {
    com.lzy.okgo.k.b_2.a(new Runnable() {
        @Override
        public void run() {
            if (c_2.this.b != null) c_2.this.b.uploadProgress(progress);
        }
    });
}

public void a(b_2 listener) {
    this.c = listener;
}
}
