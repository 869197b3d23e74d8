/*
 * Records a voice clip from the microphone for as long as the button is held. A press creates a
 * timestamped AMR file and starts a MediaRecorder writing into it. A release measures the hold
 * time, tears the recorder down, and either hands the file to the listener or deletes it; a
 * cancelled gesture always deletes it. The fields file, recorder, output and startTime carry one
 * recording from start() to finish(), and a null file means no recording is live.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tortetra.main.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Hold to record a voice clip, release to finish it. The clip is written to the "chat/voice" cache
 * folder; a clip of at least one second is handed to the listener with its length in seconds, a
 * shorter one is dropped.
 */
public class AudioRecorderButton extends AppCompatButton {
    private static final String TAG = "AudioRecorderButton";
    /**
     * Hold time below which a release counts as too short: 999 ms is dropped, 1000 ms is kept.
     */
    private static final long MIN_MILLIS = 1000;

    public interface AudioFinishRecorderListener {
        /**
         * seconds is the raw hold time divided by 1000, so 2500 ms gives 2.5f; filePath points at
         * the finished AMR file, which the button then leaves in place.
         */
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private FileOutputStream output;
    private File file;
    private long startTime;

    public AudioRecorderButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN is what lets this view receive the matching UP or CANCEL;
        // other actions, such as moves, fall through to the button's default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_UP:
                finish(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        // The name is the current time in milliseconds with an .amr suffix, matching the AMR_NB
        // output format set below.
        file = new File(CommonUtils.getCacheFileDir("chat/voice"), System.currentTimeMillis() + ".amr");
        try {
            output = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The recorder writes through this stream's descriptor, so output must stay open until
            // stop() has stopped and released the recorder.
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
            // Taken only after start() succeeds, so the measured length excludes setup time.
            startTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            Log.e(TAG, "start", e);
            // A failure anywhere in setup releases whatever was created, removes the partial file
            // and nulls file, so the coming release is ignored by finish().
            stop();
            file.delete();
            file = null;
            Toast.makeText(getContext(), "录音失败，请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void finish(boolean send) {
        if (file == null) {
            return;
        }
        // Measured before stop() so that teardown time is not counted in the clip length.
        long millis = System.currentTimeMillis() - startTime;
        stop();
        setText("按住 说话");
        // A too-short release becomes a discard instead of returning early, so the file is still
        // deleted below; with no listener set, the file is deleted as well.
        if (send && millis < MIN_MILLIS) {
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send && listener != null) {
            listener.onFinish(millis / 1000f, file.getAbsolutePath());
        } else {
            file.delete();
        }
        file = null;
    }

    private void stop() {
        try {
            if (recorder != null) {
                // MediaRecorder.stop throws RuntimeException when nothing was captured, as with a
                // very short press; the exception is logged so that release and close still run.
                recorder.stop();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "stop", e);
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (Exception ignored) {
        }
        output = null;
    }
}
