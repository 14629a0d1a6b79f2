/*
 * Stand-in for Firebase instance id's InstanceIdResult: carries the push token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
