/*
 * Stand-in for Firebase Realtime Database's ValueEventListener: called on the main looper with a
 * snapshot of a node's value.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
