/*
 * Room result shape for a comment together with its author rows and its mention rows.
 */
package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.PersonEntity;

import java.util.List;

public class CommentWithAuthor {
    @Embedded
    public CommentEntity comment;

    @Relation(parentColumn = "authorId", entityColumn = "id")
    public List<PersonEntity> author;

    /**
     * Mentions are joined on their messageId column, which here holds the comment's id.
     */
    @Relation(parentColumn = "id", entityColumn = "messageId")
    public List<Mention> mentions;
}
