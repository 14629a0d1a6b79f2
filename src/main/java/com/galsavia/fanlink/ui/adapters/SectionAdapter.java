/*
 * Turns a SectionDataSource into one flat list in which each section is an optional header row
 * followed by its items. Layout resource ids are used as view types, and the data source creates
 * the holder for each layout. getItemCount also caches the section count and the per-section item
 * counts, and getItemViewType and onBindViewHolder walk those caches. They therefore work only
 * after a count has been taken, which RecyclerView does before asking for rows.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Must be set before the adapter is attached, because getItemCount dereferences it with no
     * null check.
     */
    private SectionDataSource dataSource;
    private int sectionCount = 0;
    private List<Integer> itemCounts = new ArrayList<>();

    public void setDataSource(SectionDataSource dataSource) {
        this.dataSource = dataSource;
    }


    /**
     * Example: section 0 with a header and 2 items plus section 1 with no header and 3 items gives
     * 1 + 2 + 3 = 6 rows.
     */
    @Override
    public int getItemCount() {
        sectionCount = dataSource.numberOfSections();
        itemCounts.clear();
        int items = 0;
        for (int section = 0; section < sectionCount; ++section) {
            if (dataSource.layoutForHeaderInSection(section) != null)
                items++;
            final int sectionItemCount = dataSource.numberOfItemsInSection(section);
            itemCounts.add(sectionItemCount);
            items += sectionItemCount;
        }
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is used up section by section: one for a header, then the section's item
        // count, until it falls inside a section. With the example above, position 3 becomes 2
        // after section 0's header, is not below its 2 items, drops to 0, and resolves to item 0
        // of section 1.
        for (int section = 0; section < sectionCount; ++section) {
            if (dataSource.layoutForHeaderInSection(section) != null)
                if (position == 0)
                    return dataSource.layoutForHeaderInSection(section);
                else
                   position --;

            if (itemCounts.get(section) > position) {
                return dataSource.layoutForItemInSection(position, section);
            }


            position -= itemCounts.get(section);
        }

        // A position beyond every section gives view type 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so the data source can inflate it
        // directly.
        return dataSource.viewHolderWithParentForLayout(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same walk as getItemViewType, so header and item binding line up with the view
        // types chosen there.
        for (int section = 0; section < sectionCount; ++section) {
            if (dataSource.layoutForHeaderInSection(section) != null) {
                if (position == 0) {
                    dataSource.onBindViewHolderForHeaderInSection(holder, section);
                    return;
                } else
                    position --;
            }
            if (itemCounts.get(section) > position) {
                dataSource.onBindViewHolderForItemInSection(holder, position, section);
                return;
            }
            position -= itemCounts.get(section);
        }
    }

    public interface SectionDataSource {
        int layoutForItemInSection(int position, int section);
        /**
         * Returns Integer so that null can mean the section has no header row.
         */
        Integer layoutForHeaderInSection(int section);
        int numberOfSections();
        void onBindViewHolderForHeaderInSection(RecyclerView.ViewHolder holder, int section);
        RecyclerView.ViewHolder viewHolderWithParentForLayout(ViewGroup parent, int layout);
        int numberOfItemsInSection(int section);
        void onBindViewHolderForItemInSection(RecyclerView.ViewHolder holder, int row, int section);
    }
}
