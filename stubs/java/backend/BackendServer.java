/*
 * Stand-in for the app's REST service (the one network/API.java calls): a small HTTP server on
 * 127.0.0.1 with in-memory state (BackendState), cookie sessions, JSON and multipart request
 * bodies, uploads served back by URL, {"errors": [...]} for bad input, and the Firebase nodes the
 * app listens to written where the service would push. Written from API.java's calls and parsers.
 */
package backend;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import backend.BackendState.Comment;
import backend.BackendState.Following;
import backend.BackendState.Mention;
import backend.BackendState.Message;
import backend.BackendState.Person;
import backend.BackendState.Post;
import backend.BackendState.Reaction;
import backend.BackendState.Relationship;
import backend.BackendState.Report;
import backend.BackendState.Room;
import backend.BackendState.Upload;

import static backend.BackendState.o;
import static backend.BackendState.objects;

public class BackendServer {

    private static final String COOKIE = "_session";
    private static final int SESSION_SECONDS = 30 * 24 * 3600;
    private static final int DEFAULT_PAGE_SIZE = 40;
    private static final Pattern TAG = Pattern.compile("#(\\w+)");

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state;
    private final SecureRandom random = new SecureRandom();

    /** A failure answered as {"errors": [message]} with the given status. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One uploaded multipart part. */
    static final class Part {
        String filename, contentType;
        byte[] bytes;
    }

    /** One parsed request: path segments, query, and a JSON or multipart body. */
    static final class Request {
        String method;
        String[] segments;
        final Map<String, List<String>> query = new HashMap<>();
        JSONObject json;
        final Map<String, Part> form = new LinkedHashMap<>();
        Person me;
        String newSession;

        String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A body field: form "group[name]" or JSON {"group": {"name": ...}}; group may be null. */
        String field(String group, String name) {
            Part part = form.get(group == null ? name : group + "[" + name + "]");
            if (part != null) return part.filename == null ? new String(part.bytes, StandardCharsets.UTF_8) : null;
            JSONObject object = group == null ? json : json == null ? null : json.optJSONObject(group);
            if (object == null || !object.has(name) || object.isNull(name)) return null;
            return object.optString(name);
        }

        Part file(String group, String name) {
            Part part = form.get(group + "[" + name + "]");
            return part != null && part.filename != null ? part : null;
        }

