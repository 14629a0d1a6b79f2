/*
 * Acts as the SectionAdapter's data source, presenting the current person's categories as a single
 * section. The categories are read once in onCreateView. Selection mode is on when the host
 * activity was started for a result; in that mode, tapping a row returns the category id under
 * "category_id" with RESULT_OK and finishes the activity.
 */
package com.galsavia.fanlink.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.adapters.SectionAdapter;
import com.galsavia.fanlink.ui.viewholders.CategoryViewHolder;

import java.util.List;

/**
 * Lists the current person's categories; when started for a result, returns the picked category id.
 */
public class CategoriesFragment extends BaseChildFragment implements SectionAdapter.SectionDataSource {

    Toolbar toolbar;
    AppBarLayout appBarLayout;
    RecyclerView recyclerView;
    SectionAdapter sectionAdapter;

    List<CategoryEntity> categories;
    /**
     * True only when the host activity has a calling activity, meaning it was started for a
     * result.
     */
    Boolean isSelecting = false;

    @Override
    String setToolbarTitleString() {
        return getString(R.string.categories);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_categories, container, false);

        toolbar = fragment.findViewById(R.id.toolbar);
        appBarLayout = fragment.findViewById(R.id.appbar);
        recyclerView = fragment.findViewById(R.id.recyclerView);

        // getCallingActivity is non-null only when the activity was launched with
        // startActivityForResult, which is what switches on selection mode.
        isSelecting = getActivity() != null && getActivity().getCallingActivity() != null;
        categories = PersonEntity.currentPerson().getCategories();

        sectionAdapter = new SectionAdapter();
        sectionAdapter.setDataSource(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(sectionAdapter);

        return fragment;
    }

    @Override
    public int numberOfItemsInSection(int section) {
        // Returns the full list size for every section, which is correct because numberOfSections
        // is always 1.
        return categories.size();
    }

    @Override
    public int numberOfSections() {
        return 1;
    }

    /**
     * Inflates whatever layout id the adapter passes, always wrapping it as a CategoryViewHolder;
     * item_category is the only item layout this source returns.
     */
    @Override
    public RecyclerView.ViewHolder viewHolderWithParentForLayout(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public Integer layoutForHeaderInSection(int section) {
        // A null layout means the section has no header, so the header bind method below is left
        // empty.
        return null;
    }

    @Override
    public void onBindViewHolderForHeaderInSection(RecyclerView.ViewHolder vh, int section) {

    }

    @Override
    public int layoutForItemInSection(int item, int section) {
        return R.layout.item_category;
    }

    @Override
    public void onBindViewHolderForItemInSection(RecyclerView.ViewHolder vh, int item, int section) {

        // Rows alternate colours: even positions use white20 and odd positions use colorSecondary.
        // For example, rows 0 and 2 are white20 and row 1 is colorSecondary.
        int backgroundColor = item % 2 == 0 ? R.color.white20 : R.color.colorSecondary;
        vh.itemView.setBackgroundColor(ContextCompat.getColor(FanLink.get(), backgroundColor));

        CategoryEntity category = categories.get(item);
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder)vh;
        categoryViewHolder.setCategory(category, isSelecting);

        // Click listeners are attached only in selection mode. Outside that mode rows carry no
        // listener, because isSelecting stays fixed for the life of the view.
        if (isSelecting) {
            categoryViewHolder.itemView.setOnClickListener(view -> didSelectCategory(category));
        }
    }

    /**
     * Returns the category id under "category_id" with RESULT_OK and finishes the host activity;
     * nothing happens if the fragment is detached.
     */
    private void didSelectCategory(CategoryEntity c) {
        if (getActivity() != null) {
            Intent data = new Intent();
            data.putExtra("category_id", c.id);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
