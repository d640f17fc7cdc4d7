// Stand-in for com.alibaba.sdk.android.push.CloudPushService (Aliyun push SDK, not served): a push
// service, not rebuilt. Binding and unbinding an account is only recorded here, so the bound
// account can be read back (getBoundAccount); the callback is told of success at once.
// Written from the app's calls only.
package com.alibaba.sdk.android.push;

public class CloudPushService {
    private String boundAccount;

    private boolean registered;

    /** Registers the device with the push channel: recorded, and success told at once. */
    public void register(android.content.Context context, CommonCallback callback) {
        registered = true;
        if (callback != null) {
            callback.onSuccess("register");
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    public void bindAccount(String account, CommonCallback callback) {
        boundAccount = account;
        if (callback != null) {
            callback.onSuccess("bind " + account);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        boundAccount = null;
        if (callback != null) {
            callback.onSuccess("unbind");
        }
    }

    /** The account bound last, or null when none is bound. */
    public String getBoundAccount() {
        return boundAccount;
    }
}
