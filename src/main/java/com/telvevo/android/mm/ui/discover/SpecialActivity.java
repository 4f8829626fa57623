/*
 * Shows a special as a vertical stack of image cards: loadData requests the special using the id
 * read from the intent in initViews, and on success the cards are rebuilt and the title is set.
 * Each card row gets a sizer that makes its image half as tall as it is wide after layout, and a
 * click listener that opens the card's url.
 */
package com.telvevo.android.mm.ui.discover;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Card;
import com.telvevo.android.mm.model.Special;
import com.telvevo.android.mm.util.Logger;

public class SpecialActivity extends BaseCMActivity {

    private String specialId;
    private LinearLayout cardContainer;
    private Special special;

    @Override
    public void initViews() {
        swipeRefreshEnabled = true;
        setToolbarTitle(" ");

        specialId = getIntent().getStringExtra("id");

        cardContainer = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    public void loadData() {
        showLoading();
        requestGet("", EndPoint.getSpecialUrl(specialId), Special.class);
    }

    @Override
    public void onRequestSuccess(String id, Object extra) {
        super.onRequestSuccess(id, extra);
        special = (Special) extra;
        renderCards(special);

        setToolbarTitle(special.title);
    }

    private void renderCards(Special special) {

        // Clearing first stops repeated successful loads from stacking duplicate cards.
        cardContainer.removeAllViews();
        Logger.debug("load image: size=" + special.cards.results.size());
        for (Card card : special.cards.results) {

            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.list_special, null);

            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.featured_imv);
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SpecialImageSizer(this, imageView));

            // A row is inflated and given a sizer for every card but is attached only when the
            // first image has a non-empty url, e.g. a card with an empty results list is skipped.
            if (card.images.results != null
                    && card.images.results.size() > 0
                    && !TextUtils.isEmpty(card.images.results.get(0).url)) {

                Logger.debug("load image:" + card.images.results.get(0).url);
                loadImage(imageView, card.images.results.get(0).url);
                imageView.setOnClickListener(new SpecialCardClickListener(this, card));

                cardContainer.addView(viewGroup);
            }

        }
    }
}
