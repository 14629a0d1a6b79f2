/*
 * Room entity for a person mention inside a message or comment, saved in bulk from a JSON array.
 * messageId holds the owning item's id; CommentEntity passes a comment id here as well. The
 * @Expose fields are those that Gson handles when it is configured to require that annotation.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.galsavia.fanlink.FanLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Entity()
public class Mention {

    @PrimaryKey
    @NonNull
    public String id = "";

    @Expose
    public String person_id;

    @Expose
    public String location;

    @Expose
    public String length;

    public String messageId;

    /**
     * Builds one Mention per array element and inserts them all in one insertMentions call; an
     * empty array still makes the call with an empty list. Missing keys become empty strings.
     */
    public static void saveMentions(@NonNull JSONArray array, String messageId){
        List<Mention> mentions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);

            Mention mention = new Mention();
            mention.id = object.optString("id");
            mention.person_id = object.optString("person_id");
            mention.location = object.optString("location");
            mention.length = object.optString("length");
            mention.messageId = messageId;

            mentions.add(mention);
        }
        FanLink.getDatabase().mentionDao().insertMentions(mentions);
    }
}
