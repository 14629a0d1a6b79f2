package com.galsavia.fanlink.model.utils;

/**
 * Marker value for subjects that signal an event without carrying data.
 */
public enum Empty {
    INSTANCE
}
