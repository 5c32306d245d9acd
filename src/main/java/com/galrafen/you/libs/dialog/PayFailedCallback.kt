/*
 * Handles the response to the pay-failed report: success is ignored and a failure only logs the
 * error message.
 */
package com.galrafen.you.libs.dialog

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.galrafen.you.libs.http.api.SeduxThroughEditbox

class PayFailedCallback : SeduxThroughEditbox<JSONObject?>() {
    override fun onSuccess(data: JSONObject?, message: String) {
    }

    override fun onFailure(code: Int, error: String) {
        Log.e("payfailed", "msg:$error")
    }
}
