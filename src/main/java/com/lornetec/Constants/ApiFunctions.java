/*
 * Endpoint path names for the search and user-info server calls.
 */
package com.lornetec.Constants;

public class ApiFunctions
{
    public static final String GET_SEARCH_RESULTS = "find";

    public static final String GET_USER_INFO = "user/";
}
