/*
 * Shows a course's PPT courseware as a directory tree. onCreate reads the course from the intent,
 * sets the header, prepares hidden views and asks ManagerChooseCoursePpt for the list, which
 * answers through the ICoursewareOpration_Teacher callbacks. A non-empty list goes to a worker
 * thread that gives itself a Looper, fills the tree there and then signals mHandler, which moves
 * the tree into the scroll view on the main thread. mTreeLooper is the state shared between that
 * worker and onDestroy, which quits it so the worker's loop ends. An empty list shows the "none"
 * text instead, while a null list or a failure only shows a toast.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerChooseCoursePpt;
import com.iflytek.voc_edu_cloud.view.DirTreeView_Teacher_ChooseCourseware;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * "从课程中选择进入ppt课件列表"界面 逻辑实现类
 */
public class ActivityChooseCoursePpt extends ActivityBase_Voc implements ICoursewareOpration_Teacher {
    private static final String TAG = "ActivityChooseCoursePpt";
    private DirTreeView_Teacher_ChooseCourseware realTreeView;
    private ScrollView mScrollView;
    private View mLoading;
    private TextView mTvNoneShow;

    private BeanTeacher_CourseInfo mTeacherCourseInfo;
    private ManagerChooseCoursePpt mManager;
    /**
     * volatile because the worker thread writes it and onDestroy reads it on the main thread.
     */
    private volatile Looper mTreeLooper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setNeedBackGesture(false);
        setContentView(R.layout.act_choose_course_ppt);

        mManager = new ManagerChooseCoursePpt(this, this);

        // Must run before initTopView and request, since both read mTeacherCourseInfo.
        getIntentInfo();
        initTopView();
        initView();
        request();
    }

    /**
     * 获取跳转界面参数
     */
    private void getIntentInfo() {
        mTeacherCourseInfo = (BeanTeacher_CourseInfo) getIntent().getSerializableExtra("key_jump2_choose_course_ppt");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText(mTeacherCourseInfo.getTitle());
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mTvNoneShow = (TextView) findViewById(R.id.tv_noneShow);
        mScrollView = (ScrollView) findViewById(R.id.dir_treeview_scrollview);
        mLoading = findViewById(R.id.loading_at_dir_treeview);
        // The scroll view stays hidden, with the loading view showing, until mHandler inserts the
        // filled tree.
        mScrollView.setVisibility(View.GONE);

        // The tree is built in code here but only attached to mScrollView by mHandler once its
        // data is loaded.
        realTreeView = new DirTreeView_Teacher_ChooseCourseware(this);
        realTreeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        realTreeView.setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * 请求课件资源列表
     */
    public void request() {
        mManager.getCoursewarePptInfo(mTeacherCourseInfo);
    }

    /**
     * Empty handler: it gives the EventBus registration in onCreate a subscriber method, and
     * MessageEvent posts are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
    }

    //回调接口内容
    @Override
    public void requestCoursewareSuccess(final List<BeanTeacher_CoursewareInfo> list) {
        // A null list is treated as a server error and only toasts, and the loading view stays up;
        // an empty list is handled separately below.
        if (list == null) {
            ToastUtil.showShort(this, "服务器返回数据为空");
        } else {
            if (list.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        // The tree's upload callbacks run on this Looper; onDestroy quits it.
                        mTreeLooper = Looper.myLooper();
                        realTreeView.initDatas(list, mTeacherCourseInfo.getCourseId());
                        // Sent only after initDatas returns, so the main thread attaches a fully
                        // built tree; the message content is ignored by mHandler.
                        mHandler.sendEmptyMessage(0);
                        // loop() blocks and keeps this thread alive to run work queued on its
                        // Looper until onDestroy calls quit.
                        Looper.loop();
                    }
                }).start();
            } else {
                mLoading.setVisibility(View.GONE);
                mTvNoneShow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void requestCoursewareFilure(int statusCode) {
        ToastUtil.showShort(this, "出错：" + statusCode);
        Log.e(TAG, "出错：" + statusCode);
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main Looper and handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // removeAllViews comes first because a ScrollView accepts only one direct child.
            mScrollView.removeAllViews();
            mScrollView.addView(realTreeView);
            mScrollView.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Still null if no non-empty list ever arrived, in which case no worker thread exists.
        if (mTreeLooper != null) {
            mTreeLooper.quit();
        }
    }
}
