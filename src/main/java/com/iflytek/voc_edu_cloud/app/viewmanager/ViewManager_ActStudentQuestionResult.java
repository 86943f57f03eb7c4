/*
 * Shows one student's answer to a classroom question to the teacher and lets the teacher score it.
 * The constructor binds the views and enters the loading state, which asks
 * ManagerActStudentQuestionResult for the question. Its getQuestionInfoSuccess callback stores the
 * result and switches to the normal view, which renders either a grid of uploaded images or a list
 * of option rows marked against the correct answers. Scores go to the manager when the activity is
 * uploaded, and its markScoreSuccess callback applies them; otherwise they go straight to the
 * local activity cache. The context must be an ActivityStudentQuestionResult, because scores are
 * pushed to it by a cast.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.DensityUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.app.ActivityStudentQuestionResult;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActStudentQuestionResult;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionAnswer;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ViewManager_ActStudentQuestionResult extends BaseViewManager implements ManagerActStudentQuestionResult.IStudentQuestionResultOpration{

	private ManagerActStudentQuestionResult mManager;
	private LoadingViewTxt loadingView;
	private LinearLayout questionBody;
	private TextView questionTitle;
	private ListView questionAnswerList;
	private ArrayList<BeanClassQuestionAnswer> answerList = new ArrayList<BeanClassQuestionAnswer>();
	private GeneralAdapter<BeanClassQuestionAnswer> mListAdapter;
	private BeanClassQuestionInfo questionInfo;

	/**
	 * One params object is shared by every option letter built in the list adapter; its 35dp
	 * square size and margins are set once in the constructor.
	 */
	RelativeLayout.LayoutParams optionsParams;
	RelativeLayout.LayoutParams optionsTextParams;
	/**
	 * Zero width with weight 1 gives each multiple-choice option cell an equal share of the row,
	 * and this single instance serves every cell.
	 */
	final ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
	int optionDrawable;
	int optionColor;
	int optionColorSelected = Color.WHITE;
	int optionDrawableSelected;
	int optionDrawableError;
	/**
	 * Holds the correct answer for each question position as a comma-separated string; it is
	 * fetched once in the constructor and may be null.
	 */
	private ArrayList<String> correctAnswers;
	private ActivityCacheUtil dbActivityUtil;
	private GridView uploadImageGrid;
	private GeneralAdapter<String> mGridAdapter;
	private ItemGridViewClickListener gridViewClickListener = new ItemGridViewClickListener();
	private BeanActiveInfo_Teacher actInfo;
	private BeanTeacher_ActiveResult activeResult;

	public ViewManager_ActStudentQuestionResult(Context context, BeanActiveInfo_Teacher actInfoP, BeanTeacher_ActiveResult activeResultP) {
		mContext = context;
		activeResult =activeResultP;
		actInfo = actInfoP;
		dbActivityUtil = new ActivityCacheUtil();
		// 35dp converted to pixels gives the side of each square option letter.
		int optionPxHeight = DensityUtil.dip2px(mContext, 35f);
		optionDrawable = R.drawable.shapes_circle_answer_option;
		optionColor = mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor);
		optionDrawableSelected = R.drawable.shapes_circle_answer_option_selected;
		optionDrawableError = R.drawable.shapes_circle_answer_option_error;
		optionsParams = new RelativeLayout.LayoutParams(optionPxHeight,
				optionPxHeight);
		optionsParams
				.addRule(RelativeLayout.CENTER_VERTICAL);
		// These margins are raw pixels, not dp.
		optionsParams.setMargins(20, 0, 20, 0);

		// The manager must exist before initView runs, because entering the loading state
		// immediately calls mManager.getQuestionInfo.
		mManager = new ManagerActStudentQuestionResult(this);
		correctAnswers = mManager.getCorrectAnswers(actInfoP);

		initView();
	}

	/**
	 * 设置成绩
	 */
	public void setScore(int score) {
		// For an uploaded activity the score is sent through the manager and is only applied when
		// markScoreSuccess calls back.
		if (actInfo.isUploaded()) {
			mManager.setQuestionScore(actInfo, activeResult, score);
		} else {
			// Locally, only a successful cache update shows the score, sends it over the socket
			// and refreshes the teacher activity screen.
			if (dbActivityUtil.updateQuestionScore(actInfo,
					activeResult.getUserId(), score)) {
				updateScore(score, false);
				Activity_Teacher_Active
						.notifyRefresh();
			}
		}
	}

	/**
	 * When first is true the score arrived with the loaded question, so it is only displayed and
	 * is not sent again over the socket.
	 */
	private void updateScore(int score, boolean first) {
		activeResult.setScore(score);
		((ActivityStudentQuestionResult) mContext).updateScore(score);
		if (!first) {
			SocketOrderManager.markScore(activeResult.getUserId(), score + "",
					activeResult.getDisPlayName());
		}
	}

	private void initView() {
		loadingView = (LoadingViewTxt) actFindViewByID(R.id.actStudentQuestionLoading);
		questionBody = (LinearLayout) actFindViewByID(R.id.actStudentQuestionBody);
		questionTitle = actFindTextViewById( R.id.actStudentQuestionContent);
		questionAnswerList = (ListView) actFindViewByID(R.id.actStudentQuestionAnswerList);
		uploadImageGrid = (GridView) actFindViewByID(R.id.actStudentQuestionImageGrid);
		// Entering the loading state also starts the question request, so the view stays on the
		// loading panel until a callback arrives.
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	/**
	 * 页面数据状态切换
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		// Both panels are hidden first, so at most one is visible afterwards; any other state
		// leaves both hidden.
		loadingView.setVisibility(View.GONE);
		questionBody.setVisibility(View.GONE);
		switch (type) {
		case loading:
			loadingView.setVisibility(View.VISIBLE);
			mManager.getQuestionInfo(actInfo, activeResult);
			break;
		case normalShow:
			questionBody.setVisibility(View.VISIBLE);
			showQuestionInfo();
			break;

		default:
			break;
		}
	}

	public void showQuestionInfo() {
		questionTitle.setText(actInfo.getTitle());
		questionAnswerList.setVisibility(View.GONE);
		uploadImageGrid.setVisibility(View.GONE);
		// Clearing prevents duplicate rows if the question is shown again after a reload.
		answerList.clear();
		// type 2: uploaded images
		if (questionInfo.getType() == 2) {
			uploadImageGrid.setVisibility(View.VISIBLE);
			// Only a positive stored score is shown, so a score of 0 leaves the displayed score
			// untouched.
			if (questionInfo.getScore() > 0) {
				updateScore(questionInfo.getScore(), true);
			}
			initGrid();
			return;
		}
		questionAnswerList.setVisibility(View.VISIBLE);
		// Questions have four options by default.
		int count = 4;
		// type 1: true/false question with two options
		if (questionInfo.getType() == 1) {
			count = 2;
		}
		ArrayList<String> answers = questionInfo.getAnswers();

		// The answers list must hold at least getCount entries, or get(i) throws; question numbers
		// start at 1.
		for (int i = 0; i < questionInfo.getCount(); i++) {
			BeanClassQuestionAnswer answer = new BeanClassQuestionAnswer(
					count, questionInfo.getType(), i + 1);
			answer.setAnswers(StringUtils.split(answers.get(i), ","));
			answerList.add(answer);
		}

		initAdapter();
	}

	private void initGrid() {
		mGridAdapter = new GeneralAdapter<String>(mContext,
				questionInfo.getUrls(), R.layout.item_gridview_question_image) {

			@Override
			@SuppressLint("NewApi")
			public void initItemView(ViewHolder viewHolder, String info,
					int position) {

				ImageView img = (ImageView) viewHolder
						.getView(R.id.question_upload_image);

				RelativeLayout imgLayout = (RelativeLayout) viewHolder
						.getView(R.id.question_upload_image_box);
				RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) img
						.getLayoutParams();
				// The image fills its cell and is center-cropped.
				imgLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				imgLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Uploaded activities load the URL through the shared image loader; otherwise the
				// string is displayed through QuestionImageUtil's local path.
				if (actInfo.isUploaded()) {
					VocImageLoader.getInstance().displayImage(info, img,
							MyDisplayImageOptions.getCourseImageOption(), null,
							null);
				} else {
					QuestionImageUtil.displayImageLocal(img, info);
				}
				// The position is stored under the image's own id as key, and the click listener
				// reads it back with that same key.
				img.setTag(img.getId(), position);
				img.setOnClickListener(gridViewClickListener);
				// Clearing the container's listener leaves only taps on the image itself opening
				// the preview.
				imgLayout.setOnClickListener(null);
				img.setVisibility(View.VISIBLE);
			}
		};

		uploadImageGrid.setAdapter(mGridAdapter);
	}

	private void initAdapter() {
		mListAdapter = new GeneralAdapter<BeanClassQuestionAnswer>(mContext,
				answerList, R.layout.item_listview_question_answer) {

			@Override
			@SuppressLint("NewApi")
			public void initItemView(ViewHolder viewHolder,
					BeanClassQuestionAnswer info, int position) {

				viewHolder.setText(R.id.itemQuestionAnswerNum, info.getNum()
						+ "");

				LinearLayout llView = (LinearLayout) viewHolder
						.getView(R.id.itemQuestionAnswerOption);

				// Rows are recycled, so option cells added in an earlier binding are removed while
				// the first two children from the item layout are kept; for example, a row with 6
				// children loses its last 4.
				llView.removeViews(2, llView.getChildCount()-2);

				viewHolder.getView(R.id.tv_correct_answer_layout)
						.setVisibility(View.VISIBLE);
				TextView correctAnswer = (TextView) viewHolder
						.getView(R.id.tv_correct_answer);
				TextView correctAnswerTips = (TextView) viewHolder
						.getView(R.id.tv_correct_answer_tips);
				String correctAnswerStr = "";
				boolean isRight = false;
				// A null list or a position past its end leaves the correct answer empty and the
				// row counted as not right.
				if (correctAnswers != null && correctAnswers.size() > position) {
					correctAnswerStr = correctAnswers.get(position);
					isRight = mManager.answerIsRight(info.getAnswers(),
							correctAnswerStr);
				}
				if (!StringUtils.isEmpty(correctAnswerStr)) {
					if (isRight) {
						correctAnswerTips.setText("回答正确");
						correctAnswer.setText("");
					} else {
						correctAnswerTips.setText("正确答案：");
						// A wrong answer shows the correct options, converted by getStringAbc from
						// the comma-split string.
						correctAnswer.setText(mManager.getStringAbc(StringUtils
								.split(correctAnswerStr, ",")));
					}
				} else {
					correctAnswerTips.setText("");
					correctAnswer.setText("");
				}
				if (info.getType() == 1) {
					// 判断题
					String[] judgeTexts = { "A", "B" };
					String[] describeTexts = { "对", "错" };
					for (int i = 0; i < 2; i++) {
						RelativeLayout layout = new RelativeLayout(mContext);
						TextView options = new TextView(mContext);
						TextView describeText = new TextView(mContext);
						layout.addView(options);
						layout.addView(describeText);
						// Ids use the question number times 1000 for the cell and times 10000 for
						// the letter, plus the 1-based option; for question 3, option B, the cell
						// is 3002 and the letter is 30002, and the description is anchored
						// RIGHT_OF that letter id.
						layout.setId(info.getNum() * 1000 + i + 1);
						layout.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil
								.dip2px(mContext, 120f),
								ViewGroup.LayoutParams.MATCH_PARENT));

						options.setText(judgeTexts[i]);
						options.setLayoutParams(optionsParams);
						options.setGravity(Gravity.CENTER);
						options.setTextSize(25f);
						options.setId(info.getNum() * 10000 + i + 1);
						optionsTextParams = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						optionsTextParams.addRule(RelativeLayout.RIGHT_OF,
								options.getId());
						describeText.setText(describeTexts[i]);
						describeText.setLayoutParams(optionsTextParams);
						describeText.setGravity(Gravity.CENTER);
						describeText.setTextSize(25f);
						describeText.setTextColor(optionColor);

						// Chosen options are stored as 1-based numbers in string form; every
						// chosen option takes the selected drawable if the whole answer is right
						// and the error drawable if not.
						if (info.hasAnswer("" + (i + 1))) {
							if (isRight) {
								options.setBackgroundResource(optionDrawableSelected);
							} else {
								options.setBackgroundResource(optionDrawableError);
							}
							options.setTextColor(optionColorSelected);
						} else {
							options.setBackgroundResource(optionDrawable);
							options.setTextColor(optionColor);
						}

						llView.addView(layout);
					}
				} else {
					optionsParams
							.addRule(RelativeLayout.CENTER_HORIZONTAL);

					// One equal-width cell is built per option, labelled with letters from
					// GlobalVariables.A_Z in order.
					for (int i = 0; i < info.getCount(); i++) {
						RelativeLayout layout = new RelativeLayout(llView
								.getContext());
						TextView options = new TextView(llView.getContext());
						layout.addView(options);
						layout.setId(info.getNum() * 1000 + i + 1);
						layout.setLayoutParams(layoutParams);

						options.setId(info.getNum() * 10000 + i + 1);
						options.setText(GlobalVariables.A_Z[i]);
						options.setLayoutParams(optionsParams);
						options.setGravity(Gravity.CENTER);
						options.setTextSize(25f);
						options.setBackgroundResource(optionDrawable);
						options.setTextColor(optionColor);
						if (info.hasAnswer("" + (i + 1))) {
							if (isRight) {
								options.setBackgroundResource(optionDrawableSelected);
							} else {
								options.setBackgroundResource(optionDrawableError);
							}
							options.setTextColor(optionColorSelected);
						} else {
							options.setBackgroundResource(optionDrawable);
							options.setTextColor(optionColor);
						}
						llView.addView(layout);
					}
				}
			}
		};

		questionAnswerList.setAdapter(mListAdapter);
	}

	@Override
	public void getQuestionInfoSuccess(BeanClassQuestionInfo questionInfoP) {
		questionInfo = questionInfoP;
		// For an activity that is not uploaded, the question's URL is replaced by the activity's
		// question URL before display.
		if (!actInfo.isUploaded()) {
			questionInfo.setUrl(actInfo.getQuestionUrl());
		}
		// Switching to normalShow renders the question through showQuestionInfo.
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}

	@Override
	public void err(String err) {
		ToastUtil.showShort(mContext, err);
	}

	@Override
	public void markScoreSuccess(int score) {
		// The server has accepted the score, so it is displayed and also sent over the socket.
		updateScore(score, false);
	}

	class ItemGridViewClickListener implements View.OnClickListener {
		private VocMsgDlg msgDlg;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.question_upload_image:
				// The preview opens on the tapped image, using the position tag set in initGrid
				// together with the full URL and preview URL lists.
				int position = (Integer) v.getTag(v.getId());
				JumpManager.jump2ImagesView(mContext, position,
						questionInfo.getUrls(), questionInfo.getPreviewUrls());// 打开新的activity预览图片
				break;
			}
		}
	}
}
