package com.smart.street.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom action sheet: an optional title over a column of options. A tap on an option closes the
 * sheet and runs the option; the dismiss listener hears every close.
 */
public class UIActionSheet {

    private final Context mContext;
    private final Parameter mParameter = new Parameter();
    private Dialog mDialog;

    public UIActionSheet(Context context) {
        mContext = context;
    }

    public UIActionSheet setTitle(String title) {
        mParameter.mTitle = title;
        return this;
    }

    public UIActionSheet setTitleTextColor(int color) {
        mParameter.mTitleTextColor = color;
        return this;
    }

    public UIActionSheet addOption(Option option) {
        mParameter.mOptions.add(option);
        return this;
    }

    public UIActionSheet setOnDismissListener(UIActionSheetDismissListener listener) {
        mParameter.mSheetDismissListener = listener;
        return this;
    }

    public void show() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(mParameter.mTitle)) {
            TextView title = createRow(mParameter.mTitle);
            title.setTextColor(mParameter.mTitleTextColor);
            root.addView(title);
        }
        for (final Option option : mParameter.mOptions) {
            TextView row = createRow(option.mText);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (option.mListener != null) {
                        option.mListener.onOptionClick(option);
                    }
                }
            });
            root.addView(row);
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mParameter.mSheetDismissListener != null) {
                    mParameter.mSheetDismissListener.onDismiss(UIActionSheet.this);
                }
            }
        });
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private TextView createRow(String text) {
        TextView row = new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                mContext.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        return row;
    }

    public interface UIActionSheetDismissListener {
        void onDismiss(UIActionSheet actionSheet);
    }
}
