/*
 * The connector is built once in the constructor from the inherited connection. run() reports
 * through the request's callback: onResponse after a successful execute, and onFailure when there
 * is no connector or anything in the try block throws, including onResponse itself.
 */
package com.mibera.sdk.bidding;

/**
 * Runs a request through its connector and hands the response to the request's callback; the
 * response is closed after the callback returns.
 */
public class RequestTask extends BaseTask implements Runnable {

    public final HttpRequest request;
    public final HttpConnector connector;

    public RequestTask(HttpRequest request) {
        super(request);
        this.request = request;
        // connection comes from BaseTask; when it is null no connector is made, and run() fails at
        // once with "unsupported url".
        this.connector = connection != null ? new HttpConnector(connection) : null;
    }

    @Override
    public void run() {
        HttpRequest.HttpCallback callback = request.callback;
        HttpResponse response = null;
        try {
            if (connector == null) {
                if (callback != null) {
                    callback.onFailure("unsupported url: " + request.url);
                }
                return;
            }
            response = connector.execute(request);
            // silent suppresses both debug lines, and a missing tag falls back to "http".
            if (!request.silent) {
                SdkLogger.debug(request.tag != null ? request.tag : "http",
                        request.method.value + " " + request.url + " -> " + response.statusCode);
            }
            if (callback != null) {
                callback.onResponse(response);
            }
        } catch (Exception e) {
            if (!request.silent) {
                SdkLogger.debug(request.tag != null ? request.tag : "http", e);
            }
            if (callback != null) {
                // The callback receives the exception's toString, not the throwable.
                callback.onFailure(String.valueOf(e));
            }
        } finally {
            // Runs after the callback, so the callback has to finish reading the body before it
            // returns.
            AdUtils.closeQuietly(response);
        }
    }
}
