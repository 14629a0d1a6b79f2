package com.galsavia.fanlink.model;

import android.arch.persistence.room.TypeConverter;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Maps UUID values to their string form for storage and back.
 */
public class UUIDConverter {
    @TypeConverter
    public static UUID toUUID(String string) {
        return UUID.fromString(string == null ? "" : string);
    }

    @TypeConverter
    public static String toTimestamp(UUID uuid) {
        return (uuid.toString().equals("") || TextUtils.isEmpty(uuid.toString()) ) ? null: uuid.toString();
    }
}
