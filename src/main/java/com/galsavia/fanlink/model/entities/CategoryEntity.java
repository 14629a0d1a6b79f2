/*
 * Room entity for a named category with a display color. Rows are indexed by personId so that
 * PersonEntity.getCategories can fetch a person's categories; the JSON constructor leaves personId
 * unset and selected at true.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;

import org.json.JSONObject;

@Entity(indices = {@Index(value = "personId")})
public class CategoryEntity {
    @PrimaryKey
    @NonNull
    public String id = "";

    public String personId;

    public String name;

    public String colorHex;

    public Boolean selected = true;

    public CategoryEntity() {
    }

    public CategoryEntity(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name", null);
        colorHex = jsonObject.optString("color", null);
    }

    // Parses colorHex with Color.parseColor, which throws IllegalArgumentException on an unknown
    // format. A null colorHex falls back to the app's accent color resource.
    public int getColor() {
        if (colorHex != null) {
            return Color.parseColor(colorHex);
        }
        return FanLink.get().getResources().getColor(R.color.colorAccent);
    }
}
