package com.lornetec.Utility;

import com.google.android.gms.ads.AdListener;

/**
 * class to set up the banner ads
 */
public class BannerAdListenerHelper {
    private String activity;

    /**
     * The name is sent as the label of every banner event, so events can be grouped by screen.
     */
    public BannerAdListenerHelper(String activityName){
        activity = activityName;
    }

    /**
     * generates the ad listener object for the banner ad ( receives callbacks from google sdk regarding ads loading ) and sends events to google analytics
     */
    public AdListener produceBannerAdListener()
    {
        // Each callback sends its event first, then calls the default handler.
        return new AdListener()
        {
            @Override
            public void onAdClosed() {
                EventSender.sendEventWithLabel("BannerAdClosed", activity);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode){
                // The numeric error code goes out as the action text, so code 3 is sent as "3".
                EventSender.sendEventWithActionAndLabel("BannerAdFailedToLoad", String.valueOf(errorCode), activity);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication(){
                // Leaving the app is the callback that marks a click.
                EventSender.sendEventWithLabel("BannerAdClickedByUser", activity);
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened(){
                EventSender.sendEventWithLabel("BannerAdOpened", activity);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded(){
                EventSender.sendEventWithLabel("BannerAdLoaded", activity);
                super.onAdLoaded();
            }
        };
    }
}
