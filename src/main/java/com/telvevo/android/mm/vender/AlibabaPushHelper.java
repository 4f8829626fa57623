/*
 * Starts the push SDK and links an account to its push channel, using static methods that share
 * one CloudPushService. initAlibaba begins asynchronous SDK start-up, and PushInitCallback calls
 * initCloudPush when it succeeds. initCloudPush fetches and registers the service, and
 * CloudChannelCallback then binds the signed-in user. bindAccount and unbindAccount do nothing
 * until initCloudPush has stored a non-null service.
 */
package com.telvevo.android.mm.vender;

import android.content.Context;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.telvevo.android.mm.global.Deployment;
import com.telvevo.android.mm.util.Logger;

public class AlibabaPushHelper {

    /**
     * Stays null until initCloudPush runs after a successful SDK start. It also stays null if
     * getService returns null.
     */
    private static CloudPushService cloudPushService;

    //启动服务
    public static void initAlibaba(Context context) {
        if (Deployment.supportPush) {
            AlibabaSDK.asyncInit(context, new PushInitCallback(context));
        }
    }

    /**
     * Package-private so that PushInitCallback can call it. It overwrites the shared service each
     * time it runs.
     */
    static void initCloudPush(Context context) {

        //SDK初始化成功后，获取云推送通道
        cloudPushService = AlibabaSDK.getService(CloudPushService.class);
        //初始化云推送
        if (cloudPushService != null) {
            cloudPushService.setLogLevel(0);
            //初始化云推送通道
            cloudPushService.register(context, new CloudChannelCallback());
        } else {
            Logger.debug("CloudPushService is null");
        }
    }

    public static void bindAccount(String account) {
        if (Deployment.supportPush && cloudPushService != null) {
            //绑定用户
            cloudPushService.bindAccount(account, new BindAccountCallback());
        }
    }

    public static void unbindAccount() {
        if (cloudPushService != null) {
            //解绑用户
            cloudPushService.unbindAccount(new UnbindAccountCallback());
        }
    }
}
