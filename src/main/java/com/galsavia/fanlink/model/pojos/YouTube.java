package com.galsavia.fanlink.model.pojos;

/**
 * The YouTube video linked in a post's body. Stored embedded in PostEntity without a prefix.
 */
public class YouTube {
    public String videoId;

    public String videoUrl;

    public String videoThumbnailUrl;

    public YouTube() {
    }
}
