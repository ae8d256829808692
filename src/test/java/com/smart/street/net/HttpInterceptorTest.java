/*
 * Calls HttpApiService directly, built by HttpUtils, against the test server. Ordering and logout
 * must fail before a login, succeed with the token that login stores, and fail again after logout.
 * A call to a host that never answers must end with the network-error message without delaying
 * another call. The service methods return DataResponse directly rather than throwing on failure.
 */
package com.smart.street.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.street.APPConfig;
import com.smart.street.TestSupport;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.CreatrOrderReq;
import com.smart.street.ui.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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
        // Before any login, createOrder gives back a failed response carrying the server's message
        // instead of throwing.
        assertEquals("请先登录", service.createOrder(order).getMessage());
        assertFalse(service.logoutUser().isSuccess());

        new LoginViewModel(RuntimeEnvironment.getApplication()).login("13800000000", "123456");
        // The login runs in the background, so this waits until a token is stored.
        TestSupport.await(() -> !APPConfig.getToken().isEmpty());
        assertTrue(service.createOrder(order).isSuccess());
        assertTrue(service.logoutUser().isSuccess());

        // After logout, the stored token no longer authenticates either call.
        assertFalse(service.logoutUser().isSuccess());
        assertEquals("请先登录", service.createOrder(order).getMessage());
    }

    /** A server that takes the connection and never answers. */
    @Test
    public void stalledCallTimesOutWithoutHoldingUpOthers() throws Exception {
        // Port 0 picks a free port. The socket is never accepted from, so connections complete but
        // no reply ever comes.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // newBuilder keeps HttpUtils' client and factories and changes only the base URL.
            HttpApiService stalledService = HttpUtils.retrofit.newBuilder()
                    .baseUrl("http://127.0.0.1:" + silent.getLocalPort()).build().create(HttpApiService.class);
            FutureTask<DataResponse<?>> stalled = new FutureTask<>(stalledService::queryProduct);
            new Thread(stalled).start();
            // Gives the stalled call half a second to be in flight before the timed call starts.
            Thread.sleep(500);
            long start = System.currentTimeMillis();
            assertTrue(service.queryProduct().isSuccess());
            // The normal call must finish within three seconds while the stalled one is still
            // pending.
            assertTrue(System.currentTimeMillis() - start < 3000);
            // The stalled call has to give up on its own within fifteen seconds and report a
            // network error.
            assertEquals("网络错误", stalled.get(15, TimeUnit.SECONDS).getMessage());
        }
    }
}
