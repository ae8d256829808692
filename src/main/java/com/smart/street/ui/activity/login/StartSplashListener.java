/*
 * Forwards both outcomes of a splash-ad load, finished or failed, to StartActivity.goMain, so
 * startup continues whether or not the ad shows.
 */
package com.smart.street.ui.activity.login;

import com.smart.street.adcontroller.SplashLoadListener;

class StartSplashListener implements SplashLoadListener {

    final StartActivity activity;

    StartSplashListener(StartActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadFinish() {


        activity.goMain();
    }

    @Override
    public void onLoadError() {


        activity.goMain();
    }
}
