/*
 * Mirrors the female listener: it checks the male row, clears the female row and sets the
 * activity's pending gender to m without saving it.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.view.View;

class ModifyGenderMaleClickListener implements View.OnClickListener {

    final ModifyGenderActivity activity;

    ModifyGenderMaleClickListener(ModifyGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.maleText.setText("√");
        activity.femaleText.setText("");
        activity.gender = "m";
    }

}
