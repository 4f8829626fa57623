/*
 * Shows or hides the recharge screen's over-limit tip as the user types, hiding it for empty or
 * badly formed amounts. Only afterTextChanged acts, reading the activity's transactionLimit, where
 * a zero limit never shows the tip.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.telvevo.android.mm.util.YuanFenConverter;

class RechargeAmountWatcher implements TextWatcher {
  final RechargeVerifyActivity activity;

  RechargeAmountWatcher(final RechargeVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    String amount = editable.toString();
    if (TextUtils.isEmpty(amount)) {
      activity.tipView.setVisibility(View.INVISIBLE);
    } else if (amount.indexOf(".") > -1) {
      // A dot at either end, or more than two characters after the first dot, hides the tip:
      // "12.345" leaves ".345", length 4, while "12.34" leaves length 3 and goes on to the limit
      // check.
      if (amount.startsWith(".") || amount.endsWith(".") || amount.substring(amount.indexOf(".")).length() > 3) {
        activity.tipView.setVisibility(View.INVISIBLE);
      } else {
        // With a limit of 50000, an amount whose toFen value is 50001 shows the tip and 50000
        // hides it.
        if (YuanFenConverter.toFen(amount) > activity.transactionLimit && activity.transactionLimit != 0) {
          activity.tipView.setVisibility(View.VISIBLE);
        } else {
          activity.tipView.setVisibility(View.INVISIBLE);
        }
      }
    } else {
      if (YuanFenConverter.toFen(amount) > activity.transactionLimit && activity.transactionLimit != 0) {
        activity.tipView.setVisibility(View.VISIBLE);
      } else {
        activity.tipView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
