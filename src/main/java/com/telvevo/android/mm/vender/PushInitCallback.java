/*
 * Bridges asynchronous SDK start-up to push setup. It holds the Context given to initAlibaba and
 * passes it to AlibabaPushHelper.initCloudPush once the SDK reports success. On failure only the
 * message is logged, so push stays uninitialised and later bind calls do nothing.
 */
package com.telvevo.android.mm.vender;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.telvevo.android.mm.util.Logger;

class PushInitCallback implements InitResultCallback {
    private final Context context;

    PushInitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess() {
        Logger.debug("init onesdk success");
        AlibabaPushHelper.initCloudPush(context);
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.debug("init onesdk failed : " + message);
    }
}
