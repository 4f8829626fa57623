/*
 * Shows a paged, scrollable list of income records with a running total that follows the scroll
 * position. loadData requests the next page, and onRequestSuccess appends it to incomes and
 * rebuilds the whole list from that accumulated list. ScrollPositionListener turns the scroll
 * height into currentIndex using the first row's measured height, and ScrollBottomListener,
 * attached in updateSummary, asks for another page at the bottom. page is advanced before each
 * request and rolled back on failure or cancel, so a retry asks for the same page.
 */
package com.telvevo.android.mm.ui.me;

import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.Constants;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Balance;
import com.telvevo.android.mm.model.CalendarModel;
import com.telvevo.android.mm.model.Income;
import com.telvevo.android.mm.util.AmountFormat;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.DeviceInfo;
import com.telvevo.android.mm.widget.MyScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends BaseCMActivity {

    RelativeLayout screenView;

    // 动画控制
    ScaleAnimation scaleAnimation;
    private TranslateAnimation translateAnimation;

    private MyScrollView scrollView;
    private TextView yearText;
    private TextView balanceText;
    private TextView profitText;
    private LinearLayout containerView;
    private LinearLayout noProfitView;
    private LinearLayout balanceView;
    private LinearLayout profitView;
    private TextView animLocationTag;

    /**
     * 日历模型
     */
    CalendarModel calendarModel;
    /**
     * 收益金额集合
     */
    List<Income> incomes = new ArrayList<>();

    /**
     * Height of one row, measured once from the first inflated row; it stays 0 until data arrives,
     * and ScrollPositionListener divides by it.
     */
    int itemHeight = 0;

    /**
     * Number of rows scrolled past; the first currentIndex incomes make up the shown total.
     */
    int currentIndex = 0;

    /**
     * Last requested page; starting at 0 means the first request asks for page 1.
     */
    private int page = 0; // 分页参数

    private int[] animLocation = new int[2];  // 动画开始位置

    private int[] profitLocation = new int[2]; // 动画结束位置

    private boolean smartisanDevice = false; // 是否是锤子手机

    @Override
    public void initViews() {
        super.initViews();
        screenView = (RelativeLayout) findViewById(R.id.calendar_screen_view);
        containerView = (LinearLayout) findViewById(R.id.container);
        scrollView = (MyScrollView) findViewById(R.id.calendar_scrollview);
        yearText = (TextView) findViewById(R.id.calendar_year);
        balanceText = (TextView) findViewById(R.id.balance_integer_tev);
        profitText = (TextView) findViewById(R.id.porfit_integer_tev);
        noProfitView = (LinearLayout) findViewById(R.id.no_porfit);
        balanceView = (LinearLayout) findViewById(R.id.balance_view);
        profitView = (LinearLayout) findViewById(R.id.porfit_tev);
        animLocationTag = (TextView) findViewById(R.id.anim_location_tag);

        // 默认显示当前年
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearText.setText(year + "");
        // 滚动事件
        setupScrollListener();
        // 检查是否是锤子手机
        checkSmartisanDevice();
        // 显示引导
        showMask(R.drawable.mask_act_calendar);
    }

    /**
     * Flags one brand and model pair, compared case-insensitively; loadData then asks for
     * PAGE_SIZE_MAX_COUNT rows per page instead of PAGE_SIZE.
     */
    private void checkSmartisanDevice() {
        Map map = DeviceInfo.getDeviceInfo(this);
        // Both keys must be present in the map, since toString is called on each value directly.
        String brand = map.get("phone_brand").toString();
        String model = map.get("phone_model").toString();
        if ("smartisan".equalsIgnoreCase(brand) && "sm801".equalsIgnoreCase(model)) {
            smartisanDevice = true;
        }
    }

    private void setupScrollListener() {
        scrollView.setOnScrollListener(new ScrollPositionListener(this));
    }

    /**
     * Adds a new text view holding the income of the row just scrolled past and slides it from the
     * anchor tag's screen position to the profit total; IncomeAnimationListener receives the
     * moving view.
     */
    final void showIncomeAnimation() {
        final TextView moveText = new TextView(this);
        moveText.setTextSize(13);
        moveText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_light));
        screenView.addView(moveText);
        // The guard keeps get(currentIndex - 1) in range, e.g. currentIndex 3 shows the third
        // row's value; outside the range the view is added with no text.
        if (currentIndex <= incomes.size() && currentIndex > 0)
            moveText.setText("+" + AmountFormat.formatCents(incomes.get(currentIndex -1).value));

        // 获取状态栏高度
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Screen coordinates include the status bar, so its height, taken as the top of the
        // visible frame, is removed from the end Y, and 15 more is added to it.
        int statusBarHeight = r.top;

        profitText.getLocationOnScreen(profitLocation);
        animLocationTag.getLocationOnScreen(animLocation);

        translateAnimation = new TranslateAnimation(animLocation[0], profitLocation[0], animLocation[1], profitLocation[1] - statusBarHeight + 15);
        translateAnimation.setDuration(800);
        translateAnimation.setAnimationListener(new IncomeAnimationListener(this, moveText));
        profitText.setAnimation(scaleAnimation);
        moveText.setAnimation(translateAnimation);
    }

    /**
     * Sums the first currentIndex incomes, or all of them once currentIndex passes the list end;
     * e.g. values 100, 250, 50 with currentIndex 2 give 350, shown through formatCents. A sum of
     * zero or less shows 0.00.
     */
    final void updateSummary() {
        long income = 0l;
        if (currentIndex <= incomes.size()) {
            for (int i = 0; i < currentIndex; i++) {
                income += incomes.get(i).value;
            }
        } else {
            for (int i = 0; i < incomes.size(); i++) {
                income += incomes.get(i).value;
            }
        }
        if (income > 0) {
            String formateString = AmountFormat.formatCents(income);
            profitText.setText(formateString);
        } else {
            profitText.setText("0.00");
        }

        // The year label follows the income at currentIndex, the first row not yet scrolled past.
        if (currentIndex < incomes.size()) {
            String date = DateUtils.formatDate(incomes.get(currentIndex).end_time, "yyyy");
            yearText.setText(date);
        }
        // Attaches a new load-more listener each time the summary is refreshed.
        scrollView.setOnOverScrollListener(new ScrollBottomListener(this));
    }

    @Override
    public void loadData() {
        showLoading();
        // page is incremented before the URL is built; the failure and cancel callbacks undo it.
        page++;
        if (smartisanDevice) {
            requestGet("", EndPoint.getCalendarUrl(App.getUserId()) + "?page=" + page + "&page_size=" + Constants.PAGE_SIZE_MAX_COUNT,
                    CalendarModel.class);
        } else {
            requestGet("", EndPoint.getCalendarUrl(App.getUserId()) + "?page=" + page + "&page_size=" + Constants.PAGE_SIZE,
                    CalendarModel.class);
        }
    }

    @Override
    public void onRequestSuccess(String url, Object data) {
        super.onRequestSuccess(url, data);
        calendarModel = (CalendarModel) data;
        Balance balance = calendarModel.balance;
        // The balance is principal plus interest, shown only when either is positive; otherwise
        // the label keeps its earlier text.
        if (balance != null && (balance.principal > 0 || balance.interest > 0)) {
            String formateBalanceString = AmountFormat.formatCents(balance.principal
                    + balance.interest);
            balanceText.setText(formateBalanceString);
        }

        // New rows are appended to incomes, then every row is inflated again from the full list,
        // so earlier pages are rebuilt on each load.
        if (calendarModel.results.size() != 0) {
            for (Income income : calendarModel.results) {
                incomes.add(income);
            }
            containerView.removeAllViews();
            noProfitView.setVisibility(View.GONE);
            balanceView.setVisibility(View.VISIBLE);
            profitView.setVisibility(View.VISIBLE);
            for (Income income : incomes) {
                View view = LayoutInflater.from(this).inflate(R.layout.list_calendar,
                        null);
                TextView productName = (TextView) view
                        .findViewById(R.id.product_name_tev);
                TextView profitInteger = (TextView) view
                        .findViewById(R.id.list_porfit_integer_tev);
                TextView profitDecimal = (TextView) view
                        .findViewById(R.id.list_porfit_decimal_tev);
                TextView profitDate = (TextView) view.findViewById(R.id.calendar_date_tev);
                if (income.title != null) {
                    productName.setText(income.title);
                }
                if (!TextUtils.isEmpty(income.subtitle)) {
                    String total = income.subtitle;
                    try {
                        // "12.34" gives integer text "12." with the dot and decimal text "34";
                        // with no dot, indexOf returns -1 and the integer text is empty; a
                        // subtitle shorter than two characters throws here and is only logged.
                        profitInteger.setText(total.substring(0, total.indexOf(".") + 1));
                        profitDecimal.setText(total.substring(total.length() - 2, total.length()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (income.end_time != null) {
                    String date = DateUtils.formatDate(income.end_time, "MM/dd");
                    profitDate.setText(date);
                }
                containerView.addView(view);
                // Only the first row is measured, with unspecified specs, and the scroll index
                // math assumes every row shares its height.
                if (itemHeight == 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    itemHeight = view.getMeasuredHeight();
                }

            }
            // The footer appears once the loaded count equals the server's total count.
            if (incomes.size() == calendarModel.count) {
                View foot = LayoutInflater.from(this).inflate(
                        R.layout.list_calendar_foot, null);
                containerView.addView(foot);
            }
        } else {
            // An empty page removes any rows already shown and displays the empty state, though
            // incomes keeps its entries.
            containerView.removeAllViews();
            noProfitView.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.GONE);
            profitView.setVisibility(View.GONE);
            View foot = LayoutInflater.from(this).inflate(
                    R.layout.list_calendar_empty, null);
            containerView.addView(foot);
        }

    }

    @Override
    public void onRequestFailure(String url, String error) {
        super.onRequestFailure(url, error);
        // The page rolls back so the next load retries it; views are hidden only when nothing has
        // been loaded yet.
        page--;
        if (incomes.isEmpty()) {
            profitView.setVisibility(View.GONE);
            balanceView.setVisibility(View.GONE);
            noProfitView.setVisibility(View.GONE);
            containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestCanceled(String url) {
        super.onRequestCanceled(url);
        // Rolls back the page number so the same page is requested next time.
        page--;
    }

}
