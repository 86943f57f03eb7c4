/*
 * Shows per-question statistics for an exam activity, with a position counter, previous and next
 * navigation, the question text with its options, and a chart drawn by a local HTML page in a
 * WebView. The constructor builds the views and calls switchPage, which resets navigation and asks
 * the manager for the current question. Results come back through the ISingleTest callbacks:
 * getExamQuestionSuccess fills the title and options, passes the chart data to setChartData and
 * forwards the same string through SocketOrderManager. Chart data waits in statisticsData until
 * the page has loaded, and click listeners are attached from onPageFinished.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanSingleTestStatistics;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActSingleExamStatistics;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 考试类型统计结果
 */
public class ViewManager_ActSingleExamStatistics extends BaseViewManager
		implements View.OnClickListener, Manager_ActSingleExamStatistics.ISingleTest {

	// 返回
	private View back;
	// 考试结果 (1/8)
	private TextView examNum;

	// 上一道题
	private TextView upExam;
	// 下一道题
	private TextView nextExam;
	// 查看上一道和下一道
	private TextView upAndNext;

	// 考试题目
	private TextView questionTitle;
	// 考试答案容器
	private LinearLayout questionBody;

	// 显示图表
	private WebView webView;
	// 定义当前的试题是第几道试题
	private int position;
	// 小节id
	private String actId;
	// 试题的总数目
	private int count;

	/**
	 * Built with this object as its callback, so its results arrive through err and
	 * getExamQuestionSuccess.
	 */
	private Manager_ActSingleExamStatistics mManager;
	// 判断图表数据是否加载完成
	private boolean isLoaded = false;
	// 存储图表需要的数据
	private String statisticsData = "";

	/**
	 * position is zero-based and count is the total number of questions; switchPage runs at once,
	 * so the first request goes out before the chart page has finished loading.
	 */
	public ViewManager_ActSingleExamStatistics(Context context, String actId,
                                               int count, int position) {
		this.mContext = context;
		this.actId = actId;
		this.count = count;
		this.position = position;
		this.mManager = new Manager_ActSingleExamStatistics(this);
		initView();
		switchPage();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		// 返回
		back = actFindViewByID(R.id.act_single_exam_back);
		// 考试结果 (1/8)
		examNum = actFindTextViewById(R.id.act_single_exam_count);
		// 上一题
		upExam = actFindTextViewById(R.id.act_single_exam_up);
		// 下一题
		nextExam = actFindTextViewById(R.id.act_single_exam_next);
		// 上一题和下一题
		upAndNext = actFindTextViewById(R.id.act_single_exam_next_and_up);

		// 题目标题
		questionTitle = actFindTextViewById(R.id.act_single_exam_question_title);
		// 题目选项
		questionBody = (LinearLayout) actFindViewByID(R.id.act_single_exam_question_body);

		// 显示图表数据
		webView = (WebView) actFindViewByID(R.id.act_single_exam_webview_chart);
		// JavaScript must be on for the later javascript: calls into the asset page to reach
		// setExamSingleChartData.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/chart/index.html");
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Data that arrived before the page finished was only stored by setChartData, so
				// it is replayed here once isLoaded is true.
				isLoaded = true;
				setChartData(statisticsData); //加载js效果后设置图表的数据
				initEvent(); //加载完成后设置监听事件
			}
		});
	}

	/**
	 * 切换页面上的按钮和显示类型
	 *
	 */
	private void switchPage() {
		// 先隐藏上一题
		upExam.setVisibility(View.GONE);
		// 先隐藏下一题
		nextExam.setVisibility(View.GONE);
		// 先隐藏最后一道的上一题
		upAndNext.setVisibility(View.GONE);
		// 显示具体第几道题
		examNum.setText(String.format("(%d/%d)", position+1, count));

		// With one question no navigation shows. Otherwise the first question shows next, the last
		// shows upAndNext (which steps back), and any other shows both; e.g. count 8, position 3
		// shows both and the counter reads "(4/8)". The manager is asked for position+1, a
		// one-based number.
		if (count > 1) {
			// 当试题的第一道的时候显示下一道
			if (position == 0) {
				nextExam.setVisibility(View.VISIBLE);
			} else if (position == count-1) {
				// 当试题为最后一道提示本页并显示上一道试题
				upAndNext.setVisibility(View.VISIBLE);
			} else { // 显示上一道和下一道试题
				upExam.setVisibility(View.VISIBLE);
				nextExam.setVisibility(View.VISIBLE);
			}
		}
		// 加载当前的试题
		mManager.getTestQuestion(actId, position+1);
	}

	/*************************************************************************
	 * 图表的数据
	 *************************************************************************/
	private void setChartData(String data) {
		// The value is stored every time so onPageFinished can push it later, but it is sent only
		// when the page is loaded and the string is non-empty. It is pasted unquoted into the
		// call, so it must be a JavaScript expression such as a JSON object.
		this.statisticsData = data;
		if (isLoaded && !StringUtils.isEmpty(data)) {
			webView.loadUrl("javascript:setExamSingleChartData(" + data + ")");
		}
	}

	/*************************************************************************
	 * 事件监听
	 *************************************************************************/
	private void initEvent() {
		back.setOnClickListener(this);
		upExam.setOnClickListener(this);
		nextExam.setOnClickListener(this);
		upAndNext.setOnClickListener(this);
	}

	/*************************************************************************
	 * 方法重载
	 *************************************************************************/
	@Override
	public void onClick(View v) {
		// next shows only below the last question and the back buttons only above the first, which
		// keeps position within 0..count-1; each step reruns switchPage to redraw navigation and
		// fetch the new question.
		switch (v.getId()) {
		case R.id.act_single_exam_back: // 返回
			((Activity) mContext).onBackPressed();
			break;
		case R.id.act_single_exam_next: // 加载下一道试题
			position++;
			switchPage();
			break;
		case R.id.act_single_exam_next_and_up: // 最后一道时加载上一道试题
		case R.id.act_single_exam_up: // 加载上一道试题
			position--;
			switchPage();
			break;
		default:
			break;
		}
	}

	/*************************************************************************
	 * 方法重载——加载试题结果
	 *************************************************************************/
	@Override
	public void err(String msg) {
		ToastUtil.showShort(mContext, msg);
	}

	/**
	 * Old option rows are removed before the new ones are added, so stepping between questions
	 * does not stack options; option i is labelled GlobalVariables.A_Z[i], e.g. index 2 takes the
	 * third entry.
	 */
	@Override
	public void getExamQuestionSuccess(BeanSingleTestStatistics test, String data) {
		setChartData(data); //加载图表的数据
		String content = test.getContent();
		questionTitle.setText(RichTextUtil.getRichText(mContext, content,
				new HtmlHandler(mContext, questionTitle, content)));

		questionBody.removeAllViews();
		ArrayList<BeanSingleTestStatistics.TestOption> options = test.getOptions();
		for (int i = 0; i < options.size(); i++) {
			addOption(options.get(i), i);
		}
		// 向学生端下发消息
		SocketOrderManager.examSingleStatistics(data);

	}

	/*************************************************************************
	 * 自定义方法——添加题目选项
	 *************************************************************************/
	private void addOption(BeanSingleTestStatistics.TestOption option, int i) {
		// The row is inflated against questionBody for its layout params but not attached (false),
		// then added at the end; if any step throws, that row is skipped and the remaining options
		// are still added.
		try {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_single_exam_question_option,
					questionBody, false);
			final TextView tv = (TextView) view.findViewById(
					R.id.tv_item_frg_actfrg_classtest_content);
			final CheckBox box = (CheckBox) view.findViewById(
					R.id.check_item_frg_actfrg_classtest);

			String content = option.content;
			tv.setText(RichTextUtil.getRichText(mContext, content,
					new HtmlHandler(mContext, tv, content)));

			boxCheckedColor(option.isAnswer, box);
			box.setText(GlobalVariables.A_Z[i]);
			questionBody.addView(view);
		} catch (Exception e) {
		}
	}

	/*************************************************************************
	 *  自定义方法——选项颜色样式
	 *************************************************************************/
	private void boxCheckedColor(boolean isAnswer, CheckBox box) {
		if (isAnswer) {
			box.setTextColor(mContext.getResources().getColor(R.color.white));
			box.setBackgroundResource(R.drawable.shapes_classtest_check01);
		} else {
			box.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
			box.setBackgroundResource(R.drawable.shapes_classtest_check02);
		}
	}
}
