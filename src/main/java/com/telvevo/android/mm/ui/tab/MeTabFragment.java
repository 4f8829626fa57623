/*
 * Builds the Me tab: a cached view holding balance figures, toolbar badges and rows that each open
 * an activity through a small listener class. On resume, a logged-in user's balance is fetched
 * with requestGet. onRequestSuccess then fills the money text and picks the portrait's label,
 * image and tap target from the account state. Every request outcome, whether success, failure or
 * cancel, stops the pull-to-refresh spinner, and the stored balance is later read by
 * WithdrawClickListener.
 */
package com.telvevo.android.mm.ui.tab;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Balance;
import com.telvevo.android.mm.util.BadgeUtils;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.util.YuanFenConverter;

public class MeTabFragment extends BaseCMFragment {

    /**
     * Inflated once and reused across onCreateView calls, so every widget field stays bound to the
     * same views for the fragment's lifetime.
     */
    private View rootView;
    // 下拉刷新控件布局
    SwipeRefreshLayout refreshLayout;
    // Toolbar
    private View leftIconView, rightIconView;
    private ImageView badgeImage, portraitImage;
    private TextView nicknameText;
    private View portraitView;

    private TextView totalMoneyText, interestText, principalText, availableBalanceText;
    private View availableBalanceView;
    private Button withdrawButton, chargeButton;
    private View calendarView, moneyView, investView, inviteView, accountGrowthView, creditTradeView, couponView, calculatorView, helpView;

    private View couponBadgeView;

