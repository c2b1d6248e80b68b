/*
 * Opens an HTTPS connection for an HttpRequest. openConnection copies the request's timeouts,
 * redirect flag, method and headers onto an HttpsURLConnection, optionally installs a TLSv1.2
 * socket factory, connects, and keeps the connection in a field. getResponseCode, getErrorStream
 * and close all act on that stored field, so openConnection must run first or they fail on a null
 * connection.
 */
package com.mibera.sdk.bidding;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpsConnection extends Connection {

    public HttpsURLConnection connection;

    @Override
    public URLConnection openConnection(HttpRequest request)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        String urlString = request.url;
        SdkLogger.debug("HttpsConnection", "url is : " + urlString);
        URL url = new URL(urlString);

        // The cast requires an https URL; a plain http URL yields a different connection type and
        // a ClassCastException.
        connection = (HttpsURLConnection) url.openConnection();

        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setInstanceFollowRedirects(request.followRedirects);
        HttpRequest.HttpMethod method = request.method;
        connection.setRequestMethod(method.value);
        connection.setDoInput(true);
        // Output is enabled only for POST, where a body will be written.
        connection.setDoOutput(method.equals(HttpRequest.HttpMethod.POST));
        connection.setUseCaches(false);

        HttpHeaders headers = request.headers;
        if (headers != null) {
            // The Connection header is re-set to its first listed value before the headers are
            // flattened into a single-valued map.
            List<String> connections = headers.map.get("Connection");
            if (connections != null && !connections.isEmpty()) {
                headers.set("Connection", connections.get(0));
            }
            Map<String, String> headerMap = HttpHeaders.toMap(headers);
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // A context created for TLSv1.2 is installed only when the request asks for it; otherwise
        // the connection keeps its default socket factory.
        if (request.trustAll) {
            final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // null trust managers: the platform's default certificate checks apply
            sslContext.init(null, null, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            connection.setSSLSocketFactory(sslSocketFactory);
        }
        connection.connect();

        return connection;
    }

    @Override
    public void close() throws IOException {
        if (connection != null) {
            try {
                // Closes the input stream before disconnecting; the finally block makes disconnect
                // run even when getInputStream throws, as it does for error statuses.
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
