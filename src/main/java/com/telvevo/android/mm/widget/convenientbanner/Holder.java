/*
 * Holder contract: createView builds a view from a Context, and UpdateUI receives a position and
 * its data of type T.
 */
package com.telvevo.android.mm.widget.convenientbanner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
	View createView(Context context);

	void UpdateUI(Context context, int position, T data);
}
