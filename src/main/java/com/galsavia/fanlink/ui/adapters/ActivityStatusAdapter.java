/*
 * Shows one row per distinct quest step, followed by a final reward row, with a dash drawn between
 * rows. setItems copies the activities, drops any activity whose step equals the one just before
 * it, and records for each kept step the index it had in the incoming list. Clicking a row reports
 * that recorded index to the listener. Every row also reads the quest's badge id and URL when
 * bound.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.ActivityEntity;
import com.galsavia.fanlink.model.pojos.ActivityWithBeacon;
import com.galsavia.fanlink.model.pojos.QuestWithActivities;
import com.galsavia.fanlink.ui.viewholders.ActivityStatusRowViewHolder;
import com.galsavia.fanlink.utils.IntClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityStatusAdapter extends RecyclerView.Adapter<ActivityStatusRowViewHolder> {

    private QuestWithActivities items = new QuestWithActivities();
    private IntClickListener activityStatusClicker;
    /**
     * Keyed by step minus one, which equals the row position when steps run 1, 2, 3 without gaps;
     * the value is the activity's index in the incoming list.
     */
    private SparseIntArray positionStepMap=new SparseIntArray();

    public ActivityStatusAdapter(IntClickListener activityStatusClicker) {
        this.activityStatusClicker = activityStatusClicker;
    }

    @NonNull
    @Override
    public ActivityStatusRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View statusRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_status_row, parent, false);

        return new ActivityStatusRowViewHolder(statusRow);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityStatusRowViewHolder holder, int position) {

        // The last row is the reward row and has no activity, so it is bound with null.
        ActivityEntity itemActivity = getItemCount() - 1 == position ? null : items.activities.get(position).activity;

        if (position != getItemCount() - 1) {
            // The reward row gets no click listener; a position with no key in the map yields 0.
            holder.itemView.setOnClickListener( view-> activityStatusClicker.onClick(positionStepMap.get(position)));
        }

        // The dash is hidden under the reward row, and also under the last activity row when the
        // quest has no badge id.
        if ((position == getItemCount() - 2 && TextUtils.isEmpty(items.quest.badgeId))
                || position == getItemCount() - 1)
            holder.dash.setVisibility(View.GONE);
        else
            holder.dash.setVisibility(View.VISIBLE);

        holder.setItem(itemActivity, items.quest.badgeId, items.quest.badgeUrl, position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return items.activities != null ? 1 + items.activities.size() : 1;//plus 1 for reward row
    }

    public void setItems(QuestWithActivities newItems) {
        // Copied so that removing duplicates below leaves the caller's list untouched;
        // newItems.activities must not be null here.
        items.activities = new ArrayList<>(newItems.activities);
        items.quest = newItems.quest;
        positionStepMap.clear();
        int prevStep=-1;
        int index=0;
        for (Iterator<ActivityWithBeacon> iterator = items.activities.iterator(); iterator.hasNext(); ) {
            ActivityWithBeacon activityEntity = iterator.next();
            // Only adjacent equal steps are removed, so steps 1,1,2 keep rows for 1 and 2, while
            // 1,2,1 keeps all three.
            if (activityEntity.activity.step == prevStep )
                iterator.remove();//do not show duplicated activities
            else{
                prevStep = activityEntity.activity.step;
                positionStepMap.append(prevStep -1,index);//map step position to item position
            }
            // The index advances for removed items too; for steps 1,1,2 the map gets keys 0 to 0
            // and 1 to 2, so clicking row 1 reports 2.
            ++index;
        }

        notifyDataSetChanged();
    }
}
