/*
 * Receives the result of AlibabaPushHelper.unbindAccount and only logs it. A failure reports the
 * SDK's code and message and causes no retry.
 */
package com.telvevo.android.mm.vender;

import com.alibaba.sdk.android.push.CommonCallback;
import com.telvevo.android.mm.util.Logger;

class UnbindAccountCallback implements CommonCallback {
    @Override
    public void onSuccess() {
        Logger.debug("unbind account success");
    }

    @Override
    public void onFailed(String code, String message) {
        Logger.debug("unbind account failerr:" + code + " - message:" + message);
    }
}
