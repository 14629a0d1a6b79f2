package com.galsavia.fanlink.model.pojos;

/**
 * A mention inside a message pushed through the Firebase Realtime Database. Fields are filled by
 * name from the node's keys.
 */
public class MentionFirebase {
    public String id;

    public String person_id;

    public int location;

    public int length;

    public MentionFirebase() {
    }
}
