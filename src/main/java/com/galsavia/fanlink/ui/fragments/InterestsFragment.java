/*
 * Lists the app-wide interests held by FanLink.get() in a scrolling list. The list is built once,
 * when the view is created.
 */
package com.galsavia.fanlink.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.adapters.AddInterestsAdapter;

import java.util.ArrayList;

public class InterestsFragment extends BaseChildFragment {

    Toolbar toolbar;

    @Override
    String setToolbarTitleString() {
        return getResources().getString(R.string.interests);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interests, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        AddInterestsAdapter adapter = new AddInterestsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The copy gives the adapter its own list, so later changes to the shared collection only
        // appear once the view is created again.
        adapter.setItems(new ArrayList<>(FanLink.get().interests));
        return view;
    }
}
