// Stand-in for com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): reads an activity's window brightness. Written from the app's calls only.
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

import android.app.Activity;

public class BrightnessDialog {

    /** The window brightness in percent (0-100), or -1 while the window follows the system. */
    public static int getActivityBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? -1 : (int) (brightness * 100);
    }
}
