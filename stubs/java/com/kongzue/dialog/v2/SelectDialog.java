package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for kongzue dialog v2's SelectDialog (not served here): a real AlertDialog with a
 * title, a message and two buttons. DialogSettings.style 0 uses the default alert theme, the other
 * styles the light device theme.
 */
public class SelectDialog {

    private final AlertDialog alertDialog;

    private SelectDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static SelectDialog show(Context context, String title, String msg,
                                    String okButtonCaption, DialogInterface.OnClickListener onOkButtonClickListener,
                                    String cancelButtonCaption, DialogInterface.OnClickListener onCancelButtonClickListener) {
        AlertDialog.Builder builder = DialogSettings.style == DialogSettings.STYLE_MATERIAL
                ? new AlertDialog.Builder(context)
                : new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        AlertDialog alertDialog = builder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okButtonCaption, onOkButtonClickListener)
                .setNegativeButton(cancelButtonCaption, onCancelButtonClickListener)
                .create();
        alertDialog.show();
        return new SelectDialog(alertDialog);
    }

    public SelectDialog setCanCancel(boolean canCancel) {
        alertDialog.setCancelable(canCancel);
        return this;
    }
}
