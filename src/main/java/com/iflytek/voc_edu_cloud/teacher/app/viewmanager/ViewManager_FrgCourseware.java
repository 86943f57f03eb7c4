/*
 * Loads a course's courseware list and shows it as a directory tree. The constructor hides the
 * scroll view and requests the list through Manager_FrgCourseware, which reports back through the
 * ICoursewareOpration_Teacher callbacks. On success, a worker thread with its own Looper builds an
 * off-screen tree. A main-thread Handler then swaps that tree into the scroll view and hides the
 * loading view. mTreeLooper is shared between that worker and onDestroy, so each new build or
 * onDestroy call ends the previous worker's loop.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgCourseware;
import com.iflytek.voc_edu_cloud.view.DirTreeView_Teacher;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

/**
 * 数据流
 * <li>
 * ViewManager_FrgCourseware传递数据到manager，manager返回courseware列表数据
 * </li>
 * <li>
 * ViewManager_FrgCourseware用返回的数据构建目录树View，完成后显示目录树布局
 * </li>
 */
public class ViewManager_FrgCourseware extends BaseViewManager implements
        ICoursewareOpration_Teacher {
    private DirTreeView_Teacher mTreeView;
    /**
     * Built off screen and placed in the scroll view only once its data is ready; mTreeView from
     * the layout only lends its layout params.
     */
    private DirTreeView_Teacher realTreeView;
    private ScrollView mScrollView;
    private View mLoading;
    private Manager_FrgCourseware mManager;
    private BeanTeacher_CourseInfo mCourseInfo;
    private volatile Looper mTreeLooper;

    /**
     * Forwards to realTreeView, the tree the user sees.
     */
    public void downloadSuccessRefreshData(String coursewareId) {
        realTreeView.downloadSuccessRefreshData(coursewareId);
    }

    public ViewManager_FrgCourseware(Context context, View view, Bundle bundle) {
        super();
        this.mContext = context;
        mView = view;
        // The views must exist before request(), whose success path later touches them, and
        // mManager must be created before request() uses it.
        initview();
        this.mCourseInfo = (BeanTeacher_CourseInfo) bundle
                .getSerializable("zhijiaoyunJump2CourseDetail");
        this.mManager = new Manager_FrgCourseware(this, mContext);
        request();
    }

    public BeanTeacher_CourseInfo returnBeanCourseInfo() {
        return mCourseInfo;
    }

    private void initview() {

        // 目录树
        mTreeView = (DirTreeView_Teacher) findvViewByID(R.id.dirview_coursedir);
        mScrollView = (ScrollView) findvViewByID(R.id.dir_treeview_scrollview);
        mLoading = findvViewByID(R.id.loading_at_dir_treeview);
        mScrollView.setVisibility(View.GONE);
        realTreeView = new DirTreeView_Teacher(mContext);
        // Copies the placeholder's layout params so the replacement tree lays out the same way.
        realTreeView.setLayoutParams(mTreeView.getLayoutParams());
        realTreeView.setOrientation(LinearLayout.VERTICAL);

    }

    public void request() {
        mManager.requestCourseware(mCourseInfo);
    }

    @Override
    public void requestCoursewareSuccess(
            final List<BeanTeacher_CoursewareInfo> coursewareInfoList) {
        // A null list starts no build and leaves the loading view showing.
        if (coursewareInfoList != null) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The worker gets its own Looper so initDatas can create Handlers there.
                    // The previous build's Looper is quit here; this one loops until the next
                    // build or onDestroy.
                    Looper.prepare();
                    onDestroy();
                    // Recorded only after onDestroy, so the quit above stops the old worker and
                    // never this one.
                    mTreeLooper = Looper.myLooper();
                    realTreeView.initDatas(coursewareInfoList, mCourseInfo);
                    // Sent only after initDatas returns, so the handler inserts a fully built
                    // tree.
                    mHandler.sendEmptyMessage(0);
                    Looper.loop();
                }
            }).start();

        }
    }

    public void onDestroy() {
        if (mTreeLooper != null) {
            mTreeLooper.quit();
        }
    }

    @Override
    public void requestCoursewareFilure(int error) {
        // Only the numeric error code is shown to the user.
        ToastUtil.showShort(mContext, "出错：" + error);
    }

    /**
     * Created during construction with no Looper argument, so it runs on the constructing thread,
     * where the view changes must happen; the message content is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Clearing first respects ScrollView's limit of one direct child and lets a rebuild
            // re-add realTreeView without it still having a parent.
            mScrollView.removeAllViews();
            mScrollView.addView(realTreeView);
            mScrollView.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
        }
    };
}
