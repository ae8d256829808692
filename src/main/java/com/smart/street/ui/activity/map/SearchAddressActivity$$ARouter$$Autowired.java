/*
 * Fills SearchAddressActivity's baiduSearchBean from the serializable intent extra named
 * baiduSearchBean when ARouter injects the target.
 */
package com.smart.street.ui.activity.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.smart.street.bean.BaiduStreetSearchBean;

public class SearchAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchAddressActivity substitute = (SearchAddressActivity)target;
    // This yields null when the intent carries no such extra. The cast fails if the extra holds
    // some other type.
    substitute.baiduSearchBean = (BaiduStreetSearchBean.ResultDTO) substitute.getIntent().getSerializableExtra("baiduSearchBean");
  }
}
