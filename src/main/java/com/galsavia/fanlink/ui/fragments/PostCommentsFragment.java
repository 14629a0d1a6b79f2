package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.PostCommentsAdapter;
import com.galsavia.fanlink.ui.adapters.ProfileListAdapter;
import com.galsavia.fanlink.ui.dialogs.ReactionsDialog;
import com.galsavia.fanlink.utils.Validation;
import com.galsavia.fanlink.viewModels.PostCommentViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Fragment that shows the comments
 */
public class PostCommentsFragment extends Fragment implements TextWatcher, PostCommentsAdapter.PostListener {

    public final static String TAG = "POSTCOMMENTFRAGMENT";
    public final static String POST_ID = "postId";

    private String postId;
    /**
     * Text typed after '@' in the word at the cursor, with punctuation and commas removed. It is
     * set in afterTextChanged, read when a suggestion is picked, and reset to null after a
     * successful send.
     */
    private String username;
    /**
     * Offset of the word at the cursor. afterTextChanged writes it, and the suggestion click
     * reuses it to place the cursor.
     */
    private int startOfCurrentWord;
    private int searchGeneration;
    PostCommentViewModel viewModel;
    PostCommentsAdapter adapter;
    HashMap<String, PersonEntity> mentionedPeople = new HashMap<>();
    ProfileListAdapter suggestedPeopleAdapter;
    ImageButton sendButton;
    RecyclerView messageRecyclerView, suggestedPeopleRecyclerView;
    EditText messageField;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    TabBarViewModel tabBarViewModel;
    /**
     * Guards the one-time scroll when comments first arrive.
     */
    boolean firstCommentSet = false;

    public static PostCommentsFragment newInstance(String postId) {
        Bundle bundle = new Bundle();
        bundle.putString(POST_ID, postId);
        PostCommentsFragment fragment = new PostCommentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && (getArguments().getString(POST_ID)) != null) {
            postId = getArguments().getString(POST_ID);
        } else {
            // Without a post id argument the view model is initialised with an empty id.
            postId = "";
        }

        viewModel = ViewModelProviders.of(this).get(PostCommentViewModel.class);
        viewModel.init(postId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Get the parent activity ViewModel
        tabBarViewModel = ViewModelProviders.of(getActivity()).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_post_comments, container, false);

        sendButton = view.findViewById(R.id.sendButton);

        adapter = new PostCommentsAdapter((TabBarActivity) getActivity(),
                postId, this, getLifecycle());

        messageField = view.findViewById(R.id.messageField);
        progressBar = view.findViewById(R.id.progressBar);

        ProgressBar progressBarBottom = view.findViewById(R.id.progress_bar);
        messageRecyclerView = view.findViewById(R.id.main_recyclerview);
        ViewCompat.setNestedScrollingEnabled(messageRecyclerView, false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setHasFixedSize(true);
        messageRecyclerView.setItemViewCacheSize(20);
        messageRecyclerView.setDrawingCacheEnabled(true);
        messageRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        messageRecyclerView.setAdapter(adapter);

        suggestedPeopleRecyclerView = view.findViewById(R.id.suggest_person_recyclerview);
        // Reverse layout, so the first suggestion is drawn at the bottom of the list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, true);
        suggestedPeopleRecyclerView.setLayoutManager(manager);

        //Give the list of suggested person an OnClickListener
        suggestedPeopleAdapter = new ProfileListAdapter(v -> {

            //We add the username to the mentionedPeople to be checked later when the post is made
            int itemPosition = suggestedPeopleRecyclerView.getChildLayoutPosition(v);
            //Get the person that was selected
            PersonEntity mentionedPerson = suggestedPeopleAdapter.getPerson(itemPosition);

            //Build the strings to parse
            String currentMessage = messageField.getText().toString() + " ";
            String usernameToSend = "@" + mentionedPerson.username;
            // The space appended above lets a mention at the very end still match "@" + username +
            // " ". Every such occurrence of the typed fragment is replaced by the chosen username.
            String toProcess = currentMessage.replace("@" + username + " ", usernameToSend + " ");

            //Add the person to the hashmap
            mentionedPeople.put(usernameToSend, mentionedPerson);

            SpannedString message = new SpannedString("");
            //We need to build the string again with colors
            for (String item : toProcess.split("(?<=\\s)|(?=\\s)")) {
                // Punctuation is stripped so "@bob," or "@bob!" still matches the key "@bob". The
                // span covers the first subItem.length() characters of the word.
                String subItem = item.replaceAll("[-+.^:;'\"(){}|/<>?!]", "");
                SpannableString hashSpannable = new SpannableString(item);
                if (mentionedPeople.keySet().contains(subItem)) {
                    //If the hashmap contains the tagged person for the marked word, we color it
                    hashSpannable.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(),
                                    R.color.colorAccent)),
                            0, subItem.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    //If not, then we color the word like the rest of the comment
                    hashSpannable.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(),
                                    R.color.colorPrimaryText)),
                            0, subItem.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Runs of whitespace stay as they were. Spans are inclusive at both ends, so the
                // space appended above ends the text in the normal color and new text typed
                // after an accent-colored word does not take its color.
                message = (SpannedString) TextUtils.concat(message, hashSpannable);
            }

