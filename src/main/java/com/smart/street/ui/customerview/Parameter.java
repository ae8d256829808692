/*
 * Holds an action sheet's title, title colour, options and dismiss listener; it defaults to an
 * empty title, black text and no options.
 */
package com.smart.street.ui.customerview;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

class Parameter {
    String mTitle = "";
    int mTitleTextColor = Color.BLACK;
    List<Option> mOptions = new ArrayList<>();
    UIActionSheet.UIActionSheetDismissListener mSheetDismissListener;
}
