/*
 * Resolves a Twitter screen name to its id string by calling a Twitter lookup endpoint over HTTPS.
 * getTwitterUserId builds the query URL and hands it to performServerCall. That method attaches a
 * bearer token from TwitterHelper, sends the request and returns the raw response body as one
 * string. The caller then parses that string as JSON and reads "id". Failures at either stage are
 * printed and become an empty result rather than an exception.
 */
package com.lornetec.Dao;

import android.util.Log;

import com.lornetec.Constants.GeneralValues;
import com.lornetec.Utility.JsonFunctions;
import com.lornetec.Utility.ServerRequest;
import com.lornetec.Utility.TwitterHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class TwitterDao {

    /**
     * Returns "" when the call, the parsing or the lookup fails; an empty response body also ends
     * here, because an empty string is not a valid JSON object.
     */
    public String getTwitterUserId(String _twitterUserName){

        String twitterUserId = "";
        // The map stays empty because a GET request sends no body, so the parameters are never
        // read.
        HashMap<String,String> functionParameters = new HashMap<String, String>();

        try {

            JSONObject twitterProfileJson = new JSONObject(performServerCall(GeneralValues.TWITTER_SEARCH_USER_URL+"?screen_name="+_twitterUserName+"&include_entities=false",functionParameters,"GET"));
            twitterUserId = JsonFunctions.getStringValue(twitterProfileJson, "id");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return twitterUserId;
    }

    private String performServerCall(String requestURL, HashMap<String, String> postDataParams, String callMethod) {

        URL url;
        StringBuilder builder = new StringBuilder();
        HttpsURLConnection conn = null;

        try {

            url = new URL(requestURL);
            conn = (HttpsURLConnection) url.openConnection();

            // The token is fetched on every call, so each request uses whatever TwitterHelper
            // holds at that moment.
            conn.setRequestProperty("Authorization", "Bearer "+ TwitterHelper.getTwitterAccessToken());
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            conn.setReadTimeout(30000);
            conn.setConnectTimeout(15000);
            conn.setDoInput(true);

            // A method other than the four named leaves the connection at its default, GET. POST
            // and PUT write the parameters form-encoded as the body before the response is read.
            if (callMethod.equals("GET")) {
                conn.setRequestMethod("GET");
            } else if (callMethod.equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(ServerRequest.getParametersString(postDataParams));
                writer.flush();
                writer.close();
                os.close();
            }else if (callMethod.equals("PUT")) {
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(ServerRequest.getParametersString(postDataParams));
                writer.flush();
                writer.close();
                os.close();
            }else if (callMethod.equals("DELETE")) {
                conn.setRequestMethod("DELETE");
            }

            InputStreamReader inStreamReader;

            // Non-200 responses are still read, from the error stream, so callers receive the
            // error body as text and must cope with it.
            if(conn.getResponseCode()==HttpsURLConnection.HTTP_OK) {
                inStreamReader = new InputStreamReader(conn.getInputStream());
            }else {
                inStreamReader = new InputStreamReader(conn.getErrorStream());
            }

            BufferedReader br=new BufferedReader(inStreamReader);
            String line;

            // readLine drops line breaks, so a multi-line body is joined without separators; JSON
            // text still parses the same.
            while((line=br.readLine())!=null){
                builder.append(line);
            }

        } catch (Exception e) {
            // After a failure, whatever text was read so far is returned, possibly "".
            e.printStackTrace();
        }finally {
            // Disconnect runs on success and failure alike, releasing the connection.
            if(conn != null) {
                conn.disconnect();
            }
        }

        String response = builder.toString();
        Log.d(GeneralValues.APP_TAG, response);

        return response;
    }
}