        Person me() {
            if (me == null) throw new ApiError(401, "You need to sign in first.");
            return me;
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        state = new BackendState(baseUrl());
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- transport ----

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] reply;
        String contentType = "application/json; charset=utf-8";
        List<Object[]> pushes;
        Request request = null;
        try {
            request = parse(exchange);
            String[] s = request.segments;
            if (request.method.equals("GET") && s.length == 3 && s[0].equals("files")) {
                Upload upload;
                synchronized (state) {
                    upload = state.uploads.get(s[1]);
                }
                if (upload == null) throw new ApiError(404, "File not found.");
                reply = upload.bytes;
                contentType = upload.contentType;
            } else if (request.method.equals("GET") && s.length == 3 && s[0].equals("art")) {
                reply = art(s[1], s[2]);
                contentType = "image/png";
            } else {
                JSONObject json;
                synchronized (state) {
                    String token = cookie(exchange);
                    String personId = token == null ? null : state.sessions.get(token);
                    request.me = personId == null ? null : state.people.get(personId);
                    json = route(request);
                }
                reply = json.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            reply = o("errors", new JSONArray().put(e.getMessage())).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = o("errors", new JSONArray().put("Server error: " + e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        synchronized (state) {
            pushes = new ArrayList<>(state.pushes);
            state.pushes.clear();
        }
        if (request != null && request.newSession != null) {
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + request.newSession
                    + "; Path=/; Max-Age=" + SESSION_SECONDS + "; HttpOnly");
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
        // Firebase nodes are written after the reply, outside the state lock, as the service's push would.
        for (Object[] push : pushes) {
            FirebaseDatabase.getInstance().getReference((String) push[0]).setValue(push[1]);
        }
    }

    private String cookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
            }
        }
        return null;
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod().toUpperCase(Locale.US);
        List<String> segments = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) segments.add(URLDecoder.decode(segment, "UTF-8"));
        }
        request.segments = segments.toArray(new String[0]);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                request.query.computeIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.startsWith("multipart/")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!boundary.find()) throw new ApiError(400, "Multipart body without a boundary.");
            multipart(body, boundary.group(1), request.form);
        } else if (body.length > 0) {
            try {
                request.json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new ApiError(400, "The request body is not a JSON object.");
            }
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body at its boundary into named parts. */
    private static void multipart(byte[] body, String boundary, Map<String, Part> parts) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(line);
                    if (n.find()) name = n.group(1);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (f.find()) part.filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            if (name != null) parts.put(name, part);
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- routing ----

    private JSONObject route(Request r) {
        String[] s = r.segments;
        StringBuilder key = new StringBuilder(r.method).append(' ');
        for (int i = 0; i < s.length; i++) {
            boolean word = i != 1 && i != 3 || s[i].equals("password_forgot") || s[i].equals("recommended") || s[i].equals("tags");
            key.append(i > 0 ? "/" : "").append(word ? s[i] : "*");
        }
        String id = s.length > 1 ? s[1] : null;
        // Every call but signing in, signing up and forgot password needs a session.
        if (!key.toString().matches("POST (session|people|people/password_forgot)")) r.me();
        switch (key.toString()) {
            case "POST session": return createSession(r);
            case "POST people": return createPerson(r);
            case "POST people/password_forgot": return forgotPassword(r);
        }
        r.me();
        switch (key.toString()) {
            case "GET people": return searchPeople(r);
            case "GET people/recommended": return recommendedPeople(r);
            case "GET people/*": return o("person", state.personJson(person(id), r.me, true));
            case "PATCH people/*": return updatePerson(r, id);
            case "PATCH people/*/change_password": return changePassword(r, id);
            case "GET people/*/interests": return personInterests(r, id);
            case "POST notification_device_ids": return deviceId(r, true);
            case "DELETE notification_device_ids": return deviceId(r, false);
            case "POST blocks": return block(r);
            case "POST followings": return follow(r);
            case "GET followings": return followings(r);
            case "DELETE followings/*": return unfollow(r, id);
            case "GET relationships": return friends(r);
            case "POST relationships": return addFriend(r);
            case "PATCH relationships/*": return updateFriend(r, id);
            case "DELETE relationships/*": return deleteFriend(r, id);
            case "GET posts": return posts(r);
            case "POST posts": return createPost(r);
            case "GET posts/tags": return postsByTag(r);
            case "GET posts/recommended": return recommendedPosts(r);
            case "GET posts/*": return o("post", state.postJson(post(r, id), r.me));
            case "PATCH posts/*": return recommendPost(r, id);
            case "DELETE posts/*": return deletePost(r, id);
            case "GET posts/*/comments": return comments(r, id);
            case "POST posts/*/comments": return createComment(r, id);
            case "DELETE posts/*/comments/*": return deleteComment(r, id, s[3]);
            case "POST posts/*/reactions": return react(r, id);
            case "DELETE posts/*/reactions/*": return unreact(r, id, s[3]);
            case "POST post_reports": return report(r, state.postReports, "post_report", "post_id");
            case "GET post_reports": return reports(r, state.postReports, "post_reports", "post_id");
            case "POST post_comment_reports":
                return report(r, state.commentReports, "post_comment_report", "post_comment_id");
            case "GET post_comment_reports":
                return reports(r, state.commentReports, "post_comment_reports", "post_comment_id");
            case "GET message_reports": return reports(r, state.messageReports, "message_reports", "message_id");
            case "POST rooms/*/message_reports": return reportMessage(r, id);
            case "GET rooms": return rooms(r);
            case "POST rooms": return createRoom(r);
            case "PATCH rooms/*": return renameRoom(r, id);
            case "DELETE rooms/*": return deleteRoom(r, id);
            case "GET rooms/*/messages": return messages(r, id);
            case "POST rooms/*/messages": return sendMessage(r, id);
            case "GET rooms/*/messages/*": return o("message", state.messageJson(message(r, id, s[3]), r.me));
            case "DELETE rooms/*/messages/*": return deleteMessage(r, id, s[3]);
            case "GET badges": return badges(r);
            case "POST badge_actions": return badgeAction(r);
            case "GET levels": return levels();
            case "GET quests": return quests(r);
            case "GET quests/*": return quest(r, id);
            case "POST steps/*/completions": return completeStep(r, id);
            case "GET categories": return o("categories", new JSONArray(state.categories.values()));
            case "GET interests": return interests();
            case "POST interests/*/add": return interest(r, id, true);
            case "POST interests/*/remove": return interest(r, id, false);
            default: throw new ApiError(404, "No route for " + r.method + " /" + String.join("/", s) + ".");
        }
    }

    // ---- lookups and checks ----

    private Person person(String id) {
        Person person = id == null ? null : state.people.get(id);
        if (person == null) throw new ApiError(404, "Person not found.");
        return person;
    }

    private Post post(Request r, String id) {
        Post post = state.posts.get(id);
        if (post == null || state.blockedBetween(r.me, post.personId)) throw new ApiError(404, "Post not found.");
        return post;
    }

    private Room room(Request r, String id) {
        Room room = state.rooms.get(id);
        if (room == null || (!room.isPublic && !room.members.contains(r.me().id))) {
            throw new ApiError(404, "Room not found.");
        }
        return room;
    }

    private Message message(Request r, String roomId, String id) {
        room(r, roomId);
        Message message = state.messages.get(id);
        if (message == null || !message.roomId.equals(roomId)) throw new ApiError(404, "Message not found.");
        return message;
    }

    private static String required(String value, String what) {
        if (value == null || value.trim().isEmpty()) throw new ApiError(422, what + " can't be blank.");
        return value.trim();
    }

    private Person findByLogin(String emailOrUsername) {
        for (Person p : state.people.values()) {
            if (emailOrUsername.equalsIgnoreCase(p.username) || emailOrUsername.equalsIgnoreCase(p.email)) return p;
        }
        return null;
    }

    private void checkUnique(Person self, String username, String email) {
        for (Person p : state.people.values()) {
            if (p == self) continue;
            if (username != null && username.equalsIgnoreCase(p.username)) {
                throw new ApiError(422, "Username has already been taken.");
            }
            if (email != null && email.equalsIgnoreCase(p.email)) {
                throw new ApiError(422, "Email has already been taken.");
            }
        }
    }

    private String store(Part part) {
        Upload upload = new Upload();
        upload.contentType = part.contentType != null ? part.contentType : "application/octet-stream";
        upload.bytes = part.bytes;
        String id = state.newId();
        state.uploads.put(id, upload);
        String name = part.filename == null || part.filename.isEmpty() ? "file" : part.filename.replaceAll("[^\\w.-]", "_");
        return state.baseUrl + "files/" + id + "/" + name;
    }

    private void startSession(Request r, Person person) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        state.sessions.put(token.toString(), person.id);
        r.newSession = token.toString();
        r.me = person;
    }

    private List<Person> visiblePeople(Request r, Iterable<Person> candidates) {
        List<Person> list = new ArrayList<>();
        for (Person p : candidates) if (!state.blockedBetween(r.me, p.id)) list.add(p);
        return list;
    }

    private JSONArray peopleJson(Request r, List<Person> list) {
        JSONArray array = new JSONArray();
        for (Person p : list) array.put(state.personJson(p, r.me, true));
        return array;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page, newest first; per_page <= 0 means the default page size. */
    private static <T> List<T> page(Request r, List<T> newestFirst) {
        int page = Math.max(1, number(r.query("page"), 1));
        int perPage = number(r.query("per_page"), DEFAULT_PAGE_SIZE);
        if (perPage <= 0) perPage = DEFAULT_PAGE_SIZE;
        int from = Math.min((page - 1) * perPage, newestFirst.size());
        return newestFirst.subList(from, Math.min(from + perPage, newestFirst.size()));
    }

    private static List<Mention> mentions(BackendState state, JSONArray array) {
        List<Mention> list = new ArrayList<>();
        for (JSONObject m : objects(array)) {
            if (m == null) continue;
            Mention mention = new Mention();
            mention.id = state.newId();
            mention.personId = m.optString("person_id");
            mention.location = m.optString("location");
            mention.length = m.optString("length");
            list.add(mention);
        }
        return list;
    }

    // ---- sessions and people ----

    private JSONObject createSession(Request r) {
        String token = r.field(null, "facebook_auth_token");
        Person person;
        if (token != null) {
            person = null;
            for (Person p : state.people.values()) if (token.equals(p.facebookId)) person = p;
            if (person == null) throw new ApiError(422, "No account is linked to this Facebook login.");
        } else {
            String login = required(r.field(null, "email_or_username"), "Email or username");
            String password = required(r.field(null, "password"), "Password");
            person = findByLogin(login);
            if (person == null) throw new ApiError(422, "No account found for that email or username.");
            if (!password.equals(person.password)) throw new ApiError(422, "Wrong password.");
        }
        if (r.field(null, "product") != null) person.product = r.field(null, "product");
        startSession(r, person);
        return o("person", state.personJson(person, person, true));
    }

    private JSONObject createPerson(Request r) {
        Person person = new Person();
        person.product = r.field(null, "product");
        String token = r.field(null, "facebook_auth_token");
        if (token != null) {
            for (Person p : state.people.values()) {
                if (token.equals(p.facebookId)) throw new ApiError(422, "This Facebook login already has an account.");
            }
            person.facebookId = token;
        } else {
            person.email = required(r.field("person", "email"), "Email");
            person.password = required(r.field("person", "password"), "Password");
        }
        person.username = required(r.field("person", "username"), "Username");
        person.biography = r.field("person", "biography");
        checkUnique(null, person.username, person.email);
        Part picture = r.file("person", "picture");
        if (picture != null) person.pictureUrl = store(picture);
        person.id = state.newId();
        state.people.put(person.id, person);
        startSession(r, person);
        return o("person", state.personJson(person, person, true));
    }

    private JSONObject forgotPassword(Request r) {
        String login = required(r.field(null, "email_or_username"), "Email or username");
        if (findByLogin(login) == null) throw new ApiError(422, "No account found for that email or username.");
        return new JSONObject();
    }

    private JSONObject searchPeople(Request r) {
        String username = r.query("username_filter");
        String email = r.query("email_filer");
        List<Person> found = new ArrayList<>();
        for (Person p : visiblePeople(r, state.people.values())) {
            if (p == r.me) continue;
            if (username != null && (p.username == null
                    || !p.username.toLowerCase(Locale.US).contains(username.trim().toLowerCase(Locale.US)))) continue;
            if (email != null && !email.trim().equalsIgnoreCase(p.email)) continue;
            found.add(p);
        }
        return o("people", peopleJson(r, found));
    }

    private JSONObject recommendedPeople(Request r) {
        List<Person> found = new ArrayList<>();
        for (Person p : visiblePeople(r, state.people.values())) if (p.recommended && p != r.me) found.add(p);
        return o("recommended_people", peopleJson(r, found));
    }

    private JSONObject updatePerson(Request r, String id) {
        Person person = person(id);
        Person me = r.me();
        String recommended = r.field("person", "recommended");
        if (person != me) {
            // Another person's profile takes only the recommendation flag.
            boolean others = recommended == null;
            for (String name : r.form.keySet()) others |= name.startsWith("person[") && !name.equals("person[recommended]");
            if (others) throw new ApiError(403, "You can only change your own profile.");
        }
        if (recommended != null) {
            if (!me.productAccount) throw new ApiError(403, "Only the product account can recommend people.");
            person.recommended = Boolean.parseBoolean(recommended);
        }
        String username = r.field("person", "username");
        String email = r.field("person", "email");
        if (username != null) required(username, "Username");
        if (email != null) required(email, "Email");
        checkUnique(person, username == null ? null : username.trim(), email == null ? null : email.trim());
        if (username != null) person.username = username.trim();
        if (email != null) person.email = email.trim();
        String[][] fields = {{"name"}, {"biography"}, {"gender"}, {"birthdate"}, {"city"}, {"country_code"}};
        for (String[] f : fields) {
            String value = r.field("person", f[0]);
            if (value == null) continue;
            switch (f[0]) {
                case "name": person.name = value; break;
                case "biography": person.biography = value; break;
                case "gender": person.gender = value; break;
                case "birthdate": person.birthdate = value; break;
                case "city": person.city = value; break;
                default: person.countryCode = value; break;
            }
        }
        Part picture = r.file("person", "picture");
        if (picture != null) person.pictureUrl = store(picture);
        return o("person", state.personJson(person, me, true));
    }

    private JSONObject changePassword(Request r, String id) {
        Person me = r.me();
        if (!me.id.equals(id)) throw new ApiError(403, "You can only change your own password.");
        String current = r.field("person", "current_password");
        String next = required(r.field("person", "new_password"), "New password");
        if (current == null || !current.equals(me.password)) throw new ApiError(422, "Current password is incorrect.");
        me.password = next;
        return new JSONObject();
    }

    private JSONObject deviceId(Request r, boolean add) {
        String deviceId = required(r.field(null, "device_id"), "Device id");
        if (add) r.me().deviceIds.add(deviceId);
        else r.me().deviceIds.remove(deviceId);
        return new JSONObject();
    }

    private JSONObject block(Request r) {
        Person blocked = person(r.field("block", "blocked_id"));
        if (blocked == r.me()) throw new ApiError(422, "You can't block yourself.");
        r.me().blocked.add(blocked.id);
        return new JSONObject();
    }

    // ---- follows and friends ----

    private JSONObject follow(Request r) {
        Person followed = person(r.field(null, "followed_id"));
        Person me = r.me();
        if (followed == me) throw new ApiError(422, "You can't follow yourself.");
        if (state.blockedBetween(me, followed.id)) throw new ApiError(404, "Person not found.");
        Following following = state.following(me.id, followed.id);
        if (following == null) {
            following = new Following();
            following.id = state.newId();
            following.followerId = me.id;
            following.followedId = followed.id;
            state.followings.put(following.id, following);
        }
        return o("following", o("id", following.id, "follower_id", me.id, "followed_id", followed.id));
    }

    private JSONObject followings(Request r) {
        String followedId = r.query("followed_id");
        String followerId = r.query("follower_id");
        if (followedId == null && followerId == null) throw new ApiError(422, "followed_id or follower_id is required.");
        List<Person> found = new ArrayList<>();
        for (Following f : state.followings.values()) {
            if (followedId != null && f.followedId.equals(followedId)) found.add(state.people.get(f.followerId));
            if (followedId == null && followerId != null && f.followerId.equals(followerId)) {
                found.add(state.people.get(f.followedId));
            }
        }
        return o(followedId != null ? "followers" : "following", peopleJson(r, visiblePeople(r, found)));
    }

    private JSONObject unfollow(Request r, String id) {
        Following following = state.followings.get(id);
        if (following == null || !following.followerId.equals(r.me().id)) throw new ApiError(404, "Following not found.");
        state.followings.remove(id);
        return new JSONObject();
    }

    private JSONObject friends(Request r) {
        Person person = person(r.query("person_id"));
        JSONArray array = new JSONArray();
        for (Relationship rel : state.relationships.values()) {
            if (!rel.byId.equals(person.id) && !rel.toId.equals(person.id)) continue;
            // Another person's pending requests are theirs alone; only their friends are shown.
            if (person != r.me && !"friended".equals(rel.status)) continue;
            if (state.blockedBetween(r.me, rel.byId.equals(person.id) ? rel.toId : rel.byId)) continue;
            array.put(state.relationshipJson(rel, r.me));
        }
        return o("relationships", array);
    }

    private JSONObject addFriend(Request r) {
        Person to = person(r.field("relationship", "requested_to_id"));
        Person me = r.me();
        if (to == me) throw new ApiError(422, "You can't befriend yourself.");
        if (state.blockedBetween(me, to.id)) throw new ApiError(404, "Person not found.");
        if (state.relationship(me.id, to.id) != null) throw new ApiError(422, "A friend request already exists.");
        Relationship rel = new Relationship();
        rel.id = state.newId();
        rel.byId = me.id;
        rel.toId = to.id;
        rel.status = "requested";
        rel.created = rel.updated = new Date();
        state.relationships.put(rel.id, rel);
        state.pushFriendRequestCount(to);
        return o("relationship", state.relationshipJson(rel, me));
    }

    private JSONObject updateFriend(Request r, String id) {
        Relationship rel = state.relationships.get(id);
        Person me = r.me();
        if (rel == null || (!rel.byId.equals(me.id) && !rel.toId.equals(me.id))) {
            throw new ApiError(404, "Friend request not found.");
        }
        String status = required(r.field("relationship", "status"), "Status");
        boolean requested = "requested".equals(rel.status);
        if (status.equals("withdrawn") && requested && rel.byId.equals(me.id)
                || status.equals("denied") && requested && rel.toId.equals(me.id)) {
            state.relationships.remove(id);
        } else if (status.equals("friended") && requested && rel.toId.equals(me.id)) {
            rel.status = "friended";
            rel.updated = new Date();
        } else {
            throw new ApiError(422, "This friend request can't be " + status + ".");
        }
        state.pushFriendRequestCount(state.people.get(rel.toId));
        return o("relationship", state.relationshipJson(rel, me));
    }

    private JSONObject deleteFriend(Request r, String id) {
        Relationship rel = state.relationships.get(id);
        Person me = r.me();
        if (rel == null || (!rel.byId.equals(me.id) && !rel.toId.equals(me.id))) {
            throw new ApiError(404, "Friendship not found.");
        }
        state.relationships.remove(id);
        state.pushFriendRequestCount(state.people.get(rel.toId));
        return new JSONObject();
    }

    // ---- posts, comments, reactions, reports ----

    private List<Post> newestPosts(Request r) {
        List<Post> list = new ArrayList<>();
        for (Post post : state.posts.values()) if (!state.blockedBetween(r.me, post.personId)) list.add(post);
        Collections.reverse(list);
        return list;
    }

    private JSONObject postsJson(Request r, String key, List<Post> list) {
        JSONArray array = new JSONArray();
        for (Post post : list) array.put(state.postJson(post, r.me));
        return o(key, array);
    }

    private JSONObject posts(Request r) {
        String personId = r.query("person_id");
        List<String> categories = r.query.getOrDefault("categories", Collections.emptyList());
        Date from = BackendState.parseDate(r.query("from_date"));
        Date to = BackendState.parseDate(r.query("to_date"));
        List<Post> found = new ArrayList<>();
        for (Post post : newestPosts(r)) {
            if (personId != null) {
                if (!post.personId.equals(personId)) continue;
            } else if (!post.personId.equals(r.me.id) && state.following(r.me.id, post.personId) == null) {
                continue;
            } else if (state.postReports.stream().anyMatch(p -> p.targetId.equals(post.id) && p.reporterId.equals(r.me.id))) {
                continue; // the feed leaves out what its reader reported (the app's feed query reads no blacklist)
            }
            if (!categories.isEmpty() && (post.categoryId == null
                    || !categories.contains(state.categories.get(post.categoryId).optString("name")))) continue;
            if (from != null && post.created.before(from) || to != null && post.created.after(to)) continue;
            found.add(post);
        }
        if (r.query("limit") != null) {
            found = found.subList(0, Math.min(found.size(), Math.max(0, number(r.query("limit"), found.size()))));
        } else {
            found = page(r, found);
        }
        return postsJson(r, "posts", found);
    }

    private JSONObject postsByTag(Request r) {
        String tag = required(r.query("tag_name"), "Tag name").replace("#", "").toLowerCase(Locale.US);
        List<Post> found = new ArrayList<>();
        for (Post post : newestPosts(r)) if (post.tags.contains(tag)) found.add(post);
        return postsJson(r, "posts", found);
    }

    private JSONObject recommendedPosts(Request r) {
        List<Post> found = new ArrayList<>();
        for (Post post : newestPosts(r)) if (post.recommended) found.add(post);
        return postsJson(r, "recommended_posts", found);
    }

    private JSONObject createPost(Request r) {
        Person me = r.me();
        Post post = new Post();
        post.categoryId = r.field("post", "category_id");
        if (post.categoryId != null && !state.categories.containsKey(post.categoryId)) {
            throw new ApiError(422, "Category not found.");
        }
        post.body = r.field("post", "body");
        Part picture = r.file("post", "picture");
        Part audio = r.file("post", "audio");
        if ((post.body == null || post.body.trim().isEmpty()) && picture == null && audio == null) {
            throw new ApiError(422, "A post needs text, a picture or audio.");
        }
        if (picture != null) post.pictureUrl = store(picture);
        if (audio != null) post.audioUrl = store(audio);
        post.notifyFollowers = Boolean.parseBoolean(r.field("post", "notify_followers"));
        if (post.body != null) {
            Matcher tags = TAG.matcher(post.body);
            while (tags.find()) post.tags.add(tags.group(1).toLowerCase(Locale.US));
        }
        post.id = state.newPostId();
        post.personId = me.id;
        post.created = new Date();
        state.posts.put(post.id, post);
        // The author's and the followers' feeds pick the new post up from last_post_id.
        state.push(state.product(me) + "/users/" + me.id + "/last_post_id", post.id);
        for (Following f : state.followings.values()) {
            if (f.followedId.equals(me.id)) {
                Person follower = state.people.get(f.followerId);
                state.push(state.product(follower) + "/users/" + follower.id + "/last_post_id", post.id);
            }
        }
        return o("post", state.postJson(post, me));
    }

    private JSONObject recommendPost(Request r, String id) {
        Post post = post(r, id);
        String recommended = required(r.field("post", "recommended"), "Recommended");
        if (!r.me().productAccount) throw new ApiError(403, "Only the product account can recommend posts.");
        post.recommended = Boolean.parseBoolean(recommended);
        return o("post", state.postJson(post, r.me));
    }

    private JSONObject deletePost(Request r, String id) {
        Post post = post(r, id);
        Person me = r.me();
        if (!post.personId.equals(me.id)) throw new ApiError(403, "You can only delete your own posts.");
        state.posts.remove(id);
        state.comments.values().removeIf(c -> c.postId.equals(id));
        state.push(state.product(me) + "/users/" + me.id + "/deleted_post_id", id);
        for (Following f : state.followings.values()) {
            if (f.followedId.equals(me.id)) {
                Person follower = state.people.get(f.followerId);
                state.push(state.product(follower) + "/users/" + follower.id + "/deleted_post_id", id);
            }
        }
        return new JSONObject();
    }

    private JSONObject comments(Request r, String postId) {
        post(r, postId);
        List<Comment> found = new ArrayList<>();
        for (Comment c : state.comments.values()) {
            if (c.postId.equals(postId) && !state.blockedBetween(r.me, c.personId)) found.add(c);
        }
        Collections.reverse(found);
        JSONArray array = new JSONArray();
        for (Comment c : page(r, found)) array.put(state.commentJson(c, r.me));
        return o("post_comments", array);
    }

    private JSONObject createComment(Request r, String postId) {
        post(r, postId);
        JSONObject body = r.json == null ? null : r.json.optJSONObject("post_comment");
        Comment comment = new Comment();
        comment.body = required(body == null ? null : body.optString("body", null), "Comment");
        comment.mentions.addAll(mentions(state, body.optJSONArray("mentions")));
        comment.id = state.newId();
        comment.postId = postId;
        comment.personId = r.me().id;
        comment.created = new Date();
        state.comments.put(comment.id, comment);
        return o("post_comment", state.commentJson(comment, r.me));
    }

    private JSONObject deleteComment(Request r, String postId, String commentId) {
        Post post = post(r, postId);
        Comment comment = state.comments.get(commentId);
        if (comment == null || !comment.postId.equals(postId)) throw new ApiError(404, "Comment not found.");
        if (!comment.personId.equals(r.me().id) && !post.personId.equals(r.me.id)) {
            throw new ApiError(403, "You can only delete your own comments.");
        }
        state.comments.remove(commentId);
        return new JSONObject();
    }

    private JSONObject react(Request r, String postId) {
        Post post = post(r, postId);
        Reaction reaction = new Reaction();
        reaction.code = required(r.field("post_reaction", "reaction"), "Reaction");
        reaction.id = state.newId();
        reaction.personId = r.me().id;
        post.reactions.put(r.me.id, reaction);
        return o("post_reaction", state.reactionJson(reaction, post));
    }

    private JSONObject unreact(Request r, String postId, String reactionId) {
        Post post = post(r, postId);
        Reaction mine = post.reactions.get(r.me().id);
        if (mine == null || !mine.id.equals(reactionId)) throw new ApiError(404, "Reaction not found.");
        post.reactions.remove(r.me.id);
        return new JSONObject();
    }

    private JSONObject report(Request r, List<Report> reports, String group, String idField) {
        String targetId = required(r.field(group, idField), "The reported item");
        boolean known = group.equals("post_report") ? state.posts.containsKey(targetId)
                : group.equals("post_comment_report") ? state.comments.containsKey(targetId)
                : state.messages.containsKey(targetId);
        if (!known) throw new ApiError(404, "The reported item was not found.");
        Report report = new Report();
        report.targetId = targetId;
        report.reason = r.field(group, "reason");
        report.reporterId = r.me().id;
        reports.add(report);
        return new JSONObject();
    }

    private JSONObject reportMessage(Request r, String roomId) {
        message(r, roomId, required(r.field("message_report", "message_id"), "Message"));
        return report(r, state.messageReports, "message_report", "message_id");
    }

    /** The signed-in person's own reports; "reporter" is their username, as the blacklists compare. */
    private JSONObject reports(Request r, List<Report> reports, String key, String idField) {
        JSONArray array = new JSONArray();
        for (Report report : reports) {
            if (report.reporterId.equals(r.me().id)) {
                array.put(o(idField, report.targetId, "reason", report.reason, "reporter", r.me.username));
            }
        }
        return o(key, array);
    }

    // ---- rooms and messages ----

    private JSONObject rooms(Request r) {
        String isPrivate = r.query("private");
        JSONArray array = new JSONArray();
        for (Room room : state.rooms.values()) {
            boolean mine = room.isPublic || room.members.contains(r.me.id);
            if (!mine || isPrivate != null && Boolean.parseBoolean(isPrivate) == room.isPublic) continue;
            array.put(state.roomJson(room, r.me));
        }
        return o("rooms", array);
    }

    private JSONObject createRoom(Request r) {
        Person me = r.me();
        JSONObject body = r.json == null ? null : r.json.optJSONObject("room");
        JSONArray ids = body == null ? null : body.optJSONArray("member_ids");
        if (ids == null || ids.length() == 0) throw new ApiError(422, "A room needs at least one other member.");
        Room room = new Room();
        room.id = state.newId();
        room.ownerId = me.id;
        room.members.add(me.id);
        for (int i = 0; i < ids.length(); i++) {
            Person member = person(ids.optString(i));
            if (state.blockedBetween(me, member.id)) throw new ApiError(404, "Person not found.");
            if (!room.members.contains(member.id)) room.members.add(member.id);
        }
        room.name = body.optString("name", null);
        state.rooms.put(room.id, room);
        for (String memberId : room.members) {
            Person member = state.people.get(memberId);
            state.push(state.product(member) + "/users/" + memberId + "/new_room_id", room.id);
        }
        return o("room", state.roomJson(room, me));
    }

    private Room ownedRoom(Request r, String id) {
        Room room = room(r, id);
        if (room.isPublic || !r.me.id.equals(room.ownerId)) throw new ApiError(403, "Only the room's owner can do that.");
        return room;
    }

    private JSONObject renameRoom(Request r, String id) {
        Room room = ownedRoom(r, id);
        JSONObject body = r.json == null ? null : r.json.optJSONObject("room");
        room.name = required(body == null ? null : body.optString("name", null), "Name");
        return o("room", state.roomJson(room, r.me));
    }

    private JSONObject deleteRoom(Request r, String id) {
        Room room = ownedRoom(r, id);
        state.rooms.remove(id);
        state.messages.values().removeIf(m -> m.roomId.equals(id));
        for (String memberId : room.members) {
            Person member = state.people.get(memberId);
            state.push(state.product(member) + "/users/" + memberId + "/deleted_room_id", id);
            state.pushMessageCounts(member);
        }
        return new JSONObject();
    }

    private JSONObject messages(Request r, String roomId) {
        Room room = room(r, roomId);
        boolean pinned = r.query("pinned") != null;
        Date from = BackendState.parseDate(r.query("from_date"));
        Date to = BackendState.parseDate(r.query("to_date"));
        List<Message> found = new ArrayList<>();
        for (Message m : state.messages.values()) {
            if (!m.roomId.equals(roomId) || state.blockedBetween(r.me, m.personId)) continue;
            if (pinned && !state.people.get(m.personId).pinMessagesFrom) continue;
            if (from != null && m.created.before(from) || to != null && m.created.after(to)) continue;
            found.add(m);
        }
        Collections.reverse(found);
        if (r.query("page") != null || r.query("per_page") != null) found = page(r, found);
        // Reading the newest page of a private room clears the reader's unread count for it.
        if (!room.isPublic && !pinned && number(r.query("page"), 1) == 1 && room.unread.getOrDefault(r.me.id, 0) > 0) {
            room.unread.put(r.me.id, 0);
            state.pushMessageCounts(r.me);
        }
        JSONArray array = new JSONArray();
        for (Message m : found) array.put(state.messageJson(m, r.me));
        return o("messages", array);
    }

    private JSONObject sendMessage(Request r, String roomId) {
        Room room = room(r, roomId);
        Person me = r.me();
        Message message = new Message();
        Part picture = r.file("message", "picture");
        JSONObject body = r.json == null ? null : r.json.optJSONObject("message");
        if (picture != null) {
            message.pictureUrl = store(picture);
        } else {
            message.body = required(body == null ? null : body.optString("body", null), "Message");
            message.mentions.addAll(mentions(state, body.optJSONArray("mentions")));
        }
        message.id = state.newId();
        message.roomId = roomId;
        message.personId = me.id;
        message.created = new Date();
        state.messages.put(message.id, message);
        String roomPath = state.product(me) + "/rooms/" + roomId;
        state.push(roomPath + "/last_message", state.messageFirebase(message));
        state.push(roomPath + "/last_message_id", message.id);
        for (String memberId : room.members) {
            if (memberId.equals(me.id)) continue;
            room.unread.merge(memberId, 1, Integer::sum);
            state.pushMessageCounts(state.people.get(memberId));
        }
        return o("message", state.messageJson(message, me));
    }

    private JSONObject deleteMessage(Request r, String roomId, String messageId) {
        Message message = message(r, roomId, messageId);
        if (!message.personId.equals(r.me.id)) throw new ApiError(403, "You can only delete your own messages.");
        state.messages.remove(messageId);
        state.push(state.product(r.me) + "/rooms/" + roomId + "/last_deleted_message_id", messageId);
        return new JSONObject();
    }

    // ---- badges, levels, quests, interests ----

    private JSONObject badges(Request r) {
        Person person = person(r.query("person_id"));
        JSONArray array = new JSONArray();
        for (JSONObject badge : state.badges.values()) array.put(state.badgeWrapper(person, badge));
        return o("badges", array);
    }

    private JSONObject badgeAction(Request r) {
        Person me = r.me();
        String type = required(r.field("badge_action", "action_type"), "Action type");
        String identifier = r.field("badge_action", "identifier");
        if (type.equals("complete_quest")) {
            JSONObject quest = state.quests.get(identifier);
            if (quest == null) throw new ApiError(404, "Quest not found.");
            if (!state.questComplete(me, quest)) throw new ApiError(422, "This quest is not complete yet.");
        }
        String day = BackendState.date(new Date()).substring(0, 10);
        boolean counted = false;
        for (String[] action : me.actions) {
            // A daily action counts once a day, and an action on the same item counts once.
            if (action[0].equals(type) && (type.endsWith("_daily") ? action[2].equals(day)
                    : identifier != null && identifier.equals(action[1]))) counted = true;
        }
        if (!counted) me.actions.add(new String[]{type, identifier, day});
        JSONArray awarded = new JSONArray();
        JSONObject pending = null;
        for (JSONObject badge : state.badges.values()) {
            String badgeId = badge.optString("id");
            if (!badge.optString("action_type").equals(type) || me.awardedBadges.contains(badgeId)) continue;
            String badgeIdentifier = badge.optString("identifier", null);
            if (badgeIdentifier != null && !badgeIdentifier.equals(identifier)) continue;
            if (state.actionCount(me, badge) >= badge.optInt("action_requirement")) {
                me.awardedBadges.add(badgeId);
                awarded.put(state.badgeJson(badge));
            } else if (pending == null || badge.optInt("action_requirement")
                    < pending.optJSONObject("badge").optInt("action_requirement")) {
                pending = state.badgeWrapper(me, badge);
            }
        }
        if (awarded.length() > 0) return o("badges_awarded", awarded);
        return pending != null ? o("pending_badge", pending) : new JSONObject();
    }

    private JSONObject levels() {
        JSONArray array = new JSONArray();
        for (JSONObject level : state.levels) array.put(state.levelJson(level));
        return o("levels", array);
    }

    private JSONObject quests(Request r) {
        JSONArray array = new JSONArray();
        for (JSONObject quest : state.quests.values()) array.put(state.questJson(r.me, quest, r.query("product")));
        return o("quests", array);
    }

    private JSONObject quest(Request r, String id) {
        JSONObject quest = state.quests.get(id);
        if (quest == null) throw new ApiError(404, "Quest not found.");
        return o("quest", state.questJson(r.me, quest, r.query("product_id")));
    }

    private JSONObject completeStep(Request r, String stepId) {
        JSONObject step = state.steps.get(stepId);
        if (step == null) throw new ApiError(404, "Quest step not found.");
        String activityId = required(r.field("quest_completion", "activity_id"), "Activity");
        List<String> activityIds = new ArrayList<>();
        for (JSONObject activity : objects(step.optJSONArray("activities"))) activityIds.add(activity.optString("id"));
        if (!activityIds.contains(activityId)) throw new ApiError(404, "Activity not found in this step.");
        Person me = r.me();
        if (state.stepStatus(me, step).equals("locked")) throw new ApiError(422, "This step is still locked.");
        me.completedActivities.add(activityId);
        if (me.completedActivities.containsAll(activityIds) && !me.completedSteps.containsKey(stepId)) {
            me.completedSteps.put(stepId, new Date());
        }
        return new JSONObject();
    }

    private JSONObject interests() {
        JSONArray array = new JSONArray();
        for (JSONObject interest : state.interests.values()) {
            if (!interest.has("parent_id")) array.put(interest);
        }
        return o("interests", array);
    }

    private JSONObject personInterests(Request r, String id) {
        Person person = person(id);
        JSONArray array = new JSONArray();
        for (String interestId : person.interests) {
            JSONObject interest = state.interests.get(interestId);
            array.put(o("id", interestId, "title", interest.optString("title"),
                    "parent_id", interest.optString("parent_id", null)));
        }
        return o("interests", array);
    }

    private JSONObject interest(Request r, String id, boolean add) {
        JSONObject interest = state.interests.get(id);
        if (interest == null) throw new ApiError(404, "Interest not found.");
        if (add) {
            r.me().interests.add(id);
            // Choosing a sub-interest replaces its parent.
            if (interest.has("parent_id")) r.me.interests.remove(interest.optString("parent_id"));
        } else {
            r.me().interests.remove(id);
        }
        return new JSONObject();
    }

    // ---- placeholder art: a solid PNG of the colour and size in the URL ----

    private static byte[] art(String color, String size) throws IOException {
        Matcher m = Pattern.compile("(\\d{1,4})x(\\d{1,4})\\.png").matcher(size);
        if (!color.matches("[0-9A-Fa-f]{6}") || !m.matches()) throw new ApiError(404, "File not found.");
        int width = Math.max(1, Integer.parseInt(m.group(1)));
        int height = Math.max(1, Integer.parseInt(m.group(2)));
        int rgb = Integer.parseInt(color, 16);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        intBytes(header, 0, width);
        intBytes(header, 4, height);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type: RGB
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4];
        intBytes(length, 0, data.length);
        out.write(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        intBytes(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes);
    }

    private static void intBytes(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
