/*
 * Shows one product and the actions around it. initViews binds the views, reads the "productId"
 * extra and hides the invest bar. loadData issues a GET for that id, and onRequestSuccess stores
 * the parsed Product and calls bindProduct, which fills the fields, styles the invest button by
 * status and invalidates the options menu. onCreateOptionsMenu then offers a reminder item only
 * for status 5. Every button handler except ratingButtonOnclick does nothing while product is
 * null.
 */
package com.telvevo.android.mm.ui.product;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.pay.PayActivity;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.RiskLevels;
import com.telvevo.android.mm.vender.alarm.AlarmScheduler;
import com.telvevo.android.mm.widget.ExpandLinearlayout;

import java.util.Date;

public class ProductDetailActivity extends BaseCMActivity {
	private String productId;

	private TextView drawerTintTev;
	private TextView drawerTev;
	private TextView rateTev;
	private TextView periodTev;
	private TextView startMoneyTev;
	private TextView ratingTev;
	private TextView transferableTev;
	private TextView repaymentModeTev;
	private TextView inventoryTev;
	private TextView maxFundTev;
	private TextView closeTimeTev;
	private TextView startDateTev;
	private TextView endDateTev;
	private TextView arrivalDateTev;
	private ExpandLinearlayout drawerView;

	private View investBtnView;
	private Button investBtn;

	private Product product;

	@Override
	public void initViews() {
		this.setBackNavigation();
		this.setToolbarTitle(" ");
		// Pull-to-refresh is turned on and the REFRESH_ON_RESUME load mode is chosen, so the base
		// class decides when loadData runs; each successful run ends in bindProduct again.
		this.swipeRefreshEnabled = true;
		this.dataLoadMode = REFRESH_ON_RESUME;

		productId = this.getIntent().getStringExtra("productId");

		drawerTintTev = (TextView) findViewById(R.id.drawer_tint_tev);
		drawerTev = (TextView) this.findViewById(R.id.drawer_tev);
		rateTev = (TextView) this.findViewById(R.id.rate_tev);
		periodTev = (TextView) this.findViewById(R.id.period_tev);
		startMoneyTev = (TextView) this.findViewById(R.id.startmoney_tev);
		ratingTev = (TextView) this.findViewById(R.id.rating_tev);
		transferableTev = (TextView) this.findViewById(R.id.istransferable_tev);
		repaymentModeTev = (TextView) this.findViewById(R.id.repaymentMode_tev);
		inventoryTev = (TextView) this.findViewById(R.id.inventory_tev);
		maxFundTev = (TextView) this.findViewById(R.id.maxfund_tev);
		closeTimeTev = (TextView) this.findViewById(R.id.close_time_tev);
		startDateTev = (TextView) this.findViewById(R.id.startdate_tev);
		endDateTev = (TextView) this.findViewById(R.id.enddate_tev);
		arrivalDateTev = (TextView) this.findViewById(R.id.arrivaldate_tev);

		investBtnView = this.findViewById(R.id.investBtnView);
		// The bar stays hidden until bindProduct, which makes it visible in both status branches,
		// so no button shows before data arrives.
		investBtnView.setVisibility(View.GONE);
		investBtn = (Button) this.findViewById(R.id.investBtn);
		drawerView = (ExpandLinearlayout) this.findViewById(R.id.product_drawer_view);
	}

	@Override
	public void loadData() {
		super.loadData();
		showLoading();
		// onRequestSuccess does not look at the tag and casts every success result to Product.
		requestGet("", EndPoint.getProductUrlPKUrl(productId), Product.class);
	}

