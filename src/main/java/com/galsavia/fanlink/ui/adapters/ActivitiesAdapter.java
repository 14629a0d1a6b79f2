/*
 * Lays out a quest screen as one list: position 0 shows the quest itself, position 1 a status row,
 * and each later position one activity of that quest. Nothing is shown until setItems supplies a
 * QuestWithActivities, after which the whole list is redrawn. Badge actions raised in activity
 * rows are pushed into the public subject, and clicks in the status row go to the listener given
 * to the constructor.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.pojos.ActivityWithBeacon;
import com.galsavia.fanlink.model.pojos.QuestWithActivities;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.ui.viewholders.ActivityStatusViewHolder;
import com.galsavia.fanlink.ui.viewholders.ActivityViewHolder;
import com.galsavia.fanlink.utils.IntClickListener;

import io.reactivex.subjects.PublishSubject;

public class ActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int STATUS_TYPE = 100;
    private static final int ACTIVITY_TYPE = 200;
    /**
     * Every activity row holder receives this same subject, so one subscription sees badge actions
     * from all rows.
     */
    public final PublishSubject<BadgeAction> onBadgeActionSubject = PublishSubject.create();
    private QuestWithActivities items;
    private IntClickListener activityStatusItemClicker;


    public ActivitiesAdapter(IntClickListener activityStatusItemClicker) {
        this.activityStatusItemClicker = activityStatusItemClicker;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both the quest row and the activity rows use the activity layout; only position 1 is
        // given the status layout.
        switch (viewType) {
            case ACTIVITY_TYPE:
                View activityView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false);
                return new ActivityViewHolder(activityView, onBadgeActionSubject);
            case STATUS_TYPE:
                View statusView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_status, parent, false);
                return new ActivityStatusViewHolder(statusView, activityStatusItemClicker);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder) {
            // The quest row reuses the activity holder, filled through setQuest instead of
            // setActivity.
            if (position == 0) {
                ((ActivityViewHolder) holder).setQuest(items.quest);
            } else {
                // Activities start after the quest and status rows, so position 2 maps to activity
                // 0 and position 4 to activity 2.
                ActivityWithBeacon item = items.getActivities().get(position - 2);
                ((ActivityViewHolder) holder).setActivity(item);
            }
        } else if (holder instanceof ActivityStatusViewHolder) {
            ((ActivityStatusViewHolder) holder).setStatusItems(items);
        }
    }

    @Override
    public int getItemCount() {
        // With three activities this returns 5; before setItems is called the list is empty.
        return items == null ? 0 : items.getActivities().size() + 2;//1 for quest 1 for status
    }


    public void setItems(QuestWithActivities items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every other position, including the quest row at 0, reports the activity type.
        if (position == 1)//status position
            return STATUS_TYPE;
        else
            return ACTIVITY_TYPE;

    }
}
