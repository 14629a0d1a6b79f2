/*
 * Describes a post filter as a kind, tag or person, plus the value to match. The package-private
 * no-arg constructor and fields are what the parcel wrapper uses to rebuild it.
 */
package com.galsavia.fanlink.model.entities;

import org.parceler.Parcel;

@Parcel
public class PostFilter {
    public enum Type {
        TAG, PERSON
    }

    PostFilter.Type filterType;
    String value;

    public PostFilter(Type filterType, String value) {
        this.filterType = filterType;
        this.value = value;
    }

    PostFilter() {
    }

    public Type getFilterType() {
        return filterType;
    }

    public String getValue() {
        return value;
    }
}
