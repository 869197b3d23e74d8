/*
 * Plays one voice clip at a time through a single static MediaPlayer shared by every caller.
 * playSound releases any earlier player, then builds, synchronously prepares and starts a new one.
 * pause and resume toggle it, with isPause recording that pause() stopped it, and release frees it
 * and clears both fields.
 */
package com.tortetra.main;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The one MediaPlayer for voice clips: playSound stops the clip before it, pause/resume follow the
 * activity, release frees the player.
 */
public class MediaManager {
    private static final String TAG = "MediaManager";

    private static MediaPlayer mMediaPlayer;
    /**
     * True only between a pause() that actually paused playback and the next resume, playSound or
     * release, so resume never restarts a clip that ended on its own.
     */
    private static boolean isPause = false;

    public static void playSound(Context context, String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "onError: " + what + "," + extra);
                mp.reset();
                // Returning false lets MediaPlayer go on to call the completion listener, so the
                // caller still learns that playback ended.
                return false;
            }
        });
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            Log.e(TAG, "playSound: " + filePath, e);
            // Leaves mMediaPlayer null, so pause and resume do nothing after a failed start.
            release();
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
