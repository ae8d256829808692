package com.smart.street.ui.customerview;

/**
 * One entry of a UIActionSheet: its text and what a tap on it does.
 */
public class Option {

    final String mText;
    final OnOptionClickListener mListener;

    public Option(String text, OnOptionClickListener listener) {
        mText = text;
        mListener = listener;
    }

    public interface OnOptionClickListener {
        void onOptionClick(Option option);
    }
}
