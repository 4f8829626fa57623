/*
 * Click handler that forwards every click on its view to the sign-up activity's openPrivateTerm
 * method.
 */
package com.telvevo.android.mm.ui.account;

import android.view.View;

class PrivateTermClickListener implements View.OnClickListener {

  final SignUpActivity signUpActivity;

  PrivateTermClickListener(final SignUpActivity signupActivity) {
    this.signUpActivity = signupActivity;
  }

  @Override
  public void onClick(View view) {
    signUpActivity.openPrivateTerm();
  }
}
