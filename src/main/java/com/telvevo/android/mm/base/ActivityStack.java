package com.telvevo.android.mm.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The screens that are open, so that logout and exit can finish them all. BaseCMActivity pushes
 * itself in onCreate and removes itself in finish().
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    private final Stack<Activity> activities = new Stack<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Runs over a copy, because each finish() removes its activity from the stack.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Quits the app by finishing every screen; the process is left to the system.
     */
    public void exit(Context context) {
        finishAll();
    }
}
