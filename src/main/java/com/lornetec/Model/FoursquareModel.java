/*
 * Foursquare section of a profile; counts stay strings as read, and Photos lists photo entries.
 */
package com.lornetec.Model;

import java.util.ArrayList;

public class FoursquareModel {

    public String PhotoUrl;

    public String Name;

    public String ProfileUrl;

    public String Description;

    public String FriendsCount;

    public String CheckinCount;

    public String PhotosCount;

    public ArrayList<String> Photos;
}
