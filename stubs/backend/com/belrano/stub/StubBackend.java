/*
 * Stand-in for the app's backend (http://backend.example/api/v1), which can't be had here: a small
 * working server on 127.0.0.1 that answers every endpoint of APIInterface from its seed data
 * (seed.json beside it). Sign-ins, tokens, saved searches, favourites, settings, subscriptions and
 * bids are kept in memory for the server's life. The app reaches it through the JVM's proxy setting
 * (http.proxyHost / http.proxyPort), so the app's URL stays as it is.
 */
package com.belrano.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

public class StubBackend {
    private static final String API = "/api/v1";
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9][0-9 ().-]{6,18}[0-9]");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> bids = new HashMap<>();
    private final Map<String, List<String>> subscriptions = new HashMap<>();
    private int nextSearchId = 1000;
    private HttpServer server;

    /** An answer: the HTTP status and its JSON body. */
    private static final class Reply extends RuntimeException {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    public StubBackend() {
        try (InputStream in = StubBackend.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        reset();
    }

    /** Back to the seed data: every sign-in, token, search, favourite, setting, bid and sign-up made is dropped. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        bids.clear();
        subscriptions.clear();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("login").getAsString(), user.getAsJsonObject().deepCopy());
        }
    }

    /** Starts on the given port of 127.0.0.1, or on a free one when port is 0. */
    public StubBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubBackend stub = new StubBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub backend on 127.0.0.1:" + stub.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            try (InputStream in = StubBackend.class.getResourceAsStream("vehicle.png")) {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
            return;
        }
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = new Reply(200, route(exchange.getRequestMethod(), path.startsWith(API) ? path.substring(API.length()) : path,
                    query(exchange.getRequestURI().getRawQuery()), body, exchange.getRequestHeaders().getFirst("User-token")));
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = new Reply(400, error("Malformed request: " + e.getMessage()));
        }
        send(exchange, reply.status, "application/json", gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private synchronized JsonObject route(String method, String path, Map<String, String> q, String body, String token) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String call = method + " " + parts[0];
        if (call.equals("POST login")) return login(gson.fromJson(body, JsonObject.class));
        // A 401 makes the app sign in again with its stored credentials and replay the call.
        String login = token == null ? null : tokens.get(token);
        if (login == null) throw new Reply(401, error("Invalid or expired token"));
        JsonObject user = users.get(login);
        String id = parts.length > 1 ? parts[1] : null;
        switch (call) {
            case "GET searches": return with("searches", user.get("searches"));
            case "POST searches": return saveSearch(user, gson.fromJson(body, JsonObject.class), true);
            case "PUT searches": return saveSearch(user, gson.fromJson(body, JsonObject.class), false);
            case "DELETE searches": return deleteSearch(user, Integer.parseInt(id));
            case "GET locations":
                if (id == null) return with("locations", map(seed.getAsJsonArray("locations"), l -> ref(l, "name")));
                return parts[2].equals("dates") ? with("auctions", location(Integer.parseInt(id)).get("dates"))
                        : lanes(Map.of("location_id", id));
            case "GET lanes": return lanes(q);
            case "GET vehicles":
                if (id != null) return with("vehicle", vehicleJson(login, vehicleByVin(id)));
                return with("vehicles", map(matching(q), v -> vehicleJson(login, v)));
            case "GET favorites": return favorites(login, user);
            case "PUT favorites": return addFavorite(user, gson.fromJson(body, String.class));
            case "DELETE favorites": return removeFavorite(user, id);
            case "GET settings": return with("settings", user.get("settings"));
            case "PUT settings":
                user.add("settings", gson.fromJson(body, JsonObject.class).getAsJsonObject("settings"));
                return with("settings", user.get("settings"));
            case "GET proxyaccts": return with("proxyaccts", user.get("proxyaccts"));
            case "POST proxybid": return proxyBid(login, user, gson.fromJson(body, JsonObject.class));
            case "POST subscriptions": return subscribe(login, id, q);
            case "GET years": return with("years", years());
            case "GET makes": return with("makes", catalogue(q, "make"));
            case "GET models": return with("models", catalogue(q, "model"));
            case "GET styles": return with("types", catalogue(q, "style"));
            case "GET ymmt": return ymmt();
            case "GET regions": return with("regions", map(seed.getAsJsonArray("regions"), r -> ref(r, "name", "country")));
            case "GET help": return with("help", seed.get("help"));
            case "GET mmr": return "colors".equals(id) ? colors() : mmr(q);
            default: throw new Reply(404, error("No such call: " + method + " " + path));
        }
    }

    private JsonObject login(JsonObject credentials) {
        JsonObject user = credentials == null || !credentials.has("login") ? null : users.get(credentials.get("login").getAsString());
        if (user == null || !credentials.has("password")
                || !user.get("password").getAsString().equals(credentials.get("password").getAsString())) {
            throw new Reply(403, error("Invalid username or password"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("login").getAsString());
        JsonObject auth = new JsonObject();
        auth.addProperty("token", token);
        auth.addProperty("expires", (int) (System.currentTimeMillis() / 1000) + 3600);
        return with("auth", auth);
    }

    // ---- saved searches ----

    private JsonObject saveSearch(JsonObject user, JsonObject search, boolean create) {
        JsonArray searches = user.getAsJsonArray("searches");
        if (search == null || !search.has("location") || search.get("location").isJsonNull()) {
            throw new Reply(400, error("A search needs a location"));
        }
        if (create) {
            search.addProperty("id", nextSearchId++);
            searches.add(search);
        } else {
            searches.set(indexOfSearch(searches, search.has("id") ? search.get("id").getAsInt() : -1), search);
        }
        return with("searches", searches);
    }

    private JsonObject deleteSearch(JsonObject user, int id) {
        JsonArray searches = user.getAsJsonArray("searches");
        searches.remove(indexOfSearch(searches, id));
        return with("searches", searches);
    }

    private static int indexOfSearch(JsonArray searches, int id) {
        for (int i = 0; i < searches.size(); i++) {
            if (searches.get(i).getAsJsonObject().get("id").getAsInt() == id) return i;
        }
        throw new Reply(404, error("No saved search " + id));
    }

    // ---- locations, lanes and vehicles ----

    private JsonObject location(int id) {
        for (JsonElement l : seed.getAsJsonArray("locations")) {
            if (l.getAsJsonObject().get("id").getAsInt() == id) return l.getAsJsonObject();
        }
        throw new Reply(404, error("No location " + id));
    }

    private JsonObject lane(int id) {
        for (JsonElement l : seed.getAsJsonArray("lanes")) {
            if (l.getAsJsonObject().get("id").getAsInt() == id) return l.getAsJsonObject();
        }
        throw new Reply(404, error("No lane " + id));
    }

    private JsonObject vehicleByVin(String vin) {
        for (JsonElement v : seed.getAsJsonArray("vehicles")) {
            if (v.getAsJsonObject().get("vin").getAsString().equalsIgnoreCase(vin)) return v.getAsJsonObject();
        }
        throw new Reply(404, error("No vehicle with VIN " + vin));
    }

    /** The inventory filtered by Search.getQueryMap's parameters; absent ones don't filter. */
    private List<JsonObject> matching(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (equal(q, "location_id", v, "location_id") && equal(q, "date", v, "date") && equal(q, "make_id", v, "make_id")
                    && equal(q, "model_id", v, "model_id") && equal(q, "trim_id", v, "style_id") && equal(q, "sale_id", v, "sale_id")
                    && atLeast(v, "year", q.get("min_year")) && atLeast(q.get("max_year"), v, "year")
                    && atLeast(v, "odo", q.get("min_odo")) && atLeast(q.get("max_odo"), v, "odo")) {
                found.add(v);
            }
        }
        return found;
    }

    private static boolean equal(Map<String, String> q, String param, JsonObject v, String field) {
        return q.get(param) == null || (v.has(field) && q.get(param).equals(v.get(field).getAsString()));
    }

    private static boolean atLeast(JsonObject v, String field, String min) {
        return min == null || v.get(field).getAsInt() >= Integer.parseInt(min);
    }

    private static boolean atLeast(String max, JsonObject v, String field) {
        return max == null || v.get(field).getAsInt() <= Integer.parseInt(max);
    }

    /** The location's lanes, each with its sales and how many vehicles match in each. */
    private JsonObject lanes(Map<String, String> q) {
        List<JsonObject> found = matching(q);
        JsonArray lanes = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("lanes")) {
            JsonObject lane = e.getAsJsonObject();
            if (q.get("location_id") != null && !q.get("location_id").equals(lane.get("location_id").getAsString())) continue;
            JsonObject out = ref(lane, "number", "name", "start_time");
            out.add("laneid", lane.get("id"));
            JsonArray sales = new JsonArray();
            int laneCount = 0;
            for (JsonElement s : lane.getAsJsonArray("sales")) {
                int count = 0;
                for (JsonObject v : found) {
                    if (s.getAsJsonObject().get("id").equals(v.get("sale_id"))) count++;
                }
                JsonObject sale = ref(s, "name");
                sale.add("salename", s.getAsJsonObject().get("name"));
                sale.add("start_time", lane.get("start_time"));
                sale.addProperty("count", count);
                sales.add(sale);
                laneCount += count;
            }
            out.addProperty("count", laneCount);
            out.add("sales", sales);
            lanes.add(out);
        }
        return with("lanes", lanes);
    }

    /** A vehicle as the app's Vehicle model reads it, with this user's favourite flag and last bid. */
    private JsonObject vehicleJson(String login, JsonObject v) {
        JsonObject out = ref(v, "description", "vin", "run", "color", "odo", "engtr", "images", "condition_report_rating", "condition_report_url");
        JsonObject entry = catalogueEntry(v);
        JsonObject year = new JsonObject();
        year.add("id", v.get("year"));
        year.add("year", v.get("year"));
        out.add("year", year);
        out.add("make", entry.get("make"));
        out.add("model", entry.get("model"));
        out.add("type", entry.get("style"));
        if (v.has("lane_id")) {
            JsonObject lane = lane(v.get("lane_id").getAsInt());
            JsonObject laneOut = ref(lane, "name", "start_time");
            laneOut.addProperty("number", lane.get("number").getAsString());
            out.add("lane", laneOut);
        }
        out.add("location", location(v.get("location_id").getAsInt()).get("name"));
        out.add("auctiondate", v.get("date"));
        out.add("is_sold", v.get("sold"));
        out.addProperty("is_favorite", favoriteVins(users.get(login)).contains(v.get("vin").getAsString()));
        JsonObject bid = bids.getOrDefault(login, Map.of()).get(v.get("vin").getAsString());
        if (bid != null) {
            out.addProperty("last_proxy_bid", String.format("%.2f", bid.get("amount").getAsDouble()));
            out.add("last_proxy_acct_id", bid.get("proxy_account_id"));
        }
        return out;
    }

    // ---- favourites ----

    private static List<String> favoriteVins(JsonObject user) {
        List<String> vins = new ArrayList<>();
        if (user.has("favorites")) user.getAsJsonArray("favorites").forEach(f -> vins.add(f.getAsString()));
        return vins;
    }

    private JsonObject favorites(String login, JsonObject user) {
        JsonArray list = new JsonArray();
        for (String vin : favoriteVins(user)) {
            JsonObject vehicle = vehicleByVin(vin);
            JsonObject favorite = new JsonObject();
            favorite.add("id", vehicle.get("id"));
            favorite.add("vehicle", vehicleJson(login, vehicle));
            list.add(favorite);
        }
        return with("favorites", list);
    }

    private JsonObject addFavorite(JsonObject user, String vin) {
        String known = vehicleByVin(vin).get("vin").getAsString();
        if (!user.has("favorites")) user.add("favorites", new JsonArray());
        if (!favoriteVins(user).contains(known)) user.getAsJsonArray("favorites").add(known);
        return new JsonObject();
    }

    private JsonObject removeFavorite(JsonObject user, String vin) {
        List<String> vins = favoriteVins(user);
        if (!vins.remove(vin)) throw new Reply(404, error("Not a favorite: " + vin));
        user.add("favorites", gson.toJsonTree(vins));
        return new JsonObject();
    }

    // ---- bids and subscriptions ----

    private JsonObject proxyBid(String login, JsonObject user, JsonObject bid) {
        JsonObject vehicle = vehicleByVin(bid.get("vin").getAsString());
        if (vehicle.get("sold").getAsBoolean()) throw new Reply(400, error("This vehicle is sold"));
        boolean ownAccount = false;
        for (JsonElement a : user.getAsJsonArray("proxyaccts")) {
            ownAccount |= bid.has("proxy_account_id") && a.getAsJsonObject().get("id").equals(bid.get("proxy_account_id"));
        }
        if (!ownAccount) throw new Reply(400, error("Unknown proxy account"));
        double amount = bid.has("amount") ? bid.get("amount").getAsDouble() : 0;
        if (amount <= 0 || amount % 25 != 0) throw new Reply(400, error("Bids must be a positive multiple of $25.00"));
        bids.computeIfAbsent(login, k -> new HashMap<>()).put(vehicle.get("vin").getAsString(), bid);
        return new JsonObject();
    }

    private JsonObject subscribe(String login, String kind, Map<String, String> q) {
        String value = "mms".equals(kind) ? q.get("phonenumber") : "newsletter".equals(kind) ? q.get("email") : null;
        Pattern pattern = "mms".equals(kind) ? PHONE : EMAIL;
        if (kind == null || value == null || !pattern.matcher(value).matches()) {
            throw new Reply(400, error("Not a valid " + ("mms".equals(kind) ? "phone number" : "e-mail address")));
        }
        subscriptions.computeIfAbsent(login, k -> new ArrayList<>()).add(kind + ":" + value);
        return new JsonObject();
    }

    /** What this user has signed up for, as "mms:number" and "newsletter:address". */
    public synchronized List<String> subscriptions(String login) {
        return new ArrayList<>(subscriptions.getOrDefault(login, List.of()));
    }

    // ---- year / make / model / style catalogue ----

    private JsonArray years() {
        Map<Integer, JsonObject> years = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("catalogue")) {
            int year = e.getAsJsonObject().get("year").getAsInt();
            JsonObject y = new JsonObject();
            y.addProperty("id", year);
            y.addProperty("year", year);
            years.put(year, y);
        }
        List<Integer> sorted = new ArrayList<>(years.keySet());
        sorted.sort((a, b) -> b - a);
        return map(sorted, years::get);
    }

    /** Distinct makes, models or styles of the entries in year_start..year_end, under make_id and model_id when given. */
    private JsonArray catalogue(Map<String, String> q, String level) {
        Map<String, JsonElement> found = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("catalogue")) {
            JsonObject c = e.getAsJsonObject();
            if (atLeast(c, "year", q.get("year_start")) && atLeast(q.get("year_end"), c, "year")
                    && (q.get("make_id") == null || q.get("make_id").equals(id(c, "make")))
                    && (q.get("model_id") == null || q.get("model_id").equals(id(c, "model")))) {
                found.put(id(c, level), c.get(level));
            }
        }
        return gson.toJsonTree(found.values()).getAsJsonArray();
    }

    private JsonObject ymmt() {
        JsonObject out = with("years", years());
        out.add("makes", catalogue(Map.of(), "make"));
        out.add("models", catalogue(Map.of(), "model"));
        out.add("types", catalogue(Map.of(), "style"));
        return out;
    }

    private static String id(JsonObject entry, String level) {
        return entry.getAsJsonObject(level).get("id").getAsString();
    }

    private JsonObject catalogueEntry(JsonObject v) {
        for (JsonElement e : seed.getAsJsonArray("catalogue")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("year").equals(v.get("year")) && id(c, "style").equals(v.get("style_id").getAsString())
                    && id(c, "model").equals(v.get("model_id").getAsString())) return c;
        }
        throw new Reply(404, error("No catalogue entry for " + v.get("vin").getAsString()));
    }

    // ---- MMR values ----

    private JsonObject colors() {
        JsonObject colors = new JsonObject();
        JsonArray items = map(seed.getAsJsonArray("colors"), c -> ref(c, "value"));
        colors.addProperty("count", items.size());
        colors.add("items", items);
        return with("colors", colors);
    }

    /**
     * The catalogue entries for the VIN's vehicle, or for the year, make and model the search form
     * sends, each valued at the given mileage and then adjusted by grade, region, colour and season.
     */
    private JsonObject mmr(Map<String, String> q) {
        String year, make, model, style;
        if (q.get("vin") != null) {
            JsonObject v = vehicleByVin(q.get("vin"));
            year = v.get("year").getAsString();
            make = v.get("make_id").getAsString();
            model = v.get("model_id").getAsString();
            style = v.get("style_id").getAsString();
        } else if (q.get("year") != null && q.get("makeid") != null && q.get("modelid") != null) {
            year = q.get("year");
            make = q.get("makeid");
            model = q.get("modelid");
            style = q.get("styleid");
        } else {
            throw new Reply(400, error("Give a VIN, or a year, make and model"));
        }
        int averageGrade = seed.get("average_grade").getAsInt();
        double factor = 1;
        if (q.get("grade") != null) factor *= 1 + (Integer.parseInt(q.get("grade")) - averageGrade) / 100.0;
        String region = null;
        for (JsonElement r : seed.getAsJsonArray("regions")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(q.get("regionid"))) {
                factor *= r.getAsJsonObject().get("factor").getAsDouble();
                region = r.getAsJsonObject().get("name").getAsString();
            }
        }
        for (JsonElement c : seed.getAsJsonArray("colors")) {
            if (c.getAsJsonObject().get("value").getAsString().equalsIgnoreCase(q.get("color"))) {
                factor *= c.getAsJsonObject().get("factor").getAsDouble();
            }
        }
        if ("true".equals(q.get("seasonaladjustment"))) factor *= seed.get("seasonal_factor").getAsDouble();

        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("catalogue")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("year").getAsString().equals(year) || !id(c, "make").equals(make) || !id(c, "model").equals(model)) continue;
            int averageOdometer = Math.max(1, seed.get("current_year").getAsInt() - c.get("year").getAsInt()) * seed.get("miles_per_year").getAsInt();
            int mileage = q.get("mileage") != null ? Integer.parseInt(q.get("mileage")) : averageOdometer;
            double average = Math.max(500, c.get("base").getAsInt() - (mileage - averageOdometer) * seed.get("value_per_mile").getAsDouble());
            JsonObject description = new JsonObject();
            description.add("year", c.get("year"));
            description.add("make", c.getAsJsonObject("make").get("name"));
            description.add("model", c.getAsJsonObject("model").get("name"));
            description.add("trim", c.getAsJsonObject("style").get("name"));
            description.add("sub_series", c.getAsJsonObject("style").get("name"));
            JsonObject item = with("description", description);
            item.addProperty("best_match", id(c, "style").equals(style));
            item.addProperty("average_odometer", averageOdometer);
            item.addProperty("odometer_units", "mi");
            item.addProperty("average_grade", averageGrade);
            item.addProperty("currency", "USD");
            item.add("wholesale", wholesale(average));
            JsonObject adjustedBy = new JsonObject();
            adjustedBy.addProperty("region", region);
            adjustedBy.addProperty("grade", q.get("grade") != null ? Integer.parseInt(q.get("grade")) : averageGrade);
            adjustedBy.addProperty("odometer", String.valueOf(mileage));
            JsonObject adjusted = with("adjusted_by", adjustedBy);
            adjusted.add("wholesale", wholesale(average * factor));
            item.add("adjusted_pricing", adjusted);
            items.add(item);
        }
        if (items.size() == 0) throw new Reply(404, error("No MMR values for this vehicle"));
        JsonObject mmr = new JsonObject();
        mmr.addProperty("count", items.size());
        mmr.add("items", items);
        return with("mmr", mmr);
    }

    /** Below and above lie 10% either side of the average, all rounded to $25. */
    private static JsonObject wholesale(double average) {
        JsonObject w = new JsonObject();
        w.addProperty("above", Math.round(average * 1.1 / 25) * 25);
        w.addProperty("average", Math.round(average / 25) * 25);
        w.addProperty("below", Math.round(average * 0.9 / 25) * 25);
        return w;
    }

    // ---- JSON helpers ----

    /** A copy of the element's id and the named fields. */
    private static JsonObject ref(JsonElement e, String... fields) {
        JsonObject out = new JsonObject();
        if (e.getAsJsonObject().has("id")) out.add("id", e.getAsJsonObject().get("id"));
        for (String f : fields) out.add(f, e.getAsJsonObject().get(f));
        return out;
    }

    private static JsonArray map(JsonArray in, Function<JsonElement, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) out.add(f.apply(e));
        return out;
    }

    private static <T> JsonArray map(List<T> in, Function<T, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (T e : in) out.add(f.apply(e));
        return out;
    }
}
