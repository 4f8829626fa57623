/*
 * Starts SettingActivity from the Me tab toolbar's right icon, using a plain intent on the
 * fragment's context with no extras.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.setting.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    SettingClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), SettingActivity.class));
    }
}
