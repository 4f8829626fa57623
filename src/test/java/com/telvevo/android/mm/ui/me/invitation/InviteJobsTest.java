/*
 * Covers invitations, sharing, QR scanning, push binding and a photo link on a Robolectric device,
 * with share and push classes whose static fields the tests set and read. The invite tests load
 * the invite page under the user's invite code, share it through the share sheet and read the
 * invitee list. The share tests set ShareAction.outcome to error or cancel, and shutdown resets it
 * after every test. The scan tests build NV21 preview frames holding a ZXing QR code and feed them
 * through the camera shadow; the rest check the push account on sign-in and logout and a photo
 * deep link.
 */
package com.telvevo.android.mm.ui.me.invitation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.ui.account.AccountJobsTest;
import com.telvevo.android.mm.ui.account.InputAccountActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.ui.tab.HomeJobsTest;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.vender.photoview.PhotoViewActivity;
import com.telvevo.android.mm.widget.zxing.MipcaCaptureActivity;
import com.telvevo.android.mm.wxapi.UmengSharedActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Accounts;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 36: invite friends from the home or 我 tab, share the invite page, see who signed up. Job 4:
 * scan a QR code from the home tab. Push binds the signed-in account; mm://photo shows a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {
    @Rule
    public final Device device = new Device();

    @After
    public void shutdown() {
        // outcome is static and outlives a test, so it goes back to RESULT for the next one.
        ShareAction.outcome = ShareAction.RESULT;
    }

    @Test
    public void invitePageSharesTheInviteCodeToWeChat() throws Exception {
        User me = device.signIn("13800000036");
        // The page URL carries the user's invite code; both tab entries and the shared link must
        // match it.
        String page = HomeJobsTest.BASE + "/mm/invite/?user_id=" + me.inviteCode;
        Activity main = HomeJobsTest.openHome(device);

        device.tap(main.findViewById(R.id.invite_view));
        Activity invite = device.next();
        assertEquals(InviteFriendActivity.class, invite.getClass());
        WebView web = (WebView) invite.findViewById(R.id.common_webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // tapLink clicks a link inside the web page, which opens the share sheet.
        device.tapLink(web, "立即分享");
        Activity sheet = device.next();
        assertEquals(UmengSharedActivity.class, sheet.getClass());
        device.tap(sheet.findViewById(R.id.share_weixin));

        // last holds the most recent share, so its platform, text, link and image can be checked.
        ShareAction shared = ShareAction.last;
        assertEquals(com.umeng.socialize.c.c.WEIXIN, shared.platform);
        assertEquals("邀请好友", shared.title);
        assertTrue(shared.text, shared.text.contains(me.inviteCode));
        assertEquals(page, shared.targetUrl);
        assertEquals("http://test.media.finance.example/seed/invite.png", shared.media.url);
        assertEquals("WEIXIN 分享成功", Device.popToast());
        // A successful share closes the sheet.
        assertTrue(sheet.isFinishing());

        // the 我 tab's entry opens the same page
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        device.settle();
        device.tap(main.findViewById(R.id.invite_view));
        Activity again = device.next();
        assertEquals(page, shadowOf((WebView) again.findViewById(R.id.common_webview)).getLastLoadedUrl());
    }

    @Test
    public void inviteesMenuListsOnlyTheFriendsWhoUsedTheCode() throws Exception {
        User me = device.signIn("13800000036");
        Accounts.User friend = device.backend.accounts.create("13900000001", "secret1");
        friend.nickname = "小王";
        // Only this account points back at the signed-in user through fromId; the second account
        // has no such link and must stay off the list.
        friend.fromId = me.id;
        device.backend.accounts.create("13900000002", "secret1").nickname = "小李";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class);
        intent.putExtra("url", HomeJobsTest.BASE + "/mm/invite/?user_id=" + me.inviteCode);
        Activity invite = device.start(intent);
        // The invite page counts the single invitee.
        assertTrue(Device.webPage((WebView) invite.findViewById(R.id.common_webview)).contains("已邀请 1 位好友"));

        // Title-bar action 1 opens the invite records page.
        tapAction(invite, 1, "邀请记录");
        Activity records = device.next();
        assertEquals(CommonWebActivity.class, records.getClass());
        String html = Device.webPage((WebView) records.findViewById(R.id.common_webview));
        // Invitees show by nickname and a phone number masked to its first three and last four
        // digits.
        assertTrue(html, html.contains("小王 139****0001"));
        assertFalse(html, html.contains("小李"));
    }

    @Test
    public void shareFailureKeepsTheSheet_cancelClosesIt() {
        // The sheet is started with only a title, so no image is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmengSharedActivity.class);
        intent.putExtra("title", "邀请好友");
        Activity sheet = device.start(intent);

        // ERROR makes the next share fail; the sheet stays open so another platform can be tried.
        ShareAction.outcome = ShareAction.ERROR;
        device.tap(sheet.findViewById(R.id.share_qq));
        assertEquals("QQ 分享失败", Device.popToast());
        assertFalse(sheet.isFinishing());
        // with no image given, the app's icon goes with the share
        assertTrue(ShareAction.last.media.bitmap != null);

        // CANCEL reports a cancelled share and closes the sheet.
        ShareAction.outcome = ShareAction.CANCEL;
        device.tap(sheet.findViewById(R.id.share_pengyouquan));
        assertEquals("WEIXIN_CIRCLE 分享取消", Device.popToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void weChatReplyShowsItsOutcome() {
        int[] codes = {0, -2, -4, -5};
        String[] texts = {"成功", "已取消", "已拒绝", "未知错误"};
        for (int i = 0; i < codes.length; i++) {
            Intent reply = new Intent(RuntimeEnvironment.getApplication(), com.telvevo.android.mm.wxapi.WXEntryActivity.class);
            reply.putExtra(com.umeng.socialize.weixin.view.WXCallbackActivity.EXTRA_ERR_CODE, codes[i]);
            // Each reply starts a new entry screen, which shows its toast and finishes at once.
            Activity entry = device.start(reply);
            assertEquals(texts[i], Device.toast());
            assertTrue(entry.isFinishing());
        }
    }

    /** Taps the action with the given id and title in a screen's title bar. */
    private void tapAction(Activity screen, int id, String title) {
        Toolbar bar = (Toolbar) screen.findViewById(R.id.navigation_bar);
        // The title is checked first, so a changed menu fails here instead of tapping the wrong
        // action.
        assertEquals(title, String.valueOf(bar.getMenu().findItem(id).getTitle()));
        // performIdentifierAction runs the item's handler as a tap would; settle then lets any
        // started screen or request happen.
        bar.getMenu().performIdentifierAction(id, 0);
        device.settle();
    }

    private void tapScan(Activity main) {
        tapAction(main, 1, "扫码");
    }

    /** A preview frame (NV21) of the camera's size, showing a QR code of the text in its middle, or nothing. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter of the
        // pixels, so width × height × 3 / 2 bytes: 640 × 480 gives 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 everywhere is mid-grey luma with neutral chroma, a blank frame with no code.
        Arrays.fill(nv21, (byte) 128);
        if (text != null) {
            // The code is half the shorter side and centred; only luma bytes, the first width ×
            // height, are written, 16 for dark modules and 235 for light ones, the limits of
            // video-range luma.
            int side = Math.min(size.width, size.height) / 2;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2, top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Luma is row-major, so pixel (left + x, top + y) sits at (top + y) × width +
                    // left + x.
                    nv21[(top + y) * size.width + left + x] = code.get(x, y) ? (byte) 16 : (byte) 235;
                }
            }
        }
        return nv21;
    }

    /** The camera hands a frame to the one-shot callback set now, which that frame uses up. */
    private void show(Camera camera, byte[] frame) {
        // Delivers the frame to the preview callback that the capture screen set.
        shadowOf(camera).invokePreviewCallback(frame);
        // Clearing the callback acts as a one-shot callback used up, so the next frame reaches
        // only a callback the screen sets again.
        camera.setOneShotPreviewCallback(null);
        device.settle();
    }

    @Test
    public void scanFollowsTheLinkOfTheFirstFrameWithACode() throws Exception {
        // Camera permission is granted first, so the scanner opens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = HomeJobsTest.openHome(device);
        tapScan(main);
        Activity capture = device.next();
        assertEquals(MipcaCaptureActivity.class, capture.getClass());
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // Iterating a copy keeps the loop valid even if a callback changes the holder's list;
        // calling surfaceCreated starts the preview as a real surface would.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(preview.getHolder());
        }
        // The capture screen's private camera field is read by reflection so frames can be fed to
        // it.
        Camera camera = ReflectionHelpers.getField(capture, "camera");

        // A blank frame leaves the scanner open, while a frame holding a code finishes it.
        show(camera, frame(camera, null));
        assertFalse(capture.isFinishing());
        show(camera, frame(camera, "mm://products/101"));
        assertTrue(capture.isFinishing());

        device.returnResult(capture, main);
        Intent followed = Device.asked(ProductDetailActivity.class);
        assertEquals("101", followed.getStringExtra("productId"));
    }

    /** Whether the app asked for the scanner since the last look. */
    private static boolean scannerAsked() {
        boolean asked = false;
        // Drains every started-activity intent queued since the last call, so each call sees only
        // new requests.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            asked |= i.getComponent() != null && i.getComponent().getClassName().equals(MipcaCaptureActivity.class.getName());
        }
        return asked;
    }

    @Test
    public void scanWithoutCameraPermissionAsksForIt() {
        Activity main = HomeJobsTest.openHome(device);
        tapScan(main);
        // Without permission the tap shows a toast and requests CAMERA alone.
        assertEquals("调用摄像头权限已经被系统禁止", Device.popToast());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Denying opens no scanner; granting on a later tap opens it.
        device.answerPermissions(main, false);
        assertFalse(scannerAsked());

        tapScan(main);
        device.answerPermissions(main, true);
        assertTrue(scannerAsked());
    }

    @Test
    public void signInBindsThePushAccount_logoutUnbindsIt() {
        device.backend.accounts.create("13800000037", "secret1");
        // boundAccount is static, so it is cleared first to observe the binding this sign-in
        // makes.
        CloudPushService.boundAccount = null;
        Activity input = device.start(new Intent(RuntimeEnvironment.getApplication(), InputAccountActivity.class));
        Device.type(input, R.id.usernameEdt, "13800000037");
        device.tap(input, "下一步");
        Activity signIn = device.next();
        Device.type(signIn, R.id.passwordEdt, "secret1");
        // the title reads 登录 too: tap the button
        AccountJobsTest.press(device, signIn, "登录");
        assertEquals("13800000037", CloudPushService.boundAccount);

        ((BaseCMActivity) HomeJobsTest.openHome(device)).logout();
        // Logging out from the home screen clears the bound account.
        assertNull(CloudPushService.boundAccount);
    }

    @Test
    public void photoLinkShowsThePicture() throws Exception {
        Activity main = HomeJobsTest.openHome(device);
        // The picture URI is URL-encoded as a query value, so its own colon and slashes stay
        // inside the uri parameter.
        DeepLinkHandler.handleUrl(main, "mm://photo?uri=" + URLEncoder.encode("http://test.media.finance.example/seed/invite.png", "UTF-8"));
        Activity photo = device.next();
        assertEquals(PhotoViewActivity.class, photo.getClass());
        ImageView image = (ImageView) photo.findViewById(R.id.photo_view);
        // The picture arrives later, so waitFor polls until a bitmap drawable is set.
        assertTrue(device.waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
