/*
 * Hides and shows the system bars on a content view by using system UI visibility flags. The
 * constructor turns the FLAG_ options into a show set, a hide set and a mask, and hide and show
 * each apply one set. Once attachListener has been called, a SystemUiVisibilityListener reads each
 * reported visibility, updates visible and tells the FullscreenListener. toggle relies on visible,
 * so it follows reported changes only after attachListener.
 */
package com.telvevo.framework.util;

import android.app.Activity;
import android.view.View;

public class SystemUiHelper {

    public static final int FLAG_STATUS = 1;

    public static final int FLAG_NAVIGATION = 2;

    /**
     * FLAG_IMMERSIVE includes the FLAG_NAVIGATION bit, so it also turns on the navigation
     * behaviour above.
     */
    public static final int FLAG_IMMERSIVE = 6;

    protected Activity activity;
    protected View contentView;
    protected int flags;
    protected FullscreenListener listener;
    /**
     * 默认是显示状态
     */
    boolean visible = true;
    int hideMask;
    int showFlags;
    private int hideFlags;

    /**
     * Created together with the helper, but registered on the view only by attachListener.
     */
    private View.OnSystemUiVisibilityChangeListener visibilityListener = new SystemUiVisibilityListener(this);

    protected SystemUiHelper(Activity activity, View contentView, int flags) {
        this.activity = activity;
        this.contentView = contentView;
        this.flags = flags;

        // View visibility flags. hide always sets LOW_PROFILE, and each option adds flags to both sets.
        // hideMask selects which reported bit means hidden.
        showFlags = 0;
        hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        hideMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

        if ((this.flags & FLAG_NAVIGATION) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Any flags value with bit 2 or bit 4 set passes this test, including FLAG_NAVIGATION
        // alone (2 & 6 = 2). Every such option hides the navigation bar and makes HIDE_NAVIGATION
        // the bit that marks hidden.
        if ((this.flags & FLAG_IMMERSIVE) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            hideMask = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    public static SystemUiHelper create(Activity activity, View contentView, int flags) {
        return new SystemUiHelper(activity, contentView, flags);
    }

    /**
     * 添加监听器
     */
    public void attachListener() {
        contentView.setOnSystemUiVisibilityChangeListener(visibilityListener);
    }

    /**
     * 隐藏状态栏
     */
    public void hide() {
        contentView.setSystemUiVisibility(hideFlags);
    }

    /**
     * 显示状态栏
     */
    public void show() {
        contentView.setSystemUiVisibility(showFlags);
    }

    /**
     * 状态栏是否显示
     */
    public boolean isVisible() {
        return visible;
    }

    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    public void setListener(FullscreenListener listener) {
        this.listener = listener;
    }

    public interface FullscreenListener {

        /**
         * 状态栏改变
         *
         * @param visible 显示状态还是隐藏状态
         */
        void onVisibilityChanged(boolean visible);
    }
}
