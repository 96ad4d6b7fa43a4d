/*
 * Twitter section of a profile; IsProtected is parsed as a boolean, and counts stay strings.
 */
package com.lornetec.Model;

public class TwitterModel {

    public boolean IsProtected;

    public String PhotoUrl;

    public String Name;

    public String ProfileUrl;

    public String Description;

    public String TweetsCount;

    public String FollowersCount;

    public String FollowingsCount;
}
