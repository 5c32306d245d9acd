/*
 * Copies the "phone" and "type" intent extras into the matching fields of a SeduxAngleActivity
 * when ARouter injects into it, after first fetching a SerializationService from ARouter.
 */
package com.norrero.moon.register

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SeduxAngleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SeduxAngleActivity
        // If there are no extras or no such key, the field keeps the value it already had, so a
        // missing extra does not clear it.
        substitute.phone = if (substitute.intent.extras == null) {
            substitute.phone
        } else {
            substitute.intent.extras!!.getString(
                "phone",
                substitute.phone
            )
        }

        substitute.type = if (substitute.intent.extras == null) {
            substitute.type
        } else {
            substitute.intent.extras!!.getString(
                "type",
                substitute.type
            )
        }
    }
}
