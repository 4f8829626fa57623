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
        // Nothing is opened for a splash screen already closed.
        if ( !activity.isFinishing() )
        {
            activity.navigateNext();
        }
    }
}
