/*
 * Hosts four bottom tabs in a FragmentTabHost and keeps each tab's icon and title color in step
 * with the selected tab. onCreate builds every tab from parallel arrays indexed by the TAB_
 * constants, and TabChangeListener restyles the bar on each switch. A tab requested in a new
 * intent is applied on the next onStart. Pressing back clears the logged-in flag, calls finishAll
 * and posts a token refresh, whose result is stored in App, HttpRequester and preferences.
 */
package com.telvevo.android.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.ActivityStack;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.ui.tab.DiscoverTabFragment;
import com.telvevo.android.mm.ui.tab.HomeTabFragment;
import com.telvevo.android.mm.ui.tab.MeTabFragment;
import com.telvevo.android.mm.ui.tab.ProductTabFragment;
import com.telvevo.android.mm.util.AnimatorUtil;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.framework.util.HttpRequester;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseCMActivity {

	/**
	 * These indexes address tabTitles, both icon arrays and tabFragments alike, so those arrays
	 * must keep the same order and length.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_INVEST = 1;
	public static final int TAB_DISCOVER = 2;
	public static final int TAB_ME = 3;
	public static final String PAGE_FLAG_KEY = "pageFlag";

	FragmentTabHost tabHost;

	/**
	 * The titles also serve as tab ids, which FragmentTabHost uses as fragment tags;
	 * getProductTabFragment looks up the invest fragment by this text.
	 */
	private String[] tabTitles = { "首页", "投资", "发现", "我" };
	private int[] normalIcons = {
			R.drawable.tab_ic_home_48_normal,
			R.drawable.tab_ic_invest_48_normal,
			R.drawable.tab_ic_discover_48_normal,
			R.drawable.tab_ic_user_48_normal};
	private int[] selectedIcons = {
			R.drawable.tab_ic_home_48_selected,
			R.drawable.tab_ic_invest_48_selected,
			R.drawable.tab_ic_discover_48_selected,
			R.drawable.tab_ic_user_48_selected };
	private Class<?>[] tabFragments = { HomeTabFragment.class,
										ProductTabFragment.class, 
										DiscoverTabFragment.class,
										MeTabFragment.class };
	/**
	 * These are filled by createTabView during onCreate, so updateTabStyles must not run before
	 * the tabs are added.
	 */
	private ImageView[] tabIcons = new ImageView[normalIcons.length];
	private TextView[] tabTitleViews = new TextView[normalIcons.length];
	private TextView[] tabBadges = new TextView[normalIcons.length];
	private int selectedColor = 0 , normalColor = 0;
	
	/**
	 * Holds the tab asked for by the latest intent, or -1 when none is pending.
	 */
	private int pendingPage = -1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_selected_color);
		normalColor = ContextCompat.getColor(getApplicationContext(), R.color.common_gray);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup has to run before any addTab call; R.id.maincontent is the container for the
		// selected tab's fragment.
		tabHost.setup(this, getSupportFragmentManager(), R.id.maincontent);

		TabHost.TabSpec tabSpec;
		for (int i = 0; i < tabTitles.length; i++) {
			tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
					createTabView(i));
			tabHost.addTab(tabSpec, tabFragments[i], null);
		}
		tabHost.getTabWidget().setDividerDrawable(null);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		updateTabStyles(TAB_HOME, true);

	}

	/**
	 * Scans the attached fragments for the one tagged with the invest title. A fragment without a
	 * tag, or any other exception, ends the scan and returns null, and so does finding no match.
	 */
	private ProductTabFragment getProductTabFragment() {
		try {
			for(Fragment fragment : getSupportFragmentManager().getFragments()) {
				if(fragment.getTag().equals(tabTitles[TAB_INVEST])) {
					return (ProductTabFragment) fragment;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// This only records the page; onStart performs the switch.
		pendingPage = getIntent().getIntExtra(PAGE_FLAG_KEY, -1);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A requested page is shown once; later starts keep the tab the user is on.
		if(pendingPage != -1) {
			selectTab(pendingPage, false);
			pendingPage = -1;
		}
	}
	
	/**
	 * Gives each tab its normal icon and gray title, except selected, which gets its selected icon
	 * and color. When animation is true, selected must be a valid index, because its icon is
	 * bounced.
	 */
	void updateTabStyles(int selected, boolean animation) {
		for (int i = 0; i < tabTitles.length; i++) {
			if (i == selected) {
				tabIcons[i].setImageResource(selectedIcons[i]);
				tabTitleViews[i].setTextColor(selectedColor);
			} else {
				tabIcons[i].setImageResource(normalIcons[i]);
				tabTitleViews[i].setTextColor(normalColor);
			}
		}
		if (animation) {
			AnimatorUtil.bounce(tabIcons[selected]).start();
		}
	}

	/**
	 * Inflates one tab indicator with its normal icon and title. It keeps the icon, title and
	 * badge views at index in the arrays so later restyling can reach them.
	 */
	private View createTabView(int index) {
		View tabContent = View
				.inflate(this, R.layout.common_tabcontent, null);
		TextView tv = (TextView) tabContent.findViewById(R.id.badge);
		ImageView image = (ImageView) tabContent.findViewById(R.id.image);
		TextView title = (TextView) tabContent.findViewById(R.id.text);
		image.setImageResource(normalIcons[index]);
		title.setText(tabTitles[index]);
		tabIcons[index] = image;
		tabTitleViews[index] = title;
		tabBadges[index] = tv;
		return tabContent;
	}

	/**
	 * Indexes outside 0 to 3, such as -1, are ignored. When the tab really changes, setCurrentTab
	 * also fires TabChangeListener, which restyles with animation before this call restyles again
	 * using the given flag.
	 */
	public void selectTab(int index, boolean animation) {
		if (index < 0 || index >= tabFragments.length) {
			return;
		}
		tabHost.setCurrentTab(index);
		updateTabStyles(index, animation);
	}

	public void onTabEntered(int index) {

	}

	public void onTabExited(int index) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back does not just close this screen: it clears the logged-in flag, calls finishAll on
		// ActivityStack, starts the token refresh and consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			App.setLoggedIn(false);
			ActivityStack.getInstance().finishAll();
			refreshToken();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Posts the current token under the tag "token", which onRequestSuccess matches.
	 */
	private void refreshToken() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", App.getToken());
		Logger.debug("refreshing token");
		requestPost("token", EndPoint.getRefreshTokenUrl(),
				params, User.class);
	}


	@Override
	public void onRequestSuccess(String tag, Object response) {
		// Stores the refreshed user and its token in App, as the HttpRequester auth token and as
		// the saved secret.
		if("token".equals(tag)) {
			User user = (User) response;
			Logger.debug("token refreshed");
			App.saveUser(user);
			App.setToken(user.token);
			HttpRequester.setAuthToken(user.token);
			PrefsUtil.setSecret(getApplicationContext(), user.token);
		}
	}


	@Override
	public void onRequestFailure(String tag, String errorMessage) {
		// A failed refresh is only logged, and the stored token values are left unchanged.
		Logger.debug("refresh token failure.");
	}

}
