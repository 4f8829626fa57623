/*
 * Delayed task that hides the web activity's loading indicator whether or not the page has
 * finished loading.
 */
package com.telvevo.android.mm.ui.other;

class PageTimeoutTask implements Runnable
{
    final CommonWebViewClient client;

    PageTimeoutTask( CommonWebViewClient client )
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        client.activity.hideLoading();
    }
}
