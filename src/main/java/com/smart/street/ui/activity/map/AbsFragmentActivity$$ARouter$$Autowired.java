/*
 * Copies the "type" int extra from the launching intent into an AbsFragmentActivity. When the
 * extra is absent, the field's current value is used as the default, so the field is left
 * unchanged.
 */
package com.smart.street.ui.activity.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AbsFragmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AbsFragmentActivity substitute = (AbsFragmentActivity)target;
    // An int field starts at 0, so with no extra the type stays 0 unless it was set before this
    // call.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