    /**
     * Last balance from a successful request. It is null until the first response arrives, and
     * WithdrawClickListener checks for that before opening withdraw.
     */
    Balance balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and listener wiring happen only on the first call. Later calls return the same
        // tree without rebinding anything.
        if (rootView == null) {
            // Inflated with a null parent, so nothing is attached here; the container attaches the
            // returned view.
            rootView = inflater.inflate(R.layout.fragment_tab_me, null);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
            // The refresh control may be absent from the layout, so every use of refreshLayout in
            // this class is null-guarded.
            if (refreshLayout != null) {
                refreshLayout.setColorSchemeResources(R.color.common_cm_color);
                refreshLayout.setOnRefreshListener(new MeRefreshListener(this));
            }

            leftIconView = rootView.findViewById(R.id.lefticon_view);
            badgeImage = (ImageView) rootView.findViewById(R.id.badge_imv);
            rightIconView = rootView.findViewById(R.id.righticon_view);
            leftIconView.setOnClickListener(new MessageListClickListener(this));
            rightIconView.setOnClickListener(new SettingClickListener(this));

            portraitImage = (ImageView) rootView.findViewById(R.id.portrait_imv);
            nicknameText = (TextView) rootView.findViewById(R.id.nickname_tev);
            portraitView = rootView.findViewById(R.id.portrait_view);

            totalMoneyText = (TextView) rootView.findViewById(R.id.totalmoney_tev);
            interestText = (TextView) rootView.findViewById(R.id.interestmoney_tev);
            principalText = (TextView) rootView.findViewById(R.id.principalmoney_tev);
            availableBalanceText = (TextView) rootView.findViewById(R.id.availablebalance_tev);

            availableBalanceView = rootView.findViewById(R.id.availablebalance_view);
            availableBalanceView.setOnClickListener(new BankAccountClickListener(this));

            withdrawButton = (Button) rootView.findViewById(R.id.withdraw_btn);
            withdrawButton.setOnClickListener(new WithdrawClickListener(this));

            chargeButton = (Button) rootView.findViewById(R.id.charge_btn);
            chargeButton.setOnClickListener(new RechargeClickListener(this));


            calendarView = rootView.findViewById(R.id.calendar_view);
            calendarView.setOnClickListener(new CalendarClickListener(this));

            moneyView = rootView.findViewById(R.id.money_view);
            moneyView.setOnClickListener(new PropertyClickListener(this));


            investView = rootView.findViewById(R.id.invest_view);
            investView.setOnClickListener(new InvestPortalClickListener(this));


            inviteView = rootView.findViewById(R.id.invite_view);
            inviteView.setOnClickListener(new MeInviteFriendClickListener(this));

            accountGrowthView = rootView.findViewById(R.id.account_growth_view);
            accountGrowthView.setOnClickListener(new MeAccountGrowthClickListener(this));

            creditTradeView = rootView.findViewById(R.id.credittrade_view);
            creditTradeView.setOnClickListener(new MeTradePortalClickListener(this));


            couponView = rootView.findViewById(R.id.coupon_view);
            couponView.setOnClickListener(new CouponPortalClickListener(this));

            calculatorView = rootView.findViewById(R.id.calculator_view);
            calculatorView.setOnClickListener(new SuperCalculatorClickListener(this));

            helpView = rootView.findViewById(R.id.help_view);
            helpView.setOnClickListener(new CommonWebClickListener(this));

            couponBadgeView = rootView.findViewById(R.id.coupon_badge);
        }
        // A cached view can still be attached to an earlier container. Detaching it first avoids
        // the exception ViewGroup throws when a child that already has a parent is added.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        onPageResume();
        // Data and badges refresh only for a logged-in user with a loaded user object. Otherwise
        // the figures keep whatever they last showed.
        if (App.isLoggedIn() && App.getUser() != null) {
            refreshData();

            // The toolbar badge shows when BadgeUtils reports badge 0 achieved or news notices are
            // on. INVISIBLE keeps its layout space when hidden.
            if (BadgeUtils.isBadgeAchieved(0) || PrefsUtil.isNewsNoticeOn(getContext())) {
                badgeImage.setVisibility(View.VISIBLE);
            } else {
                badgeImage.setVisibility(View.INVISIBLE);
            }

            // The coupon badge follows the same rule, using badge 4 or any notice being on.
            if (BadgeUtils.isBadgeAchieved(4) || PrefsUtil.isAnyNoticeOn(getContext())) {
                couponBadgeView.setVisibility(View.VISIBLE);
            } else {
                couponBadgeView.setVisibility(View.INVISIBLE);
            }


        }

    }


    /**
     * Shows progress and requests the current user's balance with an empty tag. The outcome
     * arrives in onRequestSuccess, onRequestFailure or onRequestCanceled.
     */
    public void refreshData() {
        showProgress();
        requestGet("", EndPoint.getBalanceByPkUrl(App.getUserId()), Balance.class);
    }

    @Override
    public void onRequestSuccess(String tag, Object responseData) {
        super.onRequestSuccess(tag, responseData);

        // Clears the spinner whether the load came from pull-to-refresh or from onResume.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // The response is cast without checking the tag, so every request this fragment makes must
        // succeed with a Balance.
        balance = (Balance) responseData;
        // Total is both frozen balances plus the available balance plus principal; interest is
        // left out. Example: frozen 100 and 0, available 250, principal 1000 gives 1350, shown
        // through formatYuan.
        long totalMoney = (balance.invest_frozen_balance +
                balance.withdraw_frozen_balance + balance.available_balance
                + balance.principal);
        totalMoneyText.setText(YuanFenConverter.formatYuan(totalMoney));
        interestText.setText(YuanFenConverter.formatYuan(balance.interest));
        principalText.setText(YuanFenConverter.formatYuan(balance.principal));
        availableBalanceText.setText(YuanFenConverter.formatYuan(balance.available_balance));


        // Three cases are checked in order: empty payment account number, then a non-null
        // bank_cards with a nonzero count, then the fallback. Each case replaces the portrait's
        // click listener, so only one of the three listeners is active at a time.
        if (TextUtils.isEmpty(App.getUser().paymentAccountNumber)) {//未开户
            nicknameText.setText("点击开户");
            portraitView.setOnClickListener(new IdentityVerifyClickListener(this));
            portraitImage.setImageResource(R.drawable.me_avatar_open);
        } else if (balance.bank_cards != null && balance.bank_cards.count != 0) {// 已绑卡
            nicknameText.setText(App.getUser().nickname);
            portraitView.setOnClickListener(new ProfileClickListener(this));
            loadImageWithPlaceholder(portraitImage, App.getUser().imageUrls, R.drawable.me_avatar_default, R.drawable.me_avatar_default);
        } else {//未绑卡
            nicknameText.setText("点击绑卡");
            portraitView.setOnClickListener(new CPCNWrapperClickListener(this));
            portraitImage.setImageResource(R.drawable.me_avatar_card);
        }
    }

    @Override
    public void onRequestCanceled(String tag) {
        // Cancellation only stops the spinner. The shown figures and the stored balance stay as
        // they were.
        super.onRequestCanceled(tag);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestFailure(String tag, String errorMessage) {
        // Failure is handled like cancellation: the spinner stops and earlier data stays on
        // screen.
        super.onRequestFailure(tag, errorMessage);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
