// Stand-in for the Alibaba SDK entry point. Init succeeds at once, and the one service the app asks
// for, CloudPushService, is the local stand-in.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;

public class AlibabaSDK {
    private static final CloudPushService PUSH_SERVICE = new CloudPushService();

    public static void asyncInit(Context context, InitResultCallback callback) {
        callback.onSuccess();
    }

    public static <T> T getService(Class<T> type) {
        return type == CloudPushService.class ? type.cast(PUSH_SERVICE) : null;
    }
}
