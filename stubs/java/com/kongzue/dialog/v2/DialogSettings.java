package com.kongzue.dialog.v2;

/**
 * Stand-in for kongzue dialog v2's DialogSettings (not served here): the global style that
 * SelectDialog reads when it builds its dialog (0 material, 1 kongzue, 2 iOS).
 */
public class DialogSettings {

    public static final int STYLE_MATERIAL = 0;
    public static final int STYLE_IOS = 2;

    public static int style = STYLE_MATERIAL;
}
