/*
 * Room result shape for a post with the PersonEntity rows whose id equals its personId.
 */
package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;

import java.util.List;

public class PostWithPerson {
    @Embedded
    public PostEntity post;

    @Relation(parentColumn = "personId", entityColumn = "id")
    public List<PersonEntity> people;

    public PostWithPerson() {
    }

    /**
     * The post's author, or null when it is not known.
     */
    public PersonEntity getPerson() {
        // A null or empty list gives null, and with two or more matches the first one is returned.
        return people == null || people.isEmpty() ? null : people.get(0);
    }
}
