/*
 * Profile record built by UserDao; search results fill only Id and PhotoUrl and leave the rest
 * null.
 */
package com.lornetec.Model;

public class UserModel {

    public String Id;

    public String NameSurname;

    public String PhotoUrl;

    public FoursquareModel foursquareModel;

    public FacebookModel facebookModel;

    public InstagramModel instagramModel;

    public TwitterModel twitterModel;
}
