/*
 * Copies launch extras into four string fields of SeduxManagerVerticalActivity when ARouter
 * injects that activity, which its onCreate requests. Each field keeps its current value when the
 * intent has no extras bundle or the key is absent.
 */
package com.norrero.moon.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class SeduxManagerVerticalActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxManagerVerticalActivity substitute = (SeduxManagerVerticalActivity)target;
    // Keys map as name to nickName, mysex to gender, seeksex to sexuality and age to age, and the
    // field's own value is the default passed to getString.
    substitute.nickName = substitute.getIntent().getExtras() == null ? substitute.nickName : substitute.getIntent().getExtras().getString("name", substitute.nickName);
    substitute.gender = substitute.getIntent().getExtras() == null ? substitute.gender : substitute.getIntent().getExtras().getString("mysex", substitute.gender);
    substitute.sexuality = substitute.getIntent().getExtras() == null ? substitute.sexuality : substitute.getIntent().getExtras().getString("seeksex", substitute.sexuality);
    substitute.age = substitute.getIntent().getExtras() == null ? substitute.age : substitute.getIntent().getExtras().getString("age", substitute.age);
  }
}
