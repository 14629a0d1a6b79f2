/*
 * Shows a list of people, each with a username, status badge and circular avatar loaded through
 * Picasso. Every row shares one click listener supplied at construction. The list can be replaced,
 * cleared, added to at the top, read by index or shortened.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.viewholders.SimpleProfileViewHolder;
import com.galsavia.fanlink.utils.CircleTransform;

import java.util.ArrayList;

public class ProfileListAdapter extends RecyclerView.Adapter<SimpleProfileViewHolder> {

    ArrayList<PersonEntity> profileList = new ArrayList<>();
    View.OnClickListener clicker;

    public ProfileListAdapter(View.OnClickListener clicker){
        this.clicker = clicker;
    }

    @Override
    public SimpleProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_private_room, parent, false));
    }

    @Override public void onBindViewHolder(SimpleProfileViewHolder holder, int position) {
        // Every row gets the same listener, which receives the clicked row view but not its
        // position.
        holder.profileRow.setOnClickListener(clicker);
        holder.userName.setText(profileList.get(position).username);
        holder.badgeName.setText(profileList.get(position).getStatusName());
        holder.profilePic.setVisibility(View.VISIBLE);
        // Each avatar is scaled to fit 100x100 pixels, cut to a circle and kept out of Picasso's
        // memory cache, with a round placeholder shown while it loads.
        FanLink.getPicasso().load(profileList.get(position).pictureUrl).transform(new CircleTransform())
                .skipMemoryCache().centerInside().resize(100,100)
                .placeholder(R.drawable.profile_placeholder_round)
                .into(holder.profilePic);
    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }

    /**
     * Keeps the caller's list reference, so clearProfiles and addProfile change that same list.
     */
    public void setProfileList(ArrayList<PersonEntity> profileList) {
        this.profileList = profileList;
        notifyDataSetChanged();
    }

    public void clearProfiles() {
        profileList.clear();
        notifyDataSetChanged();
    }
    public void addProfile(PersonEntity profileEntity) {
        // New profiles go to the top, and only that single insertion is announced.
        profileList.add(0, profileEntity);
        notifyItemInserted(0);
    }

    /**
     * An index outside 0..size-1 gives null instead of throwing.
     */
    public PersonEntity getPerson(int position) {
        if (profileList.size() > position && position >= 0)
            return profileList.get(position);
        else
            return null;
    }

    /**
     * Unlike getPerson, an out-of-range index throws IndexOutOfBoundsException from the list.
     */
    public PersonEntity removeAt(int position) {
        return profileList.remove(position);
    }
}
