/*
 * Help screen with two entries. One opens the feedback form, and the other opens the help web page
 * in CommonWebActivity, passing its address under the "url" extra.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

public class HelpsActivity extends BaseCMActivity {
	@Override
	public void initViews() {
		setToolbarTitle("帮助与反馈");
	}

	public void suggestButtonOnclick(View view) {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	public void helpPageButtonOnclick(View view) {
		final Intent i = new Intent(HelpsActivity.this, CommonWebActivity.class);
		i.putExtra("url", EndPoint.getHelpPage());
		startActivity(i);
	}

}
