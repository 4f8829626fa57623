/*
 * Click handler bound to one card of a special; it opens that card's url through the deep link
 * handler, with the activity as context.
 */
package com.telvevo.android.mm.ui.discover;

import android.view.View;

import com.telvevo.android.mm.model.Card;
import com.telvevo.android.mm.util.DeepLinkHandler;

class SpecialCardClickListener implements View.OnClickListener {

    final SpecialActivity activity;
    private final Card card;

    SpecialCardClickListener(SpecialActivity activity, Card card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.handleUrl(activity, card.url);
    }
}
