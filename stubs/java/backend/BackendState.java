/*
 * Stand-in for the app's REST service: the in-memory state behind BackendServer (people, sessions,
 * follows, friends, posts, rooms, messages, badges, quests) and the JSON shapes that
 * network/API.java and the model entities read. What the service's operators would create comes
 * from seed.json; everything else comes from requests.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * In-memory people, sessions, posts, comments, rooms, messages, follows, relationships, reports
 * and uploads, plus operator data that the constructor reads from a seed.json resource on the
 * class path, and builds the JSON each client object gets as a given viewer sees it. Ids come from
 * two counters: posts from 10000, everything else from 1000. Firebase-style writes queue in pushes
 * as {path, value} pairs for the caller to send afterwards. A person's level is the highest seeded
 * level whose points do not exceed the summed point values of their awarded badges. A quest step
 * unlocks when the step naming it in unlocks is completed, or from a day before seeding if no step
 * names it.
 */
final class BackendState {

    static final class Person {
        String id, username, email, password, name, pictureUrl, facebookId, countryCode, birthdate, city,
                gender, designation, biography, product;
        boolean productAccount, pinMessagesFrom, doNotMessageMe, recommended;
        final Set<String> deviceIds = new LinkedHashSet<>();
        final Set<String> interests = new LinkedHashSet<>();
        final Set<String> blocked = new HashSet<>();
        /** Counted badge actions: {type, identifier or null, day}. */
        final List<String[]> actions = new ArrayList<>();
        final Set<String> awardedBadges = new LinkedHashSet<>();
        final Set<String> completedActivities = new HashSet<>();
        final Map<String, Date> completedSteps = new HashMap<>();
    }

    static final class Mention {
        String id, personId, location, length;
    }

    static final class Reaction {
        String id, personId, code;
    }

    static final class Post {
        String id, personId, body, pictureUrl, audioUrl, categoryId;
        boolean recommended, notifyFollowers;
        Date created;
        final Set<String> tags = new LinkedHashSet<>();
        final Map<String, Reaction> reactions = new LinkedHashMap<>();
    }

    static final class Comment {
        String id, postId, personId, body;
        Date created;
        final List<Mention> mentions = new ArrayList<>();
    }

    static final class Room {
        String id, name, description, pictureUrl, ownerId;
        boolean isPublic;
        final List<String> members = new ArrayList<>();
        /** Unread message count per member of a private room. */
        final Map<String, Integer> unread = new HashMap<>();
    }

    static final class Message {
        String id, roomId, personId, body, pictureUrl;
        Date created;
        final List<Mention> mentions = new ArrayList<>();
    }

    static final class Following {
        String id, followerId, followedId;
    }

    static final class Relationship {
        String id, byId, toId, status;
        Date created, updated;
    }

    static final class Report {
        String targetId, reason, reporterId;
    }

    static final class Upload {
        String contentType;
        byte[] bytes;
    }

    final String baseUrl;
    private long nextId = 1000;
    private long nextPostId = 10000;

    final Map<String, Person> people = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, Following> followings = new LinkedHashMap<>();
    final Map<String, Relationship> relationships = new LinkedHashMap<>();
    final List<Report> postReports = new ArrayList<>();
    final List<Report> commentReports = new ArrayList<>();
    final List<Report> messageReports = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();

    // Operator data from seed.json.
    final Map<String, JSONObject> categories = new LinkedHashMap<>();
    final Map<String, JSONObject> interests = new LinkedHashMap<>();
    final List<JSONObject> levels = new ArrayList<>();
    final Map<String, JSONObject> badges = new LinkedHashMap<>();
    final Map<String, JSONObject> quests = new LinkedHashMap<>();
    final Map<String, JSONObject> steps = new LinkedHashMap<>();
    final Map<String, String> stepQuest = new HashMap<>();
    final Date seededAt = new Date();

    /** Firebase writes made while a request was handled: {path, value}, done after it. */
    final List<Object[]> pushes = new ArrayList<>();

