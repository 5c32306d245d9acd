/*
 * Response subscriber with an added current/total progress hook.
 */
package com.galrafen.you.libs.http.api;

public abstract class SeduxUserdetailLimit<T> extends SeduxThroughEditbox<T> {

    /**
     *可以监听大文件的进度
     */
    public abstract void onLoading(long current,long total);
}
