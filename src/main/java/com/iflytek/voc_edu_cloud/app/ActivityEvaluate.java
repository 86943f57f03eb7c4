/*
 * Shows a course evaluation form (star rating, text and an anonymous checkbox) for the activity
 * passed in the intent, and first loads any existing evaluation through ManagerStuEvaluate unless
 * the activity came from a notice. A submission goes either over the socket through
 * SocketStudentManager (notice case) or through the manager. Manager results come back through
 * err, getEvaluateSuccess and submitEvaluateSuccess, while socket success arrives later as a
 * BeanActivitySuccess event on the main thread. The isSvaing flag is set on submit and cleared by
 * the success and error callbacks, and it blocks repeat submits in between.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanActivitySuccess;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.iclasssx.SocketStudentManager;
import com.iflytek.utils.dbutils.StudentActivityUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerStuEvaluate;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.StarView;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityEvaluate extends ActivityBase_Voc implements View.OnClickListener,
		ManagerStuEvaluate.IEvaluateStuOpration, NoInternet.IReload {
	public static final String EVALUATE_FROM_NOTICE = "EVALUATE_FROM_NOTICE";
	private BeanActiveInfo mActiveInfo;
	/**
	 * Read from the intent in getIntentInfo; a missing extra defaults to true, so the form is
	 * editable unless the caller says otherwise.
	 */
	private boolean mIsEdit; // 是否为编辑模式
	/**
	 * Sent as the "first" flag only on the first socket submission from this screen; every later
	 * resubmit sends false.
	 */
	private boolean mIsFirstEdit = true;
	
	private CheckBox mCheckIsAnonymous;
	private ManagerStuEvaluate mManager;
	private StarView mStarView;
	private EditText mEditEvaluate;
	private TextView mTvNotShowName;

	private LinearLayout mLiMainPage;
	private LoadingView_IclassX mLoadingView;
	private NoInternet mNoInternet;
	// 提交时的加载
	private boolean isSvaing = false;
	/**
	 * Created lazily on the first submit and reused after that.
	 */
	private PpwSaveSignLoading mPpwSubmitLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onEventMainThread receive socket results; onDestroy undoes it.
		EventBus.getDefault().register(this);
		// Must run before initView and the page switch below, because both read mActiveInfo and
		// mIsEdit.
		getIntentInfo();
		setContentView(R.layout.act_evaluate_edit);
		mManager = new ManagerStuEvaluate(this);
		initTopView();
		initView();
		// The notice path skips fetching an earlier evaluation and shows the empty form at once;
		// the loading case starts the fetch inside setCurrentPageSwitch.
		if(!mActiveInfo.isFromNotice()){
			setCurrentPageSwitch(PageSwitchType.loading);
		}else {
			setCurrentPageSwitch(PageSwitchType.normalShow);
		}
		
	}

	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(BeanActivitySuccess activitySuc){
		String actKey = activitySuc.getKey();
		// Events with any other key are ignored here.
		if(StringUtils.isEqual(actKey, "socket_activity_success")){
			String show = activitySuc.getResult();
			if(StringUtils.isEmpty(show)){
				show = "评价发送成功";
			}
			ToastUtil.showShort(this, show);
			// 删除本地保存的评价活动
			new StudentActivityUtil().deleteActivityById(mActiveInfo.getLocalId());
			ActiveList.notifyRefresh();
			// Runs 500 ms later on this thread's looper, fetching the latest activity and then
			// leaving the screen.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					JsonHelper_ParseSocketMsg.getActivityLast();
					onBackPressed();
				}
			}, 500);
			// In the socket path this is the only place in this class where the submit guard is
			// released.
			isSvaing = false;
		}
	}
	
	
	private void getIntentInfo() {
		mActiveInfo = (BeanActiveInfo) getIntent().getSerializableExtra(
				"key_jump2_header_storm_edit_show");
		// The default of true means a missing extra opens the form in edit mode.
		mIsEdit = getIntent().getBooleanExtra(
				"zhijiaoyunjump2classactiveevaluate", true);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText("评价课程");
		mLiHeaderLeft.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setVisibility(View.GONE);
		mTvHeaderRight.setText("提交");
		mTvHeaderRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		mLiMainPage = (LinearLayout) findViewById(R.id.liMainPage);
		mLoadingView = (LoadingView_IclassX) findViewById(R.id.loadingView);
		mNoInternet = (NoInternet) findViewById(R.id.noInternet);
		mTvNotShowName = (TextView) findViewById(R.id.tvNotShowName);
		mStarView = (StarView) findViewById(R.id.star_evaluate);
		mEditEvaluate = (EditText) findViewById(R.id.edit_evaluate);
		mCheckIsAnonymous = (CheckBox) findViewById(R.id.checkShowName);
		// 初始化星星控件
		mStarView.initView(false, 0);
		
		if (!mIsEdit) {// 切换到非编辑模式
			mLiHeaderRight.setVisibility(View.GONE);
			mEditEvaluate.setEnabled(false);
			mCheckIsAnonymous.setEnabled(false);
		}
		mNoInternet.registerInterface(this);
	}

	/**
	 * Hides all three views and then shows one, so only one is visible at a time; choosing loading
	 * also issues a new fetch, so onCreate and reload each send a request.
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mLiMainPage.setVisibility(View.GONE);

		switch (type) {
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case loading:
			getEvaluate();
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mLiMainPage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		case R.id.li_includeHeaderRight: // 提交评论
			// Ignores taps while a submission is pending.
			if (!isSvaing) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	private void getEvaluate() {
		mManager.getMyEvaluate(mActiveInfo.getId());
	}

	private void submit() {
		String content = mEditEvaluate.getText().toString();
		boolean isAnonymous = mCheckIsAnonymous.isChecked();
			    
		// Only the text is checked; an empty text shows a toast and leaves isSvaing false, while
		// the star count is sent as it is, even 0.
		if (StringUtils.isEmpty(content)) {
			ToastUtil.showShort(this, "请输入评价内容！");
		}else {
			isSvaing = true;
			BeanEvaluate info = new BeanEvaluate();
			info.setActId(mActiveInfo.getId());
			info.setStarNum(mStarView.getStarNum());
			info.setContent(content);
			info.setAnonymous(isAnonymous);
			showOrHiderPpwLoading(true);
			// The socket reply comes later as an event, so the loading popup is hidden right after
			// sending.
			if(mActiveInfo.isFromNotice()){
				info.setFirst(mIsFirstEdit);
				SocketStudentManager.evaluateSubmit(mActiveInfo.getTeacherId(),info);
				mIsFirstEdit = false;
				showOrHiderPpwLoading(false);
			}else {
				// The outcome arrives through submitEvaluateSuccess or through err with the save
				// tag.
				mManager.submitEvaluate(info);
			}
		}
		
	}

	// 保存时的加载
	private void showOrHiderPpwLoading(boolean isShow) {
		if (isShow) {
			if (mPpwSubmitLoading == null) {
				mPpwSubmitLoading = new PpwSaveSignLoading(this, "正在提交评价...");
			}
			// The isShowing check keeps repeated calls from showing the popup twice.
			if (!mPpwSubmitLoading.isShowing()) {
				mPpwSubmitLoading.showAtLocation(mEditEvaluate, Gravity.NO_GRAVITY, 0, 0);
			}
		} else {
			if ((mPpwSubmitLoading != null) && mPpwSubmitLoading.isShowing()) {
				mPpwSubmitLoading.dismiss();
			}
		}
	}
	
	@Override
	public void err(int errCode, ManagerStuEvaluate.StuEvaluateOprateType tag) {
		// Cleared for both fetch and save failures so the user can try again.
		isSvaing = false;
		switch (tag) {
		case get:
			getEvaluateErr(errCode);
			break;
		case save:
			saveEvaluateErr(errCode);
			break;
		default:
			break;
		}
	}

	private void saveEvaluateErr(int errCode) {
		showOrHiderPpwLoading(false);
		switch (errCode) {
		case ManagerStuEvaluate.ACTIVE_PARAMS_ERR_OR_NOT_LOGIN:
			toast("参数错误或登录信息失效！");
			break;
		case ManagerStuEvaluate.ACTIVE_NOT_FOUND:
			toast("活动不存在！");
			break;
		case ManagerStuEvaluate.ACTIVE_ALREADYED_OVER:
			toast("活动已经结束！");
			break;
		default:
			ViewUtil.viewErrToast(errCode, this);
			break;
		}
	}

	private void getEvaluateErr(int errCode) {
		// 获取评价失败时先显示主页面
		setCurrentPageSwitch(PageSwitchType.normalShow);
		switch (errCode) {
		case ManagerStuEvaluate.ACTIVE_PARAMS_ERR_OR_NOT_LOGIN:
			// A parameter or login error is shown only in edit mode; in read-only mode the form
			// stays up without a message.
			if (mIsEdit) {
				toast("参数错误，或登录信息失效！");
			}
			break;
		case ManagerStuEvaluate.ACTIVE_NOT_FOUND:
			toast("活动不存在！");
			onBackPressed();
			break;
		// In read-only mode, an evaluation the user never made hides the rating and anonymity
		// controls and puts a notice in the disabled text field.
		case ManagerStuEvaluate.ACTIVE_DO_NOT:
			if (!mIsEdit) {
				mStarView.setVisibility(View.GONE);
				mTvNotShowName.setVisibility(View.GONE);
				mCheckIsAnonymous.setVisibility(View.GONE);
				mEditEvaluate.setText("啊哦~您未参与该评价！");
			}
			break;
		default:
			// viewErrToast returns a code; when it returns 1000 the no-network page replaces the
			// main page just shown.
			errCode = ViewUtil.viewErrToast(errCode, this);
			if (1000 == errCode) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			}
			break;
		}
	}

	private void toast(String showStr) {
		ToastUtil.showShort(this, showStr);
	}

	@Override
	public void submitEvaluateSuccess() {
		isSvaing = false;
		showOrHiderPpwLoading(false);
		onBackPressed();
	}

	@Override
	public void getEvaluateSuccess(BeanEvaluate evaluate) {
		mEditEvaluate.setText(evaluate.getContent());
		mCheckIsAnonymous.setChecked(evaluate.isAnonymous());
		// In read-only mode the star view is re-initialised with true and the saved count before
		// the checked count is set.
		if (!mIsEdit) {
			mStarView.initView(true, evaluate.getStarNum());
		}
		mStarView.setCheckedNum(evaluate.getStarNum());
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

}
