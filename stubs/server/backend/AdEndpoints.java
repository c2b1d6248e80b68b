// Stand-in for the ad SDK's servers (config, bid /v1, win/loss notices, impression/click trackers, event reports,
// offer wall page, resource downloads) on the backend stand-in, under /ad/. It keeps what it receives in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AdEndpoints {

    /** The offer wall placement. */
    public static final String OFFER_WALL_PID = "1001";
    /** Bid placements and their prices. */
    public static final Map<String, Double> BID_PRICES = new LinkedHashMap<>();
    /** Downloadable resources by name. */
    public static final Map<String, byte[]> RESOURCES = new LinkedHashMap<>();

    static {
        BID_PRICES.put("2001", 1.25);
        BID_PRICES.put("2002", 0.8);
        RESOURCES.put("banner.txt", "banner resource".getBytes(StandardCharsets.UTF_8));
        RESOURCES.put("icon.txt", "icon resource".getBytes(StandardCharsets.UTF_8));
    }

    private static final String LAST_MODIFIED =
            DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).withNano(0));

    private static final List<String> trackerHits = new ArrayList<>();
    private static final List<String> notices = new ArrayList<>();
    private static final List<JsonObject> events = new ArrayList<>();
    private static final List<JsonObject> bidRequests = new ArrayList<>();
    private static final List<String> downloads = new ArrayList<>();

    public static void register(HttpServer server) {
        server.createContext("/ad/", AdEndpoints::handle);
    }

    /** Tracker hits as "imp/<ad id>" or "click/<ad id>" (with their query). */
    public static synchronized List<String> trackerHits() {
        return new ArrayList<>(trackerHits);
    }

    /** Win and loss notices as their query strings. */
    public static synchronized List<String> notices() {
        return new ArrayList<>(notices);
    }

    /** Decrypted event reports, one object per event (with "eid"). */
    public static synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** Inflated bid requests. */
    public static synchronized List<JsonObject> bidRequests() {
        return new ArrayList<>(bidRequests);
    }

    /** Resource requests as "<status> <name>". */
    public static synchronized List<String> downloads() {
        return new ArrayList<>(downloads);
    }

    public static synchronized void clear() {
        trackerHits.clear();
        notices.clear();
        events.clear();
        bidRequests.clear();
        downloads.clear();
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/ad/".length());
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parseQuery(query);
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("init")) {
                init(exchange, params);
            } else if (path.equals("v1")) {
                bid(exchange, body);
            } else if (path.equals("notify")) {
                synchronized (AdEndpoints.class) {
                    notices.add(query != null ? query : "");
                }
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("track/")) {
                synchronized (AdEndpoints.class) {
                    trackerHits.add(path.substring("track/".length()) + (query != null ? "?" + query : ""));
                }
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (path.equals("events")) {
                events(exchange, params, body);
            } else if (path.startsWith("ow/")) {
                offerWall(exchange, path.substring("ow/".length()), params);
            } else if (path.startsWith("res/")) {
                resource(exchange, path.substring("res/".length()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The SDK config: servers on this host, event URL and placements. */
    private static void init(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (isEmpty(params.get("k"))) {
            send(exchange, 400, "text/plain", "missing app key".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = baseUrl(exchange);
        JsonObject config = new JsonObject();
        config.addProperty("d", 1);
        config.addProperty("ne", 1);
        JsonObject api = new JsonObject();
        api.addProperty("bid", base);
        api.addProperty("cl", base + "/track/click");
        api.addProperty("pl", base + "/track/play");
        api.addProperty("er", base + "/events");
        api.addProperty("ic", base + "/res");
        api.addProperty("iap", base + "/events");
        config.add("api", api);
        JsonObject eventsConfig = new JsonObject();
        eventsConfig.addProperty("url", base + "/events");
        config.add("events", eventsConfig);
        JsonArray pls = new JsonArray();
        JsonObject wall = new JsonObject();
        wall.addProperty("id", Integer.parseInt(OFFER_WALL_PID));
        wall.addProperty("t", 5);
        wall.addProperty("fc", 3);
        wall.addProperty("fu", 24);
        wall.addProperty("fi", 0);
        pls.add(wall);
        for (String pid : BID_PRICES.keySet()) {
            JsonObject pl = new JsonObject();
            pl.addProperty("id", Integer.parseInt(pid));
            pl.addProperty("t", 0);
            pls.add(pl);
        }
        config.add("pls", pls);
        send(exchange, 200, "application/json", config.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * OpenRTB bid: 400 (nbr 2) without an app id, 204 for a placement nobody bids on, else one bid
     * whose adm payload is a native ad list with this server's trackers.
     */
    private static void bid(HttpExchange exchange, byte[] body) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        if ("deflate".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new InflaterInputStream(new ByteArrayInputStream(body)));
        }
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (AdEndpoints.class) {
            bidRequests.add(request);
        }
        JsonObject app = request.getAsJsonObject("app");
        JsonArray imps = request.getAsJsonArray("imp");
        if (app == null || !app.has("id") || isEmpty(app.get("id").getAsString()) || imps == null || imps.size() == 0) {
            JsonObject nbr = new JsonObject();
            nbr.addProperty("id", request.has("id") ? request.get("id").getAsString() : "");
            nbr.addProperty("nbr", 2);
            send(exchange, 400, "application/json", nbr.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject imp = imps.get(0).getAsJsonObject();
        String tagid = imp.has("tagid") ? imp.get("tagid").getAsString() : "";
        Double price = BID_PRICES.get(tagid);
        if (price == null) {
            send(exchange, 204, "application/json", new byte[0]);
            return;
        }
        String base = baseUrl(exchange);
        String adId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

        JsonObject ad = new JsonObject();
        ad.addProperty("campaign_id", "c" + tagid);
        ad.addProperty("ad_id", adId);
        ad.addProperty("ad_type", "native");
        ad.addProperty("title", "Sample ad " + tagid);
        ad.addProperty("description", "An ad answered for placement " + tagid);
        ad.addProperty("ad_url", base + "/track/click/" + adId + "?land=1");
        ad.addProperty("icon_url", base + "/res/icon.txt");
        JsonArray imptrackers = new JsonArray();
        imptrackers.add(base + "/track/imp/" + adId);
        ad.add("imptrackers", imptrackers);
        JsonArray clks = new JsonArray();
        clks.add(base + "/track/click/" + adId);
        ad.add("clks", clks);
        JsonArray resources = new JsonArray();
        resources.add(base + "/res/banner.txt");
        ad.add("resources", resources);
        JsonArray ads = new JsonArray();
        ads.add(ad);

        JsonObject adm = new JsonObject();
        adm.addProperty("type", imp.has("native") ? "native" : imp.has("video") ? "video" : "banner");
        adm.addProperty("payload", ads.toString());

        JsonObject bid = new JsonObject();
        bid.addProperty("id", adId);
        bid.addProperty("impid", imp.has("id") ? imp.get("id").getAsString() : "0");
        bid.addProperty("price", price);
        bid.addProperty("adm", adm.toString());
        bid.addProperty("nurl", base + "/notify?win=1&pid=" + tagid + "&price=${AUCTION_PRICE}");
        bid.addProperty("lurl", base + "/notify?win=0&pid=" + tagid + "&price=${AUCTION_PRICE}&loss=${AUCTION_LOSS}");
        bid.addProperty("burl", base + "/notify?billed=1&pid=" + tagid + "&price=${AUCTION_PRICE}");
        JsonArray bids = new JsonArray();
        bids.add(bid);
        JsonObject seat = new JsonObject();
        seat.add("bid", bids);
        JsonArray seatbid = new JsonArray();
        seatbid.add(seat);
        JsonObject response = new JsonObject();
        response.addProperty("id", request.has("id") ? request.get("id").getAsString() : "");
        response.addProperty("bidid", UUID.randomUUID().toString());
        response.addProperty("cur", "USD");
        response.add("seatbid", seatbid);
        send(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Event reports: IV + AES/CBC of the gzipped JSON, key = first 16 bytes of SHA-256("appKey:0"),
     * the app key coming as "k" in the query.
     */
    private static void events(HttpExchange exchange, Map<String, String> params, byte[] body) throws IOException {
        String appKey = params.get("k");
        if (isEmpty(appKey) || body.length <= 16) {
            send(exchange, 400, "text/plain", "missing app key or body".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject report;
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest((appKey + ":0").getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(body, 0, 16));
            byte[] gzipped = cipher.doFinal(body, 16, body.length - 16);
            byte[] json = readAll(new GZIPInputStream(new ByteArrayInputStream(gzipped)));
            report = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            send(exchange, 400, "text/plain", ("cannot read report: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray list = report.getAsJsonArray("events");
        synchronized (AdEndpoints.class) {
            if (list != null) {
                for (JsonElement event : list) {
                    events.add(event.getAsJsonObject());
                }
            }
        }
        send(exchange, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    /** The offer wall page; it talks to the SDK through window.AdtNative. */
    private static void offerWall(HttpExchange exchange, String pid, Map<String, String> params) throws IOException {
        if (!OFFER_WALL_PID.equals(pid) || isEmpty(params.get("k"))) {
            send(exchange, 404, "text/plain", "no offer wall".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = baseUrl(exchange);
        String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Offers</title></head><body><h1>Offers</h1><ul>"
                + "<li>Install Sample Game <button onclick=\"AdtNative.clickCampaign('market://details?id=com.sample.game')\">Get</button></li>"
                + "<li>Watch a video <button onclick=\"AdtNative.sendReward('{&quot;coins&quot;:10}')\">Claim 10 coins</button></li>"
                + "</ul><button onclick=\"AdtNative.close()\">Close</button>"
                + "<script>"
                + "window.sdk={onMessage:function(m){if(m.type==='wv.backpress'){AdtNative.close();}}};"
                + "function webview_pause(){}function webview_resume(){}"
                + "AdtNative.addEvent(JSON.stringify({eid:706,src:'" + base + "/ow/" + pid + "'}));"
                + "AdtNative.setOwLoadStatus('loaded');"
                + "</script></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Resources with ETag and Last-Modified: 304 when a validator matches, "moved/<name>" answers
     * 302 to the resource, unknown names 404.
     */
    private static void resource(HttpExchange exchange, String name) throws IOException {
        if (name.startsWith("moved/")) {
            String target = name.substring("moved/".length());
            exchange.getResponseHeaders().set("Location", "/ad/res/" + target);
            record("302 " + name);
            send(exchange, 302, "text/plain", new byte[0]);
            return;
        }
        byte[] content = RESOURCES.get(name);
        if (content == null) {
            record("404 " + name);
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String etag = "\"" + hex(sha256(content)).substring(0, 16) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("Last-Modified", LAST_MODIFIED);
        String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
        String ifModifiedSince = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (etag.equals(ifNoneMatch) || (ifNoneMatch == null && LAST_MODIFIED.equals(ifModifiedSince))) {
            record("304 " + name);
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        record("200 " + name);
        send(exchange, 200, "application/octet-stream", content);
    }

    private static synchronized void record(String download) {
        downloads.add(download);
    }

    private static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (isEmpty(host)) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/ad";
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (status == 204 || status == 304) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "";
            params.put(key, value);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
