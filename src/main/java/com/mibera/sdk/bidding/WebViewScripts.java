/*
 * Keeps a shared instance with one Bridge for running script in a page, and JsEvents, whose
 * annotated methods the page calls by name. Each JsEvents method turns its call into an event name
 * plus boxed arguments and posts it, so the controller receives onEvent calls such as ("load_url",
 * url, delay).
 */
package com.mibera.sdk.bidding;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Native to page: {@link Bridge#evaluate}. Page to native: {@link JsEvents}, added to the offer
 * page's WebView as window.AdtNative; its calls reach the controller on the main thread.
 */
public class WebViewScripts {

    /**
     * Page scripts reach JsEvents under this name, so it must match what the page calls.
     */
    public static final String JS_NAME = "AdtNative";
    public static final WebViewScripts instance = new WebViewScripts();

    public final Bridge bridge = new Bridge();

    public static class Bridge {
        public void evaluate(WebView webView, String js) {
            if (webView != null) {
                // A null WebView is ignored, and the null callback discards the script's result;
                // evaluateJavascript must be called on the WebView's thread.
                webView.evaluateJavascript(js, null);
            }
        }
    }

    public static class JsEvents {
        public final WebController controller;

        public JsEvents(WebController controller) {
            this.controller = controller;
        }

        /**
         * JavascriptInterface methods run on a thread the WebView owns, so each event goes through
         * AdUtils.postTask instead of calling the controller directly.
         */
        public void post(final String event, final Object... args) {
            AdUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    controller.onEvent(event, args);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            post("close");
        }

        @JavascriptInterface
        public void showClose() {
            post("show_close");
        }

        @JavascriptInterface
        public void hideClose() {
            post("hide_close");
        }

        @JavascriptInterface
        public void setOrientation(int orientation) {
            // Primitive arguments are boxed to fit Object...; setOrientation(2) arrives as
            // onEvent("set_orientation", Integer 2).
            post("set_orientation", Integer.valueOf(orientation));
        }

        @JavascriptInterface
        public void loadUrl(String url, long delayMs) {
            // For example, loadUrl(u, 500) arrives as onEvent("load_url", u, 500L).
            post("load_url", url, Long.valueOf(delayMs));
        }

        @JavascriptInterface
        public void resetPage(long delayMs) {
            post("reset_page", Long.valueOf(delayMs));
        }

        @JavascriptInterface
        public void setOwLoadStatus(String status) {
            post("set_ow_load_status", status);
        }

        @JavascriptInterface
        public void sendReward(String reward) {
            post("send_reward", reward);
        }

        @JavascriptInterface
        public void clickCampaign(String url) {
            post("click_campaign", url);
        }

        @JavascriptInterface
        public void addEvent(String json) {
            // The JSON string is passed on unparsed.
            post("add_event", json);
        }
    }
}
