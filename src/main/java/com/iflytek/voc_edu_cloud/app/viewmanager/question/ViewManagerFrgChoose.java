/*
 * Renders one choice question as a ListView. The rows are the question stem with its score,
 * followed by one row per option with a lettered CheckBox. When the show option asks for analysis,
 * a footer gives the correct answer, the explanation and the difficulty; when it asks for the
 * type, a header gives the question type. While answering, option taps edit the shared user-answer
 * list in mInfo, redraw the list and update the answered flag. HTML images in rows become tappable
 * spans that open an image viewer, and htmlLoadEnd reapplies those spans when HtmlHandler delivers
 * new content.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager.question;

import android.content.Context;
import android.text.Html;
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
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgChoose;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.viewmanager.BaseViewManager;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManagerFrgChoose extends BaseViewManager implements HtmlHandler.IHtmlHandlerOpration {
	private ListView mListView;
	private BeanClassTestInfo mInfo;
	private GeneralAdapter<BeanClassTestItemInfo> mAdapter;
	private List<BeanClassTestItemInfo> mList;
	/**
	 * May be null; it is only used to call toNext after a single-choice pick.
	 */
	private FrgChoose.IQuestionChooseOperate iOperate;
	private BeanQuestionShowOption showOption;
	private View llDifficulty;

	/**
	 * listview页脚板
	 */
	private View mFooterView;
	private TextView mTvCorrectAnswer;
	
	private TextView mTvParse;
	
	private TextView mTvDifficulty;
	//灰色
	private String grayText="<font color=\"#999999\">%s</font>";
	//分数的格式
	private String scoreText="<font color=\"#999999\">(%s分)</font>&nbsp;";
	
	public ViewManagerFrgChoose(Context context, View convertView,BeanClassTestInfo info, BeanQuestionShowOption showOption, FrgChoose.IQuestionChooseOperate iOperate) {
		mContext = context;
		mView = convertView;
		mInfo = info;
		this.iOperate = iOperate;
		this.showOption = showOption;
		initView();
	}

	/**
	 * Header and footer are added before initAdapter calls setAdapter, because older Android
	 * versions reject addHeaderView and addFooterView once an adapter is set.
	 */
	private void initView() {
		mListView = (ListView) findvViewByID(R.id.lvFrg_actfrg_classtest_parse_item);
		
		if(showOption.isAnalysis()){
			initListViewFooter();//处理练习解析时的数据
		}
		
		if(showOption.isShowType()){
			initHeaderView();//处理创建作业时的数据
		}
		
		
		initAdapter();
	}
	
	/**
	 * @Description:作业中的题型
	 */
	private void initHeaderView(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the list as parent with attach false lets the layout params resolve without
		// attaching the view; addHeaderView attaches it.
		View headerView=inflater.inflate(R.layout.frg_actfrg_classtest_parse_top,mListView,false);
		TextView type=(TextView) headerView.findViewById(R.id.tv_view_question_type);
		type.setText(mInfo.getQuestionType().getTypeString());
		mListView.addHeaderView(headerView);
	}

	/**
	 * @Description:处理练习解析时练习的相关内容
	 */
	private void initListViewFooter(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = inflater.inflate(R.layout.frg_actfrg_classtest_parsebottom, mListView, false);
		mTvCorrectAnswer = (TextView) mFooterView.findViewById(R.id.tv_frg_actfrg_classtest_parse_answer);
		mTvParse = (TextView) mFooterView.findViewById(R.id.tv_frg_actfrg_classtest_parse_parse);
		mTvDifficulty = (TextView) mFooterView.findViewById(R.id.tv_frg_actfrg_classtest_parse_difficulty);
		llDifficulty = mFooterView.findViewById(R.id.ll_frg_actfrg_classtest_parse_difficulty);
		mTvDifficulty.setText("难度："+mInfo.getDifficulty());
		llDifficulty.setVisibility(showOption.isShowDifficulty()?View.VISIBLE:View.GONE);
		
		//处理答案的显示
		String str=String.format(grayText, "答案：");
		// Answers are concatenated with no separator, so a list of A and C shows as "AC" after the
		// gray label.
		for (int i = 0; i < mInfo.getCorrectAnswerList().size(); i++) {
			str+= mInfo.getCorrectAnswerList().get(i);
		}
		mTvCorrectAnswer.setText(Html.fromHtml(str));
		
		if(StringUtils.isEmpty(mInfo.getParseString())){
			mTvParse.setVisibility(View.GONE);
		}else{
			// Removes every tag that contains neither "img" nor "font" anywhere inside it, so
			// "<p>x</p><img src=a>" becomes "x<img src=a>", while font tags and their closing tags
			// survive.
			String parse=mInfo.getParseString().replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
			RichText.setHtmlText(mContext, mTvParse, parse, 1);
		}
		// The false flag makes the footer non-selectable, so taps on it are not treated as list
		// item clicks.
		mListView.addFooterView(mFooterView,null, false);
	}
	
	
	/**
	 * @Description:初始化adapter的内容
	 */
	private void initAdapter() {
		mList = new ArrayList<>();
		
		List<BeanClassTestItemInfo> list = mInfo.getList();
		if (list != null) {
			// A null entry reserves adapter position 0 for the stem, which shifts each option one
			// position down. If getList returns null, no adapter is set at all.
			mList.add(0, null);
			mList.addAll(list);
			
			mAdapter = new GeneralAdapter<BeanClassTestItemInfo>(mContext, mList, R.layout.item_listview_assignment_choose) {
				@Override
				public void initItemView(final ViewHolder viewHolder, final BeanClassTestItemInfo info, int position) {
					TextView tv = (TextView) viewHolder.getView(R.id.tv_item_frg_actfrg_classtest_content);
					CheckBox box = (CheckBox) viewHolder.getView(R.id.check_item_frg_actfrg_classtest);
					String content;
					// Row 0 shows the stem without a checkbox. The score prefix is used only when
					// getFullScore is not empty.
					if (info == null && position == 0) {
						box.setVisibility(View.GONE);
						if(StringUtils.isEmpty(mInfo.getFullScore())){
							content = mInfo.getTitle();
						}else{
							content=String.format(scoreText, mInfo.getFullScore())+mInfo.getTitle();//处理头部内容显示--分数加题干
						}
						
						
					} else {
						// A null item anywhere other than position 0 is left unbound.
						if (info == null) {
							return;
						}
						box.setVisibility(View.VISIBLE);
						content = info.getContent();
						
					}
					
					// LinkMovementMethod is needed for the ImageClick spans built by getSpannable
					// to receive taps.
					content=content.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(getSpannable(RichTextUtil.getRichText(mContext, content, new HtmlHandler(mContext, tv, content, ViewManagerFrgChoose.this))));
					
					// Styles are applied in order, and later ones win. For example, if the user
					// picked B and A is correct, analysis paints B as an error (3) and A as
					// unselected (1). With isMarkRight, A becomes selected (2) and B unselected
					// (1), whatever the user picked.
					if (info != null) {
						//每一个处理逻辑都需要单独提出来
						if (mInfo.getUserAnswerList().contains(info.getContent())) {
							// 被选中
							boxCheckedColor(box,2);
							//需要展示时候是否正确的信息（练习/考试/考试结束）时，这个显示逻辑裕兴
							if (showOption.isAnalysis() && !info.isAnswer()) {
								boxCheckedColor(box,3);
							}
						} else {
							// 未被选中
							boxCheckedColor(box,1);
						}
						box.setText(info.getNumber());//设置选项的内容--A/B/C/D
						
						// Mark-right mode ignores the user's choice and highlights only the
						// correct options.
						if (showOption.isMarkRight()) {
							//只要标记正确答案
							//这个逻辑可以剥离出来
							if (info.isAnswer()) {
								boxCheckedColor(box,2);
							} else {
								boxCheckedColor(box,1);
							}
						}
						//设置checkbox的点击操作 对应的选项就是Item的对应的选项--A--B
						if (!showOption.isAnalysis() && showOption.isCanDo()) {
							// 不是解析,而是做题--可以设置点击事件
							box.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v){
									// 类型2为多选
									if (2 != mInfo.getType()) {
										// For any type other than 2, tapping an unpicked option
										// replaces the whole answer list with it. Tapping the
										// already-picked option keeps it, and both cases still
										// call toNext.
										if (!mInfo.getUserAnswerList().contains(info.getContent())) {
											//对于单选--则需要清除已选的信息
											mInfo.getUserAnswerList().clear();
											mInfo.getUserAnswerList().add(info.getContent());
										}
										if (iOperate != null) {
											iOperate.toNext();
										}
									} else {
										//对于点选的--那么点击时如果是已经选过的--那么就删除
										if (mInfo.getUserAnswerList().contains(info.getContent())) {
											// Multiple choice toggles the option. Answers are
											// matched by content text, so two options with
											// identical content count as one answer.
											mInfo.getUserAnswerList().remove(info.getContent());
										} else {
											mInfo.getUserAnswerList().add(info.getContent());
										}
									}
									// Redraws every row so the checkbox colours reflect the
									// updated answer list.
									notifyDataSetChanged();
									//判断是否有作答
									mInfo.setUserDo(mInfo.getUserAnswerList().size()!=0);
								}
							});
						}
					}
					
				}
			};
			mListView.setAdapter(mAdapter);
		}
	}
	
	
	/**
	 * Type 1 is the unselected style, 2 is selected and 3 is a wrong selection; any other value
	 * leaves the box unchanged.
	 */
	private void boxCheckedColor(CheckBox box,int type){
		//设置整个选项的布局
		switch (type) {
		case 1:
			box.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
			box.setBackgroundResource(R.drawable.shapes_circle_answer_option);
			break;
		case 2:
			box.setTextColor(mContext.getResources().getColor(R.color.white));
			box.setBackgroundResource(R.drawable.shapes_circle_answer_option_selected);
			break;
		case 3:
			box.setTextColor(mContext.getResources().getColor(R.color.white));
			box.setBackgroundResource(R.drawable.shapes_circle_answer_option_error);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies the text into a SpannableString and lays a clickable span over each ImageSpan's
	 * range. Every image's source is added to one shared list, so a tap can open the viewer on the
	 * right image among all images in this text.
	 */
	private SpannableString getSpannable(Spanned spanned) {
		ArrayList<String> urls = new ArrayList<String>();
		SpannableString s = new SpannableString(spanned);
		ImageSpan[] imgSpans = s.getSpans(0, s.length(), ImageSpan.class);
		if (imgSpans != null) {
			for (ImageSpan image : imgSpans) {
				String imageUrl = image.getSource();
				urls.add(imageUrl);
				// The ImageClick is built right after its URL is added, so it captures that URL's
				// index. Three images get indices 0, 1 and 2 over the same list.
				s.setSpan(new ImageClick(image.getSource(), urls), s.getSpanStart(image), s.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return s;
	}

	@Override
	public void htmlLoadEnd(TextView mTextView, Spanned spanned) {
		// Called with the final content for a TextView, so the image click spans must be rebuilt
		// on it.
		mTextView.setText(getSpannable(spanned));
	}

	/**
	 * @Description:点击图片时的方法
	 */
	private class ImageClick extends ClickableSpan {
		ArrayList<String> urls;
		private int index;

		public ImageClick(String url, ArrayList<String> urls) {
			this.urls = urls;
			// Relies on the URL having just been appended to urls, so the last index is this
			// image's own.
			index = urls.size() - 1;
		}

		@Override
		public void onClick(View widget) {
			// The shared list is passed as both arguments, with index selecting the image to show
			// first.
			JumpManager.jump2ImagesView(mContext, index, urls, urls);
		}
	}

}
