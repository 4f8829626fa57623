/*
 * Drives the profile screen end to end and checks that every edit reaches the backend user record.
 * A helper writes a blank JPEG of the asked size to the file a camera or crop intent names, and
 * returns the same bytes. The test uses them to confirm the media host serves the upload byte for
 * byte. The single test runs in a fixed order. First comes the portrait (permission refusal,
 * grant, pick, crop, upload), then nickname, gender, e-mail and inviter. Last come the
 * invitee-records and risk pages, with the risk badge hidden once its page has been visited.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.Accounts;
import device.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 33: the profile from the 我 tab's portrait row: a new portrait, nickname, gender, e-mail, inviter. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    @Rule
    public final Device device = new Device();

    /** What the camera or the crop app does: writes a picture of the size asked to the file asked. */
    private static byte[] picture(Uri to, int width, int height) throws Exception {
        // The JPEG is encoded once into memory. The same array is written to the file and
        // returned, so the caller compares exactly what was on disk.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // The crop intent's output Uri is a file Uri. Its path is where the app expects the
        // cropped picture.
        Files.write(new File(to.getPath()).toPath(), out.toByteArray());
        return out.toByteArray();
    }

    @Test
    public void job33_newPortraitAndEditsReachTheServer() throws Exception {
        // The friend is created first so that its invite code exists when it is typed into the
        // inviter screen near the end.
        Accounts.User friend = device.backend.accounts.create("13800000331", "secret1");
        Accounts.User me = device.backend.accounts.create("13800000033", "secret1");
        me.paymentAccount = "6000000033";
        me.ebankCard = "6222000000000033";
        device.backend.ledger.bindCard(me.id, 102, "6222020000000033");
        device.signIn(me);
        Activity main = PaymentJobsTest.meTab(device);
        device.tap(main.findViewById(R.id.portrait_view));
        Activity profile = device.next();
        assertEquals(ProfileActivity.class, profile.getClass());
        // A fresh profile shows the phone, the default gender text and the empty-inviter text.
        device.textsWith(profile, "13800000033", "男", "无");

        // portrait: from the gallery (after the storage permission it asks for), then cropped
        device.tap(profile.findViewById(R.id.portrait_view));
        // Tapping the portrait row opens a chooser dialog. Its album button starts the gallery
        // flow.
        View album = ShadowDialog.getLatestDialog().findViewById(R.id.album_btn);
        device.tap(album);
        // Before storage permission is granted, the album button only shows a refusal toast. After
        // answerPermissions grants it, the same tap sends the pick intent.
        assertEquals("存储文件权限已经被系统禁止", Device.popToast());
        device.answerPermissions(profile, true);
        device.tap(album);
        Intent pick = Device.requested();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a media content Uri makes the app ask for a crop of that picture next.
        device.returnResult(profile, pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = Device.requested();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // outputX and outputY default to 0 if absent. The picture is written at the size the crop
        // intent asks for, as a crop app would.
        byte[] cropped = picture((Uri) crop.getParcelableExtra("output"), crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0));
        device.returnResult(profile, crop, Activity.RESULT_OK, new Intent());
        assertEquals("更新完成", Device.popToast());
        // After the upload succeeds, the backend user's imageUrl points under that user's avatar
        // folder.
        String url = me.imageUrl;
        assertTrue(url, url.startsWith("http://test.media.finance.example/avatars/" + me.id + "/"));
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
            // Equal bytes show the file reached the media host without being re-encoded.
            assertArrayEquals(cropped, served.toByteArray());
        }
        ImageView portrait = (ImageView) profile.findViewById(R.id.portrait_imv);
        // The portrait is loaded asynchronously, so the test waits until the image view holds a
        // bitmap 500 pixels wide.
        assertTrue(device.waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() == 500));

        device.tap(profile.findViewById(R.id.nickname_view));
        Activity nickname = device.next();
        Device.type(nickname, R.id.nickname_edt, "小林");
        device.tap(nickname, "确定");
        assertEquals("更新完成", Device.popToast());
        // Each edit screen is left with back so that later taps land on the profile again.
        device.back(profile);

        device.tap(profile.findViewById(R.id.gender_view));
        Activity gender = device.next();
        device.tap(gender.findViewById(R.id.female_view));
        device.tap(gender, "确定");
        device.back(profile);

        device.tap(profile.findViewById(R.id.email_view));
        Activity email = device.next();
        Device.type(email, R.id.emailaddress_edt, "lin@example.com");
        device.tap(email, "确定");
        device.back(profile);

        device.tap(profile.findViewById(R.id.inviter_view));
        Activity inviter = device.next();
        // The inviter is entered by invite code here. ProfileRulesTest enters one by phone.
        Device.type(inviter, R.id.feedback_edt, friend.inviteCode);
        device.tap(inviter, "提交");
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("补填邀请人成功", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The negative button of the success dialog also finishes the inviter screen.
        device.tap(done.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(inviter.isFinishing());
        device.back(profile);
        // Once set, the inviter row shows the friend's phone, not the invite code that was typed.
        device.textsWith(profile, "小林", "女", "lin@example.com", "13800000331");
        assertEquals("小林", me.nickname);
        // The backend stores the female choice as "f".
        assertEquals("f", me.gender);
        assertEquals("lin@example.com", me.email);
        assertEquals(friend.id, me.fromId);
        // The inviter row's arrow is hidden once an inviter exists.
        assertEquals(View.GONE, profile.findViewById(R.id.inviter_go_img).getVisibility());

        device.tap(profile.findViewById(R.id.inviterecord_view));
        Activity records = device.next();
        assertEquals(CommonWebActivity.class, records.getClass());
        // The invitee records open as a web page whose address carries the user's id as a query
        // parameter.
        assertEquals("http://test.finance.example/x/invitees/?user_id=" + me.id, records.getIntent().getStringExtra("url"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.risk_badge).getVisibility());
        device.tap(profile.findViewById(R.id.riskEstimate_view));
        Activity risk = device.next();
        assertEquals(CommonWebActivity.class, risk.getClass());
        assertEquals("风险评估", risk.getIntent().getStringExtra("title"));
        device.back(profile);
        // The risk badge is set to INVISIBLE, not GONE, after the risk page has been opened, so
        // the row keeps its layout.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.risk_badge).getVisibility());
    }
}
