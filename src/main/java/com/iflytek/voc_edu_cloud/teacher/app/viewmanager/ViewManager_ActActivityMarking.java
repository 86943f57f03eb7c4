/*
 * Drives the teacher's marking screen for one student's homework. The constructor binds the views
 * and asks ManagerMarking for the student's submission. The success callback then fills in the
 * avatar, name, score, answer, comment, star state and one row per attachment. A single onClick
 * handles the controls: it saves score and comment with finish "1", returns the work with finish
 * "2" after a confirm dialog, toggles the star, or requests the neighbouring student with status 1
 * or 2. Attachment rows carry their DocInfo as a view tag, and opening one goes through the
 * manager and returns through an IResouseGet callback. mCurrentUserId tracks whichever student is
 * shown and goes with every request.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerMarking;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.view.CircleProgressBar;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_ActActivityMarking extends
		BaseViewManager implements ManagerMarking.IHomeworkMemberInfo,View.OnClickListener,IResouseGet,View.OnTouchListener {

	private LinearLayout mLiMarking;
	private EditText mEdtScore;
	private ImageView mIvStarFlag;
	private CircleProgressBar mMemerItemIvAvator;
	private TextView mTvDisplayName;
	private TextView mTvStudentNumber;
	private TextView mTvSubmitStatus;
	private ImageView mIvCallback;
	private TextView mTvMarkingUp;
	private TextView mTvMarkingDown;
	private TextView mTvMarkingSave;
	private BeanHomeworkMemberInfo mBhmInfo;
	private LinearLayout mLiEnclosureLayout;
	private EditText mEdtStudentAnswer;
	private EditText mEdtTeacherTalking;
	private ManagerMarking mManager;
	/**
	 * Score text captured just before switching students, so it can be restored if the switch
	 * reports that no unmarked student remains.
	 */
	private String mCurrentScore;
	private RelativeLayout mRlBottom;
	/**
	 * Text view inside the sound attachment row last clicked; recording playback animates it and
	 * later restores its idle look.
	 */
	private TextView mCurrentTv;
	private String audioLength;
	/**
	 * Status sent with each save: "1" for a normal save and "2" for returning the work; onClick
	 * sets it just before each save or before opening the confirm dialog.
	 */
	private String finish="1";
	private VocMsgDlg confirmDlg;
	/**
	 * Set on a touch-down in the score or comment field, and reset after any successful request,
	 * when the button bar is hidden, or when no unmarked student remains.
	 */
	private boolean isFirstInput=false;
	private boolean isScendInput=false;
	/**
	 * Local copy of the star state, loaded from the member info and flipped only after the server
	 * confirms a toggle.
	 */
	private boolean isStarFlag=false;
	private BeanActiveInfo_Teacher mActiveInfo;
	private BeanAssignmentStudentInfo mBasInfo;
	private String assginmentId;
	private String classId;
	private String orderBy;
	private InputMethodManager imm;
	/**
	 * Starts as the id from mBasInfo and is replaced by the id in each loaded member info, so
	 * save, star and navigation requests target the displayed student.
	 */
	private String mCurrentUserId;
	
	public ViewManager_ActActivityMarking(Context mContext,BeanActiveInfo_Teacher mActiveInfo,BeanAssignmentStudentInfo mBasInfo,String assginmentId,String classId,String orderBy) {
		this.mContext=mContext;
		this.mActiveInfo=mActiveInfo;
		this.mBasInfo=mBasInfo;
		this.assginmentId=assginmentId;
		this.classId=classId;
		this.orderBy=orderBy;
		// Must be set before initView runs, because initView sends the first member-info request
		// with this id.
		mCurrentUserId = this.mBasInfo.getUserId();
		
		initView();
	}

	private void initView() {
		mRlBottom=actFindRelativeLayoutById(R.id.rl_bottom);
		mLiMarking=(LinearLayout) actFindViewByID(R.id.li_marking);
		mLiEnclosureLayout=(LinearLayout) actFindViewByID(R.id.li_enclosure_layout);
		mMemerItemIvAvator=(CircleProgressBar) actFindViewByID(R.id.member_item_ivAvator);
		mTvDisplayName=(TextView)actFindViewByID(R.id.tv_displayName);
		mTvStudentNumber=(TextView)actFindViewByID(R.id.tv_studentNumber);
		mTvSubmitStatus=(TextView)actFindViewByID(R.id.tv_submit_status);
		mIvCallback=(ImageView)actFindViewByID(R.id.iv_callback);
		mTvMarkingUp=(TextView) actFindViewByID(R.id.marking_up_tv);
		mTvMarkingDown=(TextView) actFindViewByID(R.id.marking_down_tv);
		mTvMarkingSave= actFindTextViewById(R.id.marking_save);
		mEdtStudentAnswer=(EditText) actFindViewByID(R.id.edt_student_answer);
		mEdtScore=(EditText)actFindViewByID(R.id.edt_score);
		mEdtTeacherTalking=(EditText)actFindViewByID(R.id.edt_teacher_talking);
		mIvStarFlag=(ImageView) actFindViewByID(R.id.iv_isStarflag);
		// This object is passed twice, once as the member-info callback and once as the
		// resource-opening callback.
		mManager=new ManagerMarking(mContext, this, this);
		// The answer arrives in requestHomeworkMemberInfoSucess or requestOnFail.
		mManager.requestHomeworkMemberInfo(mActiveInfo.getCourseId(), assginmentId, mCurrentUserId);
		
		mIvCallback.setOnClickListener(this);
		imm=(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		mTvMarkingUp.setOnClickListener(this);
		mTvMarkingDown.setOnClickListener(this);
		mTvMarkingSave.setOnClickListener(this);
		mEdtScore.setOnTouchListener(this);
		mEdtTeacherTalking.setOnTouchListener(this);
		mIvStarFlag.setOnClickListener(this);
		// Shows the unstarred icon until member info loads, since isStarFlag starts false.
		changeStarFlag();
	
	}

	/**
	 * Showing the bar clears isScendInput; hiding it clears isFirstInput and sets isScendInput.
	 */
	private void isShowButtonLayout(boolean isShow) {
		if (isShow) {
			mRlBottom.setVisibility(View.VISIBLE);
			isScendInput=false;
		} else {
			mRlBottom.setVisibility(View.GONE);
			isFirstInput=false;
			isScendInput=true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isFirstInput=true;
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the EditText still receives focus and
		// its normal handling.
		return false;
	}
	
	/**
	 * Confirming sends the current score and comment text with finish, which onClick set to "2"
	 * just before; cancelling only closes the dialog.
	 */
	private void confirmReturnHomeWork() {
		confirmDlg = new VocMsgDlg(mContext, "打回作业",
				"您确定将该学生的作业打回吗？", "确认", "取消");
		confirmDlg.setListener(new VocMsgDlg.ICustom1DlgOpration() {

			@Override
			public void exitConfirm() {
				mManager.requestSaveMarking(mActiveInfo.getCourseId(), mCurrentUserId, assginmentId,mEdtScore.getText().toString(), mEdtTeacherTalking.getText().toString(),finish);
				confirmDlg.dismiss();
			}

			@Override
			public void exitCancel() {
				confirmDlg.dismiss();
			}
		});

		confirmDlg.show();
	}

	@Override
	public void onClick(View v) {
		// Only attachment rows built by getView carry a DocInfo tag; the other cases ignore
		// docInfo.
		DocInfo docInfo=(DocInfo) v.getTag();
		switch (v.getId()) {
		case R.id.iv_callback:
			finish="2";
			confirmReturnHomeWork();
			break;
		case R.id.iv_isStarflag:
			requestStarFlag();
			break;
		case R.id.edt_score:
			isFirstInput=true;
			break;
		case R.id.edt_teacher_talking:
			isFirstInput=true;
			break;
		case R.id.marking_save:
			finish="1";
			mManager.requestSaveMarking(mActiveInfo.getCourseId(), mCurrentUserId, assginmentId,mEdtScore.getText().toString(), mEdtTeacherTalking.getText().toString(),finish);
			break;
		case R.id.marking_up_tv:
			requestStudent(1);
			break;
		case R.id.marking_down_tv:
			requestStudent(2);
			break;
		case R.id.item_enclosure_other_rl:
			openResourse(docInfo);
			break;
		case R.id.item_enclosure_sound_rl:
			openResourse(docInfo);
			// Before a new recording row is tracked, the previously clicked row is reset to its
			// idle background and icon.
			if(mCurrentTv!=null){
				mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
				mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
				mCurrentTv=null;
			}
			// The sound row's first child is taken as the TextView that playback animates.
			mCurrentTv=(TextView) ((RelativeLayout)v).getChildAt(0);
			break;
		default:
			break;
		}
	}

    /**
     * 星标切换
     */
    private void requestStarFlag(){
    	// Sends the opposite of the current state; isStarFlag itself changes only in
    	// requestStarFlagSucess.
    	mManager.requestStarFlag(mActiveInfo.getCourseId(), assginmentId, mCurrentUserId, !isStarFlag);
	}
    
	private void openResourse(DocInfo docInfo) {
		// Categories 1 through 8 are passed to the manager; any other category does nothing here.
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
	public void requestHomeworkMemberInfoSucess(BeanHomeworkMemberInfo mBhmInfo) {
		this.mBhmInfo = mBhmInfo;
		mCurrentUserId=mBhmInfo.getUserId();
		// Old attachment rows are cleared first so moving to another student does not append to
		// the previous student's rows.
		mLiEnclosureLayout.removeAllViews();
		initMainView();
	}

	private void initMainView() {
		VocImageLoader.getInstance().displayImage(mBhmInfo.getAvatarUrl(),
				mMemerItemIvAvator, MyDisplayImageOptions.getAvatorImageOption(),
				null, null);
		mTvDisplayName.setText(mBhmInfo.getDisplayName());
		mTvStudentNumber.setText(mBhmInfo.getStudentNumber());
		mTvSubmitStatus.setText("按时提交");
		// The stored score is shown only when the submit status equals the marked-status string;
		// otherwise the field is blanked.
		if ("已批阅".equals(mBhmInfo.getIsSubmit())) {
			mEdtScore.setText(mBhmInfo.getScore());
		} else {
			mEdtScore.setText("");
		}

		RichText.setHtmlText(mContext, mEdtStudentAnswer,mBhmInfo.getAnswerContent(), 3);
		// A comment holding the literal text "null" is shown as empty.
		mEdtTeacherTalking.setText(mBhmInfo.getTeacherComment().equals("null")?"":mBhmInfo.getTeacherComment());
		if (mBhmInfo.getDocInfoList().size() > 0) {
			for (DocInfo docInfo : mBhmInfo.getDocInfoList()) {
				mLiEnclosureLayout.addView(getView(docInfo));
			}
		} else {
			// With no attachments, getView(null) yields a single placeholder label.
			mLiEnclosureLayout.addView(getView(null));
		}
		isStarFlag=mBhmInfo.isStarFlag();
		changeStarFlag();
	}

	/**
	 * Returns a centered placeholder label when docInfo is null and the list is empty. Otherwise
	 * it inflates the attachment layout with both variants hidden. Doc type "0" shows the file
	 * variant with "title.ext" and size, and type "1" shows the sound variant with the length plus
	 * a quote mark, for example 12 becoming 12". For any other doc type the row is returned with
	 * both variants hidden.
	 */
	public View getView(DocInfo docInfo) {
		View view;
		if (docInfo == null && mBhmInfo.getDocInfoList().size() == 0) {
			TextView tvScandImg = new TextView(mContext);
			tvScandImg.setText("没有附件");
			tvScandImg.setTextColor(Color.parseColor("#000000"));
			tvScandImg.setGravity(Gravity.CENTER_HORIZONTAL);
			return view=tvScandImg;
		}

		view = View.inflate(mContext, R.layout.item_show_enclosure, null);
		RelativeLayout itemOtherRl = (RelativeLayout) view
				.findViewById(R.id.item_enclosure_other_rl);
		RelativeLayout itemSoundRl = (RelativeLayout) view
				.findViewById(R.id.item_enclosure_sound_rl);

		itemOtherRl.setVisibility(View.GONE);
		itemSoundRl.setVisibility(View.GONE);

		if (docInfo.getDocType().equals("0")) {
			itemOtherRl.setVisibility(View.VISIBLE);
			TextView tvEnclosureName = (TextView) view
					.findViewById(R.id.item_enclosure_other_name_tv);
			TextView tvEnclosureSize = (TextView) view
					.findViewById(R.id.item_enclosure_other_size_tv);
			tvEnclosureName.setText(docInfo.getDocTitle() + "."
					+ docInfo.getDocExt());
			tvEnclosureSize.setText(docInfo.getDocSize());
			itemOtherRl.setTag(docInfo);
			itemOtherRl.setOnClickListener(this);
		} else if (docInfo.getDocType().equals("1")) {
			itemSoundRl.setVisibility(View.VISIBLE);
			TextView tvEnclosureName = (TextView) view
					.findViewById(R.id.item_enclosure_sound_tv);
			TextView tvEnclosureSize = (TextView) view
					.findViewById(R.id.item_enclosure_sound_time_tv);
			audioLength = docInfo.getDocAudioLength() + "\"";
			tvEnclosureSize.setText(audioLength);
			itemSoundRl.setTag(docInfo);
			itemSoundRl.setOnClickListener(this);
		}
		return view;

	}

	@Override
	public void requestOnFail(String errStr) {
		// This message follows a previous/next request that found no unmarked student; the score
		// that requestStudent cleared is restored from mCurrentScore. Every error is toasted.
		if(errStr.equals("暂无未批阅学生")){
			mEdtScore.setText(mCurrentScore);
			isFirstInput=false;
		}
		ToastUtil.showShort(mContext, errStr);
	}
	@Override
	public void requestOnSucess(int code) {
		isFirstInput=false;
	}

	@Override
	public void saveResult(Object buLInfo) {
	}

	@Override
	public void getThumbnailUrl(String thumbnailUrl) {
	}

	@Override
	public void requestOfficeSuccess(Object teacher_OfficeInfo,boolean isZip) {
		BeanTeacher_OfficeInfo bto=(BeanTeacher_OfficeInfo) teacher_OfficeInfo;
		bto.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		bto.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		bto.setToken(GlobalVariables_Teacher.getToken());
		bto.setAssignment(true);
		bto.setFromRes(mActiveInfo.isFromSource());
		if(isZip){
			JumpManager.jump2OfficePptPreview(mContext, bto);
		}else{
			JumpManager.jump2OfficePreview(mContext, bto);
		}
	}

	@Override
	public void requestVideoUrlSuccess(String videoUrl, int videoPlayedLength,Object obj) {
		BeanTeacher_Resource resource=new BeanTeacher_Resource();
		resource.setId(((DocInfo)obj).getDocId());
		JumpManager.jump2VideoPlayPage(mContext, videoUrl,videoPlayedLength,resource, true,mActiveInfo.isFromSource());
	}

	@Override
	public void requestRecordingUrlSuccess(String recordingUrl) {
		mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_bg));
		mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0);
		Drawable[] drawable = mCurrentTv.getCompoundDrawables();
		AnimationDrawable anim = (AnimationDrawable) drawable[0];
		anim.start();
		MediaManager.playSound(recordingUrl, new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mCurrentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.voice_chat));
				mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
			}
		});
	}

	@Override
	public void requestMusicUrlSuccess(String musicUrl, String resId) {
		// Opens the music page, then rewrites the URL: "/file.mp3" becomes "/download". If ".mp3"
		// still appears, "/download" is removed; otherwise it becomes "/file.mp3". For
		// ".../song.mp3/file.mp3" this gives ".../song.mp3/download" and then ".../song.mp3". For
		// ".../x/file.mp3" it gives ".../x/download" and then ".../x/file.mp3" again.
		com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2MusicPlay(mContext, musicUrl, resId, false);
		String path=musicUrl.replace("/file.mp3", "/download");
		if(path.contains(".mp3")){
			path=path.replace("/download", "");
		}else{
			path=path.replace("/download", "/file.mp3");
		}
		SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", path, 0,0,mActiveInfo.isFromSource());
	}

	@Override
	public void cantSupport() {
		ToastUtil.showShort(mContext, "不支持的类型");
	}

	@Override
	public void getError(String errMsg) {
		ToastUtil.showShort(mContext, errMsg);
	}

	/**
	 * Saves and clears the score field before requesting a neighbour; the up button passes 1 and
	 * the down button 2, along with orderBy and classId.
	 */
	private void requestStudent(int status) {
		mCurrentScore = mEdtScore.getText().toString();
		mEdtScore.setText("");
		mManager.requestUpOrDownStudent(mActiveInfo.getCourseId(), mCurrentUserId, assginmentId, orderBy, classId, status);
	}

	@Override
	public void requestStarFlagSucess() {
		// The local state flips only here, after the server accepts the toggle, and the toast and
		// icon follow the new value.
		isStarFlag=!isStarFlag;
		if(isStarFlag){
			ToastUtil.showShort(mContext, "星标设置成功");
		}else{
			ToastUtil.showShort(mContext, "取消星标成功");
		}
		changeStarFlag();
	}
	/**
	 * Picks the highlighted or plain star background from isStarFlag.
	 */
	private void changeStarFlag(){
		if(isStarFlag){
			mIvStarFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.satr_hover));
		}else{
			mIvStarFlag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.satr));
		}
	}
}
