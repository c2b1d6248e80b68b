/*
 * Holds a finished request's status, headers and body stream together with the Connection that
 * produced it, so that close releases both.
 */
package com.mibera.sdk.bidding;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class HttpResponse implements Closeable {

    public int statusCode;
    public HttpHeaders headers = new HttpHeaders();
    /**
     * Defaults to an empty Body, so read returns "" and close does nothing when the request
     * ignored its response.
     */
    public Body body = new Body(null);
    public Connection connection;

    @Override
    public void close() throws IOException {
        // The connection is closed in finally, so it is released even when closing the body stream
        // fails.
        try {
            body.close();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException ignored) {
                    // an error response has no input stream to close
                }
            }
        }
    }

    public static class Body implements Closeable {
        public final InputStream stream;

        public Body(InputStream stream) {
            this.stream = stream;
        }

        /** The whole body as UTF-8 text; "" when there is none. */
        public String read() throws IOException {
            return stream != null ? AdUtils.readString(stream, "UTF-8") : "";
        }

        @Override
        public void close() throws IOException {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
