/*
 * Shows a toast-like overlay by adding a view straight to the WindowManager, with a caller-chosen
 * animation style and duration. makeText creates and configures an instance. If no view was set,
 * show builds a default white TextView on the system toast frame; it then adds the view and posts
 * a delayed HideRunnable. hide removes the view and cancels that runnable.
 */
package com.telvevo.android.mm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自定义Toast，可以自定义Toast的动画和视图
 *
 */
public class ToastHelper {
    public static final int DURATION_LONG = 3500;

    public static final int DURATION_SHORT = 2000;

    /**
     * One runnable per instance, so hide can cancel exactly the callback that show posted.
     */
    private final Runnable hideRunnable = new HideRunnable(this);

    private WindowManager windowManager;

    private Handler handler;

    /**
     * Built once by show unless setView supplied it; later setText calls don't update an existing
     * view.
     */
    private View view;

    private String text = "";

    private int duration = 0;

    private int animationStyle = android.R.style.Animation_Toast;

    private Context context;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Private; instances come from makeText. The application context is kept when available, so
     * the window holds no activity reference.
     */
    private ToastHelper(Context context){
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        this.context = appContext;

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // layoutParams exists from construction, which setAnimations relies on.
        initLayoutParams();
    }

    private void initLayoutParams(){
        layoutParams = new WindowManager.LayoutParams();
        // 保持屏幕常亮，不获取焦点，不允许被触摸
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.alpha = 1.0f;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("ToastHelper");
        layoutParams.packageName = context.getPackageName();
        layoutParams.windowAnimations = animationStyle;
        // The offset above the bottom edge is a fifth of the screen width, e.g. 1080 px gives 216
        // px.
        layoutParams.y = context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    /**
     * 创建Toast View
     *
     */
    @SuppressLint("NewApi")
    private View createToastView(){
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setFocusableInTouchMode(false);
        tv.setTextColor(Color.WHITE);

        Drawable drawable = context.getResources().getDrawable(android.R.drawable.toast_frame);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable, hence
        // the NewApi suppression.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(drawable);
        } else {
            tv.setBackground(drawable);
        }
        return tv;
    }

    /**
     * 显示 Toast
     */
    public void show(){
        // Detaches the view if this instance is already showing, since addView fails for a view
        // that is still attached; a repeated show therefore restarts the timer.
        hide();
        if (view == null) {
            view = createToastView();
        }

        layoutParams.gravity = GravityCompat.getAbsoluteGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ViewCompat.getLayoutDirection(view));

        // 隐藏已显示的 Toast
        hide();

        // 显示
        windowManager.addView(view, layoutParams);

        // Created on the first show for the calling thread's Looper, so show must run on a Looper
        // thread, usually the main one.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(hideRunnable, duration);
    }

    /**
     * 隐藏 Toast
     */
    public void hide(){
        // Acts only while the view has a parent; cancelling the pending callback also covers a
        // manual hide before the timer fires.
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Every call builds a fresh instance, so hiding one toast never removes another toast's view.
     */
    public static ToastHelper makeText(Context context, String text, int duration){
        ToastHelper toast = new ToastHelper(context);
        toast.setDuration(duration);
        toast.setText(text);

        return toast;
    }

    public static ToastHelper makeText(Context context, int resId, int duration){
        ToastHelper toast = new ToastHelper(context);
        toast.setDuration(duration);
        toast.setText(context.getString(resId));

        return toast;
    }

    public ToastHelper setText(String text){
        this.text = text;
        return this;
    }

    public ToastHelper setDuration(int duration){
        this.duration = duration;
        return this;
    }

    /**
     * Writes straight into layoutParams, so the style applies from the next show.
     */
    public ToastHelper setAnimations(int animationStyle){
        this.animationStyle = animationStyle;
        layoutParams.windowAnimations = this.animationStyle;
        return this;
    }

    public ToastHelper setView(View view){
        this.view = view;
        return this;
    }
}
