/*
 * Builds the student-side attachment view for a DocInfo and opens the attachment when it is
 * tapped. getDocView inflates a layout and shows either a file row or an audio row, tagging it
 * with the DocInfo and using this object as its click listener. onClick hands the DocInfo to
 * ManagerStudentDocOpen, which answers through the IResouseGet callbacks here to open an Office
 * preview, a video or music page, play a recording, or show a toast. mCurrentTv links a tapped
 * audio row to the recording callback that animates it, and getInstance keeps one shared instance
 * per context.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.app.base.ManagerStudentDocOpen;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.vocation_edu_cloud.R;

public class CreateStudentDocInfoUtil implements View.OnClickListener, IResouseGet {

	private ManagerStudentDocOpen mManager;
	private Context mContext;
	/**
	 * Text view of the last tapped audio row; requestRecordingUrlSuccess dereferences it, so an
	 * audio row must have been clicked before that callback arrives.
	 */
	private TextView mCurrentTv;
	private static CreateStudentDocInfoUtil mCreateDocInfoUtil;

	private CreateStudentDocInfoUtil(Context context) {
		mContext = context;
		mManager = new ManagerStudentDocOpen(context, this);
	}

	/**
	 * Single shared instance. It is rebuilt whenever a different context is passed, so the latest
	 * caller's context is used.
	 */
	public static CreateStudentDocInfoUtil getInstance(Context context) {
		// The comparison is by reference, so any other Context object, even for the same screen,
		// builds a new instance and manager.
		if (mCreateDocInfoUtil == null || mCreateDocInfoUtil.mContext != context) {
			mCreateDocInfoUtil = new CreateStudentDocInfoUtil(context);
		}
		return mCreateDocInfoUtil;
	}

	public View getDocView(DocInfo docInfo) {
		View view = null;
		// A null DocInfo yields a centred black placeholder TextView instead of the inflated
		// layout.
		if (docInfo == null) {
			TextView emptyTv = new TextView(mContext);
			view = emptyTv;
			emptyTv.setText("没有附件");
			emptyTv.setTextColor(Color.parseColor("#000000"));
			emptyTv.setGravity(Gravity.CENTER_HORIZONTAL);
		} else {
			view = View.inflate(mContext, R.layout.item_show_enclosure, null);

			RelativeLayout otherRl = (RelativeLayout) view
					.findViewById(R.id.item_enclosure_other_rl);

			RelativeLayout soundRl = (RelativeLayout) view
					.findViewById(R.id.item_enclosure_sound_rl);

			// Both rows start hidden and exactly one is made visible below.
			otherRl.setVisibility(View.GONE);
			soundRl.setVisibility(View.GONE);

			// Type "0" shows title plus ext and the size as given; "1" shows the audio row; any
			// other value is used as the extension and the size gets "B", e.g. title notes, type
			// pdf, size 2048 gives "notes.pdf" and "2048B".
			if (docInfo.getDocType().equals("0")) {
				otherRl.setVisibility(View.VISIBLE);
				TextView nameTv = (TextView) view
						.findViewById(R.id.item_enclosure_other_name_tv);
				TextView sizeTv = (TextView) view
						.findViewById(R.id.item_enclosure_other_size_tv);
				nameTv.setText(docInfo.getDocTitle() + "."
						+ docInfo.getDocExt());
				sizeTv.setText(docInfo.getDocSize());
				// The tag carries the DocInfo that onClick reads back.
				otherRl.setTag(docInfo);
				otherRl.setOnClickListener(this);
			} else if (docInfo.getDocType().equals("1")) {
				soundRl.setVisibility(View.VISIBLE);
				TextView soundTv = (TextView) view
						.findViewById(R.id.item_enclosure_sound_tv);
				TextView soundTimeTv = (TextView) view
						.findViewById(R.id.item_enclosure_sound_time_tv);
				// An audio length of 12 is shown as 12".
				soundTimeTv.setText(docInfo.getDocAudioLength() + "\"");
				soundRl.setTag(docInfo);
				soundRl.setOnClickListener(this);
			} else {
				otherRl.setVisibility(View.VISIBLE);
				TextView nameTv = (TextView) view
						.findViewById(R.id.item_enclosure_other_name_tv);
				TextView sizeTv = (TextView) view
						.findViewById(R.id.item_enclosure_other_size_tv);
				nameTv.setText(docInfo.getDocTitle() + "."
						+ docInfo.getDocType());
				sizeTv.setText(docInfo.getDocSize() + "B");
				otherRl.setTag(docInfo);
				otherRl.setOnClickListener(this);
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		DocInfo docInfo = (DocInfo) v.getTag();
		switch (v.getId()) {
		case R.id.item_enclosure_other_rl:
			openResourse(docInfo);
			break;
		case R.id.item_enclosure_sound_rl:
			openResourse(docInfo);
			// The previous audio row is reset to its idle background and icon, so only one row
			// shows the playing look.
			if (mCurrentTv != null) {
				mCurrentTv.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.voice_chat));
				mCurrentTv
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.chatto_voice_playing_f3, 0, 0, 0);
				mCurrentTv = null;
			}
			// The row's first child is cast to TextView and becomes the target of the playback
			// animation.
			mCurrentTv = (TextView) ((RelativeLayout) v).getChildAt(0);
			break;
		}
	}

	private void openResourse(DocInfo docInfo) {
		// Hook run before every open; empty in this class.
		loading();
		// Only categories 1 to 8 are requested; any other category does nothing and shows no
		// message.
		switch (docInfo.getCategory()) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			requestOpenResourse(docInfo);
			break;

		}
	}

	public void requestOpenResourse(DocInfo docInfo) {
		mManager.requestOpenResourse(docInfo);
	}

	public void loading() {
	};

	@Override
	public void saveResult(Object object) {
	}

	@Override
	public void getThumbnailUrl(String imgUrl) {
	}

	@Override
	public void requestOfficeSuccess(Object officeInfo, boolean hasZip) {
		// User id, upload path and token are filled in before the jump; hasZip picks the H5
		// preview over the plain one.
		BeanOfficeInfo info = (BeanOfficeInfo) officeInfo;
		info.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
		info.setUploadPath(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
		info.setToken(GlobalVariables.getToken());
		if (hasZip) {
			JumpManager.jump2OfficeH5Preview(mContext, info);
		} else {
			JumpManager.jump2OfficePreview(mContext, info);
		}
	}

	@Override
	public void requestVideoUrlSuccess(String videoPath, int StudyedLength,
			Object docInfo) {
		DocInfo sDocInfo = (DocInfo) docInfo;
		BeanResource bInfo = new BeanResource();
		bInfo.setId(sDocInfo.getDocId());
		// The video page is opened with study tracking turned off for this resource.
		bInfo.setStudy(false);
		JumpManager.jump2VideoPlayPage(mContext, videoPath, StudyedLength,
				bInfo, false);
	}

	@Override
	public void requestRecordingUrlSuccess(String url) {
		// Switches the row to its playing background and animated icon, then restores the idle
		// look on completion; the listener reads mCurrentTv when playback ends, so it acts on
		// whichever row is current at that moment.
		mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_bg));
		mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.anim_voice_play, 0, 0, 0);
		Drawable[] drawable = mCurrentTv.getCompoundDrawables();
		// The cast relies on anim_voice_play being an AnimationDrawable set in the left slot,
		// index 0.
		AnimationDrawable anim = (AnimationDrawable) drawable[0];
		anim.start();
		MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
				mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
			}
		});
	}

	@Override
	public void requestMusicUrlSuccess(String url, String resId) {
		JumpManager.jump2MusicPlay(mContext, url, resId, false);
	}

	@Override
	public void cantSupport() {
		// Shown for a resource type the manager reports as unsupported.
		ToastUtil.showShort(mContext, "不支持的类型");
	}

	@Override
	public void getError(String errStr) {
		// The manager's error text is shown as given.
		ToastUtil.showShort(mContext, errStr);
	}
	
}
