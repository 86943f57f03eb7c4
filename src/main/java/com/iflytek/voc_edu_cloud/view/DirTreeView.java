/*
 * Builds a collapsible course directory tree from a list of courseware entries and routes taps on
 * resource rows to preview, playback or download. initDatas stores the data, creates the click
 * manager and rebuilds the view. initTreeView then adds a header and a child container for each
 * top-level entry and fills the container by recursing on each node's child type into section,
 * knowledge and resource rows. Every resource row is registered in mResMap by resource id, so
 * later callbacks (download success or failure, study state) can find its views. Clicks go through
 * requestResouce to Manager_FrgCoursewareClick, which reports back through the
 * ICoursewareClickOpration methods implemented here. initDatas must run before any row is tapped,
 * because mManager is created there.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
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
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.bean.BeanCoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDirResourse;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareClickOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.DirTitleFormatUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * to display the tree view of directioy
 * 
 */
 public class DirTreeView extends LinearLayout implements ICoursewareClickOpration{

	/**
	 * Recreated on every initDatas call and bound to this view as its callback target; all network
	 * and study checks go through it.
	 */
	private Manager_FrgCoursewareClick mManager;
	private List<BeanCoursewareInfo> mCoursewareList;
	private Context mContext;
	private BeanCourseInfo mCourseInfo;
	/**
	 * Id of the top-level entry that starts expanded; when empty, the first entry is expanded
	 * instead.
	 */
	private String chapterId = ""; //identify a local chieter which is supposed to unflod

	/**
	 * Maps resource id to that row's resource and views; filled while the tree is built and read
	 * by the refresh and error callbacks.
	 */
	private HashMap<String, BeanDirResourse> mResMap = new HashMap<String, BeanDirResourse>();

	//download record success
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				//jump2DownloadCache
				JumpManager.jump2DownloadCache(mContext, true);
			}
		}
	};

	public DirTreeView(Context context) {
		super(context);
		this.mContext = context;
	}

	public DirTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	/**
	 * init data
	 * @param list
	 */
	public void initDatas(List<BeanCoursewareInfo> list, BeanCourseInfo info, String chapterId) {
		this.mCoursewareList = list;
		this.mCourseInfo = info;
		this.chapterId = chapterId;
		// A new manager is created on each call, so callbacks always come back to this view with
		// the current data.
		mManager = new Manager_FrgCoursewareClick(this);
		initTreeView();
	}
	
	/**
	 * set treeview data source
	 */
	private void initTreeView() {
		
		//reset the view
		this.removeAllViews();
		// The views were removed just above, so the map is cleared too; otherwise it would keep
		// references to rows that are no longer shown.
		mResMap.clear();
		// Each top-level entry adds two children to this view, a header and then its container, so
		// the view's children alternate header and container.
		for (int i = 0; i < mCoursewareList.size(); i++) {
			final BeanCoursewareInfo courseware = mCoursewareList.get(i);
			//add first level :courseware title
			View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_courseware, null);
			
			TextView tvCoursewareTitle = (TextView) coursewareView.findViewById(R.id.dir_courseware_title);
			ImageView ivCourseware = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);

			RelativeLayout.LayoutParams coursewareParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			coursewareView.setLayoutParams(coursewareParam);

			String levelName = courseware.getLevel1Name();
			String levelNum = courseware.getLevel1Num();
			// The index path holds only the 1-based position; the third entry is formatted with
			// {3} plus its level name and number.
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] {((i + 1))},
					levelName, levelNum, 1);
			tvCoursewareTitle.setText(title + "   " + courseware.getTitle());
			this.addView(coursewareView);

			// Holds every descendant row of this entry in one flat vertical list; collapsing hides
			// only this container.
			final LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(param);
			
			//执行到哪一个章了，就展开
			if (StringUtils.isEmpty(this.chapterId)) {
				if (i == 0) {
					// The arrow is rotated to its expanded state; setFillAfter keeps it at the end
					// of the animation.
					Animation show = AnimationUtils.loadAnimation(mContext,
							R.anim.img_down_rotate);
					show.setFillAfter(true);
					ivCourseware.startAnimation(show);
				} else {
					layout.setVisibility(View.GONE);
				}
			} else {
				// getId() is called on every entry here, so every id must be non-null when
				// chapterId is not empty.
				if (courseware.getId().equals(this.chapterId)) {
					Animation show = AnimationUtils.loadAnimation(mContext,
							R.anim.img_down_rotate);
					show.setFillAfter(true);
					ivCourseware.startAnimation(show);
				} else {
					layout.setVisibility(View.GONE);
				}
			}
						
			// first level click
			coursewareView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Toggles on the container's current visibility and plays the matching arrow
					// animation; any other visibility is left unchanged.
					switch (layout.getVisibility()) {
					case View.GONE:
						layout.setVisibility(View.VISIBLE);
						Animation show = AnimationUtils.loadAnimation(
								mContext, R.anim.img_down_rotate);
						show.setFillAfter(true);
						ivCourseware.startAnimation(show);
						break;
					case View.VISIBLE:
						layout.setVisibility(View.GONE);
						Animation hide = AnimationUtils.loadAnimation(
								mContext, R.anim.img_down_rotate2);
						hide.setFillAfter(true);
						ivCourseware.startAnimation(hide);
						break;
					default:
						break;
					}
				}
			});

			// A resource child becomes resource rows in the level-1 layout; a directory child
			// becomes section rows in the same container.
			switch (courseware.getChildType()) {// 判断类型（级联目录或资源）
			case resource:
				// 第一层只有资源
				courseware.getResourceList();// 获取资源信息
				// The top-level entry's id is passed down as the chapter id later used for the
				// finish-previous-chapter check.
				initThirdResourceList(courseware, layout, 1, courseware.getId());
				break;
			case directory:
				// 第一层为级联目录
				List<BeanCoursewareInfo> coursewareList = courseware.getCoursewareList();// 获取课件目录信息，第一级
				// The 1-based position i + 1 becomes the first number in every descendant title.
				initCoursewareDirectoryList(coursewareList, layout,
						courseware.getId(), i + 1);
				break;
			}
			// Added right after its header, so the container is shown directly below it.
			this.addView(layout);
		}
	}

	/**
	 * 第二级列表
	 * @param List<BeanCoursewareInfo> coursewareList
	 * @param LinearLayout layout
	 * @param String chapterId
	 */
	private void initCoursewareDirectoryList(List<BeanCoursewareInfo> coursewareList,
			LinearLayout layout, String chapterId, int parentID) {

		// Section rows and their descendants all go into the same container; depth is shown only
		// by which layout file is inflated.
		for (int j = 0; j < coursewareList.size(); j++) {

			BeanCoursewareInfo coursewareInfo = coursewareList.get(j);// 获取课件目录信息，第二级列表获取每小节信息

			// 加载第二级布局文件
			View sectionView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_section, null);
			TextView tvSectionTitle = (TextView) sectionView
					.findViewById(R.id.dir_sectionTitle);

			String levelName = coursewareInfo.getLevel2Name();
			String levelNum = coursewareInfo.getLevel2Num();
			// The path combines the chapter position and this section's position; chapter 2,
			// section 3 gives {2, 3}.
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] {
					parentID, ((j + 1)) }, levelName, levelNum, 2);
			tvSectionTitle.setText(title + "   " + coursewareInfo.getTitle());

			LinearLayout.LayoutParams sectionViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sectionView.setLayoutParams(sectionViewParams);

			layout.addView(sectionView);

			switch (coursewareInfo.getChildType()) {
			case resource:// 第二级列表是资源
				coursewareInfo.getResourceList();// 获取资源信息
				// The top-level chapter id is passed through so open rules on these resources
				// check the right chapter.
				initSecondResourceList(coursewareInfo, layout, chapterId);
				break;
			case directory:
				// 以下为第三级以下的资源或级联目录
				List<BeanCoursewareInfo> secondDirectoryList = coursewareInfo
						.getCoursewareList();// 获取课件目录信息，第二级列表获取第三级的
				// The section position becomes parentId and the chapter position becomes
				// chapterIndex; the level passed is 3.
				initSecondDirectoryList(secondDirectoryList, layout,
						((j + 1)), 3, chapterId, parentID);
				break;
			}
		}
	}

	/**
	 * 第三（四）级列表
	 * @param List<BeanCoursewareInfo> secondDirectoryList
	 * @param LinearLayout layout
	 * @param int parentId
	 * @param int level（3或4级列表）
	 */
	private void initSecondDirectoryList(
			List<BeanCoursewareInfo> secondDirectoryList,
			LinearLayout layout, int parentId, int level,
			String chapterID, int chapterIndex) {

		for (int k = 0; k < secondDirectoryList.size(); k++) {
			BeanCoursewareInfo coursewareInfo = secondDirectoryList.get(k);// 获取课件目录信息，第二级列表获取每小节信息

			// 加载知识点布局文件
			View knowledgeView;
			// Level 4 selects the deeper layout; any other level uses the level-3 layout.
			if (4 == level) {
				knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge_three, null);// 知识点布局文件
			} else {
				knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge, null);// 知识点布局文件
			}
			TextView tvKnowledgeTitle = (TextView) knowledgeView
					.findViewById(R.id.dir_knowledge_title_tv);// 获取知识点标题TextView

			LinearLayout.LayoutParams konwledgeParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			knowledgeView.setLayoutParams(konwledgeParams);

			String level3Name = coursewareInfo.getLevel3Name();
			String level3Num = coursewareInfo.getLevel3Num();
			// The title path is {chapter, section, item}; chapter 2, section 3, first item gives
			// {2, 3, 1}.
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] {
					chapterIndex, parentId, k + 1 }, level3Name, level3Num, 3);
			tvKnowledgeTitle
					.setText(title + "   " + coursewareInfo.getTitle());
			layout.addView(knowledgeView);// LinearLayout

			switch (coursewareInfo.getChildType()) {
			case resource:// 判断类型，为资源，读取第二级列表中的资源数组
				coursewareInfo.getResourceList();// 获取资源信息
				// Resources under this node are built with the level-3 resource layout.
				initThirdResourceList(coursewareInfo, layout, 3, chapterID);
				break;
			// A directory child at this depth adds no rows.
			case directory:
				break;
			}
		}
	}

	/**
	 * 第三级以后,姑且显示在1、3、4级列表中显示
	 * @param coursewareInfo
	 * @param layout
	 * @param level
	 * @param chapterId
	 */
	private void initThirdResourceList(final BeanCoursewareInfo coursewareInfo, LinearLayout layout,
			int level, String chapterId) {

		// openStudyType must be a numeric string, or parseInt throws. Type 4 adds no rows, so none
		// of them reach mResMap.
		if (Integer.parseInt(coursewareInfo.getOpenStudyType()) == 4) {
			// 课程已关闭
			return;
		} else {
			for (int l = 0; l < coursewareInfo.getResourceList().size(); l++) {
				View knowledgeResView = null;

				final BeanResource resourceInfo = coursewareInfo.getResourceList().get(l);// 获取资源信息
				// Only levels 1, 3 and 4 inflate a layout; any other level leaves the view null
				// and the lookups below would throw.
				switch (level) {
				case 1:
					knowledgeResView = LayoutInflater.from(this.mContext)
							.inflate(R.layout.first_level_resource, null);// 知识点下资源布局文件
					break;
				case 3:
					knowledgeResView = LayoutInflater.from(this.mContext)
							.inflate(R.layout.dir_knowledge_resource, null);// 知识点下资源布局文件
					break;
				case 4:
					knowledgeResView = LayoutInflater.from(this.mContext)
							.inflate(R.layout.dir_knowledge_resource_four, null);// 知识点下资源布局文件
					break;
				}
				TextView tvKnowledgeResTitle = (TextView) knowledgeResView
						.findViewById(R.id.dir_section_resource_title_tv);// 获取知识点下资源标题
				TextView tvKnowledgeResType = (TextView) knowledgeResView
						.findViewById(R.id.dir_section_resource_type_tv);// 获取知识点标题下资源类型TextView
				TextView tvKnowledgeResDownload = (TextView) knowledgeResView
						.findViewById(R.id.dir_section_resource_download_tv);

				final LinearLayout liKnowledgeResDownload = (LinearLayout) knowledgeResView
						.findViewById(R.id.dir_section_resource_download_li);

				RelativeLayout.LayoutParams knowledgeResParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, // 宽度
						LayoutParams.WRAP_CONTENT);// 高度
				knowledgeResView.setLayoutParams(knowledgeResParams);

				tvKnowledgeResTitle.setText(resourceInfo.getTitle());
				// A studied resource shows its type label in white on the study background;
				// unstudied rows keep the layout default.
				if (resourceInfo.isStudy()) {
					tvKnowledgeResType.setTextColor(mContext.getResources()
							.getColor(R.color.white));
					tvKnowledgeResType
							.setBackgroundResource(R.drawable.res_shapes_study);
				}
				// 设置资源的类型并初始化下载状态
				setResType(resourceInfo.getResType(), liKnowledgeResDownload,
						tvKnowledgeResType, tvKnowledgeResDownload,
						resourceInfo);

				layout.addView(knowledgeResView);

				// Bundles the resource with its views so callbacks can update this row later
				// without searching the tree.
				BeanDirResourse resInfo = new BeanDirResourse();
				resInfo.setResource(resourceInfo);
				resInfo.setLiItem(liKnowledgeResDownload);
				resInfo.setTvResDownLoad(tvKnowledgeResDownload);
				resInfo.setTvResType(tvKnowledgeResType);
				// Rows are keyed by resource id. A duplicate id replaces the earlier row, so later
				// refreshes update only the last one built. The map is cleared when the tree is
				// rebuilt, so it holds only rows of the current tree.
				mResMap.put(resourceInfo.getId(), resInfo);

				// 知识点下的资源的点击事件
				knowledgeResView.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						// Open rule by the parent's openStudyType: "2" opens after a date, "3"
						// after the previous chapter is finished, "4" is closed, and any other
						// value opens at once.
						if (StringUtils.isEqual("2", coursewareInfo.getOpenStudyType())) {
							//按时间开放
							String time = coursewareInfo.getOpenTime();
							// A true result opens the resource; otherwise a toast shows the
							// opening date.
							boolean isBig = DateTimeFormatUtil.comparisonTime(time, "yyyy-MM-dd");
							if (isBig) {
								requestResouce(resourceInfo,	resourceInfo.getResType());
							} else {
								ToastUtil.showShort(mContext, "未到开放时间，开放时间为：" + time);
							}
						} else if (StringUtils.isEqual("3", coursewareInfo.getOpenStudyType())) {
							//按学完上一章开放
							mManager.checkStudyFinish(chapterId, mCourseInfo.getCourseId(), resourceInfo);
						} else if (StringUtils.isEqual("4", coursewareInfo.getOpenStudyType())) {
							//关闭
							ToastUtil.showShort(mContext, "该资源已关闭，不可学习！");
						} else {
							requestResouce(resourceInfo,	resourceInfo.getResType());
						}
					}
				});

				// 知识点下的资源的下载点击事件
				liKnowledgeResDownload.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// The URL request starts, and the row switches at once to showing
						// "downloading" (下载中). Success saves a download record; failure restores
						// the download button through getDownloadUrlErr.
						getDownloadUrl(coursewareInfo.getId(), resourceInfo.getId(), resourceInfo);
						liKnowledgeResDownload.setVisibility(View.GONE);
						tvKnowledgeResDownload.setVisibility(View.VISIBLE);
						tvKnowledgeResDownload.setText("下载中");
					}
				});
			}
		}
	}

	/**
	 * 第二级资源
	 * @param coursewareInfo
	 * @param layout
	 * @param chapterId
	 */
	private void initSecondResourceList(final BeanCoursewareInfo coursewareInfo,
			LinearLayout layout, String chapterId) {

		// Same rule as the deeper resource lists: a non-numeric type throws, and type 4 builds no
		// rows.
		if (Integer.parseInt(coursewareInfo.getOpenStudyType()) == 4) {
			// 课程已关闭
			return;
		} else {
			// Each resource is added as a flat row directly under its section, using the section
			// resource layout.
			for (int k = 0; k < coursewareInfo.getResourceList().size(); k++) {

				final BeanResource sectionResouce = coursewareInfo
						.getResourceList().get(k);// 获取资源信息

				// 加载第二级下资源信息
				View sectionResView = LayoutInflater.from(mContext).inflate(
						R.layout.dir_section_resource, null);// 第二级下资源布局文件
				TextView tvSectionResTitle = (TextView) sectionResView
						.findViewById(R.id.dir_section_resource_title_tv);// 获取第二级下资源标题
				TextView tvSectionResType = (TextView) sectionResView
						.findViewById(R.id.dir_section_resource_type_tv);// 获取第二级标题下资源类型TextView
				TextView tvSectionResDownload = (TextView) sectionResView
						.findViewById(R.id.dir_section_resource_download_tv);
				final LinearLayout liSectionResDownload = (LinearLayout) sectionResView
						.findViewById(R.id.dir_section_resource_download_li);

				RelativeLayout.LayoutParams sectionResParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				sectionResView.setLayoutParams(sectionResParams);

				tvSectionResTitle.setText(sectionResouce.getTitle());
				if (StringUtils.isEqual("lorcasulykffhrgahyjmjq", sectionResouce.getId())) {
					Log.d("ad", "as");
				}
				if (sectionResouce.isStudy()) {
					tvSectionResType.setTextColor(mContext.getResources().getColor(R.color.white));
					tvSectionResType.setBackgroundResource(R.drawable.res_shapes_study);
				}
				// 设置资源的类型并初始化下载状态
				setResType(sectionResouce.getResType(), liSectionResDownload, tvSectionResType, tvSectionResDownload, sectionResouce);

				layout.addView(sectionResView);

				BeanDirResourse resInfo = new BeanDirResourse();
				resInfo.setResource(sectionResouce);
				resInfo.setLiItem(liSectionResDownload);
				resInfo.setTvResDownLoad(tvSectionResDownload);
				resInfo.setTvResType(tvSectionResType);
				// As in the deeper list, a repeated id replaces the earlier map entry.
				mResMap.put(sectionResouce.getId(), resInfo);

				// 资源的跳转点击事件
				sectionResView.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						// Same open rules as the deeper resource rows; only the closed message
						// differs and says the chapter is closed.
						if (StringUtils.isEqual("2", coursewareInfo.getOpenStudyType())) {
							//按时间开放
							String time = coursewareInfo.getOpenTime();
							boolean isBig = DateTimeFormatUtil.comparisonTime(time, "yyyy-MM-dd");
							if (isBig) {
								requestResouce(sectionResouce,	sectionResouce.getResType());
							} else {
								ToastUtil.showShort(mContext, "未到开放时间，开放时间为：" + time);
							}
						} else if (StringUtils.isEqual("3", coursewareInfo.getOpenStudyType())) {
							//按学完上一章开放
							mManager.checkStudyFinish(chapterId, mCourseInfo.getCourseId(), sectionResouce);
						} else if (StringUtils.isEqual("4", coursewareInfo.getOpenStudyType())) {
							//关闭
							ToastUtil.showShort(mContext, "当前章节已关闭，不可学习！");
						} else {
							requestResouce(sectionResouce, sectionResouce.getResType());
						}
					}
				});

				// 下载点击事件
				liSectionResDownload.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// 请求url
						getDownloadUrl(coursewareInfo.getId(), sectionResouce.getId(), sectionResouce);
						liSectionResDownload.setVisibility(View.GONE);
						tvSectionResDownload.setVisibility(View.VISIBLE);
						tvSectionResDownload.setText("下载中");
					}
				});
			}
		}

	}

	private void initCoursewareResourceList(List<BeanResource> resourceList) {
	}

	/**
	 * 设置资源类型文字并初始化下载状态
	 * @param type
	 * @param li
	 * @param tvType
	 * @param tv
	 * @param info
	 */
	private void setResType(BeanResource.ResourceType type, LinearLayout li,
			TextView tvType, TextView tv, BeanResource info) {

		// Each listed type sets its label and then the download state; a type not listed keeps the
		// layout's label and download views.
		switch (type) {
		case doc:// 文本型
			tvType.setText("文本");
			downloaded(li, tv, info);
			break;
		case video:// 视频类型
			tvType.setText("视频");
			downloaded(li, tv, info);
			break;
		case ppt:
			tvType.setText("PPT");
			downloaded(li, tv, info);
			break;
		case photo:// 图片
			tvType.setText("图像");
			downloaded(li, tv, info);
			break;
		case music:
			tvType.setText("音频");
			downloaded(li, tv, info);
			break;
		case discuss:
			tvType.setText("讨论");
			downloaded(li, tv, info);
			break;
		case test:
			tvType.setText("测验");
			downloaded(li, tv, info);
			break;
		case homework:
			tvType.setText("作业");
			downloaded(li, tv, info);
			break;
		case richText:
			tvType.setText("图文");
			downloaded(li, tv, info);
			break;
		case other:
			tvType.setText("其他");
			downloaded(li, tv, info);
			break;
		}
	}
	
	
	/**
	 * @param li:'下载'区域
	 * @param tv:'已下载'区域
	 */
	private void  downloaded(LinearLayout li, TextView tv, BeanResource info) {
		// Only a count of exactly one local download record marks the row as downloaded or in
		// progress; zero or several records fall to the else branch.
		if (1 == DataSupport.where("resId = ?", info.getId()).count(
				BeanDownloadInfo.class)) {
			List<BeanDownloadInfo> downloadList = DataSupport
					.where("resId = ?", info.getId()).find(
							BeanDownloadInfo.class);
			// 是否已下载
			li.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			// A finished record shows "downloaded" (已下载); an unfinished one shows "downloading".
			if (downloadList.get(0).isFinish()) {
				tv.setText("已下载");
				li.setVisibility(View.GONE);
			} else {
				tv.setText("下载中");
				li.setVisibility(View.GONE);
			}
		} else {
			// Without a record, the download button appears only for resources flagged as
			// downloadable; otherwise the layout defaults stay.
			if (info.isDownloadFlag()) {
				li.setVisibility(View.VISIBLE);
				tv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取下载地址
	 * @param cellId
	 * @param resId
	 * @param info
	 */
	private void getDownloadUrl(String cellId, String resId, BeanResource info) {
		mManager.getDownloadUrl(cellId, resId, info);
	}
	
	/**
	 * 请求每个资源数据并预览
	 * @param info
	 * @param type
	 */
	private void requestResouce(BeanResource info,	final BeanResource.ResourceType type) {

		// Discussion, test, rich text and all unlisted types return inside the switch. Only video
		// and music go on to the local-copy check below.
		switch (type) {// 判断资源类型
		case discuss:// 讨论
			JumpManager.jump2CourseDiscussPage(mContext, info, false, "",
					false);
			return;
		case video:// 视频
			// When video playback is refused on this network, the method returns before the study
			// status is updated.
			if (!checkNetWork()) {// 是否用流量看
				return;
			}
			break;
		case test:// 测试
			mManager.checkRedoTest(info);
			return;
		case richText:// 图文
			// 更新学习状态
			mManager.updateStudyStatus(info);
			mManager.requestRichTextInfo(info);// 图文预览接口
			return;
		case music:// 音频
			break;
		default:
			// 更新学习状态
			mManager.updateStudyStatus(info);
			mManager.requestCourseware(info);// 文档预览接口
			return;
		}

		// 更新学习状态
		mManager.updateStudyStatus(info);
		// Same exactly-one-record rule as downloaded(). A finished local copy is played from
		// storage; otherwise the content is requested online.
		if (1 == DataSupport.where("resId = ?", info.getId()).count(BeanDownloadInfo.class)) {
			List<BeanDownloadInfo> downloadList = DataSupport.where("resId = ?", info.getId()).find(BeanDownloadInfo.class);
			final BeanDownloadInfo downloadInfo = downloadList.get(0);
			// 是否是已下载
			if (downloadInfo.isFinish()) {
				// The record's storage index is copied into the global value before the cache path
				// below is built.
				IClassX_Url.sdcardNumber = downloadInfo.getSdcardNumber();
				switch (type) {
				case video:
					// The cache file name is the MD5 of the stored URL without its query string;
					// "a/v.mp4?t=1" is hashed as "a/v.mp4".
					JumpManager
							.jump2LocalVideoPlayPageByDir(
									mContext,
									IClassX_Url.getVIDEO_CACHE()
											+ File.separator
											+ AppInitUtil.getMd5(downloadInfo
													.getUrlString()
													.split("\\?")[0]), info
											.getId(), info.getTitle());
					break;
				case music:
					// 音频
					JumpManager.jump2MusicPlay(mContext,
							downloadList.get(0).getUrlString(), downloadList
									.get(0).getResId(), true);
					break;
				}
			} else {
				// An unfinished download falls back to the online request.
				mManager.requestCourseware(info);
			}
		} else {
			mManager.requestCourseware(info);
		}
	}

	@Override
	public void requestPreviewSuccess() {

	}

	@Override
	public void requestPreviewErr(int code) {
		ToastUtil.showShort(mContext, "请检查网络连接！");
	}

	/**
	 * 非WiFi下且不允许非WiFi播放时提示并返回false
	 * @return 是否可以播放视频
	 */
	public boolean checkNetWork() {
		// Returns false only when non-WiFi playback is not allowed and WiFi is not active; it also
		// shows a toast in that case.
		boolean res = true;
		if (!GlobalVariables.getAllowNoWifiDownload()
				&& !NetworkUtils.isWiFiActive()) {
			ToastUtil
					.showShort(
							mContext,
							"当前网络不是WiFi，不能播放视频，可\n以在设置中设置允许非WiFi下播放");
			res = false;
		}
		return res;
	}

	@Override
	public void requestVideoUrlSuccess(String videoPath, int StudyedLength, BeanResource info) {
		// Online video path: the URL and the length already studied come from the manager.
		JumpManager.jump2VideoPlayPage(mContext, videoPath, StudyedLength, info, true);
	}

	@Override
	public void requestOfficeSuccess(BeanOfficeInfo info, boolean isHtml5) {
		// 需要补充强制更新学习进度的参数
		info.setUserId(GlobalVariables.getLocalUserInfo().getUserId());
		info.setUploadPath(GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH);
		info.setToken(GlobalVariables.getToken());
		info.setShowDiscussion(true);
		// The flag from the manager decides between the HTML5 preview and the native preview.
		if (isHtml5) {
			JumpManager.jump2OfficeH5Preview(mContext, info);
		} else {
			JumpManager.jump2OfficePreview(mContext, info);
		}
	}

	@Override
	public void requestMusicUrlSuccess(String url, String resId) {
		JumpManager.jump2MusicPlay(mContext, url, resId, false);
	}

	@Override
	public void requestRichTextSuccess(String title, String content, String resid) {
		JumpManager.jump2ReadText(mContext, content, resid);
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
	public void requestTestJump2Report(BeanResource info) {
		JumpManager.jump2ClassTestReportPage(mContext, info);
	}

	@Override
	public void requestTestJump2Write(BeanResource info) {
		JumpManager.jump2ClassTestPage(mContext, info, false, false, "");
	}

	@Override
	public void requestTestErr(int code) {
		ToastUtil.showShort(mContext, "解析错误！");
	}

	/**
	 * 添加下载路径成功
	 * @param info
	 */
	@Override
	public void getDownloadUrlSucess(BeanDownloadInfo info) {
		// The resource id is queued before the save, so it is added even when saving fails.
		GlobalVariables.getNeedStartDownloadList().add(info.getResId());
		if (info.save()) {// 是否保存成功
			// After a successful save, the download cache page opens.
			JumpManager.jump2DownloadCache(mContext, true);
		} else {
			ToastUtil.showShort(mContext, "系统繁忙！");
		}
	}

	/**
	 * 下载成功刷新资源
	 * @param resid
	 */
	public void downloadSuccessRefreshData(String resid) {
		// The id must belong to a row of the current tree; for an unknown id the lookup returns
		// null and the calls below throw.
		BeanDirResourse resInfo = mResMap.get(resid);
		resInfo.getLiItem().setVisibility(View.GONE);
		resInfo.getTvResDownLoad().setVisibility(View.VISIBLE);
		resInfo.getTvResDownLoad().setText("已下载");
	}

	/**
	 * 刷新学习标记
	 * @param resid
	 */
	public void updateStudyState(String resid) {
		// Only the first call for a resource changes it; later calls find it already studied and
		// do nothing.
		BeanDirResourse resInfo = mResMap.get(resid);
		if (!resInfo.getResource().isStudy()) {
			resInfo.getResource().setStudy(true);
			resInfo.getTvResType().setTextColor(
					mContext.getResources().getColor(R.color.white));
			resInfo.getTvResType().setBackgroundResource(
					R.drawable.res_shapes_study);
		}
	}
	
	@Override
	public void successErr(int code) {
		// Codes -3, 1000 and 1001 each show a message; any other code is ignored.
		switch (code) {
		case -3:
			ToastUtil.showShort(mContext, "闯关模式，请学习完上一章再学习本章资源！");
			break;
		case 1000:// 出错提示：网络出错
			ToastUtil.showShort(mContext, "连接超时，请稍后再试！");
			break;
		case 1001:
			ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
			break;
		default:
			break;
		}
	}

	@Override
	public void cantSupport() {
		ToastUtil.showShort(mContext, "暂不支持该类型资源预览！");
	}

	@Override
	public void err(String msg) {
		if (!StringUtils.isEmpty(msg)) {
			ToastUtil.showShort(mContext, msg);
		}
	}

	@Override
	public void getDownloadUrlErr(String resid) {
		ToastUtil.showShort(mContext, "连接超时！");
		// Requires a known id, like the other map lookups. After the two visibility changes, the
		// download button is visible and the status text hidden, so the user can tap again.
		BeanDirResourse resInfo = mResMap.get(resid);
		resInfo.getLiItem().setVisibility(View.GONE);
		resInfo.getTvResDownLoad().setVisibility(View.VISIBLE);

		resInfo.getLiItem().setVisibility(View.VISIBLE);
		resInfo.getTvResDownLoad().setVisibility(View.GONE);
	}
	
	@Override
	public void checkStudyOver(boolean isFinish, BeanResource info) {
			// Answer to checkStudyFinish; when the chapter is finished, the resource goes through
			// the normal type dispatch again.
			if (isFinish) {
				requestResouce(info, info.getResType());
			} else {
				ToastUtil.showShort(mContext, "闯关模式，请学习完上一章再学习本章资源！");
			}
	}

	@Override
	public void checkRedoTest(boolean isSubmit, int redoCount, BeanResource info) {
		// The redo count and submit flag are stored on the resource before navigating; a submitted
		// test opens its report, and an unsubmitted one opens the test page.
		info.setRedoCount(redoCount);
		info.setSubmit(isSubmit);
		if (isSubmit){
			requestTestJump2Report(info);
		} else {
			requestTestJump2Write(info);
		}

	}

}
