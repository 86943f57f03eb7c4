/*
 * Records a voice clip while the button is held. Touch-down only changes the button text; the long
 * click starts MediaRecorder on a new UUID-named file, opens the volume dialog and starts a 100 ms
 * update loop. While recording, moves switch between the recording and want-to-cancel states by
 * finger position. The release then does one of three things: a short or failed recording is
 * deleted behind a one-second too-short message; a release inside the zone stops the recorder and
 * reports the file to the listener; any other release deletes the file. Every release ends in
 * reset, and all timers run on one Handler on the UI thread.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 按住说话的录音按钮：长按开始录音（AAC），松开结束并回调AudioFinishRecordListener；
 * 按住时手指移出按钮上方松开则取消；录音不足MIN_RECORD_SECONDS算太短，不回调。
 * 录音时弹出对话框显示音量，文件存放在IClassX_Url.AUDIOS_CACHE。
 */
public class AudioRecorderButton extends Button {

    /**
     * Gets the elapsed seconds plus the saved file's absolute path, its bare name and its
     * extension without the dot.
     */
    public interface AudioFinishRecordListener {
        void onFinish(float seconds, String filePath, String fileName, String fileExt);
    }

    /**
     * Button display states; mCurrentState changes only through changeState, which ignores
     * repeats.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    /** 手指移出按钮上方这么远算取消 */
    private static final int DISTANCE_Y_CANCEL = 50;
    /**
     * A release sooner than this many seconds counts as too short, and the file is deleted.
     */
    private static final float MIN_RECORD_SECONDS = 0.6f;
    /**
     * Must equal VOICE_LEVELS.length, because getVoiceLevel returns 1..VOICE_LEVEL_MAX and its
     * result minus one indexes that array.
     */
    private static final int VOICE_LEVEL_MAX = 7;
    /** 刷新音量和时长的间隔 */
    private static final int UPDATE_INTERVAL = 100;
    private static final String FILE_EXT = "aac";

    private static final int[] VOICE_LEVELS = {R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4,
            R.drawable.v5, R.drawable.v6, R.drawable.v7};

    /**
     * Touch state, kept apart from isRecording because DOWN switches to RECORDING before the long
     * press has started the recorder.
     */
    private int mCurrentState = STATE_NORMAL;
    /** 已开始录音 */
    private boolean isRecording = false;
    /** 长按已触发 */
    private boolean mReady;
    /**
     * elapsedRealtime at start; mTime is the seconds since then, refreshed by mUpdateTask and
     * again on release.
     */
    private long mStartTime;
    private float mTime;

    private MediaRecorder mMediaRecorder;
    /**
     * Absolute path of the current file; cancelRecord sets it to null after deleting the file.
     */
    private String mCurrentFilePath;
    private String mCurrentFileName;

    private Dialog mDialog;
    private ImageView mDialogVoice;
    private TextView mDialogLabel;

    private AudioFinishRecordListener mListener;
    /**
     * Created on the constructing UI thread, so both runnables run there and can touch views
     * directly.
     */
    private Handler mHandler = new Handler();

