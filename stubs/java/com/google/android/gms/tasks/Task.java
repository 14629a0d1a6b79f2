/*
 * Stand-in for Play services' Task (com.google.android.gms:play-services-tasks), as far as the
 * push stand-ins need it: a task that is already complete with a result. Success listeners are
 * called on the main looper, as the real library calls them by default.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
