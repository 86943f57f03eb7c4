/*
 * Lets a teacher browse a course's courseware by type and shows the result in a directory tree.
 * onCreate reads the course id from the intent and stores the first locally saved chapter of that
 * course in the static chapterId. It then builds the view, which immediately requests the "all"
 * type. Each tab click calls requestData, which asks ManagerChooseCourseware for that type and
 * highlights the matching tab at once, without waiting for the reply. The manager answers through
 * requestCoursewareSuccess, which loads the list into the tree, or through
 * requestCoursewareFilure.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanChapterInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerChooseCourseware;
import com.iflytek.voc_edu_cloud.view.DirTreeView_Teacher_ChooseCourseware;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * "从课程中选择进入课件列表"界面 逻辑实现类
 */
public class ActivityChooseCourseware extends ActivityBase_Voc implements android.view.View.OnClickListener, ICoursewareOpration_Teacher {

    private LinearLayout mLiAll, mLiPhoto, mLiMusic, mLiVideo, mLiDocument;

    private ImageView mIvAll, mIvPhoto, mIvMusic, mIvVideo, mIvDocument;

    private String courseId;

    // 课件类型
    private static final String ALL = "0";
    /**
     * The same strings are sent with the request and compared in clickBg to pick the highlighted
     * tab.
     */
    private static final String PHOTO = "1";
    private static final String MUSIC = "2";
    private static final String VIDEO = "3";
    private static final String DOCUMENT = "4";

    /**
     * Static, so every instance shares it, other classes can read it without a reference to this
     * activity, and it keeps its value after this screen closes.
     */
    public static String chapterId = ""; // 添加到课件的章节编号

    //树状目录
    private DirTreeView_Teacher_ChooseCourseware mTreeView;

    private ManagerChooseCourseware mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_courseware);
        EventBus.getDefault().register(this);

        mManager = new ManagerChooseCourseware(this, this);
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        courseId = getIntent().getStringExtra("key_choose_courseware_courseId");
        // Chapters come from the local database for this course id, not from the network.
        ArrayList<BeanChapterInfo> localChapters = DBChapterInfoUtil.getChapterListByCourseId(courseId);
        // With no local chapters chapterId is left unchanged, so it can still hold the value set
        // during an earlier visit to another course.
        if (localChapters.size() > 0) {
            chapterId = localChapters.get(0).getChapterId();
        }
        Log.e("ActivityChooseCourseware", "courseId:" + courseId);
    }

    @Override
    public void initView() {
        initTopView();

        mLiAll = (LinearLayout) findViewById(R.id.li_all);
        mLiPhoto = (LinearLayout) findViewById(R.id.li_photo);
        mLiMusic = (LinearLayout) findViewById(R.id.li_music);
        mLiVideo = (LinearLayout) findViewById(R.id.li_video);
        mLiDocument = (LinearLayout) findViewById(R.id.li_document);

        mIvAll = (ImageView) findViewById(R.id.iv_all);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvMusic = (ImageView) findViewById(R.id.iv_music);
        mIvVideo = (ImageView) findViewById(R.id.iv_video);
        mIvDocument = (ImageView) findViewById(R.id.iv_document);

        mTreeView = (DirTreeView_Teacher_ChooseCourseware) findViewById(R.id.dirTreeView_Courseware);

        mLiAll.setOnClickListener(this);
        mLiPhoto.setOnClickListener(this);
        mLiMusic.setOnClickListener(this);
        mLiVideo.setOnClickListener(this);
        mLiDocument.setOnClickListener(this);

        // initView ends by loading the "all" type, so a list appears without any tab click.
        requestData(ALL);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // The header's left item shares onClick with the tabs, and its case there goes back.
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("从课件中选择");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_all:
                requestData(ALL);
                break;
            case R.id.li_photo:
                requestData(PHOTO);
                break;
            case R.id.li_music:
                requestData(MUSIC);
                break;
            case R.id.li_video:
                requestData(VIDEO);
                break;
            case R.id.li_document:
                requestData(DOCUMENT);
                break;
            case R.id.li_includeHeaderLeft:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Empty handler: it gives the EventBus registration in onCreate a subscriber method, and
     * MessageEvent posts are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //获取数据成功
    @Override
    public void requestCoursewareSuccess(List<BeanTeacher_CoursewareInfo> list) {
        // A null list is ignored, so the tree keeps whatever the previous request loaded.
        if (list != null) {
            mTreeView.initDatas(list);
            mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so it runs once after the
                    // next layout pass and does nothing else.
                    mTreeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void requestCoursewareFilure(int statusCode) {
        // Only status 404 shows a toast; any other failure code produces no message.
        switch (statusCode) {
            case 404:
                ToastUtil.showShort(ActivityChooseCourseware.this, "暂时没有数据");
                break;
        }
    }

    // 提供各种课件类型列表
    private void requestData(String type) {
        mManager.requestCourseware(courseId, type);
        // The highlight changes right away, whether or not the request later succeeds.
        clickBg(type);
    }

    // 导航栏点击样式
    private void clickBg(String type) {
        // Every tab is reset to the unselected shape first, so at most one ends up selected; for
        // example requestData("3") resets all five and then gives only mIvVideo the selected
        // background, while an unknown type leaves all five unselected.
        mIvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware));
        mIvPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware));
        mIvMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware));
        mIvVideo.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware));
        mIvDocument.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware));

        if (type.equals(ALL)) {
            mIvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware_bg));
        } else if (type.equals(PHOTO)) {
            mIvPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware_bg));
        } else if (type.equals(MUSIC)) {
            mIvMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware_bg));
        } else if (type.equals(VIDEO)) {
            mIvVideo.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware_bg));
        } else if (type.equals(DOCUMENT)) {
            mIvDocument.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_choose_courseware_bg));
        }
    }

}
