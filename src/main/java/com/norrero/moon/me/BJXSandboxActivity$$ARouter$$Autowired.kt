/*
 * Copies the launch Intent's extras into BJXSandboxActivity's @Autowired fields when ARouter
 * injects that activity. The string and Boolean fields keep their current values when their extra
 * is absent.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.norrero.moon.register.bean.BQCCoverBean
import com.alibaba.android.arouter.launcher.ARouter
public class `BJXSandboxActivity$$ARouter$$Autowired` : ISyringe
{
    private var serializationService: SerializationService? = null
    public override fun inject(target: Any?)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BJXSandboxActivity
        // Without any extras the field keeps its own value; otherwise "actions" is read with that
        // value as the fallback.
        substitute.action =
            if (substitute.intent.extras == null) substitute.action else substitute.intent.extras!!.getString(
                "actions",
                substitute.action
            )
        // There is no fallback here, so a missing "options" extra sets the field to null.
        substitute.options = substitute.intent.getSerializableExtra("options") as ArrayList<BQCCoverBean>?
        substitute.hideFantasies =
            substitute.intent.getBooleanExtra("hide_fantasies", substitute.hideFantasies)
        substitute.fromEdit = substitute.intent.getBooleanExtra("from_edit", substitute.fromEdit)
    }
}
