/*
 * Full-screen alarm prompt built from the dialog_clock_alarm layout. The constructor inflates the
 * view and looks up its icon, button row, title, message and confirm button, and onCreate installs
 * that view later. The setters return this so calls can chain, and they work before show because
 * the views exist from construction. The back key bypasses Dialog's default handling, so it does
 * not cancel the dialog.
 */
package com.telvevo.android.mm.vender.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevo.android.mm.R;

public class AlarmDialog extends Dialog {
    protected static int defaultWidth = LinearLayout.LayoutParams.WRAP_CONTENT; // 默认宽度
    protected static int defaultHeight = LinearLayout.LayoutParams.WRAP_CONTENT; // 默认高度
    public static int defaultStyle = 2;
    public static int defaultGravity = 0;
    protected Context context; // 上下文对象
    private View contentView; // 对话框View
    ImageView iconView; // 标题图标
    private LinearLayout buttonLayout; // 存放按钮的LinearLayout
    public TextView titleView; // 标题
    public EditText messageView;
    public Button confirmButton;
    public Button cancelButton;
    private View.OnClickListener clickListener;

    /**
     * The theme argument is ignored, and R.style.FullScreenDialog is always applied.
     */
    public AlarmDialog(Context context, int theme) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_clock_alarm, null);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.ll_button);

        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        // This must come after the titleView lookup, because setTitle below writes straight into
        // titleView.
        setTitle("提示");

        messageView = (EditText) contentView.findViewById(R.id.dialog_message);
        messageView.clearFocus();

        confirmButton = (Button) contentView.findViewById(R.id.dialog_confirm);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The view was inflated in the constructor, so setters called before show have already
        // filled it by the time onCreate runs.
        setContentView(this.contentView);

    }

    /**
     * Any View.OnClickListener is accepted. ClockAlarmActivity passes an AlarmDismissListener,
     * which stops sound and vibration.
     */
    public AlarmDialog setConfirmClickListener(View.OnClickListener onClick) {
        clickListener = onClick;
        confirmButton.setOnClickListener(onClick);
        return this;
    }

    public AlarmDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }

    /**
     * Writes into the layout's own title view, not the window title. A call with a String argument
     * picks this overload over Dialog's CharSequence one.
     */
    public AlarmDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Hides the text title and shows the icon in its place. Nothing reverses this, so a later
     * setTitle changes text that stays hidden.
     */
    public AlarmDialog setIcon(int resid) {
        titleView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(resid);
        return this;
    }
}
