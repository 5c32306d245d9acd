/*
 * Reports request outcomes as toasts: every failure shows its message, while a success message is
 * shown only when the constructor flag is true; the other overrides just call the superclass.
 */
package com.galrafen.you.libs.http.api;

import app.util.ToastUtils;

public class ToastSubscriber<T> extends SeduxThroughEditbox<T> {

    private final boolean showSuccessMessage;

    public ToastSubscriber(boolean showSuccessMessage) {
        this.showSuccessMessage = showSuccessMessage;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onFailure(int errCode, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected void onSuccess(T t, String msg) {
        if (showSuccessMessage) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }
}
