/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a "/"-separated path into the
 * in-memory tree of FirebaseDatabase. setValue and removeValue are what the backend stand-in uses
 * to write the nodes the app listens to.
 */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String childPath = FirebaseDatabase.normalizePath(pathString);
        return new DatabaseReference(database, path.isEmpty() ? childPath
                : childPath.isEmpty() ? path : path + "/" + childPath);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Takes a Map, List, String, Number, Boolean or null; null removes the node. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }
}
