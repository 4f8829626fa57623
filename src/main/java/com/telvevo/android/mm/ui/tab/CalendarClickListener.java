/*
 * Starts CalendarActivity from the Me tab's calendar row with a plain intent built on the
 * fragment's context, passing no extras.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.CalendarActivity;

class CalendarClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    CalendarClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), CalendarActivity.class));
    }
}
