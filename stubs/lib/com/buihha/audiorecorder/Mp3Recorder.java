/*
 * Stand-in for com.buihha.audiorecorder.Mp3Recorder (microphone plus a native MP3 encoder, not served
 * by any registry). It records the microphone into the given path through android.media.MediaRecorder;
 * there is no MP3 encoder here, so the file holds AAC in an MPEG-4 container (MediaPlayer plays it
 * whatever the file is named).
 */
package com.buihha.audiorecorder;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.IOException;

public class Mp3Recorder {

    private final String mFilePath;
    private MediaRecorder mRecorder;
    private long mStartTime;
    /** Length of the last finished recording in ms. */
    private long mLength;

    public Mp3Recorder(String filePath) {
        mFilePath = filePath;
    }

    public void startRecording() throws IOException {
        if (mRecorder != null) {
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(mFilePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        mLength = 0;
    }

    /**
     * Ends the recording; does nothing when none is running.
     */
    public void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        mLength = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start has no audio to finish the file with
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Recorded time in ms: so far while recording, else that of the last recording.
     */
    public long getLength() {
        if (mRecorder != null) {
            return SystemClock.elapsedRealtime() - mStartTime;
        }
        return mLength;
    }
}
