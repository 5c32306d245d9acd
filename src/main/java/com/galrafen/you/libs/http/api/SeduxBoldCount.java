/*
 * OkHttp interceptor that passes each request on unchanged and returns its response at once. A
 * background task writes two text buffers to the debug log when SeduxCrown's log saving is on,
 * splitting the second into chunks so long text is not cut off.
 */
package com.galrafen.you.libs.http.api;

import com.galrafen.you.libs.http.SeduxCrown;

import java.io.IOException;

import app.util.BackgroundExecutor;
import app.util.LogUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SeduxBoldCount implements Interceptor {

    private final long MAX_SIZE = 3*1024*1024;
    private final String LOG_KEY = "****************L*O*G*L*I*N*E****************";


    @Override
    public Response intercept(Chain chain) throws IOException {
        long start;
        Response response;
        StringBuffer buffer = new StringBuffer();
        StringBuffer result = new StringBuffer();
        start = System.nanoTime();
        response = chain.proceed(chain.request());
        // The log flag is read again when the task runs, so turning logging off later stops the
        // output.
        BackgroundExecutor.executeInBackground(new SeduxLangFollow(buffer.toString(), result.toString()));
        return response;
    }

    private class SeduxLangFollow implements Runnable  {

        private final String buffer;
        private final String result;

        private SeduxLangFollow(String buffer, String result) {
            this.buffer = buffer;
            this.result = result;
        }

        @Override
        public void run() {
            if (SeduxCrown.getInstance().isSaveLog()) {
                LogUtils.logDebug("SeduxInstanceArea", buffer);
                logInChunks("SeduxInstanceArea", result);
            }
        }

        private void logInChunks(String tag, String result) {
            //过长的话不能全部记录，会被系统认为它是一行，只能打印一定长度，超出将不在打印，所以需要分割打印
            int nLogMaxSize = 2001 - tag.length();
            while (result.length() > nLogMaxSize) {
                String nlog = result.substring(0, nLogMaxSize);
                LogUtils.logDebug(tag, nlog);
                result = result.substring(nLogMaxSize);
            }
            LogUtils.logDebug(tag, result);
        }
    }
}
