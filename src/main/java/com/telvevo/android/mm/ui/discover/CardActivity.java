/*
 * Loads a card by the intent's id and acts on its type: an article card ("a") renders like an
 * article page in the web view, a product card ("p") opens product details and closes this screen,
 * and any other type leaves the page empty.
 */
package com.telvevo.android.mm.ui.discover;

import android.content.Intent;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Card;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;

public class CardActivity extends CommonWebActivity {

    private String cardId;
    private Card card;

    @Override
    public void onPrepareWebView() {
        cardId = getIntent().getStringExtra("id");
        setToolbarTitle(" ");
    }

    @Override
    public void loadData() {
        super.loadData();
        showLoading();
        requestGet("", EndPoint.getCardUrl(cardId), Card.class);
    }

    @Override
    public void onRequestSuccess(String id, Object extra) {
        super.onRequestSuccess(id, extra);
        card = (Card) extra;
        if ("a".equals(card.type)) {
            setToolbarTitle(card.article.title);
            String data = wrapHtml(card.article.text);
            webView.loadData(data, "text/html; charset=UTF-8", null);

        } else if ("p".equals(card.type)) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            // Concatenating onto an empty string makes the extra a String.
            intent.putExtra("productId", "" + card.product.id);
            startActivity(intent);
            // Finishing keeps this empty page out of the back stack.
            finish();
        }
    }
}
