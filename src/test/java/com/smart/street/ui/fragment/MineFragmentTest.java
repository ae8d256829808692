package com.smart.street.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.smart.street.APPConfig;
import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.login.LoginActivity;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.viewmodel.LoginViewModel;
import com.smart.street.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        SPUtils.setParam("first_help", true);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void loggedOutThenLoggedInThenLogout() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_wo).performClick();
        TestSupport.await(() -> view(R.id.tv_go_login) != null && view(R.id.tv_go_login).isShown());
        assertEquals(View.GONE, view(R.id.tv_user_name).getVisibility());
        view(R.id.tv_go_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginViewModel login = new LoginViewModel(app);
        login.login("13800000000", "123456");
        TestSupport.await(() -> !APPConfig.getToken().isEmpty());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_wo).performClick();
        TestSupport.await(() -> view(R.id.tv_user_name).isShown());
        assertEquals("13800000000", text(R.id.tv_user_name));
        assertEquals("普通用户", text(R.id.tv_vip_state));
        assertEquals(View.GONE, view(R.id.tv_go_login).getVisibility());
        view(R.id.tv_open_vip).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        view(R.id.tv_logout).performClick();
        TestSupport.await(() -> view(R.id.tv_go_login).isShown());
        assertEquals(View.GONE, view(R.id.tv_user_name).getVisibility());
        assertEquals("", APPConfig.getUserName());
    }
}
