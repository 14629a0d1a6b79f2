/*
 * Shows a person's status level, their progress toward the next level and a two-column grid of
 * their badges. onCreate picks the person, and onCreateView binds the views, fills in the current
 * level and then starts two API requests whose callbacks write into those views. getLevels finds
 * the next level and hands it to setNextLevel, which sizes the progress bar and places the
 * current-points label; getBadges sorts the badges by progress and gives them to the adapter. Both
 * callbacks read the person field, so onCreate must have set it before the view is built.
 */
package com.galsavia.fanlink.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.BaseActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.BadgesAdapter;
import com.galsavia.fanlink.utils.DisplayUtil;

import java.util.Collections;
import java.util.List;

public class BadgesFragment extends Fragment {

    /**
     * Argument key holding a person id; onCreate looks that person up in the local database.
     */
    public final static String PERSON_KEY = "personkey";

    /**
     * Creates the fragment without arguments, so onCreate falls back to the current person.
     */
    public static BadgesFragment newInstance() {
        return new BadgesFragment();
    }

    public final static String TAG = "BadgesFragment";

    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    RecyclerView recyclerView;
    ImageView levelImageView;
    TextView levelTextView;
    ImageView nextLevelImageView;
    TextView nextLevelTextView;
    PersonEntity person;
    ProgressBar levelProgressBar;
    TextView currentProgressText;
    TextView maxProgresText;

    BadgesAdapter badgesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With arguments present, the id under PERSON_KEY selects the person; without any
        // arguments the current person is shown.
        if (getArguments() != null) {
            person = FanLink.getDatabase().personDao().findPersonById(getArguments().getString(PERSON_KEY));
        } else{
            person = PersonEntity.currentPerson();
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_badges, container, false);

        toolbar = fragment.findViewById(R.id.toolbar);
        appBarLayout = fragment.findViewById(R.id.appbar);
        recyclerView = fragment.findViewById(R.id.main_recyclerview);
        levelImageView = fragment.findViewById(R.id.levelImageView);
        levelTextView = fragment.findViewById(R.id.levelTextView);
        nextLevelTextView = fragment.findViewById(R.id.nextLevelTextView);
        nextLevelImageView = fragment.findViewById(R.id.nextLevelImageView);
        levelProgressBar = fragment.findViewById(R.id.progressBar);
        currentProgressText = fragment.findViewById(R.id.progressCurrent);
        maxProgresText = fragment.findViewById(R.id.progressMax);

        TextView disclosureTextView = fragment.findViewById(R.id.disclosureTextView);

        collapsingToolbar = fragment.findViewById(R.id.collapsing_toolbar);
        // The bold asset font is applied only to the expanded collapsing-toolbar title.
        Typeface font = Typeface.createFromAsset(FanLink.get().getAssets(), "fonts/font_family_bold.ttf");
        collapsingToolbar.setExpandedTitleTypeface(font);

