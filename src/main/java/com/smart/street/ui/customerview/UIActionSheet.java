package com.smart.street.ui.customerview;

/**
 * Action sheet whose settings Parameter holds; no screen of the app shows one.
 */
public class UIActionSheet {

    public interface UIActionSheetDismissListener {
        /**
         * Called with the sheet that was dismissed.
         */
        void onDismiss(UIActionSheet sheet);
    }
}
