/*
 * Copies the launching intent's extras into a SeduxWrapActivity when ARouter injection runs for
 * it. String fields keep their current value when the intent has no extras or lacks the key.
 * Boolean fields fall back to their current value, or false if that is null. List fields become
 * null when their extra is absent.
 */
package com.norrero.moon.register

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SeduxWrapActivity$$ARouter$$Autowired`: ISyringe
{
    private  var serializationService: SerializationService? =null
    override fun inject(target: Any)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SeduxWrapActivity
        // getSerializableExtra gives null for a missing key, so tags becomes null; the cast to
        // ArrayList<String> is unchecked.
        substitute.tags = substitute.intent.getSerializableExtra("tags") as ArrayList<String>?
        substitute.nickName = substitute.intent.getExtras()?.getString("nick_name", substitute.nickName) ?: substitute.nickName
        substitute.gender = substitute.intent.getExtras()?.getString("gender", substitute.gender) ?: substitute.gender
        substitute.sexuality = substitute.intent.getExtras()?.getString("sexuality", substitute.sexuality) ?: substitute.sexuality
        substitute.age = substitute.intent.getExtras()?.getString("age", substitute.age) ?: substitute.age
        // The key is "fromTag" here but "fromedit" for the next field, matching the names in the
        // activity's @Autowired annotations.
        substitute.fromTag = substitute.intent.getBooleanExtra("fromTag", substitute.fromTag ?: false)
        substitute.fromEdit = substitute.intent.getBooleanExtra("fromedit", substitute.fromEdit ?: false)

        substitute.myFeatures= substitute.intent.getSerializableExtra("myfeatures")as ArrayList<String>?
        substitute.covers= substitute.intent.getSerializableExtra("covers")as ArrayList<String>?
    }

}
