/*
 * Builds and sends one bid request on a worker thread. run reads the server base URL from the
 * registry's Config and assembles a JSON request from the placement, ad format, app, device, user
 * token and regulation data. It deflates that JSON and posts it to the base URL plus "/v1". The
 * HTTP result goes to the stored callback; when no URL is configured, the callback gets onFailure
 * instead and nothing is sent.
 */
package com.mibera.sdk.bidding;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mibera.sdk.bid.AdTimingAdBidFormat;

import java.nio.charset.Charset;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidRequestTask implements Runnable {

    public final HttpRequest.HttpCallback callback;

    public final String appKey;
    public final String placementId;
    public final AdTimingAdBidFormat bidFormat;
    /**
     * Sent to the server as tmax; it does not set the connection's own timeouts, which are fixed
     * below.
     */
    public final long timeoutMs;
    /**
     * 1 asks for a test bid and 0 for a live one, as converted from a boolean by BidLoader.
     */
    public final int testMode;

    public BidRequestTask(HttpRequest.HttpCallback callback,
                          String appKey,
                          String placementId,
                          AdTimingAdBidFormat bidFormat,
                          long timeoutMs,
                          int testMode) {
        this.callback = callback;
        this.appKey = appKey;
        this.placementId = placementId;
        this.bidFormat = bidFormat;
        this.timeoutMs = timeoutMs;
        this.testMode = testMode;
    }

    @Override
    public void run() {
        SdkConfig config = (SdkConfig) Registry.RegistryHolder.INSTANCE.getObject("Config");
        // Each link of the chain is checked, so a missing config, a missing server entry or an
        // empty base URL all lead to the failure branch.
        if (config != null &&
                config.server != null &&
                !TextUtils.isEmpty(config.server.baseUrl)) {
            String url = config.server.baseUrl + "/v1";

            HttpHeaders headers = AdUtils.buildHeaders();
            headers.set("Content-Encoding", "deflate");
            headers.set("Content-Type", "application/json");

            JSONObject json = new JSONObject();
            String uuid = DeviceInfo.generateUuid();
            // Strips the hyphens from the UUID, so "ab12-cd34" becomes "ab12cd34", giving a
            // compact request id.
            String[] parts = uuid.split("-");
            String requestId = "";
            for (String s : parts) {
                requestId += s;
            }
            AdUtils.putIfValid(json, "id", requestId);
            JSONArray imps = new JSONArray();
            JSONObject impObj = new JSONObject();
            // A single impression is sent, always with id "0", which fits BidLoader reading back
            // only the first bid.
            AdUtils.putIfValid(impObj, "id", "0");
            AdUtils.putIfValid(impObj, "tagid", placementId);
            JSONObject bid = new JSONObject();
            AdUtils.putIfValid(bid, "w", bidFormat.getWidth());
            AdUtils.putIfValid(bid, "h", bidFormat.getHeight());
            // The format's name is the key of the size object, so a format named "banner" sized
            // 320 by 50 gives the impression {"banner":{"w":320,"h":50}}.
            AdUtils.putIfValid(impObj, bidFormat.getName(), bid);
            imps.put(impObj);
            AdUtils.putIfValid(json, "imp", imps);
            JSONObject app = new JSONObject();
            Context context = AdUtils.getApplication();
            AdUtils.putIfValid(app, "id", appKey);
            AdUtils.putIfValid(app, "ver", DeviceInfo.getAppVersion(context));
            // Falls back to an empty bundle when no application context is available.
            AdUtils.putIfValid(app, "bundle", (context != null) ? context.getPackageName() : "");
            AdUtils.putIfValid(json, "app", app);
            JSONObject device = new JSONObject();
            // The advertising id is added only when non-empty, so devices without one send no ifa
            // key.
            if (!TextUtils.isEmpty(Registry.RegistryHolder.INSTANCE.get("AdvertisingId", String.class))) {
                AdUtils.putIfValid(device, "ifa", Registry.RegistryHolder.INSTANCE.get("AdvertisingId", String.class));
            }
            AdUtils.putIfValid(device, "ua", Registry.RegistryHolder.INSTANCE.get("UserAgent", String.class));
            AdUtils.putIfValid(device, "make", Build.MANUFACTURER);
            AdUtils.putIfValid(device, "model", Build.MODEL);
            AdUtils.putIfValid(device, "os", "Android");
            AdUtils.putIfValid(device, "osv", Build.VERSION.RELEASE);
            AdUtils.putIfValid(device, "language", Locale.getDefault().getLanguage());
            AdUtils.putIfValid(device, "carrier", AdUtils.getOperatorInfo(AdUtils.getApplication()));

            AdUtils.putIfValid(device, "connectiontype", AdUtils.getNetworkType());
            AdUtils.putIfValid(device, "ip", "");
            AdUtils.putIfValid(device, "ipv6", "");
            AdUtils.putIfValid(device, "dnt", 0);

            AdUtils.putIfValid(json, "device", device);

            JSONObject user = new JSONObject();
            AdUtils.putIfValid(user, "id", AdUtils.buildBidToken());
            AdUtils.putIfValid(json, "user", user);

            AdUtils.putIfValid(json, "at", 1);
            AdUtils.putIfValid(json, "tmax", timeoutMs);
            AdUtils.putIfValid(json, "test", testMode);

            // Any failure while adding regulation data is swallowed, so the bid request is still
            // sent without it.
            try {
                AdUtils.putRegulations(json, ExtraParamsProvider.ExtraParamsHolder.instance.getRegulations());
            } catch (Exception ignored) {
            }

            SdkLogger.debug("request adt bid params : " + json.toString());
            // The body is UTF-8 JSON compressed with deflate, matching the Content-Encoding header
            // set above; an uncompressed body would contradict that header.
            byte[] bytes = AdUtils.deflate(json.toString().getBytes(Charset.forName("UTF-8")));

            BidRequestBody body = new BidRequestBody(bytes);

            HttpRequest.HttpRequestBuilder builder = AdUtils.createPostRequest();
            builder.url = url;
            builder.headers = headers;
            builder.body = body;
            // Connect and read limits are fixed at 3 and 6 seconds regardless of timeoutMs.
            builder.connectTimeout = 3000;
            builder.readTimeout = 6000;
            builder.callback = callback;
            builder.trustAll = true;
            builder.tag = "bid";
            builder.execute(AdUtils.getApplication());
        } else {
            callback.onFailure("empty Url");
        }
    }
}
