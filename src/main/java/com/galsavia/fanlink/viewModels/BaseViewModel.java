/*
 * Base ViewModel that exposes progress and error streams as BehaviorSubjects, which replay their
 * latest value to each new subscriber. Both start at Empty.INSTANCE and the reset methods push it
 * again, so a late subscriber sees that placeholder instead of a stale progress or error.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.ViewModel;

import com.galsavia.fanlink.model.utils.Empty;

import io.reactivex.subjects.BehaviorSubject;

public class BaseViewModel extends ViewModel {

    public enum Progress {
        SHOW, HIDE
    }

    public final BehaviorSubject<Object> progressSubject = BehaviorSubject.createDefault(Empty.INSTANCE);
    public final BehaviorSubject<Object> errorSubject = BehaviorSubject.createDefault(Empty.INSTANCE);


    public void resetProgress() {
        progressSubject.onNext(Empty.INSTANCE);
    }

    public void resetError() {
        errorSubject.onNext(Empty.INSTANCE);
    }
}
