/*
 * Shows the HTML text passed in the "data" extra. onPrepareWebView sets the title, wraps the text
 * with wrapHtml and loads it into the web view as UTF-8 text/html.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.ui.other.CommonWebActivity;

public class DescriptionActivity extends CommonWebActivity {
	private String description;

	@Override
	public void onPrepareWebView() {
		this.title = "项目详情";
		description = this.getIntent().getStringExtra("data");
		String html = wrapHtml(description);
		webView.loadData(html, "text/html; charset=UTF-8", null);
	}
}
