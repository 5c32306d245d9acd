/*
 * Subscriber whose success and failure handlers both do nothing.
 */
package com.galrafen.you.libs.http.api;

public class SeduxTouch<T> extends SeduxThroughEditbox<T> {

    @Override
    protected void onFailure(int errCode, String message) {


    }

    @Override
    protected void onSuccess(T t, String msg) {
    }
}
