/*
 * Shows a bank card's per-transaction and daily limits and offers an unbind action. initViews
 * parses the limits and card id from intent extras. The single menu item opens the unbind page in
 * CPCNWrapperActivity and closes this screen.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.util.YuanFenConverter;

/**
 * 银行卡详细信息
 */
public class BankcardDetailActivity extends BaseCMActivity {

    private String bankcardId;

    @Override
    public void initViews() {
        setToolbarTitle("银行卡详情");

        // Long.parseLong throws NumberFormatException if an extra is missing or not numeric.
        // BankcardListFragment sends both limits as decimal strings.
        long transactionLimit = Long.parseLong(getIntent().getStringExtra("transaction_limit"));
        long dailyLimit = Long.parseLong(getIntent().getStringExtra("daily_limit"));

        TextView transactionLimitView = (TextView) findViewById(R.id.transaction_limit_tev);
        TextView dailyLimitView = (TextView) findViewById(R.id.daily_limit_tev);

        // A limit of 0 shows 无限制. An exact multiple of 1000000 shows in 万, so 5000000 gives 5万元.
        // Any other value is formatted in yuan with the 元 suffix.
        if (transactionLimit == 0) transactionLimitView.setText("无限制");
        else if (transactionLimit % 1000000 == 0) {
            transactionLimitView.setText((transactionLimit / 1000000) + "万元");
        } else {
            transactionLimitView.setText(YuanFenConverter.formatYuan(transactionLimit) + "元");
        }

        // Same three cases as the transaction limit. For example, 3000000 gives 3万元.
        if (dailyLimit == 0) dailyLimitView.setText("无限制");
        else if (dailyLimit % 1000000 == 0) {
            dailyLimitView.setText((dailyLimit / 1000000) + "万元");
        } else {
            dailyLimitView.setText(YuanFenConverter.formatYuan(dailyLimit) + "元");
        }

        bankcardId = getIntent().getStringExtra("id");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item id 1 is what onOptionsItemSelected checks for. setTitle replaces the initial
        // title with the shorter 解绑.
        menu.add(Menu.NONE, 1, Menu.NONE, "解绑银行卡").setTitle("解绑").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Intent intent = new Intent(this, CPCNWrapperActivity.class);
            intent.putExtra("url", EndPoint.getUnbindBankCardPage(bankcardId));
            startActivity(intent);
            // finish closes this screen after the unbind page starts, so going back from that page
            // does not return here.
            finish();
        } else return super.onOptionsItemSelected(item);
        return true;
    }
}
