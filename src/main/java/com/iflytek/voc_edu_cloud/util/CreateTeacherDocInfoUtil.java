/*
 * Builds the teacher-side attachment view for a DocInfo and opens the attachment when it is
 * tapped, reporting some actions to the classroom socket. getDocView shows a file or audio row and
 * tags it with the DocInfo. onClick sends the DocInfo to ManagerTeacherDocOpen, whose IResouseGet
 * callbacks here open Office, video or music pages, play recordings, or show toasts. mActiveInfo
 * supplies the isFromSource flag that the Office, video and music paths pass on. mCurrentTv ties a
 * tapped audio row to the recording callback, and getInstance keeps one instance per context and
 * refreshes activeInfo on every call.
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
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.app.base.ManagerTeacherDocOpen;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.vocation_edu_cloud.R;

public class CreateTeacherDocInfoUtil implements View.OnClickListener, IResouseGet {

	private ManagerTeacherDocOpen mManager;
	private Context mContext;
	/**
	 * Last tapped audio row's text view; requestRecordingUrlSuccess dereferences it, so an audio
	 * row must be clicked before that callback.
	 */
	private TextView mCurrentTv;
	private static CreateTeacherDocInfoUtil mCreateDocInfoUtil;
	/**
	 * Read by the Office, video and music callbacks for isFromSource; a later getInstance call
	 * changes what pending callbacks see.
	 */
	private BeanActiveInfo_Teacher mActiveInfo;

	private CreateTeacherDocInfoUtil(Context context,
			BeanActiveInfo_Teacher activeInfo) {
		mContext = context;
		mActiveInfo = activeInfo;
		mManager = new ManagerTeacherDocOpen(mContext, this);
	}

	/**
	 * The instance is rebuilt when the context changes; activeInfo is always taken from the latest call.
	 */
	public static CreateTeacherDocInfoUtil getInstance(Context context,
			BeanActiveInfo_Teacher activeInfo) {
		if (mCreateDocInfoUtil == null || mCreateDocInfoUtil.mContext != context) {
			mCreateDocInfoUtil = new CreateTeacherDocInfoUtil(context,
					activeInfo);
		} else {
			mCreateDocInfoUtil.mActiveInfo = activeInfo;
		}
		return mCreateDocInfoUtil;
	}

	public View getDocView(DocInfo docInfo) {
		View view = null;
		// A null DocInfo yields a centred black placeholder TextView.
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

			otherRl.setVisibility(View.GONE);
			soundRl.setVisibility(View.GONE);

			// Only types "0" and "1" are handled; for any other type both rows stay hidden and the
			// item is blank.
			if (docInfo.getDocType().equals("0")) {
				otherRl.setVisibility(View.VISIBLE);
				TextView nameTv = (TextView) view
						.findViewById(R.id.item_enclosure_other_name_tv);
				TextView sizeTv = (TextView) view
						.findViewById(R.id.item_enclosure_other_size_tv);
				nameTv.setText(docInfo.getDocTitle() + "."
						+ docInfo.getDocExt());
				sizeTv.setText(docInfo.getDocSize());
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
			// Resets the previously playing row so only one row looks active.
			if (mCurrentTv != null) {
				mCurrentTv.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.voice_chat));
				mCurrentTv
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.chatto_voice_playing_f3, 0, 0, 0);
				mCurrentTv = null;
			}
			// The row's first child is cast to TextView and becomes the animation target.
			mCurrentTv = (TextView) ((RelativeLayout) v).getChildAt(0);
			break;
		}
	}

	private void openResourse(DocInfo docInfo) {
		// Categories 1 to 8 go to the manager; others are ignored with no feedback.
		switch (docInfo.getCategory()) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			mManager.requestOpenResourse(docInfo);
			break;

		}
	}

	@Override
	public void saveResult(Object object) {
	}

	@Override
	public void getThumbnailUrl(String imgUrl) {
	}

	@Override
	public void requestOfficeSuccess(Object info, boolean hasZip) {
		BeanTeacher_OfficeInfo officeInfo = (BeanTeacher_OfficeInfo) info;
		officeInfo.setUserId(GlobalVariables_Teacher.getLocalUserInfo()
				.getUserId());
		officeInfo
				.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		officeInfo.setToken(GlobalVariables_Teacher.getToken());
		// Marked as an assignment, with the from-resource flag taken from the active info; hasZip
		// selects the PPT preview over the plain one.
		officeInfo.setAssignment(true);
		officeInfo.setFromRes(mActiveInfo.isFromSource());
		if (hasZip) {
			JumpManager.jump2OfficePptPreview(mContext, officeInfo);
		} else {
			JumpManager.jump2OfficePreview(mContext, officeInfo);
		}
	}

	@Override
	public void requestVideoUrlSuccess(String videoPath, int StudyedLength,
			Object docInfo) {
		BeanTeacher_Resource res = new BeanTeacher_Resource();
		res.setId(((DocInfo) docInfo).getDocId());
		// Passes true and the active info's from-source flag to the teacher video page.
		JumpManager.jump2VideoPlayPage(mContext, videoPath, StudyedLength, res,
				true, mActiveInfo.isFromSource());
	}

	@Override
	public void requestRecordingUrlSuccess(String url) {
		mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.voice_bg));
		// The cast below needs anim_voice_play to be an AnimationDrawable in the left slot; the
		// completion listener resets whichever row is current when playback ends.
		mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.anim_voice_play, 0, 0, 0);
		Drawable[] drawable = mCurrentTv.getCompoundDrawables();
		AnimationDrawable anim = (AnimationDrawable) drawable[0];
		anim.start();
		MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mCurrentTv.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.voice_chat));
				mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.chatto_voice_playing_f3, 0, 0, 0);
			}
		});
	}

	@Override
	public void requestMusicUrlSuccess(String url, String resId) {
		// Fully qualified because the imported teacher JumpManager shadows the student-side one
		// that owns jump2MusicPlay.
		com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2MusicPlay(
				mContext, url, resId, false);

		String downloadUrl = url;
		// Builds the file address to announce, e.g. ".../file.mp3" becomes ".../download", has no
		// ".mp3", and ends as ".../file.mp3"; "x/download" also ends as "x/file.mp3", while
		// "x/a.mp3" passes through unchanged.
		downloadUrl = downloadUrl.replace("/file.mp3", "/download");
		String modifyPath = "";
		if (downloadUrl.contains(".mp3")) {
			modifyPath = downloadUrl.replace("/download", "");
		} else {
			modifyPath = downloadUrl.replace("/download", "/file.mp3");
		}
		// After local playback starts, the resource is announced over the socket as type "mp3",
		// using the computed file address.
		SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3",
				modifyPath, 0, 0, mActiveInfo.isFromSource());
	}

	@Override
	public void cantSupport() {
		// Shown when the manager reports an unsupported type.
		ToastUtil.showShort(mContext, "不支持的类型");
	}

	@Override
	public void getError(String errStr) {
		// The manager's error text is shown as given.
		ToastUtil.showShort(mContext, errStr);
	}
}
