/*
 * Shows one discussion reply with its comments. The constructor binds the views and then switches
 * to the loading state, which asks Manager_ActCourseDiscuss for fresh reply data. The manager
 * answers through the ICourseDiscussTeacherOpration callbacks: a reply result replaces mReplyInfo
 * and refills the list header, while an error shows a toast and leaves the activity.
 * Pull-to-refresh and sendDiscussMsgSuccess re-request the same reply. Deleting the reply (delete)
 * or one comment (commentDel) goes through the same manager, and the isReturn and isDeleting flags
 * decide what deleteSuccess and operateErr do afterwards.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.iclasssx.BeanCommentInfo;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_TopicInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDiscussTeacherOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCourseDiscussReplyDetail;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActCourseDiscuss;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.view.CommentItem;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwDiscussionMore;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>讨论回复详情</h1>
 */
public class ViewManager_ActCourseDiscussReplyDetail extends
		BaseViewManager implements ICourseDiscussTeacherOpration,
		XListView.IXListViewListener,
		PpwDiscussionMore.IDiscussionMoreOperation, CommentItem.ICommentDel, NoInternet.IReload {

	private LoadingViewTxt mLoading;
	private RelativeLayout mMainPage;
	private NoInternet mNoInternet;
	private XListView mLvDiscuss;

	private Manager_ActCourseDiscuss mManager;
	private GeneralAdapter<BeanCommentInfo> mAdapter;
	private List<BeanCommentInfo> mCommentList;
	/**
	 * 回复详情第一个ListView 条目头像
	 */
	private ImageView mIvAvator;
	/**
	 * 回复详情第一个ListView 条目作者名
	 */
	private TextView mTvAuthorName;
	/**
	 * 回复详情第一个ListView 条目讨论内容
	 */
	private TextView mTvContent;
	/**
	 * 回复详情第一个ListView 条目时间
	 */
	private TextView mTvTime;
	private TextView mTvBtnSend;
	private CommentItem mCommentItem;
	/**
	 * 回复详情第一个ListView 条目 如果条目没有回复，显示暂无回复
	 */
	private TextView mTvNoComment;
	private View sendLayout;

	private BeanReplyInfo mReplyInfo;
	/**
	 * Stays null until the first successful load, so setCurrentPageSwitch plays the fade-in
	 * animation only on that first display.
	 */
	private BeanReplyInfo mEmptyInfo;
	private String topicId;
	private String actId;
	/**
	 * True only while a delete of the whole reply is pending; deleteSuccess finishes the activity
	 * only in that case, and both error paths reset it.
	 */
	private boolean isReturn = false;
	private boolean isEnd = false;
	private boolean isActive = false;
	/**
	 * Set while a comment delete is pending so that repeated taps in commentDel start no second
	 * request; deleteSuccess and operateErr clear it.
	 */
	private boolean isDeleting = false;

	public ViewManager_ActCourseDiscussReplyDetail(Context context,
			BeanReplyInfo infoReply) {
		mContext = context;
		mManager = new Manager_ActCourseDiscuss(this);
		this.mReplyInfo = infoReply;
		topicId = infoReply.getTopicId();
		actId = infoReply.getActId();
		this.isEnd = infoReply.isEnd();
		isActive = infoReply.isActive();
		// The fields above must be set first because initView reads isEnd and isActive, and
		// initView must run before setCurrentPageSwitch because the switch hides the views it
		// looks up.
		initView();
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	private void initView() {

		mLoading = (LoadingViewTxt) actFindViewByID(R.id.bbs_loading);
		mMainPage = (RelativeLayout) actFindViewByID(R.id.bbs_MainView);
		mNoInternet = (NoInternet) actFindViewByID(R.id.bbs_noInternet);
		mNoInternet.registerInterface(this);
		sendLayout = actFindViewByID(R.id.rl_includeDiscussEdit);
		
		mTvBtnSend = actFindTextViewById(R.id.tvIncludeDiscussEditBtn);

		mLvDiscuss = (XListView) actFindViewByID(R.id.lv_actCourseDiscuss);
		mLvDiscuss.setXListViewListener(this);
		mLvDiscuss.setPullLoadEnable(false);
		
		// The send bar is hidden only when both isEnd and isActive are true; if either is false it
		// stays visible.
		if(isEnd && isActive){
			sendLayout.setVisibility(View.GONE);
		}
		initListViewHeader();

		mTvBtnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a text-only reply (no image) whose parent is the shown reply, for example
				// parentId = mReplyInfo.getId(), with topic, activity and cell taken from the same
				// reply.
				BeanReplyParams params = new BeanReplyParams();
				params.setActId(actId);
				params.setActive(isActive);
				params.setParentId(mReplyInfo.getId());
				params.setTopicId(topicId);
				params.setAddImage(false);
				params.setCellId(mReplyInfo.getCellId());
				JumpManager.jump2ReplyDiscussion(mContext, params);
			}
		});
	}

	/**
	 * Hides all three page states and then shows exactly one, so the loading, no-network and main
	 * views never overlap.
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		mLoading.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mMainPage.setVisibility(View.GONE);

		switch (type) {
		case normalShow:
			mMainPage.setVisibility(View.VISIBLE);
			if (mEmptyInfo == null) {
				Animation show = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
				show.setFillAfter(true);
				mMainPage.startAnimation(show);
			}
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case loading:
			// Choosing loading also fires a new request, so both the constructor and reload()
			// refetch the reply this way.
			requestNewReplyInfo();
			mLoading.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 回复详情第一个ListView 条目（回复主人信息）
	 */
	@SuppressWarnings("deprecation")
	private void initListViewHeader() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.headerview_discuss_detail, mLvDiscuss, false);

		mTvAuthorName = (TextView) header.findViewById(R.id.tvItemDiscuss_AuthorName);
		mTvTime = (TextView) header.findViewById(R.id.tvItemDiscussTime);
		mTvContent = (TextView) header.findViewById(R.id.tvItemDiscussContent);
		mIvAvator = (ImageView) header.findViewById(R.id.IvItemDiscuss);

		mTvNoComment = (TextView) header.findViewById(R.id.tv_bbs_nocomment);
		// Uses the same isEnd && isActive test as the send bar and clears the "no reply" hint text
		// in that state.
		if(isEnd && isActive){
			mTvNoComment.setText("");
		}
		
		mCommentItem = (CommentItem) header.findViewById(R.id.lvItemDiscussComment);
		mCommentItem.setComentInterface(this);

		// The header is not selectable, and it is added before initListViewAdapter sets the
		// adapter, an order that older Android list views require.
		mLvDiscuss.addHeaderView(header, null, false);

		initListViewAdapter();
	}

	/**
	 * @category 初始化 和 通知更行 回复详情第一个ListView 条目 数据
	 */
	private void initOrNotifySetChangeHeaderViewData() {
		// An empty comment list shows the "no reply" hint; any comments are drawn by mCommentItem
		// inside the header.
		if (mReplyInfo.getCommentList().size() == 0) {
			mTvNoComment.setVisibility(View.VISIBLE);
		} else {
			mTvNoComment.setVisibility(View.GONE);
		}

		mCommentItem.notifySetDataChanged(mReplyInfo.getCommentList(), true);

		mTvAuthorName.setText(mReplyInfo.getUserName());
		mTvTime.setText(DateTimeFormatUtil.showDateTime(mReplyInfo.getTime()));
		mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
		RichText.setHtmlText(mContext, mTvContent, mReplyInfo.getRealyContent(),3);
		
		VocImageLoader.getInstance().displayImage(mReplyInfo.getAvator(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null,null);
	}

	/**
	 * @category 初始化 ListView 的adpater
	 */
	private void initListViewAdapter() {
		// mCommentList is never filled in this class and initItemView binds nothing, so all
		// visible content comes from the header view.
		mCommentList = new ArrayList<BeanCommentInfo>();
		mAdapter = new GeneralAdapter<BeanCommentInfo>(mContext, mCommentList,R.layout.item_discuss_comment) {

			@Override
			public void initItemView(ViewHolder viewHolder, final BeanCommentInfo mCommentInfo, final int position) {

			}
		};
		mLvDiscuss.setAdapter(mAdapter);
	}

	public void sendDiscussMsgSuccess() {
		requestNewReplyInfo();
	}

	private void requestNewReplyInfo() {
		this.mManager.requestNewReplyInfo(mReplyInfo);
	}

	@Override
	public void requestDiscussErr(String errMsg) {
		// Clears the pending flags, re-enables sending and stops the refresh indicator before
		// leaving; the cast assumes mContext is the ActivityCourseDiscussReplyDetail.
		isReturn = false;
		mTvBtnSend.setEnabled(true);
		mLvDiscuss.refreshComplete();
		ToastUtil.showShort(mContext, errMsg);
		((ActivityCourseDiscussReplyDetail) mContext).onBackPressed();
	}

	@Override
	public void onRefresh() {
		requestNewReplyInfo();
	}

	@Override
	public void requestDiscussTopicSuccess(BeanTeacher_TopicInfo mTopicInfo) {
	}

	@Override
	public void requestDiscussReplySuccess(BeanReplyInfo mTopicInfoReply) {
		// This runs before mEmptyInfo is assigned, so on the first result mEmptyInfo is still null
		// and the page animates in; later refreshes skip the animation.
		setCurrentPageSwitch(PageSwitchType.normalShow);
		this.mReplyInfo = mTopicInfoReply;
		mEmptyInfo = mReplyInfo;
		mLvDiscuss.refreshComplete();
		initOrNotifySetChangeHeaderViewData();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Called from the "more" popup to delete the whole reply; isReturn makes deleteSuccess close
	 * the page afterwards.
	 */
	@Override
	public void delete() {
		isReturn = true;
		mManager.deleteReplyOrComment(mReplyInfo.getId(), actId,isActive);
	}

	@Override
	public void cancel() {

	}

	@Override
	public void commentDel(String commentId) {
		// A second tap while a delete is still pending is ignored.
		if (!isDeleting) {
			isDeleting = true;
			mManager.deleteReplyOrComment(commentId, actId,isActive);
		}
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void deleteSuccess() {
		isDeleting = false;
		// After a comment delete (isReturn false) the page stays open.
		if (isReturn) {
			((Activity) mContext).finish();
		}
	}

	@Override
	public void operateErr(String errMsg) {
		// Both flags are cleared so the user can retry either kind of delete.
		isDeleting = false;
		isReturn = false;
		ToastUtil.showShort(mContext, errMsg);
	}

	@Override
	public void uploadSuccess(String result) {
		
	}
	
	/**
	 * 弹出更多 按钮
	 */
	public void settingMore(View parent) {
		// The popup reports back through delete() and cancel() of this class and is shown at the
		// bottom of the window that holds parent.
		PpwDiscussionMore mPopupWindow = new PpwDiscussionMore(mContext, this);
		// 设置在最底部显示
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
