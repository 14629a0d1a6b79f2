package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Ignore;

import org.json.JSONObject;

/**
 * A reaction code (an emoji from Reactions.REACTIONS). As the user's own reaction on a post it
 * is stored embedded in PostEntity with the prefix "reaction_"; as a count line it carries count.
 */
public class Reaction {
    public String id;

    public String code;

    public Integer count;

    public Reaction() {
    }

    /**
     * Reads a post_reaction object: its id and its "reaction" code.
     */
    @Ignore
    public Reaction(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.code = jsonObject.optString("reaction", null);
    }
}
