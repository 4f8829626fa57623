// Stand-in for the Umeng social SDK's WXCallbackActivity: the screen the WeChat app hands its
// replies to. A reply comes as the intent's EXTRA_ERR_CODE, which onCreate hands to onResp.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {
    /** The extra a reply's error code (BaseResp.ErrCode) comes under. */
    public static final String EXTRA_ERR_CODE = "errCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_ERR_CODE)) {
            BaseResp resp = new BaseResp() {
            };
            resp.errCode = getIntent().getIntExtra(EXTRA_ERR_CODE, 0);
            onResp(resp);
        }
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
    }
}
