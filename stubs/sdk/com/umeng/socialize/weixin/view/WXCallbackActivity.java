// Stand-in for the Umeng social SDK's WXCallbackActivity: the screen the WeChat app hands its
// requests and responses to. No WeChat app runs here, so nothing calls these.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {
    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
    }
}
