/*
 * Collects a post's parts in activity fields and sends them through PostCreationViewModel.
 * onCreate binds the views and listeners. onActivityResult fills picturePath and category from the
 * photo and category pickers, while startRecording and stopRecording fill audioPath; a non-null
 * recorder marks a recording in progress. createPost sends these fields through
 * requestPostCreation. observeViewModel, subscribed from onResume to onPause, reacts to the view
 * model's creation, progress and error subjects by finishing with a result, toggling the progress
 * bar, or showing a toast.
 */
package com.galsavia.fanlink.ui.activities;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.BuildConfig;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.Empty;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.FileUtil;
import com.galsavia.fanlink.viewModels.BaseViewModel;
import com.galsavia.fanlink.viewModels.PostCreationViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Creates a post from text, a photo (SelectPhotoActivity), a recorded audio clip (when
 * BuildConfig.AUDIO_POSTS) and a category (CategoriesActivity). Started for a quest "post" step
 * (request 300), it returns the quest extras it was given with RESULT_OK once the post is created.
 */
public class CreatePostActivity extends AppCompatActivity {

    /**
     * Extra on the SelectPhotoActivity result giving the degrees to rotate the preview by; when
     * absent the rotation is 0.
     */
    private static final String ROTATION_KEY = "rotationkey";
    /**
     * Extra on the CategoriesActivity result holding the id of the picked category, which is
     * matched against the current person's categories.
     */
    private static final String CATEGORY_ID = "category_id";

    @Inject
    ViewModelFactory viewModelFactory;

    private PostCreationViewModel viewModel;
    private final CompositeDisposable disposable = new CompositeDisposable();

    private EditText bodyField;
    private ImageView photoPreview;
    private Button categoryButton;
    private Button recordButton;
    private TextView audioStatus;
    private Button postButton;
    private ProgressBar progressBar;

    /**
     * Null until a category is picked, and passed to requestPostCreation as is, so a post without
     * a category sends null.
     */
    private CategoryEntity category;
    /**
     * Set from the photo picker; null when none was picked or its Uri could not be turned into a
     * path.
     */
    private String picturePath;
    /**
     * Set only after a recording stops cleanly, so createPost never passes a partly written clip.
     */
    private String audioPath;
    private File audioFile;
    /**
     * Non-null exactly while a recording runs; the record button, createPost and onDestroy all
     * branch on it.
     */
    private MediaRecorder recorder;

