/*
 * Base list screen for products; subclasses differ in how they build the request URL. It keeps the
 * request URL, the period bounds and the reload flag as shared state that subclasses read in
 * onCreateLoader. filterByDays and reset change the bounds, and filterByDays also rewinds paging
 * to page 1 and calls reload. Rows are drawn through a view holder, and tapping a row passes the
 * product's uri to DeepLinkHandler.
 */
package com.telvevo.android.mm.ui.product;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMListFragment;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.util.ColorUtils;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.YuanFenConverter;

public class ProductsFragment extends BaseCMListFragment<Product> {

	protected String requestUrl = "";
	/**
	 * An empty string means no bound; the subclasses drop both period query parameters only when
	 * both bounds are empty.
	 */
	protected String periodStart = "";
	protected String periodEnd = "";
	/**
	 * Read by subclasses in onCreateLoader to decide whether to call showProgress; both subclasses
	 * shown here set it to true in initData.
	 */
	protected boolean needsReload = false;
	private View rootView;

	@Override
	public void initData() {
		super.initData();
		hideDivider = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated root is cached, so every onCreateView call returns the same view tree.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_products, null);
		}

		// A reused root may still be attached to the container from an earlier creation. Detaching
		// it first avoids the exception Android throws when a view that already has a parent is
		// added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	protected View createItemView(Product item, int i, View view, ViewGroup viewGroup) {

		ProductViewHolder holder = null;
		// Rows are recycled. A freshly inflated row stores its new holder as the tag, and a
		// recycled row reuses that holder, so every displayed field must be set again below.
		if(view == null){
			view = inflater.inflate(R.layout.list_product, null, false);
			holder = new ProductViewHolder();
			holder.nameView=((TextView)view.findViewById(R.id.name_tev));
			holder.tintView=view.findViewById(R.id.tint_view);
			holder.statusView=((TextView)view.findViewById(R.id.status_tev));
			holder.rateView=((TextView)view.findViewById(R.id.rate_tev));
			holder.periodView=((TextView)view.findViewById(R.id.period_tev));
			holder.amountView=((TextView)view.findViewById(R.id.available_amount_tev));
			holder.progressBar=((ProgressBar)view.findViewById(R.id.progress_prb));
			holder.tagsView=((TextView)view.findViewById(R.id.tags_view));
			holder.hintView = ((ImageView)view.findViewById(R.id.hint_img));
			view.setTag(holder);
		} else {
			holder = (ProductViewHolder)view.getTag();
		}

		holder.nameView.setText(item.name);
		holder.tintView.setBackgroundColor(ColorUtils.getStatusColor(item.type.code));
		holder.statusView.setText(item.status.message);
		holder.statusView.setTextColor(ColorUtils.getTextColor(item.status.code));
		holder.statusView.setBackgroundColor(ColorUtils.getBackgroundColor(item.status.code));
		holder.rateView.setText(HighlightFormat.toYuanString(item.rate)+"%");
		holder.periodView.setText(item.period+"天");
		holder.amountView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(item.inventory*item.price)));
		holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_horizontal_isgoing));
		
		// Progress is a fraction scaled to percent and truncated: 0.456 gives 45, and 1.2 gives
		// 120, which is capped at 100. Any negative value shows 0.
		if(item.progress<0){
			holder.progressBar.setProgress(0);
		} else {
			int progress = (int) (item.progress*100);
			if(progress >100) progress = 100;
			holder.progressBar.setProgress(progress);
		}

		// With no tags, the view is hidden with INVISIBLE, so it keeps its space. Otherwise the
		// tag names are joined in order with a bar separator, e.g. A | B | C.
		if(item.tags == null || item.tags.results == null || item.tags.results.size() == 0){
			holder.tagsView.setText("");
			holder.tagsView.setVisibility(View.INVISIBLE);
		} else {
			StringBuffer buffer = new StringBuffer();
			for(int index=0; index < item.tags.results.size(); index++){
				if(index != 0){
					buffer.append(" | ");
				}
				buffer.append(item.tags.results.get(index).name);
			}
			holder.tagsView.setText(buffer.toString());
			holder.tagsView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	protected void onItemSelected(Product item) {
		DeepLinkHandler.handleUrl(getActivity(), item.uri);
	}

	/**
	 * Clears the bounds without reloading; the change takes effect the next time a loader is
	 * created.
	 */
	public void reset(){
		this.periodStart = "";
		this.periodEnd = "";
	}

	/**
	 * A custom range clears both bounds and ignores min and max; otherwise, for example, 30 and 90
	 * become "30" and "90". Paging returns to page 1 before reload so filtered results start at
	 * the first page. The null check lets this run before an adapter exists.
	 */
	public void filterByDays(int min, int max, boolean isCustomRange) {

		if(isCustomRange){
			this.periodStart = "";
			this.periodEnd = "";
		} else {
			this.periodStart = min+"";
			this.periodEnd = max+"";
		}

		if(adapter != null){
			adapter.setPage(1);
		}
		reload();
	}

	/**
	 * Caches a row's child views, so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	private class ProductViewHolder {

		TextView nameView;
		View tintView;
		TextView statusView;
		TextView rateView;
		TextView periodView;
		TextView amountView;
		ProgressBar progressBar;
		TextView tagsView;
		ImageView hintView;
	}
}
