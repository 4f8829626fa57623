package com.telvevo.framework.content;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads in the background and keeps the last result, which it hands back on a restart instead of
 * loading again.
 */
public abstract class BaseLoader<D> extends AsyncTaskLoader<D> {
	protected Uri uri;
	protected D data;

	public BaseLoader(Context context, Uri uri) {
		super(context);
		this.uri = uri;
	}

	/**
	 * @return how many items were loaded; 1 for any result that is not a list
	 */
	public int getCount() {
		return data != null ? 1 : 0;
	}

	@Override
	protected void onStartLoading() {
		if (data != null) {
			deliverResult(data);
		}
		if (takeContentChanged() || data == null) {
			forceLoad();
		}
	}

	@Override
	public void deliverResult(D result) {
		if (isReset()) {
			return;
		}
		data = result;
		if (isStarted()) {
			super.deliverResult(result);
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		data = null;
	}
}
