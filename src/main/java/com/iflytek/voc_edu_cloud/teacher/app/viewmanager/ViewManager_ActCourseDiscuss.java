/*
 * Runs the teacher's screen for one course discussion topic. It switches between the loading,
 * no-network and main views, asks Manager_ActCourseDiscuss for pages of the topic and its replies,
 * and shows the topic in a list header and the replies through a GeneralAdapter. Results come back
 * through the callbacks this class implements. mPage and mIsLoadMore decide whether a result
 * replaces the list or is appended to it, and the topic loaded with the first page supplies
 * topicId and mTopicInfo for sending and for opening replies. Scoring goes from the PpwMarkScore
 * popup to the manager and back to markScoreSucess, and ending the discussion goes through
 * Manager_TeahcerActive.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.iclasssx.BeanCommentInfo;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_TopicInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDiscussTeacherOpration;
import com.iflytek.voc_edu_cloud.interfaces.ICourseMarkScore;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseDiscuss_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCourseDiscuss;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActCourseDiscuss;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.view.CommentItem;
import com.iflytek.voc_edu_cloud.view.CustomRelativeLayout;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwMarkScore;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActCourseDiscuss extends BaseViewManager implements
        ICourseDiscussTeacherOpration, XListView.IXListViewListener,
        CustomRelativeLayout.OnResizeListener,NoInternet.IReload,Manager_TeahcerActive.IActiveIngOpration,PpwMarkScore.IBtnOnClickListener,ICourseMarkScore{

    /**
     * Score last chosen in onClickSetScore; markScoreSucess reads it to tell a cleared score ("0")
     * from a real one.
     */
    private String mCurrentScore;
    private List<BeanReplyInfo> replyList;
    private BeanTeacher_TopicInfo mTopicInfo;
    /**
     * Used as the parent of a sent message only while isComment is true; otherwise an empty parent
     * is sent.
     */
    private String replyId = "";
    /**
     * Empty until the first topic page loads; uploadSuccess sends nothing while it is empty.
     */
    private String topicId = "";

    // 是否是评论
    private boolean isComment = false;
    /**
     * Comes from the constructor; together with an active resource it hides the edit bar, and it
     * is copied onto each reply opened from the list.
     */
    private boolean isEnd = false;

    /**
     * Zero-based page index: onRefresh resets it to 0, onLoadMore advances it, and a failed
     * load-more rolls it back.
     */
    private int mPage = 0;
    /**
     * Tells requestDiscussTopicSuccess whether to append the page to the list or replace the whole
     * topic and list.
     */
    private boolean mIsLoadMore = false;

    private List<String> imagePaths = new ArrayList<String>();


    private Manager_ActCourseDiscuss mManager;
    private Manager_TeahcerActive mActiveManager;


    private View ilEdit;
    private TextView mTvBtnSend; // 发送按钮
    private XListView mLvDiscuss;
    private TextView mTvAuthor; // 发帖人
    private TextView mTvTime; // 发帖日期
    private TextView mTvTitle; // 标题
    private TextView mTvContent; // 内容
    private ImageView mIvTopicAvator;

    private CustomRelativeLayout mRootView;
    private RelativeLayout mMainPage;
    private LoadingViewTxt mLoading;
    private NoInternet mNoInternet;

    private String title;
    private BeanTeacher_Resource mResInfo;

    /**
     * Fields are assigned before initView because initView reads isEnd and mResInfo, and the
     * managers must exist before the loading state, which fires the first request through
     * mManager.
     */
    public ViewManager_ActCourseDiscuss(Context context, BeanTeacher_Resource info, boolean isEnd, String title) {
        mContext = context;
        mResInfo = info;
        this.isEnd = isEnd;
        this.title = title;
        mManager = new Manager_ActCourseDiscuss(this);
        mActiveManager = new Manager_TeahcerActive(this);
        initView();
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    /**
     * All three views are hidden first so that at most one is shown; the default case leaves all
     * three hidden. Entering loading also sends a request for the current mPage.
     */
    public void setCurrentPageSwitch(PageSwitchType type) {
        mLoading.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        mMainPage.setVisibility(View.GONE);
        switch (type) {
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mMainPage.setVisibility(View.VISIBLE);
                // mEmptyInfo is still null during the first successful load, because
                // requestDiscussTopicSuccess switches pages before setting it, so the entry
                // animation plays only then.
                if(mEmptyInfo==null){
                    Animation show = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
                    show.setFillAfter(true);
                    mMainPage.startAnimation(show);
                }

                break;
            case loading:
                mManager.requestTopicList(mResInfo, mPage);
                mLoading.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initView() {
        mLoading = (LoadingViewTxt) actFindViewByID(R.id.bbs_loading);
        mMainPage = (RelativeLayout) actFindViewByID(R.id.bbs_MainView);
        mNoInternet = (NoInternet) actFindViewByID(R.id.bbs_noInternet);
        mNoInternet.registerInterface(this);
        ilEdit = actFindViewByID(R.id.rl_includeDiscussEdit);
        mTvBtnSend = actFindTextViewById(R.id.tvIncludeDiscussEditBtn);
        // The edit bar is hidden only when the discussion has ended and the resource is active.
        if ((isEnd && mResInfo.isActive())) {
            ilEdit.setVisibility(View.GONE);
        }
        mLvDiscuss = (XListView) actFindViewByID(R.id.lv_actCourseDiscuss);
        mRootView = (CustomRelativeLayout) actFindViewByID(R.id.rl_actt_course_discuss);
        mRootView.setOnResizeListener(this);
        mLvDiscuss.setXListViewListener(this);
        mLvDiscuss.setPullLoadEnable(true);

        initListViewHeader();

        // Opens the reply screen for the topic itself (empty parent id); it reads mTopicInfo, so
        // it relies on a topic having been loaded first.
        mTvBtnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BeanReplyParams params = new BeanReplyParams();
                params.setActId(mResInfo.getActId());
                params.setActive(mResInfo.isActive());
                params.setParentId("");
                params.setTopicId(topicId);
                params.setAddImage(true);
                params.setTeacher(true);
                params.setCellId(mTopicInfo.getCellId());
                JumpManager.jump2ReplyDiscussion(mContext, params);
            }
        });
        mLvDiscuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // parent.getAdapter() is the list's header-wrapping adapter, so position, which
                // counts the header, maps directly to a reply; the header was added as not
                // selectable.
                BeanReplyInfo info = (BeanReplyInfo) parent.getAdapter()
                        .getItem(position);
                // The detail screen gets the topic, activity, end state and cell from this screen,
                // copied onto the reply bean.
                info.setTopicId(topicId);
                info.setActive(mResInfo.isActive());
                info.setActId(mResInfo.getActId());
                info.setEnd(isEnd);
                info.setCellId(mTopicInfo.getCellId());
                com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2CourseDiscussReplyDetail(mContext,
                        info, title);
            }
        });


    }


    private GeneralAdapter<BeanReplyInfo> mAdapter;
    private void initListViewHeader() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false so the list's layout params apply while the view is attached only
        // by addHeaderView.
        View headerView = inflater.inflate(R.layout.headerview_discuss,
                mLvDiscuss, false);
        mTvAuthor = (TextView) headerView
                .findViewById(R.id.tvHeaderDiscuss_AuthorName); // 发帖人
        mTvTime = (TextView) headerView.findViewById(R.id.tvHeaderDiscussTime); // 发帖日期
        mTvTitle = (TextView) headerView.findViewById(R.id.tvHeaderDiscussTitle); // 标题
        mTvContent = (TextView) headerView.findViewById(R.id.tvHeaderDiscussContent); // 内容
        mIvTopicAvator = (ImageView) headerView.findViewById(R.id.IvDiscuss);

        mLvDiscuss.addHeaderView(headerView, null, false);
        initListViewAdapter();
    }

    private void initListViewAdapter() {
        // The adapter starts on this empty list; requestDiscussTopicSuccess later swaps in the
        // topic's own list with setList.
        replyList = new ArrayList<BeanReplyInfo>();
        mAdapter = new GeneralAdapter<BeanReplyInfo>(mContext,
                replyList, R.layout.item_discuss) {

            @Override
            public void initItemView(ViewHolder viewHolder, final BeanReplyInfo info, int position) {
                viewHolder.setText(R.id.tvItemDiscuss_AuthorName,
                        info.getUserName());
                viewHolder.setText(R.id.tvItemDiscussTime,
                        DateTimeFormatUtil.showDateTime(info.getTime()));
                TextView content = (TextView) viewHolder.getView(R.id.tvItemDiscussContent);
                // tagReplace removes every tag before Html.fromHtml, so replies show as plain
                // text: "<p>Hi<img src=x></p>" becomes "Hi".
                content.setText(Html.fromHtml(info.getContent().replaceAll(
                        tagReplace, "")));


                ImageView avator = (ImageView) viewHolder.getView(R.id.IvItemDiscuss);
                TextView tvReadMore= (TextView) viewHolder.getView(R.id.tv_bbs_readMore);
                List<BeanCommentInfo> commentList=info.getCommentList();

                // Only the first two comments are shown. For example, 5 comments give a two-item
                // sublist and a visible "read more"; 2 or fewer hide it.
                if (commentList.size()>2){

                    commentList= commentList.subList(0, 2);
                    tvReadMore.setVisibility(View.VISIBLE);

                }else{
                    tvReadMore.setVisibility(View.GONE);
                }
                View vHr=viewHolder.getView(R.id.itemDisucussHr);
                VocImageLoader.getInstance().displayImage(
                        info.getAvator(), avator, MyDisplayImageOptions.getAvatorImageOption(),
                        null, null);

                CommentItem lvComment = (CommentItem) viewHolder.getView(R.id.lvItemDiscussComment);
                // The divider depends on the full comment list, not the truncated one.
                if (info.getCommentList().size() == 0) {
                    vHr.setVisibility(View.GONE);
                } else {
                    vHr.setVisibility(View.VISIBLE);
                }
                lvComment.notifySetDataChanged(commentList, false);

                ImageView ivMarkScore=(ImageView)viewHolder.getView(R.id.iv_mark_score);
                // Scoring controls appear only for active resources, and never on the teacher's
                // own replies.
                if (mResInfo.isActive()) {
                    TextView tvShowScore = (TextView)viewHolder.getView(R.id.tv_mark_show_score);
                    if (info.isMeReply()) { //是自己，不能评分
                        ivMarkScore.setVisibility(View.GONE);
                        tvShowScore.setVisibility(View.INVISIBLE);
                    } else {
                        // The comparison is on the string, so only exactly "0" counts as unscored:
                        // that case shows the unscored icon and hides the number.
                        if (info.getPerformanceScore().equals("0")) {
                            ivMarkScore.setVisibility(View.VISIBLE);
                            ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.not_mark_score));
                            tvShowScore.setVisibility(View.INVISIBLE);
                        } else {
                            ivMarkScore.setVisibility(View.VISIBLE);
                            ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mark_score));
                            tvShowScore.setVisibility(View.VISIBLE);
                            tvShowScore.setText(info.getPerformanceScore());
                        }
                        // The listener is set again on every bind and captures this row's final
                        // info, so a recycled row scores the reply it now shows.
                        ivMarkScore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPpwMark();
                            }

                            private void showPpwMark() {
                                PpwMarkScore pms = new PpwMarkScore(mContext, info,ViewManager_ActCourseDiscuss.this);
                                View view = View.inflate(mContext, R.layout.act_course_discuss, null);
                                pms.showAtLocation(view, Gravity.TOP, 0, 0);
                            }
                        });
                    }
                } else {
                    ivMarkScore.setVisibility(View.GONE);
                }

            }
        };

        mLvDiscuss.setAdapter(mAdapter);
    }

    @Override
    public void onClickSetScore(String score,Object mBrinfo) {  //评分
        mCurrentScore = score;
        mManager.requestMarkScore(this,mResInfo,score,(BeanReplyInfo)mBrinfo);
    }

    @Override
    public void markScoreSucess(int code, BeanReplyInfo info) {
        // A score of "0" clears the mark, so the reply's score is reset to "0" here; any other
        // score gets a success toast.
        if(!mCurrentScore.equals("0")){
            ToastUtil.showShort(mContext, "评分成功");
        }else{
            info.setPerformanceScore("0");
        }

        mAdapter.notifyDataSetChanged();
        // After the list is redrawn, the reply id, its current score and its author name are sent
        // out through SocketOrderManager.
        SocketOrderManager.markScore(info.getId(), info.getPerformanceScore(), info.getUserName());
    }

    @Override
    public void markScoreFail(String msg) {
        ToastUtil.showShort(mContext, msg);
    }


    /**
     * Null until the first topic load succeeds; it decides whether the entry animation plays and
     * whether a later error shows the no-network page or keeps the content.
     */
    private BeanTeacher_TopicInfo mEmptyInfo;

    /**
     * 主题帖请求成功
     */
    @Override
    public void requestDiscussTopicSuccess(BeanTeacher_TopicInfo info) {

        setCurrentPageSwitch(PageSwitchType.normalShow);
        mLvDiscuss.refreshComplete();
        // A page with no replies turns off pull-to-load. For example, if page 3 comes back empty,
        // no further load-more happens until a refresh returns replies.
        if (info.getListReply().size() == 0) {
            mLvDiscuss.setPullLoadEnable(false);
        } else {
            mLvDiscuss.setPullLoadEnable(true);
        }
        if (mIsLoadMore) {
            // Load-more appends into the current list object, which after the first load is the
            // topic bean's own reply list.
            replyList.addAll(info.getListReply());
            mAdapter.notifyDataSetChanged();
        } else {
            replyList.clear();
            topicId = info.getId();
            mTopicInfo = info;
            mEmptyInfo = info;
            mLvDiscuss.refreshComplete();
            mTvAuthor.setText(info.getUserName());
            mTvTime.setText(info.getTime());
            mTvTitle.setText(info.getTitle());
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            String content = addImageSpace(info.getContent());
            RichText.setHtmlText(mContext, mTvContent, content, 3);
            VocImageLoader.getInstance().displayImage(info.getAvator(),
                    mIvTopicAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);

            // From here replyList is the bean's list, so later appends and inserts change that
            // list in place.
            replyList = info.getListReply();

            mAdapter.setList(replyList);
        }
    }

    /**
     * "$0 " re-inserts each whole img tag followed by a space. For example, "<img
     * src='a.png'>text" becomes "<img src='a.png'> text". Null content gives "", and img tags
     * without a quoted src are left unchanged.
     */
    private String addImageSpace(String content) {
        String result = "";
        if (content != null) {
            result = content.replaceAll(
                    "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "$0 ");
        }
        return result;
    }

    /**
     * 请求帖子失败
     */
    @Override
    public void requestDiscussErr(String msg) {
        // A failure before anything has loaded shows the no-network page; after a load, the
        // content stays visible and only a toast appears.
        if (mEmptyInfo == null) {
            setCurrentPageSwitch(PageSwitchType.notInternet);
        } else {
            setCurrentPageSwitch(PageSwitchType.normalShow);
        }
        // A failed load-more gives its page number back, so the next load-more asks for it again.
        if (mIsLoadMore && mPage > 0) {
            mPage--;
            mIsLoadMore = false;
        }
        ToastUtil.showShort(mContext, msg);
        // Re-enables the send button that uploadSuccess disabled.
        mTvBtnSend.setEnabled(true);
        mLvDiscuss.refreshComplete();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 0 in replace mode, so the header and the list are
        // rebuilt.
        mPage = 0;
        mIsLoadMore = false;
        mManager.requestTopicList(mResInfo, mPage);
    }

    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request; requestDiscussErr rolls it back if the
        // request fails.
        mPage++;
        mIsLoadMore = true;
        mManager.requestTopicList(mResInfo, mPage);
    }

    @Override
    public void requestDiscussReplySuccess(BeanReplyInfo info) {

    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void reload() {
        // Retrying from the no-network page re-enters loading, which requests page mPage again.
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    /************************************************
     * *老师结束讨论*************************************************
     */

    public void overDiscussActive() {
        // Only active resources can be ended. The progress popup, anchored on the header time
        // view, stays up until overActiveSuccess, err or operateErr closes it.
        if (mResInfo.isActive()) {
            mPpwLoading=new PpwSaveSignLoading(mContext, "正在结束讨论。。。");
            mPpwLoading.showAtLocation(mTvTime, Gravity.NO_GRAVITY, 0, 0);
            mActiveManager.overDiscussion(mResInfo.getActId());
        }
    }

    private PpwSaveSignLoading mPpwLoading;


    @Override
    public void err(int code) {
        closePpwLoading();
        switch (code) {
            case GlobalVariables_Teacher.ERR_CODE_TIME_OUT:
                ToastUtil.showShort(mContext, "网络不给力啊，请检查您的网络连接！");
                break;
            case GlobalVariables_Teacher.ERR_CODE_SYSTEM_BUSY:
                ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
                break;

            default:
                break;
        }
    }

    private void closePpwLoading() {
        // mPpwLoading exists only after overDiscussActive has run, so the check covers error
        // callbacks that arrive before then.
        if(mPpwLoading!=null){
            mPpwLoading.dismiss();
        }
    }


    @Override
    public void overActiveSuccess() {
        sendMsgToRefreshHistoryList();
        ((ActivityCourseDiscuss) mContext).onBackPressed();
        closePpwLoading();
    }

    private void sendMsgToRefreshHistoryList() {
        MessageTeacherEvent event = new MessageTeacherEvent();
        // Subscribers pick this event by its key string, so the key must match theirs exactly.
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    public void addNewDiscuss(BeanReplyInfo info) {
        // A pushed reply is shown only for the active resource with the same activity id, and only
        // after the topic has loaded.
        if (mResInfo.isActive() && StringUtils.isEqual(info.getActId(), mResInfo.getActId())) {
            if (mTopicInfo != null) {
                info.setTopicId(mTopicInfo.getId());
                // Marked as another user's reply (so it can be scored) and as deletable. Its
                // content has images stripped before it is inserted at the top of the list.
                info.setMeReply(false);
                info.setDelete(true);
                if (replyList != null) {
                    info.setContent(JsonHelper_CourseDiscuss_Teacher
                            .getNoImageString(info.getContent()));
                    replyList.add(0, info);
                    mAdapter.setList(replyList);
                    Manager_TeahcerActive.sendMsgToRefreshHistoryList();
                }
            }
        }

    }

    @Override
    public void cancelActiveSuccess() {
    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void operateErr(String msg) {
        ToastUtil.showShort(mContext, msg);
        closePpwLoading();
    }

    @Override
    public void uploadSuccess(String content) {
        imagePaths.clear();
        if (!StringUtils.isEmpty(topicId)) {
            mManager.sendDiscussMsg(content, 0, topicId, isComment ? replyId : "",
                    mResInfo.getActId(), mResInfo.isActive());
            mTvBtnSend.setEnabled(false);
        }
    }

    /**
     * Matches any angle-bracket tag. It is a field initializer, so it is set before the
     * constructor body runs and before the adapter binds any row.
     */
    private String tagReplace = "<[^>]*>";

}
