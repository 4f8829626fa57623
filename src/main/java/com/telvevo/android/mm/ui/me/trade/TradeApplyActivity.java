/*
 * Form for applying to transfer a holding. initViews reads the Trade from the intent, fills in its
 * fixed figures and attaches a SellMoneyWatcher built with this activity. calculate parses the
 * typed price and, if it lies within the allowed range, shows the fee, the expected receipt and
 * the profit given up. confirmTradeButtonOnclick checks the last parsed price, then shows a
 * confirm dialog whose listeners also get this activity. submitApply posts the request, and a
 * successful reply opens the success screen and finishes this one.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Empty;
import com.telvevo.android.mm.model.Trade;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.YuanFenConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请转让
 */
public class TradeApplyActivity extends BaseCMActivity {
	/**
	 * Read in initViews and used right away, so the launching intent must carry a Trade under
	 * "trade".
	 */
	private Trade trade;

	private TextView productNameText;
	private TextView expireText;
	private TextView rateText;
	private TextView pendingIncomeText;
	private TextView sellCountText;
	private TextView priceMinText;
	private TextView priceMaxText;
	private EditText sellMoneyEdit;
	private TextView collectEndTimeText;
	private TextView serviceChargeText;
	private TextView expectCountText;
	private TextView reduceProfitText;

	/**
	 * Price in hundredths of a yuan; it is written only by calculate and left package-visible for
	 * the listeners in this package.
	 */
	long sellMoney = 0L;// 转让价格
	private long serviceCharge = 0L;// 手续费
	private long receivable = 0L;// 预计到账金额

	@Override
	public void initViews() {
		setToolbarTitle("转让申请");

		trade = (Trade) getIntent().getSerializableExtra("trade");
		productNameText = (TextView) findViewById(R.id.product_name_tev);
		expireText = (TextView) findViewById(R.id.expire_tev);
		rateText = (TextView) findViewById(R.id.rate_tev);
		priceMinText = (TextView) findViewById(R.id.price_min_tev);
		priceMaxText = (TextView) findViewById(R.id.price_max_tev);
		pendingIncomeText = (TextView) findViewById(R.id.pending_income_tev);
		sellCountText = (TextView) findViewById(R.id.sell_count_tev);
		sellMoneyEdit = (EditText) findViewById(R.id.sell_money_edt);
		collectEndTimeText = (TextView) findViewById(R.id.collect_endtime_tev);
		serviceChargeText = (TextView) findViewById(R.id.service_charge_tev);
		expectCountText = (TextView) findViewById(R.id.expect_count_tev);
		reduceProfitText = (TextView) findViewById(R.id.reduce_profit_tev);

		productNameText.setText(trade.name);
		expireText.setText("到期日：" + DateUtils.formatDate(trade.end_time,"yyyy-MM-dd"));
		sellCountText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(trade.original_principal
				- trade.traded_principal)) + "元");
		pendingIncomeText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(trade.original_interest)) + "元");
		rateText.setText(HighlightFormat.toYuanString(trade.original_rate) + "%");
		priceMinText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(trade.apply_min_gross)));
		priceMaxText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(trade.apply_max_gross)));
		collectEndTimeText.setText(DateUtils.formatDateString(trade.apply_close_time));

		// 转让价格监听
		sellMoneyEdit.addTextChangedListener(new SellMoneyWatcher(this));
	}

	/**
	 * 处理手续费 预计到账金额 预计减少金额
	 */
	final void calculate() {
		try {
			// Input is whole yuan scaled to hundredths, e.g. "1500" gives 150000; empty,
			// non-numeric or decimal text such as "15.5" throws and falls back to 0.
			sellMoney = Long.parseLong(sellMoneyEdit.getEditableText().toString()) * 100;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			sellMoney = 0L;
		}
		// Both bounds are inclusive and in the same hundredths unit as sellMoney.
		if (sellMoney >= trade.apply_min_gross && sellMoney <= trade.apply_max_gross) {
			// 手续费
			serviceCharge = (trade.apply_service_charge_rate * sellMoney + 9999) / 10000;
			serviceChargeText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(serviceCharge)) + " 元");

			// Expected receipt is the price minus the fee, e.g. 150000 - 750 = 149250.
			receivable = sellMoney - serviceCharge;
			expectCountText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(receivable)) + " 元");

			// Profit given up: what holding the untransferred principal to maturity pays (it plus
			// its interest) minus the amount received.
			long income = trade.original_principal - trade.traded_principal + trade.original_interest - receivable;
			// E.g. original 200000, traded 50000, interest 6000 and receipt 149250 give 150000 +
			// 6000 - 149250 = 6750.
			reduceProfitText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(income)));
		} else {
			// Only the displays are zeroed; serviceCharge and receivable keep their old values,
			// but confirm rechecks sellMoney, so an out-of-range price cannot reach the dialog.
			serviceChargeText.setText("0 元");
			expectCountText.setText("0 元");
			reduceProfitText.setText("0");
		}
	}

	/**
	 * 确认转让
	 * 
	 * @param v
	 */
	public void confirmTradeButtonOnclick(View v) {
		// Uses sellMoney as set by the last calculate call; the text field is not parsed again
		// here.
		if (sellMoney >= trade.apply_min_gross && sellMoney <= trade.apply_max_gross) {
			showTwoButtonDialog("确认转让", "预计到账金额：" + YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(receivable))
					+ " 元", "取消", "确认", new DismissDialogListener(this), new ApplyConfirmListener(this));
		} else {
			showToast("输入的价格有误");
		}
	}

	/**
	 * 确认申请
	 */
	void submitApply(long sellMoney) {
		showLoading();
		// Sends the order id, the remaining untransferred principal, the asking price in
		// hundredths and is_allow_part_deal false, so the whole remainder must sell at once.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("order_id", trade.id);
		maps.put("original_principal", (trade.original_principal - trade.traded_principal));
		maps.put("gross", sellMoney);
		maps.put("is_allow_part_deal", false);
		// Only one request is sent from this screen, so an empty tag is enough for
		// onRequestSuccess.
		String tag = "";
		String url = EndPoint.getTradeApplyUrl();
		requestPost(tag, url, maps, Empty.class);
	}

	@Override
	public void onRequestSuccess(String tag, Object response) {
		super.onRequestSuccess(tag, response);
		Intent intent = new Intent(this, TradeApplySuccessActivity.class);
		// Passes the raw typed text in whole yuan rather than sellMoney; finish then removes the
		// form so Back does not return to it.
		intent.putExtra("amount", sellMoneyEdit.getEditableText().toString());
		intent.putExtra("apply_close_time", DateUtils.formatDateString(trade.apply_close_time));
		startActivity(intent);
		finish();
	}

	public void agreementTevOnclick(View v) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getTradeAgreementPage());
		// The title is a single space, not an empty string.
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value onOptionsItemSelected matches to open the description page.
		MenuItem moreAddItem = menu.add(0, 1, 0, "说明");
		moreAddItem.setTitle("说明").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:// 说明
			Intent intent = new Intent(this, CommonWebActivity.class);
			intent.putExtra("url", EndPoint.getTradeDescPage());
			intent.putExtra("title", " ");
			intent.putExtra("zoom", false);
			startActivity(intent);
			break;
		default:
			// Unknown items go to the superclass; the handled item returns true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