    /**
     * Posted one second after the too-short message; startRecord removes it so it cannot close the
     * dialog of a new recording.
     */
    private Runnable mDismissTask = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    /**
     * Reposts itself every UPDATE_INTERVAL while isRecording; once reset clears the flag and
     * removes the callback, the chain ends. The volume image changes only in RECORDING, so the
     * cancel image stays while in WANT_TO_CANCEL.
     */
    private Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                mTime = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                if (mCurrentState == STATE_RECORDING) {
                    mDialogVoice.setImageResource(VOICE_LEVELS[getVoiceLevel() - 1]);
                }
                mHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.str_recorder_normal);
        // mReady is set before startRecord, so onTouchEvent knows a long press happened even if
        // the recorder fails to start; returning false leaves the long press unconsumed, so the
        // framework may also treat the release as a click.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mReady = true;
                startRecord();
                return false;
            }
        });
    }

    public void setAudioFinishRecordListener(AudioFinishRecordListener listener) {
        mListener = listener;
    }

    /**
     * 删除录音文件
     */
    public void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These coordinates are relative to the button, which is why wantToCancel compares them
        // with 0 and the button's width and height.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only changes the text; the dialog appears once startRecord succeeds.
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before recording starts are ignored, so sliding during the long-press wait
                // does not switch state.
                if (isRecording) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no long press the release is a plain tap: no recorder or file exists, so
                // only the state is reset.
                if (!mReady) {
                    // 没有长按，不录音
                    reset();
                    return super.onTouchEvent(event);
                }
                // The duration is recomputed at release because mUpdateTask last ran up to 100 ms
                // earlier.
                if (isRecording) {
                    mTime = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                }
                // A recorder that failed to start also lands here. E.g. a release after 0.4 s: 0.4
                // < 0.6, so the file is deleted and the message closes one second later.
                if (!isRecording || mTime < MIN_RECORD_SECONDS) {
                    showTooShort();
                    cancelRecord();
                    mHandler.postDelayed(mDismissTask, 1000);
                } else if (mCurrentState == STATE_RECORDING && event.getAction() == MotionEvent.ACTION_UP) {
                    dismissDialog();
                    stopRecord();
                    if (mListener != null) {
                        mListener.onFinish(mTime, mCurrentFilePath, mCurrentFileName, FILE_EXT);
                    }
                } else {
                    dismissDialog();
                    cancelRecord();
                }
                // Runs after every long-press release to stop the update loop and restore the
                // normal text; a too-short dialog stays open until mDismissTask.
                reset();
                break;
        }
        // super must see DOWN, because that is where the framework schedules the long-press
        // callback that starts recording.
        return super.onTouchEvent(event);
    }

    /**
     * Leaving sideways cancels at once, while vertically the finger may go 50 px past either edge.
     * E.g. with height 120, y from -50 to 170 keeps recording and y = -60 cancels.
     */
    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }
        return y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    /**
     * Skipping a repeated state stops every MOVE event from resetting the text and the dialog
     * images.
     */
    private void changeState(int state) {
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        switch (state) {
            case STATE_NORMAL:
                setText(R.string.str_recorder_normal);
                break;
            case STATE_RECORDING:
                setText(R.string.str_recorder_recording);
                if (isRecording) {
                    showRecording();
                }
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.str_recorder_want_cancel);
                showWantToCancel();
                break;
        }
    }

    /**
     * Clears the flags and the update loop but not the recorder, so callers stop or cancel the
     * recorder first.
     */
    private void reset() {
        isRecording = false;
        mReady = false;
        mTime = 0;
        mHandler.removeCallbacks(mUpdateTask);
        changeState(STATE_NORMAL);
    }

    /**
     * Cancels a pending dismiss from an earlier too-short message before the dialog is reused.
     */
    private void startRecord() {
        mHandler.removeCallbacks(mDismissTask);
        File dir = new File(IClassX_Url.AUDIOS_CACHE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID with the dashes removed gives each recording its own 32-character name.
        mCurrentFileName = UUID.randomUUID().toString().replace("-", "") + "." + FILE_EXT;
        mCurrentFilePath = new File(dir, mCurrentFileName).getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, then prepare and
        // start.
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        } catch (RuntimeException e) {
            // 没有录音权限或麦克风被占用
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        // The flag and start time are set only after start succeeds.
        isRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        showRecording();
        mHandler.postDelayed(mUpdateTask, UPDATE_INTERVAL);
    }

    /** 结束录音，保留文件 */
    private void stopRecord() {
        if (mMediaRecorder != null) {
            try {
                // stop throws RuntimeException when no valid audio was captured; catching it lets
                // the recorder still be released.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
    }

    /** 结束录音并删除文件 */
    private void cancelRecord() {
        stopRecord();
        deleteFile(mCurrentFilePath);
        // Nulling the path makes a second cancel delete nothing.
        mCurrentFilePath = null;
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /** 音量等级1~VOICE_LEVEL_MAX */
    private int getVoiceLevel() {
        if (mMediaRecorder != null) {
            try {
                // getMaxAmplitude gives the peak since its last call, 0..32767; e.g. 16384 gives
                // 7*16384/32768+1 = 4, and 32767 gives 7.
                return VOICE_LEVEL_MAX * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // The lowest level is used when there is no recorder or the call fails.
        return 1;
    }

    /**
     * Builds the dialog on first use and keeps it for reuse, so its two views are looked up only
     * once.
     */
    private void ensureDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(getContext(), R.style.Theme_AudioDialog);
            mDialog.setContentView(R.layout.dialog_recorder);
            mDialogVoice = (ImageView) mDialog.findViewById(R.id.id_recorder_dialog_voice);
            mDialogLabel = (TextView) mDialog.findViewById(R.id.id_recorder_dialog_label);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void showRecording() {
        ensureDialog();
        // Starts at the lowest volume image until mUpdateTask replaces it.
        mDialogVoice.setImageResource(VOICE_LEVELS[0]);
        mDialogLabel.setText(R.string.str_recorder_dialog_recording);
    }

    private void showWantToCancel() {
        ensureDialog();
        mDialogVoice.setImageResource(R.drawable.voice_to_short);
        mDialogLabel.setText(R.string.str_recorder_want_cancel);
    }

    private void showTooShort() {
        ensureDialog();
        mDialogVoice.setImageResource(R.drawable.voice_to_short);
        mDialogLabel.setText(R.string.str_recorder_dialog_too_short);
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
