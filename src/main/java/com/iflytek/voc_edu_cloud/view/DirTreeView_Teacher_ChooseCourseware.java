/*
 * Builds a collapsible courseware tree inside this vertical layout and lets a teacher open,
 * preview or download the resources listed in it. Each first-level entry gets a header row
 * followed by one container that holds, flattened, its sections, third-level entries and resource
 * rows, so collapsing the header hides everything beneath it. Row clicks are dispatched by
 * resource type to the two managers created in initDatas, and their answers return through the
 * interface callbacks below, which jump to a preview page and call closeLoading. The mLoading
 * popup is shared by loading(), showOrhideUploadWindow and handler. currentAct, set by whichever
 * initDatas overload ran, decides whether closing the loading popup also finishes the hosting
 * activity. The static ActivityChooseCourseware.chapterId remembers which first-level entry is
 * expanded.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherCoursewareClickOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityChooseCourseware;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ResourceOpration_More;
import com.iflytek.voc_edu_cloud.util.DirTitleFormatUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own callback target for the courseware-click manager, the open-resource popup and
 * the resource-more manager, so all three route their results back into this view.
 */
public class DirTreeView_Teacher_ChooseCourseware extends LinearLayout 
implements ITeacherCoursewareClickOpration,PpwOpenResource.ItemClickListenner,Manager_ResourceOpration_More.IResMore{


	/**
	 * 当前页面使用场景：从资源列表中选择ppt发送
	 */
	private static final String ACT_CHOOSE_PPT = "choose_ppt";
	/**
	 * 当前页面使用场景：从课堂课件选择ppt发送
	 */
	private static final String ACT_CHOOSE_COURSE_PPT 
		= "choose_course_ppt";
	/**
	 * Only ever assigned one of the two constants, so the == comparisons in handler,
	 * requestOfficeSuccess and jump2PPt match by reference.
	 */
	private String currentAct = ACT_CHOOSE_PPT;
	
	/**
	 * Keyed by resource id; every lookup is null-checked, so an id without a registered handler is
	 * silently skipped.
	 */
	private HashMap<String, Handler> mHandlerMap = new HashMap<String, Handler>();

	/**
	 * Shared loading popup: loading() replaces it, showOrhideUploadWindow reuses or clears it, and
	 * handler dismisses and nulls it.
	 */
	PpwSaveSignLoading mLoading = null;
	
	/**
	 * Bound to the thread that builds the view. Every closeLoading ends up here, so in the
	 * resource-list scenario each closeLoading also finishes the activity, which requires mContext
	 * to be an Activity.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (mLoading!=null) {
				mLoading.dismiss();
				mLoading = null;
			}
			if(currentAct == ACT_CHOOSE_PPT){
				((Activity)mContext).finish();
			}
		};
	};
	
	public DirTreeView_Teacher_ChooseCourseware(
			Context context) {
		super(context);
		this.mContext = context;
	}

	public DirTreeView_Teacher_ChooseCourseware(
			Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}


	private Context mContext;

	/**
	 * First-level entries; initFirstDir walks this list, so it must be non-null before either
	 * initDatas overload calls it.
	 */
	private List<BeanTeacher_CoursewareInfo> mCoursewareList;

	/**
	 * Resource-list scenario. courseId is left as it was, and requestOfficeSuccess forces fromRes
	 * true in this mode anyway. The managers are created here, so one of the initDatas overloads
	 * must run before any row is clicked.
	 */
	public void initDatas(List<BeanTeacher_CoursewareInfo> list) {
		this.mCoursewareList = list;
		this.mManager = new Manager_FrgCoursewareClick(this);
		this.mManagerResMore = new Manager_ResourceOpration_More(this);
		currentAct = ACT_CHOOSE_PPT;
		initFirstDir();
	}

	/**
	 * Course-courseware scenario. courseId is passed on to every office or PPT preview opened from
	 * this tree.
	 */
	public void initDatas(List<BeanTeacher_CoursewareInfo> list, String courseId) {
		this.mCoursewareList = list;
		this.courseId = courseId;
		this.mManager = new Manager_FrgCoursewareClick(this);
		this.mManagerResMore = new Manager_ResourceOpration_More(this);
		currentAct = ACT_CHOOSE_COURSE_PPT;
		initFirstDir();
	}
	
	/**
	 * 初始化一级目录
	 */
	private void initFirstDir() {
		// Clears earlier rows so a repeated initDatas call rebuilds the tree instead of appending
		// a second copy.
		removeAllViews();
		for (int i = 0; i < mCoursewareList.size(); i++) {
			final BeanTeacher_CoursewareInfo courseware = mCoursewareList.get(i);
			// Inflating with a null parent drops the root's layout_* attributes, so layout params
			// are set explicitly below.
			View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_courseware, null);
			TextView tvCoursewareTitle = (TextView)coursewareView.findViewById(R.id.dir_courseware_title);
			final ImageView ivCourseware = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
			RelativeLayout.LayoutParams coursewareParam = 
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			coursewareView.setLayoutParams(coursewareParam);
			String levelName = courseware.getLevel1Name();
			String levelNum = courseware.getLevel1Num();
			// The numbering path holds only this entry's 1-based position; for the third entry it
			// is {3}.
			String title = DirTitleFormatUtil.formatTitleLevel(
					new int[]{i+1}, levelName, levelNum, 1);
			tvCoursewareTitle.setText(title + "   " + courseware.getTitle());
			addView(coursewareView);
			
			// The child container is added right after its header at the end of the loop, so the
			// children of this view alternate header, container, header, container.
			final LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams param = 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(param);
			// The tag keeps the entry id so the click listener can store it in chapterId when the
			// entry is expanded.
			layout.setTag(courseware.getId());
			
			// With no remembered chapter, only the first entry starts expanded. Otherwise only the
			// entry whose id matches is expanded, and if no id matches, every entry starts
			// collapsed. fillAfter keeps the arrow in its rotated pose after the animation ends.
			if(StringUtils.isEmpty(ActivityChooseCourseware.chapterId)){
				if(i == 0){
					Animation show = AnimationUtils.loadAnimation(mContext, 
							R.anim.img_down_rotate);
					show.setFillAfter(true);
					ivCourseware.startAnimation(show);
				}else{
					layout.setVisibility(View.GONE);
				}
			}else{
				if(courseware.getId().equals(ActivityChooseCourseware.chapterId)){
					Animation show = AnimationUtils.loadAnimation(mContext, 
							R.anim.img_down_rotate);
					show.setFillAfter(true);
					ivCourseware.startAnimation(show);
				}else{
					layout.setVisibility(View.GONE);
				}
			}
			// Toggles the container and turns the arrow back or forward. Only expanding writes
			// chapterId, so collapsing leaves the last opened chapter remembered for the next
			// build.
			coursewareView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (layout.getVisibility()) {
					case VISIBLE:{
						layout.setVisibility(View.GONE);
						Animation hide = AnimationUtils.loadAnimation(mContext, 
								R.anim.img_down_rotate2);
						hide.setFillAfter(true);
						ivCourseware.startAnimation(hide);
					}
						break;

					case GONE:{
						layout.setVisibility(View.VISIBLE);
						Animation show = AnimationUtils.loadAnimation(mContext, 
								R.anim.img_down_rotate);
						show.setFillAfter(true);
						ivCourseware.startAnimation(show);
						ActivityChooseCourseware.chapterId = layout.getTag().toString();
					}
						break;

					default:
						break;
					}
				}
			});
			
			// Resources that sit directly under a first-level entry use the level-1 row layout. A
			// directory child numbers its sections under i + 1. Any other child type leaves the
			// container empty.
			switch (courseware.getChildType()) {
			case resource:
				//初始化一级目录下的学习资源
				initThirdResourceList(courseware, layout, 1);
				break;

			case directory:{
				List<BeanTeacher_CoursewareInfo> coursewareList = 
						courseware.getCoursewareList();
				//初始化二级目录
				initSecondDir(coursewareList, layout, i + 1);
			}
				break;

			default:
				break;
			}
			addView(layout);
		}
	}
	
	/**
	 * 初始化二级目录
	 * @param list 二级目录内容
	 * @param layout 二级目录外层容器
	 * @param parentID1 一级目录的编号
	 */
	private void initSecondDir(List<BeanTeacher_CoursewareInfo> list, LinearLayout layout, int parentID1) {
		// Section rows, their resources and their third-level entries are all appended flat into
		// the first-level container, with no nested container of their own. Numbering is
		// {parentID1, j+1}, so the third section of entry 2 gets {2, 3}.
		for (int j = 0; j < list.size(); j++) {
			BeanTeacher_CoursewareInfo coursewareInfo = list.get(j);
			View sectionView = LayoutInflater.from(mContext)
					.inflate(R.layout.dir_section, null);
			TextView tvSectionTitle = (TextView) sectionView
					.findViewById(R.id.dir_sectionTitle);
			String levelName = coursewareInfo.getLevel2Name();
			String levelNum = coursewareInfo.getLevel2Num();
			String title = DirTitleFormatUtil.formatTitleLevel(
					new int[] { parentID1, j + 1 }, levelName, levelNum, 2);
			tvSectionTitle.setText(title + "   " + coursewareInfo.getTitle());
			LinearLayout.LayoutParams sectionViewParams = 
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			sectionView.setLayoutParams(sectionViewParams);
			layout.addView(sectionView);
			switch (coursewareInfo.getChildType()) {
			case resource:
				//初始化二级目录下的学习资源
				initSecondResourceList(coursewareInfo, layout);
				break;
			case directory:{
				//初始化三级目录
				List<BeanTeacher_CoursewareInfo> secondDirectoryList = 
						coursewareInfo.getCoursewareList();
				// Third-level entries are inserted right after their section row in the same flat
				// container, numbered under this section's 1-based position.
				initThirdDir(secondDirectoryList, layout, parentID1, (j + 1));
			}
				break;
			default:
				break;     
			}
		}
	}
	
	/**
	 * 初始化 三级目录
	 * @param secondDirectoryList
	 * @param layout
	 */
	private void initThirdDir(
			List<BeanTeacher_CoursewareInfo> secondDirectoryList, 
			LinearLayout layout, int parentId1, int parentId2) {
		// Numbering extends the parent path; the fourth entry under section {1, 2} gets {1, 2, 4}.
		// Only a resource child type adds rows here, so a deeper directory shows just its title.
		for (int k = 0; k < secondDirectoryList.size(); k++) {
			BeanTeacher_CoursewareInfo coursewareInfo = 
					secondDirectoryList.get(k);
			View knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge, null);
			TextView tvKnowledgeTitle = (TextView) knowledgeView
					.findViewById(R.id.dir_knowledge_title_tv);
			LinearLayout.LayoutParams konwledgeParams = 
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			knowledgeView.setLayoutParams(konwledgeParams);

			String levelName = coursewareInfo.getLevel3Name();
			String levelNum = coursewareInfo.getLevel3Num();
			String title = DirTitleFormatUtil.formatTitleLevel(
					new int[]{parentId1, parentId2, k+1}, levelName, levelNum, 3);
			tvKnowledgeTitle.setText(title + "   " + coursewareInfo.getTitle());
			layout.addView(knowledgeView);

			switch (coursewareInfo.getChildType()) {
			case resource:
				//初始化具体的三级目录下的学习资源
				initThirdResourceList(coursewareInfo, layout, 3);
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * 初始化三级目录下的学习资源
	 * @param coursewareInfo
	 * @param layout
	 */
	private void initThirdResourceList(BeanTeacher_CoursewareInfo coursewareInfo, LinearLayout layout, int level) {
		for (int l = 0; l < coursewareInfo.getResourceList().size(); l++) {
			View knowledgeResView = null;
			final BeanTeacher_Resource resourceInfo = 
					coursewareInfo.getResourceList().get(l);
			switch (level) {
			case 1:
				knowledgeResView = LayoutInflater.from(mContext).inflate(R.layout.first_level_resource, null);
				break;
			case 3:
				knowledgeResView = LayoutInflater
				.from(mContext)
				.inflate(
						R.layout.dir_knowledge_resource, null);
				break;
			}
			TextView tvKnowledgeResTitle = (TextView)knowledgeResView
					.findViewById(R.id.dir_section_resource_title_tv);
			TextView tvKnowledgeResType = (TextView) knowledgeResView
					.findViewById(R.id.dir_section_resource_type_tv);
			TextView tvKnowledgeResDownload = (TextView) knowledgeResView
					.findViewById(R.id.dir_section_resource_download_tv);
			LinearLayout liKnowledgeResDownload = (LinearLayout)knowledgeResView
					.findViewById(R.id.dir_section_resource_download_li);
			ImageView ivMoreInfo = (ImageView)knowledgeResView
					.findViewById(R.id.icon_level_download);
			// The right-hand icon is replaced with a "more" icon because that area opens the
			// options popup rather than downloading.
			ivMoreInfo.setImageResource(R.drawable.icon_more);
			RelativeLayout.LayoutParams knowledgeResParams = 
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			knowledgeResView.setLayoutParams(knowledgeResParams);
			tvKnowledgeResTitle.setText(resourceInfo.getTitle());
			// Resources flagged as studied get white text on the study badge; others keep the
			// layout's default look.
			if (resourceInfo.isStudy()) {
				tvKnowledgeResType.setTextColor(mContext.getResources()
						.getColor(R.color.white));
				tvKnowledgeResType.setBackgroundResource(
								R.drawable.res_shapes_study);
			}
			setResType(resourceInfo.getResType(), liKnowledgeResDownload, 
					tvKnowledgeResType, tvKnowledgeResDownload, resourceInfo);
			layout.addView(knowledgeResView);
			// Stores the owning entry's id and title on the resource bean while the tree is built.
			// initDownloadInfo later copies them into each download record.
			resourceInfo.setParentId(coursewareInfo.getId());
			resourceInfo.setParentName(coursewareInfo.getTitle());

			// The "more" area opens the options popup, while a click anywhere else on the row
			// previews the resource directly.
			liKnowledgeResDownload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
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
	
	/**
	 * 初始化二级目录下的学习资源
	 * @param coursewareInfo
	 * @param layout
	 */
	private void initSecondResourceList(
			BeanTeacher_CoursewareInfo coursewareInfo,
			LinearLayout layout) {
		// Same as the level-1 and level-3 resource rows, but uses the section row layout and its
		// own "more" icon id.
		for (int k = 0; k < coursewareInfo.getResourceList().size(); k++) {
			final BeanTeacher_Resource sectionResouce = 
					coursewareInfo.getResourceList().get(k);
			View sectionResView = LayoutInflater.from(mContext).inflate(R.layout.dir_section_resource, null);
			TextView tvSectionResTitle = (TextView)sectionResView
					.findViewById(R.id.dir_section_resource_title_tv);
			TextView tvSectionResType = (TextView) sectionResView
					.findViewById(R.id.dir_section_resource_type_tv);
			ImageView ivMoreInfo = (ImageView)sectionResView.findViewById(R.id.icon_section_download);
			ivMoreInfo.setImageResource(R.drawable.icon_more);
			TextView tvSectionResDownload = (TextView) sectionResView
					.findViewById(R.id.dir_section_resource_download_tv);
			LinearLayout liSectionResDownload = (LinearLayout)sectionResView
					.findViewById(R.id.dir_section_resource_download_li);
			RelativeLayout.LayoutParams sectionResParams = 
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			sectionResView.setLayoutParams(sectionResParams);
			tvSectionResTitle.setText(sectionResouce.getTitle());
			if (sectionResouce.isStudy()) {
				tvSectionResType.setTextColor(mContext.getResources()
						.getColor(R.color.white));
				tvSectionResType.setBackgroundResource(
								R.drawable.res_shapes_study);
			}
			setResType(sectionResouce.getResType(), liSectionResDownload, 
					tvSectionResType, tvSectionResDownload, sectionResouce);
			layout.addView(sectionResView);
			sectionResouce.setParentId(coursewareInfo.getId());
			sectionResouce.setParentName(coursewareInfo.getTitle());

			liSectionResDownload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showOrHideOpenWindow(sectionResouce);
				}
			});

			sectionResView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					requestResouce(sectionResouce, sectionResouce.getResType());
				}
			});
		}
	}

	/**
	 * 设置资源类型文字
	 * @param type
	 * @param li
	 * @param tvType
	 * @param tv
	 * @param info
	 */
	private void setResType(BeanTeacher_Resource.ResourceType type, LinearLayout li, TextView tvType, 
			TextView tv ,BeanTeacher_Resource info) {
		// 更多：每个资源都有（布局里默认隐藏，学生端只给可下载的资源显示下载）
		li.setVisibility(View.VISIBLE);
		// Only the type label depends on the type; an unlisted type keeps the layout's default
		// label text. The "more" area is made visible for every resource.
		switch (type) {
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
			case video:
				tvType.setText("视频");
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
			default:
				break;
			}
	}

	/**
	 * At most one options popup exists at a time.
	 */
	private PpwOpenResource mOpenResourceWindow;
	
	/**
	 * Any existing popup is dismissed and a new one is always created and shown, so a second click
	 * replaces the popup rather than toggling it.
	 */
	private void showOrHideOpenWindow(BeanTeacher_Resource info) {
		if (mOpenResourceWindow != null) {
			if (mOpenResourceWindow.isShowing()) {
				mOpenResourceWindow.dismiss();
			}
			mOpenResourceWindow = null;
		}
		mOpenResourceWindow = new PpwOpenResource(mContext, this);
		mOpenResourceWindow.setCurrentResourceInfo(info);
		mOpenResourceWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Hiding when no popup exists creates one only to dismiss it; either way mLoading ends up null
	 * after a hide.
	 */
	private void showOrhideUploadWindow(boolean isShow) {
		if (mLoading == null) {
			mLoading = new  PpwSaveSignLoading(mContext, "数据处理中,请稍后...");
		}
		if (isShow) {
			mLoading.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
		}else {
			mLoading.dismiss();
			mLoading = null;
		}
	}
	
	
	private Manager_ResourceOpration_More mManagerResMore;
	private Manager_FrgCoursewareClick mManager;
	private String courseId;
	
	/**
	 * 根据不同的资源类型，调用不同的预览方法
	 * @param res
	 * @param type
	 */
	private void requestResouce(final BeanTeacher_Resource res, BeanTeacher_Resource.ResourceType type){
		loading();
		switch (type) {
		case video:
		case doc:
		case photo:
		case ppt:
		case music:
			mManagerResMore.openResource(res);
			break;
		case discuss:
			res.setActive(false);
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2CourseDiscussPage(mContext, res, false);
			closeLoading();
			break;
		case richText:
			mManager.requestRichTextInfo(res);
			break;
		case test:
			mManager.requestClassTest(res);
			break;
		default:
			mManager.requestCourseware(res);
			break;
		}
	}
	
	/**
	 * Creates a fresh popup each call and overwrites mLoading; closeLoading is its paired call.
	 */
	public void loading() {
		mLoading = new PpwSaveSignLoading(mContext, "加载中...");
		mLoading.showAtLocation(DirTreeView_Teacher_ChooseCourseware.this,
				Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Dismissal goes through handler, not a direct dismiss, so it runs on handler's thread and, in
	 * the resource-list scenario, also finishes the activity.
	 */
	public void closeLoading() {
		handler.sendEmptyMessage(0);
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
		// Adds the user, token and study-length upload path. fromRes is true when courseId is
		// empty or in resource-list mode. For example, course mode with courseId "c1" gives
		// fromRes false and passes true as the course flag.
		info.setUserId(GlobalVariables_Teacher.getLocalUserInfo().getUserId());
		info.setUploadPath(GlobalVariables_Teacher_Url.UPDATE_VIDEO_STUDY_LENGTH);
		info.setToken(GlobalVariables_Teacher.getToken());
		info.setFromRes(StringUtils.isEmpty(courseId));
		info.setCourseId(courseId);
		//从资源列表中选择ppt发送时，设置fromres为true，
		//表示不从课堂课件中引用资源
		if(currentAct.equals(ACT_CHOOSE_PPT)){
			info.setFromRes(true);
		}
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2OfficePreview(mContext, info, 
				currentAct == ACT_CHOOSE_COURSE_PPT);
		closeLoading();
	}

	@Override
	public void err(String msg) {
		// The loading popup is closed before the toast, and an empty message shows no toast at
		// all.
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
	public void requestRichTextSuccess(String title, String content,String id) {
		// Notifies the classroom socket manager with the resource id before the reader page opens.
		SocketOrderManager.openResource(id, 0, 0, 0, 0, false, false, false);
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ReadText(mContext, content);
		closeLoading();
	}

	
	/**
	 * 资源下载完成，数据库写入完成后，刷新数据库数据
	 */
	public void downloadSuccessRefreshData(String resid) {
		// Message 1 goes to the handler registered for this resource id, if any.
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

	@Override
	public void getDownloadUrlErr(String resid) {
		ToastUtil.showShort(mContext, "连接超时！");
		// Message 3 goes to the resource's handler. This method is also posted from
		// initDownloadInfo when any download-record step fails.
		Handler resHandler = mHandlerMap.get(resid);
		if (resHandler != null) {
			resHandler.sendEmptyMessage(3);
		}
		closeLoading();
		
	}

	@Override
	public void getH5ZipUrlSuccess(final BeanTeacher_Resource res) {
		
		closeLoading();
		
		//判断资源的类型，如果是视频，则直接通过url播放
		if(BeanTeacher_Resource.ResourceType.video == res.getResType()){
			//点播视频
			com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2VideoPlayPage(mContext, 
					res.getDownloadOrPreviewUrl(), 
					res.getVideoLength(), res,false,true);
		}else{
			
			if(!res.isHasZip()){
				initDownloadInfo(res);
			}else{
				if(!res.isDownload()){
					jump2PPt(res);
				}else{
					initDownloadInfo(res);
				}
			}
		}
	}

	/**
	 * Builds office info for the H5 PPT preview, passing the H5 zip URL and the h5 record type,
	 * and tells the preview whether this is the course-courseware scenario.
	 */
	private void jump2PPt(BeanTeacher_Resource res) {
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
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2OfficePptPreview(mContext, 
				office, 
				currentAct == ACT_CHOOSE_COURSE_PPT);
		closeLoading();
	}

	private void initDownloadInfo(final BeanTeacher_Resource res) {
		// The URL field may hold several addresses separated by ";", and each one becomes its own
		// download record.
		final String[] urls = res.getDownloadOrPreviewUrl().split(";");
		new Thread(new Runnable() {
			public void run() {
				try {
					// Looper.prepare gives this worker thread a message queue; a failure is
					// reported through mHandler on the thread that built this view.
					Looper.prepare();
					for (int i = 0; i < urls.length; i++) {
						// Each connection is opened only to read the content length, which becomes
						// totalSize; a length the server does not report is stored as -1.
						URL url = new URL(urls[i]);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						int fileSize;
						try {
							fileSize = conn.getContentLength();
						} finally {
							conn.disconnect();
						}
						BeanDownloadInfo info = new BeanDownloadInfo();
						info.setCellId(res.getId());
						info.setDownloading(true);
						info.setLength(0);
						// Without a zip, the record takes the resource id and a type code chosen
						// from the resource type. Types outside the listed four leave the code at
						// 0, so no real type is set.
						if (!res.isHasZip()) {
							info.setResId(res.getId());
							//判断资源的类型，保存到数据库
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
							if (type!=0) {
								info.setRealType(type, 
										GlobalVariables.getDownloadSdcard());
							}
						}else{
							// With a zip, the type code is the URL index + 2 and the second URL
							// gets a "_source" suffix. For "a;b" with id "r9", this gives type 2
							// with resId "r9" and type 3 with resId "r9_source".
							info.setRealType(i+2, 
									GlobalVariables.getDownloadSdcard());
							info.setResId(1==i ? res.getId()+"_source" : res.getId());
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
						
						//把新下载的任务，id添加到列表中
						GlobalVariables.getNeedStartDownloadList().add(info.getResId());
						
						info.save();
					}
					// Message 0 opens the download-cache page only after every URL has produced a
					// saved record.
					mHandler.sendEmptyMessage(0);
					// The looper is quit before loop() is entered, so loop() returns at once and
					// the worker thread ends.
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
	 * Bound to the thread that built the view. Only what == 0 is handled, and it opens the
	 * download-cache page with true; any other message is ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				JumpManager.jump2DownloadCache(mContext, true);
				break;
			}
		}
	};

	/**
	 * The popup's open choice follows the same type dispatch as clicking the row itself.
	 */
	@Override
	public void clickOpen(BeanTeacher_Resource info) {
		requestResouce(info, info.getResType());
	}

	/**
	 * Sets the download flag that getH5ZipUrlSuccess reads to choose download over preview. Videos
	 * fetch a download URL; all other types go through requestCourseware.
	 */
	@Override
	public void clickDownload(BeanTeacher_Resource info) {
		loading();
		info.setDownload(true);
		if (info.getResType()==BeanTeacher_Resource.ResourceType.video) {
			mManager.getVideoDownloadUrl(info);
		}else{
			mManager.requestCourseware(info);
		}
	}

	@Override
	public void clickStatistics(BeanTeacher_Resource info) {
		
	}

	@Override
	public void getH5ZipSourceUrlSuccess(BeanTeacher_Resource info) {
		
	}

	@Override
	public void getImgZipUrlSuccess(BeanTeacher_Resource info) {
		
	}

	@Override
	public void getVideoDownloadUrlSuccess(BeanDownloadInfo info) {
		// The id is queued before save(), so it remains queued even when saving fails and the
		// "busy" toast is shown instead of the cache page.
		closeLoading();
		
		//把新下载的任务，id添加到列表中
		GlobalVariables.getNeedStartDownloadList().add(
				info.getResId());
		
		if (info.save()) {
			mHandler.sendEmptyMessage(0);
		}else{
			ToastUtil.showShort(mContext, "系统繁忙！");
		}
	}

	@Override
	public void getVideoDownloadUrlErr(int code) {
		ToastUtil.showShort(mContext, "获取下载地址失败！");
		closeLoading();
	}

	@Override
	public void uploadResSuccess(BeanTeacher_Resource info) {
		showOrhideUploadWindow(false);
	}

	/**
	 * The first progress event with no popup only shows one with its initial text; later events
	 * rewrite that text, so 40 gives "资源同步中... 40 %". A popup already opened by loading() is
	 * reused and has its text replaced.
	 */
	@Override
	public void uploadResProgress(int progress) {
		if (mLoading!=null) {
			mLoading.setText( "资源同步中... " + progress + " %");
		}else{
			showOrhideUploadWindow(true);
		}
	}

	/**
	 * Hides the sync popup, then reuses the normal office-preview path, which also applies the
	 * fromRes rules.
	 */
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
	 * Videos are blocked on a non-WiFi connection unless the setting allows non-WiFi download; the
	 * blocked case only toasts and closes the loading popup.
	 */
	@Override
	public void previewOnline(BeanTeacher_Resource info) {
		if(info.getResType() == BeanTeacher_Resource.ResourceType.video){
			if(!GlobalVariables.getAllowNoWifiDownload()&&!NetworkUtils.isWiFiActive()){
				ToastUtil.showShort(mContext, 
						"当前网络不是WiFi，不能播放视频，可\n以在设置中设置允许非WiFi下播放");
				closeLoading();
			}else{
				showOrhideUploadWindow(false);
				mManager.requestCourseware(info);
			}
		}else{
			showOrhideUploadWindow(false);
			mManager.requestCourseware(info);
		}
		
	}

	@Override
	public void errDetail(int code) {
		// Only code 1 shows a toast; every other code is ignored.
		switch (code) {
		case 1:
			ToastUtil.showShort(mContext, "上传失败！");
			break;

		default:
			break;
		}
	}

	@Override
	public void previewVideo(BeanTeacher_Resource info) {
		// Plays the video from its local path using the resource id, upload file name and title.
		showOrhideUploadWindow(false);
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2LocalVideoPlayPageByDir(mContext, 
				info.getDownloadOrPreviewUrl(), info.getId(),info.getUploadFileName(),
				info.getTitle(),true);
		closeLoading();
		
	}

	@Override
	public void requestMusicUrlSuccess(String url, String resId) {
		// The URL for the socket call is rewritten: "/file.mp3" first becomes "/download". If
		// ".mp3" still remains, "/download" is dropped; otherwise it becomes "/file.mp3". So
		// "/x/file.mp3" ends as "/x/file.mp3", "/a.mp3/download" becomes "/a.mp3", and
		// "/x/download" becomes "/x/file.mp3".
		JumpManager.jump2MusicPlay(mContext, url, resId, false);
		String localUrlwithDownload = url.replace("/file.mp3", "/download");
		if (localUrlwithDownload.contains(".mp3")) {
			localUrlwithDownload = localUrlwithDownload.replace("/download", "");
		}else{
			localUrlwithDownload = localUrlwithDownload.replace("/download", "/file.mp3");
		}
		SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", localUrlwithDownload, 0, 0, true);
		closeLoading();
	}

	@Override
	public void previewMusicLocal(String downloadUrl, String resId, String fileName) {
		// The local player opens with the download URL. The socket call gets the URL with
		// "/download" removed when fileName is empty, and the fileName itself otherwise.
		JumpManager.jump2MusicPlay(mContext, downloadUrl, resId, true);
		if (StringUtils.isEmpty(fileName)) {
			String url = downloadUrl.replace("/download", "");
			SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", url, 0, 0, true);
		}else{
			SocketOrderManager.openUploadResource("", 0, 0, 0, false, "mp3", fileName, 0, 0, true);
		}
		closeLoading();
	}
}
