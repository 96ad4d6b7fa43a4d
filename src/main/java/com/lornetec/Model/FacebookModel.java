/*
 * Facebook section of a profile, filled by UserDao.getUserProfiles.
 */
package com.lornetec.Model;

public class FacebookModel {

    public String PhotoUrl;

    public String Name;

    public String ProfileUrl;

    public String Description;
}
