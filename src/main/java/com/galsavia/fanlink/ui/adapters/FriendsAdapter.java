/*
 * Feeds a sectioned friends list to SectionAdapter by acting as its own data source. A
 * friend-requests section comes first once setFriendRequests has been called, and a friends
 * section always follows. Every section has an item_header title and item_friend rows, and tapping
 * a row passes that person to the registered OnPersonClickListener.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.viewholders.FriendViewHolder;
import com.galsavia.fanlink.ui.viewholders.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends SectionAdapter implements SectionAdapter.SectionDataSource {

    /**
     * Null until setFriendRequests is called. Once it is set, even to an empty list, it adds
     * section 0, so null versus non-null decides the section layout.
     */
    private List<PersonEntity> friendRequests;
    private List<PersonEntity> friends = new ArrayList<>();
    private OnPersonClickListener onPersonClickListener;

    public FriendsAdapter() {
        setDataSource(this);
    }

    public void setFriendRequests(@NonNull List<PersonEntity> friendRequests) {
        this.friendRequests = friendRequests;
        notifyDataSetChanged();
    }

    public void setFriends(@NonNull List<PersonEntity> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public void setOnPersonClickListener(OnPersonClickListener onPersonClickListener) {
        this.onPersonClickListener = onPersonClickListener;
    }

    @Override
    public int numberOfSections() {
        // Two sections when requests exist (requests, then friends), otherwise friends alone.
        return friendRequests != null ? 2 : 1;
    }

    @Override
    public int numberOfItemsInSection(int section) {
        // Section 0 maps to the requests only when they exist; in every other case items come from
        // friends.
        List<PersonEntity> entities = friendRequests != null && section == 0 ? friendRequests : friends;
        return entities.size();
    }

    @Override
    public Integer layoutForHeaderInSection(int section) {
        return R.layout.item_header;
    }

    @Override
    public int layoutForItemInSection(int position, int section) {
        return R.layout.item_friend;
    }

    @Override
    public RecyclerView.ViewHolder viewHolderWithParentForLayout(ViewGroup parent, int layout) {
        switch (layout) {
            case R.layout.item_header:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layout, parent, false));
            case R.layout.item_friend:
                return new FriendViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolderForItemInSection(RecyclerView.ViewHolder holder, int position, int section) {
        FriendViewHolder viewHolder = (FriendViewHolder) holder;

        // Rows alternate background by their index within the section, so each section starts with
        // the white20 colour.
        final int color = position % 2 == 0 ? R.color.white20 : R.color.colorSecondary;
        holder.itemView.setBackgroundColor(ContextCompat.getColor(FanLink.get(), color));
        final PersonEntity person = friendRequests != null && section == 0 ? friendRequests.get(position) : friends.get(position);
        viewHolder.setPerson(person);
        holder.itemView.setOnClickListener(view -> onPersonClickListener.onPersonClick(person));
    }

    @Override
    public void onBindViewHolderForHeaderInSection(RecyclerView.ViewHolder holder, int section) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        // The same requests-exist test picks the header title, so it stays aligned with
        // numberOfItemsInSection.
        if (friendRequests != null && section == 0) {
            viewHolder.titleTextView.setText(R.string.friend_requests);
        } else {
            viewHolder.titleTextView.setText(R.string.friends);
        }
    }

    public interface OnPersonClickListener {
        void onPersonClick(PersonEntity person);
    }
}
