/*
 * Drives WXPayEntryActivity with pay responses built the way the WeChat SDK reads them. deliver()
 * packs a PayResp with the given errCode and message extras into an intent and builds the activity
 * from it. For errCode 0, after a user registers, logs in, confirms an order in PayActivity and
 * has it marked paid, the entry screen and PayActivity both finish and APPConfig reports VIP.
 * Codes -2 and -1 each toast and finish.
 */
package com.zentaro.zm.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.viewmodel.LoginViewModel;
import com.smart.street.ui.viewmodel.PayViewModel;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** WeChat's answer as the SDK's handleIntent reads it. */
    private WXPayEntryActivity deliver(int errCode) {
        // toBundle writes the response fields, errCode included, into the extras the activity
        // reads.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content, version 1 and package given to a.a are the same values set in the _mmessage
        // extras beside it.
        String content = "weixin://pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"));
        // setup() runs create, start and resume, so the activity has handled the intent by the
        // time it is returned.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    @Test
    public void paidResultMakesPayScreenPollAndClose() {
        String name = "153" + System.nanoTime() % 100000000L;
        LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
        // Registration is awaited on registeredLiveData before logging in, and login then waits
        // for a token.
        login.registered(name, "pw123");
        TestSupport.await(() -> login.registeredLiveData.getValue() != null);
        login.login(name, "pw123");
        TestSupport.await(() -> !APPConfig.getToken().isEmpty());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        PayViewModel payModel = new ViewModelProvider(pay).get(PayViewModel.class);
        TestSupport.await(() -> payModel.queryProductLiveData.getValue() != null);
        pay.findViewById(R.id.tv_comfirm).performClick();
        TestSupport.await(() -> payModel.createOrderLiveData.getValue() != null);
        // The order is marked paid before deliver(0), so PayActivity can finish once the result
        // arrives.
        server.markPaid(Long.parseLong(payModel.createOrderLiveData.getValue().getData().getOrderVo().getId()));

        assertTrue(deliver(0).isFinishing());
        TestSupport.await(pay::isFinishing);
        assertTrue(APPConfig.isVip());
    }

    @Test
    public void cancelAndFailureToastAndClose() {
        // Codes -2 and -1 each finish the entry activity and leave their own toast, with no login
        // or order needed.
        assertTrue(deliver(-2).isFinishing());
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(deliver(-1).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
