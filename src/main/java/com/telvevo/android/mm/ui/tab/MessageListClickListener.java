/*
 * Starts MessageListActivity from the Me tab toolbar's left icon, whose badge
 * MeTabFragment.onResume shows or hides.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.message.MessageListActivity;

class MessageListClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    MessageListClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), MessageListActivity.class));
    }
}
