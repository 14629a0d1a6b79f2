/*
 * Shows one quest's activities in a RecyclerView. onCreate gives the quest id from the arguments
 * to QuestViewModel. onCreateView observes the live quest to fill in the toolbar title and the
 * adapter. While the fragment is resumed, badge actions from the adapter are forwarded to the
 * activity-scoped TabBarViewModel. The lifecycle order matters: adapter and tabBarViewModel are
 * set in onCreateView and onActivityCreated, both of which run before the onResume subscription
 * uses them.
 */
package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.adapters.ActivitiesAdapter;
import com.galsavia.fanlink.viewModels.QuestViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class QuestFragment extends Fragment {

    public static final String QUEST_ID = "questID";


    private String questId;
    private QuestViewModel viewModel;
    private ActivitiesAdapter adapter;
    private TabBarViewModel tabBarViewModel;

    public QuestFragment() {
        // Required empty public constructor
    }

    private final CompositeDisposable disposable = new CompositeDisposable();

    public static QuestFragment newInstance(String questId) {
        QuestFragment fragment = new QuestFragment();
        Bundle args = new Bundle();
        args.putString(QUEST_ID, questId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questId = getArguments().getString(QUEST_ID);
        }

        viewModel = ViewModelProviders.of(this).get(QuestViewModel.class);
        // questId stays null when the fragment has no arguments, and initQuest is still called
        // with it.
        viewModel.initQuest(questId);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this instance is shared with other fragments in the same
        // activity.
        tabBarViewModel = ViewModelProviders.of(getActivity()).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quest, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.main_recyclerview);


        adapter = new ActivitiesAdapter(position -> {
            // Scrolls two items past the reported position; for example, position 3 scrolls to
            // item 5.
            recyclerView.smoothScrollToPosition(position + 2);
        });

        recyclerView.setAdapter(adapter);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        if (getActivity() != null){
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        }

        // The observer's owner is the fragment itself, not its view. onCreateView can run again
        // while the fragment lives, so old observers are removed first to keep updates from being
        // handled twice.
        viewModel.getLiveQuest().removeObservers(this);
        viewModel.getLiveQuest().observe(this, quest -> {
            if (quest != null){
                toolbar.setTitle(quest.quest.name);
                adapter.setItems(quest);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        observeBadgeAction();
    }

    @Override
    public void onPause() {
        // Clearing the disposable stops badge forwarding while paused. onResume subscribes again,
        // so only one subscription is active at a time.
        disposable.clear();
        super.onPause();
    }

    private void observeBadgeAction() {
        disposable.add(adapter.onBadgeActionSubject.subscribe(badgeAction -> {
            tabBarViewModel.requestCompleteBadgeAction(badgeAction);
        }));
    }


}
