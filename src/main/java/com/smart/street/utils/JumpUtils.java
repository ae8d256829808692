/*
 * Builds intents for the app's screens from the application context. Because that context is not
 * an activity, every launch except goSearch adds FLAG_ACTIVITY_NEW_TASK. goSearch uses the calling
 * activity instead, so the chosen result comes back to that activity's onActivityResult under the
 * given request code.
 */
package com.smart.street.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.street.App;
import com.smart.street.MainActivity;
import com.smart.street.bean.BaiduStreetSearchBean;
import com.smart.street.ui.activity.login.LoginActivity;
import com.smart.street.ui.activity.map.AbsFragmentActivity;
import com.smart.street.ui.activity.map.SearchActivity;
import com.smart.street.ui.activity.map.SearchAddressActivity;
import com.smart.street.ui.activity.setting.WebActivity;

/**
 * Opens the app's screens. The intents carry the extras that each screen's
 * $$ARouter$$Autowired class reads (BaseActivity runs it), since ARouter's route table is built by
 * scanning dex files.
 */
public class JumpUtils {

    private static Intent newTask(Class<?> clazz) {
        Context context = App.getContext();
        Intent intent = new Intent(context, clazz);
        // Starting an activity from a non-activity context without this flag throws, so every
        // launch through App.getContext() needs it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void goLogin() {
        App.getContext().startActivity(newTask(LoginActivity.class));
    }

    public static void goMain() {
        App.getContext().startActivity(newTask(MainActivity.class));
    }

    /**
     * type 0 the user agreement, 1 the privacy policy.
     */
    public static void goWeb(int type, boolean isShowComfirm) {
        Intent intent = newTask(WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isShowComfirm", isShowComfirm);
        App.getContext().startActivity(intent);
    }

    public static void goFragment(int type) {
        Intent intent = newTask(AbsFragmentActivity.class);
        intent.putExtra("type", type);
        App.getContext().startActivity(intent);
    }

    public static void goSearch(Activity activity, int requestCode) {
        // Not launched as a new task, because a result cannot be delivered back across task
        // boundaries.
        activity.startActivityForResult(new Intent(activity, SearchActivity.class), requestCode);
    }

    public static void goSearchAddress(BaiduStreetSearchBean.ResultDTO bean) {
        Intent intent = newTask(SearchAddressActivity.class);
        intent.putExtra("baiduSearchBean", bean);
        App.getContext().startActivity(intent);
    }
}
