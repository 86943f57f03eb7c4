/*
 * Plays an audio file whose address comes in the launch intent's bundle. ViewManager_ActMusicPlay
 * builds the player UI from that bundle and owns the service bindings. Playback and download state
 * arrive as BeanMusicEvent objects over EventBus on the main thread and are routed by key to the
 * view manager. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActMusicPlay;
import com.iflytek.voc_edu_cloud.bean.BeanMusicEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityMusicPlay extends ActivityBase_Voc implements
		View.OnClickListener {
	private ViewManager_ActMusicPlay viewManager;
	private Bundle bundle;
	/** 已点返回按钮 **/
	private boolean isBacked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		setContentView(R.layout.act_music_play);
		EventBus.getDefault().register(this);
		// 获取传递过来的参数
		bundle = getIntent().getBundleExtra("key_jump2_music_play_bundle");
		// An empty address finishes the activity without creating viewManager, which is why
		// onDestroy checks it for null.
		String url = bundle.getString("zhijiaoyunjump2musicplayurl");
		if (StringUtils.isEmpty(url)) {
			ToastUtil.showShort(this, "播放地址错误");
			this.finish();
		} else {
			initView();
		}
	}

	@Override
	public void initView() {
		viewManager = new ViewManager_ActMusicPlay(this, bundle);
	}

	@Override
	protected void onDestroy() {
		if (viewManager != null) {
			viewManager.unbindServices();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Events are dropped once back has been pressed, so no view updates run during teardown. A
	 * player error shows a toast and closes the screen; unknown keys are ignored.
	 */
	public void onEventMainThread(BeanMusicEvent event) {
		if (!isBacked) {
			if (StringUtils.isEqual(event.getKey(),
					"music_service_event_key_download_progress")) {
				viewManager.updateDownloadInfo(event);
			} else if (StringUtils.isEqual(event.getKey(),
					"music_service_event_key_play_progress")) {
				viewManager.updatePlayInfo(event);
			} else if (StringUtils.isEqual(event.getKey(),
					"music_service_event_key_player_loaded")) {
				viewManager.playerInit(event);
			} else if (StringUtils.isEqual(event.getKey(),
					"music_service_event_key_player_error")) {
				ToastUtil.showShort(this, "不能播放本音频");
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Only teachers have their socket resources closed when leaving the player.
		if (GlobalVariables.isTeacher) {// 若为老师，关闭Socket资源
			SocketOrderManager.closeResource();
		}
		// Set before super.onBackPressed, so events delivered while the activity finishes are
		// already skipped.
		isBacked = true;
		super.onBackPressed();
	}
}
