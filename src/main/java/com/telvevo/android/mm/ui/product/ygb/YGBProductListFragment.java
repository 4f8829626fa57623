/*
 * Shows a paged list of products loaded over HTTP and opens a product's link when its row is
 * tapped. onCreateLoader shows progress and builds an HttpLoader for the product list URL with
 * paging parameters appended. The loader's result type comes from a ProductListCallback.
 * createItemView binds each Product into a recycled row through a ViewHolder kept in the row's
 * tag, formatting rate, period, available amount, progress and tags. onItemSelected hands the
 * product's uri to DeepLinkHandler.
 */
package com.telvevo.android.mm.ui.product.ygb;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.util.ColorUtils;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class YGBProductListFragment extends CommonCMListFragment<Product> {

    /**
     * Caches a row's child views so that a recycled row skips repeated findViewById lookups; it is
     * stored in the row view's tag.
     */
    private class ViewHolder {
        TextView nameView;
        TextView statusView;
        TextView rateView;
        TextView periodView;
        TextView tagsView;
        TextView availableAmountView;
        ImageView hintView;
        ProgressBar progressBar;
        View tintView;
    }

    @Override
    public void initData() {
        hideDivider = true;
    }

    @Override
    public Loader<ListModel<Product>> onCreateLoader(int id, Bundle args) {
        showProgress();
        // The ProductListCallback is built here only so that its getType() can give the loader the
        // ListModel<Product> result type; appendPageParams adds paging to the endpoint URL.
        return new HttpLoader<>(getContext(), appendPageParams(EndPoint.getYGBProductListUrl()), new ProductListCallback(this).getType());
    }

    @Override
    protected View createItemView(Product product, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so list_product is inflated and its
        // children are cached. Otherwise the holder comes from the tag. Every view below is set on
        // both paths, so a recycled row keeps no values from its previous product.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_product, null, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tev);
            holder.tintView = convertView.findViewById(R.id.tint_view);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_tev);
            holder.rateView = (TextView) convertView.findViewById(R.id.rate_tev);
            holder.periodView = (TextView) convertView.findViewById(R.id.period_tev);
            holder.availableAmountView = (TextView) convertView.findViewById(R.id.available_amount_tev);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_prb);
            holder.tagsView = (TextView) convertView.findViewById(R.id.tags_view);
            holder.hintView = (ImageView) convertView.findViewById(R.id.hint_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(product.name);

        // The tint colour is keyed by the product type code, while the status text and background
        // colours below are keyed by the status code.
        holder.tintView.setBackgroundColor(ColorUtils.getStatusColor(product.type.code));

        holder.statusView.setText(product.status.message);
        holder.statusView.setText(product.status.message);
        holder.statusView.setTextColor(ColorUtils.getTextColor(product.status.code));
        holder.statusView.setBackgroundColor(ColorUtils.getBackgroundColor(product.status.code));

        holder.rateView.setText(HighlightFormat.toYuanString(product.rate) + "%");
        holder.periodView.setText(product.period + "天");

        // The available amount is inventory times price, for example 3 times 500 gives 1500, which
        // then goes through formatYuan and then formatYuanPlain.
        holder.availableAmountView.setText(YuanFenConverter.formatYuanPlain(YuanFenConverter.formatYuan(product.inventory * product.price)));

        holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_horizontal_isgoing));
        // Progress is a fraction scaled to a 0–100 bar. A negative value shows 0, 0.37 becomes 37,
        // and 1.2 (120) is capped at 100. The cast truncates, so 0.999 gives 99.
        if (product.progress < 0) {
            holder.progressBar.setProgress(0);
        } else {
            int progress = (int) (product.progress * 100);
            if (progress > 100) {
                progress = 100;
            }
            holder.progressBar.setProgress(progress);
        }

        // Tag names are joined with " | ", so A, B, C gives "A | B | C". A null tags object, a
        // null list or an empty list clears the text and hides the view.
        if (product.tags != null && product.tags.results != null && product.tags.results.size() != 0) {
            StringBuffer tagsStringBuffer = new StringBuffer();
            for (int i = 0; i < product.tags.results.size(); i++) {
                if (i != 0) {
                    tagsStringBuffer.append(" | ");
                }
                tagsStringBuffer.append(product.tags.results.get(i).name);
            }
            holder.tagsView.setText(tagsStringBuffer.toString());
            holder.tagsView.setVisibility(View.VISIBLE);
        } else {
            holder.tagsView.setText("");
            // INVISIBLE rather than GONE keeps the tag line's space in the row layout.
            holder.tagsView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    protected void onItemSelected(Product product) {
        // Tapping a row routes the product's uri through DeepLinkHandler with the host activity.
        DeepLinkHandler.handleUrl(getActivity(), product.uri);
    }

}
