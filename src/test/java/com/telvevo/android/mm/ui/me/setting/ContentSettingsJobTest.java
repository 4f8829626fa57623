/*
 * Exercises the Me tab's content and settings screens. These are the growth and help pages, the
 * settings rows, the hidden environment switch, logout, and feedback. Before each test, a user is
 * signed in and the main screen is opened on its fourth tab. A helper takes the next started
 * screen, requires it to be the shared web screen loaded with an expected address, and returns the
 * page text for content checks. Static deployment flags changed by the switch test are put back
 * before it ends.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.Deployment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Accounts;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 38, 39 and 41: the growth and help pages, the settings screen, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ContentSettingsJobTest {
    @Rule
    public final Device device = new Device();
    private Activity main;

    @Before
    public void boot() throws Exception {
        device.signIn("13700000039");
        // main is shared by the tests, which all start from this tab.
        main = device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        device.settle();
    }

    /** Opens the next screen, which must be a web page of the given address, and returns what it shows. */
    private String nextPage(String url) throws Exception {
        Activity web = device.next();
        assertTrue(web.getClass().getName(), web instanceof CommonWebActivity);
        WebView view = (WebView) web.findViewById(R.id.common_webview);
        // Comparing the last loaded URL shows which endpoint the row chose, independent of what
        // the page contains.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        return Device.webPage(view);
    }

    @Test
    public void growthPageShowsLevelFromInvestments_helpPage() throws Exception {
        Accounts.User user = device.backend.accounts.byUsername("13700000039");
        // The order is recorded at the backend's current time, so the growth page computes its
        // level from this investment.
        device.backend.products.recordOrder(101, user, 2000000, device.backend.now());
        device.tap(main.findViewById(R.id.account_growth_view));
        String growth = nextPage(EndPoint.getAccountGrowthPage());
        assertTrue(growth, growth.contains("当前等级：V1") && growth.contains("距离V2还需投资：30000.00元"));

        device.tap(main.findViewById(R.id.help_view));
        assertTrue(nextPage(EndPoint.getHelpPage()).contains("帮助中心"));
    }

    @Test
    public void settingRowsOpenPagesDialAndCopy() throws Exception {
        // The right icon on the Me tab opens the settings screen.
        device.tap(main.findViewById(R.id.righticon_view));
        Activity setting = device.next();
        assertEquals(SettingActivity.class, setting.getClass());

        device.tap(setting, "关于我们");
        assertTrue(nextPage(EndPoint.getAboutPage()).contains("关于我们"));

        device.tap(setting, "法律法规");
        Activity laws = device.next();
        assertEquals(LawsActivity.class, laws.getClass());
        device.tap(laws, "指导意见");
        assertTrue(nextPage(EndPoint.getLawsHelpGuideLinePage()).contains("指导意见"));
        device.tap(laws, "管理办法");
        assertTrue(nextPage(EndPoint.getLawsHelpRegulationActivitiesPage()).contains("管理办法"));
        device.tap(laws, "借贷规定");
        assertTrue(nextPage(EndPoint.getLawsHelpRegulationLoanPage()).contains("借贷规定"));

        device.tap(setting, "客服电话");
        // Dialling is a started intent, not a screen change, so it is read from the application's
        // started-activity queue.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + setting.getString(R.string.call_service_number), dial.getDataString());

        ClipboardManager clip = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        device.tap(setting, "QQ客服");
        // Each customer-service row first copies its account id to the clipboard, then opens its
        // web page.
        assertEquals("4000000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(nextPage(EndPoint.getQQPage()).contains("QQ客服"));
        device.tap(setting, "微信公众号");
        assertEquals("example_service", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(nextPage(EndPoint.getWeixinPage()).contains("微信客服"));
    }

    @Test
    public void tenVersionTapsSwitchToRelease_logoutEndsSession() throws Exception {
        device.tap(main.findViewById(R.id.righticon_view));
        Activity setting = device.next();
        // The flag is saved because the environment switch may change it, and it must be restored
        // for later tests.
        boolean checkSign = Deployment.supportCheckSignKey;
        for (int i = 0; i < 9; i++) {
            device.tap(setting.findViewById(R.id.version_tev));
        }
        assertFalse(Deployment.isRelease);
        // Nine taps change nothing; the tenth flips isRelease on and shows the switch toast.
        device.tap(setting.findViewById(R.id.version_tev));
        assertTrue(Deployment.isRelease);
        assertEquals("临时切换到正式环境", Device.popToast());
        // Endpoints are built from isRelease when called, so the about page address now points at
        // the production host.
        assertEquals("https://www.finance.example/mm/about/", EndPoint.getAboutPage());
        // Switching environments also ends the session.
        assertFalse(App.isLoggedIn());
        // the stand-in plays the test server only
        Deployment.isRelease = false;
        // Both flags are static and would leak into later tests in the same process if left
        // changed.
        Deployment.supportCheckSignKey = checkSign;
        assertEquals(MainActivity.class, device.next().getClass());

        device.signIn("13700000040");
        setting = device.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Logging out finishes the settings screen and returns to the main screen.
        device.tap(setting, "退出登录");
        assertFalse(App.isLoggedIn());
        assertTrue(setting.isFinishing());
        assertEquals(MainActivity.class, device.next().getClass());
    }

    @Test
    public void feedbackIsStored_emptyTextRefused() throws Exception {
        device.tap(main.findViewById(R.id.righticon_view));
        device.tap(device.next(), "帮助中心");
        Activity helps = device.next();
        assertEquals(HelpsActivity.class, helps.getClass());
        device.tap(helps, "意见反馈");
        Activity feedback = device.next();
        assertEquals(FeedbackActivity.class, feedback.getClass());

        // Whitespace-only feedback is refused like empty text, and no issue is stored.
        Device.type(feedback, R.id.feedback_edt, "   ");
        device.tap(feedback, "提交");
        assertEquals("请填写反馈内容", Device.popToast());
        assertTrue(device.backend.content.issues.isEmpty());

        Device.type(feedback, R.id.feedback_edt, "希望增加夜间模式");
        device.tap(feedback, "提交");
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(Device.find(done.getWindow().getDecorView(), "提交成功") != null);
        device.tap(Device.find(done.getWindow().getDecorView(), "确定"));
        assertTrue(feedback.isFinishing());
        Map<String, Object> issue = device.backend.content.issues.get(0);
        // The stored content is the typed text followed by a line naming the app version.
        assertTrue(String.valueOf(issue.get("content")).startsWith("希望增加夜间模式\n(from android v"));
        // The issue is tied to the user signed in by boot.
        assertEquals(device.backend.accounts.byUsername("13700000039").id, issue.get("user_id"));
    }
}
