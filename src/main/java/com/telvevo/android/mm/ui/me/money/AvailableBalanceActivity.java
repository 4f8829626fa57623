/*
 * Shows the user's available balance, with dataLoadMode set to REFRESH_ON_RESUME, and links to
 * recharge, withdrawal and the money record screen. loadData requests the Balance for
 * App.getUserId(). onRequestSuccess stores it in mBalance and then either sets the text directly
 * or animates the figure up from zero. It animates when App.mAvailableBalanceAnimFlag is set, and
 * then clears that flag. The withdraw handler reads mBalance, so it does nothing until a load has
 * succeeded.
 */
package com.telvevo.android.mm.ui.me.money;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Balance;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;
import com.telvevo.android.mm.ui.cpcn.WithdrawVerifyActivity;
import com.telvevo.android.mm.util.AmountFormat;

public class AvailableBalanceActivity extends BaseCMActivity { 
	private Balance mBalance;
	private TextView mAvaliableTev;
	@Override
	public void initViews() {
		setToolbarTitle("可用余额");
		dataLoadMode = REFRESH_ON_RESUME;
		mAvaliableTev = (TextView) findViewById(R.id.available_tev);
	}
	
	@Override
	public void loadData() {
		showLoading();
		requestGet("", EndPoint.getBalanceByPkUrl(App.getUserId()), Balance.class);
	}
	
	@Override
	public void onRequestSuccess(String requestId, Object result) {
		super.onRequestSuccess(requestId, result);
		mBalance = (Balance) result;
		// The flag is a global on App and is cleared after one run, so only the first successful
		// load after it is set animates. Later loads set the value directly.
		if(App.mAvailableBalanceAnimFlag){
			doRunAnim(mBalance.available_balance, 1000);
			App.mAvailableBalanceAnimFlag = false;
		}else{
			mAvaliableTev.setText(AmountFormat.formatCents(mBalance.available_balance));
		}
	}
	
	private void doRunAnim(long mavailable, int time){
		ValueAnimator availableAnimator = ValueAnimator.ofInt(0, (int) mavailable);
		availableAnimator.setDuration(time);
		availableAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
			@Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
				try {
					// The animated value is an Integer, and parsing its text gives the long that
					// formatCents takes.
					long animAvailable = Long.parseLong(valueAnimator.getAnimatedValue().toString());
					mAvaliableTev.setText(AmountFormat.formatCents(animAvailable));
					// On the final frame the text is set again from mBalance, so the amount shown
					// ends on the loaded balance.
					if(valueAnimator.getAnimatedFraction() >= 1){
						mAvaliableTev.setText(AmountFormat.formatCents(mBalance.available_balance));
					}
				} catch (Exception e) {
				}
            }
        });
		availableAnimator.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, 0, "流水").setTitle("流水").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Item id 1 is the record entry added in onCreateOptionsMenu; any other id goes to the
		// superclass.
		if(item.getItemId()==1){
			startActivity(new Intent(AvailableBalanceActivity.this, MoneyRecordActivity.class));
		}else{
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	public void rechargeButtonOnclick(View v){
		// The recharge screen opens only when checkIdentityRedirect returns false.
		if(!checkIdentityRedirect()){
			startActivity(new Intent(AvailableBalanceActivity.this, RechargeVerifyActivity.class));
		}
	}
	public void withdrawButtonOnclick(View v){
		if(!checkIdentityRedirect()){
			if(mBalance==null) return;
			Intent intent = new Intent(AvailableBalanceActivity.this, WithdrawVerifyActivity.class);
			long maxamount = mBalance.available_balance;
			// The limit is sent as a String extra holding the raw available_balance, so the
			// receiver has to read it with getStringExtra.
			intent.putExtra("maxamount", maxamount+"");
			startActivity(intent);
		}
	}
}
