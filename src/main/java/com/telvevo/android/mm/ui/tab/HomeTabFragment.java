/*
 * Builds and refreshes a home tab screen with a header of shortcut entries, a notice marquee and
 * an image banner, one card per product, and a footer of info links. Every resume sends the "home"
 * request. On success it fills cards, the staff or growth entry, notices and the banner. It then
 * runs the upgrade check before the advertisement, so an upgrade dialog can suppress the ad, and
 * last asks for badges. The "badges" response sets badge visibility and switches notice
 * preferences on. The scan menu item checks camera permission, opens the scanner and hands the
 * scanned text to the deep-link handler.
 */
package com.telvevo.android.mm.ui.tab;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.BadgeInfo;
import com.telvevo.android.mm.model.BadgeModel;
import com.telvevo.android.mm.model.Card;
import com.telvevo.android.mm.model.Featured;
import com.telvevo.android.mm.model.HomeListModel;
import com.telvevo.android.mm.model.Notification;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.util.AdsDialogHelper;
import com.telvevo.android.mm.util.AppInfo;
import com.telvevo.android.mm.util.BadgeUtils;
import com.telvevo.android.mm.util.ColorUtils;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.PermissionsChecker;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.android.mm.widget.MarqueeTextView;
import com.telvevo.android.mm.widget.convenientbanner.Holder;
import com.telvevo.android.mm.widget.convenientbanner.ConvenientBanner;
import com.telvevo.android.mm.widget.zxing.MipcaCaptureActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeTabFragment extends BaseCMFragment {
    /**
     * Serves as both the scanner's activity request code and the id of the scan menu item, so both
     * switch statements match on it.
     */
    private static final int REQUEST_SCAN = 1;
    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Banner auto-turn interval in milliseconds: 5 * 1000 = 5000.
     */
    private static final int BANNER_INTERVAL = 5 * 1000;
    /**
     * Holds the last successful "home" response and stays null until the first one arrives. Every
     * setup method called from onRequestSuccess reads it.
     */
    HomeListModel homeListModel;
    /**
     * Featured entries from the last home response; setupBanner takes banner image URLs from them.
     */
    List<Featured> featuredList = null;
    /**
     * Set by checkAppUpdate when it shows an upgrade dialog and read by showAdvertisement on the
     * same load to skip the ad.
     */
    boolean upgradeShown = false;
    /**
     * Kept across onCreateView calls so the layout, header, footer and listeners are built only
     * once per fragment instance.
     */
    private View rootView;
    /**
     * Vertical list that populateProducts rebuilds as header, product cards, then footer.
     */
    private LinearLayout container;
    private View headerView;
    private View footerView;
    private View growView;
    private View aboutUsView;
    private View securityView;
    private View honorView;
    private View superviseView;
    private View staffView;
    /**
     * Row around the marquee, hidden until setupNotifications finds at least one non-blank notice.
     */
    private View autoScrollView;
    private View checkinView;
    private View inviteView;
    private View loanView;
    /**
     * Visibility of this badge and of staffBadge comes from the "badges" response.
     */
    private View checkinBadge;
    private View staffBadge;
    /**
     * Banner image URLs from the last load. Its size decides whether the banner shows an indicator
     * and turns automatically, and onPause checks it before stopping.
     */
    private List<String> bannerUrls = new ArrayList<String>();
    SwipeRefreshLayout swipeRefresh;
    MarqueeTextView marqueeText;
    ConvenientBanner convenientBanner;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires views; later calls return the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_home, null);
            this.container = (LinearLayout) rootView.findViewById(R.id.container);

            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
            if (swipeRefresh != null) {
                swipeRefresh.setColorSchemeResources(R.color.common_cm_color);
                swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));
            }

            // Header and footer are inflated without a parent because populateProducts adds them
            // to the container itself.
            footerView = this.inflater.inflate(R.layout.list_hometab_footer, null);

            aboutUsView = footerView.findViewById(R.id.aboutus_view);
            aboutUsView.setOnClickListener(new HomeAboutUsClickListener(this));

            securityView = footerView.findViewById(R.id.security_view);
            securityView.setOnClickListener(new HomeSecurityClickListener(this));

            honorView = footerView.findViewById(R.id.honor_view);
            honorView.setOnClickListener(new HomeHonorClickListener(this));

            superviseView = footerView.findViewById(R.id.supervise_view);
            superviseView.setOnClickListener(new HomeSuperviseClickListener(this));

            headerView = this.inflater.inflate(R.layout.list_hometab_header, null);
            marqueeText = (MarqueeTextView) headerView.findViewById(R.id.autoscroll_tev);
            autoScrollView = headerView.findViewById(R.id.autoscroll_view);

            // Stays hidden until notices with content arrive.
            autoScrollView.setVisibility(View.GONE);

            checkinView = headerView.findViewById(R.id.checkin_view);
            checkinView.setOnClickListener(new HomeCheckinClickListener(this));

            inviteView = headerView.findViewById(R.id.invite_view);
            inviteView.setOnClickListener(new HomeInviteFriendClickListener(this));

            loanView = headerView.findViewById(R.id.loan_view);
            loanView.setOnClickListener(new HomeLoanClickListener(this));

            staffView = headerView.findViewById(R.id.staff_view);
            staffView.setOnClickListener(new HomeYgbListClickListener(this));

            growView = headerView.findViewById(R.id.grow_view);
            growView.setOnClickListener(new HomeGrowthClickListener(this));

            convenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
            convenientBanner.getViewTreeObserver().addOnGlobalLayoutListener(new HomeBannerLayoutListener(this));
            checkinBadge = headerView.findViewById(R.id.checkin_badge);
            staffBadge = headerView.findViewById(R.id.staff_badge);
        }

        // The cached root may still belong to the previous container. Android throws if a view
        // that already has a parent is added elsewhere, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * withProgress true shows the progress indicator. The call site in this class passes true on
     * every resume.
     */
    void loadData(boolean withProgress) {
        if (withProgress) {
            showProgress();
        }
        // Badge state is cleared before each fetch and is set again only when the "badges"
        // response arrives, which is requested after a successful home load.
        BadgeUtils.clearBadgeModel();
        // Appends the type=p query to the home endpoint. The response is handled under the "home"
        // tag.
        String url = EndPoint.geHomeUrl() + "?type=p";
        requestGet("home", url, HomeListModel.class);
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        super.onRequestSuccess(tag, result);

        // Tags match the first argument passed to requestGet in loadData and requestBadges.
        switch (tag) {
            case "home":
                if (null != swipeRefresh) {
                    swipeRefresh.setRefreshing(false);
                }
                // Order matters: checkAppUpdate resets and sets upgradeShown before
                // showAdvertisement reads it.
                homeListModel = (HomeListModel) result;
                featuredList = homeListModel.featureds.results;
                populateProducts();
                updateStaffEntry();
                setupNotifications();
                setupBanner();
                checkAppUpdate();
                showAdvertisement();
                requestBadges();
                break;
            case "badges":
                BadgeModel model = (BadgeModel) result;
                BadgeUtils.setBadgeModel(model);

                Logger.debug("====badge====");
                // Builds a debug line of "id:code " pairs per badge. For example, badges 3 and 7
                // give "3:<code> 7:<code> ".
                StringBuffer sb = new StringBuffer();
                for(BadgeInfo badgeInfo : model.results) {
                    sb.append(badgeInfo.id).append(":").append(badgeInfo.status.code).append(" ");
                }
                Logger.debug(sb.toString());

                // 签到提醒
                checkinBadge.setVisibility(BadgeUtils.getBadgeStatus(3));

                // 员工注册
                staffBadge.setVisibility(BadgeUtils.getBadgeStatus(7));

                // Achieved badges 1, 5, 6 and 8 only turn the matching notice preference on. This
                // handler never turns one off.
                if(BadgeUtils.isBadgeAchieved(1)) {
                    PrefsUtil.setNewsNoticeOn(getContext(), true);
                }

                if(BadgeUtils.isBadgeAchieved(5)) {
                    PrefsUtil.setDepositNoticeOn(getContext(), true);
                }

                if(BadgeUtils.isBadgeAchieved(6)) {
                    PrefsUtil.setIncomeNoticeOn(getContext(), true);
                }

                if(BadgeUtils.isBadgeAchieved(8)) {
                    PrefsUtil.setCreditNoticeOn(getContext(), true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adds one card per Card, in response order, between the header and the footer.
     */
    private void populateProducts() {
        // Removing all views also detaches the header and footer from the previous pass, so they
        // can be added again without a parent conflict.
        container.removeAllViews();
        container.addView(headerView);
        for (Card card : homeListModel.results) {
            // Inflated with attachToRoot false; the card is added to the container explicitly at
            // the end of the loop.
            View itemView = inflater.inflate(R.layout.list_product, null, false);

            ProductViewHolder holder = new ProductViewHolder();
            holder.nameView = (TextView) itemView.findViewById(R.id.name_tev);
            holder.tintView = itemView.findViewById(R.id.tint_view);
            holder.statusView = (TextView) itemView.findViewById(R.id.status_tev);
            holder.rateView = (TextView) itemView.findViewById(R.id.rate_tev);
            holder.periodView = (TextView) itemView.findViewById(R.id.period_tev);
            holder.availableAmountView = (TextView) itemView.findViewById(R.id.available_amount_tev);
            holder.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_prb);
            holder.tagsView = (TextView) itemView.findViewById(R.id.tags_view);
            holder.hintImage = (ImageView) itemView.findViewById(R.id.hint_img);

            Product product = card.product;

            holder.nameView.setText(product.name);
            // Tint follows the product type code, while the status label's text and background
            // colors follow the status code.
            holder.tintView.setBackgroundColor(ColorUtils.getStatusColor(product.type.code));
            holder.statusView.setText(product.status.message);

            holder.statusView.setTextColor(ColorUtils.getTextColor(product.status.code));
            holder.statusView.setBackgroundColor(ColorUtils.getBackgroundColor(product.status.code));

            // Rate is formatted by HighlightFormat.toYuanString with "%" appended. Period is the
            // raw number followed by the day suffix.
            holder.rateView.setText(HighlightFormat.toYuanString(product.rate) + "%");
            holder.periodView.setText(product.period + "天");

            // Available amount is inventory times unit price. For example, inventory 3 at price
            // 2000 gives 6000, which is passed through formatYuan and then formatYuanPlain for
            // display.
            long availableAmount = product.inventory * product.price;
            String formatedAvailableAmount = YuanFenConverter.formatYuanPlain(YuanFenConverter.formatYuan(availableAmount));
            holder.availableAmountView.setText(formatedAvailableAmount);

            holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_horizontal_isgoing));

            // Progress is a fraction scaled to 0–100. A negative value shows 0. Otherwise it is
            // multiplied by 100, truncated and capped: 0.756 gives 75, and 1.2 gives 120, capped
            // to 100.
            if (product.progress < 0) {
                holder.progressBar.setProgress(0);
            } else {
                int progressI = (int) (product.progress * 100);
                progressI = progressI > 100 ? 100 : progressI;
                holder.progressBar.setProgress(progressI);
            }

            // Tag names are joined with " | ", so ["A", "B"] shows "A | B". With no tags the view
            // becomes INVISIBLE, which keeps its space in the layout.
            if (product.tags == null || product.tags.results == null || product.tags.results.size() == 0) {
                holder.tagsView.setText("");
                holder.tagsView.setVisibility(View.INVISIBLE);
            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < product.tags.results.size(); i++) {
                    if (i != 0) {
                        sb.append(" | ");
                    }
                    sb.append(product.tags.results.get(i).name);
                }
                holder.tagsView.setText(sb.toString());
                holder.tagsView.setVisibility(View.VISIBLE);
            }

            // Only the card's first tag picks the corner image. "hot" is matched ignoring case and
            // the other labels exactly; any other tag hides the image.
            if (card.tags != null && card.tags.results.size() != 0) {
                String tag = card.tags.results.get(0).name;
                if ("hot".equalsIgnoreCase(tag)) {
                    holder.hintImage.setImageResource(R.drawable.product_type_hot);
                    holder.hintImage.setVisibility(View.VISIBLE);
                } else if ("活动".equals(tag)) {
                    holder.hintImage.setImageResource(R.drawable.product_type_act);
                    holder.hintImage.setVisibility(View.VISIBLE);
                } else if ("新手标".equals(tag)) {
                    holder.hintImage.setImageResource(R.drawable.product_type_new);
                    holder.hintImage.setVisibility(View.VISIBLE);
                } else if ("超短".equals(tag)) {
                    holder.hintImage.setImageResource(R.drawable.product_type_short);
                    holder.hintImage.setVisibility(View.VISIBLE);
                } else if ("明星标".equals(tag)) {
                    holder.hintImage.setImageResource(R.drawable.product_type_star);
                    holder.hintImage.setVisibility(View.VISIBLE);
                } else {
                    holder.hintImage.setVisibility(View.GONE);
                }
            } else {
                holder.hintImage.setVisibility(View.GONE);
            }

            // Each listener captures its own card, so a tap reports the card it was built for.
            itemView.setOnClickListener(new HomeCardClickListener(this, card));

            container.addView(itemView);
        }
        container.addView(footerView);
    }

    /**
     * Stops the pull-to-refresh spinner so a canceled request does not leave it spinning.
     */
    @Override
    public void onRequestCanceled(String tag) {
        super.onRequestCanceled(tag);
        if (null != swipeRefresh) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Same spinner reset as on cancel, here for failed requests.
     */
    @Override
    public void onRequestFailure(String tag, String message) {
        super.onRequestFailure(tag, message);
        if (null != swipeRefresh) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Staff and growth entries are mutually exclusive. Staff shows only for a logged-in user whose
     * type is "2"; everyone else sees growth.
     */
    private void updateStaffEntry() {
        if (App.isLoggedIn() && "2".equals(App.getUserType())) {
            staffView.setVisibility(View.VISIBLE);
            growView.setVisibility(View.GONE);
        } else {
            staffView.setVisibility(View.GONE);
            growView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called and the scan item to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar();
        setTitle("星河理财");
        // Reloads on every resume, so returning to the tab always fetches fresh data with the
        // progress indicator.
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turning was started only when there was more than one URL, so it is stopped under the
        // same condition.
        if (convenientBanner != null && bannerUrls.size() > 1) {
            convenientBanner.stopTurning();
        }
        if (marqueeText != null) {
            marqueeText.pause();
        }
    }

    /**
     * Sends "badges" only for a logged-in user with a non-empty id. Otherwise the badge views keep
     * their current visibility.
     */
    private void requestBadges() {
        if (App.isLoggedIn() && !TextUtils.isEmpty(App.getUserId())) {
            String url = EndPoint.getMessageStatusUrl(App.getUserId());
            requestGet("badges", url, BadgeModel.class);
        }
    }

    /**
     * Collects notice texts, skipping blank contents. When none remain, the marquee row keeps its
     * current visibility.
     */
    private void setupNotifications() {
        if (homeListModel.notifications == null || homeListModel.notifications.results.size() == 0) {
            return;
        } else {
            List<String> noticeTexts = new ArrayList<String>();
            for (Notification n : homeListModel.notifications.results) {
                if (!TextUtils.isEmpty(n.content)) {
                    noticeTexts.add(n.content);
                }
            }

            if (noticeTexts.size() > 0) {
                autoScrollView.setVisibility(View.VISIBLE);
                marqueeText.setTextsWithDelay(noticeTexts, 2000, 2000);
                marqueeText.resume();
                // The click listener is set only when there is text to scroll.
                marqueeText.setOnClickListener(new HomeNotificationClickListener(this));
            }
        }
    }

    /**
     * Takes the first image URL of each featured entry, skipping entries with no images or an
     * empty URL.
     */
    private void setupBanner() {
        bannerUrls.clear();
        for (Featured f : featuredList) {
            if (f.images.results != null && f.images.results.size() > 0 && !TextUtils.isEmpty(f.images.results.get(0).url)) {
                bannerUrls.add(f.images.results.get(0).url);
            }
        }
        Logger.debug("load banner: size=" + bannerUrls.size());

        // With zero URLs the banner is left untouched. With one it shows a static page with no
        // indicator or turning. With two or more it gets both.
        if (bannerUrls.size() > 0) {
            convenientBanner.setPages(new HomeBannerHolderFactory(this),
                    bannerUrls);
            if(bannerUrls.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.guide_indicator_normal, R.drawable.guide_indicator_selected});
            }
            convenientBanner.setOnItemClickListener(new HomeFeaturedBannerClickListener(this));
            convenientBanner.viewPager.setOnTouchListener(new HomeBannerTouchListener(this));
            if (bannerUrls.size() > 1) {
                convenientBanner.startTurning(BANNER_INTERVAL);
            }
            convenientBanner.setVisibility(View.VISIBLE);
        }
    }

    private void checkAppUpdate() {
        // Each load decides afresh whether its advertisement gives way to an upgrade prompt.
        upgradeShown = false;
        // Without version data, upgradeShown stays false, so the advertisement can still show.
        if (homeListModel.version == null || homeListModel.version.android == null) {
            return;
        }

        int currentVersionCode = 0;
        try {
            // An unparsable local version code abandons the check with no dialog.
            currentVersionCode = Integer.parseInt(AppInfo.getVersionCode(getContext()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // Three cases. At or above max_code nothing happens. Below min_code a forced dialog
        // appears that cannot be canceled and offers upgrade or exit. Between them an optional
        // dialog appears at most once per 24 hours. For example, with min 8 and max 12, code 7 is
        // forced, 10 is optional, and 12 gets nothing.
        if (currentVersionCode < homeListModel.version.android.max_code) {
            if (currentVersionCode < homeListModel.version.android.min_code) {
                // min_code
                upgradeShown = true;
                new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle("升级提示")
                        .setMessage(homeListModel.version.android.min_message)
                        .setPositiveButton("立即升级", new HomeForcedUpgradeListener(this))
                        .setNegativeButton("退出应用", new HomeUpgradeExitListener(this)).create()
                        .show();
            } else {
                // max_code
                long lastUpdateTime = 0;
                // The "update" preference holds a millisecond timestamp. When it is empty,
                // lastUpdateTime stays 0, so the optional dialog shows.
                String lastUpdateTimeStr = PrefsUtil.loadString(getContext(), "update", "");
                if (!TextUtils.isEmpty(lastUpdateTimeStr)) {
                    try {
                        lastUpdateTime = Long.parseLong(lastUpdateTimeStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
                if (new Date().getTime() - lastUpdateTime >= 24 * 60 * 60 * 1000) {
                    if (currentVersionCode < homeListModel.version.android.max_code) {
                        upgradeShown = true;
                        new AlertDialog.Builder(getContext())
                                .setCancelable(false)
                                .setTitle("升级提示")
                                .setMessage(homeListModel.version.android.max_message)
                                .setPositiveButton("立即升级", new HomeOptionalUpgradeListener(this))
                                .setNegativeButton("继续使用",
                                        new HomeUpdateDismissListener(this)).create().show();
                    }
                }
            }
        }
    }

    /**
     * Opens a fixed web address in whatever app handles ACTION_VIEW for it.
     */
    final void openWebsite() {
        Uri uri = Uri.parse("https://www.wealth-demo.example");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Only the first advertisement and its first image are used.
     */
    private void showAdvertisement() {
        if (homeListModel.advertisements == null || homeListModel.advertisements.count == 0
                || homeListModel.advertisements.results.get(0).images.count == 0
                || TextUtils.isEmpty(homeListModel.advertisements.results.get(0).images.results.get(0).url)) {// 无广告图片
            // do nothing
            return;
        }

        String url = homeListModel.advertisements.results.get(0).images.results.get(0).url;
        String targetUrl = homeListModel.advertisements.results.get(0).url;
        // The ad's createdTime acts as its version. A value different from the saved one shows the
        // ad even within 24 hours.
        String adversion = homeListModel.advertisements.results.get(0).createdTime;

        long lasttime = 0;
        String lastTimeStr = PrefsUtil.loadString(getContext(), "showadtime", "");
        String savedVersion = PrefsUtil.loadString(getContext(), "showadversion", "");
        if (!TextUtils.isEmpty(lastTimeStr)) {
            try {
                lasttime = Long.parseLong(lastTimeStr);
            } catch (NumberFormatException e) {
                // An unparsable saved time skips the ad for this load.
                return;
            }
        }

        // The ad shows when its version changed or at least a day has passed since the last
        // showing, and never on a load that raised an upgrade dialog. For example, an unchanged ad
        // shown 23 hours ago is skipped.
        if ((!savedVersion.equals(adversion)) ||
                (new Date().getTime() - lasttime >= 24 * 60 * 60 * 1000)) {
            if (!upgradeShown) {
                AdsDialogHelper.showAdsDialogWithCallback(this, url, targetUrl);
                // Time and version are recorded only when the ad is actually shown, so a skipped
                // ad stays eligible on the next load.
                PrefsUtil.saveString(getContext(), "showadtime", new Date().getTime() + "");
                PrefsUtil.saveString(getContext(), "showadversion", adversion + "");
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, Intent data) {
        super.handleActivityResult(requestCode, data);
        switch (requestCode) {
            case REQUEST_SCAN:
                // The scanner returns its decoded text in the "result" extra, and DeepLinkHandler
                // acts on it.
                Bundle bundle = data.getExtras();
                //显示扫描到的内容
                String url = bundle.getString("result");
                DeepLinkHandler.handleUrl(getActivity(), url);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                boolean granted;
                // An empty results array, as when the prompt is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }

                if (granted) {
                    openScanner();
                } else {
                    showToast("调用摄像头权限已经被系统禁止");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Result comes back through handleActivityResult under REQUEST_SCAN.
     */
    private void openScanner() {
        Intent scanIntent = new Intent();
        scanIntent.setClass(getContext(), MipcaCaptureActivity.class);
        // CLEAR_TOP removes activities above an existing scanner instance in the task instead of
        // stacking another.
        scanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(scanIntent, REQUEST_SCAN);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears inherited items so the scan entry is the only one this fragment adds, always
        // shown as an action.
        menu.clear();
        MenuItem item = menu.add(0, REQUEST_SCAN, 0, "扫码");
        item.setIcon(R.drawable.ic_scan);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case REQUEST_SCAN:
                // Without camera permission, a toast appears first. On API 23+ the permission is
                // also requested, and a grant then opens the scanner from
                // onRequestPermissionsResult. Below API 23 only the toast appears. Either way the
                // tap is reported as consumed.
                if (PermissionsChecker.lacksPermissions(getContext(), Manifest.permission.CAMERA)) {
                    showToast("调用摄像头权限已经被系统禁止");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                } else {
                    openScanner();
                    // After opening the scanner, the return value comes from the superclass.
                    consumed = super.onOptionsItemSelected(item);
                }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    /**
     * Groups one card's views while populateProducts fills them. It is not kept after the card is
     * built.
     */
    private class ProductViewHolder {
        TextView nameView;
        View tintView;
        TextView rateView;
        TextView statusView;
        TextView periodView;
        TextView availableAmountView;
        ProgressBar progressBar;
        TextView tagsView;
        ImageView hintImage;
    }

    /**
     * Each holder owns a single ImageView, so createView must run before UpdateUI.
     */
    class BannerImageHolder implements Holder<String> {
        /**
         * Set by createView; UpdateUI loads into whichever view that call created.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // banner_default is passed for both drawable arguments of the loader.
            loadImageWithPlaceholder(imageView, data, R.drawable.banner_default, R.drawable.banner_default);
        }
    }
}
