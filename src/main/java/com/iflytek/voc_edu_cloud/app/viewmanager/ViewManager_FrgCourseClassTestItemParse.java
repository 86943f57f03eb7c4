/*
 * Shows one answered class-test question for review, as a list with the stem in row 0, options
 * with numbered badges after it, and a footer with the correct answer and an optional explanation.
 * Each option badge starts in a neutral style. It turns to the correct style when the user picked
 * it and it is flagged as an answer, or to the error style when the user picked it and it is not.
 * Options take no taps. Images in rich text open the image viewer, as in the answering view, and
 * HtmlHandler calls htmlLoadEnd back after loading.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgCourseClassTestItemParse extends
		BaseViewManager implements HtmlHandler.IHtmlHandlerOpration
{

	private GeneralAdapter<BeanClassTestItemInfo> mAdapter;
	private ListView mListView;
	private BeanClassTestInfo mInfo;
	private View mFooterView;
	private TextView mTvCorrectAnswer;
	private TextView mTvParse;
	private List<BeanClassTestItemInfo> mList;
	/**
	 * Format template that wraps its argument in gray; used for the answer label.
	 */
	private String grayText = "<font color=\"#999999\">%s</font>";
	private TextView mTvTitle;
	String content = "";

	public ViewManager_FrgCourseClassTestItemParse(Context context, View view,
			Bundle bundle)
	{
		this.mContext = context;
		this.mView = view;
		mInfo = (BeanClassTestInfo) bundle
				.getSerializable("zhijiaoyunswitchclasstest");
		initView();
	}

	private void initView()
	{
		mListView = (ListView) findvViewByID(R.id.lvFrg_actfrg_classtest_parse_item);
		// The footer is added before the adapter is set, because on older Android versions
		// addFooterView must come before setAdapter.
		initListViewFooter();
		initAdapter();
	}

	private void initListViewFooter()
	{
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int layoutId = R.layout.frg_actfrg_classtest_parsebottom;
		// Inflating against mListView without attaching gives the footer list-style layout params;
		// addFooterView attaches it later.
		mFooterView = inflater.inflate(layoutId, mListView, false);
		mTvCorrectAnswer = (TextView) mFooterView
				.findViewById(R.id.tv_frg_actfrg_classtest_parse_answer);
		mTvParse = (TextView) mFooterView
				.findViewById(R.id.tv_frg_actfrg_classtest_parse_parse);

		String str = String.format(grayText, "答案：");
		// Correct answers are appended after the gray label with no separator, so ["A", "C"] shows
		// the label followed by "AC". They go through Html.fromHtml, so any markup in them is
		// interpreted.
		for (int i = 0; i < mInfo.getCorrectAnswerList().size(); i++)
		{
			str += mInfo.getCorrectAnswerList().get(i);
		}

		mTvCorrectAnswer.setText(Html.fromHtml(str));

		// A missing or empty explanation hides its view. Otherwise the same tag filter as the
		// option text runs, and RichText renders the result.
		if (StringUtils.isEmpty(mInfo.getParseString()))
		{
			mTvParse.setVisibility(View.GONE);
		}
		else
		{
			String parseContent = mInfo.getParseString().replaceAll(
					"(?i)<((?!img)(?!font)[^>])*>", "");
			RichText.setHtmlText(mContext, mTvParse, parseContent, 1);
		}

		// 隐藏难度
		View view = mFooterView.findViewById(R.id.ll_frg_actfrg_classtest_parse_difficulty);
		view.setVisibility(View.GONE);

		// The footer has no data and cannot be selected.
		mListView.addFooterView(mFooterView, null, false);
	}

	private void initAdapter()
	{
		mList = new ArrayList<BeanClassTestItemInfo>();

		List<BeanClassTestItemInfo> list = mInfo.getList();
		// If mInfo has no option list, no adapter is set and nothing is shown.
		if (null != list)
		{
			// The leading null makes position 0 the stem row.
			mList.add(0, null);
			mList.addAll(list);
			mAdapter = new GeneralAdapter<BeanClassTestItemInfo>(mContext, mList,
					R.layout.item_frg_actfrg_classtest)
			{

				@Override
				public void initItemView(ViewHolder holder,
						final BeanClassTestItemInfo itemInfo, int position)
				{
					TextView tvContent = (TextView) holder
							.getView(R.id.tv_item_frg_actfrg_classtest_content);
					final CheckBox boxCheck = (CheckBox) holder
							.getView(R.id.check_item_frg_actfrg_classtest);
					
					if (null == itemInfo && 0 == position)
					{
						boxCheck.setVisibility(View.GONE);
						content = mInfo.getTitle();
					}
					else
					{
						// A null option at any other position leaves that row unbound.
						if (null == itemInfo)
						{
							return;
						}
						boxCheck.setVisibility(View.VISIBLE);
						content = itemInfo.getContent();
					}
					
					// 去一些标签,才可以显示图片
					content = content.replaceAll("(?i)<((?!img)(?!font)[^>])*>",
							"");
					
					tvContent.setMovementMethod(LinkMovementMethod.getInstance());
					tvContent.setText(getSpannable(RichTextUtil.getRichText(
							mContext,
							content,
							new HtmlHandler(mContext, tvContent, content,
									ViewManager_FrgCourseClassTestItemParse.this))));
					
					if (null != itemInfo)
					{
						// Style 1 is reset first so that a reused row view does not keep the style
						// of another option.
						boxCheckedColor(boxCheck, 1);
						
						// 获取到的用户答案
						if (null != mInfo.getUserAnswerList()
								&& mInfo.getUserAnswerList().contains(
										itemInfo.getContent()))
						{
							// Options the user did not pick keep the neutral style even when they
							// are correct; the footer lists the correct answers.
							if (itemInfo.isAnswer())
							{
								boxCheckedColor(boxCheck, 2);
							}
							else
							{
								boxCheckedColor(boxCheck, 3);
							}
						}

						boxCheck.setText(itemInfo.getNumber());
					}
				}
			};

			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * 1 is neutral, 2 is a correct pick and 3 is a wrong pick; any other value leaves the box
	 * unchanged.
	 */
	private void boxCheckedColor(CheckBox checkBox, int options)
	{

		switch (options)
		{
		case 1:
			checkBox.setTextColor(mContext.getResources().getColor(
					com.iflytek.playvideo.R.color.mainColor));
			checkBox.setBackgroundResource(R.drawable.shapes_circle_answer_option);
			break;
		case 2:
			checkBox.setTextColor(mContext.getResources().getColor(
					R.color.white));
			checkBox.setBackgroundResource(R.drawable.shapes_circle_answer_option_selected);
			break;
		case 3:
			checkBox.setTextColor(mContext.getResources().getColor(
					R.color.white));
			checkBox.setBackgroundResource(R.drawable.shapes_circle_answer_option_error);
			break;
		default:
			break;
		}
	}

	/**
	 * Lays a clickable ImageClick over each image span. All ImageClicks from one call share one
	 * list of sources, in the order getSpans returns them.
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

	@Override
	public void htmlLoadEnd(TextView view, Spanned html)
	{
		// Called by HtmlHandler when the HTML has loaded; wrapping the spans again keeps the new
		// images clickable.
		view.setText(getSpannable(html));
	}

	private class ImageClick extends ClickableSpan
	{

		private int index;
		ArrayList<String> urls;

		public ImageClick(String imageSource, ArrayList<String> urls)
		{
			this.urls = urls;
			// The source was added just before this span was built, so size - 1 is this image's
			// position in the shared list.
			index = urls.size() - 1;
		}

		@Override
		public void onClick(View widget)
		{
			JumpManager.jump2ImagesView(mContext, index, this.urls, this.urls);
		}
	}

}
