// Stands in for the app's API service (the host behind RetrofitManager's base URL,
// https://service.example/v4d7d0/): a loopback HTTP server that answers the calls of
// com.gh.gamecenter.retrofit.service.ApiService from the JSON records in a data folder
// (stubs/data), keeps what the app posts in memory, and serves the files in <data>/files.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandInServer {

    static final int PAGE_SIZE = 20;

    private final File dataDir;
    /** Records by collection name (the JSON file name without ".json"). */
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private HttpServer server;

    public ApiStandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Loads the records, starts listening on the loopback port given (0: any free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        File[] files = dataDir.listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                List<JsonObject> records = new ArrayList<>();
                try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) records.add(e.getAsJsonObject());
                }
                store.put(f.getName().substring(0, f.getName().length() - 5), records);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** The base URL to give the app (the value of the assistant.api.base_url property). */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
    }

    /** The records of one collection, including what was posted. */
    public synchronized List<JsonObject> records(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public static void main(String[] args) throws IOException {
        ApiStandInServer s = new ApiStandInServer(new File(args.length > 0 ? args[0] : "stubs/data"));
        s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("-Dassistant.api.base_url=" + s.baseUrl());
    }

    // ---- HTTP plumbing

    private static final class Reply {
        final int code;
        final Object body; // JsonElement, or File for downloads

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return new Reply(code, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(readAll(in), StandardCharsets.UTF_8);
            }
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders().getFirst("TOKEN"));
            }
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        byte[] bytes;
        if (reply.body instanceof File) {
            bytes = Files.readAllBytes(((File) reply.body).toPath());
            String name = ((File) reply.body).getName();
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".js") ? "application/javascript; charset=utf-8" : "application/vnd.android.package-archive");
        } else {
            bytes = new Gson().toJson((JsonElement) reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) q.put(decode(pair), "");
            else q.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A UrlFilterUtils query "key:value,key:value" as a map. */
    private static Map<String, String> parseFilter(String filter) {
        Map<String, String> f = new HashMap<>();
        if (filter == null || filter.isEmpty()) return f;
        for (String part : filter.split(",")) {
            int i = part.indexOf(':');
            if (i > 0) f.put(part.substring(0, i).trim(), part.substring(i + 1).trim());
        }
        return f;
    }

    // ---- the API

    private Matcher m;

    private boolean is(String method, String wanted, String path, String regex) {
        if (!method.equals(wanted)) return false;
        m = Pattern.compile("^/" + regex + "$").matcher(path);
        return m.matches();
    }

    private Reply route(String method, String rawPath, Map<String, String> q, String body, String token) {
        String path = decode(rawPath);
        if (is(method, "GET", path, "assistant/settings")) return assistantSetting(q.get("version"), q.get("channel"));
        if (is(method, "GET", path, "app/update")) {
            // The release with the highest version code among those for this channel (or all).
            JsonObject newest = null;
            for (JsonObject r : records("app_releases")) {
                JsonArray channels = r.has("channels") ? r.getAsJsonArray("channels") : new JsonArray();
                boolean channelMatches = channels.size() == 0;
                for (JsonElement c : channels) channelMatches |= c.getAsString().equals(q.get("channel"));
                if (channelMatches && (newest == null || r.get("version_code").getAsInt() > newest.get("version_code").getAsInt())) newest = r;
            }
            if (newest == null) return error(404, "no release");
            JsonObject out = newest.deepCopy();
            String url = str(out, "url");
            if (url != null && url.startsWith("/")) out.addProperty("url", baseUrl() + url.substring(1));
            return ok(out);
        }
        if (is(method, "GET", path, "time")) {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis() / 1000);
            return ok(o);
        }
        if (is(method, "GET", path, "users/background_images")) {
            // Paths on this server become full URLs.
            JsonArray images = new JsonArray();
            for (JsonObject image : records("background_images")) {
                JsonObject out = image.deepCopy();
                if (str(out, "url").startsWith("/")) out.addProperty("url", baseUrl() + str(out, "url").substring(1));
                images.add(out);
            }
            return ok(images);
        }
        if (is(method, "GET", path, "app/halo_addons")) return ok(array(records("halo_addons")));
        if (is(method, "POST", path, "devices")) return checkDevice(body);
        if (is(method, "POST", path, "devices/([^/]+)/installed_apps")) {
            JsonObject app = json(body);
            app.addProperty("device_id", m.group(1));
            records("installed_apps").add(app);
            return ok(new JsonObject());
        }
        if (is(method, "DELETE", path, "devices/([^/]+)/installed_apps/([^/]+)")) {
            String device = m.group(1), pkg = m.group(2);
            boolean removed = records("installed_apps").removeIf(r -> device.equals(str(r, "device_id")) && pkg.equals(str(r, "package")));
            return removed ? ok(new JsonObject()) : error(404, "not found");
        }
        if (is(method, "POST", path, "users/played_games")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            JsonObject played = json(body);
            played.addProperty("user_id", str(user, "_id"));
            played.addProperty("time", System.currentTimeMillis() / 1000);
            records("played_games").add(played);
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "users/([^/]+)/played_games")) {
            // The games of the records, by game_id or else by package.
            JsonArray games = new JsonArray();
            for (JsonObject played : where("played_games", "user_id", m.group(1))) {
                JsonObject game = byId("games", str(played, "game_id"));
                List<JsonObject> byPackage = gamesWithPackage(str(played, "package"));
                if (game == null && !byPackage.isEmpty()) game = byPackage.get(0);
                if (game != null) games.add(digest(game));
            }
            return ok(games);
        }
        if (is(method, "GET", path, "games/digest")) {
            JsonArray out = new JsonArray();
            for (JsonObject g : gamesWithPackage(parseFilter(q.get("filter")).get("package"))) out.add(digest(g));
            return ok(out);
        }
        if (is(method, "GET", path, "games/suggestion_hints")) {
            return ok(array(gamesWithPackage(parseFilter(q.get("filter")).get("package"))));
        }
        if (is(method, "GET", path, "games/([^/]+)/(digest|news_digest)")) {
            JsonObject g = byId("games", m.group(1));
            return g == null ? error(404, "game not found") : ok(g);
        }
        // ---- servers: test servers of all games, soonest first; day is "今日",
        // "明日" or "后续开测" (later than tomorrow), type one of the test kinds; "开测时间" and
        // "开测" (or nothing) mean no filter.
        if (is(method, "GET", path, "games/servers/test")) {
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            java.time.LocalDate today = java.time.LocalDate.now(zone);
            String day = q.get("day");
            String type = q.get("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject server : records("servers")) {
                java.time.LocalDate date = java.time.Instant.ofEpochSecond(server.get("time").getAsLong()).atZone(zone).toLocalDate();
                if ("今日".equals(day) && !date.equals(today)) continue;
                if ("明日".equals(day) && !date.equals(today.plusDays(1))) continue;
                if ("后续开测".equals(day) && !date.isAfter(today.plusDays(1))) continue;
                if (type != null && !type.equals("开测") && !type.equals(str(server, "type"))) continue;
                JsonObject game = byId("games", str(server, "game_id"));
                if (game == null) continue;
                JsonObject item = digest(game);
                item.add("server", server);
                item.addProperty("server_type", str(server, "type"));
                out.add(item);
            }
            out.sort((a, b) -> Long.compare(a.getAsJsonObject("server").get("time").getAsLong(), b.getAsJsonObject("server").get("time").getAsLong()));
            return ok(array(out));
        }
        // ---- servers added by a user: each of the body's {time, note, remark} is
        // stored for the game, and the test tab lists it; a server without a time or a name is
        // refused.
        if (is(method, "POST", path, "games/([^/]+)/servers")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (byId("games", m.group(1)) == null) return error(404, "game not found");
            JsonArray added = JsonParser.parseString(body).getAsJsonArray();
            List<JsonObject> stored = new ArrayList<>();
            for (JsonElement e : added) {
                JsonObject server = e.getAsJsonObject();
                if (!server.has("time") || server.get("time").getAsLong() <= 0 || str(server, "note") == null || str(server, "note").trim().isEmpty()) {
                    return error(400, "time and note required");
                }
                server.addProperty("_id", newId());
                server.addProperty("game_id", m.group(1));
                server.addProperty("user_id", str(user, "_id"));
                stored.add(server);
            }
            records("servers").addAll(stored);
            return ok(array(stored));
        }
        // ---- collections: a column record is a collection's setting (name, type,
        // tabs of sub-columns) with its game ids; its games are served a page at a time.
        if (is(method, "GET", path, "columns/([^/]+)/setting")) {
            JsonObject column = byId("columns", m.group(1));
            if (column == null) return error(404, "column not found");
            JsonObject setting = column.deepCopy();
            setting.remove("games");
            return ok(setting);
        }
        if (is(method, "GET", path, "columns/([^/]+)/games")) {
            JsonObject column = byId("columns", m.group(1));
            if (column == null) return error(404, "column not found");
            List<JsonObject> games = new ArrayList<>();
            for (JsonElement id : column.getAsJsonArray("games")) {
                JsonObject game = byId("games", id.getAsString());
                if (game != null) games.add(game);
            }
            return ok(page(games, q.get("page")));
        }
        // ---- game rating comments: a ratings record is a comment of a game (its
        // author a user id); its replies are rating_replies records (reply_id: the reply answered),
        // its likes rating_votes (one per user); each is served with its users.
        if (is(method, "GET", path, "games/([^/]+)/ratings/([^/]+)")) {
            JsonObject comment = ratingOf(m.group(1), m.group(2));
            if (comment == null) return error(404, "comment not found");
            JsonObject out = withUser(comment);
            out.addProperty("reply", where("rating_replies", "comment_id", m.group(2)).size());
            out.addProperty("vote", where("rating_votes", "comment_id", m.group(2)).size());
            JsonObject user = userOf(token);
            out.addProperty("is_voted", user != null && where("rating_votes", "comment_id", m.group(2)).stream().anyMatch(v -> str(user, "_id").equals(str(v, "user_id"))));
            return ok(out);
        }
        if (is(method, "GET", path, "games/([^/]+)/ratings/([^/]+)/replies")) {
            if (ratingOf(m.group(1), m.group(2)) == null) return error(404, "comment not found");
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject r : where("rating_replies", "comment_id", m.group(2))) {
                JsonObject reply = withUser(r);
                JsonObject parent = byId("rating_replies", str(r, "reply_id"));
                if (parent != null) reply.add("parent", withUser(parent));
                replies.add(reply);
            }
            int order = "time:1".equals(q.get("sort")) ? 1 : -1;
            replies.sort((a, b) -> order * Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
            return ok(page(replies, q.get("page")));
        }
        if (is(method, "POST", path, "games/([^/]+)/ratings/([^/]+)/replies")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (ratingOf(m.group(1), m.group(2)) == null) return error(404, "comment not found");
            JsonObject in = json(body);
            String content = str(in, "content");
            if (content == null || content.trim().isEmpty()) return error(400, "content required");
            JsonObject reply = new JsonObject();
            reply.addProperty("_id", newId());
            reply.addProperty("comment_id", m.group(2));
            reply.addProperty("user_id", str(user, "_id"));
            reply.addProperty("content", content);
            reply.addProperty("time", System.currentTimeMillis() / 1000);
            if (str(in, "reply_id") != null) reply.addProperty("reply_id", str(in, "reply_id"));
            records("rating_replies").add(reply);
            return ok(reply);
        }
        if (is(method, "POST", path, "games/([^/]+)/ratings/([^/]+)/votes")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (ratingOf(m.group(1), m.group(2)) == null) return error(404, "comment not found");
            for (JsonObject v : where("rating_votes", "comment_id", m.group(2))) {
                if (str(user, "_id").equals(str(v, "user_id"))) return error(403, "already voted");
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("comment_id", m.group(2));
            vote.addProperty("user_id", str(user, "_id"));
            records("rating_votes").add(vote);
            return ok(new JsonObject());
        }
        if (is(method, "POST", path, "games/([^/]+)/ratings/([^/]+)/replies/([^/]+)/reports")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (byId("rating_replies", m.group(3)) == null) return error(404, "reply not found");
            JsonObject report = new JsonObject();
            report.addProperty("reply_id", m.group(3));
            report.addProperty("user_id", str(user, "_id"));
            records("rating_reports").add(report);
            return ok(new JsonObject());
        }
        if (is(method, "PATCH", path, "games/([^/]+)/servers/([^/]+)")) {
            JsonObject server = serverOf(m.group(1), m.group(2));
            if (server == null) return error(404, "server not found");
            for (Map.Entry<String, JsonElement> e : json(body).entrySet()) server.add(e.getKey(), e.getValue());
            return ok(server);
        }
        if (is(method, "DELETE", path, "games/([^/]+)/servers/([^/]+)")) {
            JsonObject server = serverOf(m.group(1), m.group(2));
            if (server == null) return error(404, "server not found");
            records("servers").remove(server);
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "users/([^/]+)/concerns")) {
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject c : where("concerns", "user_id", m.group(1))) {
                JsonObject g = byId("games", str(c, "game_id"));
                if (g != null) games.add(g);
            }
            return ok(array(games));
        }
        // ---- info: concern. A user's follows are the concerns records. The feed of the followed
        // games is their news (concern_news) and their gift packs that are not over (libaos),
        // newest first (no time: last), each with its game; the games offered to follow are those
        // of concern_recommends.
        if (is(method, "GET", path, "users/([^/]+)/concerns/articles")) {
            List<String> followed = new ArrayList<>();
            for (JsonObject c : where("concerns", "user_id", m.group(1))) followed.add(str(c, "game_id"));
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject n : records("concern_news")) {
                if (followed.contains(str(n, "game_id"))) feed.add(n);
            }
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject l : records("libaos")) {
                String gameId = l.has("game") ? str(l.getAsJsonObject("game"), "_id") : null;
                boolean over = l.has("time_end") && l.get("time_end").getAsLong() < now;
                if (!over && followed.contains(gameId)) feed.add(l);
            }
            feed.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
            JsonArray out = new JsonArray();
            for (JsonElement e : page(feed, q.get("page"))) {
                JsonObject r = e.getAsJsonObject();
                boolean news = records("concern_news").contains(r);
                out.add(concernItem(r, news ? str(r, "game_id") : str(r.getAsJsonObject("game"), "_id"), news ? "news" : "libao"));
            }
            return ok(out);
        }
        if (is(method, "POST", path, "users/me/concerns/([^/]+)") || is(method, "DELETE", path, "users/me/concerns/([^/]+)")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            String userId = str(user, "_id"), gameId = m.group(1);
            if (byId("games", gameId) == null) return error(404, "game not found");
            records("concerns").removeIf(c -> userId.equals(str(c, "user_id")) && gameId.equals(str(c, "game_id")));
            if ("POST".equals(method)) {
                JsonObject concern = new JsonObject();
                concern.addProperty("user_id", userId);
                concern.addProperty("game_id", gameId);
                records("concerns").add(concern);
            }
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "games/concern_recommends")) {
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject r : records("concern_recommends")) {
                JsonObject g = byId("games", str(r, "game_id"));
                if (g != null) games.add(g);
            }
            return ok(array(games));
        }
        if (is(method, "GET", path, "libaos/status")) {
            String ids = parseFilter(q.get("filter")).get("libao_ids");
            JsonArray out = new JsonArray();
            for (String id : ids == null ? new String[0] : ids.split("-")) {
                JsonObject l = byId("libaos", id);
                if (l == null) continue;
                JsonObject status = new JsonObject();
                status.addProperty("_id", id);
                status.addProperty("status", str(l, "type"));
                status.addProperty("available", l.has("available") ? l.get("available").getAsInt() : 0);
                status.addProperty("total", l.has("total") ? l.get("total").getAsInt() : 0);
                out.add(status);
            }
            return ok(out);
        }
        // ---- toolbox search: the tools whose name or des holds the keyword.
        if (is(method, "GET", path, "toolkits/search")) {
            String keyword = q.get("keyword") == null ? "" : q.get("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : records("toolkits")) {
                String name = t.has("name") ? t.get("name").getAsString() : "";
                String des = t.has("des") ? t.get("des").getAsString() : "";
                if (name.contains(keyword) || des.contains(keyword)) out.add(t);
            }
            return ok(page(out, q.get("page")));
        }
        // vote: the options (votes records) of a game, most votes first; a vote adds one to count.
        if (is(method, "GET", path, "games/([^/]+)/votes")) {
            List<JsonObject> out = new ArrayList<>(where("votes", "game_id", m.group(1)));
            out.sort((a, b) -> Integer.compare(b.get("count").getAsInt(), a.get("count").getAsInt()));
            return ok(array(out));
        }
        if (is(method, "POST", path, "games/([^/]+)/votes/([^/]+)")) {
            JsonObject v = byId("votes", m.group(2));
            if (v == null || !m.group(1).equals(str(v, "game_id"))) return error(404, "vote not found");
            v.addProperty("count", v.get("count").getAsInt() + 1);
            return ok(new JsonObject());
        }
        // messages: the messages records of the token's user, newest first.
        if (is(method, "GET", path, "users/me/messages")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            List<JsonObject> out = new ArrayList<>(where("messages", "user_id", str(user, "_id")));
            out.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            return ok(array(out));
        }
        // news search: the articles of game_id whose title holds the keyword, newest first.
        if (is(method, "GET", path, "search/news")) {
            String keyword = q.get("keyword") == null ? "" : q.get("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : where("articles", "game_id", q.get("game_id"))) {
                String title = str(a, "title");
                if (title == null || !title.contains(keyword)) continue;
                JsonObject digest = a.deepCopy();
                digest.remove("content");
                out.add(digest);
            }
            out.sort((a, b) -> Long.compare(b.has("publish_on") ? b.get("publish_on").getAsLong() : 0,
                    a.has("publish_on") ? a.get("publish_on").getAsLong() : 0));
            return ok(page(out, q.get("page")));
        }
        if (is(method, "GET", path, "toolkits")) {
            String gameId = parseFilter(q.get("filter")).get("game_id");
            List<JsonObject> tools = gameId == null ? records("toolkits") : where("toolkits", "game_id", gameId);
            return ok(page(tools, q.get("page")));
        }
        // ---- info: gift. A pack's codes are its libao_codes records: "ling" hands the signed-in
        // user the first code nobody has, "tao" the first code handed to someone else (403 when
        // there is none). The pack's available and total are then counted from its codes.
        if (is(method, "POST", path, "libaos/([^/]+)/codes")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            JsonObject l = byId("libaos", m.group(1));
            if (l == null) return error(404, "libao not found");
            String userId = str(user, "_id"), type = q.get("type");
            if (!"ling".equals(type) && !"tao".equals(type)) return error(400, "type must be ling or tao");
            List<JsonObject> codes = where("libao_codes", "libao_id", m.group(1));
            JsonObject given = null;
            for (JsonObject c : codes) {
                boolean handedOut = c.has("user_id");
                boolean fits = "ling".equals(type) ? !handedOut : handedOut && !userId.equals(str(c, "user_id"));
                if (given == null && fits) given = c;
            }
            if (given == null) return error(403, "none left");
            long now = System.currentTimeMillis() / 1000;
            if ("ling".equals(type)) {
                given.addProperty("user_id", userId);
                given.addProperty("time", now);
            }
            l.addProperty("available", codes.stream().filter(c -> !c.has("user_id")).count());
            l.addProperty("total", codes.size());
            JsonObject out = new JsonObject();
            out.addProperty("code", str(given, "code"));
            out.addProperty("type", type);
            out.addProperty("time", now);
            return ok(out);
        }
        if (is(method, "GET", path, "libaos/([^/]+)/digest")) {
            JsonObject l = byId("libaos", m.group(1));
            return l == null ? error(404, "libao not found") : ok(l);
        }
        if (is(method, "GET", path, "libaos")) {
            // history:true lists the packs whose time is over.
            boolean history = "true".equals(parseFilter(q.get("filter")).get("history"));
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : records("libaos")) {
                boolean over = l.has("time_end") && l.get("time_end").getAsLong() < now;
                if (over == history) out.add(l);
            }
            return ok(page(out, q.get("page")));
        }
        if (is(method, "POST", path, "reservations:(delete|cancel)")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            String gameId = str(json(body), "game_id");
            JsonObject reservation = null;
            for (JsonObject r : where("reservations", "user_id", str(user, "_id"))) {
                if (gameId != null && gameId.equals(str(r, "game_id"))) reservation = r;
            }
            if (reservation == null) return error(404, "reservation not found");
            if ("delete".equals(m.group(1))) records("reservations").remove(reservation);
            else reservation.addProperty("status", "cancelled");
            return ok(new JsonObject());
        }
        // ---- main: the signed-in user's reserved games (a cancelled reservation no
        // longer counts), and the activations the app reports once per version.
        if (is(method, "GET", path, "users/me/reservations")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject r : where("reservations", "user_id", str(user, "_id"))) {
                JsonObject g = "cancelled".equals(str(r, "status")) ? null : byId("games", str(r, "game_id"));
                if (g != null) games.add(g);
            }
            return ok(array(games));
        }
        if (is(method, "POST", path, "activations")) {
            JsonObject activation = json(body);
            activation.addProperty("time", System.currentTimeMillis() / 1000);
            records("activations").add(activation);
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "users/([^/]+)/questions")) {
            return ok(page(where("questions", "user_id", m.group(1)), q.get("page")));
        }
        if (is(method, "GET", path, "users/([^/]+)/concern_questions")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : where("question_follows", "user_id", m.group(1))) {
                JsonObject question = byId("questions", str(f, "question_id"));
                if (question != null) out.add(question);
            }
            return ok(page(out, q.get("page")));
        }
        // ---- qa: a question by id.
        if (is(method, "GET", path, "questions/([^/]+)")) {
            JsonObject question = byId("questions", m.group(1));
            return question == null ? error(404, "question not found") : ok(question);
        }
        // ---- help: a help question by id, or those of a collection.
        if (is(method, "GET", path, "help/([^/]+)")) {
            JsonObject help = byId("help", m.group(1));
            return help == null ? error(404, "help not found") : ok(help);
        }
        if (is(method, "GET", path, "help")) {
            return ok(array(where("help", "collection_id", q.get("collection_id"))));
        }
        if (is(method, "GET", path, "users/auth_text")) {
            List<JsonObject> texts = records("auth_text");
            return texts.isEmpty() ? error(404, "no text") : ok(texts.get(0));
        }
        if (is(method, "GET", path, "articles/([^/]+)/comment_num")) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", m.group(1));
            o.addProperty("num", where("comments", "article_id", m.group(1)).size());
            JsonArray a = new JsonArray();
            a.add(o);
            return ok(a);
        }
        if (is(method, "POST", path, "suggestions")) {
            JsonObject s = json(body);
            s.addProperty("_id", newId());
            records("suggestions").add(s);
            return ok(s);
        }
        if (is(method, "GET", path, "suggestions")) return ok(array(records("suggestions")));
        if (is(method, "POST", path, "data/([^/]+)")) {
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                event.addProperty("type", m.group(1));
                records("data_events").add(event);
            }
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "data/([^/]+)")) return ok(array(where("data_events", "type", m.group(1))));
        if (is(method, "POST", path, "login/code")) return sendLoginCode(json(body));
        if (is(method, "POST", path, "login/mobile")) return login(json(body));
        if (is(method, "GET", path, "users/me")) {
            JsonObject user = userOf(token);
            return user == null ? error(401, "token invalid") : ok(user);
        }
        if (is(method, "PATCH", path, "users/me")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            for (Map.Entry<String, JsonElement> e : json(body).entrySet()) {
                if (!e.getKey().equals("_id")) user.add(e.getKey(), e.getValue());
            }
            return ok(user);
        }
        // ---- bind phone (users/me/mobile): codes come from login_codes like sign-in codes; a
        // number another user signed in with is refused with that user in "data".
        if (is(method, "POST", path, "users/me/mobile/(captcha|change_captcha)")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            JsonObject b = json(body);
            if ("change_captcha".equals(m.group(1)) && !String.valueOf(str(b, "old_mobile")).equals(str(user, "login_mobile"))) {
                return error(400, "old mobile mismatch");
            }
            Reply conflict = mobileConflict(user, str(b, "mobile"));
            return conflict != null ? conflict : sendLoginCode(b);
        }
        if (is(method, "POST", path, "users/me/mobile") || is(method, "PATCH", path, "users/me/mobile")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            JsonObject b = json(body);
            String mobile = str(b, "mobile");
            if ("PATCH".equals(method) && !String.valueOf(str(b, "old_mobile")).equals(str(user, "login_mobile"))) {
                return error(400, "old mobile mismatch");
            }
            Reply conflict = mobileConflict(user, mobile);
            if (conflict != null) return conflict;
            boolean codeOk = false;
            for (JsonObject c : where("login_codes", "mobile", mobile)) codeOk |= str(c, "code").equals(str(b, "code"));
            if (!codeOk) return error(403, "code invalid");
            user.addProperty("login_mobile", mobile);
            user.addProperty("mobile", mobile);
            return ok(new JsonObject());
        }
        if (is(method, "POST", path, "logout")) {
            boolean removed = records("tokens").removeIf(t -> token != null && token.equals(str(t, "access_token")));
            return removed ? ok(new JsonObject()) : error(401, "token invalid");
        }
        // Settings area: the app's settings (the newest record), which 修复 fetches again, and the
        // screenshots of the feedback form, kept with the name they were sent under.
        if (is(method, "GET", path, "settings")) {
            List<JsonObject> settings = records("app_settings");
            return settings.isEmpty() ? error(404, "no settings") : ok(settings.get(settings.size() - 1));
        }
        if (is(method, "POST", path, "images")) {
            JsonObject image = new JsonObject();
            image.addProperty("_id", newId());
            image.addProperty("type", q.get("type"));
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
            image.addProperty("name", name.find() ? name.group(1) : "");
            image.addProperty("url", baseUrl() + "images/" + str(image, "_id"));
            records("images").add(image);
            return ok(image);
        }
        // Info area, strategy page: the articles (newest first) whose fields match every pair of
        // the filter (type, game_id), a page at a time and without their content; one article
        // with its content; a read of an article counted in its views.
        if (is(method, "GET", path, "articles")) {
            Map<String, String> filter = parseFilter(q.get("filter"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : records("articles")) {
                boolean matches = true;
                for (Map.Entry<String, String> f : filter.entrySet()) matches &= f.getValue().equals(str(a, f.getKey()));
                if (!matches) continue;
                JsonObject digest = a.deepCopy();
                digest.remove("content");
                out.add(digest);
            }
            out.sort((a, b) -> Long.compare(b.has("publish_on") ? b.get("publish_on").getAsLong() : 0,
                    a.has("publish_on") ? a.get("publish_on").getAsLong() : 0));
            return ok(page(out, q.get("page")));
        }
        if (is(method, "GET", path, "articles/([^/]+)/detail")) {
            JsonObject a = byId("articles", m.group(1));
            return a == null ? error(404, "article not found") : ok(a);
        }
        if (is(method, "POST", path, "articles/([^/]+)/views")) {
            JsonObject a = byId("articles", m.group(1));
            if (a == null) return error(404, "article not found");
            a.addProperty("views", (a.has("views") ? a.get("views").getAsInt() : 0) + 1);
            return ok(new JsonObject());
        }
        // Game submission area: the note above the form, the uploaded packages (kept with the
        // name and type they were sent under) and the submitted games.
        if (is(method, "GET", path, "game_uploads/remind")) {
            List<JsonObject> texts = records("game_upload_remind");
            return texts.isEmpty() ? error(404, "no text") : ok(texts.get(0));
        }
        if (is(method, "POST", path, "files")) {
            JsonObject file = new JsonObject();
            file.addProperty("_id", newId());
            file.addProperty("type", q.get("type"));
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
            file.addProperty("name", name.find() ? name.group(1) : "");
            file.addProperty("url", baseUrl() + "uploads/" + str(file, "_id") + "/" + str(file, "name"));
            records("uploaded_files").add(file);
            return ok(file);
        }
        if (is(method, "POST", path, "game_uploads")) {
            JsonObject game = json(body);
            game.addProperty("_id", newId());
            records("game_uploads").add(game);
            return ok(game);
        }
        if (is(method, "GET", path, "files/([^/]+)")) {
            File f = new File(new File(dataDir, "files"), m.group(1));
            return f.isFile() ? new Reply(200, f) : error(404, "no file");
        }
        // ---- video: the videos of a location (those passed whose "locations" hold
        // it, newest first, a page at a time), one video, each with its game; a like (once a user)
        // and a play counted; the categories, tags and activity tags of the upload page; a user's
        // videos (all states) and drafts; a posted video waits for review ("pending").
        if (is(method, "GET", path, "videos")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : records("videos")) {
                boolean inLocation = v.has("locations") && v.getAsJsonArray("locations").contains(new com.google.gson.JsonPrimitive(String.valueOf(q.get("location"))));
                if (inLocation && "pass".equals(str(v, "status"))) out.add(video(v));
            }
            out.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
            return ok(page(out, q.get("page")));
        }
        if (is(method, "GET", path, "games")) return ok(page(records("games"), q.get("page")));
        if (is(method, "GET", path, "videos/(categories|tags|activity_tags)")) return ok(array(records("video_" + m.group(1))));
        if (is(method, "GET", path, "videos/([^/]+)")) {
            JsonObject v = byId("videos", m.group(1));
            return v == null ? error(404, "video not found") : ok(video(v));
        }
        if (is(method, "POST", path, "videos/([^/]+)/(votes|views)")) {
            JsonObject v = byId("videos", m.group(1));
            if (v == null) return error(404, "video not found");
            String field = m.group(2).equals("votes") ? "vote" : "views";
            if (field.equals("vote")) {
                JsonObject user = userOf(token);
                if (user == null) return error(401, "token invalid");
                String userId = str(user, "_id");
                if (records("video_votes").stream().anyMatch(r -> userId.equals(str(r, "user_id")) && str(v, "_id").equals(str(r, "video_id")))) {
                    return error(403, "already voted");
                }
                JsonObject vote = new JsonObject();
                vote.addProperty("user_id", userId);
                vote.addProperty("video_id", str(v, "_id"));
                records("video_votes").add(vote);
            }
            v.addProperty(field, (v.has(field) ? v.get(field).getAsInt() : 0) + 1);
            JsonObject out = new JsonObject();
            out.add(field, v.get(field));
            return ok(out);
        }
        if (is(method, "POST", path, "videos") || is(method, "PATCH", path, "videos/([^/]+)")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            JsonObject posted = json(body);
            JsonObject v = "PATCH".equals(method) ? byId("videos", m.group(1)) : new JsonObject();
            if (v == null || "PATCH".equals(method) && !str(user, "_id").equals(str(v, "user_id"))) return error(404, "video not found");
            for (String field : new String[]{"title", "url", "game_id"}) {
                if (!v.has(field) && (str(posted, field) == null || str(posted, field).trim().isEmpty())) return error(400, field + " required");
            }
            String draftId = str(posted, "_id");
            for (Map.Entry<String, JsonElement> e : posted.entrySet()) v.add(e.getKey(), e.getValue());
            if ("POST".equals(method)) {
                v.addProperty("_id", newId());
                v.addProperty("user_id", str(user, "_id"));
                v.addProperty("time", System.currentTimeMillis() / 1000);
                records("videos").add(v);
                if (draftId != null) records("video_drafts").removeIf(d -> draftId.equals(str(d, "_id")));
            }
            v.addProperty("status", "pending");
            return ok(v);
        }
        if (is(method, "GET", path, "users/([^/]+)/videos")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : where("videos", "user_id", m.group(1))) out.add(video(v));
            out.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
            return ok(page(out, q.get("page")));
        }
        if (path.startsWith("/users/me/video_drafts")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            String userId = str(user, "_id");
            if (is(method, "GET", path, "users/me/video_drafts")) return ok(array(where("video_drafts", "user_id", userId)));
            if (is(method, "POST", path, "users/me/video_drafts")) {
                JsonObject draft = json(body);
                String id = str(draft, "_id");
                if (id == null || id.isEmpty()) draft.addProperty("_id", newId());
                records("video_drafts").removeIf(d -> str(draft, "_id").equals(str(d, "_id")));
                draft.addProperty("user_id", userId);
                records("video_drafts").add(draft);
                return ok(draft);
            }
            if (is(method, "DELETE", path, "users/me/video_drafts/([^/]+)")) {
                String id = m.group(1);
                boolean removed = records("video_drafts").removeIf(d -> id.equals(str(d, "_id")) && userId.equals(str(d, "user_id")));
                return removed ? ok(new JsonObject()) : error(404, "draft not found");
            }
        }
        // ---- search: the games whose name holds the keyword, a page at a time, with
        // their packages' paths on this server as full URLs.
        if (is(method, "GET", path, "games:search")) {
            String keyword = q.get("keyword") == null ? "" : q.get("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : records("games")) {
                if (!String.valueOf(str(g, "name")).contains(keyword)) continue;
                JsonObject game = g.deepCopy();
                for (JsonElement apk : game.has("apk") ? game.getAsJsonArray("apk") : new JsonArray()) {
                    String url = str(apk.getAsJsonObject(), "url");
                    if (url != null && url.startsWith("/")) apk.getAsJsonObject().addProperty("url", baseUrl() + url.substring(1));
                }
                out.add(game);
            }
            return ok(page(out, q.get("page")));
        }
        // ---- user home: a user's home is the users record with counts computed
        // from the follows records (user_id follows target_id) and the history records
        // (questions, answers, comments, videos with that user_id); "me" is the signed-in
        // user's relation. Fans that the user has not listed yet (read_fans) are unread.
        if (is(method, "GET", path, "users/([^/]+)/home")) {
            JsonObject user = byId("users", m.group(1));
            if (user == null) return error(404, "user not found");
            JsonObject home = user.deepCopy();
            home.remove("mobile");
            home.remove("login_mobile");
            String id = m.group(1);
            JsonObject count = new JsonObject();
            count.addProperty("fans", where("follows", "target_id", id).size());
            count.addProperty("follower", where("follows", "user_id", id).size());
            count.addProperty("game_comment", history(id, "comment").size());
            count.addProperty("qa_count", history(id, "question_answer").size());
            count.addProperty("answer", where("answers", "user_id", id).size());
            count.addProperty("video", history(id, "video").size());
            home.add("count", count);
            home.add("me", relation(userOf(token), id));
            return ok(home);
        }
        if (is(method, "GET", path, "users/([^/]+)/history")) return ok(page(history(m.group(1), q.get("scene")), q.get("page")));
        if (is(method, "GET", path, "users/([^/]+)/(fans|follows)")) {
            boolean fans = m.group(2).equals("fans");
            JsonObject me = userOf(token);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject follow : where("follows", fans ? "target_id" : "user_id", m.group(1))) {
                JsonObject user = byId("users", str(follow, fans ? "user_id" : "target_id"));
                if (user == null) continue;
                JsonObject row = digest(user);
                if (user.has("icon_border")) row.add("border", user.getAsJsonObject("icon_border").get("url"));
                // The badge the user wears, as the users record keeps it ({name, icon}).
                if (user.has("badge")) row.add("badge", user.get("badge"));
                row.add("me", relation(me, str(user, "_id")));
                rows.add(row);
                JsonObject read = readFan(m.group(1), str(user, "_id"));
                if (fans && me != null && m.group(1).equals(str(me, "_id")) && !records("read_fans").contains(read)) records("read_fans").add(read);
            }
            return ok(page(rows, q.get("page")));
        }
        if (is(method, "POST", path, "users/([^/:]+):unfollow")) {
            JsonObject me = userOf(token);
            if (me == null) return error(401, "token invalid");
            JsonObject follow = new JsonObject();
            follow.addProperty("user_id", str(me, "_id"));
            follow.addProperty("target_id", m.group(1));
            records("follows").remove(follow);
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "users/me/messages/unread")) {
            JsonObject me = userOf(token);
            if (me == null) return error(401, "token invalid");
            int fans = 0;
            for (JsonObject follow : where("follows", "target_id", str(me, "_id"))) {
                if (!records("read_fans").contains(readFan(str(me, "_id"), str(follow, "user_id")))) fans++;
            }
            JsonObject unread = new JsonObject();
            unread.addProperty("fans", fans);
            return ok(unread);
        }
        if (is(method, "GET", path, "users/([^/]+)/badges")) return ok(array(where("badges", "user_id", m.group(1))));
        if (is(method, "GET", path, "users/me/available_badges")) {
            // The badges nobody has received yet.
            List<JsonObject> available = new ArrayList<>();
            for (JsonObject badge : records("badges")) if (!badge.has("user_id")) available.add(badge);
            return ok(array(available));
        }
        if (is(method, "GET", path, "users/icon_borders")) return ok(array(records("icon_borders")));
        // ---- libao: the gift centre's 关注 tab lists the packs that are not over of the
        // games the user follows (concerns); its 存号箱 the packs of the user's libao_codes, newest
        // code first, each with the code and the status "linged".
        if (is(method, "GET", path, "users/([^/]+)/concerns/libaos")) {
            List<String> followed = new ArrayList<>();
            for (JsonObject c : where("concerns", "user_id", m.group(1))) followed.add(str(c, "game_id"));
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : records("libaos")) {
                boolean over = l.has("time_end") && l.get("time_end").getAsLong() < now;
                if (!over && l.has("game") && followed.contains(str(l.getAsJsonObject("game"), "_id"))) out.add(l);
            }
            return ok(page(out, q.get("page")));
        }
        if (is(method, "GET", path, "users/([^/]+)/libao_codes")) {
            List<JsonObject> codes = new ArrayList<>(where("libao_codes", "user_id", m.group(1)));
            codes.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : codes) {
                JsonObject l = byId("libaos", str(c, "libao_id"));
                if (l == null) continue;
                JsonObject held = l.deepCopy();
                held.addProperty("code", str(c, "code"));
                held.addProperty("type", "linged");
                out.add(held);
            }
            return ok(page(out, q.get("page")));
        }
        // ---- article: community articles with their comments; the signed-in
        // user's votes, oppositions and favourites of them (article_actions) and the users they
        // follow (follows).
        // An empty community id (an article opened by its id alone) matches any community.
        if (is(method, "GET", path, "communities/([^/]*)/articles/([^/:]+)")) {
            JsonObject article = byId("community_articles", m.group(2));
            if (article == null || !m.group(1).isEmpty() && !m.group(1).equals(str(article.getAsJsonObject("community"), "_id"))) return error(404, "article not found");
            return ok(articleDetail(article, userOf(token)));
        }
        if (is(method, "GET", path, "communities/[^/]*/articles/([^/]+)/comments")) {
            List<JsonObject> out = where("article_comments", "article_id", m.group(1));
            long order = "time:1".equals(q.get("sort")) ? 1 : -1;
            out.sort(java.util.Comparator.comparingLong(c -> order * c.get("time").getAsLong()));
            for (int i = 0; i < out.size(); i++) {
                JsonObject comment = out.get(i).deepCopy();
                JsonObject author = byId("users", str(comment, "user_id"));
                if (author != null) comment.add("user", author);
                out.set(i, comment);
            }
            return ok(page(out, q.get("page")));
        }
        if (is(method, "POST", path, "communities/[^/]*/articles/([^/]+):(un)?(vote|oppose|favorite)")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (byId("community_articles", m.group(1)) == null) return error(404, "article not found");
            JsonObject action = new JsonObject();
            action.addProperty("user_id", str(user, "_id"));
            action.addProperty("article_id", m.group(1));
            action.addProperty("type", m.group(3));
            records("article_actions").remove(action);
            if (m.group(2) == null) records("article_actions").add(action);
            return ok(new JsonObject());
        }
        if (is(method, "POST", path, "users/([^/:]+):follow")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (byId("users", m.group(1)) == null) return error(404, "user not found");
            JsonObject follow = new JsonObject();
            follow.addProperty("user_id", str(user, "_id"));
            follow.addProperty("target_id", m.group(1));
            if (!records("follows").contains(follow)) records("follows").add(follow);
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "users/([^/]+)/follows/activities")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : where("follows", "user_id", m.group(1))) {
                for (JsonObject activity : where("user_activities", "user_id", str(f, "target_id"))) {
                    JsonObject item = activity.deepCopy();
                    item.add("user", byId("users", str(f, "target_id")));
                    out.add(item);
                }
            }
            out.sort(java.util.Comparator.comparingLong(a -> -a.get("time").getAsLong()));
            return ok(page(out, q.get("page")));
        }
        if (is(method, "GET", path, "users/recommends")) {
            // The users the signed-in user does not follow, with their answers and those answers' votes.
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            JsonArray out = new JsonArray();
            for (JsonObject other : records("users")) {
                JsonObject follow = new JsonObject();
                follow.addProperty("user_id", str(user, "_id"));
                follow.addProperty("target_id", str(other, "_id"));
                if (other == user || records("follows").contains(follow)) continue;
                JsonObject item = other.deepCopy();
                JsonObject count = new JsonObject();
                List<JsonObject> answers = where("answers", "user_id", str(other, "_id"));
                int votes = 0;
                for (JsonObject answer : answers) votes += answer.has("vote") ? answer.get("vote").getAsInt() : 0;
                count.addProperty("answer", answers.size());
                count.addProperty("vote", votes);
                item.add("count", count);
                out.add(item);
            }
            return ok(out);
        }
        // ---- answer: an answer with its question, author and community, the
        // signed-in user's relation to it (answer_votes, answer_opposes, answer_favorites records,
        // follows) and its comment count. A vote or oppose changes the answer's vote count;
        // a moderator (users.moderator) may highlight or fold it.
        if (is(method, "GET", path, "answers/([^/]+)")) {
            JsonObject answer = byId("answers", m.group(1));
            return answer == null ? error(404, "answer not found") : ok(answerDetail(answer, userOf(token)));
        }
        if (is(method, "POST", path, "answers/([^/]+)/(votes|opposes|favorites)") || is(method, "DELETE", path, "answers/([^/]+)/(votes|opposes|favorites)")) {
            JsonObject answer = byId("answers", m.group(1)), user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (answer == null) return error(404, "answer not found");
            String collection = "answer_" + m.group(2);
            JsonObject mine = mineOf(collection, m.group(1), str(user, "_id"));
            boolean add = method.equals("POST");
            if (add == (mine != null)) return error(409, add ? "already done" : "not done");
            if (add) {
                JsonObject record = new JsonObject();
                record.addProperty("answer_id", m.group(1));
                record.addProperty("user_id", str(user, "_id"));
                records(collection).add(record);
            } else {
                records(collection).remove(mine);
            }
            int vote = answer.has("vote") ? answer.get("vote").getAsInt() : 0;
            if (m.group(2).equals("votes")) vote += add ? 1 : -1;
            // An oppose takes back the user's vote.
            JsonObject voted = mineOf("answer_votes", m.group(1), str(user, "_id"));
            if (add && m.group(2).equals("opposes") && voted != null) {
                records("answer_votes").remove(voted);
                vote--;
            }
            answer.addProperty("vote", vote);
            JsonObject o = new JsonObject();
            o.addProperty("vote", vote);
            return ok(o);
        }
        if (is(method, "POST", path, "answers/([^/]+)/moderation/(highlight|fold)")) {
            JsonObject answer = byId("answers", m.group(1)), user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (answer == null) return error(404, "answer not found");
            if (!user.has("moderator") || !user.get("moderator").getAsBoolean()) return error(403, "not a moderator");
            answer.addProperty(m.group(2).equals("fold") ? "fold" : "is_highlighted", true);
            return ok(new JsonObject());
        }
        if (is(method, "POST", path, "questions/([^/]+)/answers")) {
            JsonObject question = byId("questions", m.group(1)), user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (question == null) return error(404, "question not found");
            long now = System.currentTimeMillis() / 1000;
            JsonObject answer = new JsonObject();
            answer.addProperty("_id", newId());
            answer.addProperty("question_id", m.group(1));
            answer.addProperty("user_id", str(user, "_id"));
            answer.addProperty("content", str(json(body), "content"));
            answer.addProperty("vote", 0);
            answer.addProperty("publish_time", now);
            answer.addProperty("update_time", now);
            records("answers").add(answer);
            question.addProperty("answer_count", where("answers", "question_id", m.group(1)).size());
            return ok(answer);
        }
        if (is(method, "PATCH", path, "answers/([^/]+)")) {
            JsonObject answer = byId("answers", m.group(1)), user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (answer == null) return error(404, "answer not found");
            if (!str(user, "_id").equals(str(answer, "user_id"))) return error(403, "not the author");
            answer.addProperty("content", str(json(body), "content"));
            answer.addProperty("update_time", System.currentTimeMillis() / 1000);
            return ok(answer);
        }
        // ---- comments of an answer, article or video (records with answer_id,
        // article_id or video_id), newest first, each with its author, the author of the comment
        // it replies to and the signed-in user's relation to it (comment_votes records).
        if (is(method, "GET", path, "(answers|articles|videos)/([^/]+)/comments")) {
            JsonObject user = userOf(token);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : where("comments", commentField(m.group(1)), m.group(2))) out.add(0, commentOf(c, user));
            return ok(page(out, q.get("page")));
        }
        if (is(method, "POST", path, "(answers|articles|videos)/([^/]+)/comments")) {
            JsonObject user = userOf(token), in = json(body);
            if (user == null) return error(401, "token invalid");
            String content = str(in, "content");
            if (content == null || content.trim().isEmpty()) return error(400, "评论内容不能为空");
            JsonObject comment = new JsonObject();
            comment.addProperty("_id", newId());
            comment.addProperty(commentField(m.group(1)), m.group(2));
            comment.addProperty("user_id", str(user, "_id"));
            comment.addProperty("content", content);
            comment.addProperty("time", System.currentTimeMillis() / 1000);
            comment.addProperty("vote", 0);
            if (in.has("reply")) comment.addProperty("reply", str(in, "reply"));
            records("comments").add(comment);
            return ok(commentOf(comment, user));
        }
        if (is(method, "DELETE", path, "(answers|articles|videos)/([^/]+)/comments/([^/]+)")) {
            JsonObject comment = byId("comments", m.group(3)), user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (comment == null || !m.group(2).equals(str(comment, commentField(m.group(1))))) return error(404, "comment not found");
            if (!str(user, "_id").equals(str(comment, "user_id"))) return error(403, "not the author");
            records("comments").remove(comment);
            return ok(new JsonObject());
        }
        if (is(method, "POST", path, "(answers|articles|videos)/([^/]+)/comments/([^/]+)/votes")) {
            JsonObject comment = byId("comments", m.group(3)), user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (comment == null) return error(404, "comment not found");
            for (JsonObject v : where("comment_votes", "comment_id", m.group(3))) {
                if (str(user, "_id").equals(str(v, "user_id"))) return error(409, "already voted");
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("comment_id", m.group(3));
            vote.addProperty("user_id", str(user, "_id"));
            records("comment_votes").add(vote);
            comment.addProperty("vote", (comment.has("vote") ? comment.get("vote").getAsInt() : 0) + 1);
            return ok(new JsonObject());
        }
        // ---- myqa: the user's answers and drafts with their questions, and articles.
        if (is(method, "GET", path, "users/([^/]+)/(answers|drafts)")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject answer : where(m.group(2), "user_id", m.group(1))) {
                JsonObject item = answer.deepCopy();
                JsonObject question = byId("questions", str(answer, "question_id"));
                if (question != null) item.add("question", question);
                out.add(item);
            }
            return ok(m.group(2).equals("answers") ? page(out, q.get("page")) : array(out));
        }
        if (is(method, "GET", path, "users/([^/]+)/articles")) {
            return ok(page(where("community_articles", "user_id", m.group(1)), q.get("page")));
        }
        // ---- forum: a forum (bbses record) with its game, its moderators (users), the
        // signed-in user's follow of it (forum_follows records) and its contents: the
        // community_articles and questions whose community is the forum, newest first by posting
        // or by their latest reply (an article's comment, a question's answer).
        if (is(method, "GET", path, "bbses/([^/:]+)")) {
            JsonObject bbs = byId("bbses", m.group(1)), user = userOf(token);
            if (bbs == null) return error(404, "forum not found");
            JsonObject out = bbs.deepCopy(), game = new JsonObject(), me = new JsonObject();
            JsonObject record = byId("games", str(bbs, "game_id"));
            game.addProperty("_id", str(bbs, "game_id"));
            game.addProperty("name", record == null ? null : str(record, "name"));
            game.addProperty("icon", record == null ? null : str(record, "icon"));
            game.addProperty("active", record != null);
            out.add("game", game);
            out.add("moderator", forumModerators(bbs));
            me.addProperty("is_follower", user != null && records("forum_follows").contains(forumFollow(user, m.group(1))));
            out.add("me", me);
            return ok(out);
        }
        if (is(method, "POST", path, "bbses/([^/:]+):(follow|unfollow)")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            if (byId("bbses", m.group(1)) == null) return error(404, "forum not found");
            JsonObject follow = forumFollow(user, m.group(1));
            records("forum_follows").remove(follow);
            if (m.group(2).equals("follow")) records("forum_follows").add(follow);
            return ok(new JsonObject());
        }
        if (is(method, "GET", path, "bbses/([^/:]+)/contents")) {
            String type = q.get("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject article : "question".equals(type) ? new ArrayList<JsonObject>() : records("community_articles")) {
                boolean essence = article.has("choiceness") && article.get("choiceness").getAsBoolean();
                if (!m.group(1).equals(str(article.getAsJsonObject("community"), "_id")) || "essence".equals(type) && !essence) continue;
                long posted = article.getAsJsonObject("time").get("create").getAsLong(), reply = posted;
                for (JsonObject c : where("article_comments", "article_id", str(article, "_id"))) reply = Math.max(reply, c.get("time").getAsLong());
                out.add(forumItem(article, "community_article", str(article, "content").replaceAll("<[^>]+>", ""), posted, reply));
            }
            for (JsonObject question : "essence".equals(type) ? new ArrayList<JsonObject>() : records("questions")) {
                if (!question.has("community") || !m.group(1).equals(str(question.getAsJsonObject("community"), "_id"))) continue;
                long posted = question.get("time").getAsLong(), reply = posted;
                for (JsonObject a : where("answers", "question_id", str(question, "_id"))) reply = Math.max(reply, a.get("publish_time").getAsLong());
                out.add(forumItem(question, "question", str(question, "description"), posted, reply));
            }
            String key = "publish".equals(q.get("sort")) ? "time" : "reply";
            out.sort(java.util.Comparator.comparingLong(item -> -item.get(key).getAsLong()));
            return ok(page(out, q.get("page")));
        }
        // ---- forum pages: a forum's moderators are the users its bbses record
        // lists; an article or a question posted to a forum (community) is stored with the
        // forum's id and name, as the forum's lists read them.
        if (is(method, "GET", path, "bbses/([^/]+)/moderators")) {
            JsonObject bbs = byId("bbses", m.group(1));
            if (bbs == null) return error(404, "bbs not found");
            return ok(forumModerators(bbs));
        }
        if (is(method, "POST", path, "communities/([^/]+)/(articles|questions)")) {
            JsonObject user = userOf(token);
            if (user == null) return error(401, "token invalid");
            JsonObject bbs = byId("bbses", m.group(1));
            if (bbs == null) return error(404, "community not found");
            JsonObject posted = json(body);
            JsonObject record = new JsonObject();
            record.addProperty("_id", newId());
            record.addProperty("title", str(posted, "title"));
            record.addProperty("user_id", str(user, "_id"));
            JsonObject community = new JsonObject();
            community.addProperty("_id", m.group(1));
            community.addProperty("name", str(bbs, "name"));
            record.add("community", community);
            long now = System.currentTimeMillis() / 1000;
            if (m.group(2).equals("articles")) {
                record.add("tags", new JsonArray());
                JsonObject time = new JsonObject();
                time.addProperty("create", now);
                time.addProperty("edit", now);
                record.add("time", time);
                record.addProperty("content", str(posted, "content"));
                records("community_articles").add(record);
            } else {
                record.addProperty("description", str(posted, "description"));
                record.addProperty("answer_count", 0);
                record.addProperty("time", now);
                records("questions").add(record);
            }
            JsonObject out = new JsonObject();
            out.addProperty("_id", str(record, "_id"));
            return ok(out);
        }
        return error(404, "no route " + method + " " + path);
    }

    private Reply assistantSetting(String version, String channel) {
        for (JsonObject s : records("assistant_settings")) {
            if (!String.valueOf(version).equals(str(s, "version"))) continue;
            JsonArray channels = s.has("channels") ? s.getAsJsonArray("channels") : new JsonArray();
            boolean channelMatches = channels.size() == 0;
            for (JsonElement c : channels) channelMatches |= c.getAsString().equals(channel);
            if (!channelMatches) continue;
            JsonObject out = s.deepCopy();
            String url = str(out, "download_url");
            // A download path on this server becomes a full URL.
            if (url != null && url.startsWith("/")) out.addProperty("download_url", baseUrl() + url.substring(1));
            return ok(out);
        }
        return error(404, "no setting");
    }

    private Reply checkDevice(String body) {
        JsonObject info = json(body);
        for (JsonObject d : records("devices")) {
            if (info.equals(d.get("info"))) {
                JsonObject o = new JsonObject();
                o.addProperty("device_id", str(d, "_id"));
                return ok(o);
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("_id", newId());
        device.add("info", info);
        records("devices").add(device);
        JsonObject o = new JsonObject();
        o.addProperty("device_id", "");
        return ok(o);
    }

    /** Gives the mobile a fresh code unless it already has one (seeded codes stay as they are). */
    private Reply sendLoginCode(JsonObject body) {
        String mobile = str(body, "mobile");
        if (mobile == null || mobile.isEmpty()) return error(400, "mobile missing");
        JsonObject code = null;
        for (JsonObject c : where("login_codes", "mobile", mobile)) code = c;
        if (code == null) {
            code = new JsonObject();
            code.addProperty("mobile", mobile);
            code.addProperty("code", String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000));
            records("login_codes").add(code);
        }
        JsonObject o = new JsonObject();
        o.addProperty("service_id", mobile);
        return ok(o);
    }

    /** Phone and code sign-in: a known mobile with its code gets a token; a new mobile becomes a user. */
    private Reply login(JsonObject body) {
        String mobile = str(body, "mobile"), code = str(body, "code");
        boolean codeOk = false;
        for (JsonObject c : where("login_codes", "mobile", mobile)) codeOk |= str(c, "code").equals(code);
        if (!mobile.equals(str(body, "service_id"))) codeOk = false;
        if (!codeOk) return error(403, "code invalid");
        JsonObject user = null;
        for (JsonObject u : where("users", "mobile", mobile)) user = u;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("_id", newId());
            user.addProperty("mobile", mobile);
            user.addProperty("login_mobile", mobile);
            user.addProperty("name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            records("users").add(user);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject token = new JsonObject();
        token.addProperty("access_token", newId());
        token.addProperty("access_expire", now + 30 * 24 * 3600);
        token.addProperty("refresh_token", newId());
        token.addProperty("refresh_expire", now + 90 * 24 * 3600);
        token.addProperty("user_id", str(user, "_id"));
        records("tokens").add(token);
        JsonObject answer = new JsonObject();
        answer.add("access_token", tokenValue(str(token, "access_token"), token.get("access_expire").getAsLong()));
        answer.add("refresh_token", tokenValue(str(token, "refresh_token"), token.get("refresh_expire").getAsLong()));
        return ok(answer);
    }

    /** A 409 naming the other user who signed in with this mobile, or null when none did. */
    private Reply mobileConflict(JsonObject user, String mobile) {
        if (mobile == null || mobile.isEmpty()) return error(400, "mobile missing");
        for (JsonObject other : where("users", "login_mobile", mobile)) {
            if (other == user) continue;
            JsonObject data = new JsonObject();
            data.add("user", other);
            data.addProperty("register_type", other.has("register_type") ? str(other, "register_type") : "phone");
            JsonObject o = new JsonObject();
            o.addProperty("code", 409);
            o.addProperty("message", "mobile bound to another user");
            o.add("data", data);
            return new Reply(409, o);
        }
        return null;
    }

    private static JsonObject tokenValue(String value, long expire) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("expire", expire);
        return o;
    }

    // ---- answer and comment helpers

    /** The record of the user in an answer_* collection for the answer, or null. */
    private JsonObject mineOf(String collection, String answerId, String userId) {
        for (JsonObject r : where(collection, "answer_id", answerId)) if (userId.equals(str(r, "user_id"))) return r;
        return null;
    }

    private JsonObject userDigest(String userId) {
        JsonObject user = byId("users", userId), d = new JsonObject();
        if (user != null) for (String k : new String[]{"_id", "name", "icon"}) if (user.has(k)) d.add(k, user.get(k));
        return d;
    }

    private JsonObject answerDetail(JsonObject answer, JsonObject user) {
        JsonObject out = answer.deepCopy();
        String answerId = str(answer, "_id"), userId = user == null ? "" : str(user, "_id"), authorId = str(answer, "user_id");
        JsonObject question = byId("questions", str(answer, "question_id"));
        if (question != null) out.add("question", question.deepCopy());
        out.add("user", userDigest(authorId));
        out.addProperty("comment_count", where("comments", "answer_id", answerId).size());
        JsonObject me = new JsonObject();
        me.addProperty("is_content_owner", userId.equals(authorId));
        me.addProperty("is_answer_voted", mineOf("answer_votes", answerId, userId) != null);
        me.addProperty("is_answer_opposed", mineOf("answer_opposes", answerId, userId) != null);
        me.addProperty("is_answer_favorite", mineOf("answer_favorites", answerId, userId) != null);
        boolean follower = false;
        for (JsonObject f : where("follows", "user_id", userId)) follower |= authorId.equals(str(f, "target_id"));
        me.addProperty("is_follower", follower);
        me.addProperty("is_moderator", user != null && user.has("moderator") && user.get("moderator").getAsBoolean());
        for (JsonObject a : where("answers", "question_id", str(answer, "question_id"))) {
            if (userId.equals(str(a, "user_id"))) me.addProperty("my_answer_id", str(a, "_id"));
        }
        out.add("me", me);
        return out;
    }

    /** The field of a comment record that names its content: answer_id, article_id or video_id. */
    private static String commentField(String type) {
        return type.substring(0, type.length() - 1) + "_id";
    }

    private JsonObject commentOf(JsonObject comment, JsonObject user) {
        JsonObject out = comment.deepCopy();
        String userId = user == null ? "" : str(user, "_id");
        out.add("user", userDigest(str(comment, "user_id")));
        JsonObject replied = comment.has("reply") ? byId("comments", str(comment, "reply")) : null;
        if (replied != null) out.add("parent_user", userDigest(str(replied, "user_id")));
        boolean voted = false;
        for (JsonObject v : where("comment_votes", "comment_id", str(comment, "_id"))) voted |= userId.equals(str(v, "user_id"));
        JsonObject me = new JsonObject();
        me.addProperty("is_content_owner", userId.equals(str(comment, "user_id")));
        me.addProperty("is_comment_voted", voted);
        out.add("me", me);
        return out;
    }

    // ---- forum helpers

    private static JsonObject forumFollow(JsonObject user, String bbsId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", str(user, "_id"));
        follow.addProperty("bbs_id", bbsId);
        return follow;
    }

    /** The users a forum's record names as its moderators, without their phone numbers. */
    private JsonArray forumModerators(JsonObject bbs) {
        JsonArray moderators = new JsonArray();
        for (JsonElement id : bbs.getAsJsonArray("moderators")) {
            JsonObject user = byId("users", id.getAsString());
            if (user == null) continue;
            JsonObject moderator = user.deepCopy();
            moderator.remove("mobile");
            moderator.remove("login_mobile");
            moderators.add(moderator);
        }
        return moderators;
    }

    /** A forum's article or question as a row of its list: what it is, its text and its times. */
    private JsonObject forumItem(JsonObject post, String type, String content, long time, long reply) {
        JsonObject item = new JsonObject();
        item.addProperty("_id", str(post, "_id"));
        item.addProperty("type", type);
        item.addProperty("target_id", str(post, "_id"));
        item.add("community", post.get("community"));
        item.addProperty("title", str(post, "title"));
        item.addProperty("content", content);
        JsonObject author = byId("users", str(post, "user_id"));
        if (author != null) item.add("user", author);
        item.addProperty("time", time);
        item.addProperty("reply", reply);
        return item;
    }

    // ---- record helpers

    /** The user's history of a scene as items of title and content, from the records with that user_id. */
    private List<JsonObject> history(String userId, String scene) {
        List<JsonObject> items = new ArrayList<>();
        if ("question_answer".equals(scene)) {
            for (JsonObject r : where("questions", "user_id", userId)) items.add(historyItem(r, "title", "description"));
            for (JsonObject r : where("answers", "user_id", userId)) {
                // An answer shows its question's title over its text without the tags.
                JsonObject shown = r.deepCopy();
                shown.add("question_title", byId("questions", str(r, "question_id")).get("title"));
                shown.addProperty("content", str(r, "content").replaceAll("<[^>]+>", ""));
                items.add(historyItem(shown, "question_title", "content"));
            }
        } else if ("comment".equals(scene)) {
            for (JsonObject r : where("comments", "user_id", userId)) items.add(historyItem(r, "game_name", "content"));
        } else if ("video".equals(scene)) {
            for (JsonObject r : where("videos", "user_id", userId)) items.add(historyItem(r, "title", "des"));
        }
        return items;
    }

    private static JsonObject historyItem(JsonObject record, String title, String content) {
        JsonObject item = new JsonObject();
        item.add("title", record.get(title));
        item.add("content", record.get(content));
        item.add("time", record.get("time"));
        return item;
    }

    /** Whether the signed-in user (null: signed out) follows the user. */
    private JsonObject relation(JsonObject me, String userId) {
        boolean follows = false;
        for (JsonObject f : where("follows", "target_id", userId)) follows |= me != null && str(me, "_id").equals(str(f, "user_id"));
        JsonObject relation = new JsonObject();
        relation.addProperty("is_follower", follows);
        return relation;
    }

    /** The record that the user has listed the fan. */
    private static JsonObject readFan(String userId, String fanId) {
        JsonObject read = new JsonObject();
        read.addProperty("user_id", userId);
        read.addProperty("fan_id", fanId);
        return read;
    }

    private JsonObject userOf(String token) {
        if (token == null) return null;
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject t : where("tokens", "access_token", token)) {
            if (t.get("access_expire").getAsLong() > now) return byId("users", str(t, "user_id"));
        }
        return null;
    }

    private JsonObject serverOf(String gameId, String serverId) {
        JsonObject server = byId("servers", serverId);
        return server != null && gameId.equals(str(server, "game_id")) ? server : null;
    }

    private JsonObject ratingOf(String gameId, String commentId) {
        JsonObject comment = byId("ratings", commentId);
        return comment != null && gameId != null && gameId.equals(str(comment, "game_id")) ? comment : null;
    }

    /** A copy of the record with its author (user_id) as "user": id, name and icon. */
    private JsonObject withUser(JsonObject record) {
        JsonObject out = record.deepCopy();
        JsonObject user = byId("users", str(record, "user_id"));
        if (user != null) out.add("user", digest(user));
        return out;
    }

    private List<JsonObject> gamesWithPackage(String pkg) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : records("games")) {
            if (!g.has("apk")) continue;
            for (JsonElement apk : g.getAsJsonArray("apk")) {
                if (pkg != null && pkg.equals(str(apk.getAsJsonObject(), "package"))) {
                    out.add(g);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject digest(JsonObject game) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"_id", "name", "icon"}) if (game.has(k)) d.add(k, game.get(k));
        return d;
    }

    /** A feed item of the given kind (news or libao) with its game; paths on this server become full URLs. */
    private JsonObject concernItem(JsonObject record, String gameId, String type) {
        JsonObject item = record.deepCopy();
        item.addProperty("type", type);
        JsonObject game = byId("games", gameId);
        if (game != null) {
            item.add("game", digest(game));
            item.addProperty("game_name", str(game, "name"));
            item.addProperty("game_icon", str(game, "icon"));
        }
        String link = str(item, "link");
        if (link != null && link.startsWith("/")) item.addProperty("link", baseUrl() + link.substring(1));
        JsonArray img = new JsonArray();
        if (item.has("img")) {
            for (JsonElement e : item.getAsJsonArray("img")) img.add(e.getAsString().startsWith("/") ? baseUrl() + e.getAsString().substring(1) : e.getAsString());
        }
        item.add("img", img);
        return item;
    }

    /** A video with its game, and its file links on this server. */
    private JsonObject video(JsonObject v) {
        JsonObject out = v.deepCopy();
        JsonObject game = byId("games", str(v, "game_id"));
        if (game != null) out.add("game", game);
        for (String field : new String[]{"url", "poster", "thumb"}) {
            String link = str(out, field);
            if (link != null && link.startsWith("/")) out.addProperty(field, baseUrl() + link.substring(1));
        }
        return out;
    }

    /** The article with its author, counts and, for a signed-in user, what they did with it. */
    private JsonObject articleDetail(JsonObject record, JsonObject me) {
        JsonObject article = record.deepCopy();
        String id = str(article, "_id");
        JsonObject author = byId("users", str(article, "user_id"));
        article.add("user", author == null ? new JsonObject() : author);
        JsonObject count = new JsonObject();
        count.addProperty("vote", actions(id, "vote", null));
        count.addProperty("comment", where("article_comments", "article_id", id).size());
        article.add("count", count);
        JsonObject flags = new JsonObject();
        if (me != null) {
            String meId = str(me, "_id");
            flags.addProperty("is_community_article_vote", actions(id, "vote", meId) > 0);
            flags.addProperty("is_community_article_oppose", actions(id, "oppose", meId) > 0);
            flags.addProperty("is_community_article_favorite", actions(id, "favorite", meId) > 0);
            flags.addProperty("is_content_owner", meId.equals(str(article, "user_id")));
            for (JsonObject f : where("follows", "user_id", meId)) {
                if (str(article, "user_id").equals(str(f, "target_id"))) flags.addProperty("is_follower", true);
            }
        }
        article.add("me", flags);
        return article;
    }

    private int actions(String articleId, String type, String userId) {
        int n = 0;
        for (JsonObject a : where("article_actions", "article_id", articleId)) {
            if (type.equals(str(a, "type")) && (userId == null || userId.equals(str(a, "user_id")))) n++;
        }
        return n;
    }

    private JsonObject byId(String collection, String id) {
        for (JsonObject r : records(collection)) if (id != null && id.equals(str(r, "_id"))) return r;
        return null;
    }

    private List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(collection)) if (value != null && value.equals(str(r, field))) out.add(r);
        return out;
    }

    /** Page n (1-based, default 1) of PAGE_SIZE records. */
    private static JsonArray page(List<JsonObject> all, String page) {
        int p = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        return array(all.subList(Math.min(all.size(), (p - 1) * PAGE_SIZE), Math.min(all.size(), p * PAGE_SIZE)));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject json(String body) {
        return body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
