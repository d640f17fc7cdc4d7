package com.evvibex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts through one shared Toast instance, so a new message replaces the text and duration
 * of the current one instead of queuing behind it.
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";
    private static Toast TOAST;

    public static void show(Context context, int resId) {
        // The int argument is boxed to select the Integer overload, which resolves the string
        // resource before showing.
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, Integer resId, int duration) {
        show(context, context.getResources().getString(resId), duration);
    }

    public static void show(Context context, String text, int duration) {
        if (TOAST == null) {
            // The first caller's application context stays bound to the shared Toast, and contexts
            // passed later are ignored.
            TOAST = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            TOAST.setText(text);
            TOAST.setDuration(duration);
        }
        TOAST.show();
    }
}
