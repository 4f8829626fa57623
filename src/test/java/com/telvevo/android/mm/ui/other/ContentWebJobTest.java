package com.telvevo.android.mm.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Picture;
import android.webkit.WebView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 42: web pages get the session's token header, and their mm:// commands do what they name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContentWebJobTest.PictureWebView.class)
public class ContentWebJobTest {
    @Rule
    public final Device device = new Device();

    /**
     * Robolectric's WebView has no page engine: it neither takes a size nor draws a page. This one
     * gives the blank picture of a page filling the space the screen gives the WebView.
     */
    @Implements(WebView.class)
    public static class PictureWebView extends ShadowWebView {
        @RealObject
        private WebView view;

        /**
         * Nothing is recorded between begin and end, so the picture is empty but has the parent
         * view's width and height, the space the screen gives the WebView.
         */
        @Implementation
        protected Picture capturePicture() {
            // The cast requires the WebView's parent to be a View.
            android.view.View area = (android.view.View) view.getParent();
            Picture p = new Picture();
            p.beginRecording(area.getWidth(), area.getHeight());
            p.endRecording();
            return p;
        }
    }

    @Before
    public void boot() throws Exception {
        // Every test starts signed in as this number, so App.getToken() holds the token that the
        // header checks compare with.
        device.signIn("13700000042");
    }

    private CommonWebActivity open(String url) {
        // The screen takes the page to load from the "url" extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", url);
        return (CommonWebActivity) device.start(i);
    }

    /** The page sends a link, as a WebView hands it to its client. */
    private void send(CommonWebActivity web, String url) {
        WebView view = (WebView) web.findViewById(R.id.common_webview);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        device.settle();
    }

    @Test
    public void pageLoadsWithToken_linksAndRoutesFollow_closeAndBackFinish() throws Exception {
        CommonWebActivity web = open(EndPoint.getAccountGrowthPage());
        WebView view = (WebView) web.findViewById(R.id.common_webview);
        // The expected value is the word JWT, a space and the session token.
        assertEquals("JWT " + App.getToken(), shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(Device.webPage(view), Device.webPage(view).contains("当前等级：V0"));

        // a plain link stays in the page, still with the token
        send(web, EndPoint.getHelpPage());
        // The help page is on the app's own host, so loading it again keeps the header.
        assertEquals(EndPoint.getHelpPage(), shadowOf(view).getLastLoadedUrl());
        assertEquals("JWT " + App.getToken(), shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
        // a link to another host, or a screen opened on one, goes without it
        send(web, "http://other.example/page/");
        assertEquals("http://other.example/page/", shadowOf(view).getLastLoadedUrl());
        assertFalse(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("Authorization"));
        WebView elsewhere = (WebView) open("https://other.example/").findViewById(R.id.common_webview);
        assertFalse(shadowOf(elsewhere).getLastAdditionalHttpHeaders().containsKey("Authorization"));

        // A products route opens the detail screen and passes the id after the slash as the
        // "productId" string extra, here "103".
        send(web, "mm://products/103");
        Intent product = Device.asked(ProductDetailActivity.class);
        assertEquals("103", product.getStringExtra("productId"));

        // The browser route carries its target URL-encoded in the uri parameter and opens it in a
        // new CommonWebActivity instead of this WebView.
        send(web, "mm://browser?uri=" + URLEncoder.encode(EndPoint.getAboutPage(), "UTF-8"));
        Activity about = device.next();
        assertEquals(CommonWebActivity.class, about.getClass());
        assertEquals(EndPoint.getAboutPage(), shadowOf((WebView) about.findViewById(R.id.common_webview)).getLastLoadedUrl());

        // a file field on the page: the picked picture goes back to the page
        final android.net.Uri[][] picked = new android.net.Uri[1][];
        // The callback's Uri array is stored in a one-slot array because a lambda can only assign
        // through an effectively final reference.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, v -> picked[0] = v, null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the photo as data must give the callback an array whose first
        // element is that photo.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);

        // Both back and close finish the screen; close is tried on a fresh screen because the
        // first one is already finishing.
        send(web, "mm://back");
        assertTrue(web.isFinishing());
        CommonWebActivity other = open(EndPoint.getHelpPage());
        send(other, "mm://close");
        assertTrue(other.isFinishing());
    }

    @Test
    public void captureAsksForStorageThenSavesToGallery() throws Exception {
        // The same capture is sent twice. Without storage permission the first only shows the
        // refusal toast; once permission is granted the second saves the picture.
        CommonWebActivity web = open(EndPoint.getHelpPage());
        // The query gives the region as x, y, w and h, here 100 wide and 50 high from the origin.
        send(web, "mm://capture?x=0&y=0&w=100&h=50");
        assertEquals("存储权限已经被系统禁止", Device.popToast());
        device.answerPermissions(web, true);

        send(web, "mm://capture?x=0&y=0&w=100&h=50");
        assertEquals("截屏成功，已经保存到相册", Device.popToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be a media-scanner request, and a file length above zero at its
        // path shows the image was written.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getDataString(), new File(scan.getData().getPath()).length() > 0);
    }
}
