/*
 * Copies the launch intent's extras into the six routed fields of SeduxNestedActivity when
 * ARouter.inject is called. The four strings keep their current values when extras or the key are
 * missing. The two lists are read straight from the intent.
 */
package com.norrero.moon.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
import java.util.ArrayList;

public class SeduxNestedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxNestedActivity substitute = (SeduxNestedActivity)target;
    // Example: with extras {nick_name: "Ana"}, nickName becomes "Ana", while gender keeps its
    // prior value because getString returns the default that was passed in.
    substitute.nickName = substitute.getIntent().getExtras() == null ? substitute.nickName : substitute.getIntent().getExtras().getString("nick_name", substitute.nickName);

    substitute.gender = substitute.getIntent().getExtras() == null ? substitute.gender : substitute.getIntent().getExtras().getString("gender", substitute.gender);

    substitute.sexuality = substitute.getIntent().getExtras() == null ? substitute.sexuality : substitute.getIntent().getExtras().getString("sexuality", substitute.sexuality);

    substitute.age = substitute.getIntent().getExtras() == null ? substitute.age : substitute.getIntent().getExtras().getString("age", substitute.age);

    // No fallback here: a missing "myfeatures" extra sets the field to null. The unchecked cast
    // assumes the extra is an ArrayList of strings.
    substitute.myFeatures = (ArrayList<String>) substitute.getIntent().getSerializableExtra("myfeatures");

    substitute.covers = (ArrayList<String>) substitute.getIntent().getSerializableExtra("covers");

  }
}
