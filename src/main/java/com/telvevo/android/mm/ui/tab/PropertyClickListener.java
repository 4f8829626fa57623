/*
 * Starts PropertyActivity when the Me tab's money row is tapped, using a plain intent on the
 * fragment's context with no extras.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.money.PropertyActivity;

class PropertyClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    PropertyClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), PropertyActivity.class));
    }
}
