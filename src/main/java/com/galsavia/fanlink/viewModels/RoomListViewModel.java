/*
 * Supplies the room list screen. The constructor starts API fetches for private and public rooms
 * with null listeners, and data reaches the screen only from the database. Public rooms are
 * exposed as they are. Private rooms and the per-room member rows are merged into one
 * MediatorLiveData holding an insertion-ordered map from room to member list. The rooms observer
 * decides which rooms are in the map and their order; the members observer regroups member rows
 * under each room id. Each observer ignores null and ignores a list equal to the last one it saw,
 * so the map is republished only when a source actually changes.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.MembersOfRoom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class RoomListViewModel extends ViewModel {

    /**
     * Private rooms from Room; this list sets the keys and order of the merged map.
     */
    LiveData<List<RoomEntity>> privateRooms;
    LiveData<List<RoomEntity>> publicRooms;
    /**
     * Member rows for all private rooms; each MembersOfRoom is added to lists of PersonEntity, so
     * it is a PersonEntity that also carries a roomId.
     */
    LiveData<List<MembersOfRoom>> membersOfPrivateRoom;

    /**
     * A null member list for a room means no member rows had arrived when the room was added; an
     * empty list means members were grouped and none matched.
     */
    MediatorLiveData<LinkedHashMap<RoomEntity, List<PersonEntity>>> privateRoomWithMembersMap = new MediatorLiveData<>();

    public RoomListViewModel() {
        FanLink.getAPI().getPrivateRooms(null);
        FanLink.getAPI().getPublicRooms(null);

        publicRooms = FanLink.getDatabase().roomDao().getPublicRooms();

        privateRooms = FanLink.getDatabase().roomDao().getPrivateRooms();
        privateRoomWithMembersMap.addSource(privateRooms, new Observer<List<RoomEntity>>() {
            // Observer-local state, one copy per source, used to skip repeated emissions equal by
            // equals.
            List<RoomEntity> lastPrivateRooms;
            boolean initialized = false;

            @Override
            public void onChanged(@Nullable List<RoomEntity> roomEntities) {
                // The first non-null list is always processed; later lists only when they differ
                // from lastPrivateRooms. Both branches run the same merge.
                if(roomEntities == null) return;
                if (!initialized){
                    initialized = true;
                    lastPrivateRooms = roomEntities;
                    LinkedHashMap<RoomEntity, List<PersonEntity>> roomsMap;

                    // The current map is changed in place, and that same instance is then set
                    // again as the value.
                    if (privateRoomWithMembersMap.getValue() != null){
                        roomsMap = privateRoomWithMembersMap.getValue();
                    } else{
                        roomsMap = new LinkedHashMap<>();
                    }

                    // Drops rooms that are gone. Surviving rooms keep their place and their member
                    // list, because re-putting an existing key leaves LinkedHashMap order alone.
                    // New rooms go last with the members the member source last gave (null before
                    // its first value), as that source may have answered before this one.
                    roomsMap.keySet().retainAll(roomEntities);
                    for (RoomEntity room : roomEntities){
                        if (!roomsMap.containsKey(room)){
                            roomsMap.put(room, membersOf(room));
                        }else{
                            roomsMap.put(room, roomsMap.get(room));
                        }
                    }

                    // setValue must run on the main thread; MediatorLiveData calls source
                    // observers there.
                    privateRoomWithMembersMap.setValue(roomsMap);
                }else if (!lastPrivateRooms.equals(roomEntities)){
                    lastPrivateRooms = roomEntities;
                    LinkedHashMap<RoomEntity, List<PersonEntity>> roomsMap;

                    if (privateRoomWithMembersMap.getValue() != null){
                        roomsMap = privateRoomWithMembersMap.getValue();
                    } else{
                        roomsMap = new LinkedHashMap<>();
                    }


                    roomsMap.keySet().retainAll(roomEntities);
                    for (RoomEntity room : roomEntities){
                        if (!roomsMap.containsKey(room)){
                            roomsMap.put(room, membersOf(room));
                        }else{
                            roomsMap.put(room, roomsMap.get(room));
                        }
                    }

                    privateRoomWithMembersMap.setValue(roomsMap);

                }
            }
        });

        membersOfPrivateRoom = FanLink.getDatabase().roomDao().getLiveMembersOfPrivateRoom();
        privateRoomWithMembersMap.addSource(membersOfPrivateRoom, new Observer<List<MembersOfRoom>>() {

            // Separate from the rooms observer's state, so each source is deduplicated on its own.
            List<MembersOfRoom> lastMembersOfPrivateRoom;
            boolean initialized = false;

            @Override
            public void onChanged(@Nullable List<MembersOfRoom> membersOfRooms) {
                if(membersOfRooms == null) return;
                if (!initialized) {
                    initialized = true;
                    lastMembersOfPrivateRoom = membersOfRooms;
                    // Members are merged only once the rooms observer has published a map. If
                    // members come first, nothing is written, but the list is still recorded as
                    // seen. The rooms observer later picks these members up through membersOf.
                    if (privateRoomWithMembersMap.getValue() != null) {
                        // Works on a copy, so the published map is not changed before setValue
                        // swaps in the new one.
                        LinkedHashMap<RoomEntity, List<PersonEntity>> roomsMap = new LinkedHashMap<>(privateRoomWithMembersMap.getValue());

                        //First be sure there are all the rooms
                        for (int i = 0; i < membersOfRooms.size(); i++) {
                            // A room id with no equal key in the map gets a RoomEntity built from
                            // that id alone. It is added at the end with null members, which the
                            // loop below then fills.
                            RoomEntity thisRoom = new RoomEntity(membersOfRooms.get(i).roomId);
                            if (!roomsMap.containsKey(thisRoom)) {
                                roomsMap.put(thisRoom, null);
                            }
                        }

                        //Then add the users
                        Iterator<RoomEntity> roomIterator = roomsMap.keySet().iterator();
                        // Every key gets a fresh list, so a room with no matching rows ends with
                        // an empty list. Example: rows (r1,p1), (r2,p2), (r1,p3) give r1:[p1,p3]
                        // and r2:[p2], in row order.
                        while (roomIterator.hasNext()) {
                            List<PersonEntity> people = new ArrayList<>();
                            RoomEntity thisKey = roomIterator.next();
                            for (int i = 0; i < membersOfRooms.size(); i++){
                                if (thisKey.id.equals(membersOfRooms.get(i).roomId)){
                                    people.add(membersOfRooms.get(i));
                                }
                            }
                            // Replacing the value of an existing key is not a structural change to
                            // a LinkedHashMap, so the keySet iterator stays valid and the order is
                            // kept.
                            roomsMap.put(thisKey, people);
                        }
                        privateRoomWithMembersMap.setValue(roomsMap);

                    }
                }else if(!lastMembersOfPrivateRoom.equals(membersOfRooms)){
                    lastMembersOfPrivateRoom = membersOfRooms;
                    if (privateRoomWithMembersMap.getValue() != null) {
                        LinkedHashMap<RoomEntity, List<PersonEntity>> roomsMap = new LinkedHashMap<>(privateRoomWithMembersMap.getValue());

                        //First be sure there are all the rooms
                        for (int i = 0; i < membersOfRooms.size(); i++) {
                            RoomEntity thisRoom = new RoomEntity(membersOfRooms.get(i).roomId);
                            if (!roomsMap.containsKey(thisRoom)) {
                                roomsMap.put(thisRoom, null);
                            }
                        }

                        //Then add the users
                        Iterator<RoomEntity> roomIterator = roomsMap.keySet().iterator();
                        while (roomIterator.hasNext()) {
                            List<PersonEntity> people = new ArrayList<>();
                            RoomEntity thisKey = roomIterator.next();
                            for (int i = 0; i < membersOfRooms.size(); i++){
                                if (thisKey.id.equals(membersOfRooms.get(i).roomId)){
                                    people.add(membersOfRooms.get(i));
                                }
                            }
                            roomsMap.put(thisKey, people);
                        }

                        privateRoomWithMembersMap.setValue(roomsMap);

                    }

                }
            }
        });
    }


    /**
     * Returns null, not an empty list, while the members source has no value, so the map can tell
     * "not loaded" from "no members".
     */
    private List<PersonEntity> membersOf(RoomEntity room) {
        if (membersOfPrivateRoom == null || membersOfPrivateRoom.getValue() == null) return null;
        List<PersonEntity> people = new ArrayList<>();
        for (MembersOfRoom member : membersOfPrivateRoom.getValue()) {
            if (room.id.equals(member.roomId)) people.add(member);
        }
        return people;
    }

    public LiveData<List<RoomEntity>> getPublicRooms() {
        return publicRooms;
    }

    /**
     * MediatorLiveData observes its two sources only while it has an active observer, so the map
     * stays empty until the screen observes it.
     */
    public LiveData<LinkedHashMap<RoomEntity, List<PersonEntity>>> getPrivateRoomWithMembersMap() {
        return privateRoomWithMembersMap;
    }
}
