/*
 * Listener that keeps a SystemUiHelper's visible field in step with the visibility the view
 * reports, reading and writing the helper's package-level fields directly.
 */
package com.telvevo.framework.util;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final SystemUiHelper helper;

    SystemUiVisibilityListener(SystemUiHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Treated as hidden when any hideMask bit is set. Otherwise showFlags are reapplied. The
        // listener, if one is set, is told.
        if ((helper.hideMask & visibility) != 0) // 全屏
        {
            // Before Jelly Bean, the action bar and the window fullscreen flag are also switched
            // by hand. getActionBar must not be null there, or this throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                helper.activity.getActionBar().hide();
                helper.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            if (helper.listener != null) {
                helper.listener.onVisibilityChanged(false);
            }
            helper.visible = false;
        } else {
            // Reapplying showFlags on every shown report keeps the layout flags in place after the
            // system clears the hide flags.
            helper.contentView.setSystemUiVisibility(helper.showFlags);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                helper.activity.getActionBar().show();
                helper.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            if (helper.listener != null) {
                helper.listener.onVisibilityChanged(true);
            }
            helper.visible = true;
        }
    }
}
