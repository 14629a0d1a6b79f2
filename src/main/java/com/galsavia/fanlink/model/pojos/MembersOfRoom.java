package com.galsavia.fanlink.model.pojos;

import com.galsavia.fanlink.model.entities.PersonEntity;

/**
 * A member of a private room, with the id of that room.
 */
public class MembersOfRoom extends PersonEntity {
    public String roomId;
}
