/*
 * Keeps one process-wide list of HTTP error-code listeners and forwards each reported error to all
 * of them, either as a code with two strings or as a code with a JSON object. The copy-on-write
 * list lets listeners be added or removed while a notification is running; each loop walks the
 * snapshot taken when it started.
 */
package com.galrafen.you.libs.http

import com.alibaba.fastjson.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object WScrollable  {
    private val errorCodeListeners = CopyOnWriteArrayList<JYCKileInject>()
    
    fun isListenerRegistered(listener: JYCKileInject): Boolean {
        return errorCodeListeners.contains(listener)
    }
    
    fun notifyErrorCodeListeners(errorCode: Int, mContent: String, mEmail: String) {
        for (listener in errorCodeListeners) {
            listener.onHttpErrorCode(errorCode, mContent, mEmail)
        }
    }

    
    /**
     * Register an error code listener
     * @param listener The listener to register
     */
    fun registerErrorCodeListener(listener: JYCKileInject) {
        // Registering the same listener twice still leaves one entry, since contains compares with
        // equals.
        if (!isListenerRegistered(listener)) {
            errorCodeListeners.add(listener)
        }
    }
    
    /**
     * Unregister an error code listener
     * @param listener The listener to unregister
     */
    fun unregisterErrorCodeListener(listener: JYCKileInject) {
        errorCodeListeners.remove(listener)
    }

    fun notifyErrorCodeListeners(errorCode: Int, jsonObject: JSONObject) {
        for (listener in errorCodeListeners) {
            listener.onHttpErrorCode(errorCode, jsonObject)
        }
    }
}
