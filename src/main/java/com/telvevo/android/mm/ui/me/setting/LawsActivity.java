/*
 * Legal information screen that opens one of three regulation web pages in CommonWebActivity,
 * chosen by which handler the tap reaches.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

public class LawsActivity extends BaseCMActivity {

	@Override
	public void initViews() {
		// Base setup runs before the toolbar title is set.
		super.initViews();
		setToolbarTitle("法律法规");
	}

	/**
	 * These three handlers differ only in the EndPoint call. Each opens CommonWebActivity with its
	 * address under the "url" extra.
	 */
	public void lawsHelpGuideLine(View view) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getLawsHelpGuideLinePage());
		startActivity(intent);
	}

	public void lawsHelpRegulationActivities(View view) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getLawsHelpRegulationActivitiesPage());
		startActivity(intent);
	}

	public void lawsHelpRegulationLoan(View view) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getLawsHelpRegulationLoanPage());
		startActivity(intent);
	}
}
