/*
 * Stand-in for the app's REST backend, for the start and the tests: the real backend cannot be had.
 * It also stands in for the other hosts the app names (the report collector, the speed-test files, the
 * QR-image service, the log upload), which the app reaches here when the "api.base.url" setting points
 * at this server. JDK HttpServer + Gson on a free loopback port; the catalogue and settings come from
 * stubs/server/data; every answer is computed from the request and the server's state (accounts,
 * sessions, devices, watch list, continue watching, ratings, parental control, device activation).
 *
 * Entitlement stays in force: every account's subscription answers inactive until a test calls
 * setSubscriptionActive(true); device activation completes only after confirmActivation(code), the
 * second-device step.
 *
 * In-process: FakeBackend b = FakeBackend.start(); System.setProperty("api.base.url", b.baseUrl()); ... b.stop();
 * Alone: java -cp <test classes>:<gson>:<zxing> server.FakeBackend [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FakeBackend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final long ACTIVATION_MINUTES = 15;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final Catalogue cat;
    private final Random random = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Activation> activations = new LinkedHashMap<>();
    private final Map<String, OperatorJwt> operatorJwts = new HashMap<>();
    private final Map<String, Boolean> forcedParentalControl = new HashMap<>();
    private final Map<String, String> configValues = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final List<JsonObject> uploads = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Set<String> removedPages = new HashSet<>();
    private final Map<String, List<String>> offeredLanguages = new HashMap<>();
    private int speedTestStatus = 200;
    private volatile long speedTestLatency;
    private String territory;
    private String latestVersion;
    private String minimumVersion;
    private boolean viewerLimitReached;
    private boolean liveOffAir;
    private String channelListedWithoutId;
    private String lastActivationCode;
    private int sequence;

    static final class Account {
        String email;
        String password;
        String firstName;
        String lastName;
        String country;
        String dateOfBirth;
        String channelPartnerID;
        String cpCustomerID;
        String spAccountID;
        String contactID;
        long registeredAt;
        long lastLoginAt;
        boolean subscriptionActive;
        long subscriptionStart;
        String accountStatus = "Active";
        boolean parentalControl;
        String pin = "";
        String level = "";
        final Set<String> devices = new HashSet<>();
        final Set<String> linkedOperators = new HashSet<>();
        final Map<String, JsonObject> watchList = new LinkedHashMap<>();
        final Map<String, JsonObject> continueWatch = new LinkedHashMap<>();
        final Map<String, Float> ratings = new LinkedHashMap<>();
    }

    static final class Session {
        final Account account;
        final String serialNo;

        Session(Account account, String serialNo) {
            this.account = account;
            this.serialNo = serialNo;
        }
    }

    static final class Activation {
        final String code;
        final String serialNo;
        final long createdAt;
        Account confirmedBy;
        boolean redeemed;

        Activation(String code, String serialNo, long createdAt) {
            this.code = code;
            this.serialNo = serialNo;
            this.createdAt = createdAt;
        }
    }

    static final class OperatorJwt {
        final String operatorId;
        final String cpCustomerID;
        final boolean subscribed;

        OperatorJwt(String operatorId, String cpCustomerID, boolean subscribed) {
            this.operatorId = operatorId;
            this.cpCustomerID = cpCustomerID;
            this.subscribed = subscribed;
        }
    }

    /** An answer: status, content type and either bytes or a length of zero bytes to stream. */
    static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final long zeros;

        Answer(int status, String type, byte[] body, long zeros) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.zeros = zeros;
        }
    }

    private FakeBackend(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        cat = new Catalogue(dataDir, base, System.currentTimeMillis());
        JsonObject geo = cat.settings.getAsJsonObject("geo");
        territory = Catalogue.str(geo, "territory");
        JsonObject a = cat.settings.getAsJsonObject("account");
        Account account = new Account();
        account.email = Catalogue.str(a, "email");
        account.password = Catalogue.str(a, "password");
        account.firstName = Catalogue.str(a, "firstName");
        account.lastName = Catalogue.str(a, "lastName");
        account.country = Catalogue.str(a, "country");
        account.dateOfBirth = Catalogue.str(a, "dateOfBirth");
        account.channelPartnerID = Catalogue.str(a, "channelPartnerID");
        account.cpCustomerID = Catalogue.str(a, "cpCustomerID");
        account.spAccountID = Catalogue.str(a, "spAccountID");
        account.contactID = Catalogue.str(a, "contactID");
        account.registeredAt = System.currentTimeMillis() - a.get("registeredDaysAgo").getAsLong() * Catalogue.DAY;
        accounts.put(account.email.toLowerCase(Locale.ENGLISH), account);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free loopback port with the data in stubs/server/data (or the "fake.backend.data" setting). */
    public static FakeBackend start() throws IOException {
        return start(0);
    }

    public static FakeBackend start(int port) throws IOException {
        return new FakeBackend(port, new File(System.getProperty("fake.backend.data", "stubs/server/data")));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the value for the app's "api.base.url" setting. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        FakeBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + b.baseUrl() + "  (run the app with -Dapi.base.url=" + b.baseUrl() + ")");
    }

    // ---------------------------------------------------------------------------------------------
    // Calls for the start and the tests (what a second device, an operator or the back office would do)

    /** Sets the subscription of every account (true: active). */
    public synchronized void setSubscriptionActive(boolean active) {
        for (Account a : accounts.values()) {
            setSubscription(a, active);
        }
    }

    public synchronized void setSubscriptionActive(String email, boolean active) {
        setSubscription(accounts.get(email.toLowerCase(Locale.ENGLISH)), active);
    }

    private void setSubscription(Account a, boolean active) {
        a.subscriptionActive = active;
        a.subscriptionStart = active ? System.currentTimeMillis() : 0;
    }

    /** While true, the playback addresses answer code 403 (the account's concurrent-viewer limit). */
    public synchronized void setViewerLimitReached(boolean reached) {
        viewerLimitReached = reached;
    }

    /** While true, the live line-up (v1/live) lists no channels: the back office has taken them all off air. */
    public synchronized void setLiveOffAir(boolean offAir) {
        liveOffAir = offAir;
    }

    private final Set<String> failingCollections = new HashSet<>();
    private boolean liveFlagOff;

    /** While failing, the collection (a page's rail) answers code 500. */
    public synchronized void setCollectionFailing(String id, boolean failing) {
        if (failing) {
            failingCollections.add(id);
        } else {
            failingCollections.remove(id);
        }
    }

    /** The geo lookup's live flag (the territory offers live TV); on as the data says unless switched off here. */
    public synchronized void setLiveFlag(boolean on) {
        liveFlagOff = !on;
    }

    /** The data's account adds the title to its watch list on another device. */
    public synchronized void addToWatchListOnAnotherDevice(String contentId) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionToken", newSession(accounts.values().iterator().next(), null));
        body.addProperty("contentId", contentId);
        addWatchList(body);
    }

    /** Where the data's account stands in the title (its continue-watching resume time), or null. */
    public synchronized String resumeTime(String contentId) {
        for (JsonObject item : accounts.values().iterator().next().continueWatch.values()) {
            if (contentId.equals(str(item, "contentId"))) {
                return str(item, "resumeTime");
            }
        }
        return null;
    }

    /** The live line-up lists this channel without its id (its schedule and playback still answer by id). */
    public synchronized void setChannelListedWithoutId(String channelId) {
        channelListedWithoutId = channelId;
    }

    /** The second-device step for the data's account: confirms a pending activation code. */
    public synchronized boolean confirmActivation(String code) {
        return confirm(code, accounts.values().iterator().next());
    }

    private boolean confirm(String code, Account account) {
        Activation a = code == null ? null : activations.get(code.toUpperCase(Locale.ENGLISH));
        if (a == null || a.redeemed || expired(a)) {
            return false;
        }
        a.confirmedBy = account;
        return true;
    }

    /** The data's account watches on another device: saves the position as the app would ("complete" moves a series to its next episode, flagged new). */
    public synchronized void watchOnAnotherDevice(String contentId, String resumeTime, String watchStatus) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionToken", newSession(accounts.values().iterator().next(), null));
        body.addProperty("contentId", contentId);
        body.addProperty("resumeTime", resumeTime);
        body.addProperty("watchStatus", watchStatus);
        saveContinueWatch(body);
    }

    /** The code most recently handed to a device, or null. */
    public synchronized String lastActivationCode() {
        return lastActivationCode;
    }

    /** An operator's sign-in token for one of its customers, as the operator's own app would pass it on. */
    public synchronized String issueOperatorJwt(String operatorId, String cpCustomerID, boolean subscribed) {
        String jwt = "jwt-" + token(24);
        operatorJwts.put(jwt, new OperatorJwt(operatorId, cpCustomerID, subscribed));
        return jwt;
    }

    /** App versions below latest get the optional update, below minimum the forced one (default: the app's own). */
    public synchronized void setAppVersions(String latest, String minimum) {
        latestVersion = latest;
        minimumVersion = minimum;
    }

    /** The territory the geo lookup answers. */
    public synchronized void setTerritory(String territory) {
        this.territory = territory;
    }

    public synchronized void setForceParentalControl(String operatorId, boolean force) {
        forcedParentalControl.put(operatorId, force);
    }

    /** E.g. "Hold" for an account on hold. */
    public synchronized void setAccountStatus(String email, String status) {
        accounts.get(email.toLowerCase(Locale.ENGLISH)).accountStatus = status;
    }

    /** Parental control as set from another device: on/off, the 4-digit PIN and the level label. */
    public synchronized void setParentalControl(String email, boolean on, String pin, String level) {
        Account a = accounts.get(email.toLowerCase(Locale.ENGLISH));
        a.parentalControl = on;
        a.pin = pin;
        a.level = level;
    }

    /** Epoch milliseconds as a decimal string, or "" for unknown. */
    public synchronized void setDateOfBirth(String email, String dateOfBirth) {
        accounts.get(email.toLowerCase(Locale.ENGLISH)).dateOfBirth = dateOfBirth;
    }

    /** Overrides a /v1/sysinfo/systemconfig value. */
    public synchronized void setConfig(String key, String value) {
        configValues.put(key, value);
    }

    /** The back office takes a static page (e.g. "Large-Screen-FAQ") down: its lookups find nothing. */
    public synchronized void removeStaticPage(String contentId) {
        removedPages.add(contentId);
    }

    /** The territory offers only these languages of the type ("default", "audio", "subtitle") from the data's list. */
    public synchronized void setLanguages(String type, String... codes) {
        offeredLanguages.put(type, Arrays.asList(codes));
    }

    /** How the speed-test files' host answers: its status code, and the milliseconds its file takes to arrive (a slow line). */
    public synchronized void setSpeedTestLine(int status, long latencyMs) {
        speedTestStatus = status;
        speedTestLatency = latencyMs;
    }

    /** Reports received by the report collector (search, speed test, playback). */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** E-mails the service sent (password reset, PIN reset). */
    public synchronized List<JsonObject> mails() {
        return new ArrayList<>(mails);
    }

    public synchronized List<JsonObject> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Every request received, as "METHOD path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The serial numbers of the devices registered to the account. */
    public synchronized Set<String> devices(String email) {
        return new HashSet<>(accounts.get(email.toLowerCase(Locale.ENGLISH)).devices);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        long latency = 0;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ENGLISH);
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            path = path.replaceAll("/+", "/");
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> q = query(rawQuery);
            byte[] raw = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = null;
            if (raw.length > 0 && (contentType == null || contentType.contains("json"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    body = e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (JsonParseException notJson) {
                    body = null;
                }
            }
            synchronized (this) {
                requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
                answer = route(method, path, q, body, raw, contentType, ex.getRemoteAddress().getAddress().getHostAddress());
            }
            if (path.startsWith("/video/speedTest/")) {
                latency = speedTestLatency;
            }
        } catch (Exception e) {
            answer = error(500, "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        long length = answer.body != null ? answer.body.length : answer.zeros;
        ex.sendResponseHeaders(answer.status, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            Thread.sleep(latency);
            if (answer.body != null) {
                out.write(answer.body);
            } else {
                byte[] chunk = new byte[64 * 1024];
                for (long left = answer.zeros; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, left));
                }
            }
        } catch (IOException | InterruptedException ignored) {
            // the client stopped reading
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query parameters, decoded; a value is everything after the first '=' (so an address with '?' and '=' stays whole). */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                q.put(k, v);
            }
        }
        return q;
    }

    private static Answer json(int status, JsonElement e) {
        return new Answer(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8), 0);
    }

    private static Answer ok(JsonElement e) {
        return json(200, e);
    }

    private static Answer error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "0");
        o.addProperty("message", message);
        return json(status, o);
    }

    private static Answer text(int status, String type, String s) {
        return new Answer(status, type, s.getBytes(StandardCharsets.UTF_8), 0);
    }

    private Answer route(String method, String path, Map<String, String> q, JsonObject body, byte[] raw,
                         String contentType, String remoteIp) throws Exception {
        String[] s = path.split("/");
        if ("GET".equals(method)) {
            switch (path) {
                case "/v1/translation": return translations(q);
                case "/v1/allsearch": return allSearch(q);
                case "/v1/search": return searchLists();
                case "/v1/epg/now": return epg(q);
                case "/v1/promo/list": return list(cat.promos(q.get("parentId")));
                case "/v1/hbouser/rating": return ratings(q);
                case "/v1/asset/playbackurl": return playbackUrl(q);
                case "/v1/asset/liveplaybackurl": return livePlaybackUrl(q);
                case "/v1/tvseries": return seriesDetail(q);
                case "/v1/continuewatch": return continueWatchList(q);
                case "/v1/dolbyConfig/check": return ok(cat.settings.get("dolby"));
                case "/v1/operator": return operatorMessage(q);
                case "/v1/classification": return classification();
                case "/v1/download": return downloadPopular();
                case "/v1/geog": return geog(q, remoteIp);
                case "/v1/static": return staticPage(q);
                case "/v1/welcome": return welcome(q);
                case "/v1/hbouser/profile": return profile(q);
                case "/v1/hbouser/profile/accountInfo": return accountInfo(q);
                case "/v1/thematicrail": return thematicRails();
                case "/v1/randomsearch/lucky": return lucky();
                case "/v1/hbouser/parentalcontrol": return parentalControl(q);
                case "/v1/language": return languages(q);
                case "/v1/language/audioLanguageMap": return ok(cat.settings.get("audioLanguageMap"));
                case "/v1/language/subtitleLanguageMap": return ok(cat.settings.get("subtitleLanguageMap"));
                case "/v1/hbouser/subscription": return subscription(q);
                case "/v1/overlay": return overlays();
                case "/v1/hbouser/watchlist": return watchLists(q);
                case "/v1/live": return liveChannels();
                case "/v1/appchannel": return appChannels(q);
                case "/v1/tvapp/generateQRCode": return qr(q);
                default:
                    break;
            }
            if (s.length == 4 && "collection".equals(s[2])) {
                return collection(s[3], q);
            }
            if (s.length == 4 && "search".equals(s[2])) {
                return searchCategory(s[3]);
            }
            if (s.length == 5 && "sysinfo".equals(s[2]) && "systemconfig".equals(s[3])) {
                return systemConfig(s[4]);
            }
            if (s.length == 4 && "operator".equals(s[2])) {
                return operatorDetail(s[3]);
            }
            if (s.length == 4 && "v1".equals(s[1]) && "list".equals(s[3])) {
                return contentList(s[2], q);
            }
            if (s.length == 3 && "v1".equals(s[1])) {
                return content(s[2], q);
            }
            if (path.startsWith("/video/speedTest/")) {
                if (speedTestStatus != 200) {
                    return error(speedTestStatus, "Speed-test file unavailable");
                }
                return new Answer(200, "application/octet-stream", null, size(s[s.length - 1]));
            }
            if (path.startsWith("/video/")) {
                return video(s);
            }
            if (path.startsWith("/img/") || path.startsWith("/thumbnails/")) {
                return new Answer(200, "image/png", Images.placeholder(s[s.length - 1]), 0);
            }
        } else if ("POST".equals(method)) {
            switch (path) {
                case "/": return report(body, raw);
                case "/upload": return upload(raw, contentType);
                case "/activate": return activateFromSecondDevice(body);
                case "/v1/hbouser/rating": return createRating(body);
                case "/v1/continuewatch": return saveContinueWatch(body);
                case "/v1/hbouser/parentalcontrol/validate": return validatePin(body);
                case "/v1/hbouser/validateOperatorJWT": return validateOperatorJwt(body);
                case "/v1/hbouser/login": return login(body);
                case "/v1/hbouser/linkOperatorAccount": return linkOperatorAccount(body);
                case "/v1/hbouser/registerCustomer": return register(body);
                case "/v1/hbouser/authenticateCustomerForOperator": return authenticateForOperator(body);
                case "/v1/hbouser/watchlist": return addWatchList(body);
                case "/v1/tvapp/generateDeviceActivationCode": return deviceActivationCode(body);
                case "/v1/hbouser/sendresetpinmail": return mail(body, "Reset your parental control PIN", "/reset-pin");
                case "/v1/hbouser/forgotpassword": return mail(body, "Reset your password", "/reset-password");
                default:
                    break;
            }
            if (s.length == 5 && "continuewatch".equals(s[2]) && "hide".equals(s[3])) {
                return hideContinueWatch(s[4], body);
            }
        } else if ("PATCH".equals(method)) {
            if ("/v1/hbouser/parentalcontrol".equals(path)) {
                return updateParentalControl(body);
            }
            if (s.length == 5 && "watchlist".equals(s[3])) {
                return updateWatchList(s[4], body);
            }
        } else if ("DELETE".equals(method) && "/v1/hbouser/device".equals(path)) {
            return removeDevice(body);
        }
        return error(404, "No such address: " + method + " " + path);
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static String str(JsonObject o, String key) {
        return Catalogue.str(o, key);
    }

    private String token(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        }
        return sb.toString();
    }

    private String nextId(String prefix) {
        return prefix + "-" + (++sequence);
    }

    /** The session named by a token; null when absent or unknown. */
    private Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    private static Answer noSession(String token) {
        return error(401, token == null || token.isEmpty() ? "Session token required" : "Invalid session token");
    }

    private String newSession(Account a, String serialNo) {
        String t = token(32);
        sessions.put(t, new Session(a, serialNo));
        if (serialNo != null) {
            a.devices.add(serialNo);
        }
        a.lastLoginAt = System.currentTimeMillis();
        return t;
    }

    private static String serial(JsonObject body) {
        JsonObject d = body != null && body.has("deviceDetails") && body.get("deviceDetails").isJsonObject()
                ? body.getAsJsonObject("deviceDetails") : null;
        return d != null ? str(d, "serialNo") : null;
    }

    private JsonObject operator(String operatorId) {
        for (JsonElement e : cat.settings.getAsJsonArray("operators")) {
            if (e.getAsJsonObject().get("operatorId").getAsString().equals(operatorId)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (forcedParentalControl.containsKey(operatorId)) {
                    o.addProperty("forceParentalControl", forcedParentalControl.get(operatorId));
                }
                return o;
            }
        }
        return null;
    }

    private int limit(String key) {
        return cat.settings.getAsJsonObject("limits").get(key).getAsInt();
    }

    /** The ratings of a title over all accounts, and the account's own (0 when none), as ListRatingResp. */
    private JsonObject ratingData(String contentId, Account own) {
        float sum = 0;
        int total = 0;
        for (Account a : accounts.values()) {
            Float r = a.ratings.get(contentId);
            if (r != null) {
                sum += r;
                total++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ratingOfUser", own != null && own.ratings.containsKey(contentId) ? own.ratings.get(contentId) : 0f);
        o.addProperty("ratingSum", sum);
        o.addProperty("total", total);
        return o;
    }

    /** A title as the app's ContentBean, with its current ratings. */
    private JsonObject view(JsonObject c, Account a) {
        JsonObject v = c.deepCopy();
        v.remove("kids");
        v.add("ratingData", ratingData(str(c, "contentId"), a));
        return v;
    }

    private JsonArray views(List<JsonObject> list, Account a) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            out.add(view(c, a));
        }
        return out;
    }

    private Answer list(List<JsonObject> items) {
        JsonObject o = new JsonObject();
        o.add("results", views(items, null));
        return ok(o);
    }

    private static JsonArray localizations(String name, String description) {
        JsonObject l = new JsonObject();
        l.addProperty("locale", "en");
        l.addProperty("name", name);
        if (description != null) {
            l.addProperty("shortDescription", description);
        }
        JsonArray a = new JsonArray();
        a.add(l);
        return a;
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Catalogue answers

    private Answer translations(Map<String, String> q) {
        JsonArray results = territory.equals(q.get("territory")) ? cat.settings.getAsJsonArray("translations") : new JsonArray();
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("total", results.size());
        return ok(o);
    }

    /** By contentId: that title; else every movie, series (and promo unless hidePromo) matching all words of "search". */
    private Answer allSearch(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        if (q.containsKey("contentId")) {
            JsonObject c = cat.get(q.get("contentId"));
            if (c != null) {
                found.add(c);
            }
        } else {
            String search = q.get("search") == null ? "" : q.get("search");
            boolean hidePromo = "true".equals(q.get("hidePromo"));
            for (JsonObject c : cat.items.values()) {
                String t = str(c, "contentType");
                boolean searchable = "production".equals(t) || "series".equals(t) || ("promo".equals(t) && !hidePromo);
                if (searchable && cat.matches(c, search)) {
                    found.add(c);
                }
            }
        }
        return list(found);
    }

    private Answer searchLists() {
        JsonArray results = new JsonArray();
        for (JsonElement e : cat.layouts.getAsJsonArray("searchLists")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("_id", str(d, "_id"));
            o.addProperty("createdAt", Catalogue.iso(System.currentTimeMillis() - 30 * Catalogue.DAY));
            o.add("list", d.has("list") ? d.get("list") : new JsonArray());
            o.add("localizations", localizations(str(d, "name"), null));
            o.addProperty("name", str(d, "name"));
            o.addProperty("status", "active");
            o.addProperty("type", str(d, "type"));
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return ok(o);
    }

    private Answer searchCategory(String id) {
        for (JsonElement e : cat.layouts.getAsJsonArray("searchLists")) {
            JsonObject d = e.getAsJsonObject();
            if (id.equals(str(d, "_id"))) {
                List<JsonObject> items = d.has("filter") ? cat.filter(d.getAsJsonObject("filter"))
                        : collectionItems(d.getAsJsonArray("list").get(0).getAsString());
                JsonObject o = new JsonObject();
                o.add("list", views(items, null));
                return ok(o);
            }
        }
        return error(404, "Search category not found");
    }

    private List<JsonObject> collectionItems(String id) {
        JsonObject def = cat.layouts.getAsJsonObject("collections").getAsJsonObject(id);
        List<JsonObject> items = new ArrayList<>();
        if (def == null) {
            return items;
        }
        if (def.has("items")) {
            for (JsonElement e : def.getAsJsonArray("items")) {
                items.add(cat.get(e.getAsString()));
            }
        } else if (def.has("filter")) {
            items.addAll(cat.filter(def.getAsJsonObject("filter")));
        }
        return items;
    }

    /** A page layout (HomeLayoutBean) or a rail / collection (HomeCollectionResp), filtered by header and cut to showLimit. */
    private Answer collection(String id, Map<String, String> q) {
        if (failingCollections.contains(id)) {
            return error(500, "Collection unavailable");
        }
        JsonObject layout = cat.layouts.getAsJsonObject("layouts").getAsJsonObject(id);
        if (layout != null) {
            JsonObject o = new JsonObject();
            o.addProperty("content_id", id);
            o.addProperty("templateType", str(layout, "templateType"));
            o.addProperty("railview", layout.get("railview").getAsBoolean());
            o.addProperty("gridview", layout.get("gridview").getAsBoolean());
            for (String key : new String[]{"rails", "items"}) {
                if (layout.has(key)) {
                    JsonArray refs = new JsonArray();
                    for (JsonElement e : layout.getAsJsonArray(key)) {
                        JsonObject ref = new JsonObject();
                        ref.addProperty("content_id", e.getAsString());
                        ref.addProperty("type", "collection");
                        refs.add(ref);
                    }
                    o.add(key, refs);
                }
            }
            return ok(o);
        }
        JsonObject def = cat.layouts.getAsJsonObject("collections").getAsJsonObject(id);
        if (def == null) {
            return error(404, "Collection not found");
        }
        List<JsonObject> items = collectionItems(id);
        String header = q.get("header");
        if (header != null && !header.isEmpty()) {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject c : items) {
                if (cat.hasGenre(c, header)) {
                    kept.add(c);
                }
            }
            items = kept;
        }
        int showLimit = intParam(q, "showLimit", 0);
        if (showLimit > 0 && items.size() > showLimit) {
            items = items.subList(0, showLimit);
        }
        String created = Catalogue.iso(System.currentTimeMillis() - 30 * Catalogue.DAY);
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("content_id", id);
        o.addProperty("type", "collection");
        o.addProperty("collectionType", def.has("collectionType") ? str(def, "collectionType") : "manual");
        o.addProperty("territory", territory);
        o.addProperty("gridview", false);
        o.addProperty("createdAt", created);
        o.addProperty("updatedAt", created);
        o.addProperty("image", base + "/img/" + id + "-landscape.png");
        o.add("localizations", localizations(str(def, "title"), null));
        o.add("items", views(items, null));
        if (def.has("free") && def.get("free").getAsBoolean()) {
            JsonObject filter = new JsonObject();
            filter.addProperty("content_package", "free");
            JsonArray filters = new JsonArray();
            filters.add(filter);
            JsonObject collections = new JsonObject();
            collections.add("filter", filters);
            o.add("collections", collections);
        }
        if (def.has("headers")) {
            JsonArray headers = new JsonArray();
            for (JsonElement e : def.getAsJsonArray("headers")) {
                JsonObject h = new JsonObject();
                h.addProperty("content_id", id);
                h.addProperty("headerName", str(e.getAsJsonObject(), "headerName"));
                h.add("localizations", localizations(str(e.getAsJsonObject(), "title"), null));
                headers.add(h);
            }
            o.add("header", headers);
        }
        if (def.has("curated")) {
            JsonArray curated = new JsonArray();
            for (JsonElement e : def.getAsJsonArray("curated")) {
                curated.add(curatedItem(e.getAsString(), created));
            }
            o.add("curatedItems", curated);
        }
        return ok(o);
    }

    private JsonObject curatedItem(String collectionId, String created) {
        JsonObject ref = cat.layouts.getAsJsonObject("collections").getAsJsonObject(collectionId);
        JsonObject c = new JsonObject();
        c.addProperty("_id", collectionId);
        c.addProperty("content_id", collectionId);
        c.addProperty("collectionType", "collection");
        c.addProperty("templateType", "detail_page");
        c.addProperty("label", str(ref, "title"));
        c.addProperty("navview", false);
        c.addProperty("gridview", false);
        c.addProperty("railview", true);
        c.addProperty("territory", territory);
        c.addProperty("availableFrom", created);
        c.add("localizations", localizations(str(ref, "title"), null));
        JsonObject redirection = new JsonObject();
        redirection.addProperty("type", "collection");
        redirection.addProperty("id", collectionId);
        c.add("redirection", redirection);
        JsonArray images = new JsonArray();
        for (String sub : new String[]{"thumbnail-landscape-item", "thumbnail-spotlight-item"}) {
            JsonObject href = new JsonObject();
            href.addProperty("sub_type", sub);
            href.addProperty("href", base + "/img/" + collectionId + "-" + sub + ".png");
            JsonArray locale = new JsonArray();
            locale.add(href);
            JsonObject img = href.deepCopy();
            img.add("localehref", locale);
            images.add(img);
        }
        c.add("images", images);
        return c;
    }

    private Answer content(String apiType, Map<String, String> q) {
        JsonObject c = cat.get(q.get("contentId"));
        if (c == null || !Catalogue.typeFromApi(apiType).equals(str(c, "contentType"))) {
            return error(404, "Content not found");
        }
        return ok(view(c, null));
    }

    /** By productId: the titles of that type under the product (an EPG programme's own title); by genre: titles of that type, that genre first, paged. */
    private Answer contentList(String apiType, Map<String, String> q) {
        if (q.containsKey("productId")) {
            List<JsonObject> product = new ArrayList<>();
            for (JsonObject c : cat.ofType(Catalogue.typeFromApi(apiType))) {
                if (str(c, "productId").equals(q.get("productId"))) {
                    product.add(c);
                }
            }
            return list(product);
        }
        String genre = q.get("genre");
        List<JsonObject> ranked = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject c : cat.ofType(Catalogue.typeFromApi(apiType))) {
            (genre != null && cat.hasGenre(c, genre) ? ranked : rest).add(c);
        }
        ranked.addAll(rest);
        int page = Math.max(1, intParam(q, "page", 1));
        int perPage = Math.max(1, intParam(q, "perPage", 10));
        int from = Math.min(ranked.size(), (page - 1) * perPage);
        return list(ranked.subList(from, Math.min(ranked.size(), from + perPage)));
    }

    /** The series (from a series, season or episode id) with one season's episodes: header "default", "S<n>" or a season id. */
    private Answer seriesDetail(Map<String, String> q) {
        JsonObject c = cat.get(q.get("contentId"));
        JsonObject series = c == null ? null : "series".equals(str(c, "contentType")) ? c : cat.get(str(c, "tvseriesId"));
        if (series == null) {
            return error(404, "Series not found");
        }
        String seriesId = str(series, "contentId");
        List<JsonObject> seasons = cat.seasons(seriesId);
        List<JsonObject> promos = cat.promos(seriesId);
        String header = q.get("header");
        JsonObject season = seasons.get(0);
        for (JsonObject se : seasons) {
            if (("S" + se.get("seasonNumber").getAsInt()).equalsIgnoreCase(header) || str(se, "contentId").equals(header)) {
                season = se;
            }
        }
        if ((header == null || "default".equals(header)) && c != series) {
            season = "season".equals(str(c, "contentType")) ? c : cat.get(str(c, "tvseasonId"));
        }
        JsonObject o = view(series, null);
        JsonArray headers = new JsonArray();
        for (JsonObject se : seasons) {
            headers.add("S" + se.get("seasonNumber").getAsInt());
        }
        if (!promos.isEmpty()) {
            headers.add("Trailers & Extras");
        }
        o.add("header", headers);
        o.addProperty("cacheDuration", 300);
        o.add("tvseasonData", view(season, null));
        o.add("tvepisodeData", views(cat.episodes(str(season, "contentId")), null));
        o.add("promoData", views(promos, null));
        return ok(o);
    }

    private Answer epg(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.live.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (str(ch, "channelId").equals(q.get("channel"))) {
                JsonObject r = new JsonObject();
                r.add("programInfomationTable", cat.epg(ch));
                out.add(r);
            }
        }
        return ok(out);
    }

    private JsonObject liveBean(JsonObject ch) {
        JsonObject o = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(str(ch, "channelId"));
        o.add("channelId", ids);
        o.addProperty("channelName", str(ch, "channelName"));
        o.addProperty("title", str(ch, "title"));
        o.addProperty("type", "live");
        o.addProperty("thumbnail", base + "/img/" + str(ch, "channelId") + "-landscape.png");
        o.add("genres", ch.get("genres"));
        o.addProperty("code", 200);
        return o;
    }

    private Answer liveChannels() {
        JsonArray results = new JsonArray();
        for (JsonElement e : cat.live.getAsJsonArray("channels")) {
            JsonObject o = liveBean(e.getAsJsonObject());
            if (str(e.getAsJsonObject(), "channelId").equals(channelListedWithoutId)) {
                o.remove("channelId");
            }
            if (!liveOffAir) {
                results.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return ok(o);
    }

    private Answer livePlaybackUrl(Map<String, String> q) {
        Session session = session(q.get("sessionToken"));
        if (session == null) {
            return noSession(q.get("sessionToken"));
        }
        for (JsonElement e : cat.live.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (str(ch, "channelId").equals(q.get("channelId"))) {
                if (!session.account.subscriptionActive) {
                    return error(401, "Subscription required");
                }
                JsonObject o = liveBean(ch);
                if (viewerLimitReached) {
                    o.addProperty("code", 403);
                    o.addProperty("message", "Maximum number of concurrent viewers reached");
                    return ok(o);
                }
                o.addProperty("url", base + "/video/live/" + str(ch, "channelId") + "/master.m3u8");
                o.addProperty("backup_url", base + "/video/live/" + str(ch, "channelId") + "/backup.m3u8");
                return ok(o);
            }
        }
        return error(404, "Channel not found");
    }

    /** Free titles and promos for anyone; others for a session whose subscription is active. Clear content, no licence. */
    private Answer playbackUrl(Map<String, String> q) {
        JsonObject c = cat.get(q.get("contentId"));
        if (c == null || "series".equals(str(c, "contentType")) || "season".equals(str(c, "contentType"))) {
            return error(404, "Content not found");
        }
        Session session = session(q.get("sessionToken"));
        boolean free = c.get("isFree").getAsBoolean();
        if (!free) {
            if (session == null) {
                return noSession(q.get("sessionToken"));
            }
            if (!session.account.subscriptionActive) {
                return error(401, "Subscription required");
            }
        }
        JsonObject o = new JsonObject();
        if (session != null && viewerLimitReached) {
            o.addProperty("code", 403);
            o.addProperty("message", "Maximum number of concurrent viewers reached");
            return ok(o);
        }
        JsonObject m = c.getAsJsonObject("metadata");
        int theme = m.get("advisoryTheme").getAsInt();
        String duration = str(c, "duration");
        long seconds = Catalogue.seconds(duration);
        o.addProperty("code", 200);
        o.addProperty("playbackURL", base + "/video/vod/" + str(c, "contentId") + "/master.m3u8");
        o.addProperty("rating", str(m, "rating"));
        o.addProperty("drmType", "");
        o.addProperty("supportWidevineL1", false);
        o.add("licenseURLs", JsonNull.INSTANCE);
        o.addProperty("advisoryThemeUrl", theme > 0 ? base + "/img/advisory-" + theme + "-landscape.png" : "");
        o.addProperty("advisoryThemeVideoUrl", "");
        if (!"promo".equals(str(c, "contentType"))) {
            o.add("opencredit", credit(0, Math.min(45, seconds)));
            o.add("endcredit", credit(Math.max(0, seconds - 180), seconds));
        }
        return ok(o);
    }

    private static JsonObject credit(long in, long out) {
        JsonObject o = new JsonObject();
        o.addProperty("in", String.format(Locale.ENGLISH, "%02d:%02d:%02d:00", in / 3600, in / 60 % 60, in % 60));
        o.addProperty("out", String.format(Locale.ENGLISH, "%02d:%02d:%02d:00", out / 3600, out / 60 % 60, out % 60));
        return o;
    }

    /** HLS: VOD a master playlist (subtitle renditions, one stream of the title's length in 10-second segments); live a window moving with the clock of null-packet segments. */
    private Answer video(String[] s) {
        String name = s[s.length - 1];
        if (name.endsWith(".ts")) {
            byte[] ts = new byte[188 * 64];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47;
                ts[i + 1] = 0x1F;
                ts[i + 2] = (byte) 0xFF;
                ts[i + 3] = 0x10;
                Arrays.fill(ts, i + 4, i + 188, (byte) 0xFF);
            }
            return new Answer(200, "video/mp2t", ts, 0);
        }
        if (name.endsWith(".aac")) {
            return new Answer(200, "audio/aac", adts(), 0);
        }
        if (name.endsWith(".vtt")) {
            return text(200, "text/vtt", "WEBVTT\n\n00:00:01.000 --> 00:00:09.000\n[" + name.substring(5, 7) + "]\n");
        }
        if (s.length != 5 || !name.endsWith(".m3u8")) {
            return error(404, "No such video");
        }
        StringBuilder m3u = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        if ("vod".equals(s[2])) {
            JsonObject c = cat.get(s[3]);
            if (c == null) {
                return error(404, "No such video");
            }
            if ("master.m3u8".equals(name)) {
                // Subtitle renditions listed in another order than the data's language list.
                StringBuilder master = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
                for (String[] l : new String[][]{{"ms", "Malay"}, {"zh", "Chinese"}, {"en", "English"}}) {
                    master.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"").append(l[1])
                            .append("\",LANGUAGE=\"").append(l[0]).append("\",URI=\"subs-").append(l[0]).append(".m3u8\"\n");
                }
                master.append("#EXT-X-STREAM-INF:BANDWIDTH=800000,SUBTITLES=\"subs\"\nmain.m3u8\n");
                return text(200, "application/vnd.apple.mpegurl", master.toString());
            }
            // The main stream: 10-second segments of silent AAC frames; subtitles: a WebVTT segment each.
            boolean subs = name.startsWith("subs-");
            long segments = (Catalogue.seconds(str(c, "duration")) + 9) / 10;
            m3u.append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (long i = 0; i < segments; i++) {
                m3u.append("#EXTINF:10.0,\n").append(subs ? name.substring(0, 7) + "-" : "seg-").append(i).append(subs ? ".vtt\n" : ".aac\n");
            }
            m3u.append("#EXT-X-ENDLIST\n");
        } else {
            long sequence = System.currentTimeMillis() / 10000;
            m3u.append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
            for (long i = sequence; i < sequence + 6; i++) {
                m3u.append("#EXTINF:10.0,\nseg-").append(i).append(".ts\n");
            }
        }
        return text(200, "application/vnd.apple.mpegurl", m3u.toString());
    }

    /** Ten seconds of ADTS frames (AAC LC, 44.1 kHz, stereo) carrying silence-sized payloads. */
    private static byte[] adts() {
        int frameLength = 16;
        int frames = 431;
        byte[] b = new byte[frameLength * frames];
        for (int i = 0; i < b.length; i += frameLength) {
            b[i] = (byte) 0xFF;
            b[i + 1] = (byte) 0xF1;
            b[i + 2] = (byte) 0x50;
            b[i + 3] = (byte) (0x80 | (frameLength >> 11));
            b[i + 4] = (byte) (frameLength >> 3);
            b[i + 5] = (byte) (((frameLength & 7) << 5) | 0x1F);
            b[i + 6] = (byte) 0xFC;
        }
        return b;
    }

    /** "10MB", "512KB" or a byte count. */
    private static long size(String s) {
        String u = s.toUpperCase(Locale.ENGLISH);
        if (u.endsWith("MB")) {
            return Long.parseLong(u.substring(0, u.length() - 2)) * 1024 * 1024;
        }
        if (u.endsWith("KB")) {
            return Long.parseLong(u.substring(0, u.length() - 2)) * 1024;
        }
        return Long.parseLong(u);
    }

    private Answer qr(Map<String, String> q) throws Exception {
        String text = q.get("activationCode");
        if (text == null || text.isEmpty()) {
            return error(400, "activationCode required");
        }
        return new Answer(200, "image/png", Images.qr(text), 0);
    }

    private Answer overlays() {
        JsonArray out = new JsonArray();
        String created = Catalogue.iso(System.currentTimeMillis() - 7 * Catalogue.DAY);
        for (JsonElement e : cat.layouts.getAsJsonArray("overlays")) {
            JsonObject d = e.getAsJsonObject();
            String id = str(d, "content_id");
            JsonObject c = cat.get(id.startsWith("sr") && cat.get(id) == null ? id.substring(2) : id);
            JsonObject o = new JsonObject();
            o.addProperty("_id", "ov-" + id);
            o.addProperty("content_id", id);
            o.addProperty("territory", territory);
            o.addProperty("createdAt", created);
            o.addProperty("availableFrom", created);
            o.addProperty("batchId", "ov-batch-1");
            o.addProperty("batchName", "Badges");
            o.add("badges", d.get("badges"));
            JsonObject l = new JsonObject();
            l.addProperty("locale", "en");
            l.addProperty("titleText", str(d, "titleText"));
            l.addProperty("text1", str(d, "text1"));
            l.addProperty("text2", str(d, "text2"));
            JsonArray ls = new JsonArray();
            ls.add(l);
            o.add("localizations", ls);
            JsonObject media = new JsonObject();
            if (c != null) {
                media.add("metadata", c.get("metadata"));
            }
            o.add("media", media);
            o.add("freePeriods", new JsonArray());
            out.add(o);
        }
        return ok(out);
    }

    private Answer thematicRails() {
        JsonArray out = new JsonArray();
        String created = Catalogue.iso(System.currentTimeMillis() - 10 * Catalogue.DAY);
        for (JsonElement e : cat.layouts.getAsJsonArray("thematicRails")) {
            JsonObject d = e.getAsJsonObject();
            String id = str(d, "contentId");
            JsonObject o = new JsonObject();
            o.addProperty("_id", "tr-" + id);
            o.addProperty("contentId", id);
            o.addProperty("availableFrom", created);
            o.addProperty("createdAt", created);
            o.addProperty("updatedAt", created);
            o.addProperty("releaseDate", created);
            for (String device : new String[]{"TV", "Mobile", "Tablet"}) {
                o.addProperty("image" + device, "thematic-" + id + "-hero.png");
                o.addProperty("image" + device + "Path", base + "/img/thematic-" + id + "-hero.png");
            }
            JsonObject l = new JsonObject();
            l.addProperty("locale", "en");
            l.addProperty("title", str(d, "title"));
            l.addProperty("description", str(d, "description"));
            JsonArray ls = new JsonArray();
            ls.add(l);
            o.add("localizations", ls);
            out.add(o);
        }
        return ok(out);
    }

    private Answer lucky() {
        List<JsonObject> titles = cat.titles();
        JsonObject c = titles.get(random.nextInt(titles.size()));
        JsonObject o = new JsonObject();
        o.addProperty("contentId", str(c, "contentId"));
        o.addProperty("type", Catalogue.typeToApi(str(c, "contentType")));
        return ok(o);
    }

    /** Titles ranked by average rating, then by how many accounts are watching them. */
    private Answer downloadPopular() {
        List<JsonObject> titles = new ArrayList<>(cat.titles());
        final Map<String, Float> score = new HashMap<>();
        for (JsonObject c : titles) {
            String id = str(c, "contentId");
            JsonObject r = ratingData(id, null);
            int total = r.get("total").getAsInt();
            float watching = 0;
            for (Account a : accounts.values()) {
                watching += a.continueWatch.containsKey(id) ? 1 : 0;
            }
            score.put(id, (total == 0 ? 0 : r.get("ratingSum").getAsFloat() / total) * 100 + watching);
        }
        titles.sort((a, b) -> Float.compare(score.get(str(b, "contentId")), score.get(str(a, "contentId"))));
        JsonObject group = new JsonObject();
        group.add("list", views(titles, null));
        JsonArray results = new JsonArray();
        results.add(group);
        JsonObject o = new JsonObject();
        o.add("results", results);
        return ok(o);
    }

    private Answer appChannels(Map<String, String> q) {
        JsonArray ids = cat.layouts.getAsJsonArray("appChannel");
        int page = Math.max(1, intParam(q, "page", 1));
        int perPage = Math.max(1, intParam(q, "perPage", 100));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * perPage; i < ids.size() && i < page * perPage; i++) {
            JsonObject c = cat.get(ids.get(i).getAsString());
            JsonObject r = new JsonObject();
            r.add("media", view(c, null));
            r.addProperty("imagePath360p", base + "/img/" + str(c, "contentId") + "-landscape-small.png");
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------------
    // Territory, languages, pages, switches

    /** Version strings compared by their numbers, e.g. r79.v1.0.196.06 < r79.v1.0.197.00. */
    private static int compareVersions(String a, String b) {
        Matcher ma = Pattern.compile("\\d+").matcher(a);
        Matcher mb = Pattern.compile("\\d+").matcher(b);
        while (true) {
            boolean fa = ma.find();
            boolean fb = mb.find();
            if (!fa || !fb) {
                return fa ? 1 : fb ? -1 : 0;
            }
            int c = Long.compare(Long.parseLong(ma.group()), Long.parseLong(mb.group()));
            if (c != 0) {
                return c;
            }
        }
    }

    private Answer geog(Map<String, String> q, String remoteIp) {
        JsonObject geo = cat.settings.getAsJsonObject("geo");
        String version = q.get("version");
        boolean force = version != null && minimumVersion != null && compareVersions(version, minimumVersion) < 0;
        boolean optional = !force && version != null && latestVersion != null && compareVersions(version, latestVersion) < 0;
        JsonObject o = new JsonObject();
        o.addProperty("territory", territory);
        o.addProperty("defaultStoreLocation", territory);
        o.addProperty("ip", remoteIp);
        o.addProperty("environment", str(geo, "environment"));
        o.addProperty("liveChannels", !liveFlagOff && geo.get("liveChannels").getAsBoolean());
        o.addProperty("forceUpdate", force);
        o.addProperty("optionalUpdate", optional);
        o.addProperty("updateContentId", force || optional ? str(geo, "updateContentId") : "");
        return ok(o);
    }

    private Answer languages(Map<String, String> q) {
        JsonObject langs = cat.settings.getAsJsonObject("languages");
        JsonArray results = new JsonArray();
        for (String type : new String[]{"default", "audio", "subtitle"}) {
            if (q.get("type") == null || type.equals(q.get("type"))) {
                JsonObject r = new JsonObject();
                r.addProperty("_id", "lang-" + type);
                r.addProperty("territory", territory);
                r.addProperty("type", type);
                JsonArray offered = new JsonArray();
                for (JsonElement l : langs.getAsJsonArray(type)) {
                    if (!offeredLanguages.containsKey(type) || offeredLanguages.get(type).contains(str(l.getAsJsonObject(), "code"))) {
                        offered.add(l);
                    }
                }
                r.add("languages", offered);
                results.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", results.size());
        o.add("results", results);
        return ok(o);
    }

    private Answer classification() {
        JsonArray list = new JsonArray();
        for (JsonElement e : cat.settings.getAsJsonArray("classifications")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("hide", false);
            list.add(c);
        }
        JsonObject r = new JsonObject();
        r.addProperty("_id", "cls-" + territory);
        r.addProperty("territory", territory);
        r.add("classification", list);
        r.addProperty("createdAt", Catalogue.iso(System.currentTimeMillis() - 100 * Catalogue.DAY));
        JsonArray results = new JsonArray();
        results.add(r);
        JsonObject o = new JsonObject();
        o.addProperty("total", 1);
        o.add("results", results);
        return ok(o);
    }

    private Answer staticPage(Map<String, String> q) {
        JsonObject page = removedPages.contains(q.get("contentId")) ? null
                : cat.pages.getAsJsonObject("static").getAsJsonObject(q.get("contentId") == null ? "" : q.get("contentId"));
        JsonArray results = new JsonArray();
        if (page != null) {
            JsonObject r = new JsonObject();
            r.addProperty("content", str(page, "content"));
            JsonArray extras = page.has("extrasLandscape") ? page.getAsJsonArray("extrasLandscape").deepCopy() : new JsonArray();
            for (JsonElement extra : extras) {
                for (JsonElement image : extra.getAsJsonObject().getAsJsonArray("images")) {
                    image.getAsJsonObject().addProperty("image", base + str(image.getAsJsonObject(), "image"));
                }
            }
            r.add("extrasLandscape", extras);
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return ok(o);
    }

    private Answer welcome(Map<String, String> q) {
        JsonArray results = new JsonArray();
        String created = Catalogue.iso(System.currentTimeMillis() - 30 * Catalogue.DAY);
        for (JsonElement e : cat.pages.getAsJsonArray("welcome")) {
            JsonObject w = e.getAsJsonObject();
            if ((q.get("contentId") != null && !q.get("contentId").equals(str(w, "contentId")))
                    || (q.get("status") != null && !"active".equals(q.get("status")))) {
                continue;
            }
            JsonObject l = new JsonObject();
            l.addProperty("locale", "en");
            l.addProperty("name", str(w, "title"));
            l.addProperty("shortDescription", str(w, "description"));
            l.addProperty("largeScreenTitle", str(w, "title"));
            l.addProperty("largeScreenDescription", str(w, "description"));
            l.addProperty("imageLargeScreen", base + str(w, "image"));
            JsonArray ls = new JsonArray();
            ls.add(l);
            JsonObject o = new JsonObject();
            o.addProperty("_id", "wel-" + w.get("position").getAsInt());
            o.addProperty("contentId", str(w, "contentId"));
            o.addProperty("createdAt", created);
            o.add("localizations", ls);
            o.addProperty("position", w.get("position").getAsInt());
            o.addProperty("status", "active");
            o.addProperty("territory", territory);
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("total", results.size());
        return ok(o);
    }

    private Answer systemConfig(String key) {
        JsonObject def = cat.settings.getAsJsonObject("systemConfig").getAsJsonObject(key);
        if (def == null) {
            return error(404, "No such setting");
        }
        String value = configValues.containsKey(key) ? configValues.get(key) : str(def, "value");
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value.startsWith("/") ? base + value : value);
        o.addProperty("remark", str(def, "remark"));
        return ok(o);
    }

    private Answer operatorDetail(String operatorId) {
        JsonObject op = operator(operatorId);
        if (op == null) {
            return error(404, "Operator not found");
        }
        return ok(operatorBean(op));
    }

    private JsonObject operatorBean(JsonObject op) {
        String id = str(op, "operatorId");
        String created = Catalogue.iso(System.currentTimeMillis() - 365 * Catalogue.DAY);
        JsonObject o = op.deepCopy();
        o.addProperty("_id", "op-" + id);
        o.addProperty("icon", base + "/img/" + id + "-logo.png");
        o.addProperty("iconName", id.toLowerCase(Locale.ENGLISH) + ".png");
        o.addProperty("signinUrl", base + "/activate");
        o.addProperty("createdAt", created);
        o.addProperty("updatedAt", created);
        o.addProperty("__v", 0);
        return o;
    }

    private Answer operatorMessage(Map<String, String> q) {
        JsonArray results = new JsonArray();
        for (JsonElement e : cat.settings.getAsJsonArray("operators")) {
            String id = str(e.getAsJsonObject(), "operatorId");
            if (q.get("operatorId") == null || q.get("operatorId").equals(id)) {
                results.add(operatorBean(operator(id)));
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("total", results.size());
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------------
    // Account, sessions, devices

    private Answer login(JsonObject body) {
        String email = str(body, "contactUserName");
        Account a = email == null ? null : accounts.get(email.toLowerCase(Locale.ENGLISH));
        if (a == null) {
            return error(401, "No Accounts Found");
        }
        if (!a.password.equals(str(body, "contactPassword"))) {
            return error(401, "Wrong Username or Password");
        }
        String serialNo = serial(body);
        boolean exclude = body.has("isDeviceExcludeValidation") && body.get("isDeviceExcludeValidation").getAsBoolean();
        if (!exclude && serialNo != null && !a.devices.contains(serialNo) && a.devices.size() >= limit("devices")) {
            JsonObject o = new JsonObject();
            o.addProperty("responseCode", "0");
            o.addProperty("message", "Exceeded maximum device allowed to be registered");
            o.addProperty("cpCustomerID", a.cpCustomerID);
            return json(401, o);
        }
        String t = newSession(a, serialNo);
        JsonObject op = operator(a.channelPartnerID);
        JsonObject o = new JsonObject();
        o.addProperty("accountStatus", a.accountStatus);
        o.addProperty("channelPartner", op == null ? "" : str(op, "name"));
        o.addProperty("channelPartnerID", a.channelPartnerID);
        o.addProperty("contactID", a.contactID);
        o.addProperty("cpCustomerID", a.cpCustomerID);
        o.addProperty("dmaID", "");
        o.addProperty("firstName", a.firstName);
        o.addProperty("isPrimaryContact", "true");
        o.addProperty("lastName", a.lastName);
        o.addProperty("message", "Success");
        o.addProperty("name", a.firstName + " " + a.lastName);
        o.addProperty("responseCode", "1");
        o.addProperty("sessionToken", t);
        o.addProperty("status", "Success");
        o.addProperty("tokenExpiryTime", Catalogue.iso(System.currentTimeMillis() + 30 * Catalogue.DAY));
        return ok(o);
    }

    private boolean territoryAllowed(String country) {
        if (country == null) {
            return false;
        }
        for (JsonElement e : cat.settings.getAsJsonArray("operators")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("territories")) {
                if (t.getAsString().equals(country)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Answer register(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "customerPassword");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(400, "Invalid e-mail address");
        }
        if (password == null || password.length() < 6) {
            return error(400, "Password must be at least 6 characters");
        }
        if (accounts.containsKey(email.toLowerCase(Locale.ENGLISH))) {
            return error(409, "An account with this e-mail address already exists");
        }
        if (!territoryAllowed(str(body, "country"))) {
            return error(400, "Sign-up is not available in this territory");
        }
        Account a = new Account();
        int n = 1000 + accounts.size() + 1;
        a.email = email;
        a.password = password;
        a.firstName = str(body, "firstName") == null ? "" : str(body, "firstName");
        a.lastName = "";
        a.country = str(body, "country");
        a.dateOfBirth = null;
        a.channelPartnerID = accounts.values().iterator().next().channelPartnerID;
        a.cpCustomerID = "CUST-" + n;
        a.spAccountID = "SP-" + n;
        a.contactID = "CT-" + n;
        a.registeredAt = System.currentTimeMillis();
        accounts.put(email.toLowerCase(Locale.ENGLISH), a);
        JsonObject o = new JsonObject();
        o.addProperty("message", "Success");
        o.addProperty("responseCode", "1");
        o.addProperty("sessionToken", newSession(a, serial(body)));
        o.addProperty("channelPartnerID", a.channelPartnerID);
        o.addProperty("cpCustomerID", a.cpCustomerID);
        o.addProperty("spAccountID", a.spAccountID);
        return ok(o);
    }

    /** Password or PIN reset: the mail goes into mails() with a one-time link. */
    private Answer mail(JsonObject body, String subject, String page) {
        String email = str(body, "email");
        Account a = email == null ? null : accounts.get(email.toLowerCase(Locale.ENGLISH));
        if (a == null) {
            return error(404, "No account found with this e-mail address");
        }
        JsonObject m = new JsonObject();
        m.addProperty("to", a.email);
        m.addProperty("subject", subject);
        m.addProperty("link", base + page + "?token=" + token(16));
        m.addProperty("sentAt", Catalogue.iso(System.currentTimeMillis()));
        mails.add(m);
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("message", "An e-mail has been sent to " + a.email);
        return ok(o);
    }

    private JsonObject profileBean(Account a) {
        JsonObject op = operator(a.channelPartnerID);
        JsonObject contact = new JsonObject();
        contact.addProperty("contactID", a.contactID);
        contact.addProperty("isPrimaryContact", "true");
        contact.addProperty("firstName", a.firstName);
        contact.addProperty("lastName", a.lastName);
        contact.addProperty("email", a.email);
        contact.addProperty("isPasswordExists", "true");
        contact.addProperty("pin", "");
        contact.addProperty("parentalControl", String.valueOf(a.parentalControl));
        contact.addProperty("userName", a.email);
        contact.addProperty("emailIsVerified", "true");
        contact.addProperty("language", "en");
        contact.addProperty("isAdultFlag", "false");
        contact.addProperty("dateOfBirth", a.dateOfBirth);
        contact.addProperty("alertNotificationPush", "false");
        contact.addProperty("alertNotificationEmail", "false");
        contact.addProperty("allowTracking", "false");
        contact.addProperty("main", "true");
        JsonObject data = new JsonObject();
        data.addProperty("accountStatus", a.accountStatus);
        data.addProperty("subscriptionStatus", String.valueOf(a.subscriptionActive));
        data.add("promotion", JsonNull.INSTANCE);
        data.addProperty("subscriptionExpDateTime", a.subscriptionActive ? a.subscriptionStart + 30 * Catalogue.DAY : 0);
        data.addProperty("paymentMethod", a.subscriptionActive ? "Card" : "");
        data.addProperty("downloadCount", "0");
        data.addProperty("validityTill", a.subscriptionActive ? a.subscriptionStart + 30 * Catalogue.DAY : 0);
        JsonObject o = new JsonObject();
        o.addProperty("accountRegistrationDate", String.valueOf(a.registeredAt));
        o.addProperty("channelPartnerID", a.channelPartnerID);
        o.addProperty("concurrentPlayLimit", limit("concurrentPlay"));
        o.addProperty("country", a.country);
        o.addProperty("cpCustomerID", a.cpCustomerID);
        o.addProperty("forceParentalControl", op != null && op.get("forceParentalControl").getAsBoolean());
        o.addProperty("isMobileVerified", "false");
        o.addProperty("isProfileComplete", "true");
        o.addProperty("lastLoginTime", Catalogue.iso(a.lastLoginAt));
        o.addProperty("message", "Success");
        o.addProperty("responseCode", "1");
        o.addProperty("verificationStatus", "Verified");
        o.addProperty("spAccountID", a.spAccountID);
        o.add("contactMessage", contact);
        o.add("accountData", data);
        o.addProperty("operatorName", op == null ? "" : str(op, "name"));
        return o;
    }

    private Answer profile(Map<String, String> q) {
        Session s = session(q.get("sessionToken"));
        return s == null ? noSession(q.get("sessionToken")) : ok(profileBean(s.account));
    }

    private Answer accountInfo(Map<String, String> q) {
        Session s = session(q.get("sessionToken"));
        if (s == null) {
            return noSession(q.get("sessionToken"));
        }
        Account a = s.account;
        JsonObject o = new JsonObject();
        o.addProperty("accountStatus", a.accountStatus);
        o.add("carrier", JsonNull.INSTANCE);
        o.addProperty("customerFirstName", a.firstName);
        o.addProperty("customerLastName", a.lastName);
        o.addProperty("downloadCount", 0);
        o.addProperty("downloadLimit", 0);
        o.add("freeTrialStartDate", JsonNull.INSTANCE);
        o.addProperty("hasActivationCode", false);
        o.addProperty("isUserFreeTrial", false);
        o.addProperty("message", "Success");
        o.add("nextBillingDateTime", a.subscriptionActive ? GSON.toJsonTree(a.subscriptionStart + 30 * Catalogue.DAY) : JsonNull.INSTANCE);
        o.addProperty("numDeviceRegistered", a.devices.size());
        o.addProperty("responseCode", "1");
        o.addProperty("subscribedProductCodes", a.subscriptionActive ? "BASIC" : "");
        o.add("subscriptionExpDateTime", a.subscriptionActive ? GSON.toJsonTree(a.subscriptionStart + 30 * Catalogue.DAY) : JsonNull.INSTANCE);
        o.addProperty("subscriptionStatus", a.subscriptionActive);
        o.addProperty("tvodDownloadCount", "0");
        o.add("tvodDownloadLimit", JsonNull.INSTANCE);
        return ok(o);
    }

    private Answer subscription(Map<String, String> q) {
        Session s = session(q.get("sessionToken"));
        if (s == null) {
            return noSession(q.get("sessionToken"));
        }
        Account a = s.account;
        JsonArray services = new JsonArray();
        if (a.subscriptionActive) {
            JsonObject sv = new JsonObject();
            sv.addProperty("serviceID", "SVC-BASIC");
            sv.addProperty("serviceName", "Basic");
            sv.addProperty("displayName", "Basic monthly plan");
            sv.addProperty("description", "All films, series and live channels");
            sv.addProperty("status", "Active");
            sv.addProperty("productCategory", "SVOD");
            sv.addProperty("isContent", false);
            sv.addProperty("isRenewal", true);
            sv.addProperty("isInFreeTrail", false);
            sv.addProperty("retailPrice", 9.9);
            sv.addProperty("currencyCode", "SGD");
            sv.addProperty("validityDuration", 30);
            sv.addProperty("validityPeriod", "Monthly");
            sv.addProperty("validityTill", a.subscriptionStart + 30 * Catalogue.DAY);
            sv.addProperty("startDate", a.subscriptionStart);
            sv.addProperty("startDateInMillis", a.subscriptionStart);
            sv.addProperty("paymentMethod", "Card");
            sv.addProperty("orderID", "ORD-" + a.spAccountID);
            sv.add("promotions", new JsonArray());
            sv.add("localeDescription", new JsonArray());
            services.add(sv);
        }
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("message", a.subscriptionActive ? "Active subscription" : "No active subscription");
        o.add("AccountServiceMessage", services);
        return ok(o);
    }

    private Answer removeDevice(JsonObject body) {
        String t = str(body, "sessionToken");
        Session s = session(t);
        if (s == null) {
            return noSession(t);
        }
        String serialNo = str(body, "serialNo") != null ? str(body, "serialNo") : s.serialNo;
        s.account.devices.remove(serialNo);
        sessions.remove(t);
        sessions.values().removeIf(x -> x.account == s.account && serialNo != null && serialNo.equals(x.serialNo));
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("message", "Device removed");
        return ok(o);
    }

    private boolean expired(Activation a) {
        return System.currentTimeMillis() - a.createdAt > ACTIVATION_MINUTES * 60 * 1000;
    }

    /**
     * The device's pending code (a new one when it has none, or its last one expired or was used); once a
     * second device has confirmed the code, the answer carries a new session for that account instead.
     */
    private Answer deviceActivationCode(JsonObject body) {
        String serialNo = serial(body) != null ? serial(body) : "unknown-device";
        Activation pending = null;
        for (Activation a : activations.values()) {
            if (a.serialNo.equals(serialNo) && !a.redeemed && !expired(a)) {
                pending = a;
            }
        }
        if (pending == null) {
            String code;
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                }
                code = sb.toString();
            } while (activations.containsKey(code));
            pending = new Activation(code, serialNo, System.currentTimeMillis());
            activations.put(code, pending);
            lastActivationCode = code;
        }
        JsonObject o = new JsonObject();
        o.addProperty("activationCode", pending.code);
        o.addProperty("activationUrl", base + "/activate?code=" + pending.code);
        if (pending.confirmedBy != null) {
            pending.redeemed = true;
            o.addProperty("sessionToken", newSession(pending.confirmedBy, serialNo));
            o.addProperty("channelPartnerID", pending.confirmedBy.channelPartnerID);
        } else {
            o.addProperty("sessionToken", "");
            o.addProperty("channelPartnerID", "");
        }
        return ok(o);
    }

    /** The second device's step over HTTP: {code, email, password}. */
    private Answer activateFromSecondDevice(JsonObject body) {
        String email = str(body, "email");
        Account a = email == null ? null : accounts.get(email.toLowerCase(Locale.ENGLISH));
        if (a == null || !a.password.equals(str(body, "password"))) {
            return error(401, "Wrong Username or Password");
        }
        if (!confirm(str(body, "code"), a)) {
            return error(400, "Unknown or expired activation code");
        }
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("message", "Device activated");
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------------
    // Operators

    private OperatorJwt jwt(JsonObject body) {
        OperatorJwt j = operatorJwts.get(str(body, "operatorJWT"));
        return j != null && j.operatorId.equals(str(body, "channelPartnerID")) ? j : null;
    }

    private Account customer(String cpCustomerID) {
        for (Account a : accounts.values()) {
            if (a.cpCustomerID.equals(cpCustomerID)) {
                return a;
            }
        }
        return null;
    }

    private Answer validateOperatorJwt(JsonObject body) {
        OperatorJwt j = jwt(body);
        if (j == null) {
            return error(401, "Invalid operator token");
        }
        Account a = customer(j.cpCustomerID);
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("status", "Success");
        o.addProperty("message", "Success");
        o.addProperty("channelPartnerID", j.operatorId);
        o.addProperty("cpCustomerID", j.cpCustomerID);
        o.addProperty("accountID", a == null ? "" : a.spAccountID);
        o.addProperty("email", a == null ? "" : a.email);
        o.addProperty("contactUserName", a == null ? "" : a.email);
        o.addProperty("name", a == null ? "" : a.firstName + " " + a.lastName);
        o.addProperty("isProfileComplete", String.valueOf(a != null));
        o.addProperty("subscription", j.subscribed);
        return ok(o);
    }

    private Answer authenticateForOperator(JsonObject body) {
        OperatorJwt j = jwt(body);
        Account a = j == null ? null : customer(str(body, "cpCustomerID") != null ? str(body, "cpCustomerID") : j.cpCustomerID);
        if (a == null || !a.cpCustomerID.equals(j.cpCustomerID)) {
            JsonObject failure = new JsonObject();
            failure.addProperty("errorCode", "401");
            failure.addProperty("errorMessage", "No Accounts Found");
            JsonObject o = new JsonObject();
            o.addProperty("status", "Failure");
            o.addProperty("errorMessage", "No Accounts Found");
            o.addProperty("message", "No Accounts Found");
            o.add("failureMessage", failure);
            return json(401, o);
        }
        a.linkedOperators.add(j.operatorId);
        JsonObject o = new JsonObject();
        o.addProperty("status", "Success");
        o.addProperty("channelPartnerID", a.channelPartnerID);
        o.addProperty("channelPartner", str(operator(a.channelPartnerID), "name"));
        o.addProperty("contactID", a.contactID);
        o.addProperty("name", a.firstName + " " + a.lastName);
        o.addProperty("firstName", a.firstName);
        o.addProperty("lastName", a.lastName);
        o.addProperty("sessionToken", newSession(a, serial(body)));
        o.addProperty("accountStatus", a.accountStatus);
        o.addProperty("cpCustomerID", a.cpCustomerID);
        o.addProperty("dmaID", "");
        o.addProperty("isPrimaryContact", "true");
        o.addProperty("tokenExpiryTime", Catalogue.iso(System.currentTimeMillis() + 30 * Catalogue.DAY));
        return ok(o);
    }

    /** Links the operator customer of the token to the signed-in account (the subscription flag is not changed). */
    private Answer linkOperatorAccount(JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        OperatorJwt j = jwt(body);
        if (j == null) {
            return error(401, "Invalid operator token");
        }
        s.account.linkedOperators.add(j.operatorId);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("responseCode", "1");
        o.addProperty("message", "Linked to " + j.operatorId);
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------------
    // Parental control

    private JsonObject parentalBean(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("parentalControl", String.valueOf(a.parentalControl));
        o.addProperty("parentalControlLevel", a.level);
        o.addProperty("parentalControlPIN", a.pin);
        return o;
    }

    private Answer parentalControl(Map<String, String> q) {
        Session s = session(q.get("sessionToken"));
        return s == null ? noSession(q.get("sessionToken")) : ok(parentalBean(s.account));
    }

    /** Sets PIN, level and on/off; once a PIN is set, the request's old PIN must match it. */
    private Answer updateParentalControl(JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        Account a = s.account;
        JsonObject o = new JsonObject();
        if (!a.pin.isEmpty() && !a.pin.equals(str(body, "oldParentalControlPin"))) {
            o.addProperty("responseCode", "0");
            o.addProperty("message", "Invalid Parental Control PIN");
            return ok(o);
        }
        String pin = str(body, "newParentalControlPin");
        if (pin != null && !pin.matches("\\d{4}")) {
            o.addProperty("responseCode", "0");
            o.addProperty("message", "The PIN must be four digits");
            return ok(o);
        }
        String level = str(body, "parentalControlLevel");
        if (level != null) {
            boolean known = false;
            for (JsonElement e : cat.settings.getAsJsonArray("classifications")) {
                known |= level.equalsIgnoreCase(str(e.getAsJsonObject(), "label"));
            }
            if (!known) {
                o.addProperty("responseCode", "0");
                o.addProperty("message", "Unknown parental control level");
                return ok(o);
            }
            a.level = level;
        }
        if (pin != null) {
            a.pin = pin;
        }
        if (str(body, "parentalControl") != null) {
            a.parentalControl = Boolean.parseBoolean(str(body, "parentalControl"));
        }
        o.addProperty("responseCode", "1");
        o.addProperty("message", "Parental control updated");
        return ok(o);
    }

    private Answer validatePin(JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        if (s.account.pin.isEmpty() || !s.account.pin.equals(str(body, "parentalControlPin"))) {
            return error(400, "Invalid Parental Control PIN");
        }
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------------
    // Ratings, watch list, continue watching

    private Answer ratings(Map<String, String> q) {
        if (cat.get(q.get("contentId")) == null) {
            return error(404, "Content not found");
        }
        Session s = session(q.get("sessionToken"));
        return ok(ratingData(q.get("contentId"), s == null ? null : s.account));
    }

    /** A rating from 0 to 10 (the app halves it into stars); a second rating replaces the first. */
    private Answer createRating(JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        JsonObject o = new JsonObject();
        float rating;
        try {
            rating = Float.parseFloat(str(body, "rating"));
        } catch (RuntimeException e) {
            rating = -1;
        }
        if (cat.get(str(body, "contentId")) == null || rating < 0 || rating > 10) {
            o.addProperty("responseCode", "0");
            o.addProperty("message", "Invalid rating");
            return ok(o);
        }
        s.account.ratings.put(str(body, "contentId"), rating);
        o.addProperty("responseCode", "1");
        o.addProperty("message", "Thanks for rating");
        o.addProperty("rating", rating);
        return ok(o);
    }

    private JsonObject watchListView(JsonObject w, Account a) {
        JsonObject v = w.deepCopy();
        v.add("media", view(cat.get(str(w, "contentId")), a));
        return v;
    }

    private Answer watchLists(Map<String, String> q) {
        Session s = session(q.get("sessionToken"));
        if (s == null) {
            return noSession(q.get("sessionToken"));
        }
        JsonArray results = new JsonArray();
        for (JsonObject w : s.account.watchList.values()) {
            if ("active".equals(str(w, "status"))) {
                results.add(watchListView(w, s.account));
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("total", String.valueOf(results.size()));
        return ok(o);
    }

    private Answer addWatchList(JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        String contentId = str(body, "contentId");
        JsonObject c = cat.get(contentId);
        if (c == null) {
            return error(404, "Content not found");
        }
        for (JsonObject w : s.account.watchList.values()) {
            if (contentId.equals(str(w, "contentId")) && "active".equals(str(w, "status"))) {
                return ok(watchListView(w, s.account));
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("_id", nextId("wl"));
        w.addProperty("contentId", contentId);
        w.addProperty("contentType", str(body, "contentType") != null ? str(body, "contentType") : Catalogue.typeToApi(str(c, "contentType")));
        w.addProperty("status", "active");
        w.addProperty("lang", str(body, "lang"));
        w.addProperty("multiProfileId", "0");
        w.addProperty("channelPartnerID", s.account.channelPartnerID);
        s.account.watchList.put(str(w, "_id"), w);
        return ok(watchListView(w, s.account));
    }

    private Answer updateWatchList(String id, JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        JsonObject w = s.account.watchList.get(id);
        if (w == null) {
            return error(404, "Watch list entry not found");
        }
        String status = str(body, "status");
        if (!"active".equals(status) && !"inactive".equals(status)) {
            return error(400, "Status must be active or inactive");
        }
        w.addProperty("status", status);
        return ok(new JsonObject());
    }

    private JsonObject continueWatchView(JsonObject item, Account a) {
        JsonObject v = item.deepCopy();
        JsonObject c = cat.get(str(item, "contentId"));
        v.addProperty("contentDuration", str(c, "duration"));
        v.addProperty("duration", str(c, "duration"));
        v.add("media", view(c, a));
        return v;
    }

    /** The account's entries (one a movie, one a series with its latest episode); contentId narrows to that title. */
    private Answer continueWatchList(Map<String, String> q) {
        Session s = session(q.get("sessionToken"));
        if (s == null) {
            return noSession(q.get("sessionToken"));
        }
        String contentId = q.get("contentId");
        JsonArray results = new JsonArray();
        for (JsonObject item : s.account.continueWatch.values()) {
            if (contentId == null || contentId.isEmpty() || contentId.equals(str(item, "contentId")) || contentId.equals(str(item, "tvseriesId"))) {
                results.add(continueWatchView(item, s.account));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", results.size());
        o.add("results", results);
        return ok(o);
    }

    /** Saves the position; "complete" drops a movie and moves a series on to its next episode at 00:00:00. */
    private Answer saveContinueWatch(JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        JsonObject c = cat.get(str(body, "contentId"));
        if (c == null) {
            return error(404, "Content not found");
        }
        String resume = str(body, "resumeTime");
        if (resume == null || !resume.matches("\\d+:\\d{2}:\\d{2}")) {
            return error(400, "resumeTime must be HH:mm:ss");
        }
        String seriesId = str(c, "tvseriesId");
        String key = seriesId != null ? seriesId : str(c, "contentId");
        JsonObject old = s.account.continueWatch.remove(key);
        String nowIso = Catalogue.iso(System.currentTimeMillis());
        boolean newEpisode = false;
        if ("complete".equalsIgnoreCase(str(body, "watchStatus"))) {
            JsonObject next = "episode".equals(str(c, "contentType")) ? cat.nextEpisode(c) : null;
            if (next == null) {
                JsonObject o = new JsonObject();
                o.addProperty("code", 200);
                return ok(o);
            }
            c = next;
            resume = "00:00:00";
            newEpisode = true;
        }
        JsonObject item = new JsonObject();
        item.addProperty("_id", old != null ? str(old, "_id") : nextId("cw"));
        item.addProperty("multiProfileId", "0");
        item.addProperty("contentId", str(c, "contentId"));
        item.addProperty("contentType", Catalogue.typeToApi(str(c, "contentType")));
        if (seriesId != null) {
            item.addProperty("tvseriesId", seriesId);
        }
        item.addProperty("resumeTime", resume);
        item.addProperty("watchStatus", newEpisode ? "progress" : str(body, "watchStatus"));
        item.addProperty("createdAt", old != null ? str(old, "createdAt") : nowIso);
        item.addProperty("updatedAt", nowIso);
        item.addProperty("newEpisode", newEpisode);
        item.addProperty("isHide", false);
        s.account.continueWatch.put(key, item);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        return ok(o);
    }

    private Answer hideContinueWatch(String id, JsonObject body) {
        Session s = session(str(body, "sessionToken"));
        if (s == null) {
            return noSession(str(body, "sessionToken"));
        }
        int hidden = 0;
        for (JsonObject item : s.account.continueWatch.values()) {
            if (id.equals(str(item, "contentId")) || id.equals(str(item, "tvseriesId")) || id.equals(str(item, "_id"))) {
                item.addProperty("isHide", true);
                hidden++;
            }
        }
        if (hidden == 0) {
            return error(404, "Not in continue watching");
        }
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("hidden", hidden);
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------------
    // Report collector and log upload

    /** The report collector: search and speed-test reports (they carry reportType) and the playback SDK's reports. */
    private Answer report(JsonObject body, byte[] raw) {
        JsonObject r = body != null ? body.deepCopy() : new JsonObject();
        if (body == null) {
            r.addProperty("raw", new String(raw, StandardCharsets.UTF_8));
        }
        String kind = str(r, "reportType") != null ? str(r, "reportType") : "playback";
        r.addProperty("_id", nextId("rep"));
        r.addProperty("kind", kind);
        reports.add(r);
        if ("playback".equals(kind)) {
            return text(200, "text/plain; charset=utf-8", "OK " + str(r, "_id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", "created");
        o.addProperty("_id", str(r, "_id"));
        return ok(o);
    }

    private Answer upload(byte[] raw, String contentType) {
        if (contentType == null || !contentType.startsWith("multipart/")) {
            return error(400, "multipart body required");
        }
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(raw, StandardCharsets.ISO_8859_1));
        JsonObject u = new JsonObject();
        u.addProperty("file", m.find() ? m.group(1) : "");
        u.addProperty("bytes", raw.length);
        u.addProperty("receivedAt", Catalogue.iso(System.currentTimeMillis()));
        uploads.add(u);
        return text(200, "text/plain; charset=utf-8", "uploaded " + str(u, "file"));
    }
}
