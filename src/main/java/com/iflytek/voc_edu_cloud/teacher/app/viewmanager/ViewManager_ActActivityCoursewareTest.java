/*
 * Runs the statistics screen for one course resource. The header shows participation progress,
 * average score and time, a score-distribution chart, and open and download buttons; below it is a
 * paged list of correct-answer percentages per question. The constructor builds the views and
 * requests the header data. getStudyCount fills the header and then requests page one,
 * getStatQuestion fills the list, and onLoadMore asks for the next page. Open and download
 * requests go through the two click managers, whose callbacks here close the shared mLoading
 * popup, usually open another page and finish the Activity. The chart WebView is attached by
 * controlHandler once a background poll sees it loaded.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.LocalResourceManager;
import com.iflytek.voc_edu_cloud.bean.BeanCountScore;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStatQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanStudyCount;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource.ResourceType;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherCoursewareClickOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActCoursewareStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ResourceOpration_More;
import com.iflytek.voc_edu_cloud.util.HtmlChartControl;
import com.iflytek.voc_edu_cloud.view.MyProgressView;
import com.iflytek.voc_edu_cloud.view.PpwPrompt;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 课件统计的管理者
 */
public class ViewManager_ActActivityCoursewareTest extends BaseViewManager implements ITeacherCoursewareClickOpration,
		Manager_ResourceOpration_More.IResMore, XListView.IXListViewListener, View.OnClickListener,
		ManagerActCoursewareStatistics.ICoursewareTest, AdapterView.OnItemClickListener {
	/**
	 * Container that receives the chart WebView in controlHandler.
	 */
	private RelativeLayout mRlShowData;
	private MyProgressView mProView;
	private LinearLayout mLiOpenCourseware;
	private RelativeLayout mRlDownload;
	private LinearLayout mLiDownlaod;
	private ImageView mIvDownload;
	private TextView mTvDownloadTxt;
	private ImageView mIvPrompt;
	private TextView mTvNoQuestion;
	private TextView mNumberQuestion;
	private TextView mTvAverageScore;
	private TextView mTvAverageTime;

	private Manager_FrgCoursewareClick mManager;
	private ManagerActCoursewareStatistics mManagerCoursewareStatistics;
	/**
	 * Backing list for mAdapter; page 1 replaces it with the returned list, and later pages are
	 * appended to it.
	 */
	private ArrayList<BeanStatQuestion> mList;
	private GeneralAdapter<BeanStatQuestion> mAdapter;
	private PpwSaveSignLoading mLoading;
	private Manager_ResourceOpration_More mManagerResMore;

	private BeanTeacher_CourseInfo courseInfo;
	private BeanTeacher_Resource resourceInfo;
	private ResourceType type;
	/**
	 * Stays null until getStudyCount runs; controlHandler checks it for null, and onItemClick
	 * reads the total question count from it.
	 */
	private BeanStudyCount studyCountInfo;

	/**
	 * downLoadStatus holds the text LocalResourceManager returns; downLoadRes acts only on "false"
	 * (start a download), "0" (open the cache list) and "1" (already cached).
	 */
	private String courseId, cellId, downLoadStatus;
	private String plateId = "";

	private XListView mListView;

	private boolean isFirst = true;
	/**
	 * Page number for requestStatQuestion; starts at 1 and only onLoadMore increases it.
	 */
	private int index = 1;
	/**
	 * Set true only for video, doc, photo, ppt and music resources; every other type leaves the
	 * download row disabled.
	 */
	private boolean canDownLoad = false;

	/**
	 * Becomes true once initHeadView has run; until then, clicks on the progress view and the
	 * download row only show a wait toast.
	 */
	private boolean isPageLoaing = false;

	/**
	 * Stays null until the chart page has loaded and controlHandler has run.
	 */
	private HtmlChartControl control;

	private PpwPrompt mPpwPrompt;
	/**
	 * The chart WebView can only be added on the thread that owns this Handler's Looper, which is
	 * the thread that builds this manager. control is assigned only here; header data that
	 * arrived first is put on the chart here.
	 */
	Handler controlHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			control = HtmlChartControl.getInstance();
			mRlShowData.addView(control.getWebView());
			if (studyCountInfo != null)
				control.setStatisticsData(getChartData(studyCountInfo.getScoreList()));
		}
	};
	/**
	 * Lets getVideoDownloadUrlSuccess close the loading popup through a message handled on this
	 * Handler's thread.
	 */
	private Handler mLoadingHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeLoading();
		};
	};

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 * @param courseInfo
	 *            备课资源信息
	 * @param info
	 *            选中的文件及其组信息
	 */
	public ViewManager_ActActivityCoursewareTest(Context context, BeanTeacher_CourseInfo courseInfo, BeanTeacher_Resource info, ResourceType type) {
		// The fields must be set before initView, which reads context, resourceInfo and type.
		mContext = context;
		this.courseInfo = courseInfo;
		this.resourceInfo = info;
		this.type = type;
		initView();
	}

	private void initView() {
		mManager = new Manager_FrgCoursewareClick(this);
		mManagerResMore = new Manager_ResourceOpration_More(this);
		mManagerCoursewareStatistics = new ManagerActCoursewareStatistics(mContext, this);
		// Queried before initResCanDownLoad, because checkResFileStatus calls equals on this
		// value.
		downLoadStatus = LocalResourceManager.queryHasFileStatus(resourceInfo.getId());
		mListView = (XListView) actFindViewByID(R.id.lv_act_courseware);
		mTvNoQuestion = actFindTextViewById(R.id.tv_not_question);
		mTvNoQuestion.setVisibility(View.GONE);

		// Must run before initResCanDownLoad, which touches mIvDownload, mTvDownloadTxt and
		// mRlDownload; those are found only while the header is built here.
		initListView();
		initResCanDownLoad();
		// Both ids are needed by requestCoursewareStatisticsTest below and by the later list
		// requests.
		courseId = courseInfo.getCourseId();
		cellId = resourceInfo.getId();
		// 等待图表页面加载完成后再加入布局
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Polls every 200 ms until the chart page reports it is loaded; an interrupted
				// sleep is swallowed and polling continues.
				while (!HtmlChartControl.isLoaded()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}
				controlHandler.sendEmptyMessage(0);
			}
		}).start();
		// Starts the request chain: the header data comes first, and getStudyCount then asks for
		// the question list.
		requestCoursewareStatisticsTest();
	}

	private void initResCanDownLoad() {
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
		// Shared by the constructor path and downLoadRes to bring the header button in line with
		// canDownLoad and downLoadStatus.
		checkResFileStatus();
	}

	/**
	 * Called when the download finishes: marks the resource cached so a later download click only
	 * toasts, and shows the cached icon and text.
	 */
	public void downloadSuccess() {
		downLoadStatus = "1";
		mIvDownload.setImageResource(R.drawable.downloaded);
		mTvDownloadTxt.setText("已缓存");
	}

	public void checkResFileStatus() {
		if (canDownLoad) {
			// Re-querying refreshes the status that downLoadRes reads right after this call.
			if (downLoadStatus.equals("1")) {// 当时已缓存时需要查询下文件是否存在
				downLoadStatus = LocalResourceManager.queryHasFileStatus(resourceInfo.getId());

				mIvDownload.setImageResource(R.drawable.downloaded);
				mTvDownloadTxt.setText("已缓存");
			}
		} else {
			disableDownload(true);
		}
	}

	/**
	 * Greys the download row to half opacity and stops it receiving clicks.
	 */
	private void disableDownload(boolean isClick) {
		mRlDownload.setEnabled(false);
		mRlDownload.setAlpha(0.5f);
	}

	private void initListView() {
		// Pull-to-load stays off until getStatQuestion reports more pages; refresh is never
		// enabled.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		View mHead = View.inflate(mContext, R.layout.listview_header_act_courseware, null);
		View mVStatistics = mHead.findViewById(R.id.li_statistics);
		LinearLayout liQuestion = (LinearLayout) mHead.findViewById(R.id.li_question);

		mRlShowData = (RelativeLayout) mHead.findViewById(R.id.statistics_webview_chart_layout);

		// ----------------顶部信息圈圈---------------
		mTvAverageScore = (TextView) mHead.findViewById(R.id.statistics_average_score);
		mTvAverageTime = (TextView) mHead.findViewById(R.id.statistics_average_time);

		mProView = (MyProgressView) mHead.findViewById(R.id.mpv_show);

		mLiOpenCourseware = (LinearLayout) mHead.findViewById(R.id.li_opencourseware);
		mRlDownload = (RelativeLayout) mHead.findViewById(R.id.rl_found_AllCourse);
		mLiDownlaod = (LinearLayout) mHead.findViewById(R.id.li_downlaod);
		mIvPrompt = (ImageView) mHead.findViewById(R.id.iv_prompt);

		mNumberQuestion = (TextView) mHead.findViewById(R.id.tv_num_question);

		mIvDownload = (ImageView) mHead.findViewById(R.id.iv_download);
		mTvDownloadTxt = (TextView) mHead.findViewById(R.id.tv_download);

		// Tests show the statistics block and hide the question-count block; all other types do
		// the reverse.
		if (type == ResourceType.test) {
			mVStatistics.setVisibility(View.VISIBLE);
			liQuestion.setVisibility(View.GONE);
			mProView.setText("已参与测验 >");
		} else {
			mVStatistics.setVisibility(View.GONE);
			liQuestion.setVisibility(View.VISIBLE);
		}

		mProView.setOnClickListener(this);
		mLiOpenCourseware.setOnClickListener(this);
		mLiDownlaod.setOnClickListener(this);
		mIvPrompt.setOnClickListener(this);

		// The header is added before initListViewAdapter calls setAdapter, which older Android
		// versions require.
		mListView.addHeaderView(mHead);

		initListViewAdapter();
	}

	@Override
	public void getStudyCount(BeanStudyCount info) {
		// 得到头部数据后再去请求列表数据
		studyCountInfo = info;
		// The header is filled before the list is requested, so isPageLoaing is true by the time
		// any question row can be clicked.
		initHeadView();
		requestStatQuestion();
	}

	@Override
	public void getStatQuestion(ArrayList<BeanStatQuestion> infoList, boolean hasMore) {
		// Pull-to-load follows the server's hasMore flag for each page.
		if (hasMore)
			mListView.setPullLoadEnable(true);
		else
			mListView.setPullLoadEnable(false);
		// Page 1 takes the returned list object itself; later pages append to it, and the adapter
		// is re-pointed each time.
		if (index == 1) {
			mList = infoList;
		} else
			mList.addAll(infoList);
		mAdapter.setList(mList);
	}

	/**
	 * 初始化头部的信息
	 */
	private void initHeadView() {
		// quesTotal 和 studyedCount 这两个之前的命名记得没弄标清了
		mProView.setProgressView(studyCountInfo.getStudyedCount(), studyCountInfo.getTotalCount());
		// Concatenating with "" converts the score to text.
		mTvAverageScore.setText(studyCountInfo.getScore() + "");
		mTvAverageTime.setText(studyCountInfo.getUsertime() + "Sec");
		// 设置话图表上的数据
		if (control != null)
			control.setStatisticsData(getChartData(studyCountInfo.getScoreList()));
		isPageLoaing = true;
	}

	/**
	 * 将列表数据包装成JSON格式，服务于H5图表
	 * 
	 * @param scoreList
	 * @return
	 */
	private String getChartData(ArrayList<BeanCountScore> scoreList) {
		// Builds six counts, one per bucket "0" to "5": for each bucket, the count of the first
		// entry whose getPercent equals that text, or 0 if there is none. For example, entries
		// with percent "2"/count 7 and "5"/count 3 give [0,0,7,0,0,3]. An empty list gives six
		// zeros; entries with other percent values are ignored.
		String[] scoreStrs = new String[] { "0", "1", "2", "3", "4", "5" };
		JSONArray array = new JSONArray();
		boolean isHave = false;
		for (int i = 0; i < scoreStrs.length; i++) {
			for (int j = 0; j < scoreList.size(); j++) {
				if (scoreStrs[i].equals(scoreList.get(j).getPercent())) {
					array.put(scoreList.get(j).getCount());
					isHave = true;
					break;
				}
			}
			if (!isHave) {
				array.put(0);
			}
			// Reset for each bucket so a match in one bucket does not suppress the 0 for the next.
			isHave = false;

		}
		return array.toString();
	}

	@Override
	public void onFail(String errStr) {
		ToastUtil.showShort(mContext, errStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mpv_show:
			if (!isPageLoaing) {
				ToastUtil.showShort(mContext, "请等待页面加载完成");
				break;
			}
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2Statistics(mContext, courseInfo.getCourseId(), resourceInfo);
			break;
		case R.id.li_opencourseware:
			openResourse(resourceInfo);
			break;
		case R.id.li_downlaod:
			if (!isPageLoaing) {
				ToastUtil.showShort(mContext, "请等待页面加载完成");
				break;
			}
			downLoadRes();
			break;
		case R.id.iv_prompt:
			// The prompt icon toggles: a visible popup is dismissed, otherwise a new one is built
			// and shown.
			if (mPpwPrompt != null && mPpwPrompt.isShowing()) {
				if (mPpwPrompt.isShowing()) // 隐藏
				{
					mPpwPrompt.dismiss();
				}
			} else {
				mPpwPrompt = new PpwPrompt(mContext);

				int showPpwMsgHeight = mIvPrompt.getHeight();

				int ppwHeight = mPpwPrompt.getHeight();

				int offset = 0;

				// Centres the popup on the icon vertically. For example, icon height 40 and popup
				// height 100 give offset 30, so the popup top sits 30 px above the icon top. A
				// shorter popup gets offset 0 and aligns with the icon top.
				if (ppwHeight > showPpwMsgHeight) {
					offset = (ppwHeight - showPpwMsgHeight) / 2;
				}
				int[] location = new int[2];
				mIvPrompt.getLocationOnScreen(location);

				// Horizontally the popup ends 5 px left of the icon.
				mPpwPrompt.showAtLocation(mIvPrompt, Gravity.NO_GRAVITY, location[0] - mPpwPrompt.getWidth() - 5, location[1] - offset);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下载资源 视频需要先获取下载地址
	 */
	private void downLoadRes() {
		// Refreshes the status first so a cached file that was deleted since the screen opened is
		// seen.
		checkResFileStatus();
		if (canDownLoad) {
			// Marking the resource for download lets callbacks such as getH5ZipUrlSuccess choose
			// initDownloadInfo over preview. Videos first need a download URL, which returns
			// through getVideoDownloadUrlSuccess.
			if (downLoadStatus.equals("false")) {// 当未缓存时调用下载方法
				loading();
				resourceInfo.setDownload(true);
				if (resourceInfo.getResType() == ResourceType.video) {
					mManager.getVideoDownloadUrl(resourceInfo);
				} else {
					mManager.requestCourseware(resourceInfo);
				}

			} else if (downLoadStatus.equals("0")) {// 当缓存未完成时进入下载列表界面
				JumpManager.jump2DownloadCache(mContext, true);
			} else if (downLoadStatus.equals("1")) {// 当缓存已完成时
				ToastUtil.showShort(mContext, "该资源已经缓存过了");
			}
		} else {
			ToastUtil.showShort(mContext, "不支持下载");
		}
	}

	private void openResourse(BeanTeacher_Resource info) {
		// The popup is closed later by whichever callback the request ends in, or directly in the
		// discuss branch.
		loading();
		// Branches on the type given to the constructor, not on info's own type.
		switch (type) {
		case video:
		case doc:
		case photo:
		case ppt:
		case music:
			mManagerResMore.openResource(info);
			return;
		case discuss:
			// The discuss page needs no request, so it opens at once and this Activity finishes.
			info.setActive(false);
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2CourseDiscussPage(mContext, info, false);
			closeLoading();
			((Activity) mContext).finish();
			return;
		case richText:
			mManager.requestRichTextInfo(info);
			return;
		case test:
			mManager.requestClassTest(info);
			return;
		default:
			mManager.requestCourseware(info);
			return;
		}
	}

	public void loading() {
		// Each call creates a new popup and overwrites mLoading; closeLoading dismisses only the
		// current one.
		mLoading = new PpwSaveSignLoading(mContext, "加载中...");
		mLoading.showAtLocation(View.inflate(mContext, R.layout.act_courseware_statistics, null), Gravity.NO_GRAVITY, 0, 0);
	}

	public void closeLoading() {
		// The null check and the reset make repeated calls harmless.
		if (mLoading != null) {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	/**
	 * 初始化列表集合
	 */
	private void initListViewAdapter() {
		mList = new ArrayList<BeanStatQuestion>();
		mAdapter = new GeneralAdapter<BeanStatQuestion>(mContext, mList, R.layout.item_question_statistics_listview) {

			@Override
			public void initItemView(ViewHolder viewHolder, BeanStatQuestion info, int position) {
				// Each row shows the question sequence and its percentage followed by "%".
				TextView numSeq = (TextView) viewHolder.getView(R.id.statistics_question_num);
				TextView percent = (TextView) viewHolder.getView(R.id.statistics_question_percentage);
				percent.setTextColor(getResourceColor(com.iflytek.playvideo.R.color.mainColor));
				numSeq.setText(info.getSeq());
				percent.setText(info.getPercent() + "%");
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are taken from the parent's adapter because the header shifts positions by one;
		// the header row yields a null item, so clicks on it do nothing.
		BeanStatQuestion info = (BeanStatQuestion) parent.getAdapter().getItem(position);
		if (info != null) {
			// The sequence text is parsed as an int question number; studyCountInfo is set by then
			// because list rows arrive only after getStudyCount.
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2SingleExam(mContext, cellId, studyCountInfo.getQuesTotal(), Integer.valueOf(info.getSeq()), "ActivityCoursewareStatistics");
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page; getStatQuestion appends its result because index is no longer 1.
		index++;
		requestStatQuestion();
	}

	/**
	 * 请求测验
	 */
	private void requestCoursewareStatisticsTest() {
		mManagerCoursewareStatistics.requestCoursewareStatisticsTest(courseId, cellId);
	}

	/**
	 * 请求题目列表
	 */
	private void requestStatQuestion() {
		mManagerCoursewareStatistics.requestStatQuestion(courseId, cellId, index);
	}

	@Override
	public void uploadResSuccess(BeanTeacher_Resource info) {
		showOrhideUploadWindow(false);
	}

	@Override
	public void uploadResProgress(int progress) {
		// Updates the existing popup's text with the sync percentage, or creates and shows one if
		// none is open.
		if (mLoading != null)
			mLoading.setText("资源同步中... " + progress + " %");
		else
			showOrhideUploadWindow(true);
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
		// With no local file name, the cloud URL is used with "/download" removed, e.g.
		// "x/download" becomes "x"; otherwise the local file name is sent for playback.
		JumpManager.jump2MusicPlay(mContext, downloadUrl, resId, true);
		if (StringUtils.isEmpty(fileName)) {// 如果本地没有的
			String url = downloadUrl.replace("/download", "");
			SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", url, 0, 0);// 云端音频预览

		} else {// 本地有的
			SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", fileName, 0, 0);// 本地音频预览
		}
		closeLoading();
		((Activity) mContext).finish();
	}

	@Override
	public void previewOnline(BeanTeacher_Resource info) {
		// Online video is refused when the user has not allowed non-WiFi playback and WiFi is not
		// active.
		if (info.getResType() == ResourceType.video && !GlobalVariables.getAllowNoWifiDownload() && !NetworkUtils.isWiFiActive()) {
			ToastUtil.showShort(mContext, "当前网络不是WiFi，不能播放视频，可\n以在设置中设置允许非WiFi下播放");
			closeLoading();
		} else {
			showOrhideUploadWindow(false);
			mManager.requestCourseware(info);
		}
	}

	@Override
	public void errDetail(int code) {
		// Only code 1 produces a message; other codes are ignored.
		switch (code) {
		case 1:
			ToastUtil.showShort(mContext, "上传失败！");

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
	public void requestVideoUrlSuccess(String videoPath, int StudyedLength) {
	}

	@Override
	public void requestOfficeSuccess(BeanTeacher_OfficeInfo info) {
		// Adds the user, token, progress upload path and course id before opening the office
		// preview.
		info.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		info.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		info.setToken(GlobalVariables_Teacher.getToken());
		info.setCourseId(courseId);
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2OfficePreview(mContext, info);
		closeLoading();
		((Activity) mContext).finish();
	}

	@Override
	public void requestMusicUrlSuccess(String url, String resId) {
		JumpManager.jump2MusicPlay(mContext, url, resId, false);
		// Normalises the audio URL. For example, "x/file.mp3" becomes "x/download" and then, with
		// no ".mp3" left, "x/file.mp3" again; "x/a.mp3/download" keeps its ".mp3" and becomes
		// "x/a.mp3".
		String playUrl = url.replace("/file.mp3", "/download");
		if (playUrl.contains(".mp3")) {
			playUrl = playUrl.replace("/download", "");
		} else {
			playUrl = playUrl.replace("/download", "/file.mp3");
		}

		SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", playUrl, 0, 0);// 云端音频预览

		closeLoading();
		((Activity) mContext).finish();
	}

	@Override
	public void err(String msg) {
		closeLoading();
		// Closes the popup in every case but toasts only a non-empty message.
		if (!StringUtils.isEmpty(msg))
			ToastUtil.showShort(mContext, msg);
	}

	@Override
	public void requestTestJump2Report(BeanTeacher_Resource info) {
	}

	@Override
	public void requestTestJump2Write(BeanTeacher_Resource info) {
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ClassTestPage(mContext, info, false, false, "");
		closeLoading();
		((Activity) mContext).finish();
	}

	@Override
	public void requestRichTextSuccess(String title, String content, String id) {
		// Opens the rich text on the socket side before showing its content locally.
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

	@Override
	public void getH5ZipUrlSuccess(BeanTeacher_Resource res) {
		closeLoading();
		// Video goes straight to playback. A resource without a zip is downloaded; a zipped one is
		// previewed unless it was marked for download in downLoadRes.
		if (ResourceType.video == res.getResType()) {
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2VideoPlayPage(mContext, res.getDownloadOrPreviewUrl(), res.getVideoLength(), res, false, false);
			((Activity) mContext).finish();
		} else {
			if (!res.isHasZip()) {
				initDownloadInfo(res);
			} else {
				if (!res.isDownload()) {
					jump2PPt(res);
				} else {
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
		// The popup is closed by message, and the id is queued in the global start list before the
		// record is saved. Only a successful save leads to the cache page through mHandler.
		mLoadingHandler.sendEmptyMessage(0);
		GlobalVariables.getNeedStartDownloadList().add(info.getResId());
		if (info.save()) {
			mHandler.sendEmptyMessage(0);
		} else {
			ToastUtil.showShort(mContext, "系统繁忙！");
		}
	}

	@Override
	public void getVideoDownloadUrlErr(int code) {
		ToastUtil.showShort(mContext, "获取下载地址失败！");
		closeLoading();
	}

	private void jump2PPt(BeanTeacher_Resource res) {
		// Builds office info with the h5 record type so the PPT preview can report study progress
		// with the user, token and course.
		BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
		office.setCellId(res.getId());
		office.setTitle(res.getTitle());
		office.setH5ZipUrl(res.getDownloadOrPreviewUrl());
		office.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		office.setUploadFileName(res.getUploadFileName());
		office.setRecordType(RecordVideoManager.RecordType.h5);
		office.setCourseId(courseId);
		office.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		office.setToken(GlobalVariables_Teacher.getToken());
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2OfficePptPreview(mContext, office);
		((Activity) mContext).finish();
	}

	/**
	 * 在线课件预览上传提示框
	 */
	private void showOrhideUploadWindow(boolean isShow) {
		// Reuses the open popup or creates one; hiding always clears mLoading so the next loading
		// call starts fresh.
		if (mLoading == null)
			mLoading = new PpwSaveSignLoading(mContext, "数据处理中,请稍后...");
		if (isShow)// 显示提示框
			mLoading.showAtLocation(View.inflate(mContext, R.layout.act_courseware_statistics, null), Gravity.NO_GRAVITY, 0, 0);
		else {// 隐藏
			mLoading.dismiss();
			mLoading = null;
		}
	}

	/**
	 * Message 0 opens the download cache list and sets the status to "0", so a later download
	 * click goes to the cache list instead of starting again.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JumpManager.jump2DownloadCache(mContext, true);
				downLoadStatus = "0";
			}
		};
	};

	/**
	 * 初始化下载
	 * 
	 * @param res
	 */
	private void initDownloadInfo(final BeanTeacher_Resource res) {
		// The resource may carry several URLs separated by ";", and each gets its own download
		// record.
		final String[] urls = res.getDownloadOrPreviewUrl().split(";");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The thread has its own Looper; after all records are saved it is quit before
					// loop(), so loop() returns at once.
					Looper.prepare();
					for (int i = 0; i < urls.length; i++) {
						URL url = new URL(urls[i]);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// The connection is opened only to read the content length, which becomes
						// the record's total size.
						int fileSize = conn.getContentLength();
						conn.disconnect();
						BeanDownloadInfo info = new BeanDownloadInfo();
						info.setCellId(res.getId());
						info.setDownloading(true);
						info.setLength(0);
						// Without a zip, one record uses the resource id, with type 4 for ppt, 5
						// for doc, 6 for photo and 9 for music; other types leave the type unset.
						if (!res.isHasZip()) {
							info.setResId(res.getId());
							int type = 0;
							switch (res.getResType()) {
							case ppt:
								type = 4;
								break;
							case doc:
								type = 5;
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
							if (type != 0)
								info.setRealType(type, GlobalVariables.getDownloadSdcard());
						} else {
							// With a zip, URL i gets type i + 2. The second URL's id gets the
							// "_source" suffix; every other URL uses the plain resource id.
							info.setRealType(i + 2, GlobalVariables.getDownloadSdcard());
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
						// Each id is queued for starting before its record is saved.
						GlobalVariables.getNeedStartDownloadList().add(info.getResId());
						info.save();
					}
					mHandler.sendEmptyMessage(0);
					Looper.myLooper().quit();
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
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
	 * 秒数到分秒转换
	 * 
	 * @param allSec
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public String getTimeString(int allSec) {
		// Splits seconds into minutes and seconds. For example, 125 gives "2M5S", 120 gives
		// "2Min", and 45 or 0 give "45Sec" or "0Sec".
		String result = "";
		int min = allSec / 60;
		int sec = allSec % 60;
		if (min > 0 && sec > 0)
			result = String.format("%dM%dS", min, sec);
		else if (min > 0)
			result = String.format("%dMin", min);
		else
			result = String.format("%dSec", sec);

		return result;
	}

}
