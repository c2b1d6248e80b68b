// Stand-in for the app's backend server (accounts, signed lottery API, purchases): a loopback
// com.sun.net.httpserver server doing the real work on its own in-memory data and history.csv.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    /** The same values as app_key / app_secret in src/main/res/values/config.xml. */
    static final String APP_KEY = "pridarex-android";
    static final String APP_SECRET = "5f1c9e2a7b3d4e60a8c2b1d9e7f3a6c4";

    public static final int OK = 200, BAD_REQUEST = 400, TOKEN_EXPIRED = 401, BAD_SIGN = 403, NOT_FOUND = 404, CONFLICT = 409;
    private static final String KEY_FORWARD = "xxForwardxx", KEY_EXTRA = "xxEXTRAxx";
    private static final LocalTime MARKET_OPEN = LocalTime.of(9, 30), MARKET_CLOSE = LocalTime.of(16, 30);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static BackendServer running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final LocalDate startDay = LocalDate.now();
    private final List<Draw> draws = new ArrayList<>();
    private final List<String[]> draws3d = new ArrayList<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private final Map<String, Integer> purchaseStates = new HashMap<>();
    private final Set<String> advertDenyList = new LinkedHashSet<>();
    private Map<String, Object> latestVersion = version(126, "1.2.6", "", false);
    private int nextAccountId = 10001;
    private int nextOrderId = 1;

    static final class Account {
        String id, email, password, nickname, icon = "", subProductId = "";
        LocalDateTime startTime = LocalDateTime.now(), premiumUntil;
        boolean autoRenewing;
    }

    static final class Product {
        final String id, name, price, type, locationId;

        Product(String id, String name, String price, String type, String locationId) {
            this.id = id; this.name = name; this.price = price; this.type = type; this.locationId = locationId;
        }
    }

    static final class Purchase {
        final Account account;
        final Product product;
        final LocalDateTime time = LocalDateTime.now();

        Purchase(Account account, Product product) {
            this.account = account; this.product = product;
        }
    }

    /** One 2D draw and the prediction made for it. */
    static final class Draw {
        LocalDateTime time;
        String number, set, value, modern, internet, firstValue, secondValue;
        int oddEven, waveBand;
    }

    private BackendServer(int port) throws IOException {
        loadHistory();
        addProduct(new Product("pridarex_fs_value", "First & second value", "0.99", "inapp", "1"));
        addProduct(new Product("pridarex_wave_band", "Wave band", "0.99", "inapp", "2"));
        addProduct(new Product("pridarex_vip_monthly", "VIP monthly", "4.99", "subs", ""));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/api/", this::handle);
        http.createContext("/privacy", e -> page(e, "Privacy Policy", "We keep your e-mail address, your purchases and your predictions history to run the service."));
        http.createContext("/disclaimer", e -> page(e, "Disclaimer", "Predictions are statistics, not promises. Play responsibly."));
        AdEndpoints.register(http);
        http.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + port() + "/");
    }

    /** Starts the server on loopback, or returns the one already running. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend server cannot listen on port " + port, e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static synchronized void stopRunning() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    // ---- test hooks ----

    /** The last verification code "mailed" (logged) to this address, or null. */
    public synchronized String lastCode(String email) {
        return codes.get(email);
    }

    public synchronized void addAccount(String email, String password) {
        newAccount(email, email, password, nickOf(email));
    }

    public synchronized boolean checkPassword(String email, String password) {
        Account account = accounts.get(email);
        return account != null && account.password.equals(password);
    }

    /** The next call carrying this token is answered with code 401. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    public synchronized void expireAllTokens() {
        tokens.clear();
    }

    public synchronized void setAdvertDenyList(Collection<String> advertIds) {
        advertDenyList.clear();
        advertDenyList.addAll(advertIds);
    }

    public synchronized void setLatestVersion(int versionCode, String versionName, String updateInfo, boolean force) {
        latestVersion = version(versionCode, versionName, updateInfo, force);
    }

    /** The state (1 purchased, 2 pending, 3 failed) that checks of this purchase token answer; a token never set fails. */
    public synchronized void setPurchaseState(String purchaseToken, int state) {
        purchaseStates.put(purchaseToken, state);
    }

    public synchronized void setPremium(String email, boolean premium) {
        Account account = accounts.get(email);
        account.premiumUntil = premium ? LocalDateTime.now().plusDays(30) : null;
        account.subProductId = premium ? "pridarex_vip_monthly" : "";
    }

    public synchronized List<String> purchasedProducts(String email) {
        List<String> ids = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            if (purchase.account.email.equals(email)) ids.add(purchase.product.id);
        }
        return ids;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            Map<String, String> params = new TreeMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            reply = dispatch(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(500, "Server error: " + e);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The plain pages the app opens in its web screen. */
    private static void page(HttpExchange exchange, String title, String text) throws IOException {
        byte[] body = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The RequestSigner algorithm: MD5 of "app_secret=S&timestamp=T[&token=K]&k=v..." (keys sorted, forward/extra left out). */
    static String sign(String timestamp, String token, Map<String, String> params) {
        StringBuilder text = new StringBuilder("app_secret=" + APP_SECRET + "&timestamp=" + timestamp);
        if (token != null && !token.isEmpty()) text.append("&token=").append(token);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getKey().equals(KEY_FORWARD) || entry.getKey().equals(KEY_EXTRA)) continue;
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Object dispatch(String path, Headers headers, Map<String, String> params) {
        String timestamp = headers.getFirst("x-timestamp");
        String token = headers.getFirst("x-token");
        if (!APP_KEY.equals(headers.getFirst("x-app-key")) || timestamp == null
                || !sign(timestamp, token, params).equals(headers.getFirst("x-sign"))) {
            return fail(BAD_SIGN, "Invalid signature");
        }
        Account user = null;
        if (token != null && !token.isEmpty()) {
            user = tokens.get(token);
            if (user == null) return fail(TOKEN_EXPIRED, "Your login has expired, please log in again");
        }
        switch (path) {
            case "/api/advert/deny-list": return ok(new ArrayList<>(advertDenyList));
            case "/api/user/email-code": return sendEmailCode(params.get("email"), params.get("type"));
            case "/api/user/register": return register(params.get("email"), params.get("code"), params.get("password"));
            case "/api/user/password/reset": return resetPassword(params.get("email"), params.get("code"), params.get("password"));
            case "/api/user/login": return login(params.get("email"), params.get("password"));
            case "/api/user/login/facebook": return facebookLogin(params.get("userId"), params.get("userToken"));
            case "/api/user/login/google": return googleLogin(params.get("idTokenString"));
            case "/api/2d/history": return history2D(params);
            case "/api/3d/history": return history3D(params);
            case "/api/prediction/history": return predictionHistory(params);
            case "/api/2d/live": return live2D();
            case "/api/2d/today": return today(user);
            case "/api/products": return productList();
            case "/api/upgrade": return ok(latestVersion);
            default: break;
        }
        if (user == null) return fail(TOKEN_EXPIRED, "Please log in");
        switch (path) {
            case "/api/user/info": return ok(userInfo(user));
            case "/api/purchase/product": return checkProduct(user, params.get("product_id"), "inapp");
            case "/api/subscription/product": return checkProduct(user, params.get("subscriptionId"), "subs");
            case "/api/purchase/state": return purchaseState(user, params.get("product_id"), params.get("purchase_token"));
            case "/api/purchase/calendar": return purchaseCalendar(user, params);
            default: return fail(NOT_FOUND, "Unknown path " + path);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", OK);
        reply.put("msg", "ok");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> page(List<?> list) {
        return ok(Map.of("list", list));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- accounts ----

    private Object sendEmailCode(String email, String type) {
        if (empty(email)) return fail(BAD_REQUEST, "Please enter your e-mail");
        boolean registered = accounts.containsKey(email);
        if ("1".equals(type) && registered) return fail(CONFLICT, "This e-mail is already registered");
        if ("2".equals(type) && !registered) return fail(NOT_FOUND, "This e-mail is not registered");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, code);
        System.out.println("[backend] verification code for " + email + ": " + code);
        return ok("sent");
    }

    private boolean takeCode(String email, String code) {
        if (empty(code) || !code.equals(codes.get(email))) return false;
        codes.remove(email);
        return true;
    }

    private Object register(String email, String code, String password) {
        if (empty(email) || empty(password)) return fail(BAD_REQUEST, "Please enter your e-mail and password");
        if (accounts.containsKey(email)) return fail(CONFLICT, "This e-mail is already registered");
        if (!takeCode(email, code)) return fail(BAD_REQUEST, "Wrong verification code");
        newAccount(email, email, password, nickOf(email));
        return ok("registered");
    }

    private Object resetPassword(String email, String code, String password) {
        Account account = email == null ? null : accounts.get(email);
        if (account == null) return fail(NOT_FOUND, "This e-mail is not registered");
        if (empty(password)) return fail(BAD_REQUEST, "Please enter a new password");
        if (!takeCode(email, code)) return fail(BAD_REQUEST, "Wrong verification code");
        account.password = password;
        return ok("reset");
    }

    private Object login(String email, String password) {
        Account account = email == null ? null : accounts.get(email);
        if (account == null || account.password == null || !account.password.equals(password)) {
            return fail(BAD_REQUEST, "Wrong e-mail or password");
        }
        return ok(newToken(account));
    }

    private Object facebookLogin(String userId, String userToken) {
        if (empty(userId) || userToken == null || !userToken.startsWith("fb-")) return fail(BAD_REQUEST, "Invalid Facebook login");
        String key = "facebook:" + userId;
        Account account = accounts.get(key);
        if (account == null) account = newAccount(key, "", null, "Facebook user " + userId);
        return ok(newToken(account));
    }

    private Object googleLogin(String idToken) {
        if (idToken == null || !idToken.startsWith("google-")) return fail(BAD_REQUEST, "Invalid Google login");
        String key = "google:" + idToken.substring("google-".length());
        Account account = accounts.get(key);
        if (account == null) account = newAccount(key, "", null, "Google user");
        return ok(newToken(account));
    }

    private Account newAccount(String key, String email, String password, String nickname) {
        Account account = new Account();
        account.id = String.valueOf(nextAccountId++);
        account.email = email;
        account.password = password;
        account.nickname = nickname;
        accounts.put(key, account);
        return account;
    }

    private static String nickOf(String email) {
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }

    private Map<String, String> newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return Map.of("token", token);
    }

    private static boolean premium(Account account) {
        return account.premiumUntil != null && account.premiumUntil.isAfter(LocalDateTime.now());
    }

    private static Map<String, Object> userInfo(Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", account.id);
        info.put("email", account.email);
        info.put("nickname", account.nickname);
        info.put("icon", account.icon);
        info.put("gender", 0);
        info.put("premium_status", premium(account) ? 1 : 0);
        info.put("start_time", account.startTime.format(DAY_TIME));
        info.put("expiry_time", account.premiumUntil == null ? "" : account.premiumUntil.format(DAY_TIME));
        info.put("sub_product_id", account.subProductId);
        info.put("auto_renewing", account.autoRenewing);
        info.put("sub_system", empty(account.subProductId) ? 0 : 1);
        return info;
    }

    // ---- products and purchases ----

    private void addProduct(Product product) {
        products.put(product.id, product);
    }

    private static String obfuscatedId(Account account) {
        try {
            StringBuilder hex = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((APP_SECRET + ":" + account.id).getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 16; i++) hex.append(String.format("%02x", digest[i]));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object productList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product product : products.values()) {
            if (!product.type.equals("inapp")) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("product_id", product.id);
            item.put("product_name", product.name);
            item.put("product_price", product.price);
            item.put("product_promotion_price", product.price);
            item.put("promotion_status", 0);
            item.put("location_id", product.locationId);
            list.add(item);
        }
        return ok(list);
    }

    private Object checkProduct(Account user, String productId, String type) {
        Product product = productId == null ? null : products.get(productId);
        if (product == null || !product.type.equals(type)) return fail(NOT_FOUND, "Unknown product " + productId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("product_id", product.id);
        answer.put("order_id", "ORD-" + (nextOrderId++));
        answer.put("obfuscated_user_id", obfuscatedId(user));
        answer.put("state", 2);
        return ok(answer);
    }

    private Object purchaseState(Account user, String productId, String purchaseToken) {
        Product product = productId == null ? null : products.get(productId);
        if (product == null || empty(purchaseToken)) return fail(BAD_REQUEST, "Unknown purchase");
        int state = purchaseStates.getOrDefault(purchaseToken, 3);
        if (state == 1 && !purchases.containsKey(purchaseToken)) {
            purchases.put(purchaseToken, new Purchase(user, product));
            if (product.type.equals("subs")) {
                user.premiumUntil = LocalDateTime.now().plusDays(30);
                user.subProductId = product.id;
                user.autoRenewing = true;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("product_id", product.id);
        answer.put("obfuscated_user_id", obfuscatedId(user));
        answer.put("state", state);
        return ok(answer);
    }

    private boolean paidToday(Account user, String locationId) {
        if (user == null) return false;
        if (premium(user)) return true;
        for (Purchase purchase : purchases.values()) {
            if (purchase.account == user && purchase.product.locationId.equals(locationId)
                    && purchase.time.toLocalDate().equals(LocalDate.now())) return true;
        }
        return false;
    }

    private Object purchaseCalendar(Account user, Map<String, String> params) {
        int pageIndex = Integer.parseInt(params.getOrDefault("page", "1")) - 1;
        int size = Integer.parseInt(params.getOrDefault("size", "10"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            if (purchase.account != user) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("order_title", purchase.product.name);
            item.put("amount", Float.parseFloat(purchase.product.price));
            item.put("purchase_time", purchase.time.format(DAY_TIME));
            mine.add(0, item);
        }
        int from = Math.min(Math.max(pageIndex, 0) * size, mine.size());
        return page(mine.subList(from, Math.min(from + size, mine.size())));
    }

    private static Map<String, Object> version(int code, String name, String info, boolean force) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("version_code", code);
        version.put("version_name", name);
        version.put("update_info", info);
        version.put("force_upgrade", force);
        return version;
    }

    // ---- lottery data ----

    private void loadHistory() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("history.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split(";");
                LocalDate day = startDay.minusDays(Long.parseLong(f[1]));
                if (f[0].equals("3d")) {
                    draws3d.add(new String[]{day.format(DAY), "15:30", f[2]});
                    continue;
                }
                Draw draw = new Draw();
                draw.time = LocalDateTime.of(day, LocalTime.parse(f[2]));
                draw.number = f[3];
                draw.set = f[4];
                draw.value = f[5];
                draw.modern = f[6];
                draw.internet = f[7];
                draw.oddEven = Integer.parseInt(f[8]);
                draw.waveBand = Integer.parseInt(f[9]);
                draw.firstValue = f[10];
                draw.secondValue = f[11];
                draws.add(draw);
            }
        }
        draws.sort((a, b) -> a.time.compareTo(b.time));
    }

    private static LocalDate parseDay(String text) {
        String[] parts = text.split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static boolean published(Draw draw) {
        return !draw.time.isAfter(LocalDateTime.now());
    }

    /** Published draws of the window, newest day first; within a day in draw order. */
    private Map<LocalDate, List<Draw>> window(Map<String, String> params) {
        LocalDate start = parseDay(params.get("start_date"));
        LocalDate end = parseDay(params.get("end_date"));
        Map<LocalDate, List<Draw>> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (Draw draw : draws) {
            LocalDate day = draw.time.toLocalDate();
            if (day.isBefore(start) || day.isAfter(end) || !published(draw)) continue;
            days.computeIfAbsent(day, d -> new ArrayList<>()).add(draw);
        }
        return days;
    }

    private static String expectOf(Draw draw) {
        return draw.time.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (draw.time.getHour() < 13 ? "1" : "2");
    }

    private Object history2D(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Draw>> day : window(params).entrySet()) {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Draw draw : day.getValue()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("expect", expectOf(draw));
                item.put("open_time", draw.time.toLocalTime().toString());
                item.put("open_code", draw.number);
                item.put("set", draw.set);
                item.put("value", draw.value);
                item.put("modern", draw.modern);
                item.put("internet", draw.internet);
                result.add(0, item);
            }
            list.add(Map.of("date", day.getKey().format(DAY), "result", result));
        }
        return page(list);
    }

    private Object history3D(Map<String, String> params) {
        LocalDate start = parseDay(params.get("start_date"));
        LocalDate end = parseDay(params.get("end_date"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] draw : draws3d) {
            LocalDate day = LocalDate.parse(draw[0], DAY);
            if (day.isBefore(start) || day.isAfter(end)) continue;
            list.add(Map.of("date", draw[0], "time", draw[1], "number", draw[2]));
        }
        return page(list);
    }

    private Object predictionHistory(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Draw>> day : window(params).entrySet()) {
            List<Map<String, Object>> prediction = new ArrayList<>();
            for (Draw draw : day.getValue()) prediction.add(expect(draw, true, true));
            list.add(Map.of("date", day.getKey().format(DAY), "prediction", prediction));
        }
        return ok(list);
    }

    /** A Data2dExpect: the prediction for a draw, with its hits once the draw is published. */
    private static Map<String, Object> expect(Draw draw, boolean fsPaid, boolean wavePaid) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("expect", expectOf(draw));
        item.put("date", draw.time.toLocalDate().format(DAY));
        item.put("odd_even", draw.oddEven);
        item.put("fs_value_pay_status", fsPaid ? 1 : 0);
        item.put("wave_band_pay_status", wavePaid ? 1 : 0);
        if (fsPaid) {
            item.put("first_value", draw.firstValue);
            item.put("second_value", draw.secondValue);
        }
        if (wavePaid) item.put("wave_band", draw.waveBand);
        if (published(draw)) {
            int number = Integer.parseInt(draw.number);
            item.put("number", draw.number);
            item.put("set", draw.set);
            item.put("value", draw.value);
            item.put("odd_even_result", (number % 2 == 1 ? 1 : 2) == draw.oddEven ? 1 : 0);
            if (wavePaid) item.put("wave_band_result", (number <= 33 ? 1 : number <= 66 ? 2 : 3) == draw.waveBand ? 1 : 0);
            if (fsPaid) {
                item.put("first_value_result", Arrays.asList(draw.firstValue.split(",")).contains(draw.number.substring(0, 1)) ? 1 : 0);
                item.put("second_value_result", Arrays.asList(draw.secondValue.split(",")).contains(draw.number.substring(1, 2)) ? 1 : 0);
            }
        }
        return item;
    }

    private static String marketStatus() {
        LocalTime now = LocalTime.now();
        return !now.isBefore(MARKET_OPEN) && now.isBefore(MARKET_CLOSE) ? "open" : "closed";
    }

    private Object live2D() {
        Draw latest = null;
        for (Draw draw : draws) if (published(draw)) latest = draw;
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("market_status", marketStatus());
        live.put("is_flashing", marketStatus().equals("open"));
        if (latest != null) {
            live.put("real_number", latest.number);
            live.put("real_set", latest.set);
            live.put("real_value", latest.value);
            live.put("update_time", latest.time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        return ok(live);
    }

    private Object today(Account user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("market_status", marketStatus());
        boolean fsPaid = paidToday(user, "1");
        boolean wavePaid = paidToday(user, "2");
        int slot = 1;
        for (Draw draw : draws) {
            if (draw.time.toLocalDate().equals(LocalDate.now()) && slot <= 2) {
                result.put("twod_expect" + slot++, expect(draw, fsPaid, wavePaid));
            }
        }
        return ok(result);
    }
}
