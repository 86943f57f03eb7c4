/*
 * Builds a numbered three-level directory (chapter, section, knowledge point) from a
 * BeanFoundDetailInfo by inflating one row per entry and appending the rows to this layout
 * depth-first. initDatas stores the detail info, whose per-level names and number settings shape
 * each title, and then starts initFirstDir. initFirstDir calls initSecondDir for each entry whose
 * child type is not 2, and initSecondDir calls initTreeDir the same way. Parent positions are
 * passed down 1-based, so the third point of section 2 in chapter 1 gets the path {1, 2, 3}.
 * Calling initDatas again appends rows without removing the earlier ones.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BeanFoundChild;
import com.iflytek.voc_edu_cloud.bean.BeanFoundDetailInfo;
import com.iflytek.voc_edu_cloud.util.DirTitleFormatUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class FoundTreeView extends LinearLayout {
	private Context mContext;
	private BeanFoundDetailInfo mFoundDetailInfo = null;
	private List<BeanFoundChild> mList;

	public FoundTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public FoundTreeView(Context context) {
		super(context);
		this.mContext = context;
	}

	public void initDatas(BeanFoundDetailInfo detailInfo) {
		// Both fields are set before initFirstDir runs, and all three builders read them.
		mList = detailInfo.getChildList();
		this.mFoundDetailInfo = detailInfo;
		initFirstDir();
	}

	// 初始化章目录
	private void initFirstDir() {
		for (int i = 0; i < this.mList.size(); i++) {
			BeanFoundChild firstChildInfo = mList.get(i);
			View firstView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_courseware, null);
			TextView tvCoursewareTitle = (TextView) firstView
					.findViewById(R.id.dir_courseware_title);
			ImageView ivCoursewareImg = (ImageView) firstView
					.findViewById(R.id.dir_courseware_img);
			// Chapter rows hide their image, so only the title text shows.
			ivCoursewareImg.setVisibility(View.GONE);
			// These are RelativeLayout params, but LinearLayout converts foreign params on addView
			// and keeps the match-parent width and wrap-content height.
			RelativeLayout.LayoutParams coursewareParam = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			firstView.setLayoutParams(coursewareParam);
			// 根据等级构造title
			String levelName = mFoundDetailInfo.getLevel1Name();
			String levelNum = mFoundDetailInfo.getLevel1Num();
			// The title prefix comes from the one-element path {i + 1} at level 1. For example,
			// the second chapter passes {2} with the level-1 name and number settings.
			String title = DirTitleFormatUtil.formatTitleLevel(
					new int[] { i + 1 }, levelName, levelNum, 1);
			tvCoursewareTitle.setText(title + "   " + firstChildInfo.getTitle());
			this.addView(firstView);
			// Entries with child type 2 get no nested rows. Any other type reads getChildTypeList,
			// so that list must be non-null.
			if (2 != firstChildInfo.getChildType()) {
				List<BeanFoundChild> secondChildList = firstChildInfo
						.getChildTypeList();
				// The 1-based chapter number becomes parentId1 for the section paths.
				initSecondDir(secondChildList, i + 1);
			}
		}
	}

	// 初始化节目录
	private void initSecondDir(List<BeanFoundChild> list, int parentId1) {
		for (int j = 0; j < list.size(); j++) {
			BeanFoundChild coursewareInfo = list.get(j);
			// 设置布局
			View sectionView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_section, null);
			TextView tvSectionTitle = (TextView) sectionView
					.findViewById(R.id.dir_sectionTitle);
			String levelName = mFoundDetailInfo.getLevel2Name();
			String levelNum = mFoundDetailInfo.getLevel2Num();
			// A section path is {chapter, section}, both 1-based.
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] {
					parentId1, j + 1 }, levelName, levelNum, 2);
			tvSectionTitle.setText(title + "   " + coursewareInfo.getTitle());
			LinearLayout.LayoutParams sectionViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sectionView.setLayoutParams(sectionViewParams);
			this.addView(sectionView);

			if (2 != coursewareInfo.getChildType()) {
				List<BeanFoundChild> secondDirectoryList = coursewareInfo
						.getChildTypeList();
				// The section number goes first as parentId2 and the chapter number second.
				// initTreeDir puts them back into chapter, section, point order.
				initTreeDir(secondDirectoryList, j + 1, parentId1);
			}
		}
	}

	// 初始化知识点
	private void initTreeDir(List<BeanFoundChild> secondDirectoryList,
			int parentId2, int parentId1) {
		// Knowledge points are leaves: there is no child-type check and no further recursion.
		for (int k = 0; k < secondDirectoryList.size(); k++) {
			BeanFoundChild coursewareInfo = secondDirectoryList.get(k);
			// 设置布局
			View knowledgeView = LayoutInflater.from(mContext).inflate(
					R.layout.dir_knowledge_three, null);
			TextView tvKnowledgeTitle = (TextView) knowledgeView
					.findViewById(R.id.dir_knowledge_title_tv);
			LinearLayout.LayoutParams konwledgeParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			knowledgeView.setLayoutParams(konwledgeParams);
			String level3Name = mFoundDetailInfo.getLevel3Name();
			String level3Num = mFoundDetailInfo.getLevel3Num();
			String title = DirTitleFormatUtil.formatTitleLevel(new int[] {
					parentId1, parentId2, k + 1 }, level3Name, level3Num, 3);
			tvKnowledgeTitle.setText(title + "   " + coursewareInfo.getTitle());
			this.addView(knowledgeView);
		}
	}

}
