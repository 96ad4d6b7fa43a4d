// Stand-in for Google Play Services analytics, which no registry here serves: only what the app
// calls. No analytics server exists here, so dispatching writes each hit to the log.
package com.google.android.gms.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the hits that trackers queue and dispatches them: on dispatchLocalHits, and at the latest
 * once the local dispatch period has passed after a hit was queued. A dispatch writes one log line
 * a hit, under the tag "Analytics", and empties the queue.
 */
public class GoogleAnalytics {
    static final String LOG_TAG = "Analytics";

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> queuedHits = new ArrayList<Map<String, String>>();

    private int localDispatchPeriodSeconds = 1800;

    private boolean dispatchScheduled;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }

        return instance;
    }

    public synchronized void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriodSeconds = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : queuedHits) {
            Log.i(LOG_TAG, hit.toString());
        }

        queuedHits.clear();
        dispatchScheduled = false;
    }

    synchronized void queue(Map<String, String> hit) {
        queuedHits.add(hit);

        if (!dispatchScheduled) {
            dispatchScheduled = true;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchLocalHits();
                }
            }, localDispatchPeriodSeconds * 1000L);
        }
    }
}
