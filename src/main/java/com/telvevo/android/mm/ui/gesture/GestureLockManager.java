/*
 * Static lock gate: retain and release move a shared count; when it falls to zero the background
 * time is stamped and locking is armed, otherwise locking is disarmed. shouldLock needs both the
 * armed flag and the timeout, and markUnlocked disarms.
 */
package com.telvevo.android.mm.ui.gesture;

import com.telvevo.android.mm.App;

import java.util.Date;

public class GestureLockManager {

    private static int refCount = 0;
    private static boolean needLock = true;

    public static void retain() {
        ++refCount;
    }

    public static void release() {
        --refCount;
        // Clamping absorbs extra releases, e.g. three releases after two retains still leave 0.
        if (refCount <= 0) {
            refCount = 0;
            needLock = true;
            App.setBackgroundTime(new Date().getTime());

        } else {
            needLock = false;
        }
    }

    public static boolean shouldLock() {
        return needLock && isTimedOut();
    }

    // true once ten minutes have passed since the time stored in App
    private static boolean isTimedOut() {
        return new Date().getTime() - App.getBackgroundTime() >= 10 * 60 * 1000;
    }

    public static void markUnlocked() {
        needLock = false;
    }
}
