/*
 * Shows the full details of one transfer. initViews binds the text views and reads the order id
 * from the intent. loadData issues a GET for that id. onRequestSuccess keeps the parsed
 * Tradedetail and fills every field. The two button handlers rely on that stored detail, so they
 * do nothing until a response has arrived.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Tradedetail;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.YuanFenConverter;

public class MyTradeDetailActivity extends BaseCMActivity {
	/**
	 * Set in initViews from the "id" extra, which MyTradeHistoryFragment fills with the item id
	 * and MyTradePortalFragment with the application id.
	 */
	private String orderId;
	
	private TextView numberText;
	private TextView nameText;
	private TextView productTypeText;
	private TextView originalRateText;
	private TextView tradeCorpusText;
	private TextView tradePriceText;
	private TextView alreadyTradeCorpusText;
	private TextView alreadyTradePriceText;
	private TextView brokerageText;
	private TextView arrivalAmountText;
	private TextView raiseStartDateText;
	private TextView raiseEndDateText;
	private TextView stateText;
	/**
	 * Null until the first successful response; both click handlers test it before use.
	 */
	private Tradedetail detail;

	@Override
	public void initViews() {
		setToolbarTitle("转让详情");

		// 初始化控件
		numberText = (TextView) findViewById(R.id.number_tev);
		nameText = (TextView) findViewById(R.id.name_tev);
		productTypeText = (TextView) findViewById(R.id.product_type_tev);
		originalRateText = (TextView) findViewById(R.id.original_product_rate_tev);
		tradeCorpusText = (TextView) findViewById(R.id.trade_corpus_tev);
		tradePriceText = (TextView) findViewById(R.id.trade_price_tev);
		alreadyTradeCorpusText = (TextView) findViewById(R.id.already_trade_corpus_tev);
		alreadyTradePriceText = (TextView) findViewById(R.id.already_trade_price_tev);
		brokerageText = (TextView) findViewById(R.id.brokerage_tev);
		arrivalAmountText = (TextView) findViewById(R.id.reality_arrival_amount_tev);
		raiseStartDateText = (TextView) findViewById(R.id.raise_startdate_tev);
		raiseEndDateText = (TextView) findViewById(R.id.raise_enddate_tev);
		stateText = (TextView) findViewById(R.id.state_tev);

		// Read with getStringExtra, so callers must put a String; both launchers here use
		// String.valueOf.
		orderId  = getIntent().getStringExtra("id");


	}

	@Override
	public void loadData() {
		showLoading();
		// This screen sends only one request, so onRequestSuccess does not branch on the tag and
		// an empty tag is enough.
		String tag = "";
		String url = EndPoint.getTradeDetailByPkUrl(orderId);
		requestGet(tag, url, Tradedetail.class);
	}
	
	@Override
	public void onRequestSuccess(String tag, Object response) {
		super.onRequestSuccess(tag, response);
		detail = (Tradedetail) response;
		numberText.setText(String.valueOf(detail.id));
		nameText.setText(detail.name);
		productTypeText.setText(detail.invest_type.message);
		// The rate goes through HighlightFormat.toYuanString and then gets a percent sign; the
		// other amounts go through YuanFenConverter.
		originalRateText.setText(HighlightFormat.toYuanString(detail.original_rate)+"%");
		tradeCorpusText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(detail.original_principal))+" 元");
		tradePriceText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(detail.gross))+" 元");
		alreadyTradeCorpusText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(detail.traded_principal))+" 元");
		alreadyTradePriceText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(detail.traded_gross))+" 元");
		brokerageText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(detail.service_charge))+" 元");
		// The amount actually received is the traded gross minus the service charge, e.g. 10000 -
		// 50 = 9950 hundredths passed to the formatter.
		arrivalAmountText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(detail.traded_gross-detail.service_charge))+" 元");
		raiseStartDateText.setText(DateUtils.formatDateString(detail.open_time));
		raiseEndDateText.setText(DateUtils.formatDateString(detail.close_time));
		stateText.setText(detail.status.message);
	}

	/**
	 * Opens the original investment using the order id of the detail, not the transfer's own id.
	 */
	public void primaryinvestinfoButtonOnclick(View v) {
		if (detail != null) {
			Intent intent = new Intent(this, InvestDetailActivity.class);
			intent.putExtra("id", String.valueOf(detail.order_id));
			startActivity(intent);
		}
		
	}

	public void buyrecordButtonOnclick(View v) {
		if (detail != null) {
			// A count of 0 shows a toast; otherwise the record list travels as the serializable
			// "tradedetail" extra that MyTradeBuyRecordFragment reads back.
			if (detail.record.count==0) {
				showToast("暂无认购记录");
			}else {
				Intent intent = new Intent(this, MyTradeBuyRecordActivity.class);
				intent.putExtra("tradedetail", detail.record);
				startActivity(intent);
			}
		}
	}
}