	private void bindProduct() {
		// Rate and period are written only when positive; otherwise the layout's text stays.
		if (product.rate > 0) {
			rateTev.setText(HighlightFormat.toYuanString(product.rate));
		}
		if (product.period > 0) {
			periodTev.setText("期限" + product.period + "天");
		}

		// This is integer maths, and price is multiplied before the division by 100:
		// minOrderQuantity 3 and price 150 give 450 / 100 = 4, whereas dividing first would give
		// 3.
		long minInvest = product.minOrderQuantity * product.price / 100;
		startMoneyTev.setText(minInvest + "元起投");
		ratingTev.setText(RiskLevels.getRiskLevelName(product.riskLevel));
		// Values other than 1 and 0 leave the text unchanged.
		if (product.isTransferable == 1) {
			transferableTev.setText("可转让");
		} else if (product.isTransferable == 0) {
			transferableTev.setText("不可转让");
		}

		// The type code's decimal digits pick the label: code 1102 starts with "11" and gets the
		// first label, while 1001 gets the other one.
		String productCodePrefix = String.valueOf(product.type.code);
		if (productCodePrefix.startsWith("11")) {
			drawerTintTev.setText("债务人");
		} else {
			drawerTintTev.setText("出票方");
		}
		drawerTev.setText(product.drawerInfo.name);
		drawerView.setDetailText(product.drawerInfo.about);
		repaymentModeTev.setText(product.repaymentType.message);
		// The shown amount is inventory * price / 100, with the same integer rule as the minimum
		// above.
		inventoryTev.setText(Html.fromHtml(HighlightFormat.highlightRed(product.inventory * product.price / 100 + "元", 0, 1)));
		closeTimeTev.setText(DateUtils.formatTime(product.closeTime, "yyyy-MM-dd HH:mm"));
		startDateTev.setText(product.startDate);
		endDateTev.setText(product.endDate);
		arrivalDateTev.setText(product.arrivalDate);

		this.setToolbarTitle(product.name);

		// 最高投资
		long money4Yuan = product.maxFund / 100;
		// maxFund / 100 is shown in 万 units only when it is above 10000 and an exact multiple.
		// 5000000 gives 50000 and "5万元"; 1000000 gives exactly 10000, which fails the > test and
		// shows "10000元"; 0 writes nothing.
		if (money4Yuan > 10000 && money4Yuan % 10000 == 0) {
			maxFundTev.setText(Html.fromHtml(HighlightFormat.highlightRed((money4Yuan / 10000) + "万元", 0, 2)));
		} else {
			if (money4Yuan != 0) {
				maxFundTev.setText(Html.fromHtml(HighlightFormat.highlightRed(money4Yuan + "元", 0, 1)));
			}
		}

		// 投资按钮状态
		if (product.status.code == 8 || product.status.code == 9) {
			// Status codes 8 and 9 get the dark button labelled for investing, the same pair
			// investButtonOnclick requires. Any other code gets the gray style and the status
			// message, and clicks on it then do nothing.
			investBtn.setBackgroundResource(R.drawable.common_button_dark_bg);
			investBtn.setText("投资");
			investBtnView.setVisibility(View.VISIBLE);
		} else {
			investBtn.setBackgroundResource(R.drawable.common_button_gray_bg);
			investBtn.setText(product.status.message);
			investBtnView.setVisibility(View.VISIBLE);
		}

		// This runs on every successful load, so a non-empty extMessage is shown again after each
		// reload.
		if (!TextUtils.isEmpty(product.status.extMessage)) {
			showInfoDialog(product.status.extMessage, null);
		}
		// 刷新右上角菜单
		invalidateOptionsMenu();
	}

	@Override
	public void onRequestSuccess(String requestTag, Object data) {
		super.onRequestSuccess(requestTag, data);
		product = (Product) data;
		bindProduct();
	}

	public void investButtonOnclick(View view) {
		// The conditions short-circuit from left to right. checkIdentityRedirect is called only
		// when checkLoginRedirect returned false, and PayActivity starts only when both return
		// false.
		if (product != null && (product.status.code == 8 || product.status.code == 9) && !checkLoginRedirect() && !checkIdentityRedirect()) {
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("product", product);
			startActivity(intent);
		}
	}

	public void contractsButtonOnclick(View view) {
		if (product == null) {
			return;
		}
		// Both a null list and a count of 0 end in a toast; otherwise the whole ListModel goes
		// under "contracts", the key ContractsFragment reads.
		if (product.contracts == null || product.contracts.count == 0) {
			showToast("暂时没有合同");
			return;
		}

		Intent intent = new Intent(this, ContractsActivity.class);
		intent.putExtra("contracts", product.contracts);
		startActivity(intent);
	}

