/*
 * init must be called with any Context before the first toast, and only its application context is
 * kept. showToast compares the calling thread's looper with the main looper: on the main thread
 * the toast shows at once, and on any other thread it is posted to a main-looper Handler.
 */
package com.smart.street.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; they are always shown on the main thread.
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showToast(final String msg) {
        // A toast needs a looper thread; this check sends calls from worker threads through the
        // main-thread post below.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
