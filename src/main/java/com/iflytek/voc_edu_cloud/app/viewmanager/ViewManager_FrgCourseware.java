/*
 * Shows a course's courseware directory tree. The constructor builds an empty DirTreeView, and
 * request() asks Manager_FrgCourseware for the data. The success callback fills the tree on a
 * background thread, then messages mHandler, which puts the tree into the scroll view and hides
 * the loading view. Download and study-state updates are passed on to the tree.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgCourseware;
import com.iflytek.voc_edu_cloud.bean.BeanCoursewareInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration;
import com.iflytek.voc_edu_cloud.view.DirTreeView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ViewManager_FrgCourseware extends BaseViewManager implements
		ICoursewareOpration
{
	private BeanCourseInfo mCourseInfo;
	private ScrollView mScrollView;
	private DirTreeView realTreeView;
	private Manager_FrgCourseware mManager;
	private View mLoading;
	/**
	 * A Handler made without a Looper uses the looper of the thread that creates it, so the view
	 * changes run there. Every message triggers the same swap, whatever it holds.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// A ScrollView takes only one child, so it is cleared first; a second successful load
			// would otherwise fail on addView.
			mScrollView.removeAllViews();
			mScrollView.addView(realTreeView);
			mScrollView.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}

	};

	public void downloadSuccessRefreshData(String resid)
	{
		realTreeView.downloadSuccessRefreshData(resid);
	}

	public void updateStudyState(String resid)
	{
		if (realTreeView != null)
			realTreeView.updateStudyState(resid);
	}

	public ViewManager_FrgCourseware(Context context, View view, Bundle bundle)
	{
		this.mContext = context;
		this.mView = view;
		initview();
		this.mCourseInfo = (BeanCourseInfo) bundle
				.getSerializable("zhijiaoyunJump2CourseDetail");
		// The manager gets this object as its ICoursewareOpration, so its results arrive in the
		// two callbacks below.
		mManager = new Manager_FrgCourseware(this);
	}

	private void initview()
	{

		mScrollView = (ScrollView) findvViewByID(R.id.dir_treeview_scrollview);
		mLoading = findvViewByID(R.id.loading_at_dir_treeview);
		mScrollView.setVisibility(View.GONE);
		realTreeView = new DirTreeView(mContext);
		realTreeView
				.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
		realTreeView.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Nothing is fetched at construction; the caller must call this to start loading.
	 */
	public void request()
	{
		mManager.requestCourseware(mCourseInfo);
	}

	@Override
	public void requestCoursewareSuccess(final List<BeanCoursewareInfo> list,
			final String chapterId)
	{
		// A null list starts no thread, so the loading view stays on screen.
		if (list != null)
			new Thread(new Runnable()
			{

				@Override
				public void run()
				{
					// The tree is filled before it is attached to any window; the handler attaches
					// it only after initDatas returns.
					realTreeView.initDatas(list, mCourseInfo, chapterId);
					mHandler.sendEmptyMessage(0);
				}
			}).start();
	}

	@Override
	public void requestCoursewareFilure(int error_code)
	{
	}

}
