/*
 * Sets up cloud push in stages and ties the device to the logged-in user's account. init starts
 * the SDK asynchronously; its success callback runs initCloudChannel, which stores the push
 * service in a static field and registers the device, and a successful registration binds the
 * current user's username. bindAccount and unbindAccount act only once that field is set, so calls
 * made before the service has been obtained do nothing.
 */
package com.telvevo.android.mm.vender;

import android.content.Context;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.Deployment;
import com.telvevo.android.mm.util.LogUtil;

public class YunPushWrapper {

    /**
     * Stays null until the SDK's async init succeeds and getService returns a service; only then
     * do bind and unbind calls take effect.
     */
    private static CloudPushService cloudPushService;

    public static void init(final Context context) {
        if (Deployment.supportPush) {
            AlibabaSDK.asyncInit(context, new InitResultCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d("init onesdk success");
                        initCloudChannel(context);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtil.d("init onesdk failed : " + message);
                    }
                });
        }
    }

  
    private static void initCloudChannel(Context applicationContext) {
        cloudPushService = AlibabaSDK.getService(CloudPushService.class);
        if (cloudPushService != null) {
            cloudPushService.setLogLevel(0);
            cloudPushService.register(applicationContext, new CommonCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.d("init cloudchannel success");
                    // Binds a user who was already logged in when registration finished; a failed
                    // bind is only logged.
                    if(App.getUser() != null){
                        bindAccount(App.getUser().username);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    LogUtil.d("init cloudchannel failerr:" + errorCode + " - message:" + errorMessage);
                }
            });
        } else {
            LogUtil.d("CloudPushService is null");
        }
    }
    
    public static void bindAccount(final String account){
    	if (Deployment.supportPush && cloudPushService != null) {
        	cloudPushService.bindAccount(account, new CommonCallback() {
				
				@Override
				public void onSuccess() {
					LogUtil.d("bind account success");
				}
				
				@Override
				public void onFailed(String errorCode, String errorMessage) {
					LogUtil.d("bind account failerr:" + errorCode + " - message:" + errorMessage);
				}
			});
        }
    }

    public static void unbindAccount() {
      	// No supportPush check is needed here, because the field can only be set through init,
      	// which that flag already gates.
      	if (cloudPushService != null) {
        	cloudPushService.unbindAccount(new CommonCallback() {
				
				@Override
				public void onSuccess() {
					LogUtil.d("unbind account success");
				}
				
				@Override
				public void onFailed(String errorCode, String errorMessage) {
					LogUtil.d("unbind account failerr:" + errorCode + " - message:" + errorMessage);
				}
			});
    	}
    }
}
