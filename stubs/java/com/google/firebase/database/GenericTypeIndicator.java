/*
 * Stand-in for Firebase Realtime Database's GenericTypeIndicator: subclassed anonymously to name a
 * generic type (such as Map<String, Integer>) for DataSnapshot.getValue.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
