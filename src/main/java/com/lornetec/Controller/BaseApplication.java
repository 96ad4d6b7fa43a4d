/*
 * A process-wide object created before any activity. onCreate stores the application context and
 * this instance, loads the two Lato typefaces from assets, and records the screen density.
 * Activities reach these shared values through getInstance. pxToDp and dpToPx convert with the
 * stored density, and getTracker builds one Google Analytics tracker on first use.
 */
package com.lornetec.Controller;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lornetec.Constants.GeneralValues;
import com.lornetec.R;

/**
 * Bu sınıf uygulamada kullanılacak methodları bulunduruyor.
 *
 */

public class BaseApplication extends Application
{
    private static Context context;

    private static Typeface regularTypeface = null;

    private static Typeface boldTypeface = null;

    private static BaseApplication singleton;

    private static Tracker mTracker;

    /**
     * A public static flag that any class can read or set directly.
     */
    public static boolean isProfileActivityVisible = false;

    @Override
    public void onCreate()
    {
        super.onCreate();

        context = getApplicationContext();

        singleton = this;

        regularTypeface = Typeface.createFromAsset(getAppContext().getAssets(), "fonts/Lato-Regular.ttf");

        boldTypeface = Typeface.createFromAsset(getAppContext().getAssets(), "fonts/Lato-Bold.ttf");

        // Density comes from the system display metrics, for example 2.0 on a screen with two
        // pixels per dp.
        GeneralValues.DEVICE_DENSITY = Resources.getSystem().getDisplayMetrics().density;
    }

    public Context getAppContext()
    {
        return context;
    }

    public Typeface getRegularTypeFace()
    {
        return regularTypeface;
    }

    public Typeface getBoldTypeFace()
    {
        return boldTypeface;
    }

    /**
     * The int cast truncates: 101 px at density 2.0 gives 50.5, returned as 50.
     */
    public int pxToDp(int px)
    {
        return (int) (px / GeneralValues.DEVICE_DENSITY);
    }

    public int dpToPx(int dp) {
        return (int) (dp * GeneralValues.DEVICE_DENSITY);
    }

    public static BaseApplication getInstance()
    {
        return singleton;
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker. Every call, not only
     * the first, also dispatches queued local hits before returning.
     */
    synchronized public Tracker getTracker()
    {
        if (mTracker == null)
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            // Sets the automatic dispatch period for locally stored hits to 1 (the library's unit
            // is seconds).
            analytics.setLocalDispatchPeriod(1);

            String PROPERTY_ID = this.getResources().getString(R.string.analytics_id_prod);

            mTracker = analytics.newTracker(PROPERTY_ID);

            mTracker.enableAdvertisingIdCollection(true);
        }

        GoogleAnalytics.getInstance(this).dispatchLocalHits();

        return mTracker;
    }
}