	public void descriptionButtonOnclick(View view) {
		if (product != null) {
			Intent intent = new Intent(this, DescriptionActivity.class);
			// DescriptionActivity reads this text from the "data" extra.
			intent.putExtra("data", product.description);
			startActivity(intent);
		}
	}

	public void investrecordButtonOnclick(View view) {
		if (product != null) {
			Intent intent = new Intent(this, BuyRecordActivity.class);
			// The id is sent as a String because BuyRecordFragment reads it with getStringExtra,
			// which returns null for a numeric extra.
			intent.putExtra("id", product.id + "");
			startActivity(intent);
		}
	}

	public void ratingButtonOnclick(View view) {
		// This handler needs no loaded product, unlike the others.
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getProguctRatingPage());
		intent.putExtra("title", "评级说明");
		intent.putExtra("zoom", false);
		this.startActivity(intent);
	}

	public void calculatorButtonOnclick(View view) {
		if (product != null) {
			Intent intent = new Intent(this, CalculatorActivity.class);
			// CalculatorActivity reads the product from "product" and dereferences it without a
			// null check, hence the guard.
			intent.putExtra("product", product);
			startActivity(intent);
		}
	}

	void scheduleAlarm(long timeMillis) {
		// The time is formatted as yyyyMMddHHmm and cut into fixed slices: 0-4 year, 4-6 month,
		// 6-8 day, 8-10 hour and 10-12 minute. Month is therefore 1-based (01 to 12) both in
		// scheduleAlarmAt and in the toast. Any failure, including a null product, is only
		// printed, and no toast appears.
		try {
			String timeText = DateUtils.formatTime(timeMillis, "yyyyMMddHHmm");
			int year = Integer.parseInt(timeText.substring(0, 4));
			int month = Integer.parseInt(timeText.substring(4, 6));
			int day = Integer.parseInt(timeText.substring(6, 8));
			int hour = Integer.parseInt(timeText.substring(8, 10));
			int minute = Integer.parseInt(timeText.substring(10, 12));
			// The product id is narrowed to int for this call, so an id beyond int range would
			// wrap.
			AlarmScheduler.scheduleAlarmAt(this.getApplicationContext(), 0, year, month, day, hour, minute, (int) product.id, 0, "示例理财'" + product.name + "'即将开售了", 2);
			showToastWithDuration("将在" + month + "月" + day + "日" + hour + "时" + minute + "分进行提醒", Toast.LENGTH_LONG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch each time and is built again after bindProduct
		// invalidates it. Before the product loads it stays empty, and only status 5 adds item 1.
		menu.clear();

		// 状态码为5时显示“设置提醒”选项
		if (product != null && product.status.code == 5) {
			menu.add(Menu.NONE, 1, Menu.NONE, "设置提醒").setIcon(R.drawable.ic_clock).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 1 is the reminder item. The target is openTime parsed to millis minus 300000 ms,
		// which is five minutes earlier. If that moment has already passed, a toast is shown
		// instead of the confirmation dialog.
		if (item.getItemId() == 1) {

			// 定制5分钟前开始提醒
			long _openTimeMillis = DateUtils.parseTimeMillis(product.openTime) - 300000;

			// 不提醒已经过去的项目
			if (_openTimeMillis < new Date().getTime()) {
				showToast("产品即将开售，请保持关注。");
			} else {
				// The listeners are passed in the same order as the two button labels, and the
				// second one receives the computed time.
				showTwoButtonDialog("提示", "是否在该产品开售前5分钟进行提醒？\n\n为保证时间到了能够提醒，请保持应用在后台运行。\n若您手机上安装有安全类应用，请将示例理财设置为受保护应用。", "取消", "确定", new ProductDetailDismissListener(this), new ProductDetailConfirmListener(this, _openTimeMillis));
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
