/*
 * HTTP method names kept as string constants for code that builds server requests.
 */
package com.lornetec.Constants;

public class ServerRequestConstants
{
    public static final String SERVER_POST_REQUEST = "POST";

    public static final String SERVER_GET_REQUEST = "GET";

    public static final String SERVER_PUT_REQUEST = "PUT";

    public static final String SERVER_DELETE_REQUEST = "DELETE";
}
