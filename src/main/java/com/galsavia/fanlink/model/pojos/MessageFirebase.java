package com.galsavia.fanlink.model.pojos;

import java.util.List;

/**
 * The last message of a room as pushed through the Firebase Realtime Database. Fields are filled
 * by name from the node's keys.
 */
public class MessageFirebase {
    public String id;

    public Person person;

    public String body;

    public String picture_url;

    public String create_time;

    public List<MentionFirebase> message_mentions;

    public MessageFirebase() {
    }

    /**
     * The message's author.
     */
    public static class Person {
        public String id;

        public String username;

        public Person() {
        }
    }
}
