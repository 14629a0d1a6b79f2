/*
 * Stores UUID values as their string text in Room columns and parses them back, passing null
 * through in both directions.
 */
package com.galsavia.fanlink.model;

import android.arch.persistence.room.TypeConverter;
import android.text.TextUtils;

import java.util.UUID;

public class UUIDConverter {
    @TypeConverter
    public static UUID toUUID(String string) {
        // A non-null stored string that is not a valid UUID makes UUID.fromString throw
        // IllegalArgumentException.
        return string == null ? null : UUID.fromString(string);
    }

    @TypeConverter
    public static String fromUUID(UUID uuid) {
        return (uuid == null || uuid.toString().equals("") || TextUtils.isEmpty(uuid.toString()) ) ? null: uuid.toString();
    }
}
