/*
 * Signs a user in, posts one private message for that user and one notice for everyone on the
 * backend, then walks from the fourth main tab into the message list. It checks that showing each
 * page zeroes that page's unread count and clears its badge, both on the backend and in the local
 * BadgeUtils state. It then checks that tapping the first private row opens the product detail
 * screen for the message's link.
 */
package com.telvevo.android.mm.ui.me.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.util.BadgeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 32: the message centre from the Me tab: private messages and notices, links, badges. */
@RunWith(RobolectricTestRunner.class)
public class ContentMessagesJobTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void bothPagesList_tapFollowsLink_badgesClear() throws Exception {
        User user = device.signIn("13700000032");
        // The private message carries a link to product 101. The notice links to product 102, so
        // the final assertion can tell which row was followed.
        device.backend.content.postMessage(user.id, "到账提醒", "您的投资已到账。", "mm://products/101");
        device.backend.content.postNotice("维护通知", "今晚系统维护。", "mm://products/102");

        // Tab index 3 is the one holding the message icon. settle() lets the tab's loads finish
        // before the badges are read.
        Activity main = device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        device.settle();
        // Both local badges must start set, or the clearing checked below would prove nothing.
        assertTrue("badges on before", BadgeUtils.isBadgeAchieved(0) && BadgeUtils.isBadgeAchieved(1));
        device.tap(main.findViewById(R.id.lefticon_view));
        Activity messages = device.next();
        assertEquals(MessageListActivity.class, messages.getClass());

        assertTrue(Device.texts(messages).toString(), Device.texts(messages).contains("到账提醒"));
        // Opening the list shows the private page first. By then unread kind 1 has dropped to 0
        // and badge 0 is cleared, so the page pairs unread kind 1 with badge 0.
        assertEquals(0, device.backend.content.unread(user.id, 1));
        assertFalse(device.backend.badges.get(user.id, 0));

        device.tap(messages.findViewById(R.id.tab_two_view));
        assertTrue(Device.texts(messages).toString(), Device.texts(messages).contains("维护通知"));
        // Switching to the second page reverses the pairing: unread kind 0 goes to 0 and badge 1
        // clears.
        assertEquals(0, device.backend.content.unread(user.id, 0));
        assertFalse(device.backend.badges.get(user.id, 1));
        assertFalse(BadgeUtils.isBadgeAchieved(0) || BadgeUtils.isBadgeAchieved(1));

        // the private page's row opens its link
        ListView list = (ListView) ((MessageListActivity) messages).fragments.get(0).getView().findViewById(android.R.id.list);
        // The click passes the row view, position 0 and that row's item id, as a real tap would,
        // so the page's item listener runs.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent next = Device.asked(ProductDetailActivity.class);
        // "101" is the product id taken from the private message's link, not from the notice.
        assertEquals("101", next.getStringExtra("productId"));
    }
}
