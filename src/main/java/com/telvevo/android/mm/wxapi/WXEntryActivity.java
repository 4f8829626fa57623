/*
 * Receives the WeChat SDK's callbacks through Umeng's WXCallbackActivity. Requests are passed to
 * the base class unchanged. A response is turned into a toast for its error code, and then the
 * activity closes.
 */
package com.telvevo.android.mm.wxapi;

import android.widget.Toast;

import com.telvevo.android.mm.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result;

        // Only cancel, denied and success have their own messages; every other code, including any
        // code added later, shows the unknown message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // The activity closes after every response, whatever its code.
        finish();
    }

}
