/*
 * Lets a teacher create or edit a brainstorm or discussion activity made of a title, body text
 * with inline image tags, and a set of target classes. The intent supplies the activity bean and a
 * create flag; initView loads the course's classes and, in edit mode, fills the fields from the
 * activity's common info. Typed text passes through MyTextWatcher, which caps the length at 200
 * (each image tag counting as one) and hands the text to CommentImgUtil, whose handler message 0
 * puts the rendered spannable back. Save or release runs inspect, which reaches uploadSuccess and
 * then sends either a discussion request or a brainstorm save through ManagerHeaderStorm; the
 * success callbacks update the bean, refresh other screens and close the page.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanActivityCommonInfo;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.iclasssx.BeanReplaceImageInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerReplyDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHeaderStorm;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the brainstorm, discussion-creation and reply/upload callback interfaces, so both
 * managers report their results straight back to this screen.
 */
public class ActivityHeaderStorm_Edit extends ActivityBase_Voc implements
		View.OnClickListener, ManagerHeaderStorm.IHeaderStorm,
		ManagerHeaderStorm.ICreateBbs,
		ManagerReplyDiscussion.IReplyDisscussionOperation {

	private ManagerHeaderStorm mManager;
	private BeanHeaderStorm mStormInfo;
	private EditText mEditContent, mEditTitle;
	private TextView mTvCheckClass;
	private View mLiChooseClass, mBtRelease, mBtSave;
	/**
	 * Comma-joined ids of the checked classes, rebuilt by updateUI; empty when no class is
	 * checked.
	 */
	private String classIds = "";
	private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
	private Context mContext;
	private boolean mIsCreate;
	private BeanActiveInfo_Teacher mActiveInfo;
	private PpwSaveSignLoading mPpwLoading;
	private ActivityCacheUtil dbActivityUtil;
	private ManagerReplyDiscussion mImgManager;
	private HashMap<String, Bitmap> mapImages = new HashMap<String, Bitmap>();
	/**
	 * Number of characters after the cursor, captured before each edit so the cursor can be put
	 * back at the same distance from the end once the text is re-rendered.
	 */
	private int leftWordCount = 0;
	/**
	 * Handed to CommentImgUtil.replaceImage and to the image upload; its size caps new images at 9
	 * in selectImage.
	 */
	private List<String> imagePaths = new ArrayList<String>();
	private MyTextWatcher myTextWatcher;
	/**
	 * Set by inspect, with the title falling back to the hint; uploadSuccess overwrites content,
	 * and the request and success handlers read both.
	 */
	private String content, title;
	/**
	 * Lets uploadSuccess send only one request; reset on errors, when no class is chosen and after
	 * a discussion is created.
	 */
	private boolean isCreating;
	/**
	 * True for release and false for save; on success it decides whether the live activity page
	 * and socket command are also started.
	 */
	private boolean isPublish = false;
	private ImageView mAddImage;
	/**
	 * Template for an inline image tag; addImage replaces [path] with the compressed file path,
	 * and getStringLength's regex matches this shape.
	 */
	private final String imagePlace = "<img src='[path]'/>";

	/**
	 * Receives CommentImgUtil's result. Message 0 swaps in the rendered text while the watcher is
	 * still detached, so that setText does not re-enter it. It then re-attaches the watcher and
	 * puts the cursor leftWordCount characters from the end, e.g. length 20 with 5 after the
	 * cursor gives position 15, never below 0.
	 */
	private Handler mHandlerImg = new Handler() {

		public void handleMessage(android.os.Message msg) {
			BeanReplaceImageInfo info;
			switch (msg.what) {
			case 0:
				info = (BeanReplaceImageInfo) msg.obj;
				mEditContent.setText(info.getSpannable());
				mEditContent.addTextChangedListener(myTextWatcher);
				mEditContent.setSelection(Math.max(0, mEditContent.getText().length()
						- leftWordCount));
				break;
			default:
				break;
			}
		}

		;
	};

	/**
	 * mContext must be set before initView, because edit mode's setText runs the watcher, which
	 * uses it. getIntentInfo must run before initTopView, which reads mActiveInfo. The EventBus
	 * registration is paired with unregister in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		getIntentInfo();
		dbActivityUtil = new ActivityCacheUtil();
		mManager = new ManagerHeaderStorm(this);
		mImgManager = new ManagerReplyDiscussion(this);
		setContentView(R.layout.act_header_storm_edit_teacher);
		mContext = this;
		initTopView();
		initView();
	}

	/**
	 * isCreate defaults to true when the extra is absent.
	 */
	private void getIntentInfo() {
		Intent intent = getIntent();
		mIsCreate = intent.getBooleanExtra("isCreate", true);
		mActiveInfo = (BeanActiveInfo_Teacher) intent
				.getSerializableExtra("key_jump2_t_active_header_storm");
	}

	/**
	 * Title depends on activity type and mode; only edit mode labels the right header slot, and
	 * the only listener added here is on the left (back) area.
	 */
	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderLeft.setOnClickListener(this);
		if (mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.headerStorm) {
			if (mIsCreate) {
				mTvHeaderTitle.setText("创建头脑风暴");
			} else {
				mTvHeaderTitle.setText("头脑风暴");
				mTvHeaderRight.setText("保存");
			}
		} else if (mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.bbs) {
			if (mIsCreate) {
				mTvHeaderTitle.setText("创建讨论");
			} else {
				mTvHeaderTitle.setText("讨论");
				mTvHeaderRight.setText("保存");
			}
		}

	}

	/**
	 * The title hint comes from formatTitle. The course's classes come from the local class
	 * database and set the initial selection label.
	 */
	@Override
	public void initView() {
		mEditTitle = (EditText) findViewById(R.id.tvHeaderStormEditContent);
		mEditContent = (EditText) findViewById(R.id.editHeaderStormEditContent);
		mAddImage = (ImageView) findViewById(R.id.reply_image);
		mEditTitle.setHint(formatTitle());
		mLiChooseClass = findViewById(R.id.li_choose_class);
		mTvCheckClass = (TextView) findViewById(R.id.tv_show_choose_class);
		mBtRelease = findViewById(R.id.rl_release);
		mBtSave = findViewById(R.id.tv_save);

		mLiChooseClass.setOnClickListener(this);
		mBtRelease.setOnClickListener(this);
		mBtSave.setOnClickListener(this);
		mAddImage.setOnClickListener(this);

		mClassList = DBClassInfoUtil.getClassListByCourseId(mActiveInfo
				.getCourseId());
		updateUI(mClassList);
		// Attached before onSucess fills the edit-mode fields, so loaded content goes through the
		// same length check and image rendering.
		myTextWatcher = new MyTextWatcher();
		mEditContent.addTextChangedListener(myTextWatcher);

		if (!mIsCreate) {
			BeanActivityCommonInfo commonInfo = mActiveInfo.getCommonInfo();
			onSucess(commonInfo);
		}
	}

	/**
	 * Save and release share one path and differ only in isPublish, which must be set before
	 * releaseAndSave.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_choose_class:
			chooseClass();
			break;
		case R.id.tv_save:
			isPublish = false;
			releaseAndSave();
			break;
		case R.id.rl_release:
			isPublish = true;
			releaseAndSave();
			break;
		case R.id.reply_image:
			selectImage();
			break;
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Refuses a tenth image; otherwise hides the keyboard and opens the photo popup.
	 */
	private void selectImage() {
		if (imagePaths.size() >= 9) {
			ToastUtil.showShort(this, "最多只能添加9张图片");
		} else {
			ViewUtil.closeInputMethod(ActivityHeaderStorm_Edit.this,
					mAddImage.getWindowToken());
			PpwSelectPhoto selectPhoto = new PpwSelectPhoto(this);
			selectPhoto.showAtLocation(mAddImage, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Keeps the content within MAX characters, as measured by getStringLength, and triggers image
	 * rendering after each accepted change.
	 */
	class MyTextWatcher implements TextWatcher {

		/**
		 * Last text seen within the limit; it is restored when an edit pushes the text past MAX.
		 */
		private String lastString;
		private final int MAX = 200;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Snapshots the text only while it is within the limit: a change reaching 200 is kept,
			// while 201 leaves the previous snapshot.
			if (getStringLength(s.toString()) <= MAX) {
				lastString = s.toString();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Measured before the edit, and used by mHandlerImg to place the cursor relative to
			// the end.
			leftWordCount = s.length() - mEditContent.getSelectionEnd();
			if (leftWordCount < 0) {
				leftWordCount = 0;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Over the limit, the text rolls back to the snapshot; that setText fires the watcher
			// again with valid text, which then renders. With no snapshot yet, over-limit text
			// takes the render path as is.
			if (getStringLength(s.toString()) > MAX && lastString != null) {
				mEditContent.setText(lastString);
			} else {
				// Detached first so the rendered setText does not re-enter; mHandlerImg re-adds
				// it.
				mEditContent.removeTextChangedListener(this);
				CommentImgUtil.replaceImage(mContext, s.toString(), imagePaths,
						mapImages, mHandlerImg);
			}
		}

	}

	/**
	 * An INVISIBLE class label means nothing is checked, so the request stops there. Otherwise a
	 * loading popup is shown; hidePpwLoading dismisses this popup, so every later dismissal, on
	 * success or failure, also calls cancelSave. Without images, uploadSuccess is called directly.
	 */
	private void inspect() {
		content = mEditContent.getText().toString();
		title = mEditTitle.getText().toString();
		if (StringUtils.isEmpty(title)) {
			title = mEditTitle.getHint().toString();
		}
		if (mTvCheckClass.getVisibility() == View.INVISIBLE) {
			isCreating = false;
			ToastUtil.showShort(this, "请选择班级");
		} else {
			mPpwLoading = new PpwSaveSignLoading(ActivityHeaderStorm_Edit.this,
					"上传图片中。。。");
			mPpwLoading.showAtLocation(mEditContent, Gravity.CENTER, 0, 0);
			mPpwLoading.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mImgManager.cancelSave();
				}
			});
			if (imagePaths.size() > 0) {
				mImgManager.uploadImage(content, imagePaths);
			} else {
				uploadSuccess(content);
			}

		}
	}

	private void releaseAndSave() {
		inspect();
	}

	/**
	 * Sends the current list, with its check flags, and the course id to the class-chooser
	 * fragment; a list posted under key_frg_choose_class is handled in onEventMainThread.
	 */
	private void chooseClass() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("checkedClassList", mClassList);
		bundle.putString("courseId", mActiveInfo.getCourseId());
		JumpManager.jump2ActivityPublicFrg(this, bundle,
				BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
	}

	/**
	 * EventBus calls this on the main thread because of the method name; any other event key is
	 * ignored.
	 */
	public void onEventMainThread(MessageEvent event) {
		if (event.getKey().equals("key_frg_choose_class")) {
			ArrayList<BeanClassInfo> classList = (ArrayList<BeanClassInfo>) event
					.getObj();
			updateUI(classList);
		}
	}

	/**
	 * Rebuilds both the label and classIds from the check flags. E.g. A (id 3, checked), B (id 5,
	 * unchecked) and C (id 7, checked) give the label "A C " and classIds "3,7,", which is trimmed
	 * to "3,7". The label stays INVISIBLE when nothing is checked.
	 */
	private void updateUI(ArrayList<BeanClassInfo> classList) {
		mClassList = classList;
		classIds = "";
		if (mClassList.size() == 0) {
			mTvCheckClass.setVisibility(View.INVISIBLE);
		} else {
			String checkedNames = "";
			for (BeanClassInfo classInfo : mClassList) {
				if (classInfo.isCheck()) {
					checkedNames = checkedNames + classInfo.getName() + " ";
					classIds = classIds + classInfo.getClassId() + ",";
				}
			}
			if (!StringUtils.isEmpty(checkedNames)) {
				mTvCheckClass.setVisibility(View.VISIBLE);
				mTvCheckClass.setText(checkedNames);
				classIds = classIds.substring(0, classIds.length() - 1);
			} else {
				mTvCheckClass.setVisibility(View.INVISIBLE);
				mTvCheckClass.setText("");
			}
		}
	}

	/**
	 * Sends an empty actId on create and the existing id on edit; this screen is passed as the
	 * ICreateBbs callback.
	 */
	private void createBbs() {
		mPpwLoading.setText("讨论发送中。。。");
		if (mIsCreate) {
			mManager.requestBbs(this, "", mActiveInfo.getCourseId(), classIds,
					title, content, isPublish);
		} else {
			mManager.requestBbs(this, mActiveInfo.getActId(),
					mActiveInfo.getCourseId(), classIds, title, content,isPublish);
		}
	}

	/**
	 * Stores the topic id and builds a discussion resource; only release opens the discussion page
	 * and sends the socket command. Every success posts the active-list refresh event and closes
	 * the editor.
	 */
	@Override
	public void createBbsSucess(String actId, String topicId, String StudyCount) {
		hidePpwLoading();
		mActiveInfo.setTopicId(topicId);

		BeanTeacher_Resource resInfo = new BeanTeacher_Resource();
		resInfo.setResType(BeanTeacher_Resource.ResourceType.discuss);
		resInfo.setTitle(title);
		resInfo.setActive(true);
		resInfo.setActId(actId);
		resInfo.setTopicId(topicId);
		resInfo.setFromRes(mActiveInfo.isFromSource());
		if (isPublish) {
			JumpManager.jump2CourseDiscussPage(this, resInfo, false);
			SocketOrderManager.discussing(actId, topicId,
					mActiveInfo.isFromSource());
		}
		MessageTeacherEvent event = new MessageTeacherEvent();
		event.setKey("key_msg_refresh_active_list");
		EventBus.getDefault().post(event);
		onBackPressed();
		isCreating = false;
	}

	@Override
	public void createBbsFail(String errStr) {
		hidePpwLoading();
		isCreating = false;
		ToastUtil.showShort(this, errStr);
	}

	/**
	 * Builds a local, not-yet-uploaded brainstorm with a generated id, saves it to the activity
	 * cache, sends the start command and opens the show page. It reads the fields itself rather
	 * than using inspect's values.
	 */
	private void createStorm() {
		String content = mEditContent.getText().toString();
		String title = mEditTitle.getText().toString();
		if (StringUtils.isEmpty(title)) {
			title = mEditTitle.getHint().toString();
		}
		mActiveInfo.setActId(StringUtils.uniqueId());
		mActiveInfo.setTitle(title);
		mActiveInfo.setContent(content);
		mActiveInfo.setJoinedNum(0);
		mActiveInfo.setIng(true);
		mActiveInfo.setActType(BeanActiveInfo_Teacher.ActType.headerStorm);
		mActiveInfo.setUploaded(false);
		mActiveInfo.setDateCreated(new Date());
		mActiveInfo.setStatus(1);

		dbActivityUtil.addOneActivityInfo(mActiveInfo);
		SocketOrderManager.headerStorming(mActiveInfo.getActId(),
				mActiveInfo.getTotalNum(), mActiveInfo.getJoinedNum(), title,
				content, mActiveInfo.isFromSource(), false);

		JumpManager.jump2Activity_Teacher_HeaderStormShow(this, mActiveInfo);
		onBackPressed();
		isCreating = false;
	}

	/**
	 * Current date as yyyy-MM-dd, two spaces, the time as HH:mm, then a suffix naming the activity
	 * type.
	 */
	private String formatTitle() {
		String name = mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.headerStorm ? "头脑风暴"
				: "讨论";

		return DateTimeFormatUtil.currentDateTime("yyyy-MM-dd") + "  "
				+ DateTimeFormatUtil.currentDateTime("HH:mm") + " 的" + name;
	}

	/**
	 * Uses the same create-or-edit id rule as createBbs; success is reported to
	 * saveContentSuccess.
	 */
	private void saveContent2Server() {
		mPpwLoading.setText("风暴创建中。。。");
		if (mIsCreate) {
			mManager.saveHeaderStormContent("", title, content,
					mActiveInfo.getCourseId(), classIds, isPublish);
		} else {
			mManager.saveHeaderStormContent(mActiveInfo.getActId(), title,
					content, mActiveInfo.getCourseId(), classIds, isPublish);
		}
	}

	private void hidePpwLoading() {
		if (mPpwLoading != null) {
			mPpwLoading.dismiss();
		}
	}

	/**
	 * NO_ACTIVE shows a message and leaves the screen; any other code uses the shared error toast.
	 */
	@Override
	public void err(int code, int requestType) {
		hidePpwLoading();
		isCreating = false;
		switch (code) {
		case ManagerHeaderStorm.NO_ACTIVE:
			ToastUtil.showShort(this, "该活动不存在！");
			onBackPressed();
			break;
		default:
			ViewUtil.viewErrToast(code, this);
			break;
		}
	}

	@Override
	public void err(String msg) {

	}

	@Override
	public void showHeaderStormSuccess(String title, String content,
			String userCount, String studyCount, List<BeanHeaderStorm> list) {
	}

	/**
	 * Fills the bean from the server id and the sent title and content.
	 */
	@Override
	public void saveContentSuccess(String actId, String studyCount) {
		mActiveInfo.setActId(actId);
		mActiveInfo.setJoinedNum(0);
		mActiveInfo.setIng(true);
		mActiveInfo.setTitle(title);
		mActiveInfo.setContent(content);
		mActiveInfo.setActType(BeanActiveInfo_Teacher.ActType.headerStorm);
		mActiveInfo.setUploaded(true);
		mActiveInfo.setDateCreated(new Date());
		mActiveInfo.setStatus(1);
		// studyCount becomes totalNum, e.g. "35" gives 35; an empty value or the literal "null"
		// gives 0. Integer.parseInt throws on any other non-numeric text.
		if (!StringUtils.isEmpty(studyCount)
				&& !StringUtils.isEqual("null", studyCount)) {
			mActiveInfo.setTotalNum(Integer.parseInt(studyCount));
		} else {
			mActiveInfo.setTotalNum(0);
		}
		hidePpwLoading();
		// Only release starts the live brainstorm and opens its page; both paths refresh the
		// activity list and close.
		if (isPublish) {
			SocketOrderManager.headerStorming(actId, mActiveInfo.getTotalNum(),
					mActiveInfo.getJoinedNum(), mActiveInfo.getTitle(),
					mActiveInfo.getContent(), mActiveInfo.isFromSource(), false);
			JumpManager.jump2Activity_Teacher_HeaderStormShow(this,
					mActiveInfo);
		}
		Activity_Teacher_Active.notifyRefresh();
		onBackPressed();
	}

	@Override
	public void pariseSuccess(int code, BeanHeaderStorm info) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Folder for compressed photos; onActivityResult supplies the file name.
	 */
	private String filePath = IClassX_Url.PHOTO_PATH + File.separator;

	/**
	 * The compressed copy is named by the file's MD5 plus .jpg. If hashing throws, the current
	 * millisecond time, without an extension, is used instead. mHandler receives the compressed
	 * path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String mCurrentPhotoPath = GetPhotoBySys.getImage(this, requestCode,
				resultCode, data);
		if (!StringUtils.isEmpty(mCurrentPhotoPath)) {
			File file = new File(mCurrentPhotoPath);
			String fileMd5 = new Date().getTime() + "";
			try {
				fileMd5 = MD5FileUtil.getFileMD5String(file) + ".jpg";
			} catch (Exception e) {
			}

			QuestionImageUtil.compressImage(mCurrentPhotoPath, filePath
					+ fileMd5, mHandler);
		}
	}

	/**
	 * Message 2001 carries the compressed file path, which is inserted into the text as an image
	 * tag.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2001:
				String compressImageUrl = msg.obj.toString();
				addImage(compressImageUrl);
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Inserting at the cursor fires the watcher, which counts the tag as one character and renders
	 * it.
	 */
	private void addImage(String url) {
		String imageTag = imagePlace.replace("[path]", url);
		mEditContent.getEditableText().insert(mEditContent.getSelectionEnd(),
				imageTag);
	}

	/**
	 * 在计算文字长度的时候图片长度是按1算的,任何url都是按1算的
	 */
	private int getStringLength(String text) {
		String imageFormat = "1";
		// Matches an img tag with a quoted src, e.g. "ab<img src='x.jpg'/>c" becomes "ab1c",
		// length 4.
		String imageRegex = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
		text = text.replaceAll(imageRegex, imageFormat);
		return text.length();
	}

	@Override
	public void replyDiscussionSuccess() {

	}

	/**
	 * Called directly by inspect when there are no images, and also as an upload callback;
	 * isCreating lets only the first call send a request. Discussions go to createBbs, and every
	 * other type goes to saveContent2Server.
	 */
	@Override
	public void uploadSuccess(String content) {
		this.content = content;
		if (!isCreating) {
			isCreating = true;
			if (mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.bbs) {
				createBbs();
			} else {
				saveContent2Server();
			}
		}
	}

	/**
	 * 展示通用信息，讨论主题以及选中的班级
	 */
	public void onSucess(BeanActivityCommonInfo commonInfo) {
		mEditTitle.setText(commonInfo.getActivityTitle());
		// setText runs the watcher, so loaded content is length-checked and its image tags
		// rendered.
		mEditContent.setText(commonInfo.getContent());
		mClassList = commonInfo.getClassList();
		updateUI(mClassList);

	}

}
