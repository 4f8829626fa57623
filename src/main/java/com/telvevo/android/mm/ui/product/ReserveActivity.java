/*
 * Schedules a one-off order for a product at a time of day the user enters. The click handler
 * turns the entered HHmmss time into a millisecond countdown on the TimeTextView, and its time-up
 * callback calls gotoPay, which posts the create-order request after one second. Each failure
 * raises errorTimes and retries with the stored yuan. A reply carrying a URL opens
 * CPCNWrapperActivity and closes this screen.
 */
package com.telvevo.android.mm.ui.product;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.model.UrlModel;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.util.LogUtil;
import com.telvevo.android.mm.widget.TimeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ReserveActivity extends BaseCMActivity implements TimeTextView.TimeUpListener {
	private Button mOkBtn;
	private EditText mPayMoneyEdt;
	private EditText mPayTimeEdt;
	private TimeTextView mTimeTev;

	private Product product;
	/**
	 * Counts failed order requests. gotoPay stops once this exceeds 5, so at most six requests go
	 * out: the first plus five retries.
	 */
	private int errorTimes = 0;
	private long yuan;

	@Override
	public void initViews() {
		setToolbarTitle("抢购预约");
		product = (Product) getIntent().getSerializableExtra("product");
		mPayMoneyEdt = (EditText) findViewById(R.id.pay_money_edt);
		mPayTimeEdt = (EditText)findViewById(R.id.pay_time_edt);
		mTimeTev = (TimeTextView)findViewById(R.id.time_tev);
		mOkBtn = (Button) findViewById(R.id.pay_preview_ok);
	}

	public void buyButtonOnclick(View v) {
		String message="请输入正确的信息";
		
		try {  
			yuan = Long.parseLong(mPayMoneyEdt.getEditableText().toString());  
		 } catch (NumberFormatException e) {  
			 e.printStackTrace();
			 showToast(message);
			 return;   
		}
		SimpleDateFormat df=new SimpleDateFormat("HHmmss");//设置日期格式
		Date date;
		
			
			try {
				date = df.parse(mPayTimeEdt.getEditableText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				showToast(message);
				return;
			}
			
		  Date now = new Date(); 
		  // Only hours, minutes and seconds are compared, so the calendar date plays no part. For
		  // example, typing 143000 at 14:29:00 gives ((0*60+1)*60+0)*1000 = 60000 ms.
		  long time = (((date.getHours()-now.getHours())*60+
				  (date.getMinutes()-now.getMinutes()))*60+
				  (date.getSeconds()-now.getSeconds()))*1000;
		  
		  // Rejects a target that is at most one second away or already past today.
		  if(time<=1000){
			  showToast(message);
		  }else{
			  
			  mOkBtn.setEnabled(false);
			  mTimeTev.setTimeUpListener(this);
			  mTimeTev.setTime(time);
			  mTimeTev.start();
			  showToast("预约成功。请不要关闭此页面。");
		  }
	}

	private void gotoPay(final long myuan, final int paymentway) {
		if(errorTimes>5){
			showToast("预约失败");
			return;
		}
			
		// new Handler() posts to the looper of the thread that calls gotoPay, so every attempt,
		// first or retry, waits one second.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				HashMap<String, Object> postParams = new HashMap<String, Object>();
				postParams.put("mobile", 1);
				postParams.put("product_id", product.id);
				// The amount field is the entered number times 100, so 50 becomes 5000, and
				// quantity is that value divided by product.price.
				postParams.put("quantity", myuan * 100 / product.price);
				postParams.put("amount", myuan * 100);
				postParams.put("phone_number", App.getUser().phoneNumber);
				postParams.put("payment_way", paymentway);
				showLoading();
				requestPost("order", EndPoint.getCreateOrderUrl(), postParams, UrlModel.class);
			}
		}, 1000);

	}

	@Override
	public void onRequestSuccess(String requestId, Object result) {
		super.onRequestSuccess(requestId, result);
		switch (requestId) {
		case "order":
			
			UrlModel model = (UrlModel) result;
			LogUtil.d("url address:" + model.url);
			if (!TextUtils.isEmpty(model.url)) {
				Intent intent = new Intent(this, CPCNWrapperActivity.class);
				intent.putExtra("url", model.url);
				startActivity(intent);
				finish();
			}else {
				// An empty URL ends the flow here, with no retry.
				showNetworkError();
			}
			break;
		}
	}

	@Override
	public void onRequestFailure(String requestId, String errorMsg) {
		super.onRequestFailure(requestId, errorMsg);
		// Any failed request counts, whatever its id, and each retry uses the same amount.
		errorTimes++;
		gotoPay(yuan,10);
	}

	@Override
	public void onTimeUp() {
		gotoPay(yuan,10);
		
	}
}
