/*
 * Drives an offer page in a web view and turns how it loads into one init result for the parent
 * controller. loadWithTimeout blanks the view, schedules a TimeoutTask on the main-looper handler,
 * then loads the URL. TimeoutTask reloads with the next stage until stage 3, where it reports
 * failure. PageClient reports success when a page containing offer.pageUrl finishes with no error
 * recorded. The shared loadPending flag lets only the first of these outcomes report, and
 * pageError is reset for each attempt.
 */
package com.mibera.sdk.bidding;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mibera.sdk.utils.error.AdTimingError;
import com.mibera.sdk.utils.error.ErrorBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class WebViewController implements WebController {

    public interface EventListener {

        void onEvent(String event, Object... args);
    }

    /**
     * Prefix for log lines written by this controller and its inner classes.
     */
    public final String logTag = "t0: ";
    public WebViewHost webView;
    public OfferInfo offer;
    public ParentController parent;
    public ParentController delegate;
    public EventListener listener;
    public MainHandler handler;
    public UrlLoader loader;
    public TimeoutTask timeoutTask;
    /**
     * Set by onReceivedError and cleared by each loadWithTimeout call. While it is true,
     * onPageFinished skips the success path for the current attempt.
     */
    public boolean pageError = false;

    /**
     * Cleared once success or the final timeout has been reported, and set again by
     * loadWithTimeout. Both paths check it, so the parent hears one result per load cycle.
     */
    public final AtomicBoolean loadPending = new AtomicBoolean(true);

    public class PageClient extends BaseWebViewClient {

        /**
         * webView must already be assigned, because the super constructor reads its context.
         */
        public PageClient() {
            super(webView.getContext(), "");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            SdkLogger.info(logTag + "onPageFinished: " + url);

            if (offer != null) {
                String pageUrl = offer.pageUrl;

                // Matching is by substring, so a pageUrl of "/ow" also matches a finished URL of
                // "/ow?t=1".
                if (!pageError && !TextUtils.isEmpty(pageUrl) && url.contains(pageUrl)) {
                    // The timer is cancelled first so that no reload or failure report fires after
                    // success.
                    cancelTimeout();
                    Utils.appendAndLog(new StringBuilder(),
                            logTag, "onOfferWallInitSuccess()");
                    if (loadPending.get()) {
                        ParentController ctrl = parent;
                        if (ctrl != null) {
                            OfferInfo info = ctrl.offer;
                            if (info != null) {
                                JSONObject json = AdUtils.createPidJson(info.pid);
                                AdUtils.putIfValid(json, "bid", 0);

                                // Duration is reported only when startTime is set. Zeroing it
                                // afterwards keeps a later report from repeating it. Milliseconds
                                // are truncated to seconds, so 4500 gives 4.
                                if (info.startTime > 0)  {
                                    long now = System.currentTimeMillis();
                                    int dur = (int)(now - info.startTime);
                                    Utils.putDuration(dur, 1000, json, "dur");
                                    info.startTime = 0;
                                }

                                BidManager.BidManagerHolder.instance.sendEvent(701, json);
                            }
                            // onInitResult runs even when the parent has no offer info; only event
                            // 701 is skipped in that case.
                            ctrl.onInitResult(true, null);
                            loadPending.set(false);
                        }
                    }
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            SdkLogger.info(logTag + "onPageStarted: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            StringBuilder builder = new StringBuilder();
            builder.append(logTag).append("onReceivedError: ").append(failingUrl).append(", ");
            SdkLogger.debug(builder.append(description).toString());
            // Records the failure but reports nothing now. The pending TimeoutTask decides between
            // a reload and a final failure.
            pageError = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public class ChromeClient extends WebChromeClient {

        public ChromeClient() {
        }
    }

    /**
     * Sets the timer to offer.getTimeout() / 3, treated as seconds, with a minimum of 5. For
     * example, 30 gives 10 s and 9 gives 3, which is raised to 5 s. controller.offer must be
     * non-null.
     */
    public static void loadWithTimeout(WebViewController controller, int stage, String url) {
        controller.pageError = false;
        controller.loadPending.set(true); // mark pending before loading
        SdkLogger.debug(controller.logTag + "loadUrl: " + url);

        try {
            // Loading about:blank replaces the current page before the new load. Failures at
            // either load are only logged, so the timer is still scheduled.
            controller.webView.loadUrl("about:blank");
        } catch (Throwable e) {
            SdkLogger.debug(controller.logTag + "loadUrl Error: " + e.toString());
        }

        // Cancelling any earlier timer keeps at most one TimeoutTask pending per controller.
        controller.cancelTimeout();
        controller.timeoutTask = controller.new TimeoutTask(stage, url);
        double timeoutS = controller.offer.getTimeout() / 3.0;
        timeoutS = timeoutS < 5.0 ? 5.0 : timeoutS;
        controller.handler.postDelayed(controller.timeoutTask, (long)(timeoutS * 1000.0));

        try {
            controller.webView.loadUrl(url);
        } catch (Throwable e) {
            SdkLogger.debug(controller.logTag + "loadUrl Error: " + e.toString());
        }
    }

    /**
     * Removes the pending timer from the handler and clears the field. Calling it with no timer
     * pending does nothing.
     */
    public final void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public class TimeoutTask implements Runnable {

        public int stage;
        public String url;

        public TimeoutTask(int stage, String url) {
            this.stage = stage;
            this.url = url;
        }

        @Override
        public void run() {
            SdkLogger.debug(logTag + "Loading Controller Timer Finish");
            // Each timeout below stage 3 reloads at stage + 1. A first call at stage 1 therefore
            // gets attempts at stages 1, 2 and 3, and only the stage-3 timeout reports failure.
            if (stage == 3) {
                SdkLogger.debug(logTag + "Loading Time Out");
                final int LoadingTimeOutCode = 210;
                AdTimingError err = ErrorBuilder.build(LoadingTimeOutCode);
                SdkLogger.debug(logTag + "onOfferWallInitFail(message:" + err + ")");
                // If loadPending is already false, success has been reported, so this failure is
                // not reported.
                if (loadPending.get()) {
                    ParentController ctrl = parent;
                    if (ctrl != null) {
                        OfferInfo info = ctrl.offer;
                        if (info != null) {
                            JSONObject json = AdUtils.createPidJson(info.pid);
                            if (err != null) {
                                AdUtils.putIfValid(json, "code", err.getCode());
                                AdUtils.putIfValid(json, "msg", err.getMessage());
                            }
                            AdUtils.putIfValid(json, "bid", 0);

                            if (info.startTime > 0)  {
                                long now = System.currentTimeMillis();
                                int dur = (int)(now - info.startTime);
                                Utils.putDuration(dur, 1000, json, "dur");
                                info.startTime = 0;
                            }
                            BidManager.BidManagerHolder.instance.sendEvent(702, json);
                        }
                        ctrl.onInitResult(false, err);
                        loadPending.set(false);
                    }
                }
            } else {
                // The reload reuses this task's URL, not offer.pageUrl, and resets pageError and
                // loadPending through loadWithTimeout.
                loadWithTimeout(WebViewController.this, stage + 1, url);
            }
        }
    }

    @Override
    public void onEvent(String event, Object... args) {
        try {
            if (!"add_event".equals(event)) {
                // load_url and reset_page need a non-null offer, and both post a LoadUrlTask on
                // the web view after the delay in milliseconds.
                if ("load_url".equals(event)) {
                    if (offer == null) {
                        return;
                    }
                    String url = (String)args[0];
                    // args[1] must be a Long; an Integer throws ClassCastException.
                    long delay = (Long)args[1];
                    if (webView != null) {
                        webView.postDelayed(new LoadUrlTask(this, url), delay);
                    }
                } else if ("reset_page".equals(event)) {
                    if (offer == null) {
                        return;
                    }
                    String url = offer.pageUrl;
                    long delay = (Long)args[0];
                    if (webView != null) {
                        webView.postDelayed(new LoadUrlTask(this, url), delay);
                    }
                } else if ("set_ow_load_status".equals(event)) {
                    if (delegate != null) {
                        delegate.setOwLoadStatus((String)args[0]);
                    }
                } else if ("send_reward".equals(event)) {
                    if (delegate != null) {
                        delegate.sendReward((String)args[0]);
                    }
                } else if ("click_campaign".equals(event)) {
                    if (delegate != null) {
                        delegate.clickCampaign((String)args[0]);
                    }
                } else {
                    if (listener != null) {
                        listener.onEvent(event, args);
                    }
                }
                return;
            }
            String json = (String)args[0];

            if (offer == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                AdUtils.putIfValid(jsonObject, "pid", offer.pid);
                BidManager.BidManagerHolder.instance.sendEvent(0, jsonObject);
            } catch (Exception e) {
                // ignored
            }
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append(logTag).append(" onReceive Error : ").append(event).append(", ");
            SdkLogger.debug(builder.append(e.toString()).toString());
        }
    }

    /**
     * The handler is bound to the main looper, so timeout tasks run on the main thread. webView
     * and offer are not set here and must be assigned before loadWithTimeout runs or a PageClient
     * is built.
     */
    public WebViewController(ParentController delegate, ParentController parent) {
        this.parent = parent;
        this.delegate = delegate;
        this.handler = new MainHandler(null, Looper.getMainLooper());
    }

    /**
     * Always returns false, whatever the event.
     */
    @Override
    public boolean canHandle(String event, Object... params) {
        return false;
    }
}
