/*
 * Static helpers for the bidding SDK. They send pid-keyed ad lifecycle events through BidManager
 * and enforce per-offer frequency caps and impression intervals kept in Registry. They parse
 * server config, placements, ad lists and bid responses from JSON, and build compressed and
 * encrypted request bodies plus a deflated Base64 bid token. Timing is shared through
 * OfferInfo.startTime: reportStart sets it, and reportView, reportFailed and reportAdClose read it
 * to add a duration. Other helpers open store links, download resources with ETag or Last-Modified
 * revalidation into ResourceCache, classify the network and read the advertising id off the main
 * thread.
 */
package com.mibera.sdk.bidding;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import com.mibera.sdk.bean.AdBean;
import com.mibera.sdk.bean.AdMark;
import com.mibera.sdk.bean.BidResponse;
import com.mibera.sdk.bid.BidLoseReason;
import com.mibera.sdk.utils.error.AdTimingError;
import com.appsflyer.AppsFlyerLib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
    /**
     * Returned by getApplication when set; when it is null, getApplication falls back to
     * reflection on every call and never stores the result here.
     */
    public static Application application;

    /**
     * Runs the runnable synchronously when the caller is already on the main looper's thread, so
     * it has finished before this method returns; from any other thread it is posted with zero
     * delay to a MainHandler on the main looper and runs later. A null runnable is ignored.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler handler = new MainHandler(null, Looper.getMainLooper());
            handler.postDelayed(runnable, 0L);
        }
    }

    /**
     * Always posts, also when called on the main thread.
     */
    public static void postTask(Runnable runnable) {
        if (runnable != null) {
            new MainHandler(null, Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Zero is the only success code; any other value, negatives included, counts as a failure.
     */
    public static boolean isSuccess(int errorCode) {
        return errorCode == 0;
    }

    /**
     * Sends event 303 with the pid, the error's code and message when an error is given, the bid
     * flag as 1 or 0, and the time since reportStart under "duration". startTime is reset to 0
     * after use, so a second failure report for the same offer carries no duration.
     */
    public static void reportFailed(OfferInfo offerInfo, boolean bid, AdTimingError adTimingError) {
        if (offerInfo == null) {
            return;
        }
        JSONObject params = AdUtils.createPidJson(offerInfo.id);
        if(adTimingError!=null){
            // putIfValid drops a negative code or an empty message, so either key may be missing
            // from the payload.
            AdUtils.putIfValid(params, "code", adTimingError.getCode());
            AdUtils.putIfValid(params, "msg", adTimingError.getMessage());
        }
        if (offerInfo.startTime > 0) {
            // The elapsed milliseconds are cast to int and passed along with 1000 to
            // Utils.putDuration, which decides how that factor is applied; a start 1500 ms ago
            // passes 1500.
            Utils.putDuration((int) (System.currentTimeMillis()-offerInfo.startTime), 1000, params, "duration");
            offerInfo.startTime =0;
        }
        AdUtils.putIfValid(params, "bid", bid ? 1 : 0);
        BidManager.BidManagerHolder.instance.sendEvent(303,params);
    }

    /**
     * Sends event 301 with the time since reportStart under "dur", then clears startTime so later
     * reports for this offer measure nothing until reportStart runs again.
     */
    public static void reportView(OfferInfo offerInfo, boolean bid) {
        if (offerInfo == null) {
            return;
        }
        JSONObject params = AdUtils.createPidJson(offerInfo.id);
        if(offerInfo.startTime>0){
            Utils.putDuration((int) (System.currentTimeMillis()-offerInfo.startTime), 1000, params, "dur");
            offerInfo.startTime =0;
        }
        AdUtils.putIfValid(params, "bid", bid ? 1 : 0);
        BidManager.BidManagerHolder.instance.sendEvent(301,params);
    }

    /**
     * The start time is recorded before event 302 is sent. The view, failure and close reports all
     * measure from this timestamp, so it must run first for them to include a duration.
     */
    public static void reportStart(OfferInfo offerInfo, boolean bid) {
        if (offerInfo == null) {
            return;
        }
        offerInfo.startTime = System.currentTimeMillis();
        JSONObject params = AdUtils.createPidJson(offerInfo.id);
        AdUtils.putIfValid(params, "bid", bid ? 1 : 0);
        BidManager.BidManagerHolder.instance.sendEvent(302, params);
    }

    /**
     * Sends any event code with a pid and optional error details; a null or empty pid leaves the
     * pid key out, because createPidJson goes through putIfValid.
     */
    public static void reportError(int event, String pid, AdTimingError error) {
        JSONObject params = AdUtils.createPidJson(pid);
        if (error != null) {
            AdUtils.putIfValid(params, "code", error.getCode());
            AdUtils.putIfValid(params, "msg", error.getMessage());
        }
        BidManager.BidManagerHolder.instance.sendEvent(event, params);
    }

    /**
     * Sends event 304 with "dur" measured since reportStart. Unlike reportView and reportFailed,
     * it leaves startTime as it is, so a later report on the same offer still measures from the
     * same start.
     */
    public static void reportAdClose(OfferInfo offerInfo, boolean bid) {
        if (offerInfo == null) {
            return;
        }
        JSONObject params = AdUtils.createPidJson(offerInfo.id);
        if (offerInfo.startTime > 0) {
            Utils.putDuration((int) (System.currentTimeMillis() - offerInfo.startTime), 1000, params, "dur");
        }
        AdUtils.putIfValid(params, "bid", bid ? 1 : 0);
        BidManager.BidManagerHolder.instance.sendEvent(304, params);
    }

    /**
     * Sends a pid payload carrying only the bid flag (1 or 0) under any event code.
     */
    public static void reportEventWithBid(int event, String pid, boolean bid){
        JSONObject params = AdUtils.createPidJson(pid);
        AdUtils.putIfValid(params, "bid",  bid ? 1 : 0);
        BidManager.BidManagerHolder.instance.sendEvent(event, params);
    }


    /**
     *  check cap
     */
    public static boolean isCapped(OfferInfo offerInfo){
        boolean isCapped=false;
        if(offerInfo==null|| TextUtils.isEmpty(offerInfo.id)){
            return isCapped;
        }
        String offerId=offerInfo.id;
        Registry registry= Registry.RegistryHolder.INSTANCE;
        int frequencyWindow=offerInfo.frequencyWindow;
        int frequencyCap=offerInfo.frequencyCount;
        // Caps apply only when fc is positive. Registry keeps two keys per offer id, written
        // elsewhere: "CAPTime"+id holds the start of the current window in ms and "CAP"+id holds
        // the count within it. The count is unboxed in the comparison below, so it is expected to
        // exist whenever CAPTime does.
        if(frequencyCap>0) {
            Long capTime = registry.get("CAPTime" + offerId, long.class);
            if (capTime!=null) {
                Integer cap = registry.get("CAP" + offerId, int.class);
                SdkLogger.debug(new StringBuilder()
                        .append("CapTime:")
                        .append(offerId)
                        .append(":")
                        .append(System.currentTimeMillis() - capTime)
                        .append(":")
                        .append(frequencyWindow)
                        .append(":Cap:")
                        .append(cap)
                        .append(":")
                        .append(frequencyCap).toString());
                // Example: fc 3 and fu 1 give a window of 3600000 ms; a count of 3 with CAPTime 10
                // minutes ago means 600000 < 3600000 and 3 >= 3, so the offer is capped. Once the
                // window has passed, both keys are removed, and the next check finds no CAPTime
                // and returns false.
                if ((System.currentTimeMillis() - capTime) < frequencyWindow) {
                    if (cap >= frequencyCap) {
                        isCapped = true;
                    }
                } else {
                    registry.remove("CAPTime" + offerId);
                    registry.remove("CAP" + offerId);
                }
            }
        }
        // Both the cap check and the rate check report event 402 with no error details, so the two
        // reasons cannot be told apart from the event.
        if(isCapped){
            reportError(402, offerInfo.id, null);
        }
        return isCapped;
    }


    /**
     *  check frequency
     */
    public static boolean isRateLimited(OfferInfo offerInfo) {
        boolean isRateLimited = false;
        if ((offerInfo == null) || TextUtils.isEmpty(offerInfo.id)) {
            return isRateLimited;
        }
        String offerId = offerInfo.id;
        Registry registry = Registry.RegistryHolder.INSTANCE;
        long lastImpressionInterval = offerInfo.frequencyInterval;
        // frequencyInterval is fi seconds times 1000, set in parsePlacements; zero disables the
        // check. "Rate"+id holds the last impression time, written elsewhere. For example, fi 30
        // with an impression 12 s ago gives 12000 < 30000, so the offer is limited. Unlike
        // isCapped, this method never clears the stored time.
        if (lastImpressionInterval !=0) {
            Long lastTime = registry.get("Rate" + offerId, long.class);
            if (lastTime != null) {
                SdkLogger.debug("Interval:" + offerId + ":" + (System.currentTimeMillis() - lastTime) + ":" + lastImpressionInterval);
                if (System.currentTimeMillis() - lastTime < lastImpressionInterval) {
                    isRateLimited = true;
                }
            }
        }
        if(isRateLimited){
            reportError(402, offerInfo.id, null);
        }
        return isRateLimited;
    }

    public static boolean isMarketUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }
            String scheme = uri.getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            String host = uri.getHost();
            if (host != null) {
                host = host.toLowerCase();
            }
            return "market".equals(scheme) || "play.google.com".equals(host) || "mobile.gmarket.co.kr".equals(host);
        } catch (Exception e) {
            Utils.logError("GpUtil", e,e);
        }
        return false;
    }


    public static boolean openGooglePlay(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = null;
            if (url.startsWith("intent://")) {
                try {
                    intent = AdUtils.parseIntentUri(url);
                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the
                        // Application rather than an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    }
                } catch (ActivityNotFoundException e) {
                    SdkLogger.debug("GpUtil",e);
                    ErrorReporter.getInstance().report(e);
                    if (intent != null && intent.getExtras() != null) {
                        String referrer = intent.getExtras().getString("market_referrer");
                        String marketUrl = "market://details?id=" + intent.getPackage() + "&referrer=" + referrer;
                        Intent gpIntent = new Intent(Intent.ACTION_VIEW);
                        gpIntent.setData(Uri.parse(marketUrl));
                        gpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        gpIntent.setPackage("com.android.vending");
                        if (gpIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(gpIntent);
                            return true;
                        }
                    }
                }
            } else {
                Intent gpIntent = new Intent(Intent.ACTION_VIEW);
                gpIntent.setData(uri);
                gpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gpIntent.setPackage("com.android.vending");
                if (gpIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(gpIntent);
                    return true;
                }
            }
        } catch (Exception e) {
            Utils.logError("GpUtil", e, e);
        }
        return false;
    }

    public static Intent parseIntentUri(String url) {
        try {
            int index = url.indexOf("%23Intent&");
            if (index != -1) {
                url = url.substring(0, index) + "#" + url.substring(index + 3).replace('&', ';');
            }
            // URI_INTENT_SCHEME reads the "#Intent;...;end" section into action, package, extras and
            // so on.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Adding the BROWSABLE category and clearing the component and selector means the
            // result is resolved by action, data and package only, not by a component named in the
            // URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            return intent;
        } catch (Exception e) {
            Utils.logError("GpUtil", e, e);
            return null;
        }
    }

    /**
     * Fills the ${AUCTION_PRICE} macro with String.valueOf(finalPrice), so 1.25 becomes "1.25".
     * ${AUCTION_LOSS} is filled with the lose reason's value only when a reason is given; a macro
     * left unreplaced is sent as it stands. Then a fire-and-forget POST goes out with a 3 s
     * connect timeout and a 6 s read timeout. An empty URL sends nothing.
     */
    public static void sendBidNotify(String nurl, double finalPrice, BidLoseReason bidLoseReason) {
        if (TextUtils.isEmpty(nurl)) {
            return;
        }
        if (nurl.contains("${AUCTION_PRICE}")) {
            nurl = nurl.replace("${AUCTION_PRICE}", String.valueOf(finalPrice));
        }
        if (bidLoseReason != null && nurl.contains("${AUCTION_LOSS}")) {
            nurl = nurl.replace("${AUCTION_LOSS}", String.valueOf(bidLoseReason.getValue()));
        }
        SdkLogger.debug("Bid notify : " + nurl);
        HttpRequest.HttpRequestBuilder builder = AdUtils.createPostRequest();
        builder.url = nurl;
        builder.readTimeout = 6000;
        builder.connectTimeout = 3000;
        builder.ignoreResponse = true;
        builder.send(AdUtils.getApplication());
    }

    /*
     pls list use String type id as key
     */
    public static Map<String, OfferInfo> parsePlacements(JSONArray pls) {
        Map<String, OfferInfo> offerInfoMap = new HashMap<>();
        int length = pls.length();
        if (length == 0) {
            return offerInfoMap;
        }
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = pls.optJSONObject(i);
            String id = String.valueOf(jsonObject.optInt("id"));
            OfferInfo offerInfo = new OfferInfo();
            offerInfo.rawJson = jsonObject.toString();
            offerInfo.id = id;
            offerInfo.type = jsonObject.optInt("t");
            offerInfo.impressionInterval = jsonObject.optInt("ii");
            offerInfo.maxImpressions = jsonObject.optInt("mi");
            offerInfo.placementType = jsonObject.optInt("pt");
            offerInfo.frequencyCount = jsonObject.optInt("fc");
            // Unit conversion happens here: "fu" hours become milliseconds (fu 2 gives 7200000)
            // and "fi" seconds become milliseconds (fi 30 gives 30000). Both products are int
            // arithmetic, so fu above 596 overflows. These values feed isCapped and isRateLimited.
            offerInfo.frequencyWindow = jsonObject.optInt("fu") * 60 * 60 * 1000;
            offerInfo.frequencyInterval = jsonObject.optInt("fi") * 1000;
            offerInfo.owner = jsonObject.optString("ow");
            offerInfoMap.put(id, offerInfo);
        }
        return offerInfoMap;
    }

    /**
     * Any exception is reported and returns null, including malformed JSON or a missing "pls"
     * array. Callers must therefore handle a null config. A missing "api" object leaves
     * serverConfig and server null; a missing "events" object yields a default EventConfig.
     */
    public static SdkConfig parseConfig(String result) {
        SdkConfig config = null;
        try {
            config = new SdkConfig();
            JSONObject jsonObject = new JSONObject(result);
            config.version = jsonObject.optInt("d");
            config.networkEnabled = jsonObject.optInt("ne");
            JSONObject apiJson = jsonObject.optJSONObject("api");
            ServerConfig serverConfig = null;
            if (apiJson != null) {
                serverConfig = new ServerConfig();
                serverConfig.clickConfig = apiJson.optString("cl");
                serverConfig.playConfig = apiJson.optString("pl");
                serverConfig.errorConfig = apiJson.optString("er");
                serverConfig.iconConfig = apiJson.optString("ic");
                serverConfig.iapConfig = apiJson.optString("iap");
                serverConfig.bidConfig = apiJson.optString("bid");
                // baseUrl is set to the same string as the bid endpoint.
                serverConfig.baseUrl = serverConfig.bidConfig;
            }
            config.serverConfig = serverConfig;
            config.server = serverConfig;
            JSONObject eventsJson = jsonObject.optJSONObject("events");
            config.eventConfig = eventsJson != null ? new EventConfig(eventsJson) : new EventConfig();
            JSONArray plsJson = jsonObject.optJSONArray("pls");
            config.placements = parsePlacements(plsJson);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
        return config;
    }


    /**
     * Adds "regs" only when regulations is given. coppa goes at the top level as 1 or 0; gdpr and
     * ccpa go under "ext", each only when non-null. For gdpr, false writes 1 and true writes 0;
     * ccpa is written as given. "ext" is added even when empty.
     */
    public static void putRegulations(JSONObject params, Regulations regulations) throws JSONException {
      if(regulations==null){
          return;
      }
      JSONObject regs = new JSONObject();
      if(regulations.coppa!=null){
          regs.put("coppa",regulations.coppa ? 1 : 0);
      }
      JSONObject ext = new JSONObject();
      if(regulations.gdpr!=null){
          ext.put("gdpr", !regulations.gdpr  ? 1 : 0);
      }
      if(regulations.ccpa!=null){
          ext.put("ccpa", regulations.ccpa ? 1 : 0);
      }

      regs.put("ext",ext);
      params.put("regs",regs);
    }

    /**
     * The common params plus pid, token and any non-zero width and height are serialized and
     * encoded as UTF-8, then gzip-compressed and encrypted with the placement id as the integer
     * argument. pid must be numeric, because Integer.parseInt throws NumberFormatException
     * otherwise.
     */
    public static byte[] buildEncryptedRequest(AdSlot slot, String token)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, JSONException {
        JSONObject params = RequestParams.buildCommonParams();
        params.put("pid", slot.pid);
        params.put("token", token);
        int width = slot.width;
        if (width != 0) {
            params.put("width", width);
        }
        int height = slot.height;
        if (height != 0) {
            params.put("height", height);
        }
        return CryptoUtils.encrypt(AdUtils.gzipCompress(params.toString().getBytes(Charset.forName("UTF-8"))),
                Integer.parseInt(slot.pid));
    }

    /**
     * Expects at least seven positional strings: pid, width, height, ba, impression count, iap and
     * act. Width and height equal to "0" are left out, and the others are stored as strings. Index
     * 4 must parse as an integer and index 5 as a float. The body then goes through the same
     * gzip-then-encrypt steps as buildEncryptedRequest, keyed by the numeric pid.
     */
    public static byte[] buildWfRequest(String[] params)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, JSONException {
        JSONObject jsonObject = RequestParams.buildCommonParams();
        jsonObject.put("pid", params[0]);
        if (!"0".equals(params[1])) {
            jsonObject.put("width", params[1]);
        }
        if (!"0".equals(params[2])) {
            jsonObject.put("height", params[2]);
        }
        jsonObject.put("ba", params[3]);
        jsonObject.put("imprTimes", Integer.valueOf(params[4]));
        jsonObject.put("iap", Float.valueOf(params[5]));
        jsonObject.put("ng", DeviceInfo.getNetworkGeneration(getApplication()));
        jsonObject.put("act", params[6]);
        SdkLogger.debug("request wf params : " + jsonObject.toString());
        return CryptoUtils.encrypt(AdUtils.gzipCompress(jsonObject.toString().getBytes(Charset.forName("UTF-8"))),
                Integer.parseInt(params[0]));
    }

    /**
     * Filters by type: empty Strings and negative Integer, Double or Long values are skipped,
     * while zero is kept. Other types, such as Float or Boolean, are put unchecked, so a negative
     * Float is stored. A null json or a null value does nothing. The same json is returned so
     * calls can be chained.
     */
    public static JSONObject putIfValid(JSONObject json, String name, Object value) {
        if (json != null && value != null) {
            try {
                if (value instanceof String) {
                    if (TextUtils.isEmpty((String) value)) {
                        return json;
                    }
                } else if (value instanceof Integer) {
                    if ((Integer) value < 0) {
                        return json;
                    }
                } else if (value instanceof Double) {
                    if ((Double) value < 0) {
                        return json;
                    }
                } else if (value instanceof Long) {
                    if ((Long) value < 0) {
                        return json;
                    }
                }
                json.put(name, value);
            } catch (JSONException e) {
                SdkLogger.debug("JsonUtil error : ", e);
            }
        }
        return json;
    }

    /**
     * Returns null for null or empty input. The write happens in the try block, and the finally
     * block calls finish before reading the buffer, because the gzip trailer is written only then.
     * If the write throws, the finally block still returns whatever bytes were produced.
     */
    public static byte[] gzipCompress(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        byte[] output = null;
        //noinspection TryFinallyCanBeTryWithResources
        try {
            baos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(baos);
            gos.write(data);
        } catch (Exception e) {
            SdkLogger.debug("Gzip", e);
            ErrorReporter.getInstance().report(e);
        } finally {
            try {
                if (gos != null) {
                    gos.finish();
                    gos.close();
                }
                if (baos != null) {
                    output = baos.toByteArray();
                    baos.close();
                }
            } catch (Exception ex) {
                Utils.logError("Gzip", ex, ex);
            }
        }
        return output;
    }

    /**
     * Reads in 1024-byte chunks until the end of the stream. A malformed or truncated stream is
     * reported, and the bytes decoded so far are still returned, not null. Null or empty input
     * returns null.
     */
    public static byte[] gzipDecompress(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayInputStream bais = null;
        GZIPInputStream gis = null;
        ByteArrayOutputStream baos = null;
        byte[] output = null;
        //noinspection TryFinallyCanBeTryWithResources
        try {
            bais = new ByteArrayInputStream(data);
            baos = new ByteArrayOutputStream();
            gis = new GZIPInputStream(bais);
            byte[] buffer = new byte[1024];
            int n = 0;
            while ((n = gis.read(buffer, 0, 1024)) != -1) {
                baos.write(buffer, 0, n);
            }
        } catch (Exception e) {
            SdkLogger.debug("Gzip", e);
            ErrorReporter.getInstance().report(e);
        } finally {
            try {
                if (gis != null) {
                    gis.close();
                }
                if (bais != null) {
                    bais.close();
                }
                if (baos != null) {
                    output = baos.toByteArray();
                    baos.flush();
                    baos.close();
                }
            } catch (Exception ex) {
                Utils.logError("Gzip", ex, ex);
            }
        }
        return output;
    }

    /**
     * Produces zlib-format output at the default level, draining it in 1024-byte chunks until the
     * deflater reports finished. input is reassigned only after the loop completes, so on failure
     * the original uncompressed array is returned.
     */
    public static byte[] deflate(byte[] input) {
        Deflater compressor = new Deflater();
        compressor.reset();// 重置
        compressor.setInput(input);
        compressor.finish();

        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
        try {
            byte[] buf = new byte[1024];
            while (!compressor.finished()) {
                int i = compressor.deflate(buf);
                bos.write(buf, 0, i);
            }
            input = bos.toByteArray();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            try {
                bos.close();
            } catch (Exception ex) {
                ErrorReporter.getInstance().report(ex);
            }
        }
        // end releases the deflater's native memory; it runs after the try block, whether that
        // succeeded or not.
        compressor.end();
        return input;
    }

    /**
     * The cast truncates rather than rounds: 10 dp at density 2.625 gives 26.25, which becomes 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap decodeBitmap(File file) {
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Reads until the end of the stream in 4096-byte chunks, then closes the input stream, so
     * callers must not reuse it. If a read throws, the stream is left open.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
            outStream.flush();
        }
        outStream.close();
        is.close();
        return outStream.toByteArray();
    }

    public static String readString(InputStream is, String charsetName) throws IOException {
        byte[] data = AdUtils.readStream(is);
        return new String(data, charsetName);
    }

    /**
     * Returns null rather than throwing when the file is null or absent; FileNotFoundException can
     * still occur, for example when the path is a directory.
     */
    public static FileInputStream openFileStream(File file) throws FileNotFoundException {
        if (file != null && file.exists()) {
            return new FileInputStream(file);
        }
        return null;
    }

    /**
     * Performs a synchronous GET with a 30 s connect timeout and a 10 min read timeout. A 200
     * writes the body to the cache and returns the cache file. A 304 refreshes the stored headers
     * and returns the existing cache file. A 301, 302, 303 or 307 follows Location by recursion.
     * Any other status, or a failed cache write, deletes the cached body and header and returns
     * null.
     */
    public static File downloadResource(String url) throws IOException, JSONException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpResponse resource = null;
        try {
            HttpRequest.HttpRequestBuilder requestBuilder = AdUtils.createGetRequest();
            requestBuilder.url = url;
            requestBuilder.connectTimeout = 30000;
            requestBuilder.readTimeout = 10 * 60 * 1000;
            HttpHeaders headers = AdUtils.buildHeaders();
            File headerFile = ResourceCache.getCacheFile(AdUtils.getApplication(), url, "-header");
            // A cached "-header" file makes the request conditional: its ETag is sent as
            // If-None-Match, and its Last-Modified is used as If-Modified-Since only when no ETag
            // is stored.
            if (headerFile != null && headerFile.exists()) {
                String etag = ResourceCache.readHeader(headerFile, "ETag");
                if (!TextUtils.isEmpty(etag)) {
                    headers.put("If-None-Match", etag);
                } else {
                    String lastModified = ResourceCache.readHeader(headerFile, "Last-Modified");
                    if (!TextUtils.isEmpty(lastModified)) {
                        headers.put("If-Modified-Since", lastModified);
                    }
                }
            }

            requestBuilder.headers = headers;
            HttpRequest request = new HttpRequest(requestBuilder, null);
            request.sync = true;
            // The request runs on the calling thread through the task's connector. A missing
            // connector and an exception are both treated as no response, which returns null.
            RequestTask task = new SyncRequestTask(request);
            try {
                HttpConnector connector = task.connector;
                if (connector != null) {
                    resource = connector.execute(task.request);
                } else {
                    resource = null;
                }
            } catch (Exception e) {
                SdkLogger.debug("SyncReq", e);
                resource = null;
            }
            if (resource == null) {
                return null;
            }
            int statusCode=resource.statusCode;
            if (statusCode == 200) {
                boolean isSuccess = ResourceCache.writeContent(AdUtils.getApplication(), url, resource);
                if (isSuccess) {
                    return ResourceCache.getCacheFile(AdUtils.getApplication(), url, null);
                } else {
                    deleteCachedFile(url);
                }
            }else if (statusCode == 304) {
                ResourceCache.updateHeader(AdUtils.getApplication(), url, resource);
                return ResourceCache.getCacheFile(AdUtils.getApplication(), url, null);
            } else if (statusCode == 301 || statusCode == 302 || statusCode == 303 ||
                    statusCode == 307) {
                ResourceCache.updateHeader(AdUtils.getApplication(), url, resource);
                String redirect = resource.headers.get("Location");
                // Resolving Location against the requested URL handles relative values: a Location
                // of "/b" keeps the scheme and host of the request and replaces its path.
                URL redirectUrl = new URL(new URL(url), redirect);
                SdkLogger.debug("ResDownLoader", "redirect url is : "+ redirectUrl.toString());
                return AdUtils.downloadResource(redirectUrl.toString());
            } else {
                deleteCachedFile(url);
            }
            return null;
        }finally {
            SdkLogger.debug("ResDownLoader", "url is : "+ url + " finally close response");
            // The response is closed on every path, including after a redirect's recursive call
            // returns.
            closeQuietly(resource);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Utils.logError("IOUtil", e, e);
            }
        }
    }

    /**
     * Uses the static field when it is set. Otherwise it asks the framework through reflection,
     * trying ActivityThread.currentApplication first and AppGlobals.getInitialApplication second,
     * and returns null if both fail.
     */
    public static Application getApplication() {
        if (application != null) {
            return application;
        }

        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            SdkLogger.debug("getApplication error", e);

            try {
                Class<?> cls = Class.forName("android.app.AppGlobals");
                Method method2 = cls.getMethod("getInitialApplication");
                return (Application) method2.invoke(null);
            } catch (Exception e2) {
                SdkLogger.debug("getApplication error", e2);
                return null;
            }
        }
    }

    /**
     * Joins the numeric operator code and the operator name with no separator, so "00101" and
     * "Test" give "00101Test". A null context gives an empty string.
     */
    public static String getOperatorInfo(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperator() + telephonyManager.getNetworkOperatorName();
    }

    /**
     * Class.forName checks at runtime that the AppsFlyer SDK is present, so apps without it get
     * null instead of a linkage error. Any error thrown from the SDK call is logged and also gives
     * null.
     */
    public static String getAppsFlyerUid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            Class.forName("com.appsflyer.AppsFlyerLib");
        } catch (Throwable t) {
            return null;
        }
        try {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        } catch (Throwable throwable) {
            SdkLogger.debug(new StringBuilder("getAppsFlyerUID error: ").append(throwable.getMessage()).toString());
        }
        return null;
    }

    /**
     * Appends the "/v2" path, then the plat and sdkv query built by RequestParams, to the host.
     */
    public static String buildV2Url(String host) {
        RequestParams requestParams = new RequestParams();
        requestParams.params.add(new RequestParams.Param("plat", 1));
        requestParams.params.add(new RequestParams.Param("sdkv", "6.9.4"));
        return new StringBuilder(host).append("/v2?" + requestParams.toQueryString()).toString();
    }

    /**
     * Unlike buildV2Url, this adds no path segment: "?v=3&" and the query go directly after host.
     */
    public static String buildV3Url(String host) {
        RequestParams requestParams = new RequestParams();
        requestParams.params.add(new RequestParams.Param("plat", 1));
        requestParams.params.add(new RequestParams.Param("sdkv", "6.9.4"));
        String query = requestParams.toQueryString();
        return host.concat("?").concat("v=3&").concat(query);
    }

    /**
     * User-Agent is read from the registry, and the body type is declared as octet-stream to match
     * the compressed and encrypted request bytes.
     */
    public static HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        Registry registry = Registry.RegistryHolder.INSTANCE;
        headers.put("User-Agent", registry.get("UserAgent", String.class));
        headers.put("Content-Type", "application/octet-stream");
        return headers;
    }

    public static HttpRequest.HttpRequestBuilder createPostRequest() {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.method = HttpRequest.HttpMethod.POST;
        return builder;
    }

    public static HttpRequest.HttpRequestBuilder createGetRequest() {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.method = HttpRequest.HttpMethod.GET;
        return builder;
    }

    /**
     * Every event payload starts here; a null or empty pid leaves the object with no keys.
     */
    public static JSONObject createPidJson(String pid) {
        JSONObject jsonObject = new JSONObject();
        AdUtils.putIfValid(jsonObject, "pid", pid);
        return jsonObject;
    }

    /**
     * Parses the stored "c_iap_number" string: "4.99" gives 4.99f, while an empty value gives 0
     * and an unparsable one logs an error and gives 0.
     */
    public static float getIap() {
        try {
            Registry registry = Registry.RegistryHolder.INSTANCE;
            String iap = registry.get("c_iap_number", String.class);
            if (TextUtils.isEmpty(iap)) {
                return 0;
            }

            return Float.valueOf(iap);
        } catch (Exception e) {
            SdkLogger.error("getIap error :", e);
        }

        return 0;
    }

    /**
     * Collects device, install, session and environment fields into JSON, deflates the UTF-8 text
     * and Base64-encodes it without line breaks. Every field goes through putIfValid, so empty
     * strings and negative numbers are left out and the set of keys can vary from device to
     * device.
     */
    public static String buildBidToken() {
        JSONObject json = new JSONObject();
        Application app = AdUtils.getApplication();
        Registry registry = Registry.RegistryHolder.INSTANCE;
        AdUtils.putIfValid(json, "sdkv", "6.9.4");
        AdUtils.putIfValid(json, "fit", DeviceInfo.getFirstInstallTime());
        AdUtils.putIfValid(json, "flt", DeviceInfo.getLastUpdateTime());
        AdUtils.putIfValid(json, "iap", getIap());
        AdUtils.putIfValid(json, "session", DeviceInfo.getSessionId());
        AdUtils.putIfValid(json, "uid", DeviceInfo.getUid());

        // A cached advertising id is preferred. Otherwise the id is fetched from the service,
        // which returns null on the main thread, so a token built there gets an empty id.
        String adId = registry.get("AdvertisingId", String.class);
        if (TextUtils.isEmpty(adId)) {
            adId = null;
            try {
                AdvertisingIdInfo idInfo = getAdvertisingIdInfo(app);
                if (idInfo != null) {
                    adId = idInfo.getId();
                } else {
                    adId = "";
                }
            } catch (Exception e) {
                // the id stays unresolved and is sent empty
            }
        }

        int dtype;
        // dtype is 2 when an id was found and 0 otherwise. An empty id is dropped by putIfValid,
        // so "did" is absent whenever dtype is 0.
        if (!TextUtils.isEmpty(adId)) {
            dtype = 2;
        } else {
            adId = "";
            dtype = 0;
        }
        AdUtils.putIfValid(json, "did", adId);
        AdUtils.putIfValid(json, "dtype", dtype);

        AdUtils.putIfValid(json, "afid", AdUtils.getAppsFlyerUid(app));
        AdUtils.putIfValid(json, "ng", DeviceInfo.getNetworkGeneration(app));
        AdUtils.putIfValid(json, "zo", DeviceInfo.getZoneOffset());
        AdUtils.putIfValid(json, "jb", DeviceInfo.isJailbroken() ? 1 : 0);
        AdUtils.putIfValid(json, "brand", Build.BRAND);
        AdUtils.putIfValid(json, "fm", DeviceInfo.getFreeMemory());
        // Each battery entry becomes its own top-level key. "battery" is set to 0 when the map is
        // empty or lacks a valid "battery" value, so the token always carries that key.
        Map<String, Integer> batteryInfo = DeviceInfo.getBatteryInfo(app);
        if (batteryInfo != null && !batteryInfo.isEmpty()) {
            String key;
            Number value;
            for (Map.Entry<String, Integer> entry : batteryInfo.entrySet()) {
                if (entry == null) {
                    continue;
                }
                key = entry.getKey();
                value = entry.getValue();
                AdUtils.putIfValid(json, key, value);
            }
            if (!json.has("battery")) {
                AdUtils.putIfValid(json, "battery", 0);
            }
        }else{
            AdUtils.putIfValid(json, "battery", 0);
        }

        AdUtils.putIfValid(json, "v", 2);
        AdUtils.putIfValid(json, "cuid", BidManager.BidManagerHolder.instance.customUserId);
        AdUtils.putIfValid(json, "btime", DeviceInfo.getBootTime());
        // A missing "organic" value comes back null and is skipped by putIfValid.
        AdUtils.putIfValid(json, "organic", registry.get("organic", int.class));

        AdUtils.putIfValid(json, "vpn", DeviceChecks.isVpnConnected(app) ? 1 : 0);
        AdUtils.putIfValid(json, "wfp", DeviceChecks.isProxyEnabled() ? 1 : 0);
        AdUtils.putIfValid(json, "hook", DeviceChecks.isHookDetected(app) ? 1 : 0);
        AdUtils.putIfValid(json, "debug", DeviceChecks.isDebuggerAttached(app) ? 1 : 0);
        AdUtils.putIfValid(json, "gcy", DeviceInfo.getCountry(app));

        SdkLogger.debug("BidToken : "+json.toString());
        // Unlike the request bodies, the token is deflated rather than gzip-compressed and is not
        // encrypted.
        byte[] compressed = deflate(json.toString().getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(compressed, Base64.NO_WRAP);
    }

    /**
     * Removes both the cached body and its "-header" companion, so a later downloadResource sends
     * no conditional headers for this URL. Deletion results are only logged.
     */
    public static void deleteCachedFile(String url) {
        File cacheFile = ResourceCache.getCacheFile(AdUtils.getApplication(), url, null);
        if (cacheFile != null && cacheFile.exists()) {
            SdkLogger.debug("ResDownLoader", "delete content file when error : " + cacheFile.delete());
        }

        File headerFile = ResourceCache.getCacheFile(AdUtils.getApplication(), url, "-header");
        if (headerFile != null && headerFile.exists()) {
            SdkLogger.debug("ResDownLoader", "delete header file when error : " + headerFile.delete());
        }
    }

    /**
     * Maps the active connection to a NetworkType code. Wi-Fi and Ethernet map directly. Mobile
     * connections map by radio technology to 2G, 3G, 4G (LTE only) or 5G (NR), and unlisted radios
     * fall back to plain MOBILE. No application, no active network or any other connection type
     * gives UNKNOWN.
     */
    public static int getNetworkType() {
        Context context = getApplication();
        if (context == null) {
            return NetworkType.UNKNOWN.code;
        }

        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkType networkType = null;
        NetworkInfo activeNetwork = (connectivityManager != null) ?
                connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetwork != null) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    final TelephonyManager telephonyManager =
                            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // TelephonyManager.getNetworkType can throw SecurityException without
                    // phone-state permission on newer Android versions, so any exception falls
                    // back to MOBILE instead of failing.
                    try {
                        if (telephonyManager != null) {
                            switch (telephonyManager.getNetworkType()){
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                    networkType = NetworkType.MOBILE_3G;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    networkType = NetworkType.MOBILE_4G;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    networkType = NetworkType.MOBILE_2G;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    networkType = NetworkType.MOBILE_5G;
                                    break;
                                default:
                                    networkType = NetworkType.MOBILE;
                                    break;
                            }
                        } else {
                            networkType = NetworkType.MOBILE;
                        }
                    } catch (Exception e) {
                        networkType = NetworkType.MOBILE;
                    }
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    networkType = NetworkType.ETHERNET;
                    break;
                default:
                    networkType = NetworkType.UNKNOWN;
                    break;
            }
        }

        if (networkType == null) {
            networkType = NetworkType.UNKNOWN;
        }

        return networkType.code;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. Each element becomes an AdBean
     * through its builder. String fields default to "" through optString, rating defaults to 0 and
     * is_webview to false.
     */
    public static List<AdBean> parseAds(JSONArray adArray) {
        if (adArray == null || adArray.length() == 0) {
            return null;
        }
        List<AdBean> adBeans = new LinkedList<>();
        int length = adArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject adObject = adArray.optJSONObject(i);
            AdBean.AdBuilder builder = new AdBean.AdBuilder();
            //oriData
            builder.oriData(adObject.toString())
                    //campaiginId
                    .campaignId(adObject.optString("campaign_id"))
                    //adId
                    .adId(adObject.optString("ad_id"))
                    //adType
                    .adType(adObject.optString("ad_type"))
                    //title
                    .title(adObject.optString("title"))
                    //description
                    .description(adObject.optString("description"))
                    //adUrl
                    .adUrl(adObject.optString("ad_url"))
                    //cid
                    .cid(adObject.optString("cid"))
                    //iconUrl
                    .iconUrl(adObject.optString("icon_url"))
                    //mainImgUrl
                    .mainImgUrl(adObject.optString("mainimg_url"))
                    //videoUrl
                    .videoUrl(adObject.optString("video_url"))
                    //webView
                    .isWebview(adObject.optBoolean("is_webview", false))
                    //pkgName
                    .pkgName(adObject.optString("app_id"))
                    //rating
                    .rating(adObject.optDouble("rating", 0))
                    //expire
                    .expire(adObject.optInt("expire"))
                    //vpc
                    .vpc(adObject.optInt("vpc"))
                    //appName
                    .setAppName(adObject.optString("app_name"))
                    //appSize
                    .setAppSize(adObject.optInt("app_size"))
                    //ratingCount
                    .setRatingCount(adObject.optInt("rating_count"));
            //imptrackers
            JSONArray impTrackers = adObject.optJSONArray("imptrackers");
            // The tracker, click, resource and image arrays each skip empty entries and are passed
            // to the builder only when the array has at least one element; otherwise the builder
            // keeps its default for that field.
            if (impTrackers != null && impTrackers.length() > 0) {
                List<String> impList = new ArrayList<>();
                int length1 = impTrackers.length();
                for (int j = 0; j < length1; j++) {
                    String tracker = impTrackers.optString(j);
                    if (!TextUtils.isEmpty(tracker)) {
                        impList.add(tracker);
                    }
                }
                builder.impTrackers(impList);
            }
            //clks
            JSONArray clks = adObject.optJSONArray("clks");
            if (clks != null && clks.length() > 0) {
                List<String> clkList = new ArrayList<>();
                int length1 = clks.length();
                for (int j = 0; j < length1; j++) {
                    String clkUrl = clks.optString(j);
                    if (!TextUtils.isEmpty(clkUrl)) {
                        clkList.add(clkUrl);
                    }
                }
                builder.clkTrackers(clkList);
            }
            //resources
            JSONArray resources = adObject.optJSONArray("resources");
            if (resources != null && resources.length() > 0) {
                List<String> retList = new ArrayList<>();
                int length1 = resources.length();
                for (int j = 0; j < length1; j++) {
                    String resUrl = resources.optString(j);
                    if (!TextUtils.isEmpty(resUrl)) {
                        retList.add(resUrl);

                    }
                }
                builder.resources(retList);
            }
            //imgs
            JSONArray imgs = adObject.optJSONArray("imgs");
            if (imgs != null && imgs.length() > 0) {
                List<String> imgList = new ArrayList<>();
                int length1 = imgs.length();
                for (int j = 0; j < length1; j++) {
                    String imgUrl = imgs.optString(j);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        imgList.add(imgUrl);
                    }
                }
                builder.setImgs(imgList);
            }
            //pi
            JSONObject pi = adObject.optJSONObject("pi");
            // The "pi" object's id, hs, ot and cp go into separate builder fields; when "pi" is
            // absent, those fields stay unset.
            if (pi != null) {
                builder.piid(pi.optString("id"));
                builder.pihs(pi.optString("hs"));
                builder.piot(pi.optInt("ot"));
                builder.picp(pi.optInt("cp"));
            }
            //mk
            JSONObject mk = adObject.optJSONObject("mk");
            // The "mk" object is handed whole to AdMark, which does its own parsing.
            if (mk != null) {
                AdMark adMark = new AdMark(mk);
                builder.setMk(adMark);
            }
            adBeans.add(builder.build());
        }

        return adBeans;
    }

    /**
     * Returns null on the main thread, so callers must use a worker thread. getPackageInfo throws
     * when the Play Store package is missing, which also gives null. Otherwise the method binds to
     * the advertising id service, reads the id and the limit-ad-tracking flag through
     * AdIdInterface, and returns them. A refused binding gives null.
     */
    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SdkLogger.debug("getAdvertisingIdInfo Cannot be called from the main thread");
            return null;
        }

        AdIdConnection serviceConnection = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            serviceConnection = new AdIdConnection(null);
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                AdIdInterface adIdInterface = new AdIdInterface(serviceConnection.getBinder());
                return new AdvertisingIdInfo(
                        adIdInterface.getId(),
                        adIdInterface.getLimitAdTracking(true));
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // the connection is released even when binding failed
            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
            }
        }
    }

    /**
     * Reads the top-level id, bidid and cur, then each seatbid's "bid" array. Null seatbid entries
     * are skipped. A seatbid without bids is still added, with no inner list. Prices default to 0
     * when missing.
     */
    public static BidResponse parseBidResponse(String response) throws JSONException {
        JSONObject responseJson = new JSONObject(response);
        BidResponse bidResponse = new BidResponse();
        bidResponse.setId(responseJson.optString("id"));
        bidResponse.setBidid(responseJson.optString("bidid"));
        bidResponse.setCur(responseJson.optString("cur"));
        JSONArray seatBidArr = responseJson.optJSONArray("seatbid");
        if (seatBidArr != null && seatBidArr.length() > 0) {
            List<BidResponse.Bid> seatBidList = new ArrayList<>();
            int length = seatBidArr.length();
            for (int i = 0; i < length; i++) {
                // Bid and BidInner are inner classes, so each one is created from a fresh outer
                // BidResponse and Bid instance, not from bidResponse.
                BidResponse.Bid seatBid = new BidResponse().new Bid();
                JSONObject seatBidJson = seatBidArr.optJSONObject(i);
                if (seatBidJson != null) {
                    JSONArray bidJsonArray = seatBidJson.optJSONArray("bid");
                    if (bidJsonArray != null && bidJsonArray.length() > 0) {
                        List<BidResponse.Bid.BidInner> innerList = new ArrayList<>();
                        int length1 = bidJsonArray.length();
                        for (int j = 0; j < length1; j++) {
                            BidResponse.Bid.BidInner bidInner = new BidResponse().new Bid().new BidInner();
                            JSONObject bidJson = bidJsonArray.optJSONObject(j);
                            bidInner.setId(bidJson.optString("id"));

                            SdkLogger.debug("Bid adm : " + bidJson.optString("adm"));

                            // "adm" is itself a JSON string, parsed here into type and payload; an
                            // adm that is not valid JSON throws JSONException out of this method.
                            JSONObject admJson = new JSONObject(bidJson.optString("adm"));

                            bidInner.setAdmType(admJson.optString("type"));
                            bidInner.setAdmPayload(admJson.optString("payload"));

                            bidInner.setImpid(bidJson.optString("impid"));
                            bidInner.setPrice(bidJson.optDouble("price", 0));
                            bidInner.setNurl(bidJson.optString("nurl"));
                            bidInner.setLurl(bidJson.optString("lurl"));
                            bidInner.setBurl(bidJson.optString("burl"));

                            innerList.add(bidInner);
                        }
                        seatBid.setBidInnerList(innerList);
                    }
                    seatBidList.add(seatBid);
                }
            }
            bidResponse.setSeatBid(seatBidList);
        }

        return bidResponse;
    }
}
