/*
 * Drives the audio playback screen against MusicService: the constructor binds the service with
 * the launch bundle and keeps the MusicBinder once the connection arrives, while BeanMusicEvent
 * updates supplied from outside feed playerInit, updatePlayInfo and updateDownloadInfo. The body
 * stays hidden behind the loading view until playerInit, which also attaches the play button and
 * seek bar listeners. User actions go to the service through the binder. When
 * GlobalVariables.isTeacher is set, the play state and seek positions are also sent through
 * SocketOrderManager, with progress divided by 1000.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanMusicEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.service.MusicService;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 音乐播放
 */
public class ViewManager_ActMusicPlay extends BaseViewManager implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    //拖动中、播放中
    private boolean draging = false;
    private boolean playing = false;
    private SeekBar progress;
    private TextView time;
    private TextView length;
    private View back;
    private ImageView control;
    private View loading;
    private View body;

    private boolean online = true;

    /**
     * Null until onServiceConnected runs; onClick and onStopTrackingTouch call it directly.
     */
    private MusicService.MusicBinder musicBinder;

    private ServiceConnection connection;

    public ViewManager_ActMusicPlay(Context context,Bundle bundle) {
        mContext = context;
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                musicBinder = (MusicService.MusicBinder)service;
            }
        };
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("key_jump2_music_play_bundle",bundle);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        initView();
    }

    /**
     * Releases the binding made in the constructor; unbinding needs the same connection object,
     * which is why it is kept as a field.
     */
    public void unbindServices() {
        mContext.unbindService(connection);
    }

    public void updatePlayInfo(BeanMusicEvent bme) {
        // Position updates are skipped while the user drags the thumb, so the service's position
        // does not pull it away; the play state is still applied.
        if (!draging) {
            progress.setProgress(bme.getPosition());
            time.setText(MusicService.getTimeString(bme.getPosition()));
        }
        playing = bme.isPlaying();
        setControlImage();
    }

    public void updateDownloadInfo(BeanMusicEvent bme) {
        progress.setSecondaryProgress(bme.getDownloadedPosition());
    }

    public void playerInit(BeanMusicEvent bme) {
        time.setText("00:00");
        length.setText(MusicService.getTimeString(bme.getLength()));
        progress.setMax(bme.getLength());
        progress.setSecondaryProgress(bme.getDownloadedPosition());
        control.setOnClickListener(this);
        progress.setOnSeekBarChangeListener(this);
        loading.setVisibility(View.GONE);
        body.setVisibility(View.VISIBLE);
        online = bme.isOnline();
    }

    private void initView() {
        time = actFindTextViewById(R.id.musicControlTime);
        control = actFindImageViewById(R.id.musicControl_btnControlIv);
        progress = (SeekBar)actFindViewByID(R.id.skb_music_seekbar);
        length = actFindTextViewById(R.id.music_length);
        back = actFindViewByID(R.id.musicControl_backLi);
        body = actFindViewByID(R.id.musicControlBody);
        loading = actFindViewByID(R.id.musicControlLoading);
        back.setOnClickListener(this);
    }

    /**
     * Set by every click, including back, and consumed by the next setControlImage call, so a
     * teacher's click makes the following play update be forwarded once.
     */
    boolean needSend = false;
    @Override
    public void onClick(View view) {
        needSend = true;
        switch (view.getId()) {
            case R.id.musicControl_backLi:
                ((Activity)mContext).onBackPressed();
                break;
            case R.id.musicControl_btnControlIv:
                musicBinder.play();
                break;
        }
    }

    private void setControlImage() {
        if (GlobalVariables.isTeacher && needSend) {
            needSend = false;
            // Progress is divided by 1000 with integer division, so 65400 becomes 65.
            SocketOrderManager.videoControl(playing, progress.getProgress()/1000);
        }
        if (playing) {
            control.setImageResource(R.drawable.control_pause);
        } else {
            control.setImageResource(R.drawable.control_play);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves relabel the time here; positions from the service are labelled in
        // updatePlayInfo.
        if (fromUser)
            time.setText(MusicService.getTimeString(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        draging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        draging = false;
        int postion = seekBar.getProgress();
        // The seek reaches the service only when the drag ends, using the thumb's final position.
        musicBinder.seek(postion);
        if (GlobalVariables.isTeacher) {
            SocketOrderManager.videoSeek(postion/1000);
        }
    }
}
