/*
 * Sets LToggleAuthActivity's gender from the "gender" string extra when ARouter injects the
 * activity. If the extras or the key are missing, gender keeps its current value.
 */
package com.norrero.moon.register

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
class `LToggleAuthActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // 获取 SerializationService 实例
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // 强制类型转换
        val substitute = target as LToggleAuthActivity

        // 注入字段 'gender'
        val extras = substitute.intent.extras
        // An intent with no extras bundle leaves gender as the activity initialised it.
        if (extras == null) {
            substitute.gender = substitute.gender
        } else {
            // If the bundle exists but has no "gender" key, getString returns the default passed
            // here, so gender stays unchanged.
            substitute.gender = extras.getString("gender", substitute.gender)
        }
    }
}
