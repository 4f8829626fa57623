/*
 * Starts SuperCalculatorActivity when the Me tab's calculator row is tapped, building a plain
 * intent on the fragment's context with no extras.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.SuperCalculatorActivity;

class SuperCalculatorClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    SuperCalculatorClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), SuperCalculatorActivity.class);
        fragment.startActivity(i);
    }
}
