/*
 * Stand-in for the analytics tracker, an outside reporting service, under the name the app calls:
 * it sends nothing anywhere and logs each call, so a run shows what would have been reported.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class p {
    private static final String TAG = "Analytics";
    private static final p tracker = new p();

    // The tracker
    public static p a(Context context) {
        return tracker;
    }

    // Activity start
    public void a(Activity activity) {
        Log.i(TAG, "activity start " + activity.getClass().getName());
    }

    // Activity stop
    public void b(Activity activity) {
        Log.i(TAG, "activity stop " + activity.getClass().getName());
    }

    // A hit, as built by com.google.android.gms.analytics.c
    public void a(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit);
    }
}
