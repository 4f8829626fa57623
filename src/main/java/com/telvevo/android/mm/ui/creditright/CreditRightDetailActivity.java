/*
 * Shows one credit right passed in the "credit" intent extra and the user's available balance, and
 * lets the user buy it. initViews fills the static fields from credit, and loadData requests the
 * balance. onRequestSuccess then routes each response by its tag. The invest button needs that
 * balance: it walks login, identity, bound-card and sufficient-balance checks before posting an
 * order. The order's response URL opens CPCNWrapperActivity. Helper listeners in this package call
 * back into the package-visible members credit, balance, rechargeDialog, openCpcnPage and
 * openRechargeVerify.
 */
package com.telvevo.android.mm.ui.creditright;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Balance;
import com.telvevo.android.mm.model.Credit;
import com.telvevo.android.mm.model.UrlModel;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;
import com.telvevo.android.mm.ui.other.ButtonPromptDialog;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ContractsActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.util.AmountFormat;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.YuanFenConverter;

import java.util.HashMap;
import java.util.Map;

public class CreditRightDetailActivity extends BaseCMActivity {
	private TextView nameView;
	private TextView closeTimeView;
	private TextView rateView;
	private TextView termView;
	private TextView sellCountView;
	private TextView totalView;
	private TextView accountBalanceView;
	private TextView realityPayView;
	private TextView agentCollectView;
	private TextView realityProfitView;

	/**
	 * Set once in initViews from the intent and read by every handler; a missing extra fails at
	 * the first dereference below.
	 */
	Credit credit;
	/**
	 * Null until the "balance" request succeeds; the invest button and RechargeClickListener both
	 * depend on it.
	 */
	Balance balance;

	/**
	 * Kept in a field so RechargeClickListener can dismiss it after starting the recharge.
	 */
	ButtonPromptDialog rechargeDialog;

	@Override
	public void initViews() {
		setToolbarTitle("购买详情");
		swipeRefreshEnabled = true;
		dataLoadMode = REFRESH_ON_RESUME;

		credit = (Credit) getIntent().getSerializableExtra("credit");
		nameView = (TextView) findViewById(R.id.name_tev);
		closeTimeView = (TextView) findViewById(R.id.closetime_tev);
		rateView = (TextView) findViewById(R.id.rate_tev);
		termView = (TextView) findViewById(R.id.term_tev);
		sellCountView = (TextView) findViewById(R.id.sell_count_tev);
		totalView = (TextView) findViewById(R.id.total_tev);
		accountBalanceView = (TextView) findViewById(R.id.account_balance_tev);
		realityPayView = (TextView) findViewById(R.id.reality_pay_tev);
		realityProfitView = (TextView) findViewById(R.id.reality_profit_tev);
		agentCollectView = (TextView) findViewById(R.id.agent_collect_tev);

		nameView.setText(credit.name);
		closeTimeView.setText("结束时间 "
				+ DateUtils.formatDateString(credit.close_time));
		rateView.setText(HighlightFormat.toYuanString(credit.relative_rate));
		termView.setText(credit.remain_period + "");
		sellCountView.setText(YuanFenConverter.formatYuanPlain(YuanFenConverter
				.formatYuanPlain(credit.gross)) + "元");
		// Shows the principal not yet traded, e.g. original 10000 minus traded 4000 gives 6000
		// before formatting.
		totalView.setText(YuanFenConverter.formatYuanPlain(YuanFenConverter
				.formatYuan(credit.original_principal
						- credit.traded_principal))
				+ "元");
		realityPayView.setText(YuanFenConverter.formatYuanPlain(credit.gross)
				+ " 元");
		// Amount to be collected is principal plus interest, e.g. 10000 + 500 = 10500.
		agentCollectView.setText(YuanFenConverter
				.formatYuanPlain(credit.original_principal
						+ credit.original_interest) + " 元");
		// Profit is what will be collected minus the price paid, e.g. 10000 + 500 - 9800 = 700,
		// shown highlighted.
		realityProfitView
				.setText(Html
						.fromHtml(HighlightFormat
								.highlightRed(
										YuanFenConverter
												.formatYuanPlain(credit.original_principal
														+ credit.original_interest
														- credit.gross)
												+ " 元", 0, 1)));
	}

	@Override
	public void loadData() {
		showLoading();
		// The "balance" tag routes this response to the matching case in onRequestSuccess.
		requestGet("balance", EndPoint.getBalanceByPkUrl(App.getUserId()), Balance.class);
	}

