/*
 * ARouter calls inject with a SeduxActionbarConfigActivity to copy its "type" string extra into
 * the type field.
 */
package com.norrero.moon.register

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SeduxActionbarConfigActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other object makes this cast throw a ClassCastException, so the injector must only
        // be run for this activity.
        val substitute = `object` as SeduxActionbarConfigActivity
        // With no extras, or no "type" key, the field keeps its current value.
        substitute.type = (if ((substitute.intent.extras ==
                    null)
        ) substitute.type
        else substitute.intent.extras!!.getString("type", substitute.type))
    }
}
