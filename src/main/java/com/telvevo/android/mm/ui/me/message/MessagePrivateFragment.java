/*
 * Private-message page with the same rows and tap handling as MessageNoticeFragment. Its loader
 * queries the same paged notification URL with type=1 instead of type=0 and takes its parse type
 * from PrivateLoaderCallback.
 */
package com.telvevo.android.mm.ui.me.message;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Message;
import com.telvevo.framework.content.HttpLoader;

public class MessagePrivateFragment extends MessageNoticeFragment {

    @Override
    public Loader<ListModel<Message>> onCreateLoader(int id, Bundle args) {
        showProgress();

        String url = appendPageParams(EndPoint.getNotificationUrl(App.getUserId()));

        return new HttpLoader<ListModel<Message>>(getContext(), url + "&type=1&app=mm",
                new PrivateLoaderCallback(this).getType());
    }

}
