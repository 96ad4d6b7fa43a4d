/*
 * Instagram section of a profile; IsProtected is parsed as a boolean, and counts stay strings.
 */
package com.lornetec.Model;

public class InstagramModel {

    public boolean IsProtected;

    public String PhotoUrl;

    public String Name;

    public String ProfileUrl;

    public String Description;

    public String PhotosCount;

    public String FollowersCount;

    public String FollowingsCount;
}
