/*
 * Shows a given list of people, passed in as parcelable arguments, and opens a person's profile
 * when their row is tapped. No data is fetched here, and the same list object both feeds the
 * adapter and serves click lookups.
 */
package com.galsavia.fanlink.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.ProfileListAdapter;

import java.util.ArrayList;

public class MembersFragment extends BaseChildFragment {
    public static final String TAG = "MembersFragment";
    /**
     * The same constant is used to write and to read the arguments, so only the two uses need to
     * match.
     */
    public static final String MEMBERS = "MEBERS";

    /**
     * PersonEntity must be Parcelable to travel in the Bundle. The list is restored from the
     * arguments in onCreate.
     */
    public static MembersFragment newInstance(ArrayList<PersonEntity> members){
        MembersFragment fragment = new MembersFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(MEMBERS, members);
        fragment.setArguments(bundle);
        return fragment;
    }

    ArrayList<PersonEntity> members;
    RecyclerView recyclerView;
    Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, an empty list is used, so the screen shows no rows.
        if (getArguments() != null) {
            members = getArguments().getParcelableArrayList(MEMBERS);
        } else {
            members = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_members, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.main_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A click maps the tapped row view to its adapter position and uses that position to index
        // members. This only picks the right person because the adapter is given this same list in
        // the same order.
        recyclerView.setAdapter(new ProfileListAdapter(v->{
            int childAdapterPosition = recyclerView.getChildAdapterPosition(v);
            PersonEntity person = members.get(childAdapterPosition);
            if (getActivity() != null){
                ((TabBarActivity) getActivity()).navigateToProfile(person);
            }
        }));
        ((ProfileListAdapter) recyclerView.getAdapter()).setProfileList(members);
        return view;
    }

    @Override
    String setToolbarTitleString() {
        return getString(R.string.members);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }
}
