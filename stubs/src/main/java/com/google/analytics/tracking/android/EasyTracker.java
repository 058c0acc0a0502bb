/*
 * Stand-in for the analytics tracker, an outside reporting service: it sends nothing anywhere and
 * logs each call, so a run shows what would have been reported.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static final String TAG = "Analytics";
    private static final EasyTracker tracker = new EasyTracker();

    /**
     * The context is ignored; the real tracker reads its settings from it on first use.
     */
    public static EasyTracker getInstance(Context context) {
        return tracker;
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, "activity start " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "activity stop " + activity.getClass().getName());
    }

    // A hit, as built by com.google.android.gms.analytics.HitBuilders
    public void send(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit);
    }
}
