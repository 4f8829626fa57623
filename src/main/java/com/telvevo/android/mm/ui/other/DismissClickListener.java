/*
 * Click handler that dismisses the ButtonPromptDialog it was created with. The dialog uses it for
 * its cancel button.
 */
package com.telvevo.android.mm.ui.other;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final ButtonPromptDialog dialog;

    DismissClickListener( ButtonPromptDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
