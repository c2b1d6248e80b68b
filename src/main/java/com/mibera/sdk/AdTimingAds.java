/*
 * Initializes the ad SDK in two phases: init stores the application, app key and user agent and
 * starts activity tracking at once, then fetches the config on a pool thread. Only a successful
 * fetch records the advertising id and sets the flag that isInit reads. Every fetch failure maps
 * to error 101, and the outcome reaches the callback on the main thread.
 */
package com.mibera.sdk;

import android.app.Application;
import android.webkit.WebSettings;

import com.mibera.sdk.bidding.ActivityTracker;
import com.mibera.sdk.bidding.AdUtils;
import com.mibera.sdk.bidding.AdvertisingIdInfo;
import com.mibera.sdk.bidding.HttpConnector;
import com.mibera.sdk.bidding.HttpRequest;
import com.mibera.sdk.bidding.HttpResponse;
import com.mibera.sdk.bidding.Registry;
import com.mibera.sdk.bidding.RequestParams;
import com.mibera.sdk.bidding.SdkConfig;
import com.mibera.sdk.bidding.SdkLogger;
import com.mibera.sdk.bidding.SyncRequestTask;
import com.mibera.sdk.bidding.ThreadPoolHolder;
import com.mibera.sdk.utils.error.AdTimingError;
import com.mibera.sdk.utils.error.ErrorBuilder;

/**
 * The SDK's entry point: init fetches the config from the given init URL (the app's setting)
 * and keeps it with the app key in the registry.
 */
public final class AdTimingAds {

    public interface InitCallback {
        void onSuccess();

        void onError(AdTimingError error);
    }

    /**
     * Volatile because the pool thread sets it while other threads read it through isInit.
     */
    private static volatile boolean initialized;

    public static boolean isInit() {
        return initialized;
    }

    /**
     * The config is fetched on the SDK pool; the callback (may be null) runs on the main thread.
     */
    public static void init(final Application application, String appKey, final String initUrl,
                            final InitCallback callback) {
        AdUtils.application = application;
        final Registry registry = Registry.RegistryHolder.INSTANCE;
        registry.put("AppKey", appKey);
        try {
            // If reading the WebView user agent throws, the JVM http.agent property is stored
            // instead.
            registry.put("UserAgent", WebSettings.getDefaultUserAgent(application));
        } catch (Exception e) {
            registry.put("UserAgent", System.getProperty("http.agent"));
        }
        ActivityTracker.getInstance().register();
        ThreadPoolHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                final AdTimingError error = fetchConfig(initUrl);
                if (error == null) {
                    // Looked up on the pool thread after the config is in place; a null result
                    // stores no id.
                    AdvertisingIdInfo idInfo = AdUtils.getAdvertisingIdInfo(application);
                    if (idInfo != null) {
                        registry.put("AdvertisingId", idInfo.getId());
                    }
                    // Stays false after a failed fetch, and nothing stops a later init from
                    // running the whole sequence again.
                    initialized = true;
                }
                if (callback != null) {
                    AdUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) {
                                callback.onSuccess();
                            } else {
                                callback.onError(error);
                            }
                        }
                    });
                }
            }
        });
    }

    private static AdTimingError fetchConfig(String initUrl) {
        HttpRequest.HttpRequestBuilder builder = AdUtils.createGetRequest();
        builder.url = RequestParams.buildUrl(initUrl);
        builder.headers = AdUtils.buildHeaders();
        // Connect and read each time out after 30 seconds.
        builder.connectTimeout = 30000;
        builder.readTimeout = 30000;
        SyncRequestTask task = new SyncRequestTask(new HttpRequest(builder, null));
        HttpConnector connector = task.connector;
        HttpResponse response = null;
        try {
            // No connector, a non-200 status, a null parsed config and any exception all end as
            // error 101.
            if (connector == null) {
                return ErrorBuilder.build(101);
            }
            response = connector.execute(task.request);
            SdkConfig config = response.statusCode == 200 ? AdUtils.parseConfig(response.body.read()) : null;
            if (config == null) {
                return ErrorBuilder.build(101);
            }
            // Returning null tells init the fetch succeeded.
            Registry.RegistryHolder.INSTANCE.put("Config", config);
            return null;
        } catch (Exception e) {
            SdkLogger.debug("init", e);
            return ErrorBuilder.build(101);
        } finally {
            // Runs on every path; response is still null when the request never ran.
            AdUtils.closeQuietly(response);
        }
    }
}
