/*
 * Stand-in for the app's JSON API server, which can't be had here. It listens on 127.0.0.1,
 * keeps its state in memory starting from stubs/server/data.json, and answers each request by
 * the API code in its "code" field, the way the app's callers expect. It serves
 * stubs/server/song.png for every song picture, and prints one line for each request.
 * Run from the project root with Gson on the class path: ApiServer [port] (8765 by default).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApiServer {
    private static final Path DATA = Path.of("stubs", "server", "data.json");
    private static final Path PICTURE = Path.of("stubs", "server", "song.png");
    private final HttpServer server;
    private final String baseUrl;
    private final JsonArray songs;
    private final JsonArray notifications;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    /** Every request received, in order: the events and listening progress are recorded here. */
    public final List<JsonObject> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(int port) throws IOException {
        JsonObject data = new JsonParser().parse(Files.readString(DATA)).getAsJsonObject();
        songs = data.getAsJsonArray("songs");
        notifications = data.getAsJsonArray("notifications");
        baseUrl = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().startsWith("/image/")) {
                System.out.println("API picture " + exchange.getRequestURI().getPath());
                send(exchange, 200, "image/png", Files.readAllBytes(PICTURE));
                return;
            }
            JsonObject request = new JsonParser().parse(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            requests.add(request);
            System.out.println("API " + field(request, "code") + " " + request);
            send(exchange, 200, "application/json", answer(request).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String field(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private synchronized JsonElement answer(JsonObject request) {
        String userId = field(request, "user_id");
        switch (field(request, "code")) {
            case "Login":
                return login(field(request, "login_type"), field(request, "email"));
            case "Listallsong":
                return songList(userId, false);
            case "Favsong":
                Set<String> favs = favourites.computeIfAbsent(userId, id -> new LinkedHashSet<>());
                String songId = field(request, "song_id");
                if ("1".equals(field(request, "active_flag"))) {
                    favs.remove(songId);
                } else if ("0".equals(field(request, "active_flag")) && !songId.isEmpty()) {
                    favs.add(songId);
                }
                JsonObject answer = status("1");
                answer.add("list", songList(userId, true));
                return answer;
            case "NotificationList":
                return notifications;
            case "Eventmaster":
            case "Songlistenmaster":
            case "Logout":
                return status("1");
            default:
                return status("0");
        }
    }

    private JsonObject login(String loginType, String email) {
        if (loginType.isEmpty() || email.isEmpty()) {
            return status("0");
        }
        JsonObject user = null;
        for (JsonObject known : users) {
            if (field(known, "login_type").equals(loginType) && field(known, "email").equalsIgnoreCase(email)) {
                user = known;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", String.valueOf(users.size() + 1));
            user.addProperty("login_type", loginType);
            user.addProperty("email", email);
            users.add(user);
        }
        JsonObject answer = status("1");
        answer.addProperty("user_id", field(user, "user_id"));
        return answer;
    }

    /** Every song, or only the user's favourites, with the URLs pointing at this server. */
    private JsonArray songList(String userId, boolean favouritesOnly) {
        Set<String> favs = favourites.getOrDefault(userId, Collections.emptySet());
        JsonArray list = new JsonArray();
        for (JsonElement element : songs) {
            JsonObject song = element.getAsJsonObject().deepCopy();
            boolean favourite = favs.contains(field(song, "songid"));
            if (favouritesOnly && !favourite) {
                continue;
            }
            song.addProperty("songimageurl", baseUrl + field(song, "songimageurl"));
            song.addProperty("songurl", baseUrl + field(song, "songurl"));
            song.addProperty("activeflag", String.valueOf(favourite));
            list.add(song);
        }
        return list;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
    }
}
