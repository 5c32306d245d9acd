/*
 * Copies intent extras into SeduxPreviewActivity's fields when ARouter injects it, keeping each
 * field's current value when its extra is absent.
 */
package com.norrero.moon.match;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class SeduxPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxPreviewActivity substitute = (SeduxPreviewActivity)target;
    // uid is read only when the extras bundle exists; the other three fields use Intent getters
    // that fall back to the given default.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("uid", substitute.userId);
    substitute.comeFromMatch = substitute.getIntent().getBooleanExtra("comeFromMatch", substitute.comeFromMatch);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.comeType = substitute.getIntent().getIntExtra("comeType", substitute.comeType);
  }
}
