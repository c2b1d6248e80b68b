/*
 * The abstract transport that HttpConnector uses. openConnection configures and connects for one
 * request, and the response code, the error stream and close all act on that opened connection.
 */
package com.mibera.sdk.bidding;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public abstract class Connection {

    public abstract URLConnection openConnection(HttpRequest request)
            throws IOException, KeyManagementException, NoSuchAlgorithmException;

    public abstract void close() throws IOException;

    public abstract InputStream getErrorStream();

    public abstract int getResponseCode() throws IOException;
}
