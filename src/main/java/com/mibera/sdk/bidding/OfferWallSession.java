/*
 * Runs one offer wall placement through load, show and the page's callbacks, and posts each result
 * to the app's listener through AdUtils.postTask. load() reads the placement and the server base
 * URL from the Registry's "Config" entry, then builds a WebViewController bound to this session
 * around a new WebViewHost and starts the page load. The controller later calls back into
 * onInitResult, setOwLoadStatus, sendReward and clickCampaign. show() reads the offerInfo that
 * load() sets, and clearOffer keeps per-offer counters in the Registry.
 */
package com.mibera.sdk.bidding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mibera.sdk.AdTimingAds;
import com.mibera.sdk.OfferWallActivity;
import com.mibera.sdk.bean.OfferWallLoadStatus;
import com.mibera.sdk.utils.error.AdTimingError;
import com.mibera.sdk.utils.error.ErrorBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One offer wall placement: loads its page into a WebView, shows it in {@link OfferWallActivity}
 * and tells the app's listener what happens.
 */
public class OfferWallSession extends ParentController {

    public final String tag;
    public final AtomicBoolean showing = new AtomicBoolean(false);
    /**
     * Not final and can be swapped, so each callback copies it into a local before checking it.
     */
    public InterstitialLoader interstitialLoader;
    public final String placementId;
    public OfferInfo offerInfo;
    public OfferWallLoadStatus loadStatus;
    public WebViewController controller;

    public OfferWallSession(String placementId, InterstitialLoader interstitialLoader) {
        this.placementId = placementId;
        this.interstitialLoader = interstitialLoader;
        this.tag = "OfferWall " + placementId + ": ";
        // Registering here puts the session in the registry before load() runs, and replaces any
        // earlier session for the same placement.
        OfferWallRegistry.Holder.instance.put(this);
    }

    /**
     * Loads the placement's page from the configured server (main thread). The listener gets
     * onInterstitialAdLoadSuccess or onInterstitialAdLoadFailed.
     */
    public void load(Context context) {
        // Without init, the listener gets load failure 401 and no WebView is built.
        if (!AdTimingAds.isInit()) {
            onInitResult(false, ErrorBuilder.build(401));
            return;
        }
        // The cast expects the "Config" entry to be an SdkConfig.
        SdkConfig config = (SdkConfig) Registry.RegistryHolder.INSTANCE.getObject("Config");
        OfferInfo info = config.placements != null ? config.placements.get(placementId) : null;
        // A missing placement, server block or base URL fails the load with error 306.
        if (info == null || config.server == null || TextUtils.isEmpty(config.server.baseUrl)) {
            onInitResult(false, ErrorBuilder.build(306));
            return;
        }
        info.pid = info.id;
        // With baseUrl "B" and placement "p1", buildUrl receives "B/ow/p1".
        info.pageUrl = RequestParams.buildUrl(config.server.baseUrl + "/ow/" + placementId);
        offerInfo = info;
        // offer is the inherited ParentController field; both fields point to the same OfferInfo.
        offer = info;
        // Cleared so that a status from an earlier load is not kept for this one.
        loadStatus = null;

        // Each load makes a new controller and WebView; reassigning controller drops the previous
        // one.
        WebViewController ctrl = new WebViewController(this, this);
        ctrl.webView = new WebViewHost(context);
        ctrl.offer = info;
        ctrl.loader = new UrlLoader();
        // The clients are created as inner classes of ctrl, so page and chrome events reach this
        // controller.
        ctrl.webView.setWebViewClient(ctrl.new PageClient());
        ctrl.webView.setWebChromeClient(ctrl.new ChromeClient());
        // The interface is added before the first load because the WebView exposes injected
        // objects only to pages loaded after the call.
        ctrl.webView.addJavascriptInterface(new WebViewScripts.JsEvents(ctrl), WebViewScripts.JS_NAME);
        controller = ctrl;

        AdUtils.reportStart(info, false);
        // UrlLoader goes to WebViewController.loadWithTimeout; the result comes back later through
        // onInitResult.
        ctrl.loader.load(ctrl, info.pageUrl);
    }

    /**
     * Opens the loaded page in {@link OfferWallActivity}, unless the placement is capped or
     * rate limited (then onInterstitialAdShowFailed).
     */
    public void show(Context context) {
        // A capped or rate-limited placement fails with 402 on the show-failed callback, and no
        // activity is started.
        if (AdUtils.isCapped(offerInfo) || AdUtils.isRateLimited(offerInfo)) {
            notifyError(placementId, ErrorBuilder.build(402));
            return;
        }
        Intent intent = new Intent(context, OfferWallActivity.class);
        // The placement id is the only extra the activity receives.
        intent.putExtra("placementId", placementId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Counts the shown offer for its frequency cap ("CAPTime"/"CAP") and interval ("Rate").
     */
    public void clearOffer(OfferInfo info) {
        // Offers without an id are not counted.
        if (info == null || TextUtils.isEmpty(info.id)) {
            return;
        }
        Registry registry = Registry.RegistryHolder.INSTANCE;
        long now = System.currentTimeMillis();
        // On the first count for an id, the window start CAPTime is set to now and CAP to 0. For
        // example, after three shows CAP is 3 and Rate holds the time of the third.
        if (registry.get("CAPTime" + info.id, long.class) == null) {
            registry.put("CAPTime" + info.id, now);
            registry.put("CAP" + info.id, 0);
        }
        // Registry.get with int.class converts any stored Number to Integer, so the increment
        // works whatever numeric type was stored.
        Integer cap = registry.get("CAP" + info.id, int.class);
        registry.put("CAP" + info.id, (cap != null ? cap : 0) + 1);
        registry.put("Rate" + info.id, now);
    }

    /**
     * Posts onInterstitialAdShowFailed when a loader with a listener is present; otherwise the
     * error is dropped.
     */
    public void notifyError(final String placementId, final AdTimingError error) {
        final InterstitialLoader loader = interstitialLoader;
        if (loader != null && loader.hasListener(loader.listener)) {
            AdUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    loader.listener.onInterstitialAdShowFailed(placementId, error);
                }
            });
        }
    }

    @Override
    public void onInitResult(boolean success, AdTimingError error) {
        final InterstitialLoader loader = interstitialLoader;
        // With no loader or no listener, the result is dropped.
        if (loader == null || !loader.hasListener(loader.listener)) {
            return;
        }
        if (success) {
            AdUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    loader.listener.onInterstitialAdLoadSuccess(placementId);
                }
            });
        } else {
            // A failure goes through InterstitialLoadFailedTask along with its error.
            AdUtils.postTask(new InterstitialLoadFailedTask(loader, placementId, error));
        }
    }

    @Override
    public void setOwLoadStatus(String status) {
        // Replaces any earlier status; load() resets it to null.
        loadStatus = new OfferWallLoadStatus(status);
    }

    @Override
    public void sendReward(final String reward) {
        final InterstitialLoader loader = interstitialLoader;
        // The page's reward string is forwarded as it is, without parsing.
        if (loader != null && loader.hasListener(loader.listener)) {
            AdUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    loader.listener.onInterstitialAdRewarded(placementId, reward);
                }
            });
        }
    }

    /** Store links open in the Play Store, other links in the browser. */
    @Override
    public void clickCampaign(String url) {
        // This is the application context, which is why the browser intent below needs NEW_TASK.
        Context context = AdUtils.getApplication();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (AdUtils.isMarketUrl(url) || url.startsWith("intent://")) {
            AdUtils.openGooglePlay(context, url);
        } else {
            // Any other URL opens in whatever app handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
