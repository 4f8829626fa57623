/*
 * Screen for sending user feedback. The trimmed text, with the app version and device details
 * added, is posted to the feedback endpoint. A success dialog then closes the screen.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.view.View;
import android.widget.EditText;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Issue;
import com.telvevo.android.mm.util.AppInfo;
import com.telvevo.android.mm.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseCMActivity {
	@Override
	public void initViews() {
		setToolbarTitle("意见反馈");
		checkLoginRedirect();
	}

	public void okButtonOnclick(View view) {
		String text = ((EditText) findViewById(R.id.feedback_edt))
				.getEditableText().toString().trim();
		// Trimming comes first, so input made only of whitespace counts as empty.
		if (text.length() == 0) {
			showToast("请填写反馈内容");
		} else {
			showLoading();
			// A key missing from the device map is concatenated as the text null.
			HashMap<String, String> map = DeviceInfo
					.getDeviceInfo(FeedbackActivity.this);
			// Device description appended to the feedback text
			String extra = map.get("phone_factory") + " "
					+ map.get("phone_brand") + " "
					+ map.get("phone_model") + " "
					+ map.get("phone_sdk_version") + " "
					+ map.get("phone_os_version") + " "
					+ map.get("phone_resolution");
			Map params = new HashMap();
			// For example, text "slow" with version 1.2 becomes "slow\n(from android v1.2 <device
			// details>)".
			params.put("content", text + "\n(from android v"
					+ AppInfo.getVersionName(FeedbackActivity.this)
					+ " " + extra + ")");
			params.put("type", 0);
			requestPost("", EndPoint.getFeedbackUrl(), params, Issue.class);
		}
	}

	@Override
	public void onRequestSuccess(String tag, Object resp) {
		super.onRequestSuccess(tag, resp);
		// Tapping the dialog's button dismisses it and finishes this activity.
		showConfirmDialog("提示", "提交成功", "确定", new FeedbackDismissListener(this),
				false);
	}
}
