package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for kongzue dialog v2's CustomDialog (not served here): inflates the given layout into
 * a real android Dialog, lets the caller bind its views through OnBindView, and shows it.
 */
public class CustomDialog {

    private final Dialog dialog;

    private CustomDialog(Context context, int layoutResId, OnBindView onBindView) {
        View rootView = LayoutInflater.from(context).inflate(layoutResId, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null) {
            // The layout draws its own background, as in the library.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (onBindView != null) {
            onBindView.onBind(this, rootView);
        }
    }

    public static CustomDialog show(Context context, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog(context, layoutResId, onBindView);
        customDialog.dialog.show();
        return customDialog;
    }

    public CustomDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }

    public void doDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View rootView);
    }
}
