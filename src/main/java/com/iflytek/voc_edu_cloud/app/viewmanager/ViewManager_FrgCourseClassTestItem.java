/*
 * Renders one class-test question for answering, as a list whose row 0 is the question stem and
 * whose later rows are options with a numbered check box. A tap on an option edits the user answer
 * list held in mInfo, rebinds the rows and sets mInfo's done flag. Except for type 2, a tap with a
 * selection notifies the host at once through ICheckOpration.clickCheck; type 2 waits for the
 * bottom button. Taps do nothing unless the Context implements ICheckOpration. Images in rich text
 * become clickable spans that open an image viewer over all images of that text, and HtmlHandler
 * calls htmlLoadEnd back to rebuild them.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgCourseClassTestItem extends BaseViewManager
		implements View.OnClickListener, HtmlHandler.IHtmlHandlerOpration
{

	private ListView mListView;
	private GeneralAdapter<BeanClassTestItemInfo> mAdapter;
	private BeanClassTestInfo mInfo;
	private List<BeanClassTestItemInfo> mList;
	private TextView mTvNextOrSubmit;
	/**
	 * Scratch text shared by all row bindings; it only holds a meaningful value during one
	 * initItemView call.
	 */
	private String content = "";

	public ViewManager_FrgCourseClassTestItem(Context context, View view,
			Bundle bundle)
	{
		mContext = context;
		mView = view;
		// The bundle must carry the serialized question under this key, because initView calls
		// mInfo.isLast() straight away.
		mInfo = (BeanClassTestInfo) bundle
				.getSerializable("zhijiaoyunswitchclasstest");
		initView();
	}

	private void initView()
	{
		mListView = (ListView) findvViewByID(R.id.lvFrg_actfrg_classtest_item);
		mTvNextOrSubmit = (TextView) findvViewByID(R.id.tvFrgActfrg_classtest_nextOrSubmit);
		mTvNextOrSubmit.setOnClickListener(this);
		// Only the last question shows the button here; on any other question it keeps the
		// visibility the layout gives it.
		if (mInfo.isLast())
		{
			mTvNextOrSubmit.setVisibility(View.VISIBLE);
			mTvNextOrSubmit.setText("提交到答题卡");
		}
		
		initAdapter();
	}

	private void initAdapter()
	{
		// 如果是判断题，手动构造两个选项
		if (4 == mInfo.getType())
		{
			// Type 4 gets a fresh two-option list instead of mInfo's list. The first option is
			// flagged as the answer and numbered with formatNumber(0), the second is not flagged
			// and numbered with formatNumber(1). Their content strings are what a tap stores in
			// the user answer list.
			mList = new ArrayList<BeanClassTestItemInfo>();
			BeanClassTestItemInfo trueInfo = new BeanClassTestItemInfo();
			trueInfo.setAnswer(true);
			trueInfo.setContent("对");
			trueInfo.setNumber(ClassTestFormatUtil.formatNumber(0));
			BeanClassTestItemInfo falseInfo = new BeanClassTestItemInfo();
			falseInfo.setAnswer(false);
			falseInfo.setContent("错");
			falseInfo.setNumber(ClassTestFormatUtil.formatNumber(1));
			mList.add(trueInfo);
			mList.add(falseInfo);
		}
		else
		{
			// If this list is null, no adapter is set and the list view stays empty.
			mList = mInfo.getList();
		}
		
		if (null != mList)
		{
			// Copying into a new list with a leading null makes position 0 the stem row without
			// changing mInfo's list; three options give an adapter of four rows.
			ArrayList<BeanClassTestItemInfo> list = new ArrayList<BeanClassTestItemInfo>();

			list.add(0, null);
			list.addAll(mList);
			mList = list;
			mAdapter = new GeneralAdapter<BeanClassTestItemInfo>(mContext, mList,
					R.layout.item_frg_actfrg_classtest)
			{

				@Override
				public void initItemView(ViewHolder holder,
						final BeanClassTestItemInfo itemInfo, final int position)
				{
					TextView tvContent = (TextView) holder
							.getView(R.id.tv_item_frg_actfrg_classtest_content);
					final CheckBox boxCheck = (CheckBox) holder
							.getView(R.id.check_item_frg_actfrg_classtest);
					// The null entry at position 0 is the stem: no check box, and the title is
					// shown instead of option text.
					if (null == itemInfo && 0 == position)
					{
						boxCheck.setVisibility(View.GONE);
						content = mInfo.getTitle();
					}
					else
					{
						boxCheck.setVisibility(View.VISIBLE);
						content = itemInfo.getContent();
					}
					
					// 去一些标签,才可以显示图片
					content = content.replaceAll("(?i)<((?!img)(?!font)[^>])*>",
							"");
					// The tag filter above removes every tag except those beginning with img or
					// font, in any case, so "<p>A<img src=x></p>" becomes "A<img src=x>".
					// LinkMovementMethod is needed for taps on the image spans to reach
					// ImageClick.
					tvContent.setMovementMethod(LinkMovementMethod.getInstance());
					// HtmlHandler gets this object as its callback, so htmlLoadEnd can later
					// replace this text with the loaded version.
					tvContent.setText(getSpannable(RichTextUtil.getRichText(
							mContext,
							content,
							new HtmlHandler(mContext, tvContent, content,
									ViewManager_FrgCourseClassTestItem.this))));
					
					if (null != itemInfo)
					{
						// The unchecked style is set first because ListView reuses row views, and
						// a reused row would otherwise keep a checked style from another option.
						boxCheckedColor(false, boxCheck);

						// 看是否已经做过题目
						if (0 != mInfo.getUserAnswerList().size()
								&& mInfo.isUserDo()
								&& mInfo.getUserAnswerList().contains(
										itemInfo.getContent()))
						{
							// Options are matched to answers by content text, so two options with
							// the same text would both appear checked.
							boxCheckedColor(true, boxCheck);
						}

						boxCheck.setText(itemInfo.getNumber());
						boxCheck.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								// Without ICheckOpration on the host the tap changes neither the
								// answers nor the display.
								if (mContext instanceof ICheckOpration)
								{
									// 单选 or 判断
									if (2 != mInfo.getType())
									{
										// With a single answer already stored, the new choice
										// replaces it. With two or more stored answers neither
										// branch applies and the list is left as it is.
										if (0 == mInfo.getUserAnswerList().size())
										{
											// 用户未做，直接添加
											mInfo.getUserAnswerList().add(
													itemInfo.getContent());
										}
										else if (1 == mInfo.getUserAnswerList()
												.size())
										{
											// 已经做过，替换选择内容
											mInfo.getUserAnswerList().clear();
											mInfo.getUserAnswerList().add(
													itemInfo.getContent());
										}
									}
									// 多选
									else
									{
										// Type 2 toggles: a tap adds the option's content, and a
										// second tap removes it.
										if (mInfo.getUserAnswerList().contains(
												itemInfo.getContent()))
										{
											mInfo.getUserAnswerList().remove(
													itemInfo.getContent());
										}
										else
										{
											mInfo.getUserAnswerList().add(
													itemInfo.getContent());
										}
									}

									// Only single-answer types report the tap at once; type 2 is
									// reported through the bottom button in onClick.
									if (2 != mInfo.getType()
											&& 0 != mInfo.getUserAnswerList()
													.size())
									{
										((ICheckOpration) mContext)
												.clickCheck();
									}

									// Rebinding every row brings all check styles in line with the
									// answer list. The done flag then follows the list size, so
									// removing the last type 2 answer clears it.
									notifyDataSetChanged();
									mInfo.setUserDo(0 != mInfo
											.getUserAnswerList().size());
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
	 * Collects the source of each ImageSpan, in the order getSpans returns them, into one list
	 * that every ImageClick made in this call shares. Each ImageClick covers the same range as its
	 * image span.
	 */
	private SpannableString getSpannable(Spanned spanned)
	{

		ArrayList<String> tempPicUrl = new ArrayList<String>();
		SpannableString spanable = new SpannableString(spanned);
		ImageSpan[] spans = spanable.getSpans(0, spanable.length(),
				ImageSpan.class);
		if (null != spans)
		{
			for (ImageSpan span : spans)
			{
				tempPicUrl.add(span.getSource());
				spanable.setSpan(new ImageClick(span.getSource(), tempPicUrl),
						spanable.getSpanStart(span), spanable.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spanable;
	}

	/**
	 * true gives white text on the check01 background; false gives main-color text on check02.
	 */
	private void boxCheckedColor(boolean check, CheckBox checkBox)
	{
		if (check)
		{
			checkBox.setTextColor(mContext.getResources().getColor(
					R.color.white));
			checkBox.setBackgroundResource(R.drawable.shapes_classtest_check01);
		}
		else
		{
			checkBox.setTextColor(mContext.getResources().getColor(
					com.iflytek.playvideo.R.color.mainColor));
			checkBox.setBackgroundResource(R.drawable.shapes_classtest_check02);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tvFrgActfrg_classtest_nextOrSubmit:
			if (mContext instanceof ICheckOpration)
			{
				// On the last question the button opens the answer card. Otherwise only type 2
				// reacts, confirming its choices through clickCheck; other types do nothing here.
				if (mInfo.isLast())
				{
					((ICheckOpration) mContext).openAnswerCard();
				}
				else
				{
					// 多选题通过按钮确认
					if (2 == mInfo.getType())
					{
						((ICheckOpration) mContext).clickCheck();
					}
				
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Callbacks the host Context must implement for answering to work; this class calls clickCheck
	 * and openAnswerCard.
	 */
	public interface ICheckOpration
	{
		void clickCheck();
		void openAnswerCard();
		void clickAnswerCard(int Position);
	}

	/**
	 * Click target laid over one image; index is its position in the list of image sources shared
	 * by the whole text.
	 */
	private class ImageClick extends ClickableSpan
	{

		private int index;
		ArrayList<String> urls;

		public ImageClick(String imageSource, ArrayList<String> urls)
		{
			this.urls = urls;
			// getSpannable adds the source just before building this span, so size - 1 is this
			// image's position: the second image of a text gets index 1.
			index = urls.size() - 1;
		}

		@Override
		public void onClick(View widget)
		{
			// Opens the image viewer at this image, with every image of the same text available.
			JumpManager.jump2ImagesView(mContext, index, this.urls, this.urls);
		}
	}

	/**
	 * Called by HtmlHandler once the HTML has loaded; rebuilding the spans here keeps the images
	 * clickable.
	 */
	@Override
	public void htmlLoadEnd(TextView view, Spanned html)
	{
		view.setText(getSpannable(html));
	}

}
