/*
 * A Runnable that loads one URL into a controller's web view; WebViewController posts it with a
 * delay. Any exception thrown by the load goes to the error reporter and is not rethrown.
 */
package com.mibera.sdk.bidding;

public class LoadUrlTask implements Runnable {

    public final WebViewController controller;
    public final String url;

    public LoadUrlTask(WebViewController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            controller.webView.loadUrl(url);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }
}
