/*
 * LoadSir status callback that builds its view in code by inflating one layout.
 */
package com.galrafen.you.libs.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.sedux.freyr.R
class NMasterUnable : Callback() {
    /**
     * Returning 0 gives no layout id, so LoadSir uses the view from onBuildView.
     */
    override fun onCreateView(): Int {
        return 0
    }

    override fun onBuildView(context: Context?): View {
       val view= LayoutInflater.from(context).inflate(R.layout.jtg_queue, null)
        return view
    }
}
