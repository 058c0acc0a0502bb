/*
 * Stand-in for the analytics event builder, under the name the app calls: it builds the map of
 * one event for the tracker stand-in com.google.a.a.a.p.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class c {
    private final Map<String, String> hit = new LinkedHashMap<>();

    // Category
    public c a(String category) {
        hit.put("category", category);
        return this;
    }

    // Action
    public c b(String action) {
        hit.put("action", action);
        return this;
    }

    // Label
    public c c(String label) {
        hit.put("label", label);
        return this;
    }

    // The event's map
    public Map<String, String> a() {
        return new LinkedHashMap<>(hit);
    }
}
