package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;

/**
 * Shows the picture at the "photourlkey" extra over the whole screen. Not bound in
 * ActivityBindingModule, so it does not inject.
 */
public class FullScreenPhotoActivity extends AppCompatActivity {

    private static final String PHOTO_URL_KEY = "photourlkey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_photo);

        ImageView photo = findViewById(R.id.fullScreenPhoto);
        String photoUrl = getIntent().getStringExtra(PHOTO_URL_KEY);
        FanLink.getPicasso().load(photoUrl).into(photo);
    }
}
