/*
 * Loads and shows one course notice. The constructor binds the views, creates
 * ManagerActCourseNotice, then request() asks for the notice details and shows the loading page.
 * On success, an EventBus MessageEvent is posted and the title, time and rich-text content are
 * filled in. A null notice or failure status 1 shows a toast, sends the
 * "course_notice_change_broadcast" broadcast and backs out of ActivityCourseNotice. Any other
 * failure shows the no-network view.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.app.ActivityCourseNotice;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActCourseNotice;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ViewManager_ActCourseNotice extends BaseViewManager implements
		ICourseNoticeOpration {
	private LoadingViewTxt mLoading;
	private NoInternet mNoInterNet;
	private ScrollView mSVMain;
	private TextView mTvTitle;
	private TextView mTvTime;
	private TextView mTvContent;
	private BeanCourseNoticeInfo mNoticeInfo;
	private ManagerActCourseNotice mManager;

	public ViewManager_ActCourseNotice(Context context,
			BeanCourseNoticeInfo mNoticeInfo) {
		this.mContext = context;
		this.mNoticeInfo = mNoticeInfo;
		initView();
		// The manager has to exist before request() runs, because request() uses it straight away.
		this.mManager = new ManagerActCourseNotice(this);
		request();
	}

	private void initView() {
		this.mTvTitle = actFindTextViewById(R.id.tvActNoticeDetailTitle);
		this.mTvTime = actFindTextViewById(R.id.tvActNoticeDetailTime);
		this.mTvContent = actFindTextViewById(R.id.tvActNoticeDetailContent);
		this.mSVMain = (ScrollView) actFindViewByID(R.id.svNoticeDetailMain);
		this.mLoading = (LoadingViewTxt) actFindViewByID(R.id.actNoticeDetailLoading);
		this.mNoInterNet = (NoInternet) actFindViewByID(R.id.actNoticeDetailNoInternet);
		// The class chooser in this layout is never shown on this screen.
		actFindViewByID(R.id.li_choose_class).setVisibility(View.GONE);
	}

	/**
	 * Leaves every field unset: no views are bound and no request is made.
	 */
	public ViewManager_ActCourseNotice() {
	}

	/**
	 * Handles a notice that came back empty. The broadcast goes out before the screen closes.
	 */
	private void back() {
		ToastUtil.showShort(mContext, "公告已被删除！");
		Intent intent = new Intent();
		intent.setAction("course_notice_change_broadcast");
		mContext.sendBroadcast(intent);
		((ActivityCourseNotice) mContext).onBackPressed();
	}

	@Override
	public void loadeDataSuccess(final BeanCourseNoticeInfo mNoticeInfo) {
		if (mNoticeInfo == null) {
			back();
		} else {
			MessageEvent messageEvent = new MessageEvent();
			messageEvent.setKey("zhijiaoyunGetUseasdfrnoticeMsg");
			EventBus.getDefault().post(messageEvent);
			this.mNoticeInfo = mNoticeInfo;
			setCurrentPageSwitch(PageSwitchType.normalShow);
			this.mTvTitle.setText(mNoticeInfo.getTitle());
			this.mTvTime.setText(mNoticeInfo.getPublishTime());
			// The HtmlHandler gets the same text view and content that getRichText renders.
			this.mTvContent.setText(RichTextUtil.getRichText(mContext,
							mNoticeInfo.getContent(),
							new HtmlHandler(mContext, mTvContent, mNoticeInfo.getContent())));
		}
	}

	@Override
	public void loadeDataFailure(int statusCode) {
		if (statusCode == 1) {
			ToastUtil.showShort(mContext, "没有找到该条课程公告！");
			mContext.sendBroadcast(new Intent("course_notice_change_broadcast"));
			((ActivityCourseNotice) mContext).onBackPressed();
		} else {
			setCurrentPageSwitch(PageSwitchType.notInternet);
		}
	}

	/**
	 * Hides all three pages, then shows exactly the one requested.
	 */
	public void setCurrentPageSwitch(PageSwitchType pageType) {
		mLoading.setVisibility(View.GONE);
		mSVMain.setVisibility(View.GONE);
		mNoInterNet.setVisibility(View.GONE);
		switch (pageType) {
		case loading:
			mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInterNet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mSVMain.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The spinner is shown after the request is sent. The manager's callbacks later replace it
	 * with the content or the no-network page.
	 */
	private void request() {
		this.mManager.requestCourseDetailInfo(this.mNoticeInfo);
		setCurrentPageSwitch(PageSwitchType.loading);
	}

}
