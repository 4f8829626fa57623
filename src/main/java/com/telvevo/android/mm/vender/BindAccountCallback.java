/*
 * Receives the result of AlibabaPushHelper.bindAccount and only writes it to the debug log. A
 * failure carries the SDK's code and message and causes no retry.
 */
package com.telvevo.android.mm.vender;

import com.alibaba.sdk.android.push.CommonCallback;
import com.telvevo.android.mm.util.Logger;

class BindAccountCallback implements CommonCallback {
    @Override
    public void onSuccess() {
        Logger.debug("bind account success");
    }

    @Override
    public void onFailed(String code, String message) {
        Logger.debug("bind account failerr:" + code + " - message:" + message);
    }
}
