// Stand-in for Google Play Services analytics, which no registry here serves: only what the app
// calls.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds its screen name, once set, to each hit and queues the hit for dispatch.
 */
public class Tracker {
    private final GoogleAnalytics analytics;

    private String screenName;

    Tracker(GoogleAnalytics _analytics) {
        analytics = _analytics;
    }

    /** No advertising id exists here. */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public synchronized void setScreenName(String name) {
        screenName = name;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<String, String>(params);

        if (screenName != null) {
            hit.put("screen", screenName);
        }

        analytics.queue(hit);
    }
}
