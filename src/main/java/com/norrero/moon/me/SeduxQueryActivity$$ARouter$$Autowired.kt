/*
 * Reads the "uid" extra from the intent into SeduxQueryActivity.uid. When the extras bundle or the
 * key is missing, the field keeps its current value.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import com.alibaba.android.arouter.launcher.ARouter
/**
 * Copies the routed extras into the activity's @Autowired fields. */
class `SeduxQueryActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject is given any object other than
    // SeduxQueryActivity.
    val target = `object` as SeduxQueryActivity
    target.uid = target.intent.extras?.getString("uid", target.uid) ?: target.uid
  }
}
