/*
 * Copies the launching intent's "uploadGPs" boolean extra into UNotificationActivity.uploadGps,
 * and keeps the field's current value (false by default) when the extra is absent.
 */
package com.norrero.moon.register

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UNotificationActivity$$ARouter$$Autowired`  : ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast means inject only accepts a UNotificationActivity target.
        val substitute = target as UNotificationActivity

        substitute.uploadGps = substitute.intent.getBooleanExtra("uploadGPs", substitute.uploadGps!!)
    }
}
