/*
 * Clickable text span that calls JumpUtils.goWeb(1, false) when tapped; StartActivity's consent
 * dialog places it over the privacy-policy title.
 */
package com.smart.street.ui.activity.login;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.street.utils.JumpUtils;

class PrivacyPolicySpan extends ClickableSpan {


    final StartActivity activity;

    PrivacyPolicySpan(StartActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {

        JumpUtils.goWeb(1, false);
    }
}
