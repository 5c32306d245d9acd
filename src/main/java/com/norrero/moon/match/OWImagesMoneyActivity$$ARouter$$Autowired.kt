/*
 * Copies the routed intent extras into the activity's autowired fields when ARouter injects it.
 * Each field keeps its current value as the default when its key is absent.
 */
package com.norrero.moon.match

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
class `OWImagesMoneyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as OWImagesMoneyActivity
        // Only the string field checks for a null extras bundle, because getIntExtra already falls
        // back to the given default when there are no extras.
        activity.optionType = if (activity.intent.extras == null) {
            activity.optionType
        } else {
            activity.intent.extras!!.getString("option_type", activity.optionType)
        }
        activity.minAge = activity.intent.getIntExtra("minAge", activity.minAge)
        activity.maxAge = activity.intent.getIntExtra("maxAge", activity.maxAge)
        activity.distanceMax = activity.intent.getIntExtra("distanceMax", activity.distanceMax)
    }
}
