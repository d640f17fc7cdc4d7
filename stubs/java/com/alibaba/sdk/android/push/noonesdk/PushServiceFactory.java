// Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Aliyun push SDK, not
// served): hands out the one push service of the process. Written from the app's calls only.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    /** The real SDK starts its channel here; the stand-in has nothing to start. */
    public static void init(android.content.Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
