/*
 * Shows an assignment's questions one per page in a pager, with three page states (loading, no
 * network, main), an answer-card overlay, a running elapsed-time display and submission. The
 * constructor builds display options and switches to the loading state, which asks the manager for
 * the questions; the manager answers through requestAssignmentInfoSuccess, which fills mList, sets
 * the page listener and installs the fragment adapter. While answering is allowed, a background
 * thread posts to timeHander once a second until destory clears existed. Submitting sends elapsed
 * seconds to the manager, whose loading, err and saveAnswerSuccess callbacks update or dismiss the
 * progress popup.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.mobile.office.student.GlarryViewPager;
import com.iflytek.voc_edu_cloud.app.ActivityAssignmentPage;
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgChoose;
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgFill;
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgQA;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActAssignmentPage;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.AssignmentAnswerCardView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业页面
 */
public class ViewManager_ActAssignmentPage extends BaseViewManager implements View.OnClickListener,NoInternet.IReload, ManagerActAssignmentPage.IAssignmentOption,FrgChoose.IQuestionChooseOperate,AssignmentAnswerCardView.IAnswerCardOperate{
	/**
	 * The hosting activity; supplies the fragment manager for the pager and handles back and
	 * finish.
	 */
	private ActivityAssignmentPage fragment;
	private ImageView mBaseImgHeaderRight;
	private TextView nextOrSubmit;
	private TextView mTvCurrent;
	private TextView mTvCount;
	private TextView mTvTitle;
	private TextView mTvTopTitle;
	private List<BeanClassTestInfo> mList;
	private BeanAssignmentInfo assignmentInfo;
	private GlarryViewPager mViewPager;
	private TabFragmentPagerAdapter mAdapter;
	/**
	 * Review mode; together with assignmentInfo.isCanDo() it decides whether the timer runs and
	 * whether the next/submit button is labelled or hidden.
	 */
	private boolean isAnalysis;
	/**
	 * Set when the timer starts; used both for the title countdown text and for the duration
	 * passed on submit.
	 */
	private long startTime;
	/**
	 * Loop flag for the timer thread; true from construction until destory.
	 */
	private boolean existed;
	private BeanQuestionShowOption showOption;
	private AssignmentAnswerCardView mAnswerCard;
	/**
	 * Replaced on each saveAnswer, so closeLoading and loading act on the latest popup.
	 */
	private PpwSaveSignLoading loading;
	private ManagerActAssignmentPage mManager;

	private LinearLayout liHeaderLeft, liHeaderRight,mMainPage;

	private NoInternet mNoInternet;

	private LoadingViewTxt mLoading;
	
	private View questionMain;

	public ViewManager_ActAssignmentPage(ActivityAssignmentPage fragment,BeanAssignmentInfo info,boolean isAnalysis) {
		this.mContext=fragment;
		this.fragment=fragment;
		this.assignmentInfo = info;
		this.isAnalysis=isAnalysis;
		existed=true;
		
		// One options object shared by every question fragment the adapter creates.
		showOption=new BeanQuestionShowOption();
		showOption.setAnalysis(isAnalysis);
		showOption.setCanDo(assignmentInfo.isCanDo());
		showOption.setMarkRight(false);
		showOption.setShowDifficulty(false);
		showOption.setShowScore(true);
		showOption.setShowType(false);
		
		// The manager must exist and the views must be found before the loading switch below,
		// because that switch both issues the request and touches mLoading.
		mManager = new ManagerActAssignmentPage(this);
		initTopView();
		initView();
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	private void initTopView() {
		mTvTopTitle = actFindTextViewById(R.id.tv_includeHeaderTitle);
		liHeaderLeft = (LinearLayout) actFindViewByID(R.id.li_includeHeaderLeft);
		liHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);
		mBaseImgHeaderRight=(ImageView)actFindViewByID(R.id.iv_includeHeaderRight);
		mBaseImgHeaderRight.setImageResource(R.drawable.answercard_test);

		// In answer mode this title is overwritten each second by the elapsed time.
		mTvTopTitle.setText(assignmentInfo.getTitle());

		liHeaderRight.setVisibility(View.VISIBLE);

		liHeaderLeft.setOnClickListener(this);
		liHeaderRight.setOnClickListener(this);
	}