    /**
     * The intent has no extras, so a post started this way skips the quest picture check and
     * returns an intent with no quest data.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CreatePostActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first, so viewModelFactory is set for the lookup below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.create_a_post);

        // ViewModelProviders keeps the view model across configuration changes, so its subjects
        // outlive a recreated activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PostCreationViewModel.class);

        bodyField = findViewById(R.id.postBodyField);
        photoPreview = findViewById(R.id.postPhotoPreview);
        categoryButton = findViewById(R.id.postCategoryButton);
        recordButton = findViewById(R.id.postRecordButton);
        audioStatus = findViewById(R.id.postAudioStatus);
        postButton = findViewById(R.id.postButton);
        progressBar = findViewById(R.id.progress_bar);

        findViewById(R.id.postPhotoButton).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SelectPhotoActivity.class), Const.REQUEST_PHOTO));

        // CategoriesActivity lists the current person's categories, so the button shows only
        // when there is one to pick.
        if (PersonEntity.currentPerson().getCategories().isEmpty()) {
            categoryButton.setVisibility(View.GONE);
        }
        categoryButton.setOnClickListener(v ->
                startActivityForResult(new Intent(this, CategoriesActivity.class), Const.SELECT_CATEGORY));

        if (BuildConfig.AUDIO_POSTS) {
            // One button toggles recording. A tap while recording stops it. Otherwise recording
            // starts at once if the permission is held, or after onRequestPermissionsResult
            // reports the grant.
            recordButton.setOnClickListener(v -> {
                if (recorder != null) {
                    stopRecording();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, Const.REQUEST_RECORD_AUDIO);
                }
            });
        } else {
            recordButton.setVisibility(View.GONE);
            audioStatus.setVisibility(View.GONE);
        }

        postButton.setOnClickListener(v -> createPost());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume adds three subscriptions and onPause clears them, so they never pile up
        // across pause and resume.
        observeViewModel();
    }

    @Override
    protected void onPause() {
        // Pairs with observeViewModel in onResume; the subjects keep their last value meanwhile.
        disposable.clear();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A recording still running holds the microphone.
        if (recorder != null) {
            // release without stop discards the running clip; audioPath keeps whatever an earlier
            // stop set.
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    private void createPost() {
        // A quest step that asks for a picture is only done by a post with one.
        if (getIntent().getBooleanExtra(TabBarActivity.PIC_BOOLEAN_KEY, false) && picturePath == null) {
            Toast.makeText(this, R.string.new_post_photo_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stopping first lets the running clip go with this post: stopRecording sets audioPath, or
        // sets it to null if the clip could not be finished.
        if (recorder != null) {
            stopRecording();
        }
        // requestPostCreation hands its arguments to API.createPost in order, so they go in the
        // slots of createPost(category, body, picturePath, notifyFollowers, audioPath).
        disposable.add(viewModel.requestPostCreation(category, bodyField.getText().toString(),
                picturePath, false, audioPath)
                .subscribe(() -> { }, Timber::e));
    }

    /**
     * The subscriber in createPost ignores completion, so this screen reacts to a created post
     * only through postCreationSubject.
     */
    private void observeViewModel() {
        disposable.add(viewModel.postCreationSubject
                .filter(created -> created != Empty.INSTANCE)
                .subscribe(created -> {
                    // Resetting to Empty, which the filter drops, keeps a retained view model from
                    // replaying this creation to a later subscriber.
                    viewModel.resetPostCreationSubject();
                    // For a quest step, TabBarActivity reads the quest, activity, step and unlocks
                    // extras back from the result.
                    Intent result = new Intent().putExtras(getIntent());
                    setResult(RESULT_OK, result);
                    finish();
                }));

        disposable.add(viewModel.progressSubject.subscribe(progress -> {
            // Disabling the button while SHOW is in effect keeps a second tap from sending the
            // same post twice; any other value hides the bar.
            boolean inProgress = progress == BaseViewModel.Progress.SHOW;
            progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
            postButton.setEnabled(!inProgress);
        }));

        disposable.add(viewModel.errorSubject
                .filter(error -> error != Empty.INSTANCE)
                .subscribe(error -> {
                    // Same reset as for creation, so the toast is not shown again after the next
                    // resume.
                    viewModel.resetError();
                    Toast.makeText(this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    // Leaving after a failed post tells a quest caller that the post failed; a
                    // later success replaces this result.
                    setResult(RESULT_FIRST_USER);
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the chosen photo or category as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Const.REQUEST_PHOTO) {
            Uri photoUri = data.getData();
            try {
                // The path is what gets uploaded; the preview below loads the Uri itself.
                picturePath = FileUtil.getFilePath(this, photoUri);
            } catch (URISyntaxException e) {
                Timber.e(e);
                // A failed conversion also drops any photo picked earlier, so the post goes
                // without one.
                picturePath = null;
                photoPreview.setVisibility(View.GONE);
                return;
            }
            photoPreview.setVisibility(View.VISIBLE);
            FanLink.getPicasso().load(photoUri).rotate(data.getIntExtra(ROTATION_KEY, 0))
                    .into(photoPreview);
        } else if (requestCode == Const.SELECT_CATEGORY) {
            String categoryId = data.getStringExtra(CATEGORY_ID);
            List<CategoryEntity> categories = PersonEntity.currentPerson().getCategories();
            // The loop does not stop at a match, so with duplicate ids the last one wins. With no
            // match, or a null id, the category and the button label stay unchanged.
            for (CategoryEntity c : categories) {
                if (c.id.equals(categoryId)) {
                    category = c;
                    categoryButton.setText(c.name);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result when the request is interrupted, does nothing; the next tap
        // asks again.
        if (requestCode == Const.REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    /**
     * Records from the microphone as AAC into a file in the cache folder; API.createPost uploads
     * it as audio/aac.
     */
    private void startRecording() {
        // The file name is fixed, so each recording overwrites the previous one. audioPath is
        // cleared first so the old clip is not posted while a new one is being made.
        audioFile = new File(getCacheDir(), "post_audio.aac");
        audioPath = null;
        recorder = new MediaRecorder();
        // MediaRecorder needs the source before the format, and the format before the encoder and
        // output file, all before prepare; another order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            Timber.e(e);
            // On failure recorder goes back to null, so the button stays in start mode and the
            // next tap tries again.
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        recordButton.setText(R.string.new_post_stop_recording);
        audioStatus.setText(R.string.new_post_recording);
    }

    private void stopRecording() {
        try {
            recorder.stop();
            audioPath = audioFile.getAbsolutePath();
            audioStatus.setText(R.string.new_post_audio_recorded);
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the clip is then dropped.
            Timber.e(e);
            audioPath = null;
            audioStatus.setText("");
        }
        // Released on both paths; setting recorder to null returns the button to starting a new
        // recording.
        recorder.release();
        recorder = null;
        recordButton.setText(R.string.new_post_record_audio);
    }
}
