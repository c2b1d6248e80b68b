/*
 * Stores an HTTP request and picks a connection type from its URL scheme. A scheme of "http" gives
 * an HttpConnection and "https" gives an HttpsConnection, matched case-insensitively. Any other
 * scheme leaves connection null. A malformed URL is logged and reported, and config is still kept.
 */
package com.mibera.sdk.bidding;

import java.net.URL;

public abstract class BaseTask {
    public HttpRequest config;
    public Connection connection;

    public BaseTask(HttpRequest request) {
        try {
            config = request;
            URL url = new URL(request.url);
            String protocol = url.getProtocol();
            if ("http".equalsIgnoreCase(protocol)) {
                connection = new HttpConnection();
            } else if ("https".equalsIgnoreCase(protocol)) {
                connection = new HttpsConnection();
            }
        } catch (Exception e) {
            Utils.logError("BaseTask", e, e);
        }
    }
}
