/*
 * Builds a collapsible courseware tree of up to three levels for a teacher's course, and sends
 * clicks on its resources to statistics, preview, playback and download flows. initDatas stores
 * the courseware list and course, creates the two managers with this view as their callback
 * target, loads the saved chapter state and calls initFirstDir. initFirstDir adds each top-level
 * row followed by one container, and every deeper row and resource is appended to that container
 * in depth-first order. Tapping a resource row opens its statistics page, while its more button
 * opens a PpwOpenResource popup whose choices come back through clickOpen, clickDownload and
 * clickStatistics. The manager callbacks then close the shared mLoading popup and either open a
 * viewer or save download records and open the download cache.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanChapterInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherCoursewareClickOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.DBChapterInfoUtil;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ResourceOpration_More;
import com.iflytek.voc_edu_cloud.util.DirTitleFormatUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DirTreeView_Teacher extends LinearLayout implements
		ITeacherCoursewareClickOpration, PpwOpenResource.ItemClickListenner,
		Manager_ResourceOpration_More.IResMore {

	/**
	 * Kept from construction and used for inflating rows, creating popups, loading animations and
	 * starting activities.
	 */
	private Context mContext;
	/**
	 * Created in initDatas with this view as its listener; clickDownload and previewOnline go
	 * through it, so initDatas must run before any popup choice is handled.
	 */
	private Manager_FrgCoursewareClick mManager;
	private Manager_ResourceOpration_More mManagerResMore;
	private PpwOpenResource mOpenResourceWindow;
	private BeanTeacher_CourseInfo mCourseInfo;
	/**
	 * Looked up by resource id in downloadSuccessRefreshData and getDownloadUrlErr, which send
	 * what 1 or what 3 to the matching handler; an id with no entry is ignored.
	 */
	private HashMap<String, Handler> mHandlerMap = new HashMap<String, Handler>();

	/**
	 * Saved chapter records for the current course, read once in initDatas; initFirstDir expands
	 * only the courseware whose id equals the first record's chapter id.
	 */
	ArrayList<BeanChapterInfo> chapterList;

	/**
	 * Both constructors only store the context; the tree stays empty until initDatas is called.
	 */
	public DirTreeView_Teacher(Context context) {
		super(context);
		this.mContext = context;
	}

	public DirTreeView_Teacher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	// 课件列表
	private List<BeanTeacher_CoursewareInfo> mCoursewareList;

	/**
	 * Entry point that must run before the view is used: it replaces all state and rebuilds every
	 * row, so calling it again discards the previous tree and its listeners.
	 */
	public void initDatas(List<BeanTeacher_CoursewareInfo> list,
			BeanTeacher_CourseInfo courseInfo) {
		this.mCoursewareList = list;
		this.mCourseInfo = courseInfo;
		mManager = new Manager_FrgCoursewareClick(this);
		mManagerResMore = new Manager_ResourceOpration_More(this);
		chapterList = DBChapterInfoUtil.getChapterListByCourseId(mCourseInfo
				.getCourseId());
		initFirstDir();
	}

	/**
	 * @Description:创建第一级目录列表
	 */
	private void initFirstDir() {
		// Clears earlier rows so a rebuild does not duplicate them.
		this.removeAllViews();
		for (int i = 0; i < mCoursewareList.size(); i++) {
			final BeanTeacher_CoursewareInfo courseware = mCoursewareList
					.get(i);
			View coursewareView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_courseware, null);
			final TextView tvCoursewareTitle = (TextView) coursewareView
					.findViewById(R.id.dir_courseware_title);
			final ImageView ivCourseware = (ImageView) coursewareView
					.findViewById(R.id.dir_courseware_img);
			final RelativeLayout.LayoutParams coursewareParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			coursewareView.setLayoutParams(coursewareParam);

			String levelName = courseware.getLevel1Name();
			String levelNum = courseware.getLevel1Num();
			// The index path has one element at this level, so the third courseware gets {3},
			// combined with its own level-1 name and number.
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] { i + 1 }, levelName, levelNum, 1);
			tvCoursewareTitle.setText(title + "   "
					+ courseware.getTitle());

			addView(coursewareView);
			// 创建课件下的内容布局
			final LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(param);
			// The courseware id is stored as the tag so the click handler below can save it as the
			// expanded chapter.
			layout.setTag(courseware.getId());

			// Deciding which courseware starts open: with saved state, only the courseware
			// matching the first saved chapter expands; without it, only index 0 expands. All
			// others start collapsed. The arrow rotation is kept in place by setFillAfter.
			if (chapterList.size() > 0) {
				if (chapterList.get(0).getChapterId().equals(courseware.getId())) {
					Animation show = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
					show.setFillAfter(true);
					ivCourseware.startAnimation(show);
				}
				else {
					layout.setVisibility(View.GONE);
				}
			}
			else {
				if (i == 0) {
					Animation show = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
					show.setFillAfter(true);
					ivCourseware.startAnimation(show);
				}
				else {
					layout.setVisibility(View.GONE);
				}
			}

			coursewareView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Toggles the container and rotates the arrow back or forward. Only expanding
					// writes to DBChapterInfoUtil, saving this course id with the courseware id,
					// which is the record initDatas reads into chapterList on the next build.
					switch (layout.getVisibility()) {
					case View.VISIBLE:
						layout.setVisibility(View.GONE);
						Animation hide = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate2);
						hide.setFillAfter(true);
						ivCourseware.startAnimation(hide);
						break;

					case View.GONE:
						layout.setVisibility(View.VISIBLE);
						Animation show = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
						show.setFillAfter(true);
						ivCourseware.startAnimation(show);
						DBChapterInfoUtil.save(new BeanChapterInfo(mCourseInfo.getCourseId(), layout.getTag().toString()));
						break;
					}
				}
			});
			
			// A top-level courseware holds either resources, drawn with the level-1 resource
			// layout, or subdirectories, whose numbering is prefixed by i + 1. Child types not
			// listed here add no rows.
			switch (courseware.getChildType()) {
			case resource:
				// 创建二级资源列表
				initThirdResourceList(courseware, layout, 1);
				break;
			case directory:
				// 创建二级目录列表
				List<BeanTeacher_CoursewareInfo> coursewareList = courseware
						.getCoursewareList();
				initSecondDir(coursewareList, layout, i + 1);
				break;
			}
			// The container is added after the row, so it sits directly below the courseware title
			// it belongs to.
			addView(layout);
		}
	}

	/**
	 * @Description:创建二级目录列表
	 * @param list
	 * @param layout
	 */
	private void initSecondDir(List<BeanTeacher_CoursewareInfo> list,
			LinearLayout layout, int parentID1) {
		// Section rows go into the courseware's container instead of a container of their own, so
		// collapsing the courseware hides sections, third-level rows and resources together.
		for (int j = 0; j < list.size(); j++) {
			final BeanTeacher_CoursewareInfo coursewareInfo = list.get(j);
			View sectionView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_section, null);

			TextView tvSectionTitle = (TextView) sectionView
					.findViewById(R.id.dir_sectionTitle);

			String levelName = coursewareInfo.getLevel2Name();
			String levelNum = coursewareInfo.getLevel2Num();
			// The index path joins the parent number and this section's position; for example, the
			// second section under the third courseware gets {3, 2}.
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] { parentID1, j + 1 }, levelName, levelNum, 2);
			tvSectionTitle.setText(title
					+ "   " + coursewareInfo.getTitle());

			LinearLayout.LayoutParams sectionViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sectionView.setLayoutParams(sectionViewParams);

			layout.addView(sectionView);
			// A section either lists its resources in the section-resource layout or passes its
			// parent numbers down, so third-level titles can show a full path such as {3, 2, 1}.
			switch (coursewareInfo.getChildType()) {
			case resource:
				// 创建二级资源列表
				initSecondResourceList(coursewareInfo, layout);
				break;
			case directory:
				// 创建三级目录列表
				List<BeanTeacher_CoursewareInfo> secondDirectoryList = coursewareInfo
						.getCoursewareList();
				initThirdDir(secondDirectoryList, layout, parentID1, j + 1);
				break;
			}
		}
	}

	// 创建三级目录列表
	private void initThirdDir(
			List<BeanTeacher_CoursewareInfo> secondDirectoryList,
			LinearLayout layout, int parentId1, int parentId2) {
		// Third-level rows are appended to the same top-level container; only resource children
		// are expanded here, so a directory at this depth adds no further rows.
		for (int k = 0; k < secondDirectoryList.size(); k++) {
			BeanTeacher_CoursewareInfo coursewareInfo = secondDirectoryList
					.get(k);
			View knowledgeView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_knowledge, null);
			TextView tvKnowledgeTitle = (TextView) knowledgeView
					.findViewById(R.id.dir_knowledge_title_tv);
			LinearLayout.LayoutParams konwledgeParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			knowledgeView.setLayoutParams(konwledgeParams);

			String levelName = coursewareInfo.getLevel3Name();
			String levelNum = coursewareInfo.getLevel3Num();
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] { parentId1, parentId2, k + 1 }, levelName, levelNum, 3);
			tvKnowledgeTitle
					.setText(title + "   " + coursewareInfo.getTitle());
			layout.addView(knowledgeView);
			switch (coursewareInfo.getChildType()) {
			case resource:
				// 创建三级资源列表
				initThirdResourceList(coursewareInfo, layout, 3);
				break;
			}
		}
	}

	// 创建资源列表（一级目录下或三级目录下）
	private void initThirdResourceList(BeanTeacher_CoursewareInfo coursewareInfo,
			LinearLayout layout, int level) {
		// The layout depends on the level: 1 uses first_level_resource and 3 uses
		// dir_knowledge_resource. The two callers pass only those values, and both layouts must
		// contain the view ids looked up below.
		for (int l = 0; l < coursewareInfo.getResourceList().size(); l++) {
			View knowledgeResView = null;
			switch (level) {
			// 一级目录下的资源
			case 1:
				knowledgeResView = LayoutInflater.from(mContext).inflate(
						R.layout.first_level_resource, null);				
				break;

			case 3:
				knowledgeResView = LayoutInflater.from(mContext).inflate(
						R.layout.dir_knowledge_resource, null);
				break;
			}

			final BeanTeacher_Resource resourceInfo = coursewareInfo
					.getResourceList().get(l);
			TextView tvKnowledgeResTitle = (TextView) knowledgeResView
					.findViewById(R.id.dir_section_resource_title_tv);
			TextView tvKnowledgeResType = (TextView) knowledgeResView
					.findViewById(R.id.dir_section_resource_type_tv);
			TextView tvKnowledgeResDownload = (TextView) knowledgeResView
					.findViewById(R.id.dir_section_resource_download_tv);
			LinearLayout liKnowledgeResDownload = (LinearLayout) knowledgeResView
					.findViewById(R.id.dir_section_resource_download_li);
			ImageView ivKnowledge = (ImageView) knowledgeResView
					.findViewById(R.id.icon_level_download);
			ivKnowledge.setImageResource(R.drawable.icon_more);
			final RelativeLayout.LayoutParams knowledgeResParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			knowledgeResView.setLayoutParams(knowledgeResParams);

			tvKnowledgeResTitle.setText(resourceInfo.getTitle());

			// Resources flagged as study get white type text on the study background; others keep
			// the layout's default look.
			if (resourceInfo.isStudy()) {
				tvKnowledgeResType
						.setTextColor(mContext.getResources().getColor(R.color.white));
				tvKnowledgeResType.setBackgroundResource(R.drawable.res_shapes_study);
			}

			// 设置文件类型
			setResType(resourceInfo.getResType(), liKnowledgeResDownload,
					tvKnowledgeResType, tvKnowledgeResDownload, resourceInfo);

			// 添加资源视图
			layout.addView(knowledgeResView);
			// The parent id and title are written onto the resource bean here, because
			// initDownloadInfo later copies them into each download record as its parent and
			// title.
			resourceInfo.setParentId(coursewareInfo.getId());
			resourceInfo.setParentName(coursewareInfo.getTitle());

			//更多
			liKnowledgeResDownload.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 显示预览的window
					showOrHideOpenWindow(resourceInfo);
				}
			});
			
			knowledgeResView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestResouce(resourceInfo, resourceInfo.getResType());
				}
			});
		}
	}

	// 创建二级资源部分
	private void initSecondResourceList(BeanTeacher_CoursewareInfo coursewareInfo,
			LinearLayout layout) {
		// Same row building as initThirdResourceList, but with the section-resource layout and its
		// own download icon id.
		for (int k = 0; k < coursewareInfo.getResourceList().size(); k++) {
			final BeanTeacher_Resource sectionResouce = coursewareInfo
					.getResourceList().get(k);
			View sectionResView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_section_resource, null);

			TextView tvSectionResTitle = (TextView) sectionResView
					.findViewById(R.id.dir_section_resource_title_tv);
			TextView tvSectionResType = (TextView) sectionResView
					.findViewById(R.id.dir_section_resource_type_tv);
			ImageView ivSection = (ImageView) sectionResView
					.findViewById(R.id.icon_section_download);
			ivSection.setImageResource(R.drawable.icon_more);
			TextView tvSectionResDownload = (TextView) sectionResView
					.findViewById(R.id.dir_section_resource_download_tv);
			LinearLayout liSectionResDownload = (LinearLayout) sectionResView
					.findViewById(R.id.dir_section_resource_download_li);

			RelativeLayout.LayoutParams sectionResParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sectionResView.setLayoutParams(sectionResParams);

			tvSectionResTitle.setText(sectionResouce.getTitle());
			
			if (sectionResouce.isStudy()) {
				tvSectionResType
						.setTextColor(mContext.getResources().getColor(R.color.white));
				tvSectionResType.setBackgroundResource(R.drawable.res_shapes_study);
			}

			setResType(sectionResouce.getResType(), liSectionResDownload,
					tvSectionResType, tvSectionResDownload, sectionResouce);

			// 添加资源视图
			layout.addView(sectionResView);
			sectionResouce.setParentId(coursewareInfo.getId());
			sectionResouce.setParentName(coursewareInfo.getTitle());
			
			//更多
			liSectionResDownload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 显示预览的window
					showOrHideOpenWindow(sectionResouce);
				}
			});
			
			sectionResView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					requestResouce(sectionResouce, sectionResouce.getResType());
				}
			});
		}
	}

	// 设置文件类型
	private void setResType(BeanTeacher_Resource.ResourceType type, LinearLayout li,
			TextView tvType, TextView tv, BeanTeacher_Resource info) {
		// 更多：每个资源都有（布局里默认隐藏，学生端只给可下载的资源显示下载）
		li.setVisibility(View.VISIBLE);
		// Puts a label on the type tag for each listed resource type. A type with no case leaves
		// the tag text as inflated.
		switch (type) {
		case video:
			tvType.setText("视频");
			break;

		case discuss:
			tvType.setText("讨论");
			break;
		case doc:
			tvType.setText("文本");
			break;
		case richText:
			tvType.setText("图文");
			break;
		case test:
			tvType.setText("测验");
			break;
		case homework:
			tvType.setText("作业");
			break;
		case photo:
			tvType.setText("图像");
			break;
		case ppt:
			tvType.setText("PPT");
			break;
		case other:
			tvType.setText("其他");
			break;
		case music:
			tvType.setText("音频");
			break;
		}
	}

	/**
	 * Any existing popup is dismissed and dropped, and a new one is always created for the tapped
	 * resource. Its item choices call back into this view as the listener.
	 */
	private void showOrHideOpenWindow(BeanTeacher_Resource info) {
		if (null != mOpenResourceWindow) {
			if (mOpenResourceWindow.isShowing()) {
				mOpenResourceWindow.dismiss();
			}
			mOpenResourceWindow = null;
		}
		mOpenResourceWindow = new PpwOpenResource(mContext, this);
		mOpenResourceWindow.setCurrentResourceInfo(info);
		mOpenResourceWindow.showAtLocation(DirTreeView_Teacher.this, Gravity.NO_GRAVITY,
				0, 0);

	}
	
	/**
	 * One popup field is shared by loading(), the upload progress window and both dismiss paths,
	 * so whichever of them runs last decides what is on screen.
	 */
	PpwSaveSignLoading mLoading = null;
	/**
	 * Passing false when no window exists first creates one and then dismisses it. Either way,
	 * false leaves mLoading null, so the next progress update creates a fresh window.
	 */
	private void showOrhideUploadWindow(boolean isShow) {
		if(mLoading == null) {
			mLoading = new PpwSaveSignLoading(mContext, "数据处理中,请稍后...");
		}
		if (isShow) {
			mLoading.showAtLocation(DirTreeView_Teacher.this, Gravity.NO_GRAVITY,
					0, 0);
		} else {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	/**
	 * Both row taps and the popup's open choice lead to the course-statistics activity of the
	 * teacher JumpManager, and the type is passed separately from the bean.
	 */
	private void requestResouce(BeanTeacher_Resource info, BeanTeacher_Resource.ResourceType type) {
		
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
				.jump2ActivityCoursewareStatistics(mContext, mCourseInfo, info, type);
	}

	@Override
	public void requestPreviewSuccess() {
	}

	/**
	 * Every preview error code shows the same network-check toast, and the loading popup is not
	 * closed here.
	 */
	@Override
	public void requestPreviewErr(int code) {
		// 请检查网络连接！
		ToastUtil.showShort(mContext, "请检查网络连接！");
	}

	@Override
	public void requestVideoUrlSuccess(String videoPath,  int StudyedLength) {
	}

	@Override
	public void requestTestJump2Report(BeanTeacher_Resource info) {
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

	/**
	 * Tells SocketOrderManager to open the resource by id, then shows the returned content in the
	 * text reader before closing the loading popup.
	 */
	@Override
	public void requestRichTextSuccess(String title, String content, String id) {
		SocketOrderManager.openResource(id, 0, 0, 0, 0, false, false, false);
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ReadText(mContext, content);
		closeLoading();
	}

	@Override
	public void requestTestJump2Write(BeanTeacher_Resource info) {
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
				.jump2ClassTestPage(mContext, info, false, false, "");
		closeLoading();
	}

	/**
	 * Sends what 1 to the handler mapped to the finished resource id; missing ids are ignored.
	 */
	public void downloadSuccessRefreshData(String resid) {
		Handler resHandler = mHandlerMap.get(resid);
		if (resHandler != null) {
			resHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void successErr(int code) {
	}

	@Override
	public void cantSupport() {
		ToastUtil.showShort(mContext, "暂不支持该类型资源预览或下载！");
	}

	/**
	 * Shows a timeout toast, sends what 3 to any handler mapped to the id, and closes the loading
	 * popup. initDownloadInfo also calls this, through mHandler, when building records fails.
	 */
	@Override
	public void getDownloadUrlErr(String resid) {
		ToastUtil.showShort(mContext, "连接超时！");
		Handler resHandler = mHandlerMap.get(resid);
		if (resHandler != null) {
			resHandler.sendEmptyMessage(3);
		}
		closeLoading();
	}

	/**
	 * Created without an explicit looper, so it runs on the thread that builds the view. Any
	 * message dismisses and clears mLoading, whatever its what value.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mLoading != null) {
				mLoading.dismiss();
				mLoading = null;
			}
		};
	};
	
	/**
	 * Always replaces mLoading with a new loading popup; the previous reference is dropped without
	 * being dismissed.
	 */
	public void loading() {
		mLoading = new PpwSaveSignLoading(mContext, "加载中...");
		mLoading.showAtLocation(DirTreeView_Teacher.this, Gravity.NO_GRAVITY,
				0, 0);
	}
	
	/**
	 * Dismissal goes through handler, so callbacks may call this from any thread and the popup
	 * still closes on the view's thread.
	 */
	public void closeLoading() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Closes the loading popup first and shows a toast only for non-empty messages.
	 */
	@Override
	public void err(String msg) {
		
		closeLoading();
		if (!StringUtils.isEmpty(msg)) {
			ToastUtil.showShort(mContext, msg);
		}
	}

	/**
	 * Chooses the next step: a video opens the player; a resource without a zip gets download
	 * records; a zipped resource opens the PPT preview unless clickDownload marked it for
	 * download, in which case it also gets download records.
	 */
	@Override
	public void getH5ZipUrlSuccess(BeanTeacher_Resource res) {
		closeLoading();
		if (BeanTeacher_Resource.ResourceType.video == res.getResType()) {
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
			.jump2VideoPlayPage(mContext, res.getDownloadOrPreviewUrl(),
					res.getVideoLength(), res, false, false);
		}
		else {
			if (!res.isHasZip()) {
				initDownloadInfo(res);
			} else {
				if (!res.isDownload()) {
					jump2PPt(res);
				}
				else {
					initDownloadInfo(res);
				}
			}
		}
	}
	
	/**
	 * Copies the resource id, title, zip URL and upload file name into an office bean, adds the
	 * local user id, upload path and token, and opens the PPT preview.
	 */
	private void jump2PPt(BeanTeacher_Resource res) {
		BeanTeacher_OfficeInfo office = new BeanTeacher_OfficeInfo();
		office.setCellId(res.getId());
		office.setTitle(res.getTitle());
		office.setH5ZipUrl(res.getDownloadOrPreviewUrl());
		office.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		office.setUploadFileName(res.getUploadFileName());
		office.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		office.setToken(GlobalVariables_Teacher.getToken());
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
		.jump2OfficePptPreview(mContext, office, true);
	}
	
	// 在后台线程中为每个下载地址创建下载记录
	private void initDownloadInfo(final BeanTeacher_Resource res) {
		// Several addresses come as one string separated by semicolons, so "a;b" produces two
		// records. Splitting happens on the calling thread, before the network work starts.
		final String[] urls = res.getDownloadOrPreviewUrl().split(";");
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Gives this worker thread a looper, which is quit once every address has
					// been saved.
					Looper.prepare();
					// One record per address, with the order of the split list kept; the position
					// i also sets the record type and id for zipped resources.
					for (int i = 0; i < urls.length; i++) {
						URL url = new URL(urls[i]);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					    // Opens a connection only to read the content length for the record's
					    // total size; -1 is stored when the server does not report one.
					    int fileSize = conn.getContentLength();
					    conn.disconnect();
						BeanDownloadInfo info = new BeanDownloadInfo();
						info.setCellId(res.getId());
						info.setDownloading(true);
						info.setLength(0);
						// Without a zip, every record uses the resource id, and only doc, photo,
						// ppt and music set a type code. For other types the code stays 0 and
						// setRealType is not called.
						if (!res.isHasZip()) {
							info.setResId(res.getId());
							int type = 0;
							switch (res.getResType()) {
							case doc:
								type = 5;
								break;
							case photo:
								type = 6;
								break;
							case ppt:
								type = 4;
								break;
							case music:
								type = 9;
							default:
								break;
							}
							if (type != 0) {
								info.setRealType(type, GlobalVariables.getDownloadSdcard());
							}
						}
						else {
							// With a zip, the address position decides the type: i = 0 gives 2 and
							// i = 1 gives 3. The second record's id gets the "_source" suffix, so
							// ids such as "r1" and "r1_source" do not collide.
							info.setRealType(i + 2, GlobalVariables.getDownloadSdcard());
							info.setResId(i == 1 ? res.getId() + "_source":res.getId());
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
						// The id is queued for starting before the record is saved; progress and
						// finished values are reset to zero just above.
						GlobalVariables.getNeedStartDownloadList().add(info.getResId());
						info.save();
					}
					
                    // Sent from the worker thread; mHandler handles it on the view's thread and
                    // opens the download cache once every address has been saved.
                    mHandler.sendEmptyMessage(0);
					Looper.myLooper().quit();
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

	@Override
	public void getH5ZipSourceUrlSuccess(BeanTeacher_Resource info) {
	}

	@Override
	public void getImgZipUrlSuccess(BeanTeacher_Resource info) {
	}

	/**
	 * The manager supplies a ready download record. Its id is queued, and the download cache opens
	 * only if the save succeeds; otherwise only the busy toast is shown.
	 */
	@Override
	public void getVideoDownloadUrlSuccess(BeanDownloadInfo info) {
		closeLoading();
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

	/**
	 * Handles only what 0, which opens the download cache through the imported app-level
	 * JumpManager; other values are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JumpManager.jump2DownloadCache(mContext, true);
			}
		};
	};

	/**
	 * 设置课程信息
	 * 
	 * @param mCourseInfo
	 */
	public void setCourseInfo(BeanTeacher_CourseInfo mCourseInfo) {
		// Replaces the course used by later jumps and chapter saves, but does not rebuild the tree
		// or reload chapterList.
		this.mCourseInfo = mCourseInfo;
	}

	@Override
	public void clickOpen(BeanTeacher_Resource info) {
		requestResouce(info, info.getResType());
	}

	@Override
	public void clickDownload(BeanTeacher_Resource info) {
		loading();
		// This flag is what getH5ZipUrlSuccess reads to choose download records over the PPT
		// preview for zipped resources. Videos go straight to the video download URL request,
		// whose result reaches getVideoDownloadUrlSuccess or getVideoDownloadUrlErr.
		info.setDownload(true);
		if (info.getResType() == BeanTeacher_Resource.ResourceType.video) {
			mManager.getVideoDownloadUrl(info);
		} else {
			mManager.requestCourseware(info);
		}
	}

	/**
	 * 点击查看统计数据
	 */
	@Override
	public void clickStatistics(BeanTeacher_Resource info) {
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
				.jump2Statistics(mContext, mCourseInfo.getCourseId(), info);
	}

	/**
	 * Upload progress and success share mLoading: success dismisses whatever popup it holds.
	 */
	@Override
	public void uploadResSuccess(BeanTeacher_Resource info) {
		
		showOrhideUploadWindow(false);
	}

	@Override
	public void uploadResProgress(int progress) {
		// The first update creates the "data processing" window without a percentage, and later
		// updates overwrite its text; for example, 40 becomes "资源同步中... 40 %".
		if(mLoading != null) {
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

	/**
	 * Blocks video playback when the setting forbids non-WiFi use and WiFi is not active.
	 * Otherwise the upload window is closed and the courseware request continues through mManager.
	 */
	@Override
	public void previewOnline(BeanTeacher_Resource info) {
		if (info.getResType() == BeanTeacher_Resource.ResourceType.video
				&& !GlobalVariables.getAllowNoWifiDownload()
				&& !NetworkUtils.isWiFiActive()) {
			ToastUtil
					.showShort(mContext, "当前网络不是WiFi，不能播放视频，可\n以在设置中设置允许非WiFi下播放");
			closeLoading();
		} else {
			showOrhideUploadWindow(false);
			mManager.requestCourseware(info);
		}
	}
	
	/**
	 * Only code 1 shows an upload failure toast; other codes are ignored.
	 */
	@Override
	public void errDetail(int code) {
		switch(code) {
		case 1:
			ToastUtil.showShort(mContext, "上传失败！");
			break;
		}
	}

	@Override
	public void previewVideo(BeanTeacher_Resource info) {
		showOrhideUploadWindow(false);
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
				.jump2LocalVideoPlayPageByDir(mContext, info.getDownloadOrPreviewUrl(),
				info.getId(), info.getUploadFileName(), info.getTitle(), false);
	}

	/**
	 * Fills in the local user id, the upload path constant and the token before opening the office
	 * preview; previewOffice also goes through here.
	 */
	@Override
	public void requestOfficeSuccess(BeanTeacher_OfficeInfo info) {
		info.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		info.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		info.setToken(GlobalVariables_Teacher.getToken());
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
				.jump2OfficePreview(mContext, info, true);
		closeLoading();
	}

	@Override
	public void requestMusicUrlSuccess(String url,final String resId) {
		JumpManager.jump2MusicPlay(mContext, url, resId, false);
		
		// Swaps the file suffix to build the address sent to SocketOrderManager. For example,
		// "res/file.mp3" becomes "res/download", which has no ".mp3", so it becomes "res/file.mp3"
		// again. "res/a.mp3/download" is unchanged by the first step, contains ".mp3", and becomes
		// "res/a.mp3".
		String playUrl = url.replace("/file.mp3", "/download");
		if(playUrl.contains(".mp3")) {
			playUrl = playUrl.replace("/download", "");
		}
		else {
			playUrl = playUrl.replace("/download", "/file.mp3");
		}
		
		SocketOrderManager.openUploadResource("", 0,0,0,false, "mp3", playUrl, 0, 0);
		closeLoading();
	}

	@Override
	public void previewMusicLocal(String downloadUrl, String resId,
			String fileName) {
		JumpManager.jump2MusicPlay(mContext, downloadUrl, resId, true);
		// When no file name is known, the address with "/download" removed is sent; otherwise the
		// file name is sent. In both cases the local player has already been opened.
		if(StringUtils.isEmpty(fileName)) {
			String url = downloadUrl.replace("/download", "");
			SocketOrderManager.openUploadResource("", 0,0,0,false, "mp3", url, 0, 0);
		}
		else {
			SocketOrderManager.openUploadResource("", 0,0,0,false, "mp3", fileName, 0, 0);
		}
		closeLoading();
	}
}
