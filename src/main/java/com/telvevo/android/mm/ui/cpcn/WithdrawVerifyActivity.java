/*
 * Lets the user withdraw up to an available balance passed in the "maxamount" extra, and shows the
 * first bound bank card and its rules text from the card-list request. The all-money button fills
 * the field from that same balance. The next-step button validates the entry, converts it with
 * toFen, compares the result with maxAmount and opens the withdraw web page with that value. The
 * menu item opens the withdraw explanation page.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Bank;
import com.telvevo.android.mm.model.BankcardList;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.AmountFormat;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.YuanFenConverter;

public class WithdrawVerifyActivity extends BaseCMActivity {
  private TextView availableMoneyView;
  private EditText amountEdt;
  private ImageView bankIcon;
  private TextView bankName;
  private BankcardList bankcardList;
  private TextView rulesView;

  /**
   * Available balance, compared directly with toFen results; it stays zero when the extra is
   * missing or not a whole number.
   */
  private long maxAmount = 0;

  @Override
  public void initViews() {
    this.setToolbarTitle("提现");
    this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    try {
      // Long.parseLong throws NumberFormatException for null or non-numeric text, so a missing
      // extra leaves maxAmount at zero instead of crashing.
      this.maxAmount = Long.parseLong(this.getIntent().getStringExtra("maxamount"));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    this.availableMoneyView = (TextView) findViewById(R.id.available_money_tev);
    this.amountEdt = (EditText) findViewById(R.id.withdraw_amount_edt);

    this.availableMoneyView.setText(AmountFormat.formatCents(maxAmount) + "元");

    this.bankIcon = (ImageView) findViewById(R.id.bank_icon_imv);
    this.bankName = (TextView) findViewById(R.id.bank_name_tev);
    this.rulesView = (TextView) findViewById(R.id.bank_rules_tev);
  }

  @Override
  public void loadData() {
    super.loadData();
    showLoading();
    requestGet("", EndPoint.getBankCardsUrl(), BankcardList.class);
  }

  @Override
  public void onRequestSuccess(String tagname, Object data) {
    super.onRequestSuccess(tagname, data);
    this.bankcardList = (BankcardList) data;
    // Any response is treated as the card list; with no cards the bank views keep their layout
    // defaults.
    if (bankcardList.results.size() > 0) {
      Bank bank = bankcardList.results.get(0).bank;
      if (bank.images.results.size() > 0) {
        this.loadImage(bankIcon, bankcardList.results.get(0).bank.images.results.get(0).url);
      }
      this.bankName.setText(bank.name + "(尾号" + bankcardList.results.get(0).bank_account_number + ")");
      rulesView.setText(bankcardList.results.get(0).rules);
    }
  }

  public void allmoneyButtonOnclick(View view) {
    // Fills in the whole balance; nextstepButtonOnclick still converts this text back with toFen
    // before comparing it with maxAmount.
    amountEdt.setText(HighlightFormat.formatCents(maxAmount));
  }


  public void nextstepButtonOnclick(View view) {
    // The balance is checked before the input, so a zero or unparsed balance stops here whatever
    // was typed.
    if (maxAmount <= 0) {
      showToast("余额为零，无法提现");
      return;
    }

    String amount = this.amountEdt.getEditableText().toString();
    if (TextUtils.isEmpty(amount)) {
      showToast("请填写要提现的金额");
      return;
    } else if (amount.indexOf(".") > -1) {
      // A dot at either end, or more than two characters after the first dot, rejects the entry;
      // "8.123" leaves ".123", length 4.
      if (amount.startsWith(".") || amount.endsWith(".") || amount.substring(amount.indexOf(".")).length() > 3) {
        showToast("您输入的金额有误");
        return;
      }
    }

    long withdrawAmount = YuanFenConverter.toFen(amount);
    if (withdrawAmount <= 0) {
      showToast("您输入的金额有误");
      return;
    } else if (withdrawAmount > maxAmount) {
      showToast("您输入的金额超过可用余额");
      return;
    }

    Intent intent = new Intent(WithdrawVerifyActivity.this, CPCNWrapperActivity.class);
    // finish removes this screen once the web page starts, so back does not return to the form.
    intent.putExtra("url", EndPoint.getWithdrawPage(withdrawAmount + ""));
    startActivity(intent);
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(Menu.NONE, 1, 0, "提现说明").setTitle("提现说明")
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Id 1 matches the item added in onCreateOptionsMenu; other items fall through to the
    // superclass.
    if (menuItem.getItemId() == 1) {
      Intent intent = new Intent(WithdrawVerifyActivity.this, CommonWebActivity.class);
      intent.putExtra("url", EndPoint.getWithdrawInfoPage());
      startActivity(intent);
    } else {
      return super.onOptionsItemSelected(menuItem);
    }
    return true;
  }
}
