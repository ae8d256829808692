/*
 * Reads and writes one private preferences file. The typed put or get call is chosen by instanceof
 * on the value when writing and on the default when reading, so a read has to pass a default of
 * the same type that was written.
 */
package com.smart.street.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.street.App;

/**
 * Key-value settings in one SharedPreferences file, typed by the default's or the value's class.
 */
public class SPUtils {

    private static final String FILE_NAME = "street_config";

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any value that is not Integer, Boolean, Float or Long is cast to String, so a
            // Double, for example, throws ClassCastException; null removes the key.
            editor.putString(key, (String) object);
        }
        // The in-memory value changes at once, and the disk write happens in the background.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default lands here; with null, an absent key reads back as null.
        return sp.getString(key, (String) defaultObject);
    }
}
