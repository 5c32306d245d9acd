/*
 * Injects route arguments into a BirthdaySelectFragment. The "name", "mysex" and "seeksex"
 * argument strings overwrite userName, mySex and seekSex, and a missing key keeps the field's
 * current value as the default.
 */
package com.calvemex.register.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
public class LTaurusMentionedFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BirthdaySelectFragment substitute = (BirthdaySelectFragment)target;
    substitute.userName = substitute.getArguments().getString("name", substitute.userName);
    substitute.mySex = substitute.getArguments().getString("mysex", substitute.mySex);
    substitute.seekSex = substitute.getArguments().getString("seeksex", substitute.seekSex);
  }
}
