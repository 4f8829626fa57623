/*
 * Purchase amount screen. It reads the Product from the "product" extra, shows its limits in yuan,
 * and fetches the user's balance and profile through two keyed GET requests whose results
 * onRequestSuccess stores. nextButtonOnclick checks the typed whole-yuan amount against those
 * limits. It then opens card binding, a recharge prompt, a risk prompt or confirmation, passing
 * this activity to each dialog listener it creates. goToConfirm finally opens PayConfirmActivity
 * with 100 × the amount as fenToPay, the same scale the balance is compared on.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Balance;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.model.UrlModel;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;
import com.telvevo.android.mm.ui.other.ButtonPromptDialog;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.YuanFenConverter;

public class PayActivity extends BaseCMActivity {

	private TextView minAmountView;
	private TextView minAddView;
	private TextView remainAmountView;
	private EditText payMoneyEdit;
	private TextView availableBalanceView;
	private TextView maxInvestView;

	private Balance balance;
	private User user;
	private Product product;

	/**
	 * Limits are in whole yuan, computed as quantity × price / 100 with truncating integer
	 * division; e.g. quantity 10 at price 10000 gives 1000.
	 */
	private long minOrderYuan;
	private long incrementYuan;
	private long maxOrderYuan;

	ButtonPromptDialog dialog;

	@Override
	public void initViews() {
		dataLoadMode = REFRESH_ON_RESUME;

		product = (Product) this.getIntent().getSerializableExtra("product");
		setToolbarTitle(product.name);

		minOrderYuan = product.minOrderQuantity * product.price / 100;
		incrementYuan = product.increment * product.price / 100;
		maxOrderYuan = product.maxOrderQuantity * product.price / 100;

		minAmountView = (TextView) findViewById(R.id.min_amount_tev);
		minAddView = (TextView) findViewById(R.id.min_add_tev);
		remainAmountView = (TextView) findViewById(R.id.remain_amount_tev);
		payMoneyEdit = (EditText) findViewById(R.id.pay_money_edt);
		availableBalanceView = (TextView) findViewById(R.id.available_balance_tev);
		maxInvestView = (TextView) findViewById(R.id.max_investamount_tev);

		minAmountView.setText(minOrderYuan + "元");
		minAddView.setText(incrementYuan + "元");
		remainAmountView.setText(Html.fromHtml(HighlightFormat.highlightOrange(product.inventory * product.price / 100 + "元", 0,
				1)));
		maxInvestView.setText(maxOrderYuan + "元");

		// When the stock left is worth less than one minimum order, the field is locked to that
		// remainder, and nextButtonOnclick then skips its amount checks.
		long remainAmount = product.inventory * product.price / 100;
		if (remainAmount < minOrderYuan) {
			payMoneyEdit.setEnabled(false);
			payMoneyEdit.setText(remainAmount + "");
		}
	}

	@Override
	public void loadData() {
		showLoading();
		requestGet("balance", EndPoint.getBalanceByPkUrl(App.getUserId()), Balance.class);
		requestGet("user", EndPoint.geUserInfoUrl(App.getUserId()), User.class);
	}
	
	public void nextButtonOnclick(View view){
		// Both fetches must have arrived. If not, the user sees a network error, the data is
		// requested again, and the button must be pressed again.
		if (balance == null || user == null) {
			showNetworkError();
			loadData();
			return;
		}

		long inputAmount;
		try {
			// Only whole numbers parse; empty text or 100.5 throws NumberFormatException and shows
			// a toast.
			inputAmount = Long.parseLong(payMoneyEdit.getEditableText().toString());
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			showToast("请输入正确的投资金额");
			return;
		}

		// These checks run only when the remainder covers a minimum order, in this order: minimum,
		// remainder, step, maximum.
		long remainAmount = product.inventory * product.price / 100;
		if (remainAmount >= minOrderYuan) {
			if (inputAmount < minOrderYuan) {
				showToast("请输入正确的投资金额");
				return;
			}

			if (inputAmount > remainAmount) {
				showToast("您输入的金额大于剩余可投金额");
				return;
			}

			// The amount must lie on the step grid counted from the minimum. With minimum 1000 and
			// step 100, 1500 passes, while 1550 leaves 50 and is rejected.
			if (((inputAmount - minOrderYuan) % incrementYuan) != 0) {
				showToast("请输入正确的投资金额");
				return;
			}

			if (inputAmount > maxOrderYuan) {
				showToast("您输入的金额大于最大投资金额");
				return;
			}
		}

		// A bound card is required before any balance or risk check.
		if (balance.bank_cards.count == 0) {
			showTwoButtonDialog("提示", "您还没有绑卡，请先绑卡。", "去绑卡", "取消", new BindCardDialogListener(this), new DismissDialogListener(this));
			return;
		}

		// This branch covers a product riskLevel at or above the user's. available_balance is
		// compared with 100 × the input, so an input of 1000 is checked against 100000.
		if (product.riskLevel >= user.riskLevel) {
			if (balance.available_balance < 100 * inputAmount) {
				dialog = new ButtonPromptDialog(this, "提示", "账户余额不足", 1, "去充值", new PayRechargeClickListener(this,inputAmount), "", null, "",
						null);
				dialog.show();
				return;
			}

			checkRiskAndPay(inputAmount, false);
			return;
		}

		// Product riskLevel below the user's: a short balance gets a dialog with the
		// risk-assessment and recharge listeners; otherwise the dialog pairs risk assessment with
		// confirming the purchase.
		if (balance.available_balance < 100 * inputAmount) {
			dialog = new ButtonPromptDialog(this, "提示", "账户余额不足，且该产品风险等级高于您的默认风险承受能力", 2, "重填风险评估问卷", new PayRiskAssessmentClickListener(this),
					"去充值", new PayRechargeAltClickListener(this,inputAmount), "", null);
			dialog.show();
			return;
		}

		dialog = new ButtonPromptDialog(this, "提示", "该产品风险等级高于您的默认风险承受能力", 2, "重填风险评估问卷", new PayRiskAssessmentAltClickListener(this), "确认购买",
				new PayConfirmPurchaseClickListener(this,inputAmount), "", null);
		dialog.show();
	}

	final void openBankCardBind() {
		Intent intent = new Intent(this, CPCNWrapperActivity.class);
		intent.putExtra("url", EndPoint.getBindBankCardPage());
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		startActivity(intent);
		return;
	}

	final void openRiskAssessment() {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getRiskEstimatePage());
		intent.putExtra("title", "风险评估");
		intent.putExtra("zoom", false);
		startActivity(intent);
	}

	void startRecharge(long inputAmount) {
		// Recharges only the shortfall. Paying 1000 with an available_balance of 25000 gives
		// 100000 − 25000 = 75000, which is converted by toYuan.
		String amountStr = String.valueOf(YuanFenConverter.toYuan(100 * inputAmount - balance.available_balance));

		Intent it = new Intent(this, RechargeVerifyActivity.class);
		it.putExtra("amount", amountStr);
		startActivity(it);
	}

	void checkRiskAndPay(long inputAmount, boolean useFlag) {
		// The risk test is repeated here, so from the at-or-above branch of nextButtonOnclick this
		// goes straight to goToConfirm; otherwise a confirm dialog comes first.
		if (product.riskLevel < user.riskLevel) {
			showTwoButtonDialog("提示", "该产品风险等级高于您的默认风险承受能力，请确认购买。", "取消", "确定", new CancelDialogListener(this), new PayConfirmDialogListener(this,inputAmount,useFlag));
			return;
		}
		goToConfirm(inputAmount, useFlag);
	}

	void goToConfirm(long inputAmount, boolean useFlag) {
		Intent intent = new Intent(this, PayConfirmActivity.class);
		intent.putExtra("product", product);
		intent.putExtra("fenToPay", inputAmount * 100);
		// When useFlag is true, availableMoney is sent as 0 instead of the fetched balance.
		if (useFlag) {
			intent.putExtra("availableMoney", 0L);
		} else {
			intent.putExtra("availableMoney", balance.available_balance);
		}
		startActivity(intent);
	}

	@Override
	public void onRequestSuccess(String key, Object result) {
		super.onRequestSuccess(key, result);

		// Keys match those passed to requestGet. An "order" result with a non-empty url opens
		// CPCNWrapperActivity and closes this screen; an empty url shows a network error.
		switch (key) {
		case "order":
			UrlModel url = (UrlModel) result;
			Logger.debug("url address:" + url.url);
			if (!TextUtils.isEmpty(url.url)) {
				Intent intent = new Intent(this, CPCNWrapperActivity.class);
				intent.putExtra("url", url.url);
				startActivity(intent);
				finish();
			} else {
				showNetworkError();
			}
			break;

		case "balance":
			balance = (Balance) result;
			availableBalanceView.setText(Html.fromHtml(HighlightFormat.highlightOrange(YuanFenConverter.formatYuanWithUnit(balance.available_balance, true), 0, 1)));
			break;

		case "user":
			user = (User) result;
			// The fetched user is also stored app-wide through App.setUser.
			App.setUser(user);
			break;
		}
	}
}
