/*
 * Runs a request synchronously on the calling thread. It opens the connection and streams the
 * body, then builds an HttpResponse with the status, every non-null header value and, unless the
 * request ignores its response, a body stream that stays open until the response is closed.
 */
package com.mibera.sdk.bidding;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Runs one request on a {@link Connection}: writes the body, reads status, headers and body.
 */
public class HttpConnector {

    public final Connection connection;

    public HttpConnector(Connection connection) {
        this.connection = connection;
    }

    public HttpResponse execute(HttpRequest request) throws Exception {
        URLConnection urlConnection = connection.openConnection(request);
        // The body is written only when the connection allows output, which HttpConnection enables
        // for POST alone.
        if (request.body != null && urlConnection.getDoOutput()) {
            OutputStream out = urlConnection.getOutputStream();
            try {
                request.body.writeTo(out);
            } finally {
                out.close();
            }
        }
        HttpResponse response = new HttpResponse();
        response.connection = connection;
        response.statusCode = connection.getResponseCode();
        for (Map.Entry<String, List<String>> entry : urlConnection.getHeaderFields().entrySet()) {
            // HttpURLConnection reports the status line under a null key, which is skipped here.
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    response.headers.put(entry.getKey(), value);
                }
            }
        }
        if (!request.ignoreResponse) {
            InputStream stream;
            try {
                // An error status makes getInputStream throw, so the error stream supplies the
                // body instead, and that stream may be null.
                stream = urlConnection.getInputStream();
            } catch (IOException e) {
                stream = connection.getErrorStream();
            }
            response.body = new HttpResponse.Body(stream);
        }
        return response;
    }
}
