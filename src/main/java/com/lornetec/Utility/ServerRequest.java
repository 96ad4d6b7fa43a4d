package com.lornetec.Utility;

import android.util.Log;

import com.lornetec.Constants.GeneralValues;
import com.lornetec.Constants.ServerRequestConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Calls the app's https backend. Every failure ends in an empty or partial string, never an
 * exception.
 */
public class ServerRequest {

    public static String performServerCall(String requestURL, HashMap<String, String> postDataParams, String callMethod) {
        return performServerCall(requestURL, postDataParams, callMethod, null);
    }

    /**
     * Returns the response body, read as UTF-8, with line breaks removed. A non-200 reply returns
     * the error body, and any exception returns what was read so far, possibly "". postDataParams
     * is written only for POST and PUT. The Authorization header is sent only when it is not null.
     */
    static String performServerCall(String requestURL, HashMap<String, String> postDataParams, String callMethod, String authorization) {

        StringBuilder builder = new StringBuilder();
        HttpsURLConnection conn = null;

        try {

            conn = (HttpsURLConnection) new URL(requestURL).openConnection();

            if (authorization != null) {
                conn.setRequestProperty("Authorization", authorization);
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            conn.setReadTimeout(30000);
            conn.setConnectTimeout(15000);
            conn.setDoInput(true);
            conn.setRequestMethod(callMethod);

            if (callMethod.equals(ServerRequestConstants.SERVER_POST_REQUEST) || callMethod.equals(ServerRequestConstants.SERVER_PUT_REQUEST)) {
                // The body must be written before getResponseCode, which sends the request.
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getParametersString(postDataParams));
                writer.flush();
                writer.close();
                os.close();
            }

            InputStreamReader inStreamReader;

            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                inStreamReader = new InputStreamReader(conn.getInputStream(), "UTF-8");
            } else {
                inStreamReader = new InputStreamReader(conn.getErrorStream(), "UTF-8");
            }

            BufferedReader br = new BufferedReader(inStreamReader);
            String line;

            while ((line = br.readLine()) != null) {
                builder.append(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        String response = builder.toString();
        Log.d(GeneralValues.APP_TAG, response);

        return response;
    }

    /**
     * Form encodes the parameters as UTF-8, such as "grant_type=client_credentials&a=b+c".
     */
    public static String getParametersString(HashMap<String, String> params) throws UnsupportedEncodingException {

        StringBuilder result = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }
}
