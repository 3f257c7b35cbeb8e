/*
 * A VideoView created in code fills the screen. Playback starts in onCreate and is stopped in
 * onDestroy.
 */
package com.garreno.app.edm.messages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the extra "VIDEO_PATH" with the standard controls.
 */
public class VideoActivity extends Activity {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoView = new VideoView(this);
        setContentView(mVideoView);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(getIntent().getStringExtra("VIDEO_PATH"));
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the player before the activity is destroyed.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
