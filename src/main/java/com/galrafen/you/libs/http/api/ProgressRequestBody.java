/*
 * Wraps another RequestBody so that, as OkHttp writes it out, each chunk passing through a
 * forwarding sink reports the bytes written so far and the total length to a listener, along with
 * a caller-supplied tag. Length and media type come from the wrapped body, and the File
 * constructor builds that body as application/octet-stream.
 */
package com.galrafen.you.libs.http.api;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;

    private BufferedSink bufferedSink;

    private final ProgressListener listener;
    private final String tag;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener, String tag) {
        this.requestBody = requestBody;
        this.listener = listener;
        this.tag = tag;
    }

    /***
     *包装Sink，写入时回调进度
     */
    private Sink progressSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0;
            // Filled in on the first write; while the wrapped body reports length 0 it stays 0 and
            // is asked for again on each write.
            long totalLength = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if(totalLength == 0) totalLength = contentLength();
                // byteCount is added only after the delegate write returns, so the reported count
                // covers only bytes already passed downstream.
                bytesWritten += byteCount;

                // A null listener is allowed, and writes then go ahead without progress reports.
                if (listener != null) {
                    listener.onProgress(bytesWritten, totalLength,tag);
                }
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The sink passed in is wrapped on every call, so a body written again (a retry) goes to
        // the new sink, with its count starting at zero.
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(progressSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }


    /*** 上传进度回调 */
    public interface ProgressListener {
        void onProgress(long current, long total,String tag);
    }

    public ProgressRequestBody(File file, ProgressListener listener,String tag) {
        this(RequestBody.create(MediaType.get("application/octet-stream"), file), listener,tag);
    }
}
