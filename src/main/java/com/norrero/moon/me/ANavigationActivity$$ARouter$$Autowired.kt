/*
 * Fills ANavigationActivity.incompleteAttrs from the intent's "incomplete_attrs" extra when
 * ARouter.inject runs. A missing extra leaves it null, and a non-ArrayList value throws
 * ClassCastException.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
class `ANavigationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        this.serializationService =
            ARouter.getInstance().navigation(
                SerializationService::class.java
            )

        // Throws ClassCastException if inject is handed anything other than an
        // ANavigationActivity.
        val activity =
            `object` as ANavigationActivity

        @Suppress("UNCHECKED_CAST")
        activity.incompleteAttrs =
            activity.getIntent().getSerializableExtra(
                "incomplete_attrs"
            ) as java.util.ArrayList<String>?
    }
}
