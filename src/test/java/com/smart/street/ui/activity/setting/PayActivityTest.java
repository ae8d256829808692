/*
 * Exercises PayActivity end to end against StandInServer. PayTask's next result is set before each
 * confirm so the payment outcome can be chosen. Tests log in through LoginViewModel, open the page
 * with open(), then click confirm and watch PayViewModel's createOrderLiveData and the toasts.
 * Covered are the redirect to login without a token, product highlighting and prompts, the
 * agreement link, PayTask result codes, order statuses the server reports after a 9000 result, and
 * an account whose isAlipay flag is 0.
 */
package com.smart.street.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.net.res.CreateOrderRes;
import com.smart.street.ui.activity.login.LoginActivity;
import com.smart.street.ui.viewmodel.LoginViewModel;
import com.smart.street.ui.viewmodel.PayViewModel;
import com.smart.street.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class PayActivityTest {

    /**
     * Kept because the failure test restarts the server and needs the new instance to change order
     * statuses.
     */
    private StandInServer server;
    private ActivityController<PayActivity> controller;
    private PayActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // Every test calls open(), so controller is set here; destroying it releases the activity
        // between tests.
        controller.destroy();
    }

    private void login() {
        new LoginViewModel(RuntimeEnvironment.getApplication()).login("13800000000", "123456");
        // Login is asynchronous; it counts as done once APPConfig reports a non-empty token.
        TestSupport.await(() -> !APPConfig.getToken().isEmpty());
    }

    private void open() {
        // The no-login redirect happens during setup(), so the activity is already finishing when
        // this returns.
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerview);
    }

    /**
     * A row counts as selected when its product name is drawn in the black colour resource;
     * unselected rows fail this comparison.
     */
    private boolean highlighted(int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_product_name)).getCurrentTextColor()
                == ContextCompat.getColor(activity, R.color.black);
    }

    /** resultStatus null: the stand-in's own answer. */
    private CreateOrderRes.OrderVoBean confirm(String resultStatus) {
        // Sets the map PayTask returns for the next payment, for example resultStatus 4000. null
        // leaves its default answer, which the product test expects to toast "用户取消".
        PayTask.setNextResult(resultStatus == null ? null : Collections.singletonMap("resultStatus", resultStatus));
        PayViewModel model = new ViewModelProvider(activity).get(PayViewModel.class);
        // Keeping the current value lets the wait below spot the new order by reference, even if
        // it equals the old one.
        Object last = model.createOrderLiveData.getValue();
        activity.findViewById(R.id.tv_comfirm).performClick();
        TestSupport.await(() -> model.createOrderLiveData.getValue() != last);
        // Returns the order created by this click, so callers can read its id or product name.
        return model.createOrderLiveData.getValue().getData().getOrderVo();
    }

    private void awaitToast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutLoginOpensLoginAndCloses() {
        open();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void productsPromptAgreementAndUnpaidAlipay() {
        login();
        open();
        // The three products arrive asynchronously, and the first one is preselected.
        TestSupport.await(() -> list.getChildCount() == 3);
        assertTrue(highlighted(0));
        assertFalse(highlighted(1));
        list.getChildAt(2).performClick();
        TestSupport.await(() -> highlighted(2));
        assertFalse(highlighted(0));
        String[] prompts = activity.getResources().getStringArray(R.array.tv_pay_prompt);
        // With the third product selected, the prompt shown is the second entry of tv_pay_prompt,
        // so row position and prompt index differ.
        assertEquals(prompts[1], ((TextView) activity.findViewById(R.id.tv_pay_prompt)).getText().toString());

        activity.findViewById(R.id.tv_read_xieyi).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The agreement link starts WebActivity with type 0.
        assertEquals(0, web.getIntExtra("type", -1));

        // The order is for the product selected above.
        assertEquals("年度会员", confirm(null).getProductName());
        awaitToast("用户取消");
        assertFalse(APPConfig.isVip());
    }

    @Test
    public void alipayFailuresAndEndedOrdersToast() throws InterruptedException {
        login();
        TestSupport.stopServer();
        open();
        // With the server down, this click only has to go through without throwing; the activity
        // is then destroyed before a fresh server and session are used.
        activity.findViewById(R.id.tv_comfirm).performClick();
        controller.destroy();
        // startServer returns the new instance, which is kept for setOrderStatus below.
        server = TestSupport.startServer();
        login();
        open();
        // Each pair is a resultStatus given to PayTask and the toast it must produce.
        String[][] answers = {{"4000", "订单支付失败"}, {"5000", "重复请求"}, {"6002", "网络错误"}};
        for (String[] answer : answers) {
            confirm(answer[0]);
            awaitToast(answer[1]);
        }
        // A 9000 result leaves an order pending behind a waiting dialog, and the test waits for
        // that dialog to show.
        long pending = Long.parseLong(confirm("9000").getId());
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Real time passes while the order is still in its first status, before the server
        // switches it to REFUNDED.
        Thread.sleep(1500);
        server.setOrderStatus(pending, StandInServer.REFUNDED);
        awaitToast("交易已退款");
        // A second 9000 order is closed straight away and must toast "交易已关闭".
        server.setOrderStatus(Long.parseLong(confirm("9000").getId()), StandInServer.CLOSED);
        awaitToast("交易已关闭");
        // Neither ending finishes the page or grants VIP.
        assertFalse(activity.isFinishing());
        assertFalse(APPConfig.isVip());

        confirm("9000");
        // Stopping the server while a 9000 order is pending must toast a network error and dismiss
        // the waiting dialog.
        TestSupport.stopServer();
        awaitToast("网络错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatNotInstalledAsksToInstall() {
        login();
        // Rewrites the stored login JSON so isAlipay is 0, sending confirm down the other payment
        // path; note that the expected toast text ends in a space.
        SPUtils.setParam("logininfo", ((String) SPUtils.getParam("logininfo", "")).replace("\"isAlipay\":1", "\"isAlipay\":0"));
        open();
        confirm(null);
        awaitToast("请先安装微信 ");
    }
}
