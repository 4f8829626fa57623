/*
 * Lets the user enter a recharge amount for their first bound bank card, then opens the recharge
 * web page. initViews may prefill the amount from the "amount" extra. loadData requests the card
 * list, and onRequestSuccess shows the first card's name, icon and limits, stores its
 * per-transaction limit and only then attaches RechargeAmountWatcher. The next-step button checks
 * the amount's format before passing its toFen value to the web page, and the menu item opens the
 * limit explanation page.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Bank;
import com.telvevo.android.mm.model.BankcardList;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.YuanFenConverter;

/**
 * 充值验证页面
 */
public class RechargeVerifyActivity extends BaseCMActivity {
  private EditText amountEdt;
  private ImageView bankIcon;
  private TextView bankName;
  private TextView dailyLimitView;
  private TextView transactionLimitView;
  private LinearLayout bankCardsLayout;
  private LinearLayout bankLimitLayout;
  private BankcardList bankcardList;

  TextView tipView;

  /**
   * Last amount sent to the web page, as returned by toFen.
   */
  private long selectedAmount;
  private String amount = null;

  /**
   * Per-transaction limit of the first card; zero, either before the card list loads or when the
   * label reads unlimited, never shows the tip.
   */
  long transactionLimit = 0;

  @Override
  public void initViews() {
    this.setToolbarTitle("充值");
    this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    this.amountEdt = (EditText) this.findViewById(R.id.recharge_amount_edt);

    // get passed amount
    amount = this.getIntent().getStringExtra("amount");
    // A prefilled amount is set before any watcher exists, so onRequestSuccess re-checks it
    // against the limit once the limit is known.
    if (amount != null) {
      amountEdt.setText(amount);
    }

    this.bankIcon = (ImageView) this.findViewById(R.id.bank_icon_imv);
    this.bankName = (TextView) this.findViewById(R.id.bank_name_tev);
    this.dailyLimitView = (TextView) this.findViewById(R.id.bank_daily_limit_tev);
    this.transactionLimitView = (TextView) this.findViewById(R.id.bank_transaction_limit_tev);
    this.bankCardsLayout = (LinearLayout) findViewById(R.id.bank_cards_ll);
    this.bankLimitLayout = (LinearLayout) this.findViewById(R.id.bank_limit_ll);
    this.tipView = (TextView) this.findViewById(R.id.rechargeverify_tip_tev);
  }

  @Override
  public void loadData() {
    super.loadData();
    showLoading();
    // The empty tag is never inspected; onRequestSuccess treats any response as the card list.
    requestGet("", EndPoint.getBankCardsUrl(), BankcardList.class);
  }

  @Override
  public void onRequestSuccess(String tagname, Object data) {
    super.onRequestSuccess(tagname, data);
    this.bankcardList = (BankcardList) data;
    // With no cards nothing is displayed, the watcher is never attached and the limit stays zero.
    if (bankcardList.results.size() > 0) {
      Bank bank = bankcardList.results.get(0).bank;

      this.transactionLimit = bank.transaction_limit;
      if (bank.images.results.size() > 0) {
        this.loadImage(bankIcon, bankcardList.results.get(0).bank.images.results.get(0).url);
      }
      this.bankName.setText(bank.name + "(尾号" + bankcardList.results.get(0).bank_account_number + ")");

      // A limit divisible by 1000000 is shown as a whole count with the larger unit label, so
      // 3000000 shows 3; other limits go through formatYuan, and zero shows the unlimited text.
      if (bank.daily_limit == 0) {
        dailyLimitView.setText("单日无限制");
      } else if (bank.daily_limit % 1000000 == 0) {
        dailyLimitView.setText("单日限额" + (bank.daily_limit / 1000000) + "万元");
      } else {
        dailyLimitView.setText("单日限额" + YuanFenConverter.formatYuan(bank.daily_limit) + "元");
      }

      if (bank.transaction_limit == 0) {
        transactionLimitView.setText("单笔无限制");
      } else if (bank.transaction_limit % 1000000 == 0) {
        transactionLimitView.setText("单笔限额" + (bank.transaction_limit / 1000000) + "万元");
      } else {
        transactionLimitView.setText("单笔限额" + YuanFenConverter.formatYuan(bank.transaction_limit) + "元");
      }


      // Attached only here, after transactionLimit is set, so each check the watcher makes uses
      // the loaded limit.
      amountEdt.addTextChangedListener(new RechargeAmountWatcher(this));

      this.bankLimitLayout.setVisibility(View.VISIBLE);
      this.bankCardsLayout.setVisibility(View.VISIBLE);


      // Repeats the watcher's limit check for text set before the watcher existed; an exception
      // from toFen is printed and leaves the tip unchanged.
      String amount = amountEdt.getEditableText().toString();
      if (!TextUtils.isEmpty(amount)) {
        try {
          if (YuanFenConverter.toFen(amount) > this.transactionLimit && this.transactionLimit != 0) {
            tipView.setVisibility(View.VISIBLE);
          } else {
            tipView.setVisibility(View.INVISIBLE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public void nextstepButtonOnclick(View view) {
    String amount = this.amountEdt.getEditableText().toString();
    if (TextUtils.isEmpty(amount)) {
      showToast("请填写要充值的金额");
    } else if (amount.indexOf(".") > -1) {
      if (amount.startsWith(".") || amount.endsWith(".") || amount.substring(amount.indexOf(".")).length() > 3) {
        showToast("您输入的金额有误");
      } else {
        selectedAmount = YuanFenConverter.toFen(amount);
        // Zero or negative toFen results are rejected; going over transactionLimit only shows the
        // tip and does not stop this path.
        if (selectedAmount <= 0) {
          showToast("您输入的金额有误");
        } else {
          openRechargeWeb(selectedAmount);
        }
      }
    } else {
      selectedAmount = YuanFenConverter.toFen(amount);
      if (selectedAmount <= 0) {
        showToast("您输入的金额有误");
      } else {
        openRechargeWeb(selectedAmount);
      }
    }
  }

  private void openRechargeWeb(long amount) {
    Intent intent = new Intent(RechargeVerifyActivity.this, CPCNWrapperActivity.class);
    // The amount goes into the URL as its decimal digits; finish drops this screen so back skips
    // it.
    intent.putExtra("url", EndPoint.getRechargePage(amount + ""));
    startActivity(intent);
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 1 here must match the id checked in onOptionsItemSelected.
    menu.add(Menu.NONE, 1, 0, "限额说明").setTitle("限额说明")
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == 1) {
      Intent intent = new Intent(RechargeVerifyActivity.this, CommonWebActivity.class);
      intent.putExtra("url", EndPoint.getPaymentInfoPage());
      startActivity(intent);
    } else {
      return super.onOptionsItemSelected(menuItem);
    }
    return true;
  }
}
