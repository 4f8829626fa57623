/*
 * Checks the rules behind the profile edits. A malformed or empty e-mail is refused and nothing is
 * stored. The inviter can be set once, and a second screen cannot replace it. Once the backend has
 * a name and id card, the inviter and gender rows stop opening editors. The media host accepts a
 * signed upload form only unaltered, only for the signed key, and only before time moves on.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.Constants;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.UploadParams;
import com.telvevo.android.mm.model.User;
import com.telvevo.framework.util.HttpRequester;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Accounts;
import device.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules job 33 rests on: e-mail format, gender locked by the id card, the inviter set once, signed uploads. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void malformedEmailIsRefusedWithTheAppsMessage() throws Exception {
        User user = device.signIn("13800000034");
        // The signed-in user is handed to the e-mail screen as an intent extra.
        Activity email = device.start(new Intent(RuntimeEnvironment.getApplication(), SetEmailAddressActivity.class).putExtra("user", user));
        // Both a domain without a dot-suffix and an empty field get the same toast.
        for (String typed : new String[]{"lin@example", ""}) {
            Device.type(email, R.id.emailaddress_edt, typed);
            device.tap(email, "确定");
            assertEquals("邮箱格式不正确，请重新输入", Device.popToast());
        }
        assertFalse(email.isFinishing());
        // Neither refused entry reaches the backend, whose e-mail stays null.
        assertNull(device.backend.accounts.users.get(user.id).email);
    }

    @Test
    public void inviterIsSetOnceAndGenderFollowsTheIdCard() throws Exception {
        Accounts.User friend = device.backend.accounts.create("13800000351", "secret1");
        Accounts.User me = device.backend.accounts.create("13800000035", "secret1");
        device.signIn(me);
        Activity apply = device.start(new Intent(RuntimeEnvironment.getApplication(), PatchInviterApplyActivity.class));
        device.tap(apply, "提交");
        // An empty field is refused before any lookup. A phone with no account gets a different
        // toast.
        assertEquals("请填写邀请人手机或邀请码", Device.popToast());
        Device.type(apply, R.id.feedback_edt, "13900000000");
        device.tap(apply, "提交");
        assertEquals("邀请人不存在", Device.popToast());
        Device.type(apply, R.id.feedback_edt, friend.phone);
        device.tap(apply, "提交");
        assertEquals(friend.id, me.fromId);
        // a second screen, opened before the first one was sent
        Activity again = device.start(new Intent(RuntimeEnvironment.getApplication(), PatchInviterApplyActivity.class));
        Device.type(again, R.id.feedback_edt, "13800000035");
        device.tap(again, "提交");
        assertEquals("已填写过邀请人", Device.popToast());
        assertEquals(friend.id, me.fromId);

        // Name and id card are set directly on the backend user, so the profile loads them as a
        // verified identity.
        me.name = "林小";
        me.idCard = "110101199001011234";
        Activity profile = device.start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        device.textsWith(profile, "13800000351", "110101199001011234");
        assertEquals(View.GONE, profile.findViewById(R.id.inviter_go_img).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.gender_go_img).getVisibility());
        device.tap(profile.findViewById(R.id.inviter_view));
        device.tap(profile.findViewById(R.id.gender_view));
        // Neither tap opens a screen, so next() returns null: both the inviter and the gender are
        // locked.
        assertNull(device.next());
    }

    @Test
    public void mediaHostTakesOnlyTheFormsItSignedInTime() throws Exception {
        User user = device.signIn("13800000036");
        // The upload parameters come from the app's own endpoint for the file name me.jpg. They
        // hold the key, content type, policy and signature that the form must send back.
        UploadParams params = Device.getJson(EndPoint.getUploadToOSSUrl("me.jpg"), UploadParams.class);
        File photo = File.createTempFile("portrait", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Map<String, String> form = new HashMap<>();
        form.put("key", params.key);
        form.put("Content-Type", params.contentType);
        form.put("policy", params.policy);
        form.put("signature", params.signature);
        form.put("OSSAccessKeyId", params.OSSAccessKeyId);
        HttpRequester requester = new HttpRequester();

        Map<String, String> forged = new HashMap<>(form);
        // The signature keeps its length but differs from the real one, so the host must reject
        // it.
        forged.put("signature", params.signature.substring(1) + "A");
        assertFalse(requester.uploadMultipart(Constants.getBaseMediaUrl(), forged, Collections.singletonList(photo)));
        Map<String, String> elsewhere = new HashMap<>(form);
        // A key in another user's avatar folder falls outside what the policy signed, so it is
        // refused even with a valid signature.
        elsewhere.put("key", "avatars/" + (user.id + 1) + "/me.jpg");
        assertFalse(requester.uploadMultipart(Constants.getBaseMediaUrl(), elsewhere, Collections.singletonList(photo)));

        assertTrue(requester.uploadMultipart(Constants.getBaseMediaUrl(), form, Collections.singletonList(photo)));
        try (InputStream in = new URL(Constants.getUploadFileUrl(params.key)).openStream()) {
            byte[] served = new byte[16];
            // The served file is exactly the five bytes written. The 16-byte buffer leaves room to
            // show no extra bytes follow.
            assertEquals(5, in.read(served));
            assertArrayEquals(Files.readAllBytes(photo.toPath()), java.util.Arrays.copyOf(served, 5));
        }
        device.backend.advanceDays(1);
        // The same form that succeeded is refused after the backend clock moves one day, so the
        // signed policy has a time limit.
        assertFalse(requester.uploadMultipart(Constants.getBaseMediaUrl(), form, Collections.singletonList(photo)));
    }
}
