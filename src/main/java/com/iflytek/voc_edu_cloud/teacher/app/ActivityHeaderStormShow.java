/*
 * Shows a teacher one brainstorm activity, passed in through the intent, with a live list of
 * student replies. The list is first built from the activity's cached info JSON and then replaced
 * by the server response in showHeaderStormSuccess. After that, socket events delivered through
 * EventBus add or update replies and praise scores while the activity is running. The teacher can
 * end or cancel the activity, and score a reply through a popup. Uploaded activities go through
 * the server managers and finish in the success callbacks. Non-uploaded ones are handled locally
 * through ActivityCacheUtil. Each finished end or cancel posts a refresh event and leaves the
 * screen.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.app.adapter.AdapterHeaderStorm;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IActivitySynchronize;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActivitySynchronize;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHeaderStorm;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.FullyLinearLayoutManager;
import com.iflytek.voc_edu_cloud.util.HeaderStormItemDiratcion;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.PpwMarkScore;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class ActivityHeaderStormShow extends ActivityBase_Voc implements View.OnClickListener,
        ManagerHeaderStorm.IHeaderStorm, Manager_TeahcerActive.IActiveIngOpration
        , AdapterHeaderStorm.OnItemClickLitener, IActivitySynchronize {

    FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
    int listHeight;
    int listWidth;
    private View mLiControl;
    private TextView mTvActiveJoinedCount, mTvActiveTotalCount;
    private TextView mTvTitle, mTvContent;
    private Button mActiveOver, mActiveCancel;
    private PpwSaveSignLoading mPpwLoading;

    private BeanActiveInfo_Teacher mActiveInfo;
    private int mJoinedCount; //已经加入的学生人数
    /**
     * Total student count. When the activity has ended, the header shows total minus joined, e.g.
     * 40 total and 35 joined shows "5".
     */
    private int mTotalCount;

    private ManagerHeaderStorm mManager;
    private Manager_TeahcerActive mActiveManager;
    private ManagerActivitySynchronize mSyncManager;
    private AdapterHeaderStorm mRecyclerAdapter;
    private List<BeanHeaderStorm> mReplyList;
    private ActivityCacheUtil dbActivityUtil;

    private RecyclerView mRecyclerView;
    private View headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The intent must carry this extra; the next line dereferences it without a null check.
        mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra("key_jump2_t_active_header_storm_show");
        mJoinedCount = mActiveInfo.getJoinedNum();
        mTotalCount = mActiveInfo.getTotalNum();
        dbActivityUtil = new ActivityCacheUtil();
        // The managers are built before the views so that initView can already issue the server
        // request through mManager.
        mManager = new ManagerHeaderStorm(this);
        mActiveManager = new Manager_TeahcerActive(this);
        mSyncManager = new ManagerActivitySynchronize(this);
        setContentView(R.layout.act_header_storm_show_teacher);
        rootView = View.inflate(this, R.layout.act_header_storm_show_teacher, null);
        initTopView();
        initView();

    }

    private void requestHeaderStormData() {
        mManager.showHeaderStorm(mActiveInfo.getActId());
    }


    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("头脑风暴");
        mLiHeaderLeft.setOnClickListener(this);
        // Only an ended activity shows the non-participant count on the right of the header.
        // Tapping that area opens the no-join list in onClick.
        if (!mActiveInfo.isIng()) {
            mLiHeaderRight.setVisibility(View.VISIBLE);
            mImgHeaderRight.setVisibility(View.VISIBLE);
            mTvHeaderRight.setVisibility(View.VISIBLE);
            mImgHeaderRight.setImageResource(R.drawable.sing);
            mTvHeaderRight.setText("" + (mTotalCount - mJoinedCount));
        }
        mLiHeaderRight.setOnClickListener(this);
    }

    /**
     * Builds the first reply list from the activity's info string, a JSON object keyed by user id.
     * For example, {"u1":{"content":"hi","prise":3,"name":"A"}} yields one reply with userId u1,
     * score 3 and name A.
     */
    private void initReplyList() {
        mReplyList = new ArrayList<BeanHeaderStorm>();
        String replyInfo = mActiveInfo.getInfo(); //当前活动的答案
        if (!StringUtils.isEmpty(replyInfo)) {
            try {
                JsonObject objInfo = new JsonObject(mActiveInfo.getInfo());
                Iterator<String> iterator = objInfo.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    JsonObject studentReply = objInfo.optJsonObject(key);
                    BeanHeaderStorm oneReply = new BeanHeaderStorm();
                    oneReply.setUserId(key);
                    oneReply.setStudentContent(studentReply.optString("content"));
                    oneReply.setPraiseScore(studentReply.optInt("prise"));
                    oneReply.setStuName(studentReply.optString("name"));
                    mReplyList.add(oneReply);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Always reached, even with empty info, so the adapter exists before any later notifyView
        // call.
        initListView();

    }


    /**
     * The first call wires the layout manager, item decoration, adapter and click listener. Later
     * calls only hand the current list to the existing adapter, so the decoration is never added
     * twice.
     */
    public void initListView() {
        if (mRecyclerAdapter == null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            HeaderStormItemDiratcion diraction = new HeaderStormItemDiratcion(1);
            mRecyclerView.addItemDecoration(diraction);
            mRecyclerAdapter = new AdapterHeaderStorm(this, mReplyList);
            mRecyclerAdapter.setOnItemClickLitener(this);
            mRecyclerView.setAdapter(mRecyclerAdapter);
        } else {
            mRecyclerAdapter.notifyView(mReplyList);
        }

    }

    @Override
    public void initView() {
        mLiControl = findViewById(R.id.liHeaderStormShowControl);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.act_header_storm_show_header, null);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        mTvActiveJoinedCount = (TextView) findViewById(R.id.activity_signed_student);
        mTvActiveTotalCount = (TextView) findViewById(R.id.activity_signing_total);
        mTvActiveJoinedCount.setText(mJoinedCount + "");
        mTvActiveTotalCount.setText(mTotalCount + "");
        mTvTitle.setText(mActiveInfo.getTitle());
        mActiveOver = (Button) findViewById(R.id.activity_sign_end);
        mActiveCancel = (Button) findViewById(R.id.activity_sign_cancel);
        mActiveOver.setOnClickListener(this);
        mActiveCancel.setOnClickListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // The content is shown as plain text at first. showHeaderStormSuccess later re-renders it
        // as HTML from the server copy.
        if (StringUtils.isEmpty(mActiveInfo.getContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mActiveInfo.getContent());
        }

        // Must precede requestHeaderStormData, because showHeaderStormSuccess calls notifyView on
        // the adapter that initReplyList creates.
        initReplyList();
        requestHeaderStormData();
        // Hides the end/cancel bar for an activity that is no longer running.
        if (!mActiveInfo.isIng()) {
            mLiControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_sign_end:
                confirmOver(this);
                break;
            case R.id.activity_sign_cancel:
                confirmCancel(this);
                break;
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight: //未参加的学生列表
                JumpManager.jump2Activity_Teacher_HeaderStormNoJoin(this, mActiveInfo);
                break;
        }

    }


    /**
     * Held in a field so the anonymous listeners dismiss whichever dialog is currently open.
     */
    VocMsgDlg msgDlg;

    private void confirmOver(final Context context) {

        msgDlg = new VocMsgDlg(ActivityHeaderStormShow.this, "结束头脑风暴",
                "是否确认结束头脑风暴", "确认", "取消");
        msgDlg.show();
        msgDlg.setListener(new VocMsgDlg.ICustom1DlgOpration() {

            @Override
            public void exitConfirm() {
                msgDlg.dismiss();
                // An uploaded activity is ended on the server, with a loading popup shown until a
                // callback arrives. A local one is finished at once by calling overActiveSuccess
                // directly, with no request and no cache change.
                if (mActiveInfo.isUploaded()) {
                    mPpwLoading = new PpwSaveSignLoading(context, "正在结束头脑风暴。。。");
                    mPpwLoading.showAtLocation(mRecyclerView, Gravity.NO_GRAVITY, 0, 0);
                    mActiveManager.overHeadStorming(mActiveInfo.getActId());
                } else {
                    overActiveSuccess();
                }

            }

            @Override
            public void exitCancel() {
                msgDlg.dismiss();
            }
        });

    }

    private void confirmCancel(final Context context) {
        msgDlg = new VocMsgDlg(ActivityHeaderStormShow.this, "取消头脑风暴",
                "是否确认取消头脑风暴", "确认", "取消");
        msgDlg.show();
        msgDlg.setListener(new VocMsgDlg.ICustom1DlgOpration() {

            @Override
            public void exitConfirm() {
                msgDlg.dismiss();
                // An uploaded activity is cancelled on the server. A local one has its cached
                // record deleted by actId, then the cancel finishes immediately.
                if (mActiveInfo.isUploaded()) {
                    mPpwLoading = new PpwSaveSignLoading(context, "正在取消头脑风暴。。。");
                    mPpwLoading.showAtLocation(mRecyclerView, Gravity.NO_GRAVITY, 0, 0);
                    mActiveManager.examCancel(mActiveInfo.getActId());
                } else {
                    dbActivityUtil.deleteActivityByActId(mActiveInfo.getActId());
                    cancelActiveSuccess();
                }

            }

            @Override
            public void exitCancel() {
                msgDlg.dismiss();
            }
        });
    }

    /**
     * Stays true until the first item tap on an ended activity. It is passed to the socket detail
     * call and also decides whether leaving closes the socket resource.
     */
    private boolean mIsFirstClickDetailClose = true;

    @Override
    public void onBackPressed() {
        // Closes the socket resource when the activity is still running, or when a detail has been
        // pushed for an ended one. An ended activity with no taps keeps it open.
        if (!mIsFirstClickDetailClose || mActiveInfo.isIng())
            SocketOrderManager.closeResource();

        super.onBackPressed();

    }


    /**
     * Posts a refresh key on EventBus so the activity list elsewhere reloads. It is sent after
     * joins and after ending or cancelling.
     */
    private void sendMsgToRefreshHistoryList() {
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    /**
     * Runs on the main thread for socket events while registered, from onCreate until onDestroy.
     * Keys other than the two storm keys are ignored.
     */
    public void onEventMainThread(BeanSocketEvent event) {
        if ("socket_header_storm_add".equals(event.getKey())) {
            headerStormAdd(event.getmHeaderStormInfo());
        } else if ("socket_header_storm_parise".equals(event.getKey())) {
            headerStormPariseNumUpdate(event.getmHeaderStormInfo());
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void headerStormAdd(BeanHeaderStorm info) {

        // Events are ignored unless the activity is running and the event's storm id equals this
        // activity's id.
        if (mActiveInfo.isIng() && mActiveInfo.getActId().equals(info.getStormId())) {
            if (mReplyList != null) {
                boolean isHave = false;
                // Matches by user id and overwrites the content of every match. A student who
                // resubmits is therefore updated in place rather than counted again.
                for (BeanHeaderStorm storm : mReplyList) {
                    if (StringUtils.isEqual(info.getUserId(), storm.getUserId())) {
                        storm.setStudentContent(info.getStudentContent());
                        isHave = true;
                    }
                } //没有则add,有则修改

                // A new student goes to the top of the list and adds one to the joined count, e.g.
                // 3 becomes 4. A resubmission leaves the count at 3.
                if (!isHave) {
                    mReplyList.add(0, info);
                    mJoinedCount++;
                }
                mRecyclerAdapter.notifyView(mReplyList);
            }
            // The joined text and the refresh event are updated even when the list is null.
            mTvActiveJoinedCount.setText(mJoinedCount + "");
            sendMsgToRefreshHistoryList();

        }


    }

    public void headerStormPariseNumUpdate(BeanHeaderStorm info) {
        if (mActiveInfo.isIng() && mReplyList != null) {
            for (BeanHeaderStorm storm : mReplyList) {
                // Unlike headerStormAdd, this matches replies by storm id rather than user id, and
                // copies only the praise score.
                if (StringUtils.isEqual(info.getStormId(), storm.getStormId())) {
                    storm.setPraiseScore(info.getPraiseScore());
                }
            }
            mRecyclerAdapter.notifyView(mReplyList);
        }


    }

    @Override
    public void onItemClick(View view, int position) {
        BeanHeaderStorm info = mReplyList.get(position);

        // The detail view type is 3 for an ended activity and 2 for a running one.
        int type = 3;
        if (mActiveInfo.isIng()) {
            type = 2;

        }

        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2ActivityShowHeadStorm(this, info.getStudentContent(), type);

        //头脑风暴结束后，同步显示所点内容的详情
        if (!mActiveInfo.isIng()) {
            // Only an ended activity pushes the tapped reply, with its background colour, over the
            // socket. The first push carries true and every later one carries false.
            SocketOrderManager.headerStormDetail(info, mIsFirstClickDetailClose, info.getBgColor());
            if (mIsFirstClickDetailClose)
                mIsFirstClickDetailClose = false;
        }

    }

    @Override
    public void onItemLongClick(View view, final int position) {

    }

    @Override
    public void pariseClick(int position) {
        // The popup is handed the reply bean, which comes back as mBrinfo in onClickSetScore.
        PpwMarkScore ppw = new PpwMarkScore(this, mReplyList.get(position), setPriseMarkListener);
        ppw.showAtLocation(mRecyclerView, Gravity.TOP, 0, 0);
    }

    @Override
    public void cancelActiveSuccess() {
        // Dismisses the loading popup and clears it, then refreshes other lists and leaves through
        // onBackPressed.
        if (mPpwLoading != null) {
            mPpwLoading.dismiss();
            mPpwLoading = null;
        }
        sendMsgToRefreshHistoryList();
        onBackPressed();
    }

    @Override
    public void syncSuccess() {

    }

    @Override
    public void syncError(String err) {

    }


    private PpwMarkScore.IBtnOnClickListener setPriseMarkListener = new PpwMarkScore.IBtnOnClickListener() {
        @Override
        public void onClickSetScore(String score, Object mBrinfo) {
            // An empty score does nothing. Any other score must be numeric text, or parseInt
            // throws.
            if (!StringUtils.isEmpty(score)) {
                int scoreInt = Integer.parseInt(score);
                BeanHeaderStorm info = (BeanHeaderStorm) mBrinfo;
                // An uploaded activity sends the score to the server and finishes in
                // pariseSuccess. A local one writes the cache first and only on a true result
                // updates the bean, redraws, broadcasts the score and refreshes the active screen.
                if (mActiveInfo.isUploaded()) {
                    mManager.praiseHeaderStorm(mActiveInfo, info, scoreInt);
                } else {
                    if (dbActivityUtil.updateActivityStrom(mActiveInfo.getActId(), info.getUserId(), info.getStudentContent()
                            , info.getStuName(), scoreInt)) {
                        info.setPraiseScore(scoreInt);
                        mRecyclerAdapter.notifyDataSetChanged();
                        SocketOrderManager.markScore(info.getStormId(), score, info.getStuName());
                        Activity_Teacher_Active.notifyRefresh();
                    }
                }
            }
        }
    };

    @Override
    public void err(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void err(int code, int requestType) {

    }

    @Override
    public void pariseSuccess(int code, BeanHeaderStorm info) {

        // Redraws the list and broadcasts the score held in the returned bean over the socket.
        mRecyclerAdapter.notifyDataSetChanged();
        SocketOrderManager.markScore(info.getStormId(), info.getPraiseScore() + "", info.getStuName());
    }

    @Override
    public void showHeaderStormSuccess(String title, String content, String userCount, String studyCount, List<BeanHeaderStorm> list) {
        mTvTitle.setText(title);
        if (StringUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            String s = CommentImgUtil.addImageSpace(content);
            RichText.setHtmlText(this, mTvContent, s, 3);
        }
        // Replaces the local list with the server's list. Later socket events and score popups act
        // on this new list.
        mReplyList = list;
        mRecyclerAdapter.notifyView(mReplyList);
    }

    private View rootView;

    @Override
    public void saveContentSuccess(String actId, String studyCount) {

    }

    @Override
    public void err(int code) {
        ViewUtil.viewErrToast(code, this);
    }

    @Override
    public void overActiveSuccess() {
        // Dismisses the loading popup if one was shown; local ends reach here without one. It then
        // refreshes other lists and leaves.
        if (mPpwLoading != null)
            mPpwLoading.dismiss();

        sendMsgToRefreshHistoryList();
        onBackPressed();

    }


}