	private void initView() {
		mLoading=(LoadingViewTxt) actFindViewByID(R.id.test_loading);
		mMainPage=(LinearLayout) actFindViewByID(R.id.test_li_mainpage);
		mNoInternet=(NoInternet) actFindViewByID(R.id.test_noInternet);
		
		mViewPager=(GlarryViewPager) actFindViewByID(R.id.vp_actfrg_class_test);
		mTvCurrent=(TextView) actFindViewByID(R.id.tv_assignment_question_current);
		mTvCount=(TextView) actFindViewByID(R.id.tv_assignment_question_count);
		mTvTitle=actFindTextViewById(R.id.tvActfrg_class_test_title);
		mAnswerCard=(AssignmentAnswerCardView) actFindViewByID(R.id.view_answerCard);
		nextOrSubmit=(TextView) actFindViewByID(R.id.nextOrSubmit);
		questionMain=actFindViewByID(R.id.assignment_page_main);
		
		nextOrSubmit.setOnClickListener(this);
		
		mNoInternet.registerInterface(this);
	}
	/**
	 * Hides all three states, then shows one; the loading case also issues a fresh request, so
	 * reload refetches the questions through it.
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		// 隐藏掉所有界面
		mLoading.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mMainPage.setVisibility(View.GONE);
		switch (type) {
		// 显示没有网络界面
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		// 显示正常界面
		case normalShow:
			mMainPage.setVisibility(View.VISIBLE);
			Animation anim=AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
			// Keeps the page at the animation's end state after it finishes.
			anim.setFillAfter(true);
			mMainPage.startAnimation(anim);
			break;
		// 显示加载界面
		case loading:
			// The result arrives later through requestAssignmentInfoSuccess or err.
			mManager.getAssignmentQuestion(assignmentInfo.getId());
			mLoading.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 下一题或提交
	 */
	public void check(){
		ViewUtil.closeInputMethod(mContext, nextOrSubmit.getWindowToken());
		// currentPosition is kept by the page listener; on the last question this submits,
		// otherwise it moves one page on.
		if((currentPosition+1)==mList.size()){
			//点击完成按钮后saveAnswer()
			saveAnswer();
		}else{
			mViewPager.setCurrentItem(currentPosition+1);
		}
	}
	
