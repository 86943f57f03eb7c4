/*
 * Screen that sends an answer request for the activity passed in the Intent and then shows the
 * outcome. onCreate reads the BeanActiveInfo, builds the header and views, and switches to the
 * loading state. Entering that state calls ManagerActAnswerIng.requestAnswerIng with the activity
 * id. The manager reports back through IAnswerIng: answerIngSuccess sets the result label by type
 * and shows the normal panel, while onFail shows a toast, refreshes ActiveList and closes the
 * screen. The activity stays registered with the default EventBus from onCreate until onDestroy.
 */
package com.iflytek.voc_edu_cloud.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActivitySuccess;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActAnswerIng;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.voc_edu_cloud.view.NewLoadingHasAnim;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityAnswerIngResult extends ActivityBase_Voc implements
		View.OnClickListener, ManagerActAnswerIng.IAnswerIng {

	private NewLoadingHasAnim mLoadingView;
	private LinearLayout mLiAnswerDetailNormal;
	private BeanActiveInfo mActiveInfo;
	private TextView answerResult;
	private ManagerActAnswerIng mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_answering_history);
		EventBus.getDefault().register(this);
		// The manager must exist before setCurrentPageSwitch(loading) below, since that switch
		// issues the request through it.
		mManager = new ManagerActAnswerIng(this, this);
		getIntentInfo();
		initTopView();
		initView();
		// Switching to loading sends the network request, so mActiveInfo must already be set by
		// getIntentInfo.
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	/**
	 * 
	 * @Title: initTopView
	 * @Description: 头部布局
	 * @return void
	 */
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		// 设置大标题
		mTvHeaderTitle.setText("抢答");
		mLiHeaderLeft.setOnClickListener(this);
	}

	/**
	 * 
	 * @Title: getIntentInfo
	 * @Description: 获取上个页面传过来的intent信息
	 * @return void
	 */
	private void getIntentInfo() {
		mActiveInfo = (BeanActiveInfo) getIntent().getSerializableExtra(
				"zhijiaoyunjump2classansweringinfo");
	}

	/**
	 * 
	 * @Title: initView
	 * @Description: 获取控件，添加监听事件或实例化对象
	 * @return void
	 */
	public void initView() {
		mLiAnswerDetailNormal = (LinearLayout) findViewById(R.id.liSignDetailNormal);
		answerResult = findTextView(R.id.tvSignResult, this);
		mLoadingView = (NewLoadingHasAnim) findViewById(R.id.loading_act_tab_main_my);
	}

	/**
	 * 
	 * @Title: setCurrentPageSwitch
	 * @Description: 切换界面显示状态，loading时请求抢答并显示加载动画
	 * @param type 要显示的界面状态
	 * @return void
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		// Both panels are hidden first, so after the switch at most one is visible. Any state
		// other than normalShow and loading leaves both hidden.
		mLiAnswerDetailNormal.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		switch (type) {
		case normalShow:
			// 添加正常显示内容
			mLiAnswerDetailNormal.setVisibility(View.VISIBLE);
			break;
		case loading:
			// The request is sent every time the loading state is entered, not only on first
			// creation.
			mManager.requestAnswerIng(mActiveInfo.getId());
			// 显示正在加载动画
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 
	 * @Title: onEventMainThread
	 * @Description: EventBus接收线程
	 * @param event 事件
	 * @return void
	 */
	public void onEventMainThread(BeanActivitySuccess event) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// header左侧点击
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void answerIngSuccess(int type, boolean isFirst) {
		// Type 1 means the answer was recorded, and the activity list is told to refresh. Type 0
		// means the answer window is over, so the label gets the finished background and black
		// text. Any other type leaves the label unchanged but still shows the normal panel.
		if (type == 1) {
			answerResult.setText("已抢答");
			ActiveList.notifyRefresh();
		} else if(type == 0) {
			answerResult.setText("已结束");
			answerResult.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_over_sign_detail));
			answerResult.setTextColor(Color.BLACK);
		}
		setCurrentPageSwitch(PageSwitchType.normalShow);
		
		
	}

	@Override
	public void onFail(String errStr) {
		ToastUtil.showShort(this, errStr);
		ActiveList.notifyRefresh();   // 刷新活动列表
		// On failure the screen closes after the toast and the list refresh, instead of showing an
		// error state.
		finish();
	}
}
