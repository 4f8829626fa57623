/*
 * Dialog click handler that closes the dialog whichever button was pressed and takes no further
 * action.
 */
package com.telvevo.android.mm.ui.product;

import android.content.DialogInterface;

class ProductDetailDismissListener implements DialogInterface.OnClickListener {

	final ProductDetailActivity activity;

	ProductDetailDismissListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
