/*
 * Robolectric tests that drive real app screens through the Device rule. They cover a web page and
 * deep links while signed out, the message list of one signed-in user among two, and an article id
 * the content has none for. Each test starts its screen with device.start. It then checks only
 * visible effects: the started-activity queue, the shown texts, the web page, the last toast or
 * the signed-in user.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.ui.account.InputAccountActivity;
import com.telvevo.android.mm.ui.discover.ArticleActivity;
import com.telvevo.android.mm.ui.me.message.MessageListActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules jobs 32, 37, 38, 41 and 42 rest on: sessions, per-user messages, unknown content, routes. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {
    /**
     * JUnit creates a new test-class instance for each test method, so each test gets its own
     * Device.
     */
    @Rule
    public final Device device = new Device();

    /**
     * The shadow application hands back the oldest activity intent not yet taken, or null when
     * none is left. Each call consumes one intent, so the loop below sees exactly the one started
     * by each route.
     */
    private Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signedOut_growthPageAsksToSignIn_routesBehindSignInGoToSignIn_badIdsAndRegisteredMarkIgnored() throws Exception {
        Activity web = device.start(new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", EndPoint.getAccountGrowthPage()));
        WebView view = (WebView) web.findViewById(R.id.common_webview);
        // With no user signed in, the page request must carry no Authorization header, so no
        // session token is sent.
        assertFalse(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("Authorization"));
        // The page must show its sign-in prompt instead of the account level.
        assertTrue(Device.webPage(view).contains("请先登录后查看账户等级"));

        // Each route is fed to the page's WebViewClient as a tapped link would be. Both must open
        // the sign-in screen instead of their own target.
        for (String route : new String[]{"mm://feedback", "mm://accounts/growth"}) {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, route);
            assertEquals(route, InputAccountActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
        // Neither of these two links may start any activity, so the single null check below covers
        // both calls.
        DeepLinkHandler.handleUrl(web, "mm://articles/latest");
        DeepLinkHandler.handleUrl(web, "mm://specials/");
        assertNull(nextIntent());
        // the payment page's 完成 link, signed out: nothing to mark
        DeepLinkHandler.handleUrl(web, "mm://payments/is_registered");
        // The link goes through both entry points. App.getUser must still be null afterwards, so
        // neither call signs anyone in.
        MMSchemaUtil.process(web, "mm://payments/is_registered");
        assertNull(com.telvevo.android.mm.App.getUser());
    }

    @Test
    public void messagesAreOnlyTheSignedInUsers() throws Exception {
        // Two users sign in in turn, and each gets one private message. The second user stays
        // signed in when the list opens.
        User other = device.signIn("13700000001");
        device.backend.content.postMessage(other.id, "他人的私信", "不应被别人看到。", "");
        User me = device.signIn("13700000002");
        device.backend.content.postMessage(me.id, "我的私信", "给我的。", "");

        Activity messages = device.start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
        List<String> shown = Device.texts(messages);
        // The list must hold the signed-in user's own message and also the system notice, while
        // the first user's message stays out.
        assertTrue(shown.toString(), shown.contains("我的私信") && shown.contains("系统升级公告"));
        assertFalse(shown.toString(), shown.contains("他人的私信"));
        // The backend still counts the other user's message as unread (1), so opening the list did
        // not mark it read for the wrong user.
        assertEquals(1, device.backend.content.unread(other.id, 1));
    }

    @Test
    public void unknownArticleIsRefusedWithItsMessage() {
        // The screen is asked for an id the content has no article for. It must show the backend's
        // refusal as a toast and none of a known article's text.
        Activity article = device.start(new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("id", "99"));
        assertEquals("请求的内容不存在", Device.popToast());
        assertFalse(Device.texts(article).contains("读懂年化收益率"));
    }
}
