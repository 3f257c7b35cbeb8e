package cn.jiguang.imui.messages;

import android.media.MediaPlayer;

/**
 * Shared by the message list's rows: knows the player of voice messages so that playback can be
 * restarted, e.g. when the sound moves to the earpiece.
 */
public class ViewHolderController {

    private static ViewHolderController sInstance = new ViewHolderController();

    private MediaPlayer mMediaPlayer;

    private ViewHolderController() {
    }

    public static ViewHolderController getInstance() {
        return sInstance;
    }

    void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /**
     * Plays the current voice again from its start.
     */
    public void replayVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }
}
