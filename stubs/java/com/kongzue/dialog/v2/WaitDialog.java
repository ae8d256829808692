package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for kongzue dialog v2's WaitDialog (not served here): one spinner dialog with a tip at a
 * time, shown by show() and closed by the static dismiss().
 */
public class WaitDialog {

    private static ProgressDialog current;

    private WaitDialog() {
    }

    public static void show(Context context, String tip) {
        dismiss();
        current = new ProgressDialog(context);
        current.setMessage(tip);
        current.setCancelable(false);
        current.show();
    }

    public static void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
