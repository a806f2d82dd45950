/*
 * Keeps one static Toast, so a repeated prompt replaces the text of the toast already created
 * instead of queueing a new one.
 */
package com.ralviria.carmanage.hxv2.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，防止多次toast
 */
public class ToastUtil {
    /**
     * Created with the first caller's Context; later calls ignore their mContext.
     */
    public static Toast toast;

    /**
     * 防止多次Toast
     */
    public static void showPrompt(Context mContext, String message) {
        if (toast != null) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
