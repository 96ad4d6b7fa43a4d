package com.lornetec.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values out of the backend's and Twitter's JSON replies.
 */
public class JsonFunctions {
    /**
     * Returns the value as text: a JSON null gives "null" and a number its digits, so Twitter's
     * numeric "id" reads as "12345". A missing key throws, and the caller's try block drops that
     * entry.
     */
    public static String getStringValue(JSONObject _jsonObject, String _key) throws JSONException {
        return _jsonObject.getString(_key);
    }

    /**
     * False unless the value is true or "true".
     */
    public static boolean getBooleanValue(JSONObject _jsonObject, String _key) {
        return _jsonObject.optBoolean(_key);
    }

    /**
     * Null when the key is missing or holds no array.
     */
    public static JSONArray getArrayFromObject(JSONObject _jsonObject, String _key) {
        return _jsonObject.optJSONArray(_key);
    }

    /**
     * Null when the key is missing or holds no object.
     */
    public static JSONObject getJsonObjectFromObject(JSONObject _jsonObject, String _key) {
        return _jsonObject.optJSONObject(_key);
    }
}
