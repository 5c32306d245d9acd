/*
 * Copies the "name" extra into SeduxUploadActivity.name when ARouter injects it, and keeps the
 * field's current value if the intent has no extras or no such key.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
class `SeduxUploadActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as SeduxUploadActivity
        target.name = if (target.intent.extras == null) target.name else target.intent.extras!!.getString("name", target.name)
    }
}
