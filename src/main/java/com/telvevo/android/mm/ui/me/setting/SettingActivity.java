/*
 * Settings screen that shows the app version and counts taps on the version label for
 * EnvToggleListener's environment switch. Its buttons lead to help, security, laws, about, the
 * dialer and the contact pages. Logout clears the app cache directory, the WebView databases and
 * the cookies before the inherited logout runs. Cache and cookie failures are printed and
 * swallowed, so logout still proceeds.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.global.Deployment;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.AppInfo;
import com.telvevo.android.mm.util.ClipboardUtils;

import java.io.File;

public class SettingActivity extends BaseCMActivity {
    private TextView versionTextView;
    // Taps on the version label, counted for the environment switch
    int clickCount = 0;

    @Override
    public void initViews() {
        setToolbarTitle("设置");
        versionTextView = (TextView) findViewById(R.id.version_tev);
        // The version prefix is "ver." in release and " v" otherwise, so the label shows which
        // environment is active.
        if (Deployment.isRelease) {
            versionTextView.setText(getString(R.string.app_name) + " ver." + AppInfo.getVersionName(this));
        } else {
            versionTextView.setText(getString(R.string.app_name) + " v" + AppInfo.getVersionName(this));
        }
        // clickCount is a field of this instance and the listener never resets it, so a new
        // settings screen starts counting from zero.
        versionTextView.setOnClickListener(new EnvToggleListener(this));
    }

    public void logoutButtonOnclick(final View view) {
        clearCache();
        clearCookies();
        logout();
    }

    private void clearCache() {
        try {
            final File cacheDir = getApplicationContext().getCacheDir();
            if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                // Deletes each direct entry and then the cache directory itself; File.delete
                // removes only files and empty directories.
                for (File item : cacheDir.listFiles()) {
                    item.delete();
                }
                cacheDir.delete();
            }
            // Removes the WebView database files by name through Context.deleteDatabase.
            getApplicationContext().deleteDatabase("webview.db");
            getApplicationContext().deleteDatabase("webviewCache.db");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCookies() {
        try {
            CookieSyncManager.createInstance(getApplicationContext());
            final CookieManager cookieMgr = CookieManager.getInstance();
            cookieMgr.removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callServiceButtonOnclick(View view) {
        // ACTION_DIAL opens the dialer with the service number filled in, and the user still
        // places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.call_service_number)));
        startActivity(intent);
    }

    public void aboutUsButtonOnclick(View view) {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url", EndPoint.getAboutPage());
        startActivity(intent);
    }

    public void helpPageButtonOnclick(View view) {
        startActivity(new Intent(SettingActivity.this, HelpsActivity.class));
    }

    public void securityButtonOnclick(View view) {
        startActivity(new Intent(SettingActivity.this, SecurityActivity.class));
    }

    public void lawsButtonOnclick(View view) {
        startActivity(new Intent(SettingActivity.this, LawsActivity.class));
    }

    public void openqqButtonOnclick(View view) {

        // Puts a fixed string on the clipboard, then opens the contact web page.
        ClipboardUtils.copyToClipboard(this, "4000000000");
        Intent intent = new Intent(SettingActivity.this, CommonWebActivity.class);
        intent.putExtra("url", EndPoint.getQQPage());
        startActivity(intent);

    }

    public void openweixinButtonOnclick(View view) {
        // Follows the same pattern as openqqButtonOnclick, with a different clipboard string and
        // page.
        ClipboardUtils.copyToClipboard(this, "example_service");
        Intent intent = new Intent(SettingActivity.this, CommonWebActivity.class);
        intent.putExtra("url", EndPoint.getWeixinPage());
        startActivity(intent);
    }
}
