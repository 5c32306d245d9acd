/*
 * Copies routing extras from the launching Intent into the package-visible fields of a
 * SeduxSpaceActivity, using the keys "name", "gender", "comeFromRegister" and "sexual". A field
 * keeps its current value when its extra is absent.
 */
package com.norrero.moon.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class SeduxSpaceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if the target is not a SeduxSpaceActivity.
    SeduxSpaceActivity substitute = (SeduxSpaceActivity)target;
    // When the Intent has no extras bundle, the field is left as is. Otherwise getString falls
    // back to the field's current value for a missing key.
    substitute.userName = substitute.getIntent().getExtras() == null ? substitute.userName : substitute.getIntent().getExtras().getString("name", substitute.userName);
    substitute.gender = substitute.getIntent().getExtras() == null ? substitute.gender : substitute.getIntent().getExtras().getString("gender", substitute.gender);
    // getBooleanExtra needs no null check on the bundle, because it returns the current value of
    // fromRegister when the extra is missing.
    substitute.fromRegister = substitute.getIntent().getBooleanExtra("comeFromRegister", substitute.fromRegister);
    substitute.sexualOrientation = substitute.getIntent().getExtras() == null ? substitute.sexualOrientation : substitute.getIntent().getExtras().getString("sexual", substitute.sexualOrientation);
  }
}
