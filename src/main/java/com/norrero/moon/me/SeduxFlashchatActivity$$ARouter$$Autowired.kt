/*
 * Fills the route argument of SeduxFlashchatActivity when ARouter injects it. inject looks up the
 * serialization service, then copies the "name" string extra into routeName, keeping the current
 * value when the intent has no extras or no such key.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class-name suffix
class `SeduxFlashchatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        var substitute = target as SeduxFlashchatActivity
        substitute.routeName =
            if (substitute.intent.extras == null) substitute.routeName
            else substitute.intent.extras!!.getString("name", substitute.routeName)
    }
}