	@Override
	public void onRequestSuccess(String tag, Object result) {
		super.onRequestSuccess(tag, result);
		switch (tag) {
		case "balance":
			balance = (Balance) result;
			accountBalanceView.setText(AmountFormat
					.formatCents(balance.available_balance) + "元");
			break;
		case "order":
			UrlModel url = (UrlModel) result;
			Logger.debug("url address:" + url.url);
			// An empty URL is reported as a network error instead of opening a blank page.
			if (!TextUtils.isEmpty(url.url)) {
				Intent intent = new Intent(this, CPCNWrapperActivity.class);
				intent.putExtra("url", url.url);
				startActivity(intent);
			} else {
				showNetworkError();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 确认投资
	 */
	public void investButtonOnclick(View view) {
		// Without a balance none of the checks below can run, so the balance is refetched and the
		// user must tap again.
		if (balance == null) {
			showNetworkError();
			loadData();
		} else {
			// Each check returns true when it has already redirected the user, so the purchase
			// stops there.
			if (checkLoginRedirect()) {
				return;
			} else if (checkIdentityRedirect()) {
				return;
			}

			// Checks run in order: no bound card shows the bind prompt, a short balance shows the
			// recharge prompt, and otherwise the order is sent. For example, a balance of 5000
			// against a gross of 8000 shows the recharge dialog.
			if (balance.bank_cards.count == 0) {
				showTwoButtonDialog("提示", "您还没有绑卡，请先绑卡。", "去绑卡", "取消",
						new BindCardListener(this),
						new CancelDialogListener(this));
			} else if (balance.available_balance < credit.gross) {
				rechargeDialog = new ButtonPromptDialog(this, "提示",
						"账户余额不足", 1, "去充值", new RechargeClickListener(this),
						"", null, "", null);
				rechargeDialog.show();
			}else {
				submitOrder(10);
			}
		}
	}

	/**
	 * Called by BindCardListener from the bind-card prompt.
	 */
	final void openCpcnPage() {
		Intent intent = new Intent(this, CPCNWrapperActivity.class);
		intent.putExtra("url", EndPoint.getBindBankCardPage());
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		startActivity(intent);
	}
	
	private void openRiskAssessment() {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getRiskEstimatePage());
		intent.putExtra("title", "风险评估");
		intent.putExtra("zoom", false);
		startActivity(intent);
	}

	/**
	 * Takes the shortfall in fen and passes it as a yuan string to RechargeVerifyActivity.
	 */
	void openRechargeVerify(long fen) {
		final String amount = String.valueOf(YuanFenConverter.toYuan(fen));
		Intent intent = new Intent(this, RechargeVerifyActivity.class);
		intent.putExtra("amount", amount);
		startActivity(intent);
	}

	/**
	 * Orders the whole inventory at the full gross amount; the reply comes back under the "order"
	 * tag and carries the payment URL.
	 */
	private void submitOrder(int payway) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", 1);
		params.put("apply_id", credit.id);
		params.put("quantity", credit.inventory);
		params.put("amount", credit.gross);
		params.put("phone_number", App.getUser().phoneNumber);
		params.put("payment_way", payway);
		showLoading();
		requestPost("order", EndPoint.getCreateOrderUrl(), params, UrlModel.class);
	}

	/**
	 * 产品详情
	 */
	public void primaryproductinfoButtonOnclick(View view) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		intent.putExtra("productId", credit.product_id + "");
		startActivity(intent);
	}

	/**
	 * 合同
	 */
	public void contractsButtonOnclick(View view) {
		// Both a null list and an empty list end in a toast.
		if (credit.contracts == null || credit.contracts.count == 0) {
			showToast("暂时没有合同");
		} else {
			Intent intent = new Intent(this, ContractsActivity.class);
			intent.putExtra("contracts", credit.contracts);
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected matches this same id, so the two must change together.
		final int helpItemId = 1;
		menu.add(0, helpItemId, 0, "说明").setTitle("说明")
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
		if (item.getItemId() == 1) {
			Intent intent = new Intent(this, CommonWebActivity.class);
			intent.putExtra("url", EndPoint.getCreditRightDescPage());
			intent.putExtra("title", " ");
			intent.putExtra("zoom", false);
			startActivity(intent);
		} else {
			// Any other item, such as toolbar navigation, goes to the base class.
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}
}
