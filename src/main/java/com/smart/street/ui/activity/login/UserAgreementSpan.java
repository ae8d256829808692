/*
 * Clickable text span that calls JumpUtils.goWeb(0, false) when tapped; StartActivity's consent
 * dialog places it over the user-agreement title.
 */
package com.smart.street.ui.activity.login;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.street.utils.JumpUtils;

class UserAgreementSpan extends ClickableSpan {


    final StartActivity activity;

    UserAgreementSpan(StartActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {

        JumpUtils.goWeb(0, false);
    }
}
