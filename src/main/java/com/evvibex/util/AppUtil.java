/*
 * Static helpers: null-or-blank checks, input patterns for numbers and phone numbers, dp-to-px
 * conversion, and conversions between millisecond times, time text and Base64 images. The two
 * parsers return 0 or null on empty text or a failed parse.
 */
package com.evvibex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 通用小工具：判空、输入校验、时间和尺寸换算
 */
public class AppUtil {

    /**
     * null、空串、全空白或 "null" 都算空
     */
    public static boolean isNull(String s) {
        // Only the exact text "null" matches; " null " is not blank after trimming and does not
        // equal it, so it counts as non-empty.
        return s == null || s.trim().length() == 0 || s.equals("null");
    }

    /**
     * 诊断数值输入：空串允许（清空输入），否则必须是非负数字，可带小数
     */
    public static boolean isInput(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        // One or more digits, then an optional dot with any digits after it. So "12" and "12."
        // pass, while ".5" and "-1" fail.
        return Pattern.matches("^\\d+(\\.\\d*)?$", s);
    }

    /**
     * 11位手机号，1开头
     */
    public static boolean isPhone(String phone) {
        if (isNull(phone)) {
            return false;
        }
        return Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. E.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 毫秒时间转 yyyy-MM-dd HH:mm:ss
     */
    public static String timeFormat(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }

    /**
     * 按格式把时间文字转为毫秒，文字为空或不合格式时返回0
     */
    public static long timeToLong(String time, String pattern) {
        if (isNull(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * base64图片（可带 data:image/...;base64, 前缀）转Bitmap，解不出时返回null
     */
    public static Bitmap stringToBitmap(String string) {
        if (isNull(string)) {
            return null;
        }
        String data = string;
        int index = data.indexOf("base64,");
        if (index >= 0) {
            // Only the text after the first "base64," is decoded, so a data-URL prefix is dropped.
            data = data.substring(index + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Bytes that do not form an image make decodeByteArray return null rather than throw.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
