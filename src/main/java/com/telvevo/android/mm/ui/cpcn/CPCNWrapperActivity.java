/*
 * Web page host that uses cancel-style navigation and a blank single-space title.
 */
package com.telvevo.android.mm.ui.cpcn;

import com.telvevo.android.mm.ui.other.CommonWebActivity;

public class CPCNWrapperActivity extends CommonWebActivity {
  @Override
  public void onPrepareWebView() {
    this.navigationMode = MODE_CANCEL;
    this.title = " ";
  }
}