	public void saveAnswer(){
		loading=new PpwSaveSignLoading(mContext, "正在处理作业数据");
		loading.showAtLocation(nextOrSubmit, Gravity.CENTER, 0, 0);
		// Any dismissal, including closeLoading after success or error, cancels the manager's
		// save.
		loading.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mManager.cancelSave();
			}
		});
		// Elapsed time in whole seconds by integer division, e.g. 90500 ms gives 90.
		mManager.saveAnswer((System.currentTimeMillis() - startTime)/1000,assignmentInfo,mList);
	}
	
	private void openAnswerCardAnim(){
		// No card before questions have loaded or when there are none.
		if(mList==null||mList.size()==0){
			return;
		}
		ViewUtil.closeInputMethod(mContext, mAnswerCard.getWindowToken());
		mAnswerCard.setVisibility(View.VISIBLE);
		mAnswerCard.update();
		Animation anim=AnimationUtils.loadAnimation(mContext, R.anim.assignment_answer_card_open);
		mAnswerCard.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The questions are hidden only after the open animation ends, so canBack turns
				// false while the card covers them.
				questionMain.setVisibility(View.GONE);
			}
		});
	}
	
	public void closeAnswerCardAnim(){
		// Questions are shown first so they are visible beneath the closing card, which is hidden
		// only when its animation ends.
		questionMain.setVisibility(View.VISIBLE);
		Animation anim=AnimationUtils.loadAnimation(mContext, R.anim.assignment_answer_card_close);
		mAnswerCard.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {
			}
			
			@Override
			public void onAnimationRepeat(Animation anim) {
			}
			
			@Override
			public void onAnimationEnd(Animation anim) {
				mAnswerCard.setVisibility(View.GONE);
			}
		});
	}
	
	public void clickAnswer(int position){
		mViewPager.setCurrentItem(position);
		closeAnswerCardAnim();
	}

	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// currentPosition drives check, toNext and addEditImage.
				currentPosition=position;
				mTvCurrent.setText((position + 1)+ "");
				setQuestiontype(mList.get(position));
				// In review or read-only mode the button is hidden on the last page and shown
				// elsewhere; in answer mode it reads submit on the last page and next elsewhere.
				if(isAnalysis||!assignmentInfo.isCanDo()){
					if (position == mList.size() - 1) {
						nextOrSubmit.setVisibility(View.GONE);
					} else {
						nextOrSubmit.setVisibility(View.VISIBLE);
					}
				}else{
					if (position == mList.size() - 1) {
						nextOrSubmit.setText("提交");
					} else {
						nextOrSubmit.setText("下一题");
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		//根据答题与作业查阅显示时间
		if(isAnalysis||!assignmentInfo.isCanDo()){
		}else{
			// 开始计时
			startTime = System.currentTimeMillis();
			// Posts one message per second while existed is true; the Handler was created with no
			// looper argument, so it handles them on the thread that built this object.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (existed) {
						timeHander.sendEmptyMessage(0);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * The timer loop ends after its current one-second sleep.
	 */
	public void destory(){
		existed=false;
	}

	/**
	 * Starts at 0, matching the first page shown after the adapter is set.
	 */
	int currentPosition;
	
	private Handler timeHander = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// 显示已用时间
				mTvTopTitle.setText(getTime((System.currentTimeMillis() - startTime)/1000));
			} catch (Exception e) {
			}
		};
	};
	
	/**
	 * 格式化输出时间
	 * 
	 * @return
	 */
	public static String getTime(long tm) {
		// Example: 3725 s gives hour 1, minute 62 % 60 = 2, second 5, so "01:02:05"; 125 s gives
		// "02:05".
		int secondsPerHour=3600;
		int secondsPerMinute=60;
		int hour = (int)(tm / secondsPerHour);
		int minute = (int) (tm / secondsPerMinute % 60);
		int second = (int) (tm % secondsPerMinute);
		String time;
		if (hour > 0) {
			time = String.format("%02d:%02d:%02d", hour, minute, second);
		} else {
			time = String.format("%02d:%02d", minute, second);
		}
		return time;
	}
	
	
	/**
	 * 根据ID查询的返回
	 * @param list
	 */
	@Override
	public void requestAssignmentInfoSuccess(List<BeanClassTestInfo> list){
		// An empty list leaves the loading view on screen.
		if(list.size()!=0){
			setCurrentPageSwitch(PageSwitchType.normalShow);
			mList=list;
			mAnswerCard.setList(mList, isAnalysis,this);
			
			if(mList.size()>0){
				setQuestiontype(mList.get(0));
				mTvCount.setText("/" + mList.size());
				mTvCurrent.setText("1");
			}else{
				mTvCount.setText("");
				mTvCurrent.setText("");
			}
			
			// onPageSelected does not run for the initial page, so the single-question button
			// state is set here.
			if(mList.size()==1){
				if (!isAnalysis && assignmentInfo.isCanDo()) {
					nextOrSubmit.setText("提交");
				} else {
					nextOrSubmit.setVisibility(View.GONE);
				}
			}
			
			// The listener is attached before the adapter so page changes are tracked from the
			// start.
			setListener();
			mAdapter=new TabFragmentPagerAdapter(fragment.getSupportFragmentManager());
			mViewPager.setAdapter(mAdapter);
		}
	}
	
	/**
	 * Fragment适配器
	 */
	class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Question-answer pages keyed by position so addEditImage can reach the current one; a
		 * recreated page replaces its entry.
		 */
		public Map<Integer,FrgQA> qaMap;
		
		
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			qaMap=new HashMap<Integer,FrgQA>();
		}
		
		public FrgQA getQa(int position){
			return qaMap.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft=null;
			BeanClassTestInfo info=mList.get(position);
			switch (info.getQuestionType()) {
			case single:
			case multiple:
			case judge:
				// Choice pages get this object as callback, which is how toNext is reached.
				ft=FrgChoose.newInstance(info,showOption,ViewManager_ActAssignmentPage.this);
				break;
			case fill:
				ft=FrgFill.newInstance(info,showOption);
				break;
			case qa:
				FrgQA qa=FrgQA.newInstance(info,showOption);
				qa.position = position;
				qaMap.put(position, qa);
				ft=qa;
				break;
			// An unmatched question type yields a null fragment.
			default:
				break;
			}
			return ft;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Tells the pager that every page is stale whenever the data set changes, so all pages
			// are recreated.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
	}
	/**
	 * Maps the numeric type to a heading; a null info or an unmatched code leaves the heading
	 * unchanged.
	 */
	public void setQuestiontype(BeanClassTestInfo info) {
		if (info != null) {
			switch (info.getType()) {
			case 1:
				mTvTitle.setText("单选题");
				break;
			case 2:
				mTvTitle.setText("多选题");
				break;
			case 3:
				mTvTitle.setText("填空题");
				break;
			case 4:
				mTvTitle.setText("判断题");
				break;
			case 5:
				mTvTitle.setText("问答题");
				break;
			default:
				break;
			}
		}
	}
	
	public boolean canBack(){
		// Back is allowed only while the question area, not the answer card, is showing.
		return questionMain.getVisibility()==View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextOrSubmit:
			check();
			break;
		case R.id.li_includeHeaderLeft:
			fragment.onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			// The header button toggles the answer card once questions have loaded.
			if(mList!=null){
				if(mAnswerCard.getVisibility()==View.VISIBLE){
					closeAnswerCardAnim();
				}else{
					openAnswerCardAnim();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void err(String msg) {
		closeLoading();
		ToastUtil.showShort(mContext, msg);
	}

	@Override
	public void toNext() {
		// Called from choice pages; stays put on the last question.
		if((currentPosition+1)!=mList.size()){
			mViewPager.setCurrentItem(currentPosition+1);
		}
	}

	public void addEditImage(String imagePath, String filePath) {
		// Only a question-answer page at the current position receives the image; other pages
		// ignore it.
		if(mAdapter.getQa(currentPosition)!=null){
			mAdapter.getQa(currentPosition).addImage(imagePath,filePath);
		}
	}

	@Override
	public void gotoQuestion(int number) {
		// The card is closed even if the requested number is out of range.
		closeAnswerCardAnim();
		if(number<mList.size()&&number>=0){
			mViewPager.setCurrentItem(number);
		}
	}
	
	@Override
	public void answerSubmit() {
		saveAnswer();
	}

	@Override
	public void closeAnswerCard() {
		closeAnswerCardAnim();
	}

	@Override
	public void saveAnswerSuccess() {
		ToastUtil.showShort(mContext, "作业提交成功");
		// Dismissing the popup also triggers cancelSave through its listener before the activity
		// finishes.
		closeLoading();
		fragment.finish();
	}
	
	public void closeLoading(){
		if(loading!=null){
			loading.dismiss();
		}
	}

	@Override
	public void loading(String msg) {
		// Updates the popup text while a save is running; ignored before the first submit.
		if(loading!=null){
			loading.setText(msg);
		}
	}
}
