/*
 * Copies launch Intent extras into the fields of the SeduxBlurActivity passed as target, falling
 * back to each field's current value when its key is absent. The activity calls this through
 * ARouter.getInstance().inject(this) in onCreate, so it runs before initView reads uid, urls,
 * currentPosition, mTargetId, comeFromMessage and goneSend.
 */
package com.norrero.moon.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class SeduxBlurActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call, but none of the field assignments below use
    // it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxBlurActivity substitute = (SeduxBlurActivity)target;
    // String extras go through getExtras(), which returns null when the Intent has no extras at
    // all, so the null check keeps the field's prior value instead of dereferencing null.
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
    // Boolean and int extras are read straight from the Intent, which hands back the given default
    // when the key is missing.
    substitute.goneSend = substitute.getIntent().getBooleanExtra("goneSend", substitute.goneSend);
    substitute.currentPosition = substitute.getIntent().getIntExtra("currentPosition", substitute.currentPosition);
    substitute.urls = substitute.getIntent().getExtras() == null ? substitute.urls : substitute.getIntent().getExtras().getString("urls", substitute.urls);
    // The key is the field name itself, "mTargetId", because the field's annotation gives no name.
    substitute.mTargetId = substitute.getIntent().getExtras() == null ? substitute.mTargetId : substitute.getIntent().getExtras().getString("mTargetId", substitute.mTargetId);
    substitute.comeFromMessage = substitute.getIntent().getBooleanExtra("comeFromMessage", substitute.comeFromMessage);
  }
}
