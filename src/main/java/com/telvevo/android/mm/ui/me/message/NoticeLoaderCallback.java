/*
 * Supplies, through getType(), the ListModel<Message> response type that MessageNoticeFragment
 * passes to its HttpLoader; the fragment reference is kept in a field.
 */
package com.telvevo.android.mm.ui.me.message;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Message;
import com.telvevo.framework.preconditions.HttpCallback;

class NoticeLoaderCallback extends HttpCallback<ListModel<Message>> {

    final MessageNoticeFragment fragment;

    NoticeLoaderCallback(MessageNoticeFragment f) {
        fragment = f;
    }

}
