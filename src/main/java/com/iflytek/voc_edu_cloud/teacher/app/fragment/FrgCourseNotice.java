/*
 * Shows the notice list of one course and offers a header button to add a notice. The course comes
 * from the host activity's bundle and is handed to ViewMananger_FrgNoticeList, which builds the
 * list inside the cached root view. A receiver for the course_notice_change_broadcast action is
 * registered from onCreate to onDestroy. Each time that action arrives, it asks the manager to
 * refresh.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewMananger_FrgNoticeList;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.vocation_edu_cloud.R;

public class FrgCourseNotice extends FragmentBase_Voc implements OnClickListener{
	private ViewMananger_FrgNoticeList mViewManager;
	private Bundle mBundle;
	private BeanTeacher_CourseInfo courseInfo;
	private NoticeChangeBroadcastReceiver noticeChangeBroadcast;
	/**
	 * Kept across onCreateView calls so the list and its state survive when the view is requested
	 * again.
	 */
	private View mRootView =null;
	private boolean isFirstLoaded = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated only on the first call; later calls reuse the same view.
		if(mRootView==null)
			mRootView = inflater.inflate(R.layout.frg_course_notice_teacher, container, false);
		
		// 缓存的rootView需要判断是否已经被加过parent
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("course_notice_change_broadcast");
		noticeChangeBroadcast = new NoticeChangeBroadcastReceiver();
		// Registered on the activity, so onDestroy unregisters it before super.onDestroy, while
		// getActivity still returns that activity.
		getActivity().registerReceiver(noticeChangeBroadcast, intentFilter);
	}
	
	@Override	public void onDestroy() {
		getActivity().unregisterReceiver(noticeChangeBroadcast);
		super.onDestroy();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The flag limits setup to the first onActivityCreated, so a rebuilt view keeps its
		// existing manager rather than getting a second one.
		if(!isFirstLoaded){
		mBundle= ((ActivityPublicTeachFrg) getActivity()).returnBundle();
		
			initView();
			isFirstLoaded= true;
		
		}
	}
	
	@Override
	public void initView() {
		// The bundle must carry a BeanTeacher_CourseInfo under zhijiaoyunJump2CourseDetail.
		courseInfo = (BeanTeacher_CourseInfo) mBundle.getSerializable("zhijiaoyunJump2CourseDetail");
		mViewManager = new ViewMananger_FrgNoticeList(getActivity(), mRootView, courseInfo);
		
		// The header is set after the manager exists because the title is read from the manager's
		// course info.
		initTopView(mRootView);
		
	}
	
	@Override
	public void initTopView(View view) {
		super.initTopView(view);
		mBaseLiHeaderLeft.setOnClickListener(this);
		
		// 右侧添加notice的按钮
		mBaseTvHeaderTitle.setText(mViewManager.returnBeanCourseInfo().getTitle());
		mBaseImgHeaderRight.setImageResource(R.drawable.course_add);
		mBaseImgHeaderRight.setLayoutParams(ViewUtil.setIncludeHeaderRightImgWidth(22, getActivity()));
		mBaseLiHeaderRight.setVisibility(View.VISIBLE);
		mBaseLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			((ActivityPublicTeachFrg)getActivity()).onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			// The add screen receives only the course id.
			JumpManager.jump2AddCourseNotice(getActivity(), courseInfo.getCourseId());
			break;
		default:
			break;
		}
	}
	
	private class NoticeChangeBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast of the action reloads the list through the manager.
			mViewManager.onRefresh();
		}
	}
}
