/*
 * Drives LoginActivity's fields and buttons against the test server. Replies arrive
 * asynchronously, so the tests wait on the latest toast text. A successful login or registration
 * finishes the screen and stores the credentials. Failures leave the screen open with no token.
 * When isShowVerification is stored, registering needs the code the server issued for that phone.
 */
package com.smart.street.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Kept so the verification test can ask the server for the code it issued.
        server = TestSupport.server();
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is compared, so a step expecting the same text as the step before
     * would pass at once.
     */
    private void clickAndToast(int id, String toast) {
        activity.findViewById(id).performClick();
        TestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginStoresCredentialsAndCloses() {
        open();
        fill(R.id.et_username, "13800000000");
        fill(R.id.et_password, "123456");
        activity.findViewById(R.id.tv_login).performClick();
        // Finishing is the sign that the login succeeded. The toast, password, token and stored
        // login JSON are checked only after that.
        TestSupport.await(() -> activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", APPConfig.getUserPassword());
        assertFalse(APPConfig.getToken().isEmpty());
        assertTrue(((String) SPUtils.getParam("logininfo", "")).contains("13800000000"));
    }

    @Test
    public void badInputIsRefusedWithServerMessages() {
        open();
        // The verification row is hidden unless the flag is stored.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_verification).getVisibility());
        fill(R.id.et_username, "13800000000");
        // With the password still empty, registration is refused with the empty-fields message.
        clickAndToast(R.id.tv_register, "用户名和密码不能为空");
        fill(R.id.et_password, "wrong");
        // The same wrong password gets two different server messages: login reports bad
        // credentials, and register reports that the name exists, because the seeded account is
        // already there.
        clickAndToast(R.id.tv_login, "用户名或密码错误");
        clickAndToast(R.id.tv_register, "用户名已存在");
        assertFalse(activity.isFinishing());
        assertEquals("", APPConfig.getToken());
    }

    @Test
    public void verificationCodeIsNeededToRegister() {
        SPUtils.setParam("isShowVerification", true);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_verification).getVisibility());
        // "151" plus nanoTime mod 10^8 makes a fresh phone number on each run. For example,
        // 123456789012 gives 56789012, so the phone is 15156789012.
        String phone = "151" + System.nanoTime() % 100000000L;
        clickAndToast(R.id.tv_get_code, "请输入手机号");
        fill(R.id.et_username, phone);
        fill(R.id.et_password, "pw123");
        clickAndToast(R.id.tv_get_code, "验证码已发送");
        // A leading x makes the code wrong, while the phone and password stay valid.
        fill(R.id.et_code, "x" + server.codeFor(phone));
        clickAndToast(R.id.tv_register, "验证码错误");
        fill(R.id.et_code, server.codeFor(phone));
        activity.findViewById(R.id.tv_register).performClick();
        TestSupport.await(() -> activity.isFinishing());
        // A successful registration finishes the screen and stores the phone as the user name.
        assertEquals(phone, APPConfig.getUserName());
    }
}
