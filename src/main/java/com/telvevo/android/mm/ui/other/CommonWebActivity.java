/*
 * Activity hosting a WebView that loads a page named in its launch intent, with the toolbar title,
 * zoom and back behaviour set up around it. initViews resolves the url, title and zoom from the
 * intent and configures the WebView. It then gives subclasses the onPrepareWebView hook and loads
 * the page with extra headers. Navigation and file-input requests come back through the
 * WebViewClient and WebChromeClient set here. Picker results return through onActivityResult,
 * which hands them to the callback saved when the chooser opened.
 */
package com.telvevo.android.mm.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.Constants;
import com.telvevo.android.mm.util.AppInfo;
import com.telvevo.android.mm.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class CommonWebActivity extends BaseCMActivity
{
    /**
     * Page to load. A subclass may preset it, since the intent value replaces it only when
     * present.
     */
    protected String url;

    /**
     * Toolbar title, a single space until the intent or the page supplies one.
     */
    protected String title = " ";

    /**
     * A subclass can set this to false to keep zoom off whatever the intent says. While it is
     * true, the intent's "zoom" extra, defaulting to true, decides.
     */
    protected boolean zoomEnabled = true;

    protected WebView webView;

    private static final int REQUEST_CODE_FILE_CHOOSER = 2222;

    private static final int REQUEST_CODE_IMAGE_CHOOSER = 2223;

    /**
     * Pending callback from the single-Uri chooser path. It is held until onActivityResult
     * delivers a value and is cleared afterwards.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Pending callback from onShowFileChooser requests, which expect an array of Uris.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop;

    @Override
    public void initViews()
    {
        String url = getIntent().getStringExtra( "url" );
        if ( url != null )
        {
            this.url = url;
        }

        String title = getIntent().getStringExtra( "title" );
        if ( title != null )
        {
            this.title = title;
        }

        if ( zoomEnabled )
        {
            zoomEnabled = getIntent().getBooleanExtra( "zoom", true );
        }

        // initWebView reads zoomEnabled, so the zoom setting must be resolved first. The hook runs
        // after the settings are applied, so a subclass can still change them before the page
        // loads.
        initWebView();
        onPrepareWebView();

        if ( this.title != null )
        {
            setToolbarTitle( this.title );
        }

        if ( getToolbar() != null )
        {
            getToolbar().setNavigationOnClickListener( new BackNavigationListener( this ) );
        }

        // Only http, https and file URLs are loaded. A null url or any other scheme leaves the
        // WebView blank.
        if ( this.url != null &&
                ( this.url.startsWith( "http://" ) || this.url.startsWith( "https://" )
                        || this.url.startsWith( "file://" ) ) )
        {
            Logger.debug( "load url = " + this.url );
            // The trailing slash in the prefix check matters. With base address B, a url of B/page
            // gets the Authorization header, but a url that begins with B followed directly by
            // other characters does not.
            Map<String, String> additionalHeaders = new HashMap<>( 1 );
            // The token goes to the app's own site only.
            if ( !TextUtils.isEmpty( App.getToken() ) && this.url.startsWith( Constants.getBaseRestUrl() + "/" ) )
            {
                additionalHeaders.put( "Authorization", "JWT " + App.getToken() );
            }
            additionalHeaders.put( "App-Scheme", "mm" );
            webView.loadUrl( this.url, additionalHeaders );
        }
    }

    protected void onPrepareWebView()
    {
    }

    private void initWebView()
    {
        webView = (WebView) findViewById( R.id.common_webview );

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom( zoomEnabled );
        settings.setBuiltInZoomControls( zoomEnabled );
        settings.setUseWideViewPort( zoomEnabled );
        settings.setJavaScriptEnabled( true );
        settings.setDomStorageEnabled( true );
        settings.setAppCachePath( getApplicationContext().getCacheDir().getAbsolutePath() );
        settings.setAllowFileAccess( true );
        settings.setAppCacheEnabled( true );
        webView.setHorizontalScrollBarEnabled( false );
        webView.setVerticalScrollBarEnabled( false );
        webView.setScrollbarFadingEnabled( false );

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            // Blocks insecure subresources on secure pages. Versions before this one have no such
            // setting, hence the version check.
            settings.setMixedContentMode( WebSettings.MIXED_CONTENT_NEVER_ALLOW );
        }

        // Appends an app marker and the version code to the stock user agent, so every request
        // from this WebView carries the app version.
        String ua = settings.getUserAgentString() + " CM.MM.Android/" + AppInfo.getVersionCode( this );
        settings.setUserAgentString( ua );

        webView.setWebViewClient( new CommonWebViewClient( this ) );
        webView.setWebChromeClient( new CommonWebChromeClient( this ) );
        // The long-click listener consumes every long press, so the WebView's own selection and
        // context menu never start.
        webView.setOnLongClickListener( new LongClickBlocker( this ) );
    }

    /**
     * Prepends a viewport tag and CSS that stretch images to the full width and space out
     * paragraphs. The body is appended as is.
     */
    public String wrapHtml( String body )
    {
        return "<meta name='viewport' content='initial-scale=1.0' /><style>img{display:block;border:0;max-width:100%;" +
                "width:100%;text-align:center;vertical-align:middle;margin:-5px auto;}" +
                "p{font-family:sans-serif;margin:0 3px 20px 3px;line-height:24px;}</style>" + body;
    }

    /**
     * Saves the callback for onActivityResult and opens a system chooser limited to images.
     */
    void openFileChooser( ValueCallback<Uri> uploadMsg )
    {
        uploadMessage = uploadMsg;
        Intent i = new Intent( Intent.ACTION_GET_CONTENT );
        i.addCategory( Intent.CATEGORY_OPENABLE );
        i.setType( "image/*" );
        startActivityForResult( Intent.createChooser( i, "File Chooser" ), REQUEST_CODE_FILE_CHOOSER );
    }

    /**
     * Same as openFileChooser but for the array-based callback, with the chooser intent built by
     * hand so it can carry a title.
     */
    void openImageChooser( ValueCallback<Uri[]> uploadMsg )
    {
        uploadMessageLollipop = uploadMsg;

        Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
        intent.addCategory( Intent.CATEGORY_OPENABLE );
        intent.setType( "image/*" );
        Intent chooserIntent = new Intent( Intent.ACTION_CHOOSER );
        chooserIntent.putExtra( Intent.EXTRA_INTENT, intent );
        chooserIntent.putExtra( Intent.EXTRA_TITLE, "Image Chooser" );
        startActivityForResult( chooserIntent, REQUEST_CODE_IMAGE_CHOOSER );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        // Each request code routes to its own pending callback. A result that arrives with no
        // callback waiting is dropped.
        if ( requestCode == REQUEST_CODE_FILE_CHOOSER )
        {
            if ( null == uploadMessage )
            {
                return;
            }
            // A cancelled pick or missing data yields null, which is still delivered so the page's
            // upload request finishes.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if ( result != null )
            {
                Logger.debug( "uri=" + result.toString() );
            }
            uploadMessage.onReceiveValue( result );
            // Cleared so a later result cannot reach a callback that has already been answered.
            uploadMessage = null;

        }
        else if ( requestCode == REQUEST_CODE_IMAGE_CHOOSER )
        {
            if ( uploadMessageLollipop == null )
            {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if ( result != null )
            {
                Logger.debug( "uri=" + result.toString() );
                uploadMessageLollipop.onReceiveValue( new Uri[]{result} );
            }
            else
            {
                // On cancel this path sends an empty array instead of null, so the request is
                // answered either way.
                uploadMessageLollipop.onReceiveValue( new Uri[]{} );
            }
            uploadMessageLollipop = null;
        }
        else
        {
            // Other request codes belong to the base activity.
            super.onActivityResult( requestCode, resultCode, intent );
        }
    }
}
