/*
 * Shows the status levels fetched from the API in a vertical list. The request is made once per
 * view creation and fills the adapter when the response arrives.
 */
package com.galsavia.fanlink.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.adapters.LevelsAdapter;

import java.util.List;

public class LevelsFragment extends BaseChildFragment {
    LevelsAdapter levelsAdapter;
    RecyclerView levelsRecyclerView;
    AppBarLayout appBarLayout;
    Toolbar toolbar;

    @Override
    String setToolbarTitleString() {
        return getString(R.string.status);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_levels, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appbar);
        levelsRecyclerView = view.findViewById(R.id.levelsRecyclerView);
        levelsAdapter = new LevelsAdapter(getActivity());
        levelsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        levelsRecyclerView.setAdapter(levelsAdapter);
        // The adapter starts empty, so the list stays blank until the response arrives.
        getLevels();
        return view;
    }

    private void getLevels(){
        // Success replaces the adapter's items. Failure does nothing, which leaves the list empty.
        FanLink.getAPI().getLevels(new API.ResponseListener<List<Level>>() {
            @Override
            public void onSuccess(List<Level> levels) {
                levelsAdapter.setItems(levels);
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }
}
