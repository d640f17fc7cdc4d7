// Stand-in for com.umeng.socialize.utils.ContextUtil (Umeng share SDK, not served): gives the
// running app's package name without a context being handed in. Written from the app's calls only.
package com.umeng.socialize.utils;

import android.app.Application;

public class ContextUtil {

    /** The package name of the running Application (found through the framework's ActivityThread). */
    public static String getPackageName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }
}
