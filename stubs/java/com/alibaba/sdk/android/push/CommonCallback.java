// Stand-in for com.alibaba.sdk.android.push.CommonCallback (Aliyun push SDK, not served): the
// result callback of a push-service call. Written from the app's calls only.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
