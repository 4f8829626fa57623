/*
 * WebChromeClient that ties page events to CommonWebActivity. Page titles go to the toolbar and
 * window.close() finishes the activity. JavaScript alerts show in the activity's own dialog, and
 * file-input requests open the activity's image chooser.
 */
package com.telvevo.android.mm.ui.other;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telvevo.android.mm.util.Logger;

class CommonWebChromeClient extends WebChromeClient
{
    final CommonWebActivity activity;

    CommonWebChromeClient( CommonWebActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle( WebView view, String title )
    {
        // Empty titles and titles of 50 or more characters are ignored, keeping the previous
        // toolbar title. For example, a 49-character title is shown and a 50-character one is not.
        if ( !TextUtils.isEmpty( title ) && title.length() < 50 )
        {
            activity.setToolbarTitle( title );
        }
    }

    @Override
    public void onCloseWindow( WebView window )
    {
        Logger.debug( "js:window.close()" );
        activity.finish();
    }

    @Override
    public boolean onJsAlert( WebView view, String url, String message, JsResult result )
    {
        // 当页面出现alert()时，使客户端也弹出相同的alert()
        activity.showAlertDialog( "提示", message, null );

        // The JsResult must be ended or the script stays blocked on alert(). cancel ends it at
        // once, without waiting for the dialog.
        result.cancel();
        // 返回true表示使用自己的对话框，返回false表示使用默认对话框
        return true;
    }

    /**
     * Both openFileChooser overloads ignore acceptType and capture and take the single-Uri path,
     * so the picker always offers images.
     */
    public void openFileChooser( ValueCallback<Uri> uploadFile, String acceptType )
    {
        activity.openFileChooser( uploadFile );
    }

    public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType, String capture )
    {
        Logger.debug( "openFileChooser" );
        activity.openFileChooser( uploadMsg );
    }

    @Override
    public boolean onShowFileChooser( WebView webView, ValueCallback<Uri[]> filePathCallback,
                                      FileChooserParams fileChooserParams )
    {
        Logger.debug( "onShowFileChooser" );
        // Returning true tells the WebView that the activity will answer filePathCallback, which
        // onActivityResult does.
        activity.openImageChooser( filePathCallback );
        return true;
    }

}
