/*
 * ARouter calls inject with a SeduxElperActivity to fill three string fields from its extras.
 * userName comes from the "name" key, mySex from "mysex" and seekSex from "seeksex".
 */
package com.norrero.moon.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/** ARouter's injector for SeduxElperActivity: sets its @Autowired fields from the intent's extras. */
public class SeduxElperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws a ClassCastException for any other target type.
    SeduxElperActivity substitute = (SeduxElperActivity) target;
    // With no extras, or with the key absent, each field keeps the value it already had.
    // getExtras() is read again for each field, and the key "name" does not match the field name
    // userName.
    substitute.userName = substitute.getIntent().getExtras() == null ? substitute.userName : substitute.getIntent().getExtras().getString("name", substitute.userName);
    substitute.mySex = substitute.getIntent().getExtras() == null ? substitute.mySex : substitute.getIntent().getExtras().getString("mysex", substitute.mySex);
    substitute.seekSex = substitute.getIntent().getExtras() == null ? substitute.seekSex : substitute.getIntent().getExtras().getString("seeksex", substitute.seekSex);
  }
}
