/*
 * Checks that the discover tab's featured pages open the right screens and that its history menu
 * lists past items, with each step driven through the Device rule. The order of steps matters. The
 * tab is switched and the view settled before the pager is read. The special's first card is
 * tapped before the pager moves to its second page. An extra history entry is added to the
 * backend's seeded "featured" list only just before the menu opens, so the history screen loads it
 * while the earlier pages do not.
 */
package com.telvevo.android.mm.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.discover.ArticleActivity;
import com.telvevo.android.mm.ui.discover.DiscoverHistoryActivity;
import com.telvevo.android.mm.ui.discover.SpecialActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 37: the discover tab: featured pages open a special and an article; the past activities. */
@RunWith(RobolectricTestRunner.class)
public class ContentDiscoverJobTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void featuredPagesOpenSpecialAndArticle_historyListsPastActivities() {
        Activity main = device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        device.settle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // Two featured items give two pages; any extra seeded item would change this count.
        assertEquals(2, pager.getAdapter().getCount());

        // page 1: the special, whose cards lead to their products and articles
        device.tap(pager.getChildAt(0));
        Activity special = device.next();
        assertEquals(SpecialActivity.class, special.getClass());
        assertTrue(Device.texts(special).toString(), Device.texts(special).contains("春季理财专题"));
        LinearLayout cards = (LinearLayout) special.findViewById(R.id.container);
        assertEquals(3, cards.getChildCount());
        device.tap(cards.getChildAt(0).findViewById(R.id.featured_imv));
        Intent product = Device.asked(ProductDetailActivity.class);
        // The first of the three cards leads to product 102, passed as a string extra.
        assertEquals("102", product.getStringExtra("productId"));

        // page 2: the article, its text shown in the page
        pager.setCurrentItem(1);
        // Settling after the page change makes the second page a laid-out child, so getChildAt(1)
        // below finds it.
        device.settle();
        device.tap(pager.getChildAt(1));
        Activity article = device.next();
        assertEquals(ArticleActivity.class, article.getClass());
        assertTrue(Device.texts(article).toString(), Device.texts(article).contains("读懂年化收益率"));
        // Robolectric's WebView shadow keeps the data of the last loadData call, so the article
        // body is checked as the HTML handed to the view rather than as rendered text.
        String html = shadowOf((android.webkit.WebView) article.findViewById(R.id.common_webview)).getLastLoadData().data;
        assertTrue(html, html.contains("年化收益率是把一段时间的收益折算成一年的比率"));

        // menu 历史活动: the past activities, each opening its link, one of them without a picture
        @SuppressWarnings("unchecked")
        java.util.List<Object> seeded = (java.util.List<Object>) device.backend.seed.get("featured");
        // Added to the live seed list with no picture field, so the history list has to show a row
        // with only a title and a summary; days_ago 60 places it in the past.
        seeded.add(backend.Backend.obj("id", 9, "place", "history", "title", "往期沙龙", "summary", "无图", "url", "mm://articles/2", "days_ago", 60));
        shadowOf(main).clickMenuItem(2);
        Activity history = device.next();
        assertEquals(DiscoverHistoryActivity.class, history.getClass());
        assertTrue(Device.texts(history).toString(), Device.texts(history).containsAll(java.util.Arrays.asList("去年双十一活动", "往期沙龙")));
        ListView list = (ListView) history.findViewById(android.R.id.list);
        // performItemClick with position 0 and that row's item id fires the list's item listener
        // the way a tap on the row would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity past = device.next();
        assertEquals(ArticleActivity.class, past.getClass());
        assertTrue(Device.texts(past).toString(), Device.texts(past).contains("去年双十一活动回顾"));
    }
}
