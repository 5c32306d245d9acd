/*
 * Copies the "name" and "save" extras into a SeduxTransparentActivity when ARouter injects it, and
 * each field keeps its current value when its extra is missing.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
class `SeduxTransparentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as SeduxTransparentActivity
        // The bundle is checked for null first, and getString then falls back to the current
        // editName when the key is absent.
        target.editName = if (target.intent.extras == null) target.editName else target.intent.extras!!.getString("name", target.editName)
        target.saveMode = target.intent.getBooleanExtra("save", target.saveMode)
    }
}
