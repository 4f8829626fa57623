/*
 * Wired to the Me tab's help row. The page address is read from EndPoint on every click rather
 * than stored, and the intent is built from the fragment's context and launched through the
 * fragment.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

/**
 * Opens CommonWebActivity on EndPoint.getHelpPage(), passing the address under the extra key "url".
 */
class CommonWebClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    CommonWebClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), CommonWebActivity.class);
        i.putExtra("url", EndPoint.getHelpPage());
        fragment.startActivity(i);
    }
}
