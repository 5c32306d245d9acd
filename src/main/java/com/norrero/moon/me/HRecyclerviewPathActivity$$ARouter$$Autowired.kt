/*
 * Copies launch-intent extras into the @Autowired fields of HRecyclerviewPathActivity when ARouter
 * injects it. Each field falls back to its current value when the key is missing. For string
 * fields the elvis fallback also covers a null extras bundle. Some keys differ from the field
 * names: "options" fills coverBeans and "sexual" fills sexuality.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.norrero.moon.register.bean.BQCCoverBean
import com.alibaba.android.arouter.launcher.ARouter
class `HRecyclerviewPathActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as HRecyclerviewPathActivity
    substitute.actions = substitute.intent.extras?.getString("actions", substitute.actions) ?: substitute.actions
    // Unlike the other fields, this has no fallback. If "options" is absent, coverBeans becomes
    // null and replaces whatever value it held before.
    substitute.coverBeans = substitute.intent.getSerializableExtra("options") as java.util.ArrayList<BQCCoverBean>?
    substitute.gender = substitute.intent.extras?.getString("gender", substitute.gender) ?: substitute.gender
    substitute.sexuality = substitute.intent.extras?.getString("sexual", substitute.sexuality) ?: substitute.sexuality
    substitute.hideGender = substitute.intent.getBooleanExtra("hide_gender", substitute.hideGender)
    substitute.hideOrientation = substitute.intent.getBooleanExtra("hide_orientation", substitute.hideOrientation)
    substitute.hideIntention = substitute.intent.getBooleanExtra("hide_intention", substitute.hideIntention!!)
    substitute.height = substitute.intent.getIntExtra("height", substitute.height)
    substitute.hometown = substitute.intent.extras?.getString("hometown", substitute.hometown) ?: substitute.hometown
  }
}
