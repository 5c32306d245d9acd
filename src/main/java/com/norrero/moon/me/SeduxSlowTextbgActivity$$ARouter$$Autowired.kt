/*
 * Fills SeduxSlowTextbgActivity's name, save and comeFromMatch from its intent extras. Each field
 * falls back to its current value, null or false, when the key is absent.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import com.alibaba.android.arouter.launcher.ARouter
/**
 * Copies the routed extras into the activity's @Autowired fields. */
class `SeduxSlowTextbgActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target = `object` as SeduxSlowTextbgActivity
    // A missing extras bundle and a missing "name" key both leave name unchanged.
    target.name = target.intent.extras?.getString("name", target.name) ?: target.name
    target.save = target.intent.getBooleanExtra("save", target.save)
    target.comeFromMatch = target.intent.getBooleanExtra("comeFromMatch", target.comeFromMatch)
  }
}
