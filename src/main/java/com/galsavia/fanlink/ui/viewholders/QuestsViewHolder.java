/*
 * Shows quests in a horizontal strip: the constructor wires the row's inner RecyclerView to one
 * HorizontalViewAdapter using the quest item layout, and setQuests passes each new list to it.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.ui.adapters.HorizontalViewAdapter;

import java.util.List;

public class QuestsViewHolder extends RecyclerView.ViewHolder {

    private HorizontalViewAdapter questsAdapter;

    public QuestsViewHolder(View itemView){
        super(itemView);

        RecyclerView questsRecyclerView = itemView.findViewById(R.id.recyclerView);

        questsAdapter = new HorizontalViewAdapter(R.layout.item_quest);

        questsRecyclerView.setAdapter(questsAdapter);
        // Horizontal and not reversed, so the first quest sits at the start edge.
        questsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setQuests(List<QuestEntity> quests){
        questsAdapter.setItems(quests);
    }
}
