/*
 * Shows a teacher's course notice. The constructor binds the views, creates ManagerActCourseNotice
 * and calls request, which asks for the notice and shows the loading view. The manager answers
 * through loadeDataSuccess, which fills the title, time, rich-text content and receiving classes,
 * or through loadeDataFailure, where code 1 means the notice is gone and the page broadcasts the
 * change and closes. Any other failure code shows the no-network view. The no-argument constructor
 * binds nothing and sends no request.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCourseNotice;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActCourseNotice;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

/**
 * <h1>教师课程公告详情</h1>
 */
public class ViewManager_ActCourseNotice extends BaseViewManager implements ICourseNoticeOpration {

	private BeanCourseNoticeInfo mNoticeInfo;//课程公告信息
	private LoadingViewTxt mLoading;//等待view
	private NoInternet mNoInterNet;//无网络
	private ScrollView mSVMain;//主界面装载view
	private ManagerActCourseNotice mManager;
	
	private TextView mTvTitle;//公告标题
	private TextView mTvTime;//发布时间
	private TextView mTvContent;//课程公告内容
	private TextView mTvGetClass;
	
	public ViewManager_ActCourseNotice(){
		
	}
	
	public ViewManager_ActCourseNotice(Context context ,BeanCourseNoticeInfo noticeInfo) {
		mContext = context;
		this.mNoticeInfo = noticeInfo;
		// initView runs before request because request calls setCurrentPageSwitch, which uses the
		// views that initView looks up.
		initView();
		mManager = new ManagerActCourseNotice(this);
	
		request();
	}

	/**
	 * @category 初始化界面
	 */
	private void initView() {
		mTvTitle = actFindTextViewById(R.id.tvActNoticeDetailTitle);
		mTvTime = actFindTextViewById(R.id.tvActNoticeDetailTime);
		mTvContent = actFindTextViewById(R.id.tvActNoticeDetailContent);
		mSVMain = (ScrollView) actFindViewByID(R.id.svNoticeDetailMain);
		mLoading = (LoadingViewTxt) actFindViewByID(R.id.actNoticeDetailLoading);
		mNoInterNet = (NoInternet) actFindViewByID(R.id.actNoticeDetailNoInternet);
		mTvGetClass = actFindTextViewById(R.id.tv_get_class);
	}

	/* (non-Javadoc)
	 * @see com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeOpration#loadeDataSuccess(com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo)
	 */
	@Override
	public void loadeDataSuccess(BeanCourseNoticeInfo mNoticeInfo) {
		// A null result is treated as a parse error: a toast is shown and the no-network view is
		// displayed so the user sees no empty page.
		if(mNoticeInfo==null){
			ToastUtil.showShort(mContext, "解析错误！");
			setCurrentPageSwitch(PageSwitchType.notInternet);
		}else{
			this.mNoticeInfo = mNoticeInfo;
			setCurrentPageSwitch(PageSwitchType.normalShow);
			mTvTitle.setText(mNoticeInfo.getTitle());
			mTvTime.setText(mNoticeInfo.getPublishTime());
			// HtmlHandler gets the target TextView and the raw content so the rich text can be
			// rendered into mTvContent.
			mTvContent.setText(RichTextUtil.getRichText(mContext, mNoticeInfo.getContent() , new HtmlHandler(mContext, mTvContent, mNoticeInfo.getContent())));
			// Joins class names with two trailing spaces each, for example ["A","B"] gives "A  B
			// "; an empty list shows the "no receiving class" text instead.
			if(mNoticeInfo.getClassNameList().size()!=0){
				String strs = "";
				for(String str : mNoticeInfo.getClassNameList()){
					strs = strs + str + "  ";		
				}
				mTvGetClass.setText(strs);
			}else{
				mTvGetClass.setText("暂无接收班级");
			}
			mTvGetClass.setVisibility(View.VISIBLE);
		}
	}

	/* (non-Javadoc)
	 * @see com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeOpration#loadeDataFailure(int)
	 */
	@Override
	public void loadeDataFailure(int errCode) {
		if(errCode==1){ //表示删除了
			ToastUtil.showShort(mContext, "没有找到该条课程公告！");
			 // Announces the change with the action "course_notice_change_broadcast" before
			 // leaving, so receivers of that action learn the notice is gone.
			 mContext.sendBroadcast(new Intent("course_notice_change_broadcast"));
			((ActivityCourseNotice)mContext).onBackPressed();
		}else{ //网络错误
			setCurrentPageSwitch(PageSwitchType.notInternet);
		}
	}

	
	/**
	 * Hides all three page states first, then makes exactly one visible.
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		mLoading.setVisibility(View.GONE);
		mSVMain.setVisibility(View.GONE);
		mNoInterNet.setVisibility(View.GONE);
		switch (type) {
		case normalShow:
			mSVMain.setVisibility(View.VISIBLE);
			break;
		case loading:
			mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInterNet.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * @category 请求 课程公告信息
	 */
	private void request() {
		// The notice given to the constructor is passed on as the request key; the loading view is
		// shown right after the call is issued.
		mManager.requestCourseDetailInfo(mNoticeInfo);
		setCurrentPageSwitch(PageSwitchType.loading);
	}
}
