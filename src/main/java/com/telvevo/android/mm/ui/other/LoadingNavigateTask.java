package com.telvevo.android.mm.ui.other;

class LoadingNavigateTask implements Runnable
{
    final LoadingActivity activity;

    LoadingNavigateTask( LoadingActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.navigateNext();
    }
}
