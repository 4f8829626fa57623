/*
 * Empty HttpCallback subclass whose getType() supplies the type argument the list fragment passes
 * to its HttpLoader.
 */
package com.telvevo.android.mm.ui.creditright;

import com.telvevo.android.mm.model.Credit;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class CreditListCallback extends HttpCallback<ListModel<Credit>> {
	final CreditRightProductFragment fragment;

	CreditListCallback(CreditRightProductFragment fragment) {
		this.fragment = fragment;
	}
}
