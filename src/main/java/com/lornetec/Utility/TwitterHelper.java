package com.lornetec.Utility;

import android.content.Context;
import android.util.Base64;

import com.lornetec.Constants.GeneralValues;
import com.lornetec.Constants.ServerRequestConstants;
import com.lornetec.Controller.BaseApplication;
import com.lornetec.R;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches Twitter's application-only bearer token and keeps it in the app's SharedPreferences,
 * where TwitterDao reads it.
 */
public class TwitterHelper {
    private static final String PREFERENCES_NAME = "TwitterPreferences";

    private static final String ACCESS_TOKEN_KEY = "twitter_access_token";

    private Context context;

    public TwitterHelper(Context _context) {
        context = _context;
    }

    /**
     * Makes a network call, so it must run off the UI thread. A failed request leaves the saved
     * token as it was.
     */
    public void saveTwitterToken() {
        HashMap<String, String> functionParameters = new HashMap<String, String>();
        functionParameters.put("grant_type", "client_credentials");

        try {
            // The URL encoded consumer key and secret, joined by a colon and Base64 encoded.
            String credentials = URLEncoder.encode(context.getString(R.string.twitter_consumer_key), "UTF-8")
                    + ":" + URLEncoder.encode(context.getString(R.string.twitter_consumer_secret), "UTF-8");

            String authorization = "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP);

            JSONObject tokenJson = new JSONObject(ServerRequest.performServerCall(GeneralValues.TWITTER_AUTH2_TOKEN_URL,
                    functionParameters, ServerRequestConstants.SERVER_POST_REQUEST, authorization));

            String accessToken = JsonFunctions.getStringValue(tokenJson, "access_token");

            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                    .putString(ACCESS_TOKEN_KEY, accessToken).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved bearer token, or "" when none was saved.
     */
    public static String getTwitterAccessToken() {
        return BaseApplication.getInstance().getAppContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(ACCESS_TOKEN_KEY, "");
    }
}
