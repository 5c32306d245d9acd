/*
 * Holds back success and failure callbacks so that subclasses get them no sooner than
 * requestMinTime milliseconds after onStart. Early results are posted to the main thread with the
 * remaining delay.
 */
package com.galrafen.you.libs.http.api;

import app.util.BackgroundExecutor;

public abstract class MinTimeSubscriber<T> extends SeduxThroughEditbox<T> {
    private final long requestMinTime;
    /**
     * Stays -1 until onStart runs, which makes the computed delay negative, so results then arrive
     * at once.
     */
    private long startLoadingTime = -1;

    public MinTimeSubscriber(long requestMinTime){
        this.requestMinTime = requestMinTime;

    }

    protected abstract void delayFailure(int errCode, String message);

    protected abstract void delaySuccess(T t, String msg);

    @Override
    protected void onFailure(int errCode, String message) {
        long delay = 0;
        // Code 9994 skips the wait. With requestMinTime 800 and onStart at 1000, a failure at 1300
        // waits 800 - 1300 + 1000 = 500 ms more.
        if (errCode != 9994) delay = requestMinTime - System.currentTimeMillis() + startLoadingTime;
        if (delay <= 0) {
            delayFailure(errCode, message);
        } else {
            BackgroundExecutor.postToMainThreadDelayed(() -> delayFailure(errCode, message), delay);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startLoadingTime = System.currentTimeMillis();
    }

    @Override
    protected void onSuccess(T t, String msg) {
        long l = requestMinTime - System.currentTimeMillis() + startLoadingTime;
        if (l <= 0) {
            delaySuccess(t, msg);
        } else {
            BackgroundExecutor.postToMainThreadDelayed(() -> delaySuccess(t, msg), l);
        }
    }
}
