/*
 * Runs a teacher's homework-detail screen in one of two modes chosen at construction: picking the
 * classes that receive the homework, or editing its text and attachments (voice recordings, images
 * and other files). Requests go out through a ManagerCreateHomeworkDetail, and this object is
 * registered as that manager's callback target, so results come back into the request*,
 * getUpLoadUrlSucess and upLoadSucess methods. Attachment state lives in docInfoList, recorderList
 * and two container layouts, which add, upload and delete keep in step. Each save method posts a
 * MessageHomeworkData on EventBus and then closes the screen with onBackPressed.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.voc_edu_cloud.bean.BeanClassSimpleInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkDetails;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.bean.MessageHomeworkData;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerCreateHomeworkDetail;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.view.AudioRecorderButton;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Also serves as the click, long-click and confirm-dialog listener, so onClick and onLongClick
 * tell their sources apart by view id.
 */
public class ViewManager_CreateHomworkDetail extends BaseViewManager
implements View.OnClickListener, IResouseGet, View.OnLongClickListener, ManagerCreateHomeworkDetail.IGetRequestData, VocMsgDlg.ICustom1DlgOpration{
	
	private LinearLayout mLiShowList;
	private LinearLayout mLiAllClass;
	private CheckBox mCbALLSelct;
	private ListView mLvShowClass;
	private LinearLayout mLiCreateHomeworkDetailsAll;
	private TextView mTvEnclosureNumber;
	private EditText mEdtContent;
	private LinearLayout mLiShowEnclosure;
	private LinearLayout mLiEnclosureRecorder;
	private LinearLayout mLiEnclosureOther;
	private AudioRecorderButton mRecorderButton;
	private ImageView mImgCamera;
	private ImageView mImgAlbum;
	
	private ArrayList<BeanClassInfo> mClassList;
	/**
	 * Null until the class list request succeeds. Each item's checked flag is the only record of
	 * the selection, read by the adapter and by saveClasses.
	 */
	private ArrayList<BeanClassSimpleInfo> mCurrentStateAllClassList;// 当前状态全部班级列表
	private ManagerCreateHomeworkDetail mManager;
	private GeneralAdapter<BeanClassSimpleInfo> mAdapter;
	
	private PpwSaveSignLoading mLoading;// 上传中loading
	/**
	 * Set from docInfoList when editing starts, incremented on each upload and recounted from the
	 * two containers' children on delete.
	 */
	private int mCurrentEncloseNum; // 当前附件数
	/**
	 * Cleared back to the idle look before another recording starts, so only one row shows the
	 * playing animation.
	 */
	private TextView mCurrentTv;// 当前正在播放声音的控件
	
	private VocMsgDlg msgDlg;
	
	/**
	 * Holds the long-pressed row so exitConfirm knows what to delete once the dialog is confirmed.
	 */
	private View mCurrentView;
	private String courseId;
	private BeanHomeworkDetails bhdInfo;
	/**
	 * Holds the local paths of recording rows. getView appends to it, so building a row twice for
	 * one doc adds its path twice.
	 */
	private ArrayList<String> recorderList = new ArrayList<String>();
	/**
	 * A new list filled from bhdInfo's docs, so removals here leave bhdInfo's own list as it was.
	 */
	private ArrayList<DocInfo> docInfoList = new ArrayList<DocInfo>();
	private boolean isHasDoc = false;
	private boolean isSelectClass;
	private boolean fromRes = false ;
	String audioLength = "";
	
	/**
	 * The context must be an Activity: it supplies the courseId intent extra and is cast again for
	 * the camera, the album and onBackPressed. initView runs last because it reads every field set
	 * here.
	 */
	public ViewManager_CreateHomworkDetail(Context context,BeanHomeworkDetails bhdInfo,boolean isSelectClass,ArrayList<BeanClassInfo> mClassList , boolean fromRes) {
		mContext = context;
		this.bhdInfo = bhdInfo;
		this.fromRes = fromRes ;
		this.isSelectClass = isSelectClass;
		courseId = ((Activity)mContext).getIntent().getStringExtra("courseId");
		this.mClassList = mClassList;
		if (bhdInfo != null && bhdInfo.getDocList() != null) {
			docInfoList.addAll(bhdInfo.getDocList());
		}
		initView();
	}
	
	/**
	 * Binds the views and wires the camera, album and recorder controls. mManager is created
	 * before the mode branch because initListView sends its request through it.
	 */
	private void initView() {
		mLiShowList = (LinearLayout) actFindViewByID(R.id.li_show_listview);
		mLiAllClass = (LinearLayout) actFindViewByID(R.id.li_all_class);
		mCbALLSelct = (CheckBox) actFindViewByID(R.id.cb_allSelect);
		mLvShowClass = (ListView) actFindViewByID(R.id.lv_showClass);
		
		mLiCreateHomeworkDetailsAll = (LinearLayout) actFindViewByID(R.id.li_create_homework_details_all);
		mTvEnclosureNumber = (TextView) actFindViewByID(R.id.tv_enclosure_number);
		mEdtContent = (EditText) actFindViewByID(R.id.edt_content);
		mLiShowEnclosure = (LinearLayout) actFindViewByID(R.id.li_show_enclosure);
		mLiEnclosureRecorder = (LinearLayout) actFindViewByID(R.id.li_enclosure_recorder);
		mLiEnclosureOther = (LinearLayout) actFindViewByID(R.id.li_enclosure_other);
		mRecorderButton = (AudioRecorderButton) actFindViewByID(R.id.id_recorder_button);
		mImgCamera = (ImageView) actFindViewByID(R.id.img_camera);
		mImgAlbum = (ImageView) actFindViewByID(R.id.img_album);
		
		mImgCamera.setOnClickListener(this);
		mImgAlbum.setOnClickListener(this);
		
		// A finished recording is uploaded as a non-image. secondsTime is read later in
		// upLoadSucess to set the recording length shown on its row.
		mRecorderButton.setAudioFinishRecordListener(new AudioRecorderButton.AudioFinishRecordListener() {
			
			@Override
			public void onFinish(float seconds, String filePath, String fileName, String fileExt) {
				uploadImage(filePath, fileName, false);
				// The cast truncates, so a 3.8-second recording is stored as "3".
				secondsTime = (int)seconds +"";
			}
		});
		
		mManager = new ManagerCreateHomeworkDetail(mContext, this,this);
		
		if (isSelectClass) {
			mLiShowList.setVisibility(View.VISIBLE);
			initListView();
			
			mLiAllClass.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap before the class list arrives does nothing. Otherwise the box is
					// flipped and its new state is copied to every class; tapping a checked box
					// clears them all.
					if (mCurrentStateAllClassList != null) {
						mCbALLSelct.setChecked(!mCbALLSelct.isChecked());
						for (BeanClassSimpleInfo info : mCurrentStateAllClassList) {
							info.setChecked(mCbALLSelct.isChecked());
						}
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}else {
			
			// Edit mode. If bhdInfo is null, no text, rows or count label are set.
			isHasDoc = docInfoList.size() > 0;
			if (bhdInfo != null) {
				mCurrentEncloseNum = docInfoList.size();
				mEdtContent.setText(bhdInfo.getContent());
				initMainView();
			}
		}
		
	}

	/**
	 * 初始化listView
	 */
	private void initListView() {
		mManager.requestClassList(courseId);
	}
	
	@Override
	public void requestClassListSucess(ArrayList<BeanClassInfo> classInfoList){
		mCurrentStateAllClassList = changeClassList(classInfoList);
		if(bhdInfo != null && bhdInfo.getClassList() != null){
			for(BeanClassSimpleInfo allInfo : mCurrentStateAllClassList){
				for(BeanClassSimpleInfo selectInfo : bhdInfo.getClassList()){
					if(allInfo.getClassId() .equals (selectInfo.getClassId())){
						allInfo.setChecked(true);
					}
				}
			}
		}
		initListAdapter();
	}

	/**
	 * 初始化Adapter并添加数据
	 */
	private void initListAdapter() {
		// Each bind reads the checked state from the bean, so toggling the bean and calling
		// notifyDataSetChanged is enough to update the checkbox.
		mAdapter = new GeneralAdapter<BeanClassSimpleInfo>(mContext, mCurrentStateAllClassList, R.layout.item_class) {

			@Override
			public void initItemView(ViewHolder viewHolder, BeanClassSimpleInfo item, int position) {
				CheckBox cbSelect = (CheckBox) viewHolder.getView(R.id.cb_select);
				TextView tvClassName = (TextView) viewHolder.getView(R.id.tv_className);
				cbSelect.setChecked(item.isChecked());
				tvClassName.setText(item.getClassName());
			}
		};
		mLvShowClass.setAdapter(mAdapter);
		
		mLvShowClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BeanClassSimpleInfo info = (BeanClassSimpleInfo) parent.getAdapter().getItem(position);
				info.setChecked(!info.isChecked());
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Copies only the id and name. Every item starts unchecked, so earlier selections must be
	 * reapplied by the caller.
	 */
	private ArrayList<BeanClassSimpleInfo>changeClassList(ArrayList<BeanClassInfo> classList){
		ArrayList<BeanClassSimpleInfo> newClassList = new ArrayList<BeanClassSimpleInfo>();
		for(BeanClassInfo info : classList){
			BeanClassSimpleInfo simpleInfo = new BeanClassSimpleInfo();
			simpleInfo.setChecked(false);
			simpleInfo.setClassId(info.getClassId());
			simpleInfo.setClassName(info.getName());
			newClassList.add(simpleInfo);
		}
		return newClassList;
	}

	/**
	 * 初始化主界面数据，内容和附件
	 */
	private void initMainView() {
		// Docs of type "1" go to the recording container and all other types to the other
		// container. getView makes each matching container visible.
		if (isHasDoc) {
			showEnclosureNum();
			for (DocInfo docInfo : docInfoList) {
				if (docInfo.getDocType().equals("1")) {
					mLiEnclosureRecorder.addView(getView(docInfo));
				} else {
					mLiEnclosureOther.addView(getView(docInfo));
				}
			}
		}else {
			mLiShowEnclosure.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds one attachment row and makes the attachment section visible. A null doc with an empty
	 * list gives a "no attachment" label. Type "0" shows name.ext and size, type "1" shows the
	 * length and records the local path. The inner layout's tag holds the DocInfo that onClick and
	 * exitConfirm read back.
	 */
	public View getView(DocInfo docInfo) {
		mLiShowEnclosure.setVisibility(View.VISIBLE);
		View view;
		if (docInfo == null && docInfoList.size() == 0) {
			TextView tvNoEnclosure = new TextView(mContext);
			view = tvNoEnclosure;
			tvNoEnclosure.setText("没有附件");
			tvNoEnclosure.setTextColor(Color.parseColor("#000000"));
			tvNoEnclosure.setGravity(Gravity.CENTER_HORIZONTAL);
		}else {
			view  = View.inflate(mContext, R.layout.item_show_enclosure, null);
			RelativeLayout otherRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_other_rl);
			RelativeLayout soundRl = (RelativeLayout) view.findViewById(R.id.item_enclosure_sound_rl);
			otherRl.setVisibility(View.GONE);
			soundRl.setVisibility(View.GONE);
			
			if (docInfo.getDocType().equals("0")) {
				mLiEnclosureOther.setVisibility(View.VISIBLE);
				otherRl.setVisibility(View.VISIBLE);
				TextView nameTv = (TextView) view.findViewById(R.id.item_enclosure_other_name_tv);
				TextView sizeTv = (TextView) view.findViewById(R.id.item_enclosure_other_size_tv);
				nameTv.setText(docInfo.getDocTitle()+"."+docInfo.getDocExt());
				sizeTv.setText(docInfo.getDocSize());
				// Click and long-click are set on the inner layout, so mCurrentView is that layout
				// and its parent is the inflated row that exitConfirm removes.
				otherRl.setTag(docInfo);
				otherRl.setOnClickListener(this);
				otherRl.setOnLongClickListener(this);
			}else if(docInfo.getDocType().equals("1")) {
				mLiEnclosureRecorder.setVisibility(View.VISIBLE);
				soundRl.setVisibility(View.VISIBLE);
				TextView soundTv = (TextView) view.findViewById(R.id.item_enclosure_sound_tv);
				TextView soundTimeTv = (TextView) view.findViewById(R.id.item_enclosure_sound_time_tv);
				// A length of "5" is shown as 5".
				audioLength = docInfo.getDocAudioLength() + "\"";
				soundTimeTv.setText(audioLength);
				soundRl.setTag(docInfo);
				soundRl.setOnClickListener(this);
				soundRl.setOnLongClickListener(this);
				recorderList.add(docInfo.getLocalFilePath());
			}
		}
		return view;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the press, so onClick does not also fire for it.
		msgDlg = new VocMsgDlg(mContext, "删除", "是否确认删除", "确定", "取消");
		msgDlg.setListener(this);
		msgDlg.show();
		mCurrentView = v;
		return true;
	}

	@Override
	public void exitConfirm() {
		// Removes the row from its container and, for a recording with a local path, deletes the
		// file and its recorderList entry. Then it hides an emptied container, recounts and
		// updates the label.
		DocInfo docinfo = (DocInfo) mCurrentView.getTag();
		if (docinfo.getDocType().equals("1")) {
			mLiEnclosureRecorder.removeView((View) mCurrentView.getParent());
			if(!StringUtils.isEmpty(docinfo.getLocalFilePath())){
				mRecorderButton.deleteFile(docinfo.getLocalFilePath());
				recorderList.remove(docinfo.getLocalFilePath());
			}
		} else {
			mLiEnclosureOther.removeView((View) mCurrentView.getParent());
		}
		
		if(mLiEnclosureRecorder.getChildCount() == 0){
			mLiEnclosureRecorder.setVisibility(View.GONE);
		}else if(mLiEnclosureOther.getChildCount() == 0){
			mLiEnclosureOther.setVisibility(View.GONE);
		}
		// The count comes from the rows actually shown, for example 2 recordings plus 1 image
		// gives 3.
		mCurrentEncloseNum = mLiEnclosureRecorder.getChildCount() + mLiEnclosureOther.getChildCount();
		if (mCurrentEncloseNum == 0) {
			mLiShowEnclosure.setVisibility(View.GONE);
		}
		
		// This is the same DocInfo instance that was tagged on the row, so it matches the entry in
		// the list.
		docInfoList.remove(docinfo);
		showEnclosureNum();
		msgDlg.dismiss();
	}

	@Override
	public void exitCancel() {
		msgDlg.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		// The tag is null for the camera and album icons; those branches never read docInfo.
		DocInfo docInfo = (DocInfo) v.getTag();
		switch (v.getId()) {
		case R.id.img_camera:
			// 打开照相并保存
			GetPhotoBySys.openCameraSave((Activity) mContext);
			break;
		case R.id.img_album: // 图库
			// 打开系统图库选择单张图片
			GetPhotoBySys.openSysPhotoLibSelectSingle((Activity) mContext);
			break;
		case R.id.item_enclosure_other_rl:
			// A non-empty md5 marks a file uploaded on this screen, so a readable URL for it is
			// requested. Other docs are opened as course resources.
			if(!StringUtils.isEmpty(docInfo.getMd5())){
				mManager.requestReadUpLoadImgUrl(courseId, docInfo.getDocUrl());
			}else {
				openResourse(docInfo);
			}
			break;
		case R.id.item_enclosure_sound_rl:
			// Restores the idle background and icon on the previously playing row before switching
			// rows.
			if (mCurrentTv != null) {
				mCurrentTv.setBackgroundResource(R.drawable.voice_chat);
				mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
				mCurrentTv = null;
			}
			// The first child of the sound row is the text view whose drawable animates.
			mCurrentTv = (TextView)((RelativeLayout)v).getChildAt(0);
			// A recording with a local path is played straight from the file. Docs without one go
			// through the resource request by category.
			if(!StringUtils.isEmpty(docInfo.getLocalFilePath())){
				// 是否为创建后发送的更改，如果不是，则要请求资源获取接口播放声音
				requestRecordingUrlSuccess(docInfo.getLocalFilePath());
			}else {
				openResourse(docInfo);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only categories 1 to 8 reach the manager; any other category is ignored without a message.
	 */
	private void openResourse(DocInfo docInfo) {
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

		default:
			break;
		}
	}
	
	@Override
	public void requestOfficeSuccess(final Object info ,boolean hasZip) {
		BeanTeacher_OfficeInfo office = (BeanTeacher_OfficeInfo) info;
		office.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		office.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		office.setToken(GlobalVariables_Teacher.getToken());
		office.setAssignment(true);
		office.setFromRes(fromRes);
		if (hasZip) {
			JumpManager.jump2OfficePptPreview(mContext, office);
		}else{
			JumpManager.jump2OfficePreview(mContext, office);
		}
	}

	@Override
	public void requestVideoUrlSuccess(String videoPath,
	        int StudyedLength, Object docInfo) {
		// The resource bean passed on carries only the doc id.
		BeanTeacher_Resource res = new BeanTeacher_Resource();
		res.setId( ((DocInfo)docInfo) .getDocId());
		JumpManager.jump2VideoPlayPage(mContext, videoPath, StudyedLength, res, true, fromRes);
	}


	@Override
	public void requestRecordingUrlSuccess(String url) {
		mCurrentTv.setBackgroundResource(R.drawable.voice_bg);
		mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anim_voice_play, 0, 0, 0);
		Drawable[] drawable = mCurrentTv.getCompoundDrawables();
		AnimationDrawable anim = (AnimationDrawable) drawable[0];
		anim.start();
		MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mCurrentTv.setBackgroundResource(R.drawable.voice_chat);
				mCurrentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_f3, 0, 0, 0);
			}
		});
	}

	@Override
	public void requestMusicUrlSuccess(String url , String resId) {
		com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2MusicPlay(mContext, url ,resId, false);
		String playUrl = url.replace("/file.mp3", "/download");
    	if(playUrl.contains(".mp3")){
    		playUrl = playUrl.replace("/download", "");
    	}else{
    		playUrl = playUrl.replace("/download", "/file.mp3");
    	}
    	// Sends the derived URL with the "mp3" type and the fromRes flag.
    	SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", playUrl, 0, 0, fromRes);
	}
	
	@Override
	public void cantSupport() {
		ToastUtil.showShort(mContext, "不支持的类型");
	}

	@Override
	public void getError(String errStr) {
		ToastUtil.showShort(mContext, errStr);
	}

	@Override
	public void saveResult(Object buLInfo) {
	}

	@Override
	public void getThumbnailUrl(String imgUrl) {
	}
	
	/**
	 * Cached after the first fetch, so later uploads skip the upload-URL request.
	 */
	private String upLoadUrl;
	private String mFileName;
	private String mFilePath;
	private boolean isImg;
	private String secondsTime;
	/**
	 * Stores the path, name and kind first, because when no upload URL is cached,
	 * getUpLoadUrlSucess reads them to start the upload. A second call before the first finishes
	 * overwrites them. The loading popup is shown on both paths and dismissed in upLoadSucess.
	 */
	public void uploadImage(String filePath,String fileName,boolean isImg){
		if (filePath.isEmpty()) {
			ToastUtil.showShort(mContext, "图片错误");
			return;
		}
		mFilePath = filePath;
		mFileName = fileName;
		this.isImg = isImg;
		if (StringUtils.isEmpty(upLoadUrl)) {
			mManager.requestUpLoadUrl(courseId);
		}else {
			mManager.uploadImage(upLoadUrl, mFilePath, mFileName, isImg);
		}
		mLoading = new PpwSaveSignLoading(mContext, isImg? "图片上传中..." :"录音上传中...");
		mLoading.showAtLocation(mLiCreateHomeworkDetailsAll, Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	public void getUpLoadUrlSucess(String upLoadUrl) {
		this.upLoadUrl = upLoadUrl;
		mManager.uploadImage(upLoadUrl, mFilePath, mFileName, isImg);
	}
	
	@Override
	public void upLoadSucess(DocInfo docInfo) {
		if(isImg){
			mLiEnclosureOther.addView(getView(docInfo));
		}else {
			docInfo.setDocAudioLength(secondsTime);
			mLiEnclosureRecorder.addView(getView(docInfo));
		}
		
		docInfoList.add(docInfo);
		mCurrentEncloseNum++;
		showEnclosureNum();
		if(mLoading != null){
			mLoading.dismiss();
		}
	}

	private void showEnclosureNum() {
		// A count of 3 is shown as "3个附件(长按可以删除)".
		mTvEnclosureNumber.setText(mCurrentEncloseNum  + "个附件(长按可以删除)");
	}
	
	@Override
	public void getPreImgUrlSucess(String preImgUrl) {
		ArrayList<String> upLoadImgUrlList = new ArrayList<String>();
		upLoadImgUrlList.add(preImgUrl);
		com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2ImagesView(mContext, 0, upLoadImgUrlList, upLoadImgUrlList);
	}
	
	/**
	 * 保存班级数据
	 */
	public void saveClasses() {
		ArrayList<BeanClassSimpleInfo> selectList = new ArrayList<BeanClassSimpleInfo>();
		MessageHomeworkData message = new MessageHomeworkData();
		if (mCurrentStateAllClassList != null) {
			for(BeanClassSimpleInfo info : mCurrentStateAllClassList){
				if(info.isChecked()){
					selectList.add(info);
				}
			}
		}
		message.setSelectClassList(selectList);
		message.setKey("key_teacher_homework_select_class");
		EventBus.getDefault().post(message);
		((Activity)mContext).onBackPressed();
	}

	/**
	 * 保存内容和附件数据
	 */
	public void saveHomeworkDetailsData() {
		MessageHomeworkData message = new MessageHomeworkData();
		message.setKey("key_teacher_homework_details");
		message.setDocInfoList(docInfoList);
		message.setRecorderList(recorderList);
		message.setContent(mEdtContent.getText().toString());
		EventBus.getDefault().post(message);
		((Activity)mContext).onBackPressed();
	}
}
