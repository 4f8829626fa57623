// Stand-in for the Alibaba cloud push SDK's CloudPushService. No push server is reached: register
// succeeds at once, and the bound account is kept in a static field that a run or test can read.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    /**
     * The account bound now; null before any bind and after an unbind.
     */
    public static String boundAccount;

    public void setLogLevel(int level) {
    }

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess();
    }

    public void bindAccount(String account, CommonCallback callback) {
        boundAccount = account;
        callback.onSuccess();
    }

    public void unbindAccount(CommonCallback callback) {
        boundAccount = null;
        callback.onSuccess();
    }
}
