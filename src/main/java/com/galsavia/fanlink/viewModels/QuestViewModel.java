/*
 * Exposes one quest with its activities as Room LiveData. initQuest must run before getLiveQuest,
 * which returns null until then, and each call replaces the LiveData object rather than updating
 * the old one.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.pojos.QuestWithActivities;

public class QuestViewModel extends ViewModel {
    private LiveData<QuestWithActivities> liveQuest;

    public void initQuest(String questId) {
        liveQuest = FanLink.getDatabase().questDao().getLiveQuestById(questId);
    }

    public LiveData<QuestWithActivities> getLiveQuest() {
        return liveQuest;
    }



}
