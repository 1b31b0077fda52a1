/*
 * Stand-in for the app's web backend, which can't be had here: serves the device id, the category
 * list (filter), the entry list (master), detail pages, push registration and push callbacks, plain
 * HTML pages and media files, all computed from each request and data/regio.json (plus the files in
 * data/media). JDK HttpServer and Gson only; binds 127.0.0.1. Data string values starting with "/"
 * are links to the stand-in itself and go out as http://localhost:<port>/...
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** EntryData string fields that are always sent (non-null in the app); "" when the data has none. */
    private static final String[] ENTRY_STRINGS = {"categoryicon", "infoicon1", "infoicon2", "infoicon3",
            "description", "firmenicon", "phone", "company", "b1url", "template"};
    /** EntryData nullable string fields, sent only when the data has them. */
    private static final String[] ENTRY_OPTIONAL = {"fullvideourl", "weburl1", "weburl2", "videourl", "cellbg", "text2", "text3"};

    private final File mediaDir;
    private final JsonObject data;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final List<Map<String, String>> pushRegistrations = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> pushCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> lastQueries = new ConcurrentHashMap<>();
    private volatile boolean failing;
    private HttpServer server;
    private ExecutorService executor;

    public BackendStandIn(File dataDir) {
        this.mediaDir = new File(dataDir, "media");
        try {
            data = JsonParser.parseString(Files.readString(new File(dataDir, "regio.json").toPath())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement c : data.getAsJsonArray("categories")) categories.put(str(c.getAsJsonObject(), "id"), c.getAsJsonObject());
    }

    public synchronized void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-standin"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public List<Map<String, String>> pushRegistrations() { return new ArrayList<>(pushRegistrations); }

    public List<Map<String, String>> pushCallbacks() { return new ArrayList<>(pushCallbacks); }

    /** Last query of an endpoint ("filter", "master", "detail", "generate_member_id", "push_register", "push_callback", "page", "media"); null if never called. */
    public Map<String, String> lastQuery(String endpointName) { return lastQueries.get(endpointName); }

    /** When true, the list endpoints (filter, master) answer HTTP 500. */
    public void setFailing(boolean failing) { this.failing = failing; }


    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = new BackendStandIn(new File(args.length > 1 ? args[1] : "stubs/backend/data"));
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in on " + standIn.baseUrl() + " (Ctrl-C to stop)");
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            String name = path.startsWith("/page/") ? "page" : path.startsWith("/media/") ? "media" : path.substring(1);
            lastQueries.put(name, q);
            switch (name) {
                case "generate_member_id": send(ex, 200, "text/plain", UUID.randomUUID().toString()); break;
                case "filter": if (failing) fail(ex); else send(ex, 200, "application/json", GSON.toJson(filter(q))); break;
                case "master": if (failing) fail(ex); else send(ex, 200, "application/json", GSON.toJson(master(q))); break;
                case "detail": detail(ex, q.get("id")); break;
                case "push_register":
                    pushRegistrations.add(q);
                    JsonObject ok = new JsonObject();
                    ok.addProperty("success", 1);
                    ok.addProperty("udid", q.getOrDefault("udid", ""));
                    send(ex, 200, "application/json", GSON.toJson(ok));
                    break;
                case "push_callback": pushCallbacks.add(q); ex.sendResponseHeaders(200, -1); break;
                case "page": page(ex, path.substring("/page/".length())); break;
                case "media": media(ex, path.substring("/media/".length())); break;
                default: send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "stand-in error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- filter

    private JsonObject filter(Map<String, String> q) {
        String parent = q.getOrDefault("cat", "");
        JsonArray list = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (!parent.equals(str(c, "parent"))) continue;
            String id = str(c, "id");
            JsonObject o = new JsonObject();
            o.addProperty("category", id);
            o.addProperty("description", str(c, "description"));
            o.addProperty("count", (int) entries().stream().filter(e -> inCategory(str(e, "cat"), id)).count());
            o.addProperty("active", "1");
            o.addProperty("drilldown", categories.values().stream().anyMatch(k -> id.equals(str(k, "parent"))) ? 1 : 0);
            for (String link : new String[]{"url", "exurl", "inurl"}) if (c.has(link)) o.addProperty(link, abs(str(c, link)));
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("data", list);
        if (data.has("poweredBy")) result.add("poweredBy", absAll(data.get("poweredBy")));
        return result;
    }

    // ---------------------------------------------------------------- master

    private JsonObject master(Map<String, String> q) {
        boolean home = "true".equals(q.get("home"));
        String cat = q.getOrDefault("cat", "");
        String tl = q.getOrDefault("tl", "");
        String search = home ? "" : q.getOrDefault("s", "").trim().toLowerCase(Locale.ROOT);
        String select = home || !listed("select", q.get("select")) ? firstId("select") : q.get("select");   // first = all
        String sort = home || !listed("sort", q.get("sort")) ? firstId("sort") : q.get("sort");
        Double lat = num(q.get("lat")), lng = num(q.containsKey("lng") ? q.get("lng") : q.get("lon"));

        List<JsonObject> picked = new ArrayList<>();
        if (!tl.isEmpty()) {   // a teaser list names its entries; it replaces the category
            JsonArray ids = data.getAsJsonObject("teaserLists").getAsJsonArray(tl);
            if (ids != null) for (JsonElement id : ids) entries().stream().filter(e -> str(e, "id").equals(id.getAsString())).forEach(picked::add);
        } else {
            entries().stream().filter(e -> inCategory(str(e, "cat"), cat)).forEach(picked::add);
        }
        picked.removeIf(e -> !search.isEmpty() && !(str(e, "company") + " " + str(e, "description")).toLowerCase(Locale.ROOT).contains(search));
        picked.removeIf(e -> !select.equals(firstId("select")) && !hasTag(e, select));
        Map<JsonObject, Double> dist = new LinkedHashMap<>();
        for (JsonObject e : picked) dist.put(e, lat == null || lng == null ? null : haversineKm(lat, lng, e.get("lat").getAsDouble(), e.get("lon").getAsDouble()));
        if ("name".equals(sort)) picked.sort(Comparator.comparing(e -> str(e, "company").toLowerCase(Locale.ROOT)));
        else if ("distance".equals(sort)) picked.sort(Comparator.comparing(e -> dist.get(e) == null ? Double.MAX_VALUE : dist.get(e)));

        JsonArray entries = new JsonArray();
        for (JsonObject e : picked) entries.add(entryJson(e, dist.get(e)));

        JsonObject menu = new JsonObject();
        menu.add("select", menuJson("select", select));
        menu.add("sort", menuJson("sort", sort));

        JsonArray teasers = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("teasers")) {
            JsonObject to = t.getAsJsonObject();
            boolean applies = false;
            for (JsonElement c : to.getAsJsonArray("cats")) applies |= c.getAsString().isEmpty() ? cat.isEmpty() : inCategory(cat, c.getAsString());   // "" = start page
            if (!applies) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "type", "image", "videourl", "fullvideourl", "url", "external"}) if (to.has(f)) o.addProperty(f, abs(str(to, f)));
            o.addProperty("teaserlist", str(to, "teaserlist"));
            teasers.add(o);
        }
        JsonObject teaser = new JsonObject();
        teaser.add("Data", teasers);

        JsonArray ads = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("ads")) {
            if (!str(a.getAsJsonObject(), "cat").equals(cat)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("url", abs(str(a.getAsJsonObject(), "url")));
            o.addProperty("size", str(a.getAsJsonObject(), "size"));
            ads.add(o);
        }

        JsonObject meta = new JsonObject();
        meta.addProperty("addon", addon(q));

        JsonObject result = new JsonObject();
        result.add("Data", entries);
        result.add("Menu", menu);
        result.add("Teaser", teaser);
        result.add("Ads", ads);
        result.add("Meta", meta);
        return result;
    }

    private JsonObject entryJson(JsonObject e, Double km) {
        JsonObject o = new JsonObject();
        String id = str(e, "id");
        o.addProperty("id", id);
        o.addProperty("lat", e.get("lat").getAsDouble());
        o.addProperty("lon", e.get("lon").getAsDouble());
        o.addProperty("articleUrl", id);   // the app opens MainUrl + "detail?id=" + articleUrl
        for (String f : ENTRY_STRINGS) o.addProperty(f, abs(str(e, f)));
        for (String f : ENTRY_OPTIONAL) if (e.has(f)) o.addProperty(f, abs(str(e, f)));
        JsonObject c = categories.get(str(e, "cat"));
        o.addProperty("categoryname", c == null ? "" : str(c, "description"));
        boolean external = e.has("external") && e.get("external").getAsBoolean();
        o.addProperty("external", external ? 1 : 0); // booleans travel as 1/0
        o.addProperty("distanz", km == null ? "" : String.format(Locale.GERMANY, "%.1f km", km));
        o.addProperty("height", e.has("height") ? e.get("height").getAsFloat() : 1f);
        o.addProperty("showdetails", e.has("showdetails") ? e.get("showdetails").getAsInt() : 1);
        return o;
    }

    private JsonObject menuJson(String list, String current) {
        JsonArray items = new JsonArray();
        for (JsonElement m : data.getAsJsonArray(list)) {
            JsonObject o = m.getAsJsonObject().deepCopy();
            o.addProperty("active", str(o, "id").equals(current) ? 1 : 0);
            items.add(o);
        }
        JsonObject menuData = new JsonObject();
        menuData.add("Data", items);
        return menuData;
    }

    /** Data pairs plus seq (previous seq + 1, so it counts requests; 1 on reload) and sid (echoed; made from the udid when absent or on reload). */
    private String addon(Map<String, String> q) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> p : data.getAsJsonObject("meta").getAsJsonObject("addon").entrySet())
            sb.append(p.getKey()).append('=').append(p.getValue().getAsString()).append('&');
        boolean reload = "true".equals(q.get("reload"));
        int seq = 1;
        if (!reload) try { seq = Integer.parseInt(q.getOrDefault("seq", "0")) + 1; } catch (NumberFormatException ignored) { }
        String sid = !reload && q.containsKey("sid") ? q.get("sid") : "s" + Integer.toHexString(q.getOrDefault("udid", "").hashCode());
        return sb.append("seq=").append(seq).append("&sid=").append(sid).toString();
    }

    // ---------------------------------------------------------------- pages and media

    private void detail(HttpExchange ex, String id) throws IOException {
        JsonObject e = entries().stream().filter(x -> str(x, "id").equals(id)).findFirst().orElse(null);
        if (e == null) { send(ex, 404, "text/plain", "unknown entry: " + id); return; }
        send(ex, 200, "text/html", html(str(e, "company"), "<p>" + esc(str(e, "description")) + "</p><p>Tel. " + esc(str(e, "phone"))
                + "</p><p><a href=\"" + abs("/page/kontakt") + "\">Kontakt</a></p>"));
    }

    private void page(HttpExchange ex, String name) throws IOException {
        JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) { send(ex, 404, "text/plain", "unknown page: " + name); return; }
        send(ex, 200, "text/html", html(str(p, "title"), "<p>" + esc(str(p, "text")) + "</p>"));
    }

    private void media(HttpExchange ex, String name) throws IOException {
        File f = new File(mediaDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            send(ex, 404, "text/plain", "no media: " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".html") ? "text/html" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> entries() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("entries")) list.add(e.getAsJsonObject());
        return list;
    }

    /** True when category id equals scope or lies below it; an empty scope holds everything. */
    private boolean inCategory(String id, String scope) {
        if (scope.isEmpty()) return true;
        for (int depth = 0; id != null && !id.isEmpty() && depth < 10; depth++) {
            if (id.equals(scope)) return true;
            id = categories.containsKey(id) ? str(categories.get(id), "parent") : null;
        }
        return false;
    }

    private boolean hasTag(JsonObject e, String tag) {
        if (e.has("tags")) for (JsonElement t : e.getAsJsonArray("tags")) if (t.getAsString().equals(tag)) return true;
        return false;
    }

    private boolean listed(String list, String id) {
        for (JsonElement m : data.getAsJsonArray(list)) if (str(m.getAsJsonObject(), "id").equals(id)) return true;
        return false;
    }

    private String firstId(String list) { return str(data.getAsJsonArray(list).get(0).getAsJsonObject(), "id"); }

    private static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double num(String s) {
        try { return s == null ? null : Double.valueOf(s); } catch (NumberFormatException e) { return null; }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A stand-in link "/x" becomes http://localhost:<port>/x; anything else stays. */
    private String abs(String value) { return value.startsWith("/") ? "http://localhost:" + port() + value : value; }

    private JsonElement absAll(JsonElement el) {
        JsonObject o = el.getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> p : o.entrySet())
            if (p.getValue().isJsonPrimitive()) o.addProperty(p.getKey(), abs(p.getValue().getAsString()));
        return o;
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return Collections.unmodifiableMap(q);
    }

    private static void fail(HttpExchange ex) throws IOException { send(ex, 500, "text/plain", "stand-in set to fail"); }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
