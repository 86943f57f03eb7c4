/*
 * Shows statistics for one choice question at a time: the correct answer, the viewer's own answer
 * on the student side or a link to student results on the teacher side, navigation through the
 * questions list, and a chart drawn by a local HTML page in a WebView. showQuestion resets
 * navigation for position, then either asks the manager for results when the activity is uploaded
 * or builds the chart JSON locally from the question's option counts. Results come back through
 * the ISingleQuestionStatistic callbacks, and the local path calls getQuestionSuccess directly.
 * Chart data waits in statisticsData until the page has loaded, and listeners are attached from
 * onPageFinished.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActSingleQuestionStatistic;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 选择类型统计结果
 */
public class ViewManager_ActSingleQuestionStatistic extends BaseViewManager
		implements View.OnClickListener, ManagerActSingleQuestionStatistic.ISingleQuestionStatistic {

	// 返回
	private View back;
	// 选择题结果 (1/8)
	private TextView questionNum;

	// 本次有多少人选择了正确答案
	private TextView showStudents;
	// 本次选择题正确答案
	private TextView correctAnswerTv;
	// 显示我在本次测试中的结果
	private TextView myAnswerTv;

	// 上一道题
	private TextView upQuestion;
	// 下一道题
	private TextView nextQuestion;
	// 查看上一道和下一道
	private TextView upAndNext;

	// 显示图表
	private WebView webView;
	// 教师选择的课程
	private BeanActiveInfo_Teacher actInfo;
	// 定义当前是第几道题目
	private int position;
	// 题目集合
	private ArrayList<BeanQuestionStatistics> questions;

	// 正确答案的格式
	private String correctAnswerTmpl = "正确答案: <font color='#04AD84'>%s</font>";
	// 显示自己的答案
	private String myAnswerTmpl = "我的答案: <font color='#04AD84'>%s</font>";
	// 图表需要的数据
	private String statisticsData = "";

	/**
	 * Set from onPageFinished; until then setChartData only stores its data.
	 */
	private boolean isLoaded = false; //定义当前图表有没有加载完毕
	private ManagerActSingleQuestionStatistic mManager;

	/**
	 * position is a zero-based index into questions; the role-dependent widgets are set up before
	 * showQuestion fills any answer text.
	 */
	public ViewManager_ActSingleQuestionStatistic(Context context,
                                                  BeanActiveInfo_Teacher actInfo,
                                                  ArrayList<BeanQuestionStatistics> questions, int position) {
		this.mContext = context;
		this.actInfo = actInfo; //获得选择了哪一道题目
		this.questions = questions; //获得题目的集合
		this.position = position;
		this.mManager = new ManagerActSingleQuestionStatistic(this);
		initView();
		studentOrTeacher(); //设置当前是教师端还是学生端
		showQuestion(); //显示当前的题目
	}

	/**
	 * 设置当前是学生端还是教师端的布局显示
	 */
	private void studentOrTeacher() {

		// Teachers see the clickable showStudents line; students see myAnswerTv, which
		// getQuestionSuccess fills only when isTeacher is false.
		if (GlobalVariables.isTeacher) {
			showStudents.setVisibility(View.VISIBLE);
			myAnswerTv.setVisibility(View.GONE);
		} else {
			showStudents.setVisibility(View.GONE);
			myAnswerTv.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// 返回
		back = actFindViewByID(R.id.act_single_question_back);
		// 考试结果 (1/8)
		questionNum = actFindTextViewById(R.id.act_single_question_count);
		// 上一题
		upQuestion = actFindTextViewById(R.id.act_single_question_up);
		// 下一题
		nextQuestion = actFindTextViewById(R.id.act_single_question_next);
		// 上一题和下一题
		upAndNext = actFindTextViewById(R.id.act_single_question_next_and_up);
		// 本次有多少人选择了正确答案
		showStudents = actFindTextViewById(R.id.act_single_question_show_students);

		// 正确答案的结果
		correctAnswerTv = actFindTextViewById(R.id.act_single_question_correct_answer);
		// 显示自己的选择
		myAnswerTv = actFindTextViewById(R.id.act_single_question_my_answer);

		// 显示图表数据
		webView = (WebView) actFindViewByID(R.id.act_single_question_webview_chart);
		// JavaScript must be on for the later javascript: calls to reach
		// setSingleQuestionChartData.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/chart/index.html");
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Replays data that arrived before the page finished and was only stored.
				isLoaded = true; //定义当前图表加载完成
				setChartData(statisticsData); //给图表设置数据
				initEvent(); //设置监听事件
			}
		});
	}

	private void initEvent() {
		back.setOnClickListener(this);
		upQuestion.setOnClickListener(this);
		nextQuestion.setOnClickListener(this);
		upAndNext.setOnClickListener(this);
		showStudents.setOnClickListener(this);
	}

	private void showQuestion() {
		// 先隐藏上一题
		upQuestion.setVisibility(View.GONE);
		// 先隐藏下一题
		nextQuestion.setVisibility(View.GONE);
		// 先隐藏最后一道的上一题
		upAndNext.setVisibility(View.GONE);
		// 设置题目为第几道
		questionNum.setText(String.format("(%d/%d)", position+1, questions.size()));
		// 如果是第一道显示下一道
		if (position == 0) {
			// A single question shows no navigation at all; the last of several shows only
			// upAndNext, which steps back. E.g. 5 questions at position 4 shows "(5/5)" with
			// upAndNext.
			if (questions.size() > 1) {
				nextQuestion.setVisibility(View.VISIBLE);
			}
		} else if (position == questions.size()-1) {
			upAndNext.setVisibility(View.VISIBLE);
		} else {
			upQuestion.setVisibility(View.VISIBLE);
			nextQuestion.setVisibility(View.VISIBLE);
		}

		// Uploaded activities are fetched by actId and questionId with the zero-based position;
		// otherwise the statistics come from the local questions list.
		if (actInfo.isUploaded()) {
			mManager.getQuestion(actInfo.getActId(), actInfo.getQuestionId(), position);
		} else { // 兼容非上传方式
			getQuestionInfoLocal();
		}
	}

	/**
	 * 兼容非上传方式，通过答题记录得到选题的统计项
	 *
	 */
	private void getQuestionInfoLocal(){
		BeanQuestionStatistics question = questions.get(position);
		String correctAnswer;
		// Type 1 is formatted by getStringRight from the raw answer; other types split a
		// comma-separated answer such as "1,3" and format the parts with getStringAbc.
		if (question.getQuestionType() == 1) {
			correctAnswer = mManager.getStringRight(question.getCorrectAnswer());
		} else {
			correctAnswer = mManager.getStringAbc(
					StringUtils.split(question.getCorrectAnswer(), ","));
		}
		// The result carries correctAnswer, type and arr; if a put throws, the exception is
		// swallowed and the object built so far is still sent.
		JsonObject obj = new JsonObject();
		try {
			obj.put("correctAnswer", question.getCorrectAnswer());
			obj.put("type", question.getQuestionType());
			JSONArray arr = new JSONArray();

			int[] optionCount = question.getOptionPercentage();
			// Type 1 charts two options and every other type four, so getOptionPercentage must
			// hold at least that many counts. Labels are strings from "1" upward; e.g. type 1
			// gives arr [{count:a, option:"1"}, {count:b, option:"2"}].
			int length = 4;
			if (question.getQuestionType() == 1) {
				length = 2;
			}

			for (int i = 0; i < length; i++) {
				JsonObject objOption = new JsonObject();
				objOption.put("count", optionCount[i]);
				objOption.put("option", "" + (i + 1));
				arr.put(objOption);
			}

			obj.put("arr", arr);
		} catch (Exception e) {
		}
		System.out.println("jsonobject：" + obj.toString());
		// The local path has no answer of the viewer's own, so myAnswer is an empty string.
		getQuestionSuccess(correctAnswer, "", obj.toString());
	}


	/*************************************************************************
	 * 方法重载——事件监听
	 *************************************************************************/
	@Override
	public void onClick(View v) {
		// showStudents opens the student answer page with the whole list, the activity and the
		// current position; the navigation cases step position by one and rerun showQuestion.
		switch (v.getId()) {
		case R.id.act_single_question_back: // 返回按钮
			((Activity) mContext).onBackPressed();
			break;
		case R.id.act_single_question_next: // 下一道题
			position++;
			showQuestion();
			break;
		case R.id.act_single_question_next_and_up: // 最后一道时的上一道题
		case R.id.act_single_question_up: // 上一道题
			position--;
			showQuestion();
			break;
		case R.id.act_single_question_show_students: // 显示作答的学生用户
			// 跳转到查看学生作答情况的页面
			JumpManager.jump2ActivityStudentsQuestionRight(mContext,
					questions, actInfo, position);
			break;
		default:
			break;
		}
	}

	/*************************************************************************
	 * 方法重载
	 ************************************************************************/
	@Override
	public void err(String msg) {
		ToastUtil.showShort(mContext, msg);
	}

	/**
	 * Same rule as in the exam view: the value is always stored, sent only once loaded and
	 * non-empty, and pasted unquoted into the call, so it must be a JavaScript expression.
	 */
	public void setChartData(String data) {
		System.out.println("data:" + data);
		this.statisticsData = data;
		if (isLoaded && !StringUtils.isEmpty(data)) {
			webView.loadUrl("javascript:setSingleQuestionChartData(" + data + ")");
		}
	}

	/**
	 * Both answer strings are HTML templates rendered with Html.fromHtml; the raw data string also
	 * goes to SocketOrderManager.singleQuestinStatistics.
	 */
	@Override
	public void getQuestionSuccess(String correctAnswer, String myAnswer,
			String data) {
		correctAnswerTv.setText(Html.fromHtml(String.format(
				correctAnswerTmpl, correctAnswer)));
		//是学生端就显示我的结果，老师端的正确答案
		if (!GlobalVariables.isTeacher) {
			myAnswerTv.setText(Html.fromHtml(String.format(
					myAnswerTmpl, myAnswer)));
		}

		setChartData(data);

		// 向学生端下发
		SocketOrderManager.singleQuestinStatistics(data);
	}

}
