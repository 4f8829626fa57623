/*
 * Handles the result of registering the cloud push channel. On success it binds the current user's
 * username, so a user who is already signed in at start-up is linked without a separate call. A
 * failure is only logged.
 */
package com.telvevo.android.mm.vender;

import com.alibaba.sdk.android.push.CommonCallback;
import com.telvevo.android.mm.App;
import com.telvevo.android.mm.util.Logger;

class CloudChannelCallback implements CommonCallback {
    @Override
    public void onSuccess() {
        Logger.debug("init cloudchannel success");
        if (App.getUser() != null) {
            AlibabaPushHelper.bindAccount(App.getUser().username);
        }
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        Logger.debug("init cloudchannel failerr:" + errCode + " - message:" + errMsg);
    }
}
