/*
 * Shows people as one headerless section of item_person rows on top of SectionAdapter, acting as
 * its own data source so the base class calls back into the count, layout and bind methods here.
 * Rows alternate background colours and report clicks to a listener set by the caller. Badge
 * actions raised inside rows are published through onBadgeActionSubject, which every created
 * PersonViewHolder shares.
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
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.ui.viewholders.PersonViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends SectionAdapter implements SectionAdapter.SectionDataSource {

    /**
     * Created once per adapter and handed to each holder, so a subscriber sees badge actions from
     * any row.
     */
    public final PublishSubject<BadgeAction> onBadgeActionSubject = PublishSubject.create();

    private List<PersonEntity> people = new ArrayList<>();
    private OnPersonClickListener onPersonClickListener;

    public PeopleAdapter() {
        // Registers this object as the source that SectionAdapter queries for sections, rows and
        // layouts.
        setDataSource(this);
    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setPeople(@NonNull List<PersonEntity> people) {
        this.people = people;
        notifyDataSetChanged();
    }

    public void setOnPersonClickListener(OnPersonClickListener onPersonClickListener) {
        this.onPersonClickListener = onPersonClickListener;
    }

    @Override
    public int numberOfItemsInSection(int section) {
        return people.size();
    }

    @Override
    public RecyclerView.ViewHolder viewHolderWithParentForLayout(ViewGroup parent, int layout) {
        return new PersonViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(layout, parent, false),
                onBadgeActionSubject
        );
    }

    @Override
    public void onBindViewHolderForItemInSection(RecyclerView.ViewHolder viewHolder, int row, int section) {
        PersonViewHolder holder = (PersonViewHolder) viewHolder;

        // Colour follows the row index within the section: even rows white20, odd rows
        // colorSecondary.
        int colorRes = row % 2 == 0 ? R.color.white20 : R.color.colorSecondary;
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(FanLink.get(), colorRes));

        PersonEntity person = people.get(row);
        holder.setPerson(person);
        // The lambda captures the person bound now, so a recycled view reports the person it
        // currently shows.
        viewHolder.itemView.setOnClickListener(v -> onPersonClickListener.onPersonClick(person));
    }

    @Override
    public void onBindViewHolderForHeaderInSection(RecyclerView.ViewHolder viewHolder, int section) {
        // no header
    }

    @Override
    public Integer layoutForHeaderInSection(int section) {
        return null; // no header
    }

    @Override
    public int layoutForItemInSection(int row, int section) {
        return R.layout.item_person;
    }

    @Override
    public int numberOfSections() {
        // With a single section, the row index maps directly into the people list and the section
        // argument is not used.
        return 1;
    }

    public interface OnPersonClickListener {
        void onPersonClick(PersonEntity person);
    }
}
