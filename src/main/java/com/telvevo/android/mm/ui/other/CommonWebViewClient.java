package com.telvevo.android.mm.ui.other;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.Constants;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.UrlUtils;
import com.telvevo.android.mm.util.ScreenShotUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

class CommonWebViewClient extends WebViewClient
{
    final CommonWebActivity activity;

    CommonWebViewClient( CommonWebActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        // mm://capture?x=0&y=0&h=50&w=100
        if ( url.startsWith( "mm://" ) )
        {
            Logger.debug( "js:" + url );
            // For the example above, getHost returns "capture", so that url takes the screenshot
            // branch.
            String host = URI.create( url ).getHost();
            if ( "capture".equals( host ) )
            {
                Map<String, String> params = UrlUtils.parseQueryParams( url );
                // All four region values must be present. Tracing the example, x=0, y=0, w=100,
                // h=50 becomes doShoot(activity, webView, 0, 0, 100, 50), always in the order x,
                // y, w, h whatever the query order.
                if ( params.get( "x" ) != null && params.get( "y" ) != null && params.get( "w" ) != null
                        && params.get( "h" ) != null )
                {
                    try
                    {
                        ScreenShotUtil.doShoot( activity, activity.webView, Float.parseFloat( params.get( "x" ) ),
                                Float.parseFloat( params.get( "y" ) ), Float.parseFloat( params.get( "w" ) ),
                                Float.parseFloat( params.get( "h" ) ) );
                    }
                    catch ( NumberFormatException nfe )
                    {
                        // A value that is not a number falls back to capturing the whole WebView,
                        // as does a missing value below.
                        nfe.printStackTrace();
                        ScreenShotUtil.doShoot( activity, activity.webView );
                    }
                }
                else
                {
                    ScreenShotUtil.doShoot( activity, activity.webView );
                }
            }
            else
            {
                DeepLinkHandler.handleUrl( activity, url );
            }
        }
        else if ( url.startsWith( "mqq://" ) || url.startsWith( "weixin://" ) )
        {
            DeepLinkHandler.handleUrl( activity, url );
        }
        else
        {
            // Ordinary links are loaded here rather than by the WebView itself, so followed links
            // carry the same headers as the first page.
            Map<String, String> additionalHeaders = new HashMap<>( 1 );
            // The token goes to the app's own site only.
            if ( !TextUtils.isEmpty( App.getToken() ) && url.startsWith( Constants.getBaseRestUrl() + "/" ) )
            {
                additionalHeaders.put( "Authorization", "JWT " + App.getToken() );
            }
            additionalHeaders.put( "App-Scheme", "mm" );
            view.loadUrl( url, additionalHeaders );
        }
        // Always true: the WebView never loads a url on its own, because every case is handled
        // above.
        return true;
    }

    @Override
    public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
    {
        activity.showToast( "网络连接失败，请稍后再试" );
        // After the toast, the error page is replaced with empty content.
        view.loadData( "", "", "" );
    }

    @Override
    public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error )
    {
        // Any certificate error aborts the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onPageStarted( WebView view, String url, Bitmap favicon )
    {
        super.onPageStarted( view, url, favicon );
        activity.showLoading();

        // The Handler binds to the calling thread's looper, which is the UI thread where these
        // callbacks run. Each page start posts its own task, and none is removed when the page
        // finishes.
        Handler handler = new Handler();
        handler.postDelayed( new PageTimeoutTask( this ), 10000 );
    }

    @Override
    public void onPageFinished( WebView view, String url )
    {
        super.onPageFinished( view, url );
        activity.hideLoading();
    }
}
