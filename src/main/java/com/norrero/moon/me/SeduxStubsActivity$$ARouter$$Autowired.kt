/*
 * Copies the "birthday", "year", "month" and "day" string extras from the launching intent into
 * the matching fields of a SeduxStubsActivity, which is passed in as target. The activity calls
 * this through ARouter's inject.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
class `SeduxStubsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SeduxStubsActivity
        // If the intent has no extras bundle, the field keeps its current value. If the bundle
        // lacks the key, getString returns that value as its default, so a missing key also leaves
        // the field unchanged.
        substitute.birthday =
            if (null == substitute.intent.extras) substitute.birthday else substitute.intent.extras!!
                .getString("birthday", substitute.birthday)
        substitute.year =
            if (null == substitute.intent.extras) substitute.year else substitute.intent.extras!!
                .getString("year", substitute.year)
        substitute.month =
            if (null == substitute.intent.extras) substitute.month else substitute.intent.extras!!
                .getString("month", substitute.month)
        substitute.day =
            if (null == substitute.intent.extras) substitute.day else substitute.intent.extras!!
                .getString("day", substitute.day)
    }
}
