/*
 * Bank card screen, with dataLoadMode set to REFRESH_ON_RESUME and one toolbar action. That action
 * opens CPCNWrapperActivity on the bind-card page URL from EndPoint.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;

public class BankcardListActivity extends BaseCMActivity {
	@Override
	public void initViews() {
		setToolbarTitle("银行卡");
		dataLoadMode = REFRESH_ON_RESUME;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, 0, "添加银行卡").setTitle("添加银行卡").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == 1) {
			Intent intent = new Intent(BankcardListActivity.this, CPCNWrapperActivity.class);
			intent.putExtra("url", EndPoint.getBindBankCardPage());
			// The URL, a blank title and zoom set to false go in as extras, so the wrapper has to
			// read them under these keys and with these types.
			intent.putExtra("title", " ");
			intent.putExtra("zoom", false);
			startActivity(intent);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