    BackendState(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        try (InputStream in = BackendState.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            seed(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }
    }

    private void seed(JSONObject seed) {
        for (JSONObject c : objects(seed.optJSONArray("categories"))) categories.put(c.optString("id"), c);
        for (JSONObject i : objects(seed.optJSONArray("interests"))) seedInterest(i, null);
        levels.addAll(objects(seed.optJSONArray("levels")));
        for (JSONObject b : objects(seed.optJSONArray("badges"))) badges.put(b.optString("id"), b);
        for (JSONObject q : objects(seed.optJSONArray("quests"))) {
            quests.put(q.optString("id"), q);
            for (JSONObject s : objects(q.optJSONArray("steps"))) {
                steps.put(s.optString("id"), s);
                stepQuest.put(s.optString("id"), q.optString("id"));
            }
        }
        for (JSONObject r : objects(seed.optJSONArray("rooms"))) {
            Room room = new Room();
            room.id = r.optString("id");
            room.name = r.optString("name", null);
            room.description = r.optString("description", null);
            room.pictureUrl = art(r.optString("color"), 96, 96);
            room.isPublic = true;
            rooms.put(room.id, room);
        }
        for (JSONObject p : objects(seed.optJSONArray("people"))) {
            Person person = new Person();
            person.id = p.optString("id");
            person.username = p.optString("username", null);
            person.email = p.optString("email", null);
            person.password = p.optString("password", null);
            person.name = p.optString("name", null);
            person.designation = p.optString("designation", null);
            person.biography = p.optString("biography", null);
            person.productAccount = p.optBoolean("product_account");
            person.pinMessagesFrom = p.optBoolean("pin_messages_from");
            person.pictureUrl = art(p.optString("color"), 96, 96);
            people.put(person.id, person);
        }
    }

    private void seedInterest(JSONObject interest, String parentId) {
        interests.put(interest.optString("id"), interest);
        if (parentId != null) put(interest, "parent_id", parentId);
        for (JSONObject child : objects(interest.optJSONArray("sub_interests"))) {
            seedInterest(child, interest.optString("id"));
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** Posts count on their own, as a table of their own would, and from five digits on. */
    String newPostId() {
        return String.valueOf(nextPostId++);
    }

    /** URL of a solid placeholder picture in the given colour (#RRGGBB), served by BackendServer. */
    String art(String color, int width, int height) {
        if (color == null || color.isEmpty()) return null;
        return baseUrl + "art/" + color.replace("#", "") + "/" + width + "x" + height + ".png";
    }

    void push(String path, Object value) {
        pushes.add(new Object[]{path, value});
    }

    String product(Person person) {
        return person.product != null ? person.product : "";
    }

    // ---- relations between people ----

    Following following(String followerId, String followedId) {
        for (Following f : followings.values()) {
            if (f.followerId.equals(followerId) && f.followedId.equals(followedId)) return f;
        }
        return null;
    }

    /** The requested or friended relationship between two people, if any. */
    Relationship relationship(String a, String b) {
        for (Relationship r : relationships.values()) {
            if ((r.byId.equals(a) && r.toId.equals(b)) || (r.byId.equals(b) && r.toId.equals(a))) return r;
        }
        return null;
    }

    boolean blockedBetween(Person viewer, String otherId) {
        Person other = people.get(otherId);
        return viewer != null && other != null
                && (viewer.blocked.contains(otherId) || other.blocked.contains(viewer.id));
    }

    /** Writes friend_request_count for a person: the requests waiting for their answer. */
    void pushFriendRequestCount(Person person) {
        int count = 0;
        for (Relationship r : relationships.values()) {
            if (r.toId.equals(person.id) && "requested".equals(r.status)) count++;
        }
        push(product(person) + "/users/" + person.id + "/friend_request_count", count);
    }

    void pushMessageCounts(Person person) {
        Map<String, Integer> counts = new HashMap<>();
        for (Room room : rooms.values()) {
            if (room.members.contains(person.id)) counts.put(room.id, room.unread.getOrDefault(person.id, 0));
        }
        push(product(person) + "/users/" + person.id + "/message_counts", counts);
    }

    // ---- badges, levels, quests ----

    int actionCount(Person person, JSONObject badge) {
        String type = badge.optString("action_type");
        String identifier = badge.optString("identifier", null);
        int count = 0;
        for (String[] action : person.actions) {
            if (action[0].equals(type) && (identifier == null || identifier.equals(action[1]))) count++;
        }
        return count;
    }

    int badgePoints(Person person) {
        int points = 0;
        for (String badgeId : person.awardedBadges) points += badges.get(badgeId).optInt("point_value");
        return points;
    }

    JSONObject level(Person person) {
        int points = badgePoints(person);
        JSONObject best = null;
        for (JSONObject level : levels) {
            if (level.optInt("points") <= points && (best == null || level.optInt("points") >= best.optInt("points"))) {
                best = level;
            }
        }
        return best == null ? null : levelJson(best);
    }

    JSONObject levelJson(JSONObject level) {
        return o("id", level.optString("id"), "name", level.optString("name"),
                "picture_url", art(level.optString("color"), 96, 96), "points", level.optInt("points"),
                "description", level.optString("description", null));
    }

    JSONObject badgeJson(JSONObject badge) {
        return o("id", badge.optString("id"), "name", badge.optString("name"),
                "picture_url", art(badge.optString("color"), 96, 96),
                "description", badge.optString("description", null),
                "point_value", badge.optInt("point_value"), "action_type", badge.optString("action_type"),
                "action_requirement", badge.optInt("action_requirement"));
    }

    JSONObject badgeWrapper(Person person, JSONObject badge) {
        return o("badge", badgeJson(badge), "badge_awarded", person.awardedBadges.contains(badge.optString("id")),
                "badge_action_count", actionCount(person, badge));
    }

    /** "completed" when all its activities are done, "unlocked" when first or unlocked by a completed step. */
    String stepStatus(Person person, JSONObject step) {
        if (person.completedSteps.containsKey(step.optString("id"))) return "completed";
        return stepUnlockedAt(person, step) != null ? "unlocked" : "locked";
    }

    Date stepUnlockedAt(Person person, JSONObject step) {
        JSONObject quest = quests.get(stepQuest.get(step.optString("id")));
        boolean unlockedByOther = false;
        for (JSONObject other : objects(quest.optJSONArray("steps"))) {
            if (step.optString("id").equals(other.optString("unlocks"))) {
                unlockedByOther = true;
                Date done = person.completedSteps.get(other.optString("id"));
                if (done != null) return done;
            }
        }
        return unlockedByOther ? null : questStart(quest);
    }

    Date questStart(JSONObject quest) {
        return new Date(seededAt.getTime() - 24L * 3600 * 1000);
    }

    boolean questComplete(Person person, JSONObject quest) {
        for (JSONObject step : objects(quest.optJSONArray("steps"))) {
            if (!person.completedSteps.containsKey(step.optString("id"))) return false;
        }
        return true;
    }

    JSONObject questJson(Person person, JSONObject quest, String product) {
        String questId = quest.optString("id");
        Date start = questStart(quest);
        JSONObject json = o("id", questId, "product_id", product, "name", quest.optString("name"),
                "description", quest.optString("description", null),
                "picture_url", art(quest.optString("color"), 600, 300), "picture_width", 600, "picture_height", 300,
                "status", "active", "starts_at", date(start),
                "ends_at", date(new Date(start.getTime() + quest.optInt("days", 30) * 24L * 3600 * 1000)),
                "create_time", date(start), "complete", questComplete(person, quest));
        JSONObject badge = badges.get(quest.optString("badge_id"));
        if (badge != null) {
            put(json, "badge", badgeJson(badge));
            put(json, "badge_awarded", person.awardedBadges.contains(badge.optString("id")));
        }
        JSONArray stepArray = new JSONArray();
        for (JSONObject step : objects(quest.optJSONArray("steps"))) {
            String stepId = step.optString("id");
            Date unlockedAt = stepUnlockedAt(person, step);
            JSONArray activities = new JSONArray();
            for (JSONObject activity : objects(step.optJSONArray("activities"))) {
                JSONArray requirements = new JSONArray();
                for (JSONObject requirement : objects(activity.optJSONArray("requirements"))) {
                    JSONObject value = copy(requirement.optJSONObject("value"));
                    if ("beacon".equals(requirement.optString("type"))) {
                        put(value, "product_id", product);
                        put(value, "created_at", date(start));
                    }
                    requirements.put(o("type", requirement.optString("type"), "value", value));
                }
                activities.put(o("id", activity.optString("id"), "quest_id", questId, "step_id", stepId,
                        "hint", activity.optString("hint", null), "description", activity.optString("description", null),
                        "picture_url", art(activity.optString("color"), 600, 300), "picture_width", 600,
                        "picture_height", 300, "completed", person.completedActivities.contains(activity.optString("id")),
                        "requirements", requirements));
            }
            stepArray.put(o("id", stepId, "display", step.optInt("display", 1), "status", stepStatus(person, step),
                    "unlocks", step.optString("unlocks", ""),
                    "unlocks_at", date(unlockedAt != null ? unlockedAt : start), "activities", activities));
        }
        put(json, "steps", stepArray);
        return json;
    }

    // ---- JSON of the app's objects, as the viewer sees them ----

    JSONObject personJson(Person p, Person viewer, boolean withRelationship) {
        JSONObject json = o("id", p.id, "username", p.username, "name", p.name, "picture_url", p.pictureUrl,
                "biography", p.biography, "country_code", p.countryCode, "birthdate", p.birthdate, "city", p.city,
                "gender", p.gender, "designation", p.designation, "do_not_message_me", p.doNotMessageMe,
                "pin_messages_from", p.pinMessagesFrom, "product_account", p.productAccount,
                "recommended", p.recommended, "badge_points", badgePoints(p), "level", level(p));
        if (viewer == p) {
            put(json, "email", p.email);
            put(json, "facebookid", p.facebookId);
        }
        if (viewer != null && viewer != p) {
            Following following = following(viewer.id, p.id);
            if (following != null) put(json, "following_id", following.id);
            Relationship relationship = relationship(viewer.id, p.id);
            if (withRelationship && relationship != null) {
                put(json, "relationships", new JSONArray().put(relationshipJson(relationship, viewer)));
            }
        }
        return json;
    }

    JSONObject relationshipJson(Relationship r, Person viewer) {
        return o("id", r.id, "status", r.status, "requested_by", personJson(people.get(r.byId), viewer, false),
                "requested_to", personJson(people.get(r.toId), viewer, false),
                "create_time", date(r.created), "updated_time", date(r.updated));
    }

    JSONObject postJson(Post post, Person viewer) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Reaction reaction : post.reactions.values()) counts.merge(reaction.code, 1, Integer::sum);
        int commentCount = 0;
        for (Comment comment : comments.values()) if (comment.postId.equals(post.id)) commentCount++;
        JSONObject json = o("id", post.id, "body", post.body, "picture_url", post.pictureUrl,
                "audio_url", post.audioUrl, "create_time", date(post.created), "recommended", post.recommended,
                "comment_count", commentCount, "person", personJson(people.get(post.personId), viewer, true),
                "post_reaction_counts", new JSONObject(counts), "tags", new JSONArray(post.tags));
        Reaction mine = viewer == null ? null : post.reactions.get(viewer.id);
        if (mine != null) put(json, "post_reaction", reactionJson(mine, post));
        if (post.categoryId != null) put(json, "category", categories.get(post.categoryId));
        return json;
    }

    JSONObject reactionJson(Reaction reaction, Post post) {
        return o("id", reaction.id, "reaction", reaction.code, "post_id", post.id, "person_id", reaction.personId);
    }

    JSONObject commentJson(Comment comment, Person viewer) {
        return o("id", comment.id, "post_id", comment.postId, "body", comment.body,
                "create_time", date(comment.created), "person_id", comment.personId, "hidden", false,
                "person", personJson(people.get(comment.personId), viewer, true), "mentions", mentionsJson(comment.mentions));
    }

    JSONObject messageJson(Message message, Person viewer) {
        return o("id", message.id, "room_id", message.roomId, "body", message.body, "picture_url", message.pictureUrl,
                "create_time", date(message.created), "person", personJson(people.get(message.personId), viewer, true),
                "mentions", mentionsJson(message.mentions));
    }

    JSONArray mentionsJson(List<Mention> mentions) {
        JSONArray array = new JSONArray();
        for (Mention m : mentions) {
            array.put(o("id", m.id, "person_id", m.personId, "location", m.location, "length", m.length));
        }
        return array;
    }

    /** The MessageFirebase shape that MessagesViewModel reads from rooms/<id>/last_message. */
    Map<String, Object> messageFirebase(Message message) {
        Map<String, Object> person = new HashMap<>();
        person.put("id", message.personId);
        person.put("username", people.get(message.personId).username);
        List<Object> mentions = new ArrayList<>();
        for (Mention m : message.mentions) {
            Map<String, Object> mention = new HashMap<>();
            mention.put("id", m.id);
            mention.put("person_id", m.personId);
            mention.put("location", m.location);
            mention.put("length", m.length);
            mentions.add(mention);
        }
        Map<String, Object> value = new HashMap<>();
        value.put("id", message.id);
        if (message.body != null) value.put("body", message.body);
        if (message.pictureUrl != null) value.put("picture_url", message.pictureUrl);
        value.put("create_time", date(message.created));
        value.put("person", person);
        value.put("message_mentions", mentions);
        return value;
    }

    JSONObject roomJson(Room room, Person viewer) {
        JSONArray members = new JSONArray();
        for (String memberId : room.members) members.put(personJson(people.get(memberId), viewer, false));
        return o("id", room.id, "name", room.name, "description", room.description, "picture_url", room.pictureUrl,
                "public", room.isPublic, "owned", viewer != null && viewer.id.equals(room.ownerId), "members", members);
    }

    // ---- JSON helpers ----

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    static String date(Date date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static Date parseDate(String text) {
        if (text == null || text.isEmpty()) return null;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** An object from key/value pairs; a null value leaves its key out. */
    static JSONObject o(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) put(json, (String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            if (value != null) json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.length(); i++) list.add(array.optJSONObject(i));
        return list;
    }
}
