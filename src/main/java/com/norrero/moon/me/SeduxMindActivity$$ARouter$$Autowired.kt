/*
 * Fills reportType and reportedUid of SeduxMindActivity from the "type" and "uid" string extras
 * during ARouter injection. A missing key or an absent extras bundle keeps the field's current
 * value, which starts out as null.
 */
package com.norrero.moon.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
class `SeduxMindActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SeduxMindActivity
    substitute.reportType = substitute.intent.extras?.getString("type", substitute.reportType) ?: substitute.reportType
    substitute.reportedUid = substitute.intent.extras?.getString("uid", substitute.reportedUid) ?: substitute.reportedUid
  }
}
