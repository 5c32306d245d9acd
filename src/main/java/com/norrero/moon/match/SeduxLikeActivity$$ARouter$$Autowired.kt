/*
 * Fills SeduxLikeActivity's three route-argument fields from the launching intent's extras,
 * reading each from its own key: "uid", "avatar" and "target_avatar". ARouter calls inject with
 * the activity as the target.
 */
package com.norrero.moon.match

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
// Copies the route extras into the @Autowired fields of SeduxLikeActivity.
class `SeduxLikeActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        val leakActivity = target as SeduxLikeActivity
        // If the intent has no extras, the field keeps its current value. Otherwise the current
        // value is also the getString default, so a missing key leaves it unchanged.
        leakActivity.userId = if (leakActivity.intent.extras == null) leakActivity.userId else leakActivity.intent.extras!!.getString("uid", leakActivity.userId)
        leakActivity.avatarUrl = if (leakActivity.intent.extras == null) leakActivity.avatarUrl else leakActivity.intent.extras!!.getString("avatar", leakActivity.avatarUrl)
        leakActivity.targetAvatarUrl = if (leakActivity.intent.extras == null) leakActivity.targetAvatarUrl else leakActivity.intent.extras!!.getString("target_avatar", leakActivity.targetAvatarUrl)
    }
}
