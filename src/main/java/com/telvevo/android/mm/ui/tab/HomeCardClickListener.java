/*
 * Routes a tap on one home card to DeepLinkHandler, using the uri of the card captured when the
 * listener was built.
 */
package com.telvevo.android.mm.ui.tab;

import android.view.View;

import com.telvevo.android.mm.model.Card;
import com.telvevo.android.mm.util.DeepLinkHandler;

class HomeCardClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;
	private final Card card;

	HomeCardClickListener(HomeTabFragment fragment, Card card) {
		this.fragment = fragment;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		DeepLinkHandler.handleUrl(fragment.getActivity(), card.uri);
	}
}
