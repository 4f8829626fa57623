/*
 * Dialog button handler for CashBonusListFragment: any press, whatever button index arrives, makes
 * the fragment reload its cash bonus list.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.content.DialogInterface;

class CashBonusDialogListener implements DialogInterface.OnClickListener {

    final CashBonusListFragment fragment;

    CashBonusDialogListener(CashBonusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.reload();
    }
}
