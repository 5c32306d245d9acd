/*
 * Copies the launching intent's extras into BDCharacterActivity's fields when ARouter injects it:
 * inject casts the target, then reads each key from the intent's extras. The String fields keep
 * their current value when the intent has no extras or lacks the key.
 */
package com.norrero.moon.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/** ARouter's injector for BDCharacterActivity: sets its @Autowired fields from the intent's extras. */
public class BDCharacterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a BDCharacterActivity; any other object throws ClassCastException here.
    BDCharacterActivity substitute = (BDCharacterActivity) target;
    // The field's own value is passed as the default, so a missing "title" leaves it unchanged.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString("content", substitute.content);
    substitute.okButton = substitute.getIntent().getExtras() == null ? substitute.okButton : substitute.getIntent().getExtras().getString("okButton", substitute.okButton);
    substitute.cancelButton = substitute.getIntent().getExtras() == null ? substitute.cancelButton : substitute.getIntent().getExtras().getString("cancelButton", substitute.cancelButton);
    // The extra's key is "tu_id", not the field's name.
    substitute.tuId = substitute.getIntent().getExtras() == null ? substitute.tuId : substitute.getIntent().getExtras().getString("tu_id", substitute.tuId);
    // Unlike the strings, gifts is always overwritten: with no "gifts" extra it becomes null.
    substitute.gifts = (ArrayList<String>) substitute.getIntent().getSerializableExtra("gifts");
    substitute.event = substitute.getIntent().getExtras() == null ? substitute.event : substitute.getIntent().getExtras().getString("event", substitute.event);
  }
}
