/*
 * Lists notices for the current user. onCreateLoader shows progress and returns an HttpLoader for
 * the notification URL with paging parameters plus type=0 and app=mm, and createItemView binds
 * each Message into a recycled row. Tapping a row hands its url to DeepLinkHandler.
 * MessagePrivateFragment extends this class and reuses the row binding and tap handling, changing
 * only the query.
 */
package com.telvevo.android.mm.ui.me.message;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Message;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.framework.content.HttpLoader;

public class MessageNoticeFragment extends CommonCMListFragment<Message> {

    @Override
    public Loader<ListModel<Message>> onCreateLoader(int id, Bundle args) {
        showProgress();

        String url = appendPageParams(EndPoint.getNotificationUrl(App.getUserId()));

        // The type used to parse the ListModel comes from getType() on a fresh
        // NoticeLoaderCallback.
        return new HttpLoader<ListModel<Message>>(getContext(), url + "&type=0&app=mm",
                new NoticeLoaderCallback(this).getType());
    }

    @Override
    protected View createItemView(Message item, int position, View convertView, ViewGroup parent) {

        NoticeViewHolder viewHolder;

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // three TextViews are cached in a holder on the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_message, null);

            viewHolder = new NoticeViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_tev);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.content_tev);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time_tev);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(item.title);
        viewHolder.contentView.setText(item.content);

        String dateString = DateUtils.formatDateString(item.created_time);
        // Only the first 10 characters of the formatted date are shown. A 16-character result
        // keeps its first 10, and a shorter one is kept whole.
        if (dateString.length() > 10) {
            dateString = dateString.substring(0, 10);
        }

        viewHolder.timeView.setText(dateString);

        return convertView;
    }

    @Override
    protected void onItemSelected(Message item) {
        DeepLinkHandler.handleUrl(getActivity(), item.url);
    }


    private class NoticeViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
    }
}