            //Finally set the text the editText. We do not want to call afterTextChanged again
            messageField.setTag("dontCall_afterTextChanged");
            // The tag makes the afterTextChanged call fired by setText skip its work and clear
            // the tag.
            messageField.setText(message);

            //Hide the suggestedPeople list
            suggestedPeopleRecyclerView.setVisibility(View.GONE);
            // The cursor then goes just past the inserted mention: word start plus '@' plus
            // username, clamped to the text length. E.g. "hi @bo" and picking "bob" gives 3 + 3 +
            // 1 = 7, the end of "hi @bob".
            suggestedPeopleAdapter.clearProfiles();

            //Reset the cursor position
            messageField.setSelection(Math.min(startOfCurrentWord + mentionedPerson.username.length() + 1,
                    messageField.getText().length()));
        });
        suggestedPeopleRecyclerView.setAdapter(suggestedPeopleAdapter);

        messageField.addTextChangedListener(this);

        //Observe post changes
        viewModel.getLiveDataPost().removeObservers(this);
        viewModel.getLiveDataPost().observe(this, postWithPerson -> {
            if (postWithPerson != null) {
                adapter.setPost(postWithPerson);
            }
        });

        viewModel.getCommentswithAuthor().removeObservers(this);
        viewModel.getCommentswithAuthor().observe(this, commentWithPersons -> {
            if (commentWithPersons != null) {
                adapter.setComments(commentWithPersons);
                // Scrolls only on the first non-empty list. Later updates leave the scroll
                // position alone.
                if (!firstCommentSet && commentWithPersons.size() > 0) {
                    messageRecyclerView.scrollToPosition(1);
                    firstCommentSet = true;
                }
            }
        });

        sendButton.setOnClickListener(view1 -> {
            // Delivers the Done action to the field as the keyboard would, before the comment is
            // sent.
            messageField.onEditorAction(EditorInfo.IME_ACTION_DONE);
            sendMessage();
        });
        return view;
    }

    private void sendMessage() {

        String comment = messageField.getText().toString();

        // \w stops at punctuation, so "@bob," yields "@bob", the same key form used in
        // mentionedPeople.
        Pattern p = Pattern.compile("@\\w+");
        Matcher m = p.matcher(comment);

        List<Mention> mentions = new ArrayList<>();
        Mention mention;
        while (m.find()) {
            String usernameToCheck = m.group();
            // An @word that was never picked from suggestions is sent as plain text without a
            // mention.
            if (mentionedPeople.containsKey(usernameToCheck)) {
                PersonEntity personEntity = mentionedPeople.get(usernameToCheck);
                mention = new Mention();
                mention.person_id = personEntity.id;  //Insert the user id
                // Both values are sent as strings, and the length counts the '@'. For "hi @bob":
                // location "3", length "4". The location is the offset of this matched occurrence
                // in the comment.
                mention.length = String.valueOf(usernameToCheck.length());
                mention.location = String.valueOf(m.start());
                mentions.add(mention);
            }
        }

        // Mentions are built first, but when validation fails nothing is sent and no message is
        // shown.
        if (Validation.validMessage(comment)) {
            progressBar.setVisibility(View.VISIBLE);
            FanLink.getAPI().sendComment(postId, comment,
                    mentions, new API.ResponseListener<CommentEntity>() {
                        @Override
                        public void onSuccess(CommentEntity result) {
                            // Clearing fires afterTextChanged. With empty text no word starts with
                            // '@', so the suggestion list is hidden.
                            messageField.getText().clear();
                            mentionedPeople.clear();
                            username = null;
                            progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onFailure(Error error) {
                            // On failure the typed comment and collected mentions are kept.
                            Toast.makeText(FanLink.get(),
                                    error.getMessage(), Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit. A non-null tag means the text was just set by this class. That single
     * call is skipped and the tag is reset so the next user edit is handled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //This is to avoid calling afterTextChanged when we set the text from afterTextChanged.
        //Tag is set to null when afterTextChanged is executed.
        if (messageField.getTag() == null) {
            //Get the position of the cursor
            int selectStart = messageField.getSelectionStart();

            //First lets find which word is the cursor active
            String[] messageWords = messageField.getText().toString().split(" ");
            // Each word counts as its length plus one separating space. E.g. "hi @bo" with the
            // cursor at 6: "hi" brings the count to 3, and "@bo" to 7 > 6, so the word is "@bo"
            // starting at 3.
            int startCounting = 0;
            //Set initial string to empty
            String stringInsideCursor = "";
            for (String item : messageWords) {
                stringInsideCursor = item;
                startOfCurrentWord = startCounting;
                startCounting += item.length() + 1;
                if (startCounting > selectStart) {
                    //We have the 'word' inside the cursor.
                    break;
                } else {
                    // A cursor after a trailing space, as in "hi " with the cursor at 3, matches
                    // no word and leaves the string empty.
                    stringInsideCursor = "";
                }
            }

            //If the user is inserting a mention, select it and search for suggested people
            if (stringInsideCursor.startsWith("@")) {
                // While a mention is being typed, the whole text is rebuilt with colors the same
                // way as in the suggestion click handler.
                SpannedString message = new SpannedString("");
                //Color the words that are mentioned people
                for (String item : messageField.getText().toString().split("(?<=\\s)|(?=\\s)")) {
                    String subItem = item.replaceAll("[-+.^:;'\"(){}|/<>?!]", "");
                    SpannableString hashSpannable = new SpannableString(item);
                    if (mentionedPeople.keySet().contains(subItem)) {
                        hashSpannable.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(),
                                        R.color.colorAccent)),
                                0, subItem.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        hashSpannable.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(),
                                        R.color.colorPrimaryText)),
                                0, subItem.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    message = (SpannedString) TextUtils.concat(message, hashSpannable);
                }

                //Show the recyclerView to include suggested people
                suggestedPeopleRecyclerView.setVisibility(View.VISIBLE);

                //We are avoiding any commas in the string as it will be used for the API query
                username = stringInsideCursor.substring(1).replaceAll("[-+.^:;'\"(){}|/<>?!,]", "");
                // Results arrive asynchronously and replace the list. Empty or null results clear
                // it, a failure leaves the previous suggestions shown, and a reply to an earlier
                // search is ignored.
                final int generation = ++searchGeneration;
                FanLink.getAPI().searchPeople(null, username,
                        new API.ResponseListener<ArrayList<PersonEntity>>() {
                            @Override
                            public void onSuccess(ArrayList<PersonEntity> results) {
                                if (generation != searchGeneration) {
                                    return;
                                }
                                if (results == null || results.size() == 0) {
                                    suggestedPeopleAdapter.clearProfiles();
                                } else {
                                    suggestedPeopleAdapter.setProfileList(results);
                                }
                            }

                            @Override
                            public void onFailure(Error error) {
                            }
                        });

                //Once collected feedback we need to set the text in the editText without calling afterTextChanged again
                messageField.setTag("dontCall_afterTextChanged");
                // The tag turns the resulting afterTextChanged call into a no-op. The cursor then
                // goes to the end of the
                // current word: start 3 with username "bo" gives 3 + 2 + 1 = 6, clamped to the
                // text length.
                messageField.setText(message);
                //Move the cursor
                messageField.setSelection(Math.min(startOfCurrentWord + username.length() + 1,
                        messageField.getText().length()));
            } else {
                //Hide the recyclerView
                suggestedPeopleRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // Reached only for the call fired by a tagged setText.
            messageField.setTag(null);
        }
    }

    @Override
    public void onPersonClick(PersonEntity person) {
        if (getActivity() != null)
            ((TabBarActivity) getActivity()).navigateToProfile(person);
    }

    @Override
    public void onPostReactClick(PostWithPerson user, View button) {
        if (getActivity() != null) {
            //Check if the post already has a reaction and react/unreact to post
            if (user.post.reaction != null) {
                //If reaction exists, post is unliked
                FanLink.getAPI().unreactToPost(user.post, null);
            } else {
                //Reaction does not exist, open reactions dialog
                ReactionsDialog dialog = new ReactionsDialog(getActivity(), button);
                dialog.setOnReactionListener(reactionId -> {
                    // The button stays disabled until the reaction request succeeds or fails. The
                    // badge action is requested only on success.
                    button.setEnabled(false);
                    //Perform API call
                    FanLink.getAPI().reactToPost(user.post, reactionId, new API.ResponseListener<Reaction>() {
                        @Override
                        public void onSuccess(Reaction reaction) {
                            tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("react_post", user.post.id));
                            button.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Error error) {
                            button.setEnabled(true);
                        }
                    });
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The listener added in onCreateView is removed with the view, so edits to this field no
        // longer reach the fragment.
        messageField.removeTextChangedListener(this);
        super.onDestroyView();
    }
}
