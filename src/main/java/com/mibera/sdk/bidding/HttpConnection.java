/*
 * Opens a plain HttpURLConnection for an HttpRequest, copying its timeouts, redirect rule, method
 * and headers, then connects. It keeps that connection so getResponseCode, getErrorStream and
 * close all act on it, which means openConnection must run first.
 */
package com.mibera.sdk.bidding;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * The plain-HTTP twin of {@link HttpsConnection}.
 */
public final class HttpConnection extends Connection {

    public HttpURLConnection connection;

    @Override
    public URLConnection openConnection(HttpRequest request) throws IOException {
        SdkLogger.debug("HttpConnection", "url is : " + request.url);
        connection = (HttpURLConnection) new URL(request.url).openConnection();

        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setInstanceFollowRedirects(request.followRedirects);
        HttpRequest.HttpMethod method = request.method;
        connection.setRequestMethod(method.value);
        connection.setDoInput(true);
        // Output is enabled only for POST, and that is what makes HttpConnector write the body, so
        // a GET never sends one.
        connection.setDoOutput(method.equals(HttpRequest.HttpMethod.POST));
        connection.setUseCaches(false);

        HttpHeaders headers = request.headers;
        if (headers != null) {
            // Cuts the Connection header down to its first value before the headers are flattened,
            // so a joined ", " list is never sent for it; this changes the request's own headers
            // object.
            List<String> connections = headers.map.get("Connection");
            if (connections != null && !connections.isEmpty()) {
                headers.set("Connection", connections.get(0));
            }
            Map<String, String> headerMap = HttpHeaders.toMap(headers);
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        connection.connect();
        return connection;
    }

    @Override
    public void close() throws IOException {
        if (connection != null) {
            try {
                // For an error status, getInputStream throws, and the finally block still
                // disconnects; HttpResponse ignores the IOException that results.
                AdUtils.closeQuietly(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
    }

    @Override
    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }
}
