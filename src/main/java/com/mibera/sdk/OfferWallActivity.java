/*
 * Shows an offer wall page full screen, using a WebView owned by the session registered under the
 * placement id passed in the launch intent. onCreate checks that the session and its WebView
 * exist, applies the loader's orientation, builds a RelativeLayout and hands off to setupWebView,
 * which moves the WebView in, reports the show and adds a delayed close button. The page's
 * controller then drives the activity through onEvent. Closing by back press, a close event, an
 * error or destruction goes through notifyClosed, whose closed flag lets the close reporting run
 * at most once per activity instance.
 */
package com.mibera.sdk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mibera.sdk.bean.OfferWallLoadStatus;
import com.mibera.sdk.bidding.AdUtils;
import com.mibera.sdk.bidding.CloseButtonView;
import com.mibera.sdk.bidding.CloseClickListener;
import com.mibera.sdk.bidding.ErrorReporter;
import com.mibera.sdk.bidding.InterstitialLoader;
import com.mibera.sdk.bidding.OfferCloseTask;
import com.mibera.sdk.bidding.OfferInfo;
import com.mibera.sdk.bidding.OfferLoader;
import com.mibera.sdk.bidding.OfferShowTask;
import com.mibera.sdk.bidding.OfferWallRegistry;
import com.mibera.sdk.bidding.OfferWallSession;
import com.mibera.sdk.bidding.SdkLogger;
import com.mibera.sdk.bidding.Utils;
import com.mibera.sdk.bidding.WebViewController;
import com.mibera.sdk.bidding.WebViewScripts;
import com.mibera.sdk.utils.error.AdTimingError;
import com.mibera.sdk.utils.error.ErrorBuilder;

public class OfferWallActivity extends Activity implements WebViewController.EventListener {

    /**
     * Taken from the intent extra and used as the key for looking up the session in the registry.
     */
    public String placementId;

    public WebView webView;
    /**
     * Set by notifyClosed and reset in onCreate; once true, later notifyClosed calls do nothing.
     */
    public boolean closed = false;
    public OfferWallSession offerWallSession;

    public RelativeLayout rootLayout;
    public CloseButtonView closeButton;
    /**
     * Whether back press closes the activity and whether the close button is shown; it starts true
     * and the page toggles it with show_close and hide_close events.
     */
    public boolean closeable = true;

    /**
     * Marks the session as no longer showing, posts a close callback if the loader has its
     * listener, clears the session's offer, reports the close and, when the load status says
     * nothing loaded, reports error 705. It is reached from onDestroy, onBackPressed, onEvent and
     * finishWithError, so the guard below keeps one instance from reporting twice.
     */
    public final void notifyClosed() {

        if (offerWallSession != null && !closed) {

            closed = true;
            Utils.appendAndLog(new StringBuilder(), offerWallSession.tag, "onOfferWallClosed()");
            offerWallSession.showing.set(false);
            InterstitialLoader loader = offerWallSession.interstitialLoader;
            if (loader != null) {
                String placement = offerWallSession.placementId;
                if (loader.hasListener(loader.listener)) {
                    AdUtils.postTask(new OfferCloseTask(loader, placement));
                }
            }
            // offerInfo is read again after clearOffer, so reportAdClose sees the field as
            // clearOffer left it.
            offerWallSession.clearOffer(offerWallSession.offerInfo);
            OfferInfo offerInfo = offerWallSession.offerInfo;
            if (offerInfo != null) {
                AdUtils.reportAdClose(offerInfo, false);
            }
            OfferWallLoadStatus loadStatus = offerWallSession.loadStatus;
            if (loadStatus != null && !loadStatus.isLoaded()) {
                AdUtils.reportError(705, offerWallSession.placementId, null);
            }
        }
    }

    /**
     * Expects offerWallSession to be set and rootLayout to be created, as onCreate does before
     * calling it; with no controller WebView it finishes with error 307 instead of building
     * anything.
     */
    public final void setupWebView() {

        final WebViewController controller = offerWallSession.controller;
        webView = controller != null ? controller.webView : null;
        if (webView != null)
        {
            // Routes page events from the controller to onEvent on this activity until onDestroy
            // clears it.
            controller.listener = this;

            WebSettings settings = webView.getSettings();
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // The WebView belongs to the session and may still sit in another layout; Android
            // rejects adding a view that already has a parent, so it is detached first.
            if (webView.getParent() != null) {
                ((ViewGroup)webView.getParent()).removeView(webView);
            }

            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(webView, webViewParams);

            // Marks the session showing, posts the show callback and reports a view, mirroring the
            // close steps in notifyClosed.
            if (offerWallSession != null) {
                offerWallSession.showing.set(true);
                InterstitialLoader loader = offerWallSession.interstitialLoader;
                if (loader != null) {
                    String placement = offerWallSession.placementId;
                    if (loader.hasListener(loader.listener)) {
                        AdUtils.postTask(new OfferShowTask(loader, placement));
                    }
                }
                OfferInfo offerInfo = offerWallSession.offerInfo;
                if (offerInfo != null) {
                    AdUtils.reportView(offerInfo, false);
                }
            }

            // close button
            closeButton = new CloseButtonView(this, Color.GRAY);
            // Added after the WebView so it is drawn on top of it; it starts hidden and appears
            // only through scheduleCloseButton.
            rootLayout.addView(closeButton);
            closeButton.setOnClickListener(new CloseClickListener(this));
            closeButton.setVisibility(View.GONE);
            scheduleCloseButton();

            // 20 dp converted to pixels, e.g. 40 px on a screen with density 2.0; the margins
            // below are given directly in pixels.
            int btnSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, this.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(btnSize, btnSize);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int padding = 30;
            lp.setMargins(padding, padding, padding, padding);
            closeButton.setLayoutParams(lp);

        } else {
            finishWithError(ErrorBuilder.build(307));
        }
    }

