/*
 * Builds Google Analytics hits and sends them through the tracker held by the application
 * singleton. Each event method makes a fresh event builder, copies only the non-null arguments
 * among category, action and label into it, logs them at debug level, then sends the built hit.
 * The screen-view method instead sets the screen name on the shared tracker and sends an app-view
 * hit. No state is kept here beyond the log tag.
 */
package com.lornetec.Utility;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetec.Controller.BaseApplication;

/**
 * handles all activity tracking using google analytics
 */
public class EventSender {
    private static final String CLASS_TAG = "EventSender";

    /**
     * A null category leaves the builder's category unset rather than writing a null into the hit.
     */
    public static void sendEvent(String category) {
        Tracker t = BaseApplication.getInstance().getTracker();

        HitBuilders.EventBuilder mBuilder = new HitBuilders.EventBuilder();

        if (category != null) {
            mBuilder.setCategory(category);
        }

        Log.d(CLASS_TAG,"sendEvent - category : " + category);
        t.send(mBuilder.build());
    }

    /**
     * BannerAdListenerHelper uses this with the hosting activity's name as the label, so each ad
     * event can be grouped by screen.
     */
    public static void sendEventWithLabel(String category, String label) {
        Tracker t = BaseApplication.getInstance().getTracker();

        HitBuilders.EventBuilder mBuilder = new HitBuilders.EventBuilder();

        if (category != null) {
            mBuilder.setCategory(category);
        }

        if (label != null) {
            mBuilder.setLabel(label);
        }

        Log.d(CLASS_TAG,"sendEventWithLabel - category : " + category + " - label : " + label );
        t.send(mBuilder.build());
    }

    public static void sendEventWithAction(String category, String action) {
        Tracker t = BaseApplication.getInstance().getTracker();

        HitBuilders.EventBuilder mBuilder = new HitBuilders.EventBuilder();

        if (category != null) {
            mBuilder.setCategory(category);
        }

        if (action != null) {
            mBuilder.setAction(action);
        }

        Log.d(CLASS_TAG,"sendEventWithAction - category : " + category + " - action : " + action );
        t.send(mBuilder.build());
    }

    /**
     * For ad load failures the action carries the error code as text, so error code 3 is sent as
     * action "3".
     */
    public static void sendEventWithActionAndLabel(String category, String action, String label) {
        Tracker t = BaseApplication.getInstance().getTracker();

        HitBuilders.EventBuilder mBuilder = new HitBuilders.EventBuilder();

        if (category != null) {
            mBuilder.setCategory(category);
        }

        if (action != null) {
            mBuilder.setAction(action);
        }

        if (label != null) {
            mBuilder.setLabel(label);
        }

        Log.d(CLASS_TAG,"sendEventWithActionAndLabel - category : " + category + " - action : " + action + " - label : " + label );
        t.send(mBuilder.build());
    }

    public static void sendScreenView(String name) {
        Tracker t = BaseApplication.getInstance().getTracker();
        // The screen name goes on the shared tracker, not the builder, and it stays set there for
        // hits sent afterwards.
        t.setScreenName(name);
        HitBuilders.AppViewBuilder mBuilder = new HitBuilders.AppViewBuilder();
        Log.d(CLASS_TAG,"sendScreenView - activity : " + name);
        t.send(mBuilder.build());
    }
}
