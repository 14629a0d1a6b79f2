/*
 * Converts between Date and its epoch-millisecond Long for Room columns, passing null through both
 * ways, so new Date(0) is stored as 0.
 */
package com.galsavia.fanlink.model;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

public class DateConverter{
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
