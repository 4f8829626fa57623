/*
 * When tapped, opens the payment-info page from EndPoint in CommonWebActivity on behalf of the
 * bank card list fragment; only the url extra is sent, with no title or zoom extras, unlike the
 * CPCN listener.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

class BankcardListWebClickListener implements View.OnClickListener {

    final BankcardListFragment fragment;

    BankcardListWebClickListener(BankcardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
        intent.putExtra("url", EndPoint.getPaymentInfoPage());
        fragment.startActivity(intent);
    }

}
