/*
 * Copies the "url" extra from the launching Intent into SeduxGlideActivity's url field when
 * ARouter injects that activity.
 */
package com.norrero.moon.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class SeduxGlideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxGlideActivity substitute = (SeduxGlideActivity) target;
    // With no extras the field keeps its current value, and Bundle.getString also falls back to it
    // when the "url" key is missing or maps to null.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
  }
}
