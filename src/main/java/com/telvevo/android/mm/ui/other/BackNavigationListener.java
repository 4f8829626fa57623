/*
 * Toolbar back handler for CommonWebActivity whose effect depends on the activity's
 * navigationMode. In MODE_BACK it steps back through the WebView history and closes the activity
 * only at the first page. In MODE_CANCEL it closes at once, and in any other mode a click does
 * nothing.
 */
package com.telvevo.android.mm.ui.other;

import android.view.View;

class BackNavigationListener implements View.OnClickListener
{
    final CommonWebActivity activity;

    BackNavigationListener( CommonWebActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        if ( activity.navigationMode == CommonWebActivity.MODE_BACK )
        {
            if ( activity.webView.canGoBack() )
            {
                activity.webView.goBack();
            }
            else
            {
                activity.finish();
            }
        }
        else if ( activity.navigationMode == CommonWebActivity.MODE_CANCEL )
        {
            activity.finish();
        }
    }
}
