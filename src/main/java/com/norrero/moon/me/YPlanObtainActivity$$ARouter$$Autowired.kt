/*
 * Sets YPlanObtainActivity's incompleteAttrs from the "incomplete_attrs" serializable extra when
 * ARouter injects the activity.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
/**
 * The injector ARouter calls when the activity runs ARouter.getInstance().inject(this).
 */
class `YPlanObtainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * A target that is not a YPlanObtainActivity throws ClassCastException at the cast. When the
     * extra is missing, getSerializableExtra returns null, so incompleteAttrs becomes null instead
     * of keeping its earlier value.
     */
    override fun inject(target: Any?) {
        // 获取 SerializationService 实例
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // 强制类型转换
        val substitute = target as YPlanObtainActivity

        // 注入字段 'incompleteAttrs'
        substitute.incompleteAttrs = substitute.intent.getSerializableExtra("incomplete_attrs") as java.util.ArrayList<String>?
    }
}
