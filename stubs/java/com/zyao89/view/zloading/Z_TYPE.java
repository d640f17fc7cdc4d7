// Stand-in for com.zyao89.view.zloading.Z_TYPE (ZLoadingView library, not served): the loading
// animation kinds; the app asks for ROTATE_CIRCLE only. Written from the app's calls only.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    ROTATE_CIRCLE
}
