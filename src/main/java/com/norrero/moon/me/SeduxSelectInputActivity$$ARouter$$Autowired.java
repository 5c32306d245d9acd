package com.norrero.moon.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injector for SeduxSelectInputActivity's @Autowired field, in the form ARouter's AutowiredProcessor
 * generates (the build runs only its RouteProcessor): fills sceneAction from the "sceneAction" extra
 * and keeps the current value when there is none.
 */
public class SeduxSelectInputActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeduxSelectInputActivity substitute = (SeduxSelectInputActivity)target;
    substitute.sceneAction = substitute.getIntent().getExtras() == null ? substitute.sceneAction : substitute.getIntent().getExtras().getString("sceneAction", substitute.sceneAction);
  }
}
