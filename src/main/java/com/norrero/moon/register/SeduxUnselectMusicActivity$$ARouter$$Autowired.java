/*
 * Copies the url and sex string extras from a SeduxUnselectMusicActivity's launching intent into
 * its fields when ARouter injects it.
 */
package com.norrero.moon.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class SeduxUnselectMusicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxUnselectMusicActivity substitute = (SeduxUnselectMusicActivity)target;
    // With no extras the field keeps its value; with extras but no matching key, getString falls
    // back to the current value, so an absent key never clears a field.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.sex = substitute.getIntent().getExtras() == null ? substitute.sex : substitute.getIntent().getExtras().getString("sex", substitute.sex);
  }
}
