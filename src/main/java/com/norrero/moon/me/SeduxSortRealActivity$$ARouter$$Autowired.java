/*
 * Fills SeduxSortRealActivity's routing fields from its launch Intent when onCreate calls
 * ARouter's inject. The uid extra feeds userId. comeFromMeProfile, comeFromMessage and mTargetId
 * read extras with their own names. Each field keeps its current value when its extra is absent.
 */
package com.norrero.moon.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class SeduxSortRealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxSortRealActivity substitute = (SeduxSortRealActivity)target;
    // getExtras is null when the Intent carries no extras, so the string fields check it first and
    // keep their present values.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("uid", substitute.userId);
    substitute.comeFromMeProfile = substitute.getIntent().getBooleanExtra("comeFromMeProfile", substitute.comeFromMeProfile);
    substitute.comeFromMessage = substitute.getIntent().getBooleanExtra("comeFromMessage", substitute.comeFromMessage);
    substitute.mTargetId = substitute.getIntent().getExtras() == null ? substitute.mTargetId : substitute.getIntent().getExtras().getString("mTargetId", substitute.mTargetId);
  }
}
