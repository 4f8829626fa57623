/*
 * Confirms a submitted transfer application. It shows the typed amount and a note that the
 * transfer is cancelled automatically if nobody buys before the close time. Both values come from
 * extras set by TradeApplyActivity. The back button and the "done" menu item both just finish the
 * screen.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;

public class TradeApplySuccessActivity extends BaseCMActivity {
	private TextView amountText;
	private TextView tipText;

	@Override
	public void initViews() {
		setToolbarTitle("提交成功");

		amountText = (TextView) findViewById(R.id.tradeapply_amount_tev);
		amountText.setText(getIntent().getStringExtra("amount"));
		tipText = (TextView) findViewById(R.id.tradeapply_tip_tev);
		// The close time arrives already formatted by DateUtils, so it is placed here as is.
		tipText.setText(getIntent().getStringExtra("apply_close_time")+" 前无人购买自动撤销");
	}

	public void backBtnOnClick(View v) {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value onOptionsItemSelected matches to finish the screen.
		MenuItem moreAddItem = menu.add(0, 1, 0, "完成");
		moreAddItem.setTitle("完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:// 完成
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
