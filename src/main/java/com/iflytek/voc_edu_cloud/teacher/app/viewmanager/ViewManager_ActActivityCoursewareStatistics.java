/*
 * Drives a teacher's detail screen for one course resource: a header with either test statistics
 * or a question count, open and cache buttons, and a paged list of discussion topics beneath it.
 * The constructor builds the views, decides whether the resource type can be cached, starts a
 * thread that waits for the chart control, and requests the first topic page. Three manager
 * objects receive this instance and do the requests; results come back through the interface
 * callbacks below, and most successful opens jump to another page and then finish the host
 * Activity. One loading popup is kept in mLoading, and three Handlers bring results from worker
 * threads back to the thread that built this object.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.listview.XListView.IXListViewListener;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.model.GlobalVariables;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.utils.RecordVideoManager.RecordType;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.LocalResourceManager;
import com.iflytek.voc_edu_cloud.bean.BeanAllTopics;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource.ResourceType;
import com.iflytek.voc_edu_cloud.bean.BeanTopics;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherCoursewareClickOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActCoursewareStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActCoursewareStatistics.IActCourseware;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ResourceOpration_More;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ResourceOpration_More.IResMore;
import com.iflytek.voc_edu_cloud.util.HtmlChartControl;
import com.iflytek.voc_edu_cloud.view.MyProgressView;
import com.iflytek.voc_edu_cloud.view.PpwPrompt;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ViewManager_ActActivityCoursewareStatistics extends BaseViewManager implements ITeacherCoursewareClickOpration, IResMore, IXListViewListener, OnClickListener, IActCourseware, OnItemClickListener {

	private ImageView mIvPrompt;
	private XListView mListView;
	private LinearLayout mLiDownlaod;
	private MyProgressView mProView;
	private LinearLayout mLiOpenCourseware;
	private PpwSaveSignLoading mLoading;
	private Manager_ResourceOpration_More mManagerResMore;
	private BeanTeacher_CourseInfo courseInfo;
	private BeanTeacher_Resource resourceInfo;
	private BeanTeacher_Resource.ResourceType type;
	private Manager_FrgCoursewareClick mManager;
	private ManagerActCoursewareStatistics mManagerCoursewareStatistics;
	/**
	 * Sent with every topic request.
	 */
	private String plateId = "";
	private String courseId;
	private String cellId;
	private RelativeLayout mRlDownload;
	/**
	 * 1-based page number of the topic list: 1 replaces the list and refreshes the header, and
	 * larger values append to it.
	 */
	private int index = 1;
	private HtmlChartControl control;
	private RelativeLayout mRlShowData;
	private TextView mTvAverageScore, mTvAverageTime;
	/**
	 * Sent with every topic request and never changed here.
	 */
	private boolean isFirst = true;
	/**
	 * Set once the first topic page has arrived, so the chart Handler knows it may push
	 * statistics.
	 */
	private boolean isPageLoaing = false;
	/**
	 * Cache state as a string: "false" means not cached and downLoadRes may start a download, "0"
	 * sends the user to the download cache page, and "1" shows the cached icon.
	 */
	private String downLoadStatus;
	/**
	 * Only true for video, doc, photo, ppt and music; any other type leaves the download row
	 * greyed out.
	 */
	private boolean canDownLoad = false;
	private ArrayList<BeanTopics> mList;
	private GeneralAdapter<BeanTopics> mAdapter;
	private TextView mTvNoQuestion;
	private BeanAllTopics allTopics;
	private PpwPrompt mPpwPrompt;
	private TextView mNumberQuestion;
	private ImageView mIvDownload;
	private TextView mTvDownloadTxt;

	/**
	 * The context must be an Activity, because several callbacks cast it and call finish(); fields
	 * are stored before initView because that method reads them all.
	 */
	public ViewManager_ActActivityCoursewareStatistics(Context context, BeanTeacher_CourseInfo courseInfo, BeanTeacher_Resource info, ResourceType type) {
		mContext = context;
		this.courseInfo = courseInfo;
		resourceInfo = info;
		this.type = type;
		initView();
	}
	
	private void initView() {
		// The managers are created first because their callbacks, and the chart's data, may need
		// them once the requests below start.
		mManager = new Manager_FrgCoursewareClick(this);
		mManagerResMore = new Manager_ResourceOpration_More(this);
		mManagerCoursewareStatistics = new ManagerActCoursewareStatistics(mContext, this);
		
		// Read before initResCanDownLoad, which compares this value.
		downLoadStatus = LocalResourceManager.queryHasFileStatus(resourceInfo.getId());

		mListView = (XListView) actFindViewByID(R.id.lv_act_courseware);
		mTvNoQuestion = actFindTextViewById(R.id.tv_not_question);
		
		// Must run before initResCanDownLoad: it inflates the header that sets mRlDownload,
		// mIvDownload and mTvDownloadTxt, which checkResFileStatus then updates.
		initListView();
		initResCanDownLoad();
		// courseId and cellId must be set before requestAllTopics sends them.
		courseId = courseInfo.getCourseId();
		cellId = resourceInfo.getId();

		// 等待图表控件加载完成后再把它加入界面
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Polls every 200 ms, off the UI thread, and only then posts to controlHandler, so
				// the WebView is added on the Handler's thread.
				while (!HtmlChartControl.isLoaded()) {
					try {
						Thread.sleep(200);
					}
					catch (Exception e) {
					}
				}
				controlHandler.sendEmptyMessage(0);
			}
		}).start();
		
		// The topic request and the chart wait run at the same time; whichever finishes second
		// pushes data to the chart (see getAllTopics and controlHandler).
		requestAllTopics();
	}
	
	private void initResCanDownLoad() {
		// Any type not listed, for example test, discuss or richText, keeps canDownLoad false and
		// gets its download row disabled in checkResFileStatus.
		switch (type) {
			case video:
				canDownLoad = true;
				break;
			case doc:
				canDownLoad = true;
				break;
			case photo:
				canDownLoad = true;
				break;
			case ppt:
				canDownLoad = true;
				break;
			case music:
				canDownLoad = true;
				break;
			default:
				break;
		}
		checkResFileStatus();
	}
	
	/**
	 * Marks the resource as cached in both the field and the header, so a later tap on download
	 * shows the "already cached" toast.
	 */
	public void downloadSuccess() {
		downLoadStatus = "1";
		mIvDownload.setImageResource(R.drawable.downloaded);
		mTvDownloadTxt.setText("已缓存");
	}

	/**
	 * Only acts when the resource is downloadable and already marked "1": it refreshes the status
	 * from local storage and shows the cached icon and text; states "false" and "0" leave the UI
	 * as it is.
	 */
	public void checkResFileStatus() {
		if (canDownLoad) {
			if (downLoadStatus.equals("1")) {
				downLoadStatus = LocalResourceManager.queryHasFileStatus(resourceInfo.getId());
				mIvDownload.setImageResource(R.drawable.downloaded);
				mTvDownloadTxt.setText("已缓存");
			}
		}
		else {
			disableDownload(true);
		}
	}

	private void disableDownload(boolean isClick) {
		// Half alpha gives a greyed look; the isClick argument is not read.
		mRlDownload.setEnabled(false);
		mRlDownload.setAlpha(0.5f);
	}

	private void initListView() {
		// Pull-to-load stays off until getAllTopics learns there is another page.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		// Every header widget lives in this inflated view, which is added to the list as a header,
		// so it scrolls with the topics.
		View view = View.inflate(mContext, R.layout.listview_header_act_courseware, null);
		View mVStatistics = view.findViewById(R.id.li_statistics);
		LinearLayout liQuestion = (LinearLayout) view.findViewById(R.id.li_question);
		mRlShowData = (RelativeLayout) view.findViewById(R.id.statistics_webview_chart_layout);
		mTvAverageScore = (TextView) view.findViewById(R.id.statistics_average_score);
		mTvAverageTime = (TextView) view.findViewById(R.id.statistics_average_time);
		mProView = (MyProgressView) view.findViewById(R.id.mpv_show);
		mLiOpenCourseware = (LinearLayout) view.findViewById(R.id.li_opencourseware);
		mRlDownload = (RelativeLayout) view.findViewById(R.id.rl_found_AllCourse);
		mLiDownlaod = (LinearLayout) view.findViewById(R.id.li_downlaod);
		mIvPrompt = (ImageView) view.findViewById(R.id.iv_prompt);
		mNumberQuestion = (TextView) view.findViewById(R.id.tv_num_question);
		mIvDownload = (ImageView) view.findViewById(R.id.iv_download);
		mTvDownloadTxt = (TextView) view.findViewById(R.id.tv_download);
		// 如果是测验, 那么就显示第一个View, 反之则显示第二个
		if (type == ResourceType.test) {
			mVStatistics.setVisibility(View.VISIBLE);
			liQuestion.setVisibility(View.GONE);
			mTvAverageScore.setText("66");
			// getTimeString(6) gives min 0 and sec 6, so the label reads "6Sec".
			mTvAverageTime.setText(getTimeString(6));
			mProView.setText("已参与测验 >");
		}
		else {
			mVStatistics.setVisibility(View.GONE);
			liQuestion.setVisibility(View.VISIBLE);
		}
		mProView.setOnClickListener(this);
		mLiOpenCourseware.setOnClickListener(this);
		mLiDownlaod.setOnClickListener(this);
		mIvPrompt.setOnClickListener(this);
		mListView.addHeaderView(view);
		initListViewAdapter();
	}

	/**
	 * Page 1 replaces mList with the server's list and refreshes the header; later pages append,
	 * so index must move forward by one per request.
	 */
	@Override
	public void getAllTopics(BeanAllTopics allTopics, boolean hasMore) {
		this.allTopics = allTopics;
		if (hasMore) {
			mListView.setPullLoadEnable(true);
		}
		else {
			mListView.setPullLoadEnable(false);
		}
		if (index == 1) {
			mList = allTopics.getTopicsList();
			initHeadView();
		}
		else {
			mList.addAll(allTopics.getTopicsList());
		}
		// The "no questions" label only shows when the list stays empty after the merge.
		if (mList.size() > 0) {
			mTvNoQuestion.setVisibility(View.GONE);
		}
		else {
			mTvNoQuestion.setVisibility(View.VISIBLE);
		}
		mAdapter.setList(mList);
		// If the chart is already attached it gets its data right away; if not, controlHandler
		// does it once it adds the WebView.
		isPageLoaing = true;
		if (control != null) {
			control.setStatisticsData("");
		}
	}

	/**
	 * Fills the progress view with the studied and total counts and writes the topic total in
	 * brackets, for example "(12)".
	 */
	private void initHeadView() {
		mProView.setProgressView(allTopics.getStudyedCount(), allTopics.getTotalCount());
		mNumberQuestion.setText("(" + allTopics.getTotal() + ")");
	}

	@Override
	public void onFail(String errStr) {
		ToastUtil.showShort(mContext, errStr);
	}

	/**
	 * Dispatches the four header clicks by view id; any other view id does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mpv_show:
				com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2Statistics(mContext, courseInfo.getCourseId(), resourceInfo);
				break;
			case R.id.li_opencourseware:
				openResourse(resourceInfo);
				break;
			case R.id.li_downlaod:
				downLoadRes();
				break;
			case R.id.iv_prompt:
				// The prompt icon toggles: a missing or hidden popup is rebuilt and shown, while a
				// visible one is dismissed.
				if (null == mPpwPrompt || !mPpwPrompt.isShowing()) {
					mPpwPrompt = new PpwPrompt(mContext);
					int showPpwMsgHeight = mIvPrompt.getHeight();
					int ppwHeight = mPpwPrompt.getHeight();
					int offset = 0;
					// Centres the popup vertically on the icon: a 100 px popup beside a 40 px icon
					// gives offset (100-40)/2 = 30, so it starts 30 px above the icon.
					if (ppwHeight > showPpwMsgHeight) {
						offset = (ppwHeight - showPpwMsgHeight) / 2;
					}
					int[] location = new int[2];
					mIvPrompt.getLocationOnScreen(location);
					// The popup sits to the left of the icon, its right edge 5 px from the icon's
					// left edge.
					mPpwPrompt.showAtLocation(mIvPrompt, Gravity.NO_GRAVITY, location[0] - mPpwPrompt.getWidth() - 5, location[1] - offset);
				}
				else {
					if (mPpwPrompt.isShowing()) {
						mPpwPrompt.dismiss();
					}
				}

				break;
		}
	}

	/**
	 * @Description 下载资源 
	 */
	private void downLoadRes() {
		// Re-reads the cache state first so a download finished elsewhere is not started again.
		checkResFileStatus();
		if (canDownLoad) {
			if (downLoadStatus.equals("false")) {
				// 需要下载 
				loading();
				// This flag is later read in getH5ZipUrlSuccess to tell a download request apart
				// from an online preview.
				resourceInfo.setDownload(true);
				// Videos ask for a download address, answered in getVideoDownloadUrlSuccess or
				// getVideoDownloadUrlErr; other types go through the courseware request.
				if (resourceInfo.getResType() == BeanTeacher_Resource.ResourceType.video) {
					mManager.getVideoDownloadUrl(resourceInfo);
				}
				else {
					mManager.requestCourseware(resourceInfo);
				}
			}
			else if (downLoadStatus.equals("0")) {
				// 下载中 
				JumpManager.jump2DownloadCache(mContext, true);
			}
			else if (downLoadStatus.equals("1")) {
				ToastUtil.showShort(mContext, "该资源已经缓存过了");
			}
		}
		else {
			ToastUtil.showShort(mContext, "不支持下载");
		}
	}

	private void openResourse(BeanTeacher_Resource info) {
		// The popup opens first; callbacks that close it, such as err or requestErr, run
		// closeLoading, and the discuss branch closes it itself before leaving the screen.
		loading();
		switch (type) {
			case video:
			case doc:
			case photo:
			case ppt:
			case music:
				mManagerResMore.openResource(info);
				break;
			case discuss:
				// The discussion page is opened in inactive mode and this screen is finished, so
				// Back does not return here.
				info.setActive(false);
				com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2CourseDiscussPage(mContext, info, false);
				closeLoading();
				((Activity) mContext).finish();
				break;
			case richText:
				mManager.requestRichTextInfo(info);
				break;
			case test:
				mManager.requestClassTest(info);
				break;
			default:
				mManager.requestCourseware(info);
				break;
		}
	}

	/**
	 * Each call builds a new popup and replaces any reference kept in mLoading; dismissing it
	 * cancels any upload running in mManagerResMore.
	 */
	public void loading() {
		mLoading = new PpwSaveSignLoading(mContext, "加载中...");
		mLoading.showAtLocation(View.inflate(mContext, R.layout.act_courseware_statistics, null), Gravity.NO_GRAVITY, 0, 0);

		mLoading.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mManagerResMore.cancelUpload();
			}
		});
	}

	/**
	 * Does nothing when no popup is open, so any callback may call it, and more than once.
	 */
	public void closeLoading() {
		if (mLoading != null) {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	private void initListViewAdapter() {
		// Starts with an empty list so the adapter can be attached before the first page arrives;
		// getAllTopics later passes in the real list.
		mList = new ArrayList<BeanTopics>();
		mAdapter = new GeneralAdapter<BeanTopics>(mContext, mList, R.layout.item_topics) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanTopics info, int position) {

				TextView title = (TextView) viewHolder.getView(R.id.tv_title);
				TextView content = (TextView) viewHolder.getView(R.id.tv_content);
				TextView displayName = (TextView) viewHolder.getView(R.id.tv_displayName);
				TextView createDate = (TextView) viewHolder.getView(R.id.tv_createDate);
				TextView isReply = (TextView) viewHolder.getView(R.id.tv_isReply);
				title.setText(info.getTopicTitle());
				// Replaces each img tag with a "[图片]" marker before the tag strip below removes
				// all other tags; "<p>Hi<img src='a.png'/></p>" becomes "Hi[图片]".
				String contentStr = info.getTopicContent().replaceAll("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "[图片]");
				contentStr = contentStr.replaceAll("<[^>]*>", "");
				content.setText(contentStr);
				displayName.setText(info.getUser().getDisplayName());
				createDate.setText(info.getDateCreated());
				// Topics where the teacher has joined show "已回复" in green; all others show "未回复"
				// in grey.
				if (info.isTeacherJoin()) {
					isReply.setText("已回复");
					isReply.setTextColor(Color.parseColor("#04AD84"));
				}
				else {
					isReply.setText("未回复");
					isReply.setTextColor(Color.parseColor("#646464"));
				}
			}
		};

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this); 
	}

	/**
	 * Reads the item through the parent's adapter, which counts header rows too; the null check
	 * skips rows without a topic, such as the header added in initListView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BeanTopics bt = (BeanTopics) parent.getAdapter().getItem(position);
		if (bt != null) {
			// Builds a discuss-type resource for the chosen topic from this screen's course, the
			// current class, the topic id and this resource's id.
			BeanTeacher_Resource resInfo = new BeanTeacher_Resource();
			resInfo.setResType(ResourceType.discuss);
			resInfo.setTitle(bt.getTopicTitle());
			resInfo.setClassId(GlobalVariables.getCurrentClassId());
			resInfo.setCourseId(courseId);
			resInfo.setTopicId(bt.getTopicId());
			resInfo.setActive(false);
			resInfo.setId(resourceInfo.getId());
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2CourseDiscussPage(mContext, resInfo, false, "老师答疑区");

		}
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Moves to the next page before requesting it, so getAllTopics appends instead of replacing.
	 */
	@Override
	public void onLoadMore() {
		index++;
		requestAllTopics();
	}

	public void requestAllTopics() {
		mManagerCoursewareStatistics.requestGetAllTopics(courseId, plateId, cellId, index, isFirst);
	}

	@Override
	public void uploadResSuccess(BeanTeacher_Resource info) {
		showOrhideUploadWindow(false);
	}

	/**
	 * The first progress report only opens the popup; later reports change its text, so a progress
	 * of 40 reads "资源同步中... 40 %".
	 */
	@Override
	public void uploadResProgress(int progress) {
		if (mLoading != null) {
			mLoading.setText("资源同步中... " + progress + " %");
		}
		else {
			showOrhideUploadWindow(true);
		}
	}

	@Override
	public void previewOffice(BeanTeacher_OfficeInfo info) {
		showOrhideUploadWindow(false);
		requestOfficeSuccess(info);
	}

	@Override
	public void previewPPT(BeanTeacher_Resource info) {
		showOrhideUploadWindow(false);
		jump2PPt(info);
	}

	@Override
	public void previewVideo(BeanTeacher_Resource info) {
		showOrhideUploadWindow(false);
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2LocalVideoPlayPageByDir(mContext, info.getDownloadOrPreviewUrl(), info.getId(), info.getUploadFileName(), info.getTitle(), false);
		((Activity) mContext).finish();
	}

	@Override
	public void previewMusicLocal(String downloadUrl, String resId, String fileName) {
		JumpManager.jump2MusicPlay(mContext, downloadUrl, resId, true);
		if (StringUtils.isEmpty(fileName)) {
			String url = downloadUrl.replace("/download", "");
			SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", url, 0, 0);
		}
		else {
			SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", fileName, 0, 0);
		}
		closeLoading();
		((Activity) mContext).finish();

	}

	/**
	 * Videos need either WiFi or the setting that allows playback on other networks; when neither
	 * holds, the loading popup is closed and nothing is requested.
	 */
	@Override
	public void previewOnline(BeanTeacher_Resource info) {
		if (ResourceType.video == info.getResType()) {
			// 如果不是wifi网络或者未设置成wifi网络不能播放的状态 
			if (!com.iflytek.voc_edu_cloud.model.GlobalVariables.getAllowNoWifiDownload() && !NetworkUtils.isWiFiActive()) {
				ToastUtil.showShort(mContext, "当前网络不是WiFi，不能播放视频，可\n以在设置中设置允许非WiFi下播放");
				closeLoading();
			}
			else {
				showOrhideUploadWindow(false);
				mManager.requestCourseware(info);
			}
		}
		else {
			showOrhideUploadWindow(false);
			mManager.requestCourseware(info);
		}

	}

	@Override
	public void errDetail(int code) {
		// Only code 1 shows a toast; every other code is ignored.
		switch (code) {
			case 1:
				ToastUtil.showShort(mContext, "同步失败");
				break;
			default:
				break;
		}
	}

	@Override
	public void getDownloadUrlErr(String resid) {
		ToastUtil.showShort(mContext, "连接超时！");
		closeLoading();
	}

	@Override
	public void cantSupport() {
		ToastUtil.showShort(mContext, "暂不支持该类型资源预览或下载！");
	}

	@Override
	public void requestPreviewSuccess() {

	}

	@Override
	public void requestPreviewErr(int code) {
		ToastUtil.showShort(mContext, "请检查网络连接！");
	}

	@Override
	public void requestVideoUrlSuccess(String id, int StudyedLength) {

	}

	/**
	 * Adds the current user's id, the upload path, the token and the course id to the preview
	 * info, then opens the office preview and finishes this screen.
	 */
	@Override
	public void requestOfficeSuccess(BeanTeacher_OfficeInfo info) {
		info.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		info.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		info.setToken(GlobalVariables_Teacher.getToken());
		info.setCourseId(courseId);
		// 调用预览
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2OfficePreview(mContext, info, true);
		closeLoading();
		((Activity) mContext).finish();

	}

	@Override
	public void requestMusicUrlSuccess(String url, String resId) {
		JumpManager.jump2MusicPlay(mContext, url, resId, false);
		// Builds the file address for the socket command: "a/file.mp3" becomes "a/download", which
		// has no ".mp3", so the result is "a/file.mp3" again; "a/x.mp3/download" stays as is and
		// becomes "a/x.mp3".
		String playUrl = url.replace("/file.mp3", "/download");
		String fileUrl;
		if (playUrl.contains(".mp3")) {
			fileUrl = playUrl.replace("/download", "");
		}
		else {
			fileUrl = playUrl.replace("/download", "/file.mp3");

		}
		SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", fileUrl, 0, 0);
		closeLoading();
		((Activity) mContext).finish();
	}

	@Override
	public void err(String msg) {
		closeLoading();
		if (!StringUtils.isEmpty(msg)) {
			ToastUtil.showShort(mContext, msg);
		}
	}

	@Override
	public void requestTestJump2Report(BeanTeacher_Resource info) {
	}

	@Override
	public void requestTestJump2Write(BeanTeacher_Resource info) {
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ClassTestPage(mContext, info, false, false, "");
		closeLoading();
	}

	@Override
	public void requestRichTextSuccess(String title, String content, String id) {
		// Sends the open command through the socket manager before showing the text page.
		SocketOrderManager.openResource(id, 0, 0, 0, 0, false, false, false);
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ReadText(mContext, content);
		closeLoading();
		((Activity) mContext).finish();

	}

	@Override
	public void requestErr(String result) {
		ToastUtil.showShort(mContext, result);
		closeLoading();
	}

	@Override
	public void updateStudyStatusSuccess() {
		ToastUtil.showShort(mContext, "成功");

	}

	@Override
	public void updateStudyStatusErr(int code) {
		ToastUtil.showShort(mContext, "失败");

	}

	@Override
	public void successErr(int code) {

	}

	/**
	 * Videos play and this screen finishes; other resources are cached when they have no zip or
	 * when the download flag from downLoadRes is set, and only a zip resource without that flag
	 * opens online as a PPT preview.
	 */
	@Override
	public void getH5ZipUrlSuccess(BeanTeacher_Resource res) {
		closeLoading();
		if (ResourceType.video == res.getResType()) {
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2VideoPlayPage(mContext, res.getDownloadOrPreviewUrl(), res.getVideoLength(), res,
					false, false);
			((Activity) mContext).finish();
		}
		else {
			if (!res.isHasZip()) {
				initDownloadInfo(res);
			}
			else {
				if (!res.isDownload()) {
					// 在线播放复合文件 
					jump2PPt(res);
				}
				else {
					initDownloadInfo(res);
				}
			}
		}
	}

	@Override
	public void getH5ZipSourceUrlSuccess(BeanTeacher_Resource info) {

	}

	@Override
	public void getImgZipUrlSuccess(BeanTeacher_Resource info) {

	}

	@Override
	public void getVideoDownloadUrlSuccess(BeanDownloadInfo info) {
		// Closing goes through mLoadingHandler so the popup is dismissed on the Handler's thread,
		// whatever thread this callback runs on.
		mLoadingHandler.sendEmptyMessage(0);
		com.iflytek.voc_edu_cloud.model.GlobalVariables.getNeedStartDownloadList().add(info.getResId());
		// The jump to the cache page and the "0" status only happen when the record is saved; the
		// id has already been added to the start list either way.
		if (info.save()) {
			mHandler.sendEmptyMessage(0);
		}
		else {
			ToastUtil.showShort(mContext, "系统繁忙！");
		}
	}

	@Override
	public void getVideoDownloadUrlErr(int code) {
		ToastUtil.showShort(mContext, "获取下载地址失败！");
		closeLoading();
	}

	/**
	 * Turns the resource into an h5 office record with the user, course, token and upload path,
	 * opens the PPT preview, and finishes this screen.
	 */
	private void jump2PPt(BeanTeacher_Resource res) {
		BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
		office.setCellId(res.getId());
		office.setTitle(res.getTitle());
		office.setH5ZipUrl(res.getDownloadOrPreviewUrl());
		office.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		office.setUploadFileName(res.getUploadFileName());
		office.setRecordType(RecordType.h5);
		office.setCourseId(courseId);
		office.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		office.setToken(GlobalVariables_Teacher.getToken());
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2OfficePptPreview(mContext, office, true);
		((Activity) mContext).finish();
	}

	/**
	 * Shares mLoading with loading(); it is created lazily, and hiding also nulls it, so the next
	 * show builds a new popup.
	 */
	private void showOrhideUploadWindow(boolean isShow) {
		if (mLoading == null) {
			mLoading = new PpwSaveSignLoading(mContext, "数据处理中,请稍后...");
			mLoading.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					mManagerResMore.cancelUpload();
				}
			});
		}
		if (isShow) {
			mLoading.showAtLocation(View.inflate(mContext, R.layout.act_courseware_statistics, null), Gravity.NO_GRAVITY, 0, 0);
		}
		else {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	private void initDownloadInfo(final BeanTeacher_Resource res) {
		// A resource may carry several addresses separated by ";", and each one becomes its own
		// download record.
		final String[] urls = res.getDownloadOrPreviewUrl().split(";");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The worker thread gets its own Looper, then quits it after posting the
					// result.
					Looper.prepare();
					URL url = null;
					for (int i = 0; i < urls.length; i++) {
						url = new URL(urls[i]);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// Each address is probed for its size; a length of 0, or -1 when the size
						// is unknown, skips that address and creates no record.
						int fileSize = conn.getContentLength();
						conn.disconnect();
						if (fileSize > 0) {
							BeanDownloadInfo info = new BeanDownloadInfo();
							info.setCellId(res.getId());
							info.setDownloading(true);
							info.setLength(0);
							// Without a zip, one type code is chosen from the resource type; types
							// not listed keep 0 and no real type is set.
							if (!res.isHasZip()) {
								info.setResId(res.getId());
								int type = 0;
								switch (res.getResType()) {
									case doc:
										type = 5;
										break;
									case ppt:
										type = 4;
										break;
									case photo:
										type = 6;
										break;
									case music:
										type = 9;
										break;
									default:
										break;
								}
								if (type != 0) {
									info.setRealType(type, com.iflytek.voc_edu_cloud.model.GlobalVariables.getDownloadSdcard());
								}
							}
							else {
								// With a zip, the type code is i + 2 and the second address (i ==
								// 1) gets the "_source" id suffix, so two addresses give ids "id"
								// and "id_source".
								info.setRealType(i + 2, com.iflytek.voc_edu_cloud.model.GlobalVariables.getDownloadSdcard());
								info.setResId(i == 1 ? res.getId() + "_source" : res.getId());
							}
							info.setFinishedSize(0);
							info.setFinish(false);
							info.setFinishedPosition(0);
							info.setResName(res.getTitle());
							info.setTitle(res.getParentName());
							info.setUrlString(urls[i]);
							info.setTotalSize(fileSize);
							info.setParentName(res.getParentName());
							info.setParentId(res.getParentId());
							com.iflytek.voc_edu_cloud.model.GlobalVariables.getNeedStartDownloadList().add(info.getResId());
							info.save();
						}
					}
					// After all addresses are handled, mHandler opens the cache page and marks the
					// status "0".
					mHandler.sendEmptyMessage(0);
					Looper.myLooper().quit();
					Looper.loop();
				}
				catch (Exception e) {
					e.printStackTrace();
					// Any failure stops the loop, and records already saved stay; the error toast
					// and popup close are posted to mHandler's thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							getDownloadUrlErr(res.getId());
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Created with the constructing thread's Looper; it attaches the chart WebView and sends data
	 * only if the first topic page has already come.
	 */
	Handler controlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			control = HtmlChartControl.getInstance();
			mRlShowData.addView(control.getWebView());
			if (isPageLoaing) {
				control.setStatisticsData("");
			}
		};
	};
	private Handler mLoadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeLoading();
		};
	};

	/**
	 * Only message 0 is handled: it opens the download cache page and marks the resource "0".
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JumpManager.jump2DownloadCache(mContext, true);
				downLoadStatus = "0";
			}
		}
	};
	
	/**
	 * @Description 根据秒数获得当前的时间字符串
	 * @param time 总的秒数 
	 */
	@SuppressLint("DefaultLocale")
	public String getTimeString(int time) {
		// Splits seconds into minutes and seconds: 125 gives "2M5S", 120 gives "2Min", and 45 or 0
		// give "45Sec" or "0Sec".
		int min;
		int sec;
		min =  time / 60; 
		sec =  time % 60;
		String result;
		if (min > 0 && sec > 0) {
			result = String.format("%dM%dS", min, sec);
		} else if (min > 0) {
			result = String.format("%dMin", min);
		} else {
			result = String.format("%dSec", sec);
		}
		
		return result;
	}
}
