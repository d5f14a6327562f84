// A stand-in for the app's PHP backend, for tests and the start command; not the real server.
// It answers only the endpoints the app calls, from in-memory state seeded by stubs/backend/seed.json.
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm"), AMPM = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH),
            DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final List<String> JSON_ENDPOINTS = List.of("login.php", "forgot.php", "dashboards.php", "dashboard.php", "gamess.php",
            "games.php", "games_gali.php", "payment.php", "filterss.php", "update-profile.php");
    static final List<String> FIELDS = List.of("opendigit", "closedigit", "openpanna", "closepanna");
    static final List<String> PROFILE = List.of("gpay", "phonepay", "paytm", "bankname", "accountno", "ifsc", "branch", "name", "email");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JsonObject seed, user, profile, limits = new JsonObject(), markets = new JsonObject();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, List<JsonObject>> requests = new HashMap<>();
    private final List<JsonObject> bids = new ArrayList<>(), ledger = new ArrayList<>();
    private final Random random = new SecureRandom();
    private String password, otp;
    private int wallet;

    private Backend(int port) throws IOException {
        seed = JsonParser.parseString(Files.readString(Path.of("stubs/backend/seed.json"), UTF_8)).getAsJsonObject();
        user = seed.getAsJsonObject("user");
        profile = seed.getAsJsonObject("profile").deepCopy();
        password = s(user, "password");
        LocalDateTime start = LocalDateTime.now();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("limits").entrySet())
            limits.addProperty(e.getKey(), e.getKey().matches("wot|wct") ? at(start, e.getValue().getAsInt()).format(HM) : e.getValue().getAsString());
        for (Map.Entry<String, JsonElement> list : seed.getAsJsonObject("markets").entrySet()) {
            JsonArray out = new JsonArray();
            for (JsonElement el : list.getValue().getAsJsonArray()) {
                JsonObject in = el.getAsJsonObject();
                LocalTime open = at(start, in.get("open").getAsInt()), close = at(start, in.get("close").getAsInt());
                JsonObject m = obj("game_name", s(in, "game_name"), "game_name_hindi", s(in, "game_name_hindi"), "market_status", s(in, "market_status"),
                        "result", s(in, "result"), "open_time", open.format(HM), "close_time", close.format(HM), "time1", open.format(AMPM),
                        "time2", close.format(AMPM), "time", open.format(AMPM) + " - " + close.format(AMPM));
                m.add("chart", new JsonArray());
                out.add(m);
            }
            markets.add(list.getKey(), out);
        }
        // replay the seeded history so that it ends at the seeded wallet
        JsonArray history = seed.getAsJsonArray("history");
        wallet = user.get("wallet").getAsInt();
        for (JsonElement e : history) wallet -= e.getAsJsonObject().get("amount").getAsInt() * (credit(s(e.getAsJsonObject(), "mode")) ? 1 : -1);
        for (JsonElement e : history) {
            JsonObject h = e.getAsJsonObject();
            String mode = s(h, "mode");
            addLedger(mode, h.get("amount").getAsInt(), s(h, "remark"), "success", start.minusDays(h.get("days_ago").getAsInt()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts on 127.0.0.1 with an ephemeral port, seeded from stubs/backend/seed.json (relative to the working directory). */
    public static Backend start() throws IOException { return new Backend(0); }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** Starts it (port from args[0], else ephemeral) for a person, printing the login and url(); it runs until the JVM is stopped. */
    public static void main(String[] args) {
        try {
            Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0);
            System.out.println("stub: user " + b.mobile() + " password " + b.password());
            System.out.println(b.url());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized String mobile() { return s(user, "mobile"); }
    public synchronized String password() { return password; }
    public synchronized int wallet() { return wallet; }
    public synchronized String lastOtp() { return otp; }
    public synchronized List<JsonObject> requests(String endpoint) { return copy(requests.getOrDefault(endpoint, List.of())); }
    public synchronized List<JsonObject> bids() { return copy(bids); }
    public synchronized JsonObject profile() { return profile.deepCopy(); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", ""), method = ex.getRequestMethod(), type = "application/json; charset=utf-8", out;
        System.out.println("stub: " + method + " " + path);
        int code = 200;
        try {
            if (path.equals("pay/index.php")) {
                JsonObject q = query(ex.getRequestURI().getRawQuery());
                synchronized (this) { requests.computeIfAbsent(path, k -> new ArrayList<>()).add(q); }
                type = "text/html; charset=utf-8";
                out = "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width, initial-scale=1'><title>Payment</title></head>"
                        + "<body style='font-family:sans-serif;text-align:center;padding:2em'><h2>No payment was made</h2>"
                        + "<p>Payments go through a billing service that this test server does not have. Your wallet was not credited with "
                        + s(q, "amount").replaceAll("[^0-9]", "") + " points.</p>"
                        + "<button onclick='AndroidInterface.closeWebView()'>Back to the app</button></body></html>";
            } else if (!JSON_ENDPOINTS.contains(path)) {
                code = 404;
                out = msg(false, "Not found: " + path).toString();
            } else if (!method.equals("POST")) {
                code = 405;
                out = msg(false, "Use POST").toString();
            } else {
                JsonElement body;
                try { body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)); }
                catch (JsonParseException e) { body = JsonNull.INSTANCE; }
                if (!body.isJsonObject()) {
                    code = 400;
                    out = msg(false, "Expected a JSON object").toString();
                } else synchronized (this) {
                    requests.computeIfAbsent(path, k -> new ArrayList<>()).add(body.getAsJsonObject().deepCopy());
                    out = answer(path, body.getAsJsonObject()).toString();
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            out = msg(false, "Server error: " + e).toString();
        }
        byte[] bytes = out.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private JsonObject answer(String path, JsonObject b) {
        switch (path) {
            case "login.php": return login(b);
            case "forgot.php": return forgot(b);
            case "dashboards.php": return msg(true, "OK");
        }
        String who = s(b, "mobile").isEmpty() ? s(b, "username") : s(b, "mobile");
        if (!tokens.contains(s(b, "token")) || !(who.isEmpty() || who.equals(mobile()))) return msg(false, "Session expired, please login again");
        switch (path) {
            case "dashboard.php": return dashboard(s(b, "mode"));
            case "payment.php": return payment(b);
            case "filterss.php": return filter(b);
            case "update-profile.php": return updateProfile(b);
            default: return bid(path, b);
        }
    }

    private JsonObject login(JsonObject b) {
        if (!s(b, "mobile").trim().equals(mobile()) || !s(b, "password").equals(password)) return msg(false, "Invalid mobile number or password");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.add(token);
        JsonObject r = msg(true, "Login successful");
        r.addProperty("token", token);
        r.addProperty("mpin", s(user, "mpin"));
        r.addProperty("account", s(user, "account"));
        for (String k : List.of("gpay", "phonepay", "paytm", "bankname", "accountno", "ifsc", "branch")) r.addProperty(k, s(profile, k));
        return r;
    }

    private JsonObject forgot(JsonObject b) {
        if (!s(b, "mobile").trim().equals(mobile())) return msg(false, "Mobile number is not registered");
        if (s(b, "otp").isEmpty()) {
            otp = String.format("%04d", random.nextInt(10000));
            System.out.println("stub: SMS to " + mobile() + ": your verification code is " + otp);
            return msg(true, "Verification code sent to " + mobile());
        }
        if (otp == null || !s(b, "otp").equals(otp)) return msg(false, "Wrong verification code");
        if (s(b, "password").isEmpty()) return msg(false, "Fill new password");
        password = s(b, "password");
        otp = null;
        return msg(true, "Password changed, please login");
    }

    private JsonObject dashboard(String mode) {
        JsonObject r = msg(true, "OK");
        if (mode.equals("Galidisswar")) {
            r.add("game", markets.get("game2").deepCopy());
            return r;
        }
        if (!mode.isEmpty()) return msg(false, "Unknown mode " + mode);
        for (String list : markets.keySet()) r.add(list, markets.get(list).deepCopy());
        JsonArray data = new JsonArray();
        data.add(limits.deepCopy());
        r.add("data", data);
        r.addProperty("wallet", String.valueOf(wallet));
        r.addProperty("name", s(user, "name"));
        r.addProperty("usercall", mobile());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    // gamess.php, games.php and games_gali.php (NewGameFinal: Gali Desawar markets);
    // the market's list makes the bid a bid (main), sbid (starline) or gbid (Gali Desawar)
    private JsonObject bid(String path, JsonObject b) {
        boolean gali = path.equals("games_gali.php");
        String market = s(b, "game"), gtype = s(b, "gtype"), timetype = s(b, "timetype"), list = null;
        JsonObject m = null;
        for (String l : markets.keySet())
            for (JsonElement e : markets.getAsJsonArray(l))
                if (s(e.getAsJsonObject(), "game_name").equals(market)) { m = e.getAsJsonObject(); list = l; }
        if (m == null) return msg(false, "Unknown market " + market);
        if (s(m, "market_status").equals("0")) return msg(false, market + " is closed today");
        String kind = list.equals("game2") ? "gbid" : list.equals("game3") ? "sbid" : "bid";
        String[] amounts = s(b, "amount").split(",");
        List<String[]> items = new ArrayList<>(); // field, number, amount
        int total = 0;
        if (!gali && gtype.matches("[67]")) { // sangam: one bid a row, the open digit (6) or panna (7) with the close panna
            String[] open = s(b, gtype.equals("6") ? "opendigit" : "openpanna").split(","), close = s(b, "closepanna").split(",");
            if (open.length != close.length || open.length != amounts.length) return msg(false, "Open and close numbers do not pair up");
            for (int i = 0; i < open.length; i++) {
                String n = open[i].trim() + "-" + close[i].trim();
                int amount = parse(amounts[i]);
                if (!n.matches("\\d+-\\d+") || amount <= 0) return msg(false, "Invalid bid " + n);
                total += amount;
                items.add(new String[]{"sangam", n, String.valueOf(amount)});
            }
        } else for (String field : FIELDS) {
            if (s(b, field).isEmpty()) continue;
            String[] numbers = s(b, field).split(",");
            for (int i = 0; i < numbers.length; i++) {
                String n = numbers[i].trim(), a;
                int dash = n.lastIndexOf('-');
                if (dash >= 0) { a = n.substring(dash + 1); n = n.substring(0, dash); } // "number-amount"
                else if (amounts.length == numbers.length) a = amounts[i];
                else if (amounts.length == 1) a = amounts[0];             // one amount for each number
                else return msg(false, "Numbers and amounts do not match");
                int amount = parse(a);
                if (!n.matches("\\d+") || amount <= 0) return msg(false, "Invalid bid " + numbers[i]);
                total += amount;
                items.add(new String[]{field, n, String.valueOf(amount)});
            }
        }
        if (items.isEmpty()) return msg(false, "No numbers to bid on");
        if (total > wallet) return msg(false, "Insufficient wallet balance: " + wallet + " points, bid total " + total);
        int before = wallet;
        LocalDateTime now = LocalDateTime.now();
        addLedger(kind, total, "Bid " + market + " (" + items.size() + " number" + (items.size() > 1 ? "s)" : ")"), "success", now);
        String session = timetype.equalsIgnoreCase("open") ? "Open" : timetype.equalsIgnoreCase("close") ? "Close" : "";
        for (String[] it : items) {
            JsonElement label = gali ? seed.getAsJsonObject("gali_games").get(gtype + " " + it[0]) : seed.getAsJsonObject("games").get(gtype);
            String name = label == null ? "Game " + gtype : label.getAsString();
            JsonObject bid = obj("endpoint", path, "mode", kind, "game", market, "market", market, "gtype", gtype, "game_name", name,
                    "timetype", timetype, "session", session, "field", it[0], "number", it[1],
                    "remark", market + " - " + name + " - " + it[1] + (session.isEmpty() ? "" : " - " + session), "status", "pending",
                    "type", "paid", "date", now.format(DAY), "time", now.format(AMPM), "bamount", "" + before, "aamount", "" + wallet);
            bid.addProperty("amount", Integer.parseInt(it[2]));
            bids.add(bid);
        }
        return msg(true, "Bid placed on " + items.size() + " number(s) for " + total + " points");
    }

    private JsonObject payment(JsonObject b) {
        String type = s(b, "type");
        if (type.equals("withdraw")) {
            int amount = parse(s(b, "amount"));
            if (amount <= 0) return msg(false, "Invalid amount");
            if (amount > wallet) return msg(false, "Insufficient wallet balance: " + wallet + " points");
            String via = s(b, "tid");
            addLedger("withdraw", amount, "Withdraw request" + (via.isEmpty() ? "" : " (" + via + ")"), "pending", LocalDateTime.now());
            return msg(true, "Withdraw request of " + amount + " points submitted");
        }
        if (!type.isEmpty()) return msg(false, "Unknown request type " + type);
        String mode = s(b, "mode"); // "" (passbook) or absent (WithdrawStatement): the whole wallet history
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : ledger) if (mode.isEmpty() || mode.equals(s(row, "mode"))) rows.add(0, row);
        return rows(rows);
    }

    private JsonObject filter(JsonObject b) {
        String mode = s(b, "mode"), typef = s(b, "typef"), statusf = s(b, "statusf"), gamef = s(b, "gamef");
        if (!List.of("bid", "sbid", "gbid").contains(mode)) return payment(obj("mode", mode)); // not a bid list: wallet history
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bid : bids)
            if (mode.equals(s(bid, "mode")) && (typef.isEmpty() || typef.equalsIgnoreCase(s(bid, "session")))
                    && (statusf.isEmpty() || statusf.equalsIgnoreCase(s(bid, "status"))) && (gamef.isEmpty() || gamef.equals(s(bid, "game"))))
                rows.add(0, bid);
        return rows(rows);
    }

    private JsonObject updateProfile(JsonObject b) {
        int saved = 0;
        for (String k : PROFILE) if (!s(b, k).isEmpty()) { profile.addProperty(k, s(b, k)); saved++; }
        return saved == 0 ? msg(false, "Nothing to update") : msg(true, "Details updated");
    }

    private void addLedger(String mode, int amount, String remark, String status, LocalDateTime when) {
        int before = wallet;
        wallet += credit(mode) ? amount : -amount;
        ledger.add(obj("amount", "" + amount, "remark", remark, "date", when.format(DAY), "time", when.format(AMPM),
                "type", credit(mode) ? "received" : "paid", "status", status, "mode", mode, "bamount", "" + before, "aamount", "" + wallet));
    }

    private static boolean credit(String mode) { return List.of("deposit", "winning", "gwinning").contains(mode); }

    private static JsonObject rows(List<JsonObject> rows) {
        JsonObject r = msg(true, rows.isEmpty() ? "No Data Found" : rows.size() + " records");
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) data.add(row.deepCopy());
        r.add("data", data);
        return r;
    }

    private static JsonObject msg(boolean status, String message) {
        JsonObject r = obj("message", message);
        r.addProperty("status", status);
        return r;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int parse(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    /** The time of day offset minutes from start, kept within that day (00:00..23:59). */
    private static LocalTime at(LocalDateTime start, int offset) {
        int t = Math.max(0, Math.min(24 * 60 - 1, start.getHour() * 60 + start.getMinute() + offset));
        return LocalTime.of(t / 60, t % 60);
    }

    private static JsonObject query(String raw) {
        JsonObject q = new JsonObject();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.addProperty(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return q;
    }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }
}
