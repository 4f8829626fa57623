/*
 * Marks the female row of ModifyGenderActivity and clears the male row, then sets the activity's
 * pending gender to f; nothing is saved until OK is pressed.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.view.View;

class ModifyGenderFemaleClickListener implements View.OnClickListener {

    final ModifyGenderActivity activity;

    ModifyGenderFemaleClickListener(ModifyGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.maleText.setText("");
        activity.femaleText.setText("√\u00a0");
        activity.gender = "f";
    }

}