    @Override
    public void onBackPressed() {

        // While the page has hidden the close control, back press does not leave the activity; it
        // is forwarded to the page as a wv.backpress message instead.
        if (closeable) {
            notifyClosed();
            super.onBackPressed();
        }
        else {
            WebViewScripts.instance.bridge.evaluate(webView, "sdk.onMessage({type: 'wv.backpress'})");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();

            closed = false;
            placementId = intent.getStringExtra("placementId");
            offerWallSession = OfferWallRegistry.Holder.instance.get(placementId);

            // A missing id, session, controller or WebView ends with error 306 before rootLayout
            // exists, so the view cleanup in onDestroy has nothing to remove.
            if (TextUtils.isEmpty(placementId) || offerWallSession == null
                    || offerWallSession.controller == null || offerWallSession.controller.webView == null) {
                finishWithError(ErrorBuilder.build(306));
                return;
            }

            OfferLoader offerLoader = offerWallSession.controller.loader;
            setOrientation(offerLoader != null ? offerLoader.getOrientation() : 0);

            rootLayout = new RelativeLayout(this);
            setContentView(rootLayout);
            setupWebView();
        } catch (Throwable e) {
            SdkLogger.debug("OfferWallActivity", e);
            ErrorReporter.getInstance().report(e);
            finishWithError(ErrorBuilder.build(307));
        }
    }

    @Override
    public void onDestroy() {
        // Runs even after an earlier close; the closed flag makes it do nothing then.
        notifyClosed();

        // Removes the WebView and close button from this layout and unhooks the listener below, so
        // the controller's WebView and events no longer point at a destroyed activity.
        if(rootLayout != null){
            rootLayout.removeAllViews();
        }

        if (offerWallSession != null) {
            final WebViewController controller = offerWallSession.controller;
            if(controller != null){
                controller.listener = null;
            }
        }

        super.onDestroy();
    }

    /**
     * The error goes to the session first, then the close reporting runs, then the activity
     * finishes; with no session only finish has an effect.
     */
    public final void finishWithError(AdTimingError error) {
        if (offerWallSession != null) {
            offerWallSession.notifyError(placementId, error);
        }
        notifyClosed();
        finish();
    }

    /**
     * Orientation codes: 1 is portrait, 2 is landscape, and anything else, including the 0 used
     * when there is no loader, follows the sensor freely.
     */
    public final void setOrientation(int orientation) {
        switch (orientation) {
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }
    }

    @Override
    public void onEvent(String action, Object... params) {
        if (TextUtils.equals(action, "close")) {
            notifyClosed();
            finish();
        } else if (TextUtils.equals(action, "show_close")) {
            closeable = true;
            scheduleCloseButton();
        } else if (TextUtils.equals(action, "hide_close")) {
            closeable = false;
            scheduleCloseButton();
        } else if (TextUtils.equals(action, "set_orientation")) {
            // params[0] must be an Integer; any other type or a missing value throws here.
            int orientation = ((Integer) params[0]).intValue();
            setOrientation(orientation);
        }
    }

    /**
     * closeable is read when the runnable runs 3000 ms later, not when it is posted, so each
     * pending update applies whatever the page last requested; showing fades the button in over
     * 500 ms.
     */
    public final void scheduleCloseButton() {
        Runnable updateCloseButton = new Runnable() {
            @Override
            public void run() {
                if (closeable) {
                    if (closeButton != null) {
                        closeButton.setVisibility(View.VISIBLE);
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(closeButton,
                                "alpha", 0, 1);
                        alpha.setDuration(500);
                        alpha.start();
                    }
                } else {
                    if (closeButton != null) {
                        closeButton.setVisibility(View.GONE);
                    }
                }
            }
        };
        if (rootLayout != null) {
            rootLayout.postDelayed(updateCloseButton, 3000);
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // Tells the page it is being paused before the activity's own pause completes.
            webView.loadUrl("javascript:webview_pause();");
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null){
            // The resume call is queued on the WebView rather than run directly.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:webview_resume()");
                }
            });
        }
    }
}
