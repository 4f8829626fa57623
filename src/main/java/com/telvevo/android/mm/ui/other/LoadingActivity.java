/*
 * Launch screen that decides where the app starts. When Deployment.showLoading is set, it shows
 * the splash layout and navigates after 1200 ms through LoadingNavigateTask; otherwise it
 * navigates at once. navigateNext needs a network connection and offers only an exit dialog
 * without one. With a connection it opens GuideActivity when guides are enabled and the guide has
 * not been seen, otherwise MainActivity, and then finishes itself.
 */
package com.telvevo.android.mm.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.Deployment;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.framework.util.NetworkDetector;

public class LoadingActivity extends BaseCMActivity
{
    private static final int SPLASH_DELAY_MS = 1200;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        gestureCheckEnabled = false;

        if ( !Deployment.showLoading )
        {
            navigateNext();
        }
        else
        {
            setContentView( R.layout.activity_loading );
            new Handler().postDelayed( new LoadingNavigateTask( this ), SPLASH_DELAY_MS );
        }
    }

    final void navigateNext()
    {
        if ( !NetworkDetector.detect( this ) )
        {
            // The dialog cannot be cancelled, so its exit button is the only way out.
            new AlertDialog.Builder( this ).setCancelable( false ).setTitle( "提示" ).setMessage( "当前网络不可用，请检查网络设置" )
                    .setNegativeButton( "退出", new LoadingActivityClickListener( this ) ).create().show();
        }
        else
        {
            // 先进入引导页
            Class openClass = null;
            if ( Deployment.showGuide )
            {
                // Defaults to true, so the guide opens until GuideActivity has stored false.
                if ( PrefsUtil.loadBoolean( getApplicationContext(), "guide", true ) )
                {
                    openClass = GuideActivity.class;
                }
                else
                {
                    openClass = MainActivity.class;
                }
            }
            else
            {
                openClass = MainActivity.class;
            }
            startActivity( new Intent( this, openClass ) );
            // Finishing keeps back from returning to the splash screen.
            finish();
        }
    }

}
