/*
 * Fetches user search results and full profiles from the app's own API and maps the JSON into
 * UserModel objects. Both public methods send a GET through ServerRequest.performServerCall, take
 * the "Data" array from the reply and turn each element into a UserModel. Each element gets its
 * own try, so one malformed entry is skipped instead of losing the whole list. Search results
 * carry only Id and PhotoUrl, while getUserProfiles also fills the nested Foursquare, Facebook,
 * Instagram and Twitter models. Network or parse failures are printed and yield an empty or
 * shorter list, never null.
 */
package com.lornetec.Dao;

import com.lornetec.Constants.ApiFunctions;
import com.lornetec.Constants.GeneralValues;
import com.lornetec.Model.FacebookModel;
import com.lornetec.Model.FoursquareModel;
import com.lornetec.Model.InstagramModel;
import com.lornetec.Model.TwitterModel;
import com.lornetec.Model.UserModel;
import com.lornetec.Utility.JsonFunctions;
import com.lornetec.Utility.ServerRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDao {

    /**
     * Name and location are encoded before the try, so an exception from encodeKey, such as one
     * from a null argument, leaves this method instead of producing an empty list.
     */
    public ArrayList<UserModel> getSearchResults(String _searchingName,
                                                 String _searchingLocation){

        ArrayList<UserModel> userModelArrayList = new ArrayList<UserModel>();
        HashMap<String, String> functionParameters = new HashMap<String, String>();

        String searchingName = encodeKey(_searchingName);
        String searchingLocation = encodeKey(_searchingLocation);

        try {

            // The gender filter is fixed to "both", and the map stays empty because a GET sends no
            // body.
            JSONObject searchResponseJsonObject = new JSONObject(ServerRequest.performServerCall(GeneralValues.BASE_URL+ApiFunctions.GET_SEARCH_RESULTS+"?name="+searchingName+"&location="+searchingLocation+"&gender=both", functionParameters, "GET"));

            JSONArray searchResponseJsonArray = JsonFunctions.getArrayFromObject(searchResponseJsonObject, "Data");

            // Each user reads only Id and PhotoUrl, so NameSurname and the nested platform models
            // stay null.
            for (int i = 0; i < searchResponseJsonArray.length(); i++) {
                try {
                    UserModel userModel = new UserModel();

                    JSONObject searchResponseUser = (JSONObject) searchResponseJsonArray.get(i);

                    userModel.Id = JsonFunctions.getStringValue(searchResponseUser, "Id");
                    userModel.PhotoUrl = JsonFunctions.getStringValue(searchResponseUser, "PhotoUrl");

                    userModelArrayList.add(userModel);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userModelArrayList;
    }

    public ArrayList<UserModel> getUserProfiles(String _userId){

        ArrayList<UserModel> userModelArrayList = new ArrayList<UserModel>();
        HashMap<String, String> functionParameters = new HashMap<String, String>();

        try {

            JSONObject profileResponseJsonObject = new JSONObject(ServerRequest.performServerCall(GeneralValues.BASE_URL+ApiFunctions.GET_USER_INFO+_userId, functionParameters, "GET"));

            JSONArray profileResponseJsonArray = JsonFunctions.getArrayFromObject(profileResponseJsonObject, "Data");

            // Every element of "Data" becomes a UserModel, so the list may hold more than one
            // entry even though the request names one user.
            for (int i = 0; i < profileResponseJsonArray.length(); i++) {
                try {
                    UserModel userModel = new UserModel();

                    JSONObject profileResponseUser = (JSONObject) profileResponseJsonArray.get(i);

                    userModel.Id = JsonFunctions.getStringValue(profileResponseUser, "Id");
                    userModel.PhotoUrl = JsonFunctions.getStringValue(profileResponseUser, "PhotoUrl");
                    userModel.NameSurname = JsonFunctions.getStringValue(profileResponseUser, "NameSurname");

                    JSONObject foursquareJson = JsonFunctions.getJsonObjectFromObject(profileResponseUser, "Foursquare");
                    userModel.foursquareModel = new FoursquareModel();

                    userModel.foursquareModel.PhotoUrl = JsonFunctions.getStringValue(foursquareJson, "PhotoUrl");
                    userModel.foursquareModel.Name = JsonFunctions.getStringValue(foursquareJson, "Name");
                    userModel.foursquareModel.ProfileUrl = JsonFunctions.getStringValue(foursquareJson, "ProfileUrl");
                    userModel.foursquareModel.Description = JsonFunctions.getStringValue(foursquareJson, "Description");
                    userModel.foursquareModel.FriendsCount = JsonFunctions.getStringValue(foursquareJson, "FriendsCount");
                    userModel.foursquareModel.CheckinCount = JsonFunctions.getStringValue(foursquareJson, "CheckinCount");
                    userModel.foursquareModel.PhotosCount = JsonFunctions.getStringValue(foursquareJson, "PhotosCount");

                    JSONArray photosArray = JsonFunctions.getArrayFromObject(foursquareJson, "Photos");
                    userModel.foursquareModel.Photos = new ArrayList<String>();

                    // A failure while reading photos is swallowed here, so Photos keeps the
                    // entries added so far, possibly none, and the profile is still added.
                    try {
                        for (int q = 0; q < photosArray.length(); q++) {
                            userModel.foursquareModel.Photos.add(photosArray.get(q).toString());
                        }
                    } catch (Exception e) {
                    }

                    JSONObject facebookJson = JsonFunctions.getJsonObjectFromObject(profileResponseUser, "Facebook");
                    userModel.facebookModel = new FacebookModel();

                    userModel.facebookModel.PhotoUrl = JsonFunctions.getStringValue(facebookJson, "PhotoUrl");
                    userModel.facebookModel.Name = JsonFunctions.getStringValue(facebookJson, "Name");
                    userModel.facebookModel.ProfileUrl = JsonFunctions.getStringValue(facebookJson, "ProfileUrl");
                    // Description is derived from the name rather than read from JSON: spaces are
                    // removed, the text is lower-cased and "/" is put in front, so "Ab Cd" becomes
                    // "/abcd". A null Name would throw here, and the per-entry catch would drop
                    // this user.
                    userModel.facebookModel.Description = "/"+userModel.facebookModel.Name.replace(" ", "").toLowerCase();
                    // The string starts with "/" and has no spaces left, so trim can only strip
                    // trailing tabs or other control characters.
                    userModel.facebookModel.Description = userModel.facebookModel.Description.trim();

                    JSONObject instagramJson = JsonFunctions.getJsonObjectFromObject(profileResponseUser, "Instagram");
                    userModel.instagramModel = new InstagramModel();

                    // IsProtected is read as a boolean, while the counts below stay strings
                    // exactly as JsonFunctions returns them.
                    userModel.instagramModel.IsProtected = JsonFunctions.getBooleanValue(instagramJson, "IsProtected");
                    userModel.instagramModel.PhotoUrl = JsonFunctions.getStringValue(instagramJson, "PhotoUrl");
                    userModel.instagramModel.Name = JsonFunctions.getStringValue(instagramJson, "Name");
                    userModel.instagramModel.ProfileUrl = JsonFunctions.getStringValue(instagramJson, "ProfileUrl");
                    userModel.instagramModel.Description = JsonFunctions.getStringValue(instagramJson, "Description");
                    userModel.instagramModel.PhotosCount = JsonFunctions.getStringValue(instagramJson, "PhotosCount");
                    userModel.instagramModel.FollowersCount = JsonFunctions.getStringValue(instagramJson, "FollowersCount");
                    userModel.instagramModel.FollowingsCount = JsonFunctions.getStringValue(instagramJson, "FollowingsCount");

                    JSONObject twitterJson = JsonFunctions.getJsonObjectFromObject(profileResponseUser, "Twitter");
                    userModel.twitterModel = new TwitterModel();

                    userModel.twitterModel.IsProtected = JsonFunctions.getBooleanValue(twitterJson, "IsProtected");
                    userModel.twitterModel.PhotoUrl = JsonFunctions.getStringValue(twitterJson, "PhotoUrl");
                    userModel.twitterModel.Name = JsonFunctions.getStringValue(twitterJson, "Name");
                    userModel.twitterModel.ProfileUrl = JsonFunctions.getStringValue(twitterJson, "ProfileUrl");
                    userModel.twitterModel.Description = JsonFunctions.getStringValue(twitterJson, "Description");
                    userModel.twitterModel.TweetsCount = JsonFunctions.getStringValue(twitterJson, "TweetsCount");
                    userModel.twitterModel.FollowersCount = JsonFunctions.getStringValue(twitterJson, "FollowersCount");
                    userModel.twitterModel.FollowingsCount = JsonFunctions.getStringValue(twitterJson, "FollowingsCount");

                    // The user is added only after all four platform sections are built, so any
                    // exception before this line drops the whole entry.
                    userModelArrayList.add(userModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userModelArrayList;
    }

    /**
     * Spaces become "+" before encoding, and URLEncoder then encodes "+" itself, so "new york"
     * goes out as "new%2Byork". Only the unsupported-encoding case is caught, and it returns "". A
     * null key throws NullPointerException to the caller.
     */
    private String encodeKey(String _key){

        String encodedString ="";

        try {
            encodedString = URLEncoder.encode(_key.replace(" ","+"), "UTF-8");
        }catch (UnsupportedEncodingException ex){}

        return encodedString;
    }
}
