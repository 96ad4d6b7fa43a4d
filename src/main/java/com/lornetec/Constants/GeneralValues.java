/*
 * App-wide values: server base address, log tag, splash delay, logging switch, Twitter endpoints,
 * and screen density.
 */
package com.lornetec.Constants;

public class GeneralValues
{
    public static final String BASE_URL = "https://app-backend.example/";

    public static final String APP_TAG = "Stalker";

    public static final int SPLASH_TIME_OUT = 3000;

    public static final boolean LOGGING_ENABLED = true;

    public static final String TWITTER_AUTH2_TOKEN_URL = "https://api.twitter.com/oauth2/token";

    public static final String TWITTER_SEARCH_USER_URL = "https://api.twitter.com/1.1/users/show.json";

    /**
     * Not final: BaseApplication.onCreate fills it from the system display metrics.
     */
    public static float DEVICE_DENSITY;
}
