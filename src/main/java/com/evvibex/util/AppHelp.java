/*
 * Static view helpers: hide the soft keyboard, turn a watch time in seconds into display text, and
 * share a course link as plain text. The share goes straight to the package in WX_PACKAGE when it
 * is installed, and through a chooser otherwise.
 */
package com.evvibex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面辅助：收起软键盘、观看时长文字、微信分享
 */
public class AppHelp {
    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * 收起软键盘（打开选择器、车牌键盘前调用）
     */
    public static void keyboardHead(View view) {
        if (view == null) {
            return;
        }
        // Hiding needs the view's window token; a null service makes the call a no-op.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 观看时长（秒）转文字，如 "观看时长 5分钟"
     */
    public static String watchTimeTxt(int watch) {
        if (watch < 60) {
            // Negative seconds are shown as 0, e.g. -5 gives "观看时长 0秒".
            return "观看时长 " + Math.max(watch, 0) + "秒";
        }
        if (watch < 3600) {
            return "观看时长 " + watch / 60 + "分钟";
        }
        // Minutes left over after whole hours. E.g. 3720 s gives 1小时2分钟, while 3600 s gives 1小时
        // alone, as a zero minute part is dropped.
        int minute = watch % 3600 / 60;
        return "观看时长 " + watch / 3600 + "小时" + (minute > 0 ? minute + "分钟" : "");
    }

    /**
     * 分享课程链接到微信：装了微信时直接交给微信，否则让用户选择分享方式
     */
    public static void wxShare(Context context, Activity activity, String url, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, name + "\n" + url);
        if (isInstalled(context, WX_PACKAGE)) {
            intent.setPackage(WX_PACKAGE);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, and that is the
            // only not-installed signal used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
