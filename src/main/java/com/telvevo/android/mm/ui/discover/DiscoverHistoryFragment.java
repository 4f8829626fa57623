/*
 * Paged list of featured items: onCreateLoader shows progress and builds an HTTP loader for the
 * featured endpoint with page parameters appended, parsing with the callback's type. Each row
 * shows the first image, the title and the summary, reusing views through a holder. A tap hands
 * the item's url to the deep link handler.
 */
package com.telvevo.android.mm.ui.discover;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Featured;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.framework.content.HttpLoader;

public class DiscoverHistoryFragment extends CommonCMListFragment<Featured> {
    @Override
    public Loader<ListModel<Featured>> onCreateLoader(int id, Bundle args) {
        showProgress();
        // A callback instance is created here only to supply the generic response type through
        // getType.
        return new HttpLoader<ListModel<Featured>>(getContext(), appendPageParams(EndPoint.getFeaturedUrl()),
                new DiscoverHistoryCallback(this).getType());
    }

    @Override
    protected View createItemView(Featured item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its child views are cached in a holder
        // tag, so later binds skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_discover_history, null);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.activity_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.activity_name_tev);
            holder.timeView = (TextView) convertView.findViewById(R.id.activity_time_tev);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is set only when at least one image exists; otherwise a recycled row keeps the
        // image it last showed.
        if (item.images != null && item.images.results != null && item.images.results.size() > 0) {
            loadImage(holder.imageView, item.images.results.get(0).url);
        }
        holder.nameView.setText(item.title);
        holder.timeView.setText(item.summary);
        return convertView;
    }

    @Override
    protected void onItemSelected(Featured item) {
        DeepLinkHandler.handleUrl(getActivity(), item.url);
    }

    private class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView timeView;
    }
}
