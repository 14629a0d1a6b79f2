/*
 * Turns a server post object into a stored row and exposes its data to the rest of the app. The
 * JSON constructor parses the fields and pulls the last YouTube link out of the body into the
 * embedded video. It also stores the nested category, keeps any existing feed flag and then writes
 * itself through the post DAO, so parsing a post also saves it. Reaction totals stay in one JSON
 * string that getReactionCounts, getReactionCount and setReactionCount read and rewrite. The
 * linked person and category are ignored by Room: the person is only filled when parsed, and the
 * category is reloaded by id on demand.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.Reactions;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.pojos.YouTube;
import com.galsavia.fanlink.utils.DateUtil;
import com.galsavia.fanlink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deleting a category leaves its posts in place with categoryId cleared, and the index keeps
 * lookups by category cheap.
 */
@Entity(foreignKeys = {
        @ForeignKey(
                entity = CategoryEntity.class,
                parentColumns = "id",
                childColumns = "categoryId",
                onDelete = ForeignKey.SET_NULL
        )},
        indices = {@Index("categoryId")})
public class PostEntity {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String body = "";
    public String pictureUrl;
    @Embedded
    public YouTube video = new YouTube();
    public Date createTime;
    public boolean recommended;
    public int commentCount;
    // Marks a post shown in the feed; the JSON constructor carries it over from any stored copy
    // rather than reading it from the server.
    public boolean inFeed = false;
    public String audioUrl;
    public Date startDate;

    @Ignore
    public PersonEntity person;
    public String personId;

    @Embedded(prefix = "reaction_")
    public Reaction reaction;
    // Holds a JSON object mapping reaction code to count, for example {"x":2}; it is "{}" rather
    // than null after JSON parsing.
    public String reactionCounts;

    @Ignore
    private CategoryEntity category;
    public String categoryId;

    public PostEntity() {
    }

    // Order matters here. The category row is written before the post so the foreign key holds,
    // and the stored copy is read before insertPost replaces it.
    public PostEntity(JSONObject obj) {
        id = obj.optString("id", id);
        // Unlike audioUrl below, a missing body stays null, which skips the link scan.
        body = obj.optString("body", null);
        pictureUrl = obj.optString("picture_url", null);
        createTime = DateUtil.readDateFromApi(obj.optString("create_time", ""));
        recommended = obj.optBoolean("recommended");
        commentCount = obj.optInt("comment_count");
        audioUrl = obj.optString("audio_url");
        // Posts without a start time use their creation time, so startDate is set whenever
        // create_time parses.
        String startTime = obj.optString("starts_at", "");
        if (!startTime.equals("")) {
            startDate = DateUtil.readDateFromApi(startTime);
        } else {
            startDate = createTime;
        }
        if (body != null) {
            String url;
            String videoUrl = null;
            // The last YouTube link in the body becomes the post's video
            Matcher urlMatcher = Patterns.WEB_URL.matcher(body);
            // Every web link in the body is tested and each YouTube match overwrites the last.
            // With two recognised links, the second one becomes the video.
            while (urlMatcher.find()) {
                url = urlMatcher.group();
                if (StringUtils.isYouTubeUrl(url))
                    videoUrl = url;

            }
            if (videoUrl != null) {
                String youtubeId = StringUtils.getYoutubeId(videoUrl);
                // A video is only set when an id can be read from the link. Otherwise the link
                // stays in the body and video keeps its empty default.
                if (youtubeId != null & !TextUtils.isEmpty(youtubeId)) {
                    video.videoId = youtubeId;
                    video.videoThumbnailUrl = "http://img.youtube.com/vi/" + video.videoId + "/hqdefault.jpg";
                    video.videoUrl = videoUrl;
                    // Every occurrence of the link text is removed from the body, so the link is
                    // not shown as text beside the embedded player.
                    body = body.replace(video.videoUrl, "");
                }
            }
        }
        JSONObject newPerson = obj.optJSONObject("person");
        if (newPerson != null) {
            person = new PersonEntity(newPerson);
            personId = person.id;
        }
        JSONObject reactionObject = obj.optJSONObject("post_reaction");
        if (reactionObject != null)
            reaction = new Reaction(reactionObject);
        else
            reaction = null;
        // The server may send the counts as JSON null, which optString turns into the text "null";
        // both that and a missing key become "{}" so later parsing succeeds.
        reactionCounts = obj.optString("post_reaction_counts", "{}");
        if (reactionCounts.equals("null")) {
            reactionCounts = "{}";
        }
        JSONObject categoryObject = obj.optJSONObject("category");
        if (categoryObject != null) {
            category = new CategoryEntity(categoryObject);
            categoryId = category.id;
            // The post's foreign key needs the category row; a stored category is kept as it is.
            FanLink.getDatabase().categoryDao().insertCategories(Collections.singletonList(category));
        }
        // A post already in the feed stays there when it is parsed again outside the feed.
        PostEntity storedPost = FanLink.getDatabase().postDao().findPostById(id);
        inFeed = storedPost != null && storedPost.inFeed;
        // Insert behaviour on an existing id depends on the DAO; this runs on every JSON parse.
        FanLink.getDatabase().postDao().insertPost(this);
    }

    // Wraps the post with a one-element people list. For a post loaded from Room, person is unset,
    // so that list holds a single null.
    public PostWithPerson withPerson() {
        PostWithPerson post = new PostWithPerson();
        post.post = this;
        post.people = Collections.singletonList(person);
        return post;
    }

    // Builds a list of positive counts for known reaction codes, highest first. For
    // {"x":3,"y":0,"z":5}, with all three codes listed, the result is z:5 then x:3, and y is
    // dropped for being zero.
    public List<Reaction> getReactionCounts() {
        List<String> validCodes = Arrays.asList(Reactions.REACTIONS);
        List<Reaction> reactionCountList = new ArrayList<>();
        JSONObject reactions;
        try {
            reactions = new JSONObject(this.reactionCounts);
            Iterator<String> keys = reactions.keys();
            while (keys.hasNext()) {
                Reaction reaction = new Reaction();
                reaction.code = keys.next();
                // optInt gives 0 for a non-numeric value, so such entries are skipped like zero
                // counts.
                reaction.count = reactions.optInt(reaction.code);
                if (reaction.count > 0 && validCodes.contains(reaction.code)) {
                    // The stored key is swapped for the equal string taken from the code list.
                    reaction.code = validCodes.get(validCodes.indexOf(reaction.code));
                    reactionCountList.add(reaction);
                }
            }
            // A parse failure is only printed, and the method then returns whatever was collected
            // so far, possibly an empty list.
            Collections.sort(reactionCountList, (o1, o2) -> o2.count.compareTo(o1.count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reactionCountList;
    }

    // Returns 0 when the code is absent, zero, negative or not a known code, because the lookup
    // runs over the filtered list.
    public Integer getReactionCount(String code) {
        for (Reaction reaction : getReactionCounts()) {
            if (reaction.code.equals(code)) {
                return reaction.count;
            }
        }
        return 0;
    }

    // Changes only the in-memory JSON string; nothing is written to the database here. An
    // unparsable string is left unchanged.
    public void setReactionCount(String code, Integer count) {
        JSONObject reactions;
        try {
            reactions = new JSONObject(this.reactionCounts);
            reactions.put(code, count);
            this.reactionCounts = reactions.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Loads the category by id on first use and caches it. It stays null when there is no
    // categoryId, and a null DAO result is retried on the next call.
    public CategoryEntity getCategory() {
        if (category == null && categoryId != null) {
            category = FanLink.getDatabase().categoryDao().findCategoryById(categoryId);
        }
        return category;
    }
}
