package com.galsavia.fanlink.ui.activities;

import android.net.Uri;
import android.os.Bundle;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PostFilter;
import com.galsavia.fanlink.ui.fragments.PostsFragment;

/**
 * Shows a list of posts in the tab bar: the posts of a tag link's tag, or else the intent's extras
 * are handed to PostsFragment as its arguments, so they must carry PostsFragment.KEY_POST_FILTER
 * (a Parcels-wrapped PostFilter).
 */
public class PostsActivity extends TabBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored fragments come back with the back stack, so the root is added only once.
        // A tag link from a post (<product>://tags/<tag>) gives the tag as its last path segment.
        if (savedInstanceState == null) {
            Uri link = getIntent().getData();
            PostsFragment fragment = link == null ? new PostsFragment()
                    : PostsFragment.newInstance(new PostFilter(PostFilter.Type.TAG, link.getLastPathSegment()));
            if (link == null) fragment.setArguments(getIntent().getExtras());
            navigateToFragment(fragment);
        }
    }

    @Override
    int fragmentContainerId() {
        return R.id.fragment_container;
    }
}
