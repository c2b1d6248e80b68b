/*
 * Builds request data for the bidding endpoints, either as URL query strings or as JSON bodies
 * that are gzip-compressed and then encrypted. The static URL builders fill a fresh instance's
 * params list and render it through toQueryString. buildPayload and buildEventPayload both start
 * from buildCommonParams and then add keys of their own. buildCommonParams gathers device, app,
 * locale, consent and environment fields from DeviceInfo, AdUtils, DeviceChecks, the Registry
 * singleton and ExtraParamsProvider. It reads the screen size through the application context, so
 * AdUtils.getApplication must return non-null before any payload is built.
 */
package com.mibera.sdk.bidding;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    /**
     * One query pair. A null value becomes the empty string, so toQueryString never passes null to
     * the encoder.
     */
    public static class Param {
        public String key;
        public String value;

        public Param(String key, Object value) {
            this.key = key;
            this.value = value != null ? value.toString() : "";
        }
    }

    /**
     * Query pairs kept in insertion order; toQueryString joins them in that same order.
     */
    public List<Param> params;

    {
        params = new ArrayList<>();
    }

    static {
        // Compiled at class load; the result is not kept
        Pattern.compile("(?i)%(?![\\da-f]{2})");
    }

    /**
     * Returns path + "?v=1&plat=1&sdkv=6.9.4&k=<encoded AppKey>", and returns "" for a null or
     * empty path. For example, path "/a" with AppKey "ab c" gives
     * "/a?v=1&plat=1&sdkv=6.9.4&k=ab+c". If the registry returns null for AppKey, Param turns it
     * into "", which gives "k=".
     */
    public static String buildUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(path).append("?");
        RequestParams params = new RequestParams();
        params.params.add(new Param("v", 1));
        params.params.add(new Param("plat", 1));
        params.params.add(new Param("sdkv", "6.9.4"));
        Registry registry = Registry.RegistryHolder.INSTANCE;
        params.params.add(new Param("k", registry.get("AppKey", String.class)));
        sb.append(params.toQueryString());
        return sb.toString();
    }

    /**
     * Same as buildUrl except that the version pair is v=3.
     */
    public static String buildUrlV3(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(path).append("?");
        RequestParams params = new RequestParams();
        params.params.add(new Param("v", 3));
        params.params.add(new Param("plat", 1));
        params.params.add(new Param("sdkv", "6.9.4"));
        Registry registry = Registry.RegistryHolder.INSTANCE;
        params.params.add(new Param("k", registry.get("AppKey", String.class)));
        sb.append(params.toQueryString());
        return sb.toString();
    }

    /**
     * Like buildUrl but with no k pair, so the AppKey is not read.
     */
    public static String buildBasicUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(path).append("?");
        RequestParams params = new RequestParams();
        params.params.add(new Param("v", 1));
        params.params.add(new Param("plat", 1));
        params.params.add(new Param("sdkv", "6.9.4"));
        sb.append(params.toQueryString());
        return sb.toString();
    }

    /**
     * Type 3 adds cur, iap and iapt from args[0..2] and encrypts with 0. Type 2 adds pid and
     * content from args[0..1] and encrypts with the parsed pid. Any other type returns null.
     * Passing fewer args than the chosen type reads throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] buildPayload(int type, String... args) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String content;
        JSONObject root;
        byte[] body;
        byte[] bytes = null;
        switch (type) {
            case 3: {
                root = buildCommonParams();
                root.put("cur", args[0]);
                root.put("iap", args[1]);
                root.put("iapt", args[2]);
                // cts is stored as a string, while the ts key from buildCommonParams is a number.
                root.put("cts", String.valueOf(System.currentTimeMillis()));
                SdkLogger.info("iap params : " + root.toString());
                // The steps run in this order: serialize to UTF-8, gzip, then encrypt. Whatever
                // reads the body has to undo them in reverse order.
                body = AdUtils.gzipCompress(root.toString().getBytes(Charset.forName("UTF-8")));
                bytes = CryptoUtils.encrypt(body, 0);
            }
            break;

            case 2: {
                root = buildCommonParams();
                root.put("pid", args[0]);
                root.put("content", args[1]);
                content = root.toString();
                SdkLogger.info("ic params : " + content);
                body = AdUtils.gzipCompress(content.getBytes(Charset.forName("UTF-8")));
                // args[0] must parse as an int here; a non-numeric pid throws
                // NumberFormatException, which is not among the declared exceptions.
                bytes = CryptoUtils.encrypt(body, Integer.parseInt(args[0]));
            }
            break;
        }
        return bytes;
    }

    /**
     * Builds a new JSONObject on every call, so ts and btime reflect the time of that call.
     * Optional sources such as the advertising id, battery map and regulations fall back to
     * defaults or leave their keys out when absent.
     */
    public static JSONObject buildCommonParams() throws JSONException {
        String lang;
        JSONObject root = new JSONObject();
        Map<String, Object> langMap = new HashMap<>();
        langMap.put("langname", Locale.getDefault().getDisplayLanguage());
        langMap.put("lcountry", Locale.getDefault().getCountry());
        lang = Locale.getDefault().getLanguage();
        langMap.put("lang", lang);
        Context context = AdUtils.getApplication();
        root.put("sdkv", "6.9.4");
        root.put("plat", 1);
        root.put("ts", System.currentTimeMillis());
        TimeZone localZone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // getOffset includes daylight saving at the current instant. The milliseconds are divided
        // down to minutes, so UTC+5:30 gives 19800000 / 60000 = 330. Zones west of UTC give
        // negative values.
        int offsetMins = localZone.getOffset(now) / 60000;
        root.put("zo", offsetMins);
        root.put("session", DeviceInfo.getSessionId());
        root.put("uid", DeviceInfo.getUid());
        root.put("flt", DeviceInfo.getLastUpdateTime());
        root.put("fit", DeviceInfo.getFirstInstallTime());
        Registry registry = Registry.RegistryHolder.INSTANCE;
        String adId = registry.get("AdvertisingId", String.class);
        // dtype is 2 when an advertising id is present. Otherwise dtype stays 0 and did is sent as
        // "".
        int dtype = 0;
        if (!TextUtils.isEmpty(adId)) {
            dtype = 2;
        } else {
            adId = "";
        }
        root.put("did", adId);
        root.put("dtype", dtype);
        root.put("jb", DeviceInfo.isJailbroken() ? 1 : 0);
        root.put("lang", langMap.get("lang"));
        root.put("langname", langMap.get("langname"));
        root.put("lcountry", langMap.get("lcountry"));
        String pkgName = (context != null) ? context.getPackageName() : "";
        root.put("bundle", pkgName);
        root.put("make", Build.MANUFACTURER);
        root.put("brand", Build.BRAND);
        root.put("model", Build.MODEL);
        root.put("osv", Build.VERSION.RELEASE);
        String versionName = DeviceInfo.getAppVersion(context);
        root.put("appv", versionName);
        root.put("contype", AdUtils.getNetworkType());
        root.put("carrier", AdUtils.getOperatorInfo(context));
        root.put("fm", DeviceInfo.getFreeMemory());
        root.put("afid", AdUtils.getAppsFlyerUid(context));
        // Each battery entry is copied as a top-level key. "battery" defaults to 0 when the map is
        // null or empty, or when the map lacks that key.
        Map<String, Integer> batteryMap = DeviceInfo.getBatteryInfo(context);
        if (batteryMap != null && !batteryMap.isEmpty()) {
            for (Map.Entry<String, Integer> entry : batteryMap.entrySet()) {
                if (entry == null) continue;
                String key = entry.getKey();
                Integer value = entry.getValue();
                root.put(key, value);
            }
            if (!root.has("battery")) {
                root.put("battery", 0);
            }
        } else {
            root.put("battery", 0);
        }
        // The context is dereferenced here without a null check, so a null application context
        // throws NullPointerException out of this method.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        root.put("width", width);
        int height =  context.getResources().getDisplayMetrics().heightPixels;
        root.put("height", height);
        root.put("appk", registry.getObject("AppKey"));
        ExtraParamsProvider provider = ExtraParamsProvider.ExtraParamsHolder.instance;
        Regulations regs = provider.getRegulations();
        if (regs != null) {
            String genderStr = regs.gender;
            // "male" maps to 1 and "female" to 2. Any other non-empty string maps to 0, and an
            // empty or null gender leaves the key out.
            if (!TextUtils.isEmpty(genderStr)) {
                int genderCode = 0;
                if ("male".equals(genderStr)) {
                    genderCode = 1;
                } else if ("female".equals(genderStr)) {
                    genderCode = 2;
                }
                root.put("gender", genderCode);
            }
            Integer age = regs.age;
            if (age != null) {
                root.put("age", age);
            }
            JSONObject regsJson = new JSONObject();
            Boolean gdpr = regs.gdpr;
            // gdpr is mapped the opposite way from coppa and ccpa: true becomes 0 and false
            // becomes 1. Unset flags are left out. The regs object is still added, possibly empty,
            // whenever regs is non-null.
            if (gdpr != null) {
                regsJson.put("gdpr", gdpr ? 0 : 1);
            }
            Boolean coppa = regs.coppa;
            if (coppa != null) {
                regsJson.put("coppa", coppa ? 1 : 0);
            }
            Boolean ccpa = regs.ccpa;
            if (ccpa != null) {
                regsJson.put("ccpa", ccpa ? 1 : 0);
            }
            root.put("regs", regsJson);
        }
        
        root.put("cuid", provider.cuid);
        // Wall-clock time minus time since boot gives the boot moment in epoch milliseconds. For
        // example, now = 1,000,000 and elapsedRealtime = 400,000 give btime = 600,000.
        root.put("btime", System.currentTimeMillis() -SystemClock.elapsedRealtime());
        root.put("organic", registry.get("organic", int.class));
        root.put("vpn", DeviceChecks.isVpnConnected(context) ? 1 : 0);
        root.put("wfp", DeviceChecks.isProxyEnabled() ? 1 : 0);
        root.put("hook", DeviceChecks.isHookDetected(context) ? 1 : 0);
        root.put("debug", DeviceChecks.isDebuggerAttached(context) ? 1 : 0);
        root.put("gcy",DeviceInfo.getCountry(context));
        return root;
    }

    /**
     * Joins key=value pairs with "&" and encodes them form-style, so a space becomes "+". UTF-8 is
     * a charset every Java platform must support, so the RuntimeException rethrow is not expected
     * to happen.
     */
    public String toQueryString() {
        try {
            StringBuilder sb = new StringBuilder();
            for (Param param : params) {
                String name = URLEncoder.encode(param.key, "UTF-8");
                String value = URLEncoder.encode(param.value, "UTF-8");
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(name);
                if (value != null) {
                    sb.append("=").append(value);
                }
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Serializes the events in the queue's iteration order into an "events" array; an empty queue
     * gives []. The queue is only read, not drained. ConcurrentLinkedQueue iteration is weakly
     * consistent, so an event added during the loop may or may not be included.
     */
    public static byte[] buildEventPayload(ConcurrentLinkedQueue<BidEvent> events) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject root = buildCommonParams();
        JSONArray eventJsonArr = new JSONArray();
        for (BidEvent ev : events) {
            eventJsonArr.put(ev.toJson());
        }
        root.put("events", eventJsonArr);
        SdkLogger.info("event report params : " + root.toString());
        byte[] bytes = root.toString().getBytes(Charset.forName("UTF-8"));
        return CryptoUtils.encrypt(AdUtils.gzipCompress(bytes), 0);
    }
}
