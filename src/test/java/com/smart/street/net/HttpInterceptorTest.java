package com.smart.street.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.street.APPConfig;
import com.smart.street.TestSupport;
import com.smart.street.net.req.CreatrOrderReq;
import com.smart.street.ui.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpInterceptorTest {

    private HttpApiService service;
    private final CreatrOrderReq order = new CreatrOrderReq(0, "1", "月度会员", 18.0, "", "");

    @Before
    public void setUp() {
        TestSupport.server();
        service = HttpUtils.getService(HttpApiService.class);
    }

    @Test
    public void storedTokenAuthenticatesOrderAndLogout() {
        assertEquals("请先登录", service.createOrder(order).getMessage());
        assertFalse(service.logoutUser().isSuccess());

        new LoginViewModel(RuntimeEnvironment.getApplication()).login("13800000000", "123456");
        TestSupport.await(() -> !APPConfig.getToken().isEmpty());
        assertTrue(service.createOrder(order).isSuccess());
        assertTrue(service.logoutUser().isSuccess());

        assertFalse(service.logoutUser().isSuccess());
        assertEquals("请先登录", service.createOrder(order).getMessage());
    }
}
