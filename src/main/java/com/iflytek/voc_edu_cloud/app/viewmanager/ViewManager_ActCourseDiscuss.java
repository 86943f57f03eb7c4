/*
 * Shows one discussion topic with its replies in a paged pull-to-refresh list, whose header holds
 * the topic's author, time, title, rich content and avatar. setCurrentPageSwitch makes one of the
 * loading, no-network or main views visible, and its loading case also sends the topic request.
 * Results come back through the ICourseDiscussOpration callbacks. The success callback replaces or
 * appends to the reply list depending on mIsLoadeMore, which onRefresh and onLoadMore set along
 * with mPage. The error callback rolls back a failed load-more. mTopicInfo is set on success and
 * read by the send button, item clicks and the adapter, so those paths expect a topic to have
 * loaded.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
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
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActCourseDiscuss;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanTopicInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDiscussOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.view.CommentItem;
import com.iflytek.voc_edu_cloud.view.CustomRelativeLayout;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewManager_ActCourseDiscuss extends BaseViewManager implements
		ICourseDiscussOpration, XListView.IXListViewListener, CustomRelativeLayout.OnResizeListener,
		NoInternet.IReload {
	private LoadingViewTxt mLoading;
	private RelativeLayout mMainPage; // 页面主体部分
	private NoInternet mNoInternet;

	private View sendLayout;
	private TextView mTvBtnSend; // 发送话题

	private XListView mLvDiscuss; // 评论主题列表
	private CustomRelativeLayout mRootView;
	private Manager_ActCourseDiscuss mManager;

	private TextView mTvAuthor;
	private TextView mTvTime;
	private TextView mTvTitle;
	private TextView mTvContent;
	private ImageView mIvTopicAvator;

	private GeneralAdapter<BeanReplyInfo> mAdapter;
	private List<BeanReplyInfo> mReplyList; // 评论列表
	private BeanTopicInfo mTopicInfo; // 主题信息
	/**
	 * Set to the topic on every successful load and never cleared, so null means no topic has
	 * loaded yet. That decides whether the main page fades in and whether an error shows the
	 * no-network page.
	 */
	private BeanTopicInfo mEmptyInfo;

	private String replyId = ""; // 分论坛ID
	private String topicId = ""; // 主题ID
	private boolean isComment = false;
	/**
	 * Zero-based page index sent with each request. onRefresh resets it, onLoadMore advances it,
	 * and a failed load-more moves it back.
	 */
	private int mPage = 0; // 页码
	private boolean isEnd = false; // 分讨论是否结束

	private List<String> imagePaths = new ArrayList<String>();

	private int leftWordCount = 0;

	private PpwSaveSignLoading loading; // 界面Loading

	private HashMap<String, Bitmap> mapImages = new HashMap<String, Bitmap>();
	/**
	 * This matches any text between angle brackets. Replies have their tags removed before
	 * Html.fromHtml, so only entities such as &amp; are still decoded.
	 */
	private String tagReplace = "<[^>]*>";

	private BeanResource mResInfo; // 课程信息
	private boolean mIsLoadeMore = false; // 加载分页标记
	private boolean mIsActive; // 是否是活动

	private String 	mActiveId; // 活动 Id
	public ViewManager_ActCourseDiscuss(Context context, BeanResource info,boolean isActive,String actid,boolean isEnd) {
		mIsActive = isActive;
		this.mContext = context;
		this.mResInfo = info;
		this.mActiveId = actid;
		this.isEnd = isEnd;
		// The manager must exist before the loading switch below, which calls requestTopicList.
		// isEnd is stored before initView because initView reads it to hide the send bar.
		mManager = new Manager_ActCourseDiscuss(this);
		initView();
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	public void setCurrentPageSwitch(PageSwitchType type) {
		// All three views are hidden first so that only the one chosen below is left visible.
		mLoading.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mMainPage.setVisibility(View.GONE);
		switch (type) {
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mMainPage.setVisibility(View.VISIBLE);
			// requestDiscussTopicSuccess calls this before it stores mEmptyInfo, so only the first
			// successful load fades in. Later refreshes and load-mores show the page without the
			// animation.
			if (mEmptyInfo == null) {
				// 淡入
				Animation show = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
				show.setFillAfter(true);
				mMainPage.startAnimation(show);
			}
			break;
		case loading:
			// Sends the request with the current mPage, so a reload from the no-network page asks
			// for whatever page is current.
			mManager.requestTopicList(mPage,mIsActive,mResInfo);
			mLoading.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initView() {
		mLoading = (LoadingViewTxt) actFindViewByID(R.id.bbs_loading);
		mMainPage = (RelativeLayout) actFindViewByID(R.id.bbs_MainView);
		mNoInternet = (NoInternet) actFindViewByID(R.id.bbs_noInternet);
		mNoInternet.registerInterface(this);

		sendLayout = actFindViewByID(R.id.rl_includeDiscussEdit);
		mTvBtnSend = actFindTextViewById(R.id.tvIncludeDiscussEditBtn);
		if (isEnd) {
			sendLayout.setVisibility(View.GONE);
		}
		mLvDiscuss = (XListView) actFindViewByID(R.id.lv_actCourseDiscuss);
		mRootView = (CustomRelativeLayout) actFindViewByID(R.id.rl_actt_course_discuss);
		mRootView.setOnResizeListener(this);
		mLvDiscuss.setXListViewListener(this);
		// Load-more starts enabled. The callbacks turn it off when a page comes back empty or
		// fails to parse.
		mLvDiscuss.setPullLoadEnable(true);
		initListViewHeader();

		mTvBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads mTopicInfo, so a tap before the first successful load has no topic to take
				// the cell id from.
				BeanReplyParams params = new BeanReplyParams();
				params.setActId(mActiveId);
				params.setActive(mIsActive);
				params.setParentId("");
				params.setTopicId(topicId);
				params.setAddImage(true);
				params.setCellId(mTopicInfo.getCellId());
				JumpManager.jump2ReplyDiscussion(mContext, params);// 跳转回复参与讨论
			}
		});

		mLvDiscuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list's own adapter wraps the header, so getItem resolves the position past
				// the header row. The header was added as not selectable, so taps on it should not
				// reach this path.
				BeanReplyInfo info = (BeanReplyInfo) parent.getAdapter().getItem(position);
				info.setTopicId(topicId);
				info.setActive(mIsActive);
				info.setActId(mActiveId);
				info.setEnd(isEnd);
				info.setCellId(mTopicInfo.getCellId());
				info.setToPc(mResInfo.isToPc());
				JumpManager.jump2CourseDiscussReplyDetail(mContext, info);
			}
		});
	}

	private void closeLoading() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	private void initListViewHeader() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(R.layout.headerview_discuss,mLvDiscuss, false);
		mTvAuthor = (TextView) headerView.findViewById(R.id.tvHeaderDiscuss_AuthorName);
		mTvTime = (TextView) headerView.findViewById(R.id.tvHeaderDiscussTime);
		mTvTitle = (TextView) headerView.findViewById(R.id.tvHeaderDiscussTitle);
		mTvContent = (TextView) headerView.findViewById(R.id.tvHeaderDiscussContent);
		mIvTopicAvator = (ImageView) headerView.findViewById(R.id.IvDiscuss);
		// The header is added before initListViewAdapter calls setAdapter, as older Android
		// versions require.
		mLvDiscuss.addHeaderView(headerView,null,false);
		initListViewAdapter();
	}

	private void initListViewAdapter() {
		mReplyList = new ArrayList<BeanReplyInfo>();
		mAdapter = new GeneralAdapter<BeanReplyInfo>(mContext, mReplyList,R.layout.item_discuss) {
			@Override
			public void initItemView(ViewHolder viewHolder,	final BeanReplyInfo info, int position) {
				viewHolder.setText(R.id.tvItemDiscuss_AuthorName,info.getUserName());
				viewHolder.setText(R.id.tvItemDiscussTime,DateTimeFormatUtil.showDateTime(info.getTime()));
				TextView content = (TextView) viewHolder.getView(R.id.tvItemDiscussContent);
				//将回复内容过滤HTML标签
				content.setText(Html.fromHtml(info.getContent().replaceAll(tagReplace, "")));
				ImageView avator = (ImageView) viewHolder.getView(R.id.IvItemDiscuss);
				TextView tvReadMore = (TextView) viewHolder.getView(R.id.tv_bbs_readMore);
				List<BeanCommentInfo> commentList = info.getCommentList();
				// Shows at most the first two comments. For example, five comments show the first
				// two with "read more" visible, while exactly two show both with it hidden.
				if (commentList.size() > 2) {
					commentList = commentList.subList(0, 2);// 超过2个取前面2个
					tvReadMore.setVisibility(View.VISIBLE);
				} else {
					tvReadMore.setVisibility(View.GONE);
				}
				View vHr = viewHolder.getView(R.id.itemDisucussHr);
				VocImageLoader.getInstance().displayImage(info.getAvator(),
						avator, MyDisplayImageOptions.getAvatorImageOption(),
						null, null);

				CommentItem lvComment = (CommentItem) viewHolder
						.getView(R.id.lvItemDiscussComment);
				// The divider checks the full comment list rather than the trimmed one, so it
				// shows whenever there is at least one comment.
				if (info.getCommentList().size() == 0) {
					vHr.setVisibility(View.GONE);
				} else {
					vHr.setVisibility(View.VISIBLE);
				}
				lvComment.notifySetDataChanged(commentList, false);
				//设置打分图标
				ImageView ivMarkScore = (ImageView)viewHolder.getView(R.id.iv_mark_score);
				//判断是活动才显示打分控件
				if(mIsActive){
					TextView tvShowScore = (TextView)viewHolder.getView(R.id.tv_mark_show_score);
					//判断回复人的Id上和老师的Id上是否相等，如果相等，设置不需要显示
					if(StringUtils.isEqual(info.getUserId(), mTopicInfo.getUserId())){
						ivMarkScore.setVisibility(View.GONE);
						tvShowScore.setVisibility(View.INVISIBLE);
					}else{
						//如果打分值为0＝》没有，显示一个空心图标，否则显示一个实心图标
						if(info.getPerformanceScore().equals("0")){
							ivMarkScore.setVisibility(View.VISIBLE);
							ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.not_mark_score));
							tvShowScore.setVisibility(View.INVISIBLE);
						}else{
							ivMarkScore.setVisibility(View.VISIBLE);
							ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mark_score));
							tvShowScore.setVisibility(View.VISIBLE);
							tvShowScore.setText(info.getPerformanceScore());
						}
					}
					
				}else{
					ivMarkScore.setVisibility(View.GONE);
				}
			}
		};
		mLvDiscuss.setAdapter(mAdapter);
	}

	/******************************************* request data start ********************************************/


	@Override
	public void requestDiscussTopicSuccess(BeanTopicInfo info) {
		// Runs while mEmptyInfo is still the previous value, which is null on the first load, so
		// only that first load fades in.
		setCurrentPageSwitch(PageSwitchType.normalShow);
		topicId = info.getId();
		mTopicInfo = info;
		// Overwrites the resource id with the topic's cell id, and later requestTopicList calls
		// pass this updated resource.
		mResInfo.setId(mTopicInfo.getCellId());
		mEmptyInfo = info;
		mLvDiscuss.refreshComplete(); // 刷新完成
		// 解析数据失败
		if (info.getListReply() == null) {
			ToastUtil.showShort(mContext, "解析错误！");
			mLvDiscuss.setPullLoadEnable(false);	// 加载更多按钮不可见
			if (mReplyList.size() == 0) {		// 没有数据
				setCurrentPageSwitch(PageSwitchType.notInternet);// 显示无网络页面
			}
		} else {
			// 判断数据加载的数量，如果是最后一个设置不显示加载更多按钮
			if (info.getListReply().size() == 0) {			// 没有加载更多数据
				mLvDiscuss.setPullLoadEnable(false);
			} else{
				// 有数据，显示加载更多按钮
				mLvDiscuss.setPullLoadEnable(true);	
			}
			//如果是加载更多数据，不是直接刷新
			if(mIsLoadeMore){ 
				mReplyList.addAll(info.getListReply());
				mIsLoadeMore = false;
			}else{
				// On a refresh the old list is emptied and replaced by the new page's list object,
				// which setList below hands to the adapter.
				mReplyList.clear();
				mReplyList = info.getListReply();
			}
			mTvAuthor.setText(info.getUserName());
			mTvTime.setText(info.getTime());
			mTvTitle.setText(info.getTitle());
			RichText.setHtmlText(mContext, mTvContent, info.getContent(),
					mResInfo.isToPc() == false ? 1 : 0); // 处理HTML代码
			VocImageLoader.getInstance()
					.displayImage(info.getAvator(), mIvTopicAvator,
							MyDisplayImageOptions.getAvatorImageOption(), null,
							null);
			mAdapter.setList(mReplyList);
		}
	}


	@Override
	public void requestDiscussErr(int code, String msg) {
		closeLoading();
		// With no topic loaded yet the error shows the no-network page. Otherwise the main page
		// stays visible with its current replies.
		if (mEmptyInfo == null) {	// 判断初次加载是否有错
			setCurrentPageSwitch(PageSwitchType.notInternet);
		} else {
			setCurrentPageSwitch(PageSwitchType.normalShow);
		}
		if(mReplyList != null){
			if (mReplyList.size() == 0) {		// 没有加载到回复，则隐藏加载更多按钮
				mLvDiscuss.setPullLoadEnable(false);
			}
		}
		// A failed load-more gives its page number back, so the next load-more asks for it again.
		if (mIsLoadeMore && mPage > 0) {
			mPage--;
			mIsLoadeMore = false;
		}
		// Re-enables the send button that uploadSuccess disables. In this class this is the only
		// place that enables it again.
		mTvBtnSend.setEnabled(true);
		ToastUtil.showShort(mContext, msg);
		mLvDiscuss.refreshComplete(); // 刷新完成
	}

	@Override
	public void onRefresh() {
		// A refresh always starts again from page 0 and clears the append flag, so the next
		// success replaces the list.
		mPage = 0;
		mManager.requestTopicList(mPage,mIsActive,mResInfo);
		mIsLoadeMore = false;
	}

	@Override
	public void onLoadMore() {
		mPage++;
		// The flag is set before the request so that the success callback appends this page. If
		// the request fails, the error callback undoes the page increment.
		mIsLoadeMore = true;
		mManager.requestTopicList(mPage,mIsActive,mResInfo);
	}


	@Override
	public void requestDiscussReplySuccess(BeanReplyInfo info) {

	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {

	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	// 删除评论返回成功
	@Override
	public void deleteReplySuccess() {

	}

	@Override
	public void operateErr(int code, String msg) {
		// Code -2 reloads the list from the first page before the message is shown.
		if (code == -2) {
			// 重新请求主题列表
			onRefresh();
		}
		ToastUtil.showShort(mContext, msg);
	}

	@Override
	public void uploadSuccess(String content) {
		// Sends only once a topic id has arrived from a successful load, and passes an empty reply
		// id unless isComment is set.
		if (!StringUtils.isEmpty(topicId)) {
			mManager.sendDiscussMsg(content, 0, topicId, isComment ? replyId
					: "",mIsActive,mActiveId,mTopicInfo.getCellId());
			mTvBtnSend.setEnabled(false);
		}

	}

}
