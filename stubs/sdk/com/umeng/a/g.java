// Stand-in for the Umeng analytics SDK's session/event class, which the app imports under its
// short name com.umeng.a.g. Nothing is sent anywhere: each call is a no-op.
package com.umeng.a;

import android.content.Context;

public class g {
    /** Page resumed. */
    public static void b(Context context) {
    }

    /** Page paused. */
    public static void a(Context context) {
    }

    /** User signed in. */
    public static void a(String userId) {
    }

    /** User signed off. */
    public static void b(String userId) {
    }

    /** Event with a label. */
    public static void b(Context context, String eventId, String label) {
    }

    /** Debug logging on or off. */
    public static void f(boolean debug) {
    }
}
