/*
 * Builds the view for one fill-in-the-blank question from mInfo and a show option. In analysis
 * mode it shows the stem read-only, with each blank replaced by the student's answer (or a red
 * marker), plus the answer and explanation panel. Otherwise it splits the stem at blank markers
 * and places its pieces in a layout, with an UnderLineEditText after each piece except the last.
 * Each edit box writes through a TextChange watcher into the answer array it shares with mInfo and
 * calls setFillDo. The constructor runs initView before initData, because initData styles its new
 * views from mContent, which initView finds.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.app.viewmanager.BaseViewManager;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.view.UnderLineEditText;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManagerFrgFill extends BaseViewManager {

	// 解析
	private View llAnalysis;

	// 正确答案
	private TextView mTvCorrectAnswer;

	// 解析
	private TextView mTvParse;

	// 内容
	private TextView mContent;

	// 存放页面
	private LinearLayout llContent;

	// 题目类型
	private View llQuestionType;

	// 数据源
	private BeanClassTestInfo mInfo;
	private BeanQuestionShowOption showOption;

	// 所有填空文本框
	private List<UnderLineEditText> editList;

	// 学生回答
	private String[] fillAnswers;

	// 灰色
	private String grayText = "<font color=\"#999999\">%s</font>";

	// 分数的格式
	private String scoreText = "<font color=\"#999999\">(%s分)</font>";

	// 绿色的标注
	private String fillText = "<font color=\"#04AE84\">%s</font>";

	// 红色的标注
	private String fillNoText = "<font color=\"red\">%s</font>";

	// 填空的正则表达式
	private String fillReg = "(?i)<button[^<|^>]*class\\s*=\\s*[\"']btn_fill[\"'][^<|^>]*>(\\[填空[^]]+\\])</button>";//等号两边可能有空格
	
	/**
	 * The view lookups happen in initView, so they must finish before initData reads mContent and
	 * llContent.
	 */
	public ViewManagerFrgFill(Context context, View rootView, BeanClassTestInfo mInfo, BeanQuestionShowOption showOption) {
		this.mContext = context;
		this.mView = rootView;
		this.mInfo = mInfo;
		this.showOption = showOption;
		initView();
		initData();
	}

	private void initView() {
		llAnalysis = findvViewByID(R.id.ll_assignment_analysis);
		mTvCorrectAnswer = (TextView) findvViewByID(R.id.tv_frg_assignment_answer);
		mTvParse = (TextView) findvViewByID(R.id.tv_frg_assignment_analysis);
		mContent = (TextView) findvViewByID(R.id.tv_assignment_content);
		llContent = (LinearLayout) findvViewByID(R.id.ll_fill_question_content);
		llQuestionType = findvViewByID(R.id.ll_view_question_type);

		TextView mTvDifficulty = (TextView) findvViewByID(R.id.tv_frg_actfrg_classtest_parse_difficulty);
		View llDifficulty = findvViewByID(R.id.ll_frg_actfrg_classtest_parse_difficulty);
		mTvDifficulty.setText("难度：" + mInfo.getDifficulty());
		llDifficulty.setVisibility(showOption.isShowDifficulty() ? View.VISIBLE : View.GONE);
		// Analysis shows the read-only mContent and the answer panel and hides the editable
		// llContent; answering mode shows the reverse.
		llQuestionType.setVisibility(showOption.isShowType() ? View.VISIBLE : View.GONE);
		llAnalysis.setVisibility(showOption.isAnalysis() ? View.VISIBLE : View.GONE);
		llContent.setVisibility(showOption.isAnalysis() ? View.GONE : View.VISIBLE);

		mContent.setVisibility(showOption.isAnalysis() ? View.VISIBLE : View.GONE);

		if (showOption.isAnalysis()) {
			showAnswer();
		}
	}

	// 显示答案的练习
	public void showAnswer() {
		// Correct answers are joined with a full-width semicolon, so a list of x and y gives "x；y"
		// after the gray label.
		String str = String.format(grayText, "答案：") + StringUtils.join(mInfo.getCorrectAnswerList(), "；");// 用；作为分隔符
		str = str.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
		// 有html标签处理
		RichText.setHtmlText(mContext, mTvCorrectAnswer, str, 1);

		if (StringUtils.isEmpty(mInfo.getParseString())) {
			mTvParse.setVisibility(View.GONE);
		} else {
			String parse = mInfo.getParseString().replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
			RichText.setHtmlText(mContext, mTvParse, parse, 1);
		}
	}

	@SuppressLint("NewApi")
	public void initData() {
		// The score prefix and a trailing space are used only when the full score is not empty;
		// otherwise the text is the title alone.
		String text = String.format(scoreText, mInfo.getFullScore()) + mInfo.getTitle() + " ";
		if (StringUtils.isEmpty(mInfo.getFullScore())) {
			text = mInfo.getTitle();
		}
		// fillReg matches a button whose class is btn_fill, with either quote type and optional
		// spaces around "=", that wraps text like "[填空...]". Splitting with limit -1 keeps a
		// trailing empty piece, so "a[B1]b[B2]" gives "a", "b" and "" and still counts two blanks.
		if (showOption.isAnalysis()) {
			// 解析
			// 获取题干
			// 根据填空的个数添加文本
			String[] str = text.split(fillReg, -1);// pattern, int limit = 0----0：可以进行无限次分割，并且删除产生的尾空字符串 ；-1：可以进行无限次分割，并且不删除尾空字符串；大于0：要进行 (limit - 1) 次分割

			// If answers exist, each blank is replaced by the answer in green or, when it is empty
			// or missing, by a red "填空N" label. Without answers, every matched button is wrapped
			// in red and followed by a space.
			String[] arr = mInfo.getFillAnswer();
			if (arr != null) {
				// 有回答,则制定特殊的处理 -- 文字拼接
				StringBuffer sb = new StringBuffer();
				// Blanks with no entry in arr are marked as missing.
				for (int j = 0; j < str.length - 1; j++) {
					sb.append(str[j]);

					// With answers ["x"] and two blanks, blank 1 shows x and blank 2 shows the
					// label 填空2.
					if (j < arr.length && !StringUtils.isEmpty(arr[j])) {
						sb.append(String.format(fillText, arr[j]));
					} else {
						sb.append(String.format(fillNoText, String.format(fillNoText, "填空" + (j + 1))));
					}
				}
				sb.append(str[str.length - 1]);
				text = sb.toString();
			} else {
				// $0表示正则表达式的完全匹配的字符串

				text = text.replaceAll(fillReg, String.format(fillNoText, "$0 "));
			}
			// Strips all tags except img and font, so the button markup is removed and the red or
			// green inline text remains.
			text = text.replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");
			RichText.setHtmlText(mContext, mContent, text, 1);
		} else {
			// 作答和回顾的区别在于回顾是不能修改
			editList = new ArrayList<>();

			// 根据填空的个数添加文本
			String[] str = text.split(fillReg, -1);// 0：可以进行无限次分割，并且删除产生的尾空字符串 ；-1：可以进行无限次分割，并且不删除尾空字符串；大于0：要进行 (limit - 1) 次分割
			// The blank count is always one less than the number of pieces, since limit -1 keeps
			// empty edge pieces.
			mInfo.setFillCount(str.length - 1);
			// Saved answers are reused only when their length matches the blank count; otherwise a
			// fresh empty array replaces them in mInfo.
			if (mInfo.getFillAnswer() != null && mInfo.getFillAnswer().length == str.length - 1) {
				fillAnswers = mInfo.getFillAnswer();
			} else {
				fillAnswers = new String[str.length - 1];
				mInfo.setFillAnswer(fillAnswers);
			}

			// Clears old pieces so that calling the public initData again does not duplicate the
			// rows.
			llContent.removeAllViews();

			// 此时需要设置mContent的属性,而mContent的属性动态就是安卓风格的
			for (int i = 0; i < str.length; i++) {
				TextView tv = new TextView(mContext);
				// mContent is hidden in this mode but serves as the style template for every piece
				// and edit box.
				tv.setLayoutParams(new LinearLayout.LayoutParams(mContent.getLayoutParams()));
				tv.setTextColor(mContent.getTextColors());
				// getTextSize returns pixels, so the size must be applied in px units to match.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContent.getTextSize());
				tv.setBackground(mContent.getBackground());
				String s = str[i].replaceAll("(?i)<((?!img)(?!font)[^>])*>", "");

				RichText.setHtmlText(mContext, tv, s, 1);//支持公式和图片

				llContent.addView(tv);

				// An edit box follows every piece except the last, because the pieces outnumber
				// the blanks by one.
				if (i < fillAnswers.length) {// 或--i<str.length-1

					UnderLineEditText et = new UnderLineEditText(mContext);
					et.setLayoutParams(new LinearLayout.LayoutParams(mContent.getLayoutParams()));
					et.setTextColor(mContent.getTextColors());
					et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContent.getTextSize());
					et.setBackground(mContent.getBackground());
					et.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
					et.setUnderLineColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
					et.setPadding(0, 0, 0, 0);
					et.setHint("填空" + (i + 1));
					// Review mode shows the same boxes but disabled, so saved answers cannot be
					// changed.
					et.setEnabled(showOption.isCanDo());
					if (!StringUtils.isEmpty(fillAnswers[i])) {
						et.setText(fillAnswers[i].replaceAll("(?i)<((?!img)(?!font)[^>])*>", ""));
					}
					editList.add(et);
					llContent.addView(et);
					// The watcher is attached after the prefill text is set, so restoring a saved
					// answer does not trigger a write-back or setFillDo.
					et.addTextChangedListener(new TextChange(i));
				}
			}
		}
	}

	// 文本框改变
	private class TextChange implements TextWatcher {
		private int index;

		public TextChange(int index) {
			this.index = index;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The length check stops a stale index from writing past the array; setFillDo still
			// runs on every edit.
			if (fillAnswers != null && fillAnswers.length > index) {
				fillAnswers[index] = s.toString();
			}
			// 判断是否填写过题目
			mInfo.setFillDo();
		}
	}

}
