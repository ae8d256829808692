/*
 * Takes a new user through MainActivity's mine tab end to end. The go-login button opens
 * LoginActivity, and registering there finishes it; the tab then shows the name and 普通用户. Buying
 * the membership through PayActivity, with Alipay status 9000 and the order marked paid, changes
 * the state to VIP会员. Logging out brings the login button back.
 */
package com.smart.street.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alipay.sdk.app.PayTask;
import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.login.LoginActivity;
import com.smart.street.ui.activity.setting.PayActivity;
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

import java.util.Collections;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private StandInServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SPUtils.setParam("first_help", true);
    }

    @After
    public void tearDown() {
        // Every test here must assign main, since tearDown destroys it without a null check.
        main.destroy();
    }

    private View view(int id) {
        // Ids are looked up in the whole MainActivity window, so the shown tab's views are reached
        // without going through its fragment.
        return main.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void newUserRegistersBuysVipAndLogsOut() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        view(R.id.rb_main_wo).performClick();
        TestSupport.await(() -> view(R.id.tv_go_login).isShown());
        view(R.id.tv_go_login).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The nanoTime remainder keeps each run's username different: a remainder of 56789012
        // gives 15556789012.
        String name = "155" + System.nanoTime() % 100000000L;
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw123");
        login.findViewById(R.id.tv_register).performClick();
        // The wait ends when LoginActivity finishes; the name assertions below then show the new
        // user is signed in.
        TestSupport.await(login::isFinishing);
        // Runs onPause and onResume again before the tab texts are read.
        main.pause().resume();
        assertEquals(name, text(R.id.tv_user_name));
        assertEquals("普通用户", text(R.id.tv_vip_state));

        view(R.id.tv_open_vip).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        PayViewModel payModel = new ViewModelProvider(pay).get(PayViewModel.class);
        TestSupport.await(() -> payModel.queryProductLiveData.getValue() != null);
        // The Alipay result is queued before confirm is tapped, so the pay call made on confirm
        // gets status 9000.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        pay.findViewById(R.id.tv_comfirm).performClick();
        TestSupport.await(() -> payModel.createOrderLiveData.getValue() != null);
        // The order id from createOrderLiveData is marked paid on the server before waiting for
        // PayActivity to finish.
        server.markPaid(Long.parseLong(payModel.createOrderLiveData.getValue().getData().getOrderVo().getId()));
        TestSupport.await(pay::isFinishing);
        main.pause().resume();
        assertEquals("VIP会员", text(R.id.tv_vip_state));

        view(R.id.tv_logout).performClick();
        TestSupport.await(() -> view(R.id.tv_go_login).isShown());
        assertEquals(View.GONE, view(R.id.tv_user_name).getVisibility());
    }
}
