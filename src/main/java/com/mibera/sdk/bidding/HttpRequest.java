package com.mibera.sdk.bidding;

import android.content.Context;

/**
 * One HTTP request, made from a builder. Requests run on the SDK pool through {@link RequestTask}.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET("GET"), POST("POST");

        public final String value;

        HttpMethod(String value) {
            this.value = value;
        }
    }

    public interface HttpCallback {
        void onResponse(HttpResponse response);

        void onFailure(String msg);
    }

    public final String url;
    public final HttpMethod method;
    public final HttpHeaders headers;
    public final BidRequestBody body;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean followRedirects;
    public final boolean trustAll;
    public final HttpCallback callback;
    public final String tag;
    public final boolean silent;
    public final boolean ignoreResponse;
    public boolean sync;

    /**
     * A non-null callback replaces the builder's.
     */
    public HttpRequest(HttpRequestBuilder builder, HttpCallback callback) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        followRedirects = builder.followRedirects;
        trustAll = builder.trustAll;
        this.callback = callback != null ? callback : builder.callback;
        tag = builder.tag;
        silent = builder.silent;
        ignoreResponse = builder.ignoreResponse;
    }

    public static class HttpRequestBuilder {
        public HttpMethod method = HttpMethod.GET;
        public String url;
        public HttpHeaders headers;
        public BidRequestBody body;
        public int connectTimeout = 30000;
        public int readTimeout = 60000;
        public boolean followRedirects;
        public HttpCallback callback;
        public boolean trustAll;
        public String tag;
        public boolean silent;
        public boolean ignoreResponse;

        /**
         * Sends the request on the SDK pool; the callback gets the response or the failure.
         */
        public void execute(Context context) {
            ThreadPoolHolder.executor.execute(new RequestTask(new HttpRequest(this, null)));
        }

        /**
         * Sends the request on the SDK pool without a callback.
         */
        public void send(Context context) {
            callback = null;
            execute(context);
        }
    }
}
