package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Relation;

import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;

import java.util.Date;
import java.util.List;

/**
 * A message with its author and mentions. An item with only dateDivider set is a date divider row
 * in the chat list.
 */
public class MessageWithAuthor {
    @Embedded
    public MessageEntity message;

    @Relation(parentColumn = "authorId", entityColumn = "id")
    public List<PersonEntity> author;

    @Relation(parentColumn = "id", entityColumn = "messageId")
    public List<Mention> mentions;

    @Ignore
    public Date dateDivider;
}
