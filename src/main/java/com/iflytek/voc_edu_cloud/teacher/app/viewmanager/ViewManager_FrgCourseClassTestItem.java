/*
 * Renders one class-test question as a list whose first row is the title and whose other rows are
 * checkable options, and records the learner's choices in the question bean. Options come from the
 * bean, except that true/false questions (type 4) get two built-in options. Tapping an option
 * edits mInfo's answer list by option text and redraws the list. For single-answer types the tap
 * also tells the hosting context at once through ICheckOpration. Multi-select questions (type 2)
 * are checked from the bottom button instead, which on the last question opens the answer card.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgCourseClassTestItem extends BaseViewManager implements View.OnClickListener {
	private ListView mListView;
	private BeanClassTestInfo mInfo;
	private List<BeanClassTestItemInfo> mList;
	private TextView mTvNextOrSubmit;
	private GeneralAdapter<BeanClassTestItemInfo> mAdapter;
	/**
	 * Shared scratch text for whichever row is being bound; each bind overwrites it before use.
	 */
	private String content = "";

	public ViewManager_FrgCourseClassTestItem(Context context, View view,Bundle bundle) {
		mContext = context;
		mView = view;
		mInfo = (BeanClassTestInfo) bundle.getSerializable("zhijiaoyunswitchclasstest");
		initView();
	}

	private void initView() {
		mListView = (ListView) findvViewByID(R.id.lvFrg_actfrg_classtest_item);
		mTvNextOrSubmit = (TextView) findvViewByID(R.id.tvFrgActfrg_classtest_nextOrSubmit);
		mTvNextOrSubmit.setOnClickListener(this);
		// Only the last question changes this button here, to the submit-to-answer-card label;
		// other questions keep the visibility and text the layout sets.
		if (mInfo.isLast()) {//下一题 or 提交到答题卡的显示
			mTvNextOrSubmit.setVisibility(View.VISIBLE);
			mTvNextOrSubmit.setText("提交到答题卡");
		}
		initAdapter();
	}

	private void initAdapter() {
		// 类型4：判断题
		if(4 == mInfo.getType()){
			// True/false gets two built-in options: 对 with answer true numbered formatNumber(0),
			// and 错 numbered formatNumber(1); since answers are stored by content, choosing 错
			// records the text 错.
			mList = new ArrayList<BeanClassTestItemInfo>();
			BeanClassTestItemInfo infoTrue = new BeanClassTestItemInfo();
			infoTrue.setAnswer(true);
			infoTrue.setContent("对");
			infoTrue.setNumber(ClassTestFormatUtil.formatNumber(0));
			BeanClassTestItemInfo infoFalse = new BeanClassTestItemInfo();
			infoFalse.setAnswer(false);
			infoFalse.setContent("错");
			infoFalse.setNumber(ClassTestFormatUtil.formatNumber(1));
			mList.add(infoTrue);
			mList.add(infoFalse);
		} else {
			mList = mInfo.getList();
		}
		// Prepends a null placeholder so that row 0 is the question title and option k sits at row
		// k+1; if mList is null, no adapter is set and the list stays empty.
		if (null != mList) {
			ArrayList<BeanClassTestItemInfo> list = new ArrayList<BeanClassTestItemInfo>();
			list.add(0, null);
			list.addAll(mList);
			mList = list;
			mAdapter = new GeneralAdapter<BeanClassTestItemInfo>(mContext, mList,R.layout.item_frg_actfrg_classtest) {
						@Override
						public void initItemView(ViewHolder holder,
								final BeanClassTestItemInfo info, final int position) {
							TextView textView = (TextView) holder.getView(R.id.tv_item_frg_actfrg_classtest_content);
							final CheckBox box = (CheckBox) holder.getView(R.id.check_item_frg_actfrg_classtest);
							if (null == info && 0 == position) {//题目
								box.setVisibility(View.GONE);
								content = mInfo.getTitle();
							} else {
								box.setVisibility(View.VISIBLE);
								content = info.getContent();
							}
							// Case-insensitively drops every tag whose text contains neither img
							// nor font; for example, "<p>A<img src=x></p>" becomes "A<img src=x>".
							content = content.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");//只留标签img与font
							RichText.setHtmlText(mContext, textView, content, 3);//支持html和显示图片
							// An option shows as selected only when the question is marked done,
							// the answer list is non-empty and the list contains its content;
							// options with identical content therefore highlight together.
							if(null != info){
								//是否选中
								if(0 != mInfo.getUserAnswerList().size() && mInfo.isUserDo()){
									if(mInfo.getUserAnswerList().contains(info.getContent())){//与已选答案对比
										boxCheckedColor(true,box);
									} else {
										boxCheckedColor(false,box);
									}
								} else {
									boxCheckedColor(false,box);
								}
								box.setText(info.getNumber());
								box.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Taps change nothing unless the host context implements
										// ICheckOpration.
										if(mContext instanceof ICheckOpration){
											// 类型2：多选题
											if (2 != mInfo.getType()) {
												// For single-answer types, the first tap adds the
												// answer and a later tap replaces it; for example,
												// with [A] stored, tapping B leaves [B]. A list
												// holding more than one entry is left unchanged.
												if (0 == mInfo.getUserAnswerList().size()) {
													mInfo.getUserAnswerList().add(info.getContent());
												} else if (1 == mInfo.getUserAnswerList().size()) {
													mInfo.getUserAnswerList().clear();
													mInfo.getUserAnswerList().add(info.getContent());
												}
											} else {
												// Multi-select toggles: tapping an option already in
												// the list removes it, and otherwise appends it.
												if(mInfo.getUserAnswerList().contains(info.getContent())){//与已选答案对比
													mInfo.getUserAnswerList().remove(info.getContent());
												} else {
													mInfo.getUserAnswerList().add(info.getContent());
												}
											}	
											
											// Single-answer questions are checked on every tap
											// that leaves an answer; multi-select waits for the
											// bottom button.
											if (2 != mInfo.getType() && 0 != mInfo.getUserAnswerList().size()) {//选择题目即做即对				
												((ICheckOpration) mContext).clickCheck();
											}
											
											notifyDataSetChanged();
											// userDo mirrors whether any answer remains, so
											// removing the last multi-select choice marks the
											// question unanswered.
											mInfo.setUserDo(0 == mInfo.getUserAnswerList().size() ? false : true);
										}
										
									}
								});
							}
						}
					};
					mListView.setAdapter(mAdapter);
			}
	}
	
	/**
	 * Selected options get white text on the check01 shape; unselected ones get the main colour on
	 * the check02 shape.
	 */
	private void boxCheckedColor(boolean isChecked,CheckBox box){
		if(isChecked){
			box.setTextColor(mContext.getResources().getColor(R.color.white));
			box.setBackgroundResource(R.drawable.shapes_classtest_check01);
		} else {
			box.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
			box.setBackgroundResource(R.drawable.shapes_classtest_check02);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvFrgActfrg_classtest_nextOrSubmit:
			if(mContext instanceof ICheckOpration){
				// The last question opens the answer card; otherwise only multi-select triggers a
				// check here, because single-answer types are already checked on each tap.
				if(mInfo.isLast()){//是最后一道题目，则提交到答题卡
					((ICheckOpration) mContext).openAnswerCard();
				} else if(2 == mInfo.getType()){//多选题
					((ICheckOpration) mContext).clickCheck();
				}
			}
			break;
		}
	}

	/**
	 * Callbacks the hosting context implements; this class calls them only after an instanceof
	 * check on mContext.
	 */
	public interface ICheckOpration {
		/** 点击检查*/
		public void clickCheck();
		/** 打开答题卡*/
		public void openAnswerCard();
		/** 点击答题卡*/
		public void clickAnswerCard(int number);
	}
}
