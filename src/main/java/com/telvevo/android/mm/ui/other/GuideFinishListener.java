/*
 * Click handler that ends the guide through GuideActivity.finishGuide, which opens the main
 * screen.
 */
package com.telvevo.android.mm.ui.other;

import android.view.View;

class GuideFinishListener implements View.OnClickListener
{
    final GuideActivity activity;

    GuideFinishListener( GuideActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        activity.finishGuide();
    }
}