        // The host activity is cast to BaseActivity to install the toolbar, so hosting this
        // fragment elsewhere would throw a ClassCastException.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setMyActionBar(toolbar);
            ActionBar actionBar =((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.badges);
            }
        }

        badgesAdapter = new BadgesAdapter(getActivity());

        // Badges are laid out in a grid of two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(badgesAdapter);

        // Without a level the no-status text is shown and the level image is left unset.
        if (person.level != null) {
            FanLink.getPicasso().load(person.level.pictureUrl).into(levelImageView);
            levelTextView.setText(person.level.name);
        } else {
            levelTextView.setText(R.string.no_status);
        }

        // The disclosure line is the status text plus a trailing space, followed by the
        // tap-to-learn text drawn in the accent colour; a tap anywhere on the view opens the
        // levels screen.
        SpannableString text1 = new SpannableString(getString(R.string.status_disclosure) + " ");
        SpannableString text2 = new SpannableString(getString(R.string.tap_learn));
        text2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        disclosureTextView.setText(text1);
        disclosureTextView.append(text2);

        disclosureTextView.setOnClickListener( view -> showLevels());

        // Both requests start only after the adapter and the views exist, because their success
        // callbacks write straight into them.
        getLevels();
        getBadges();

        return fragment;
    }

    private void getLevels() {
        FanLink.getAPI().getLevels(new API.ResponseListener<List<Level>>() {
            @Override
            public void onSuccess(List<Level> levels) {
                // Picks the level with the fewest points that is still strictly above the person's
                // badge points. For example, with levels of 100, 250 and 500 points and 120 badge
                // points, the result is the 250-point level. If no level is above the person's
                // points, nextLevel stays null.
                Level nextLevel = null;
                for (Level level : levels) {
                    if (level.points > person.badgePoints) {
                        if (nextLevel ==  null) {
                            nextLevel = level;
                        } else if (level.points < nextLevel.points) {
                            nextLevel = level;
                        }
                    }
                }
                setNextLevel(nextLevel);
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }

    private void getBadges() {
        FanLink.getAPI().getBadges(person.id, new API.ResponseListener<List<BadgeEntity>>() {
            @Override
            public void onSuccess(List<BadgeEntity> badges) {

                // Sorts the list in place by progress, actionCount divided by actionRequirement,
                // in descending order because o2's ratio is compared to o1's. For example, a badge
                // at 3/4 (0.75) comes before one at 1/5 (0.2). A zero requirement yields Infinity,
                // or NaN for 0/0, and Float.compareTo ranks both above every finite ratio, so
                // those badges come first.
                Collections.sort(badges, (o1, o2) -> {
                    Float progress1 = Float.valueOf((float) o2.actionCount / o2.actionRequirement);
                    Float progress2 = Float.valueOf((float) o1.actionCount / o1.actionRequirement);
                    return progress1.compareTo(progress2);
                });

                badgesAdapter.setItems(badges);
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }

    /**
     * Fills the progress bar toward the given level. With a null level, the bar's maximum and
     * progress both equal the person's points, so the bar shows full.
     */
    private void setNextLevel(Level level) {
        int levelPoints;

        if (level == null) {
            levelPoints = person.badgePoints;
        } else {
            levelPoints = level.points;
        }
        int personPoints = person.badgePoints;
        // Fraction of the bar that is filled. For example, 120 of 250 points gives 0.48. A null
        // level with 0 points would give NaN, but the check below returns before that value is
        // used.
        final float progressPercentage = (float) personPoints / levelPoints;

        if (level != null) {
            nextLevelTextView.setVisibility(View.VISIBLE);
            FanLink.getPicasso().load(level.pictureUrl).into(nextLevelImageView);
            levelProgressBar.setMax(level.points);
            levelProgressBar.setProgress(person.badgePoints);

            currentProgressText.setText(String.valueOf(person.badgePoints));
            maxProgresText.setText(String.valueOf(level.points));
        } else {
            levelProgressBar.setMax(person.badgePoints);
            levelProgressBar.setProgress(person.badgePoints);
            currentProgressText.setText(String.valueOf(person.badgePoints));
            maxProgresText.setText(String.valueOf(person.badgePoints));
        }

        // Hides the current-points label and skips positioning it when the person has no points or
        // the bar is full. The bar is always full when there is no next level, because levelPoints
        // then equals personPoints.
        if (personPoints == 0 || personPoints == levelPoints ) {
            currentProgressText.setVisibility(View.GONE);
            return;
        }

        // Posted so it runs after layout, when getWidth returns the measured bar width rather than
        // 0.
        levelProgressBar.post(() -> {
            final float percentage = levelProgressBar.getWidth() * progressPercentage;

            // The label's left margin is set to the filled width minus 16dp, with a 16dp bottom
            // margin. For example, a 500px bar at 0.48 gives 240px minus 16dp.
            DisplayUtil.setMargins(currentProgressText, (int)percentage - DisplayUtil.dpToPx(16), 0, 0, DisplayUtil.dpToPx(16));
        });
    }

    /**
     * Opens LevelsFragment through the host, which must be a TabBarActivity for the cast to
     * succeed.
     */
    private void showLevels() {
        if (getActivity() != null)
        ((TabBarActivity)getActivity()).navigateToFragment(LevelsFragment.class, null);
    }

}
