/*
 * One onboarding page whose icon, title and list of text rows are chosen by an int type passed in
 * the arguments. onCreateView reads the type, builds the inner adapter and fills it from the
 * string array matching the type. The adapter shows each string of that array as one row.
 */
package com.galsavia.fanlink.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.viewholders.TextViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnBoardingFragment extends Fragment {

    /**
     * These values are used only as selectors that the switch in onCreateView compares against.
     */
    public static final int TYPE_CONNECT = 649;
    public static final int TYPE_ADVICE = 172;
    public static final int TYPE_EARN = 578;
    public static final int TYPE_DISCOVER = 100;
    private static final String TYPE_KEY = "typeKey";
    ImageView imageView;
    TextView titleView;
    RecyclerView recyclerView;
    OnBoardingRecyclerAdapter recyclerAdapter;
    int type;

    public static OnBoardingFragment newInstance(int type) {
        OnBoardingFragment fragment = new OnBoardingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding, container, false);
        if (getArguments() != null) {
            // The type defaults to 0 when absent, and 0 matches no case. In that case the layout
            // keeps its own icon and title, and the list has no rows.
            type = getArguments().getInt(TYPE_KEY, 0);
        } else {
            type = 0;
        }
        imageView = view.findViewById(R.id.onBoardingIcon);
        titleView = view.findViewById(R.id.title);
        recyclerView = view.findViewById(R.id.main_recyclerview);
        recyclerAdapter = new OnBoardingRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        // Each case sets the icon, the title and the row strings together. Adding a type means
        // adding a case here, or its page stays empty.
        switch (type) {
            case TYPE_ADVICE:
                imageView.setImageResource(R.drawable.ic_onbaord_advice);
                titleView.setText(R.string.advice);
                String[] adviceStrings = getResources().getStringArray(R.array.onboarding_advice_strings);
                recyclerAdapter.setStrings(adviceStrings);
                break;
            case TYPE_CONNECT:
                imageView.setImageResource(R.drawable.ic_onboard_connect);
                titleView.setText(R.string.connect);
                String[] connectStrings = getResources().getStringArray(R.array.onboarding_connect_strings);
                recyclerAdapter.setStrings(connectStrings);
                break;
            case TYPE_DISCOVER:
                imageView.setImageResource(R.drawable.ic_onboard_discover);
                titleView.setText(R.string.nav_discover);
                String[] discoverStrings = getResources().getStringArray(R.array.onboarding_discover_strings);
                recyclerAdapter.setStrings(discoverStrings);
                break;
            case TYPE_EARN:
                imageView.setImageResource(R.drawable.ic_onboard_earn);
                titleView.setText(R.string.earn);
                String[] earnStrings = getResources().getStringArray(R.array.onboarding_earn_strings);
                recyclerAdapter.setStrings(earnStrings);
                break;
        }
        return view;
    }

    class OnBoardingRecyclerAdapter extends RecyclerView.Adapter<TextViewHolder> {

        /**
         * The list starts empty, so getItemCount returns 0 until setStrings is called.
         */
        private List<String> onbardingStrings = new ArrayList<>();

        @NonNull
        @Override
        public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
            // Position indexes straight into the list, so rows follow the order of the string
            // array.
            holder.textView.setText(onbardingStrings.get(position));
        }

        @Override
        public int getItemCount() {
            return onbardingStrings == null ? 0 : onbardingStrings.size();
        }

        /**
         * The list is emptied and refilled in place rather than replaced, and notifyDataSetChanged
         * redraws every row. For example, a three-element array yields three rows, and a second
         * call with two strings leaves exactly two.
         */
        public void setStrings(String[] strings) {
            onbardingStrings.clear();
            onbardingStrings.addAll(Arrays.asList(strings));
            notifyDataSetChanged();
        }

    }

}
