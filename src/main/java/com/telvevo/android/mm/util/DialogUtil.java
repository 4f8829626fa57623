/*
 * Builds a centred loading dialog with optional message text but does not show it; the caller
 * decides when to show and dismiss it.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.widget.LoadingDialog;

public class DialogUtil {
    
    
    public static LoadingDialog createProgressDialog(Activity context, CharSequence message, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        
        LoadingDialog dialog = new LoadingDialog(context, R.style.progressStyle);
        dialog.setTitle("");
        dialog.setContentView(R.layout.dialog_progress);
        // A null or empty message hides the text view instead of leaving a blank line.
        if (message!=null&&message.length()!=0) {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);  
        }else {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        }
         
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // dimAmount darkens the screen behind the dialog by half, while alpha makes the dialog
        // itself half transparent. setAttributes applies both, together with the centre gravity.
        lp.dimAmount = 0.5f;
        lp.alpha = 0.5f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }
}
