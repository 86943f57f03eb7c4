/*
 * Shows one discussion reply with its comments. The constructor copies ids and flags from the
 * given reply, builds the views and switches to the loading page, which asks
 * Manager_ActCourseDiscuss for a fresh copy of the reply. That manager answers through
 * requestDiscussReplySuccess or requestDiscussErr, which choose between the main page and the
 * no-network page. Pull-to-refresh, reload and sendDiscussMsgSuccess repeat the same request.
 * Deleting the reply or one of its comments also goes through the manager, and isReturn and
 * isDeleting record which delete is pending. When htmlLoadEnd delivers rendered text, every image
 * in it becomes clickable and opens an image viewer over the collected urls.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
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
import com.iflytek.voc_edu_cloud.app.ActivityCourseDiscussReplyDetail;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActCourseDiscuss;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.voc_edu_cloud.bean.BeanTopicInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDiscussOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.view.CommentItem;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwDiscussionMore;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论回复详情
 */
public class ViewManager_ActCourseDiscussReplyDetail extends BaseViewManager
		implements ICourseDiscussOpration, XListView.IXListViewListener,
		PpwDiscussionMore.IDiscussionMoreOperation, CommentItem.ICommentDel, NoInternet.IReload, HtmlHandler.IHtmlHandlerOpration {
	private LoadingViewTxt mLoading;
	private RelativeLayout mMainPage;
	private NoInternet mNoInternet;
	private TextView mTvAuthorName;
	private TextView mTvTime;
	private TextView mTvContent;
	private ImageView mIvAvator;
	private View sendLayout;
	private TextView mTvBtnSend;
	private XListView mLvDiscuss;
	private List<BeanCommentInfo> mCommentList;
	private GeneralAdapter<BeanCommentInfo> mAdapter;
	private BeanReplyInfo mReplyInfo;
	/**
	 * Stays null until the first successful load. Once it is set, later errors keep the main page
	 * and show a toast instead of the no-network page, and the entrance animation no longer plays.
	 */
	private BeanReplyInfo mEmptyInfo;
	private Manager_ActCourseDiscuss mManager;
	private String actId;
	private String topicId;
	private CommentItem mCommentItem;
	/**
	 * When true, the send bar is hidden and the no-comment text is cleared, so no new reply can be
	 * started here.
	 */
	private boolean isEnd = false;

	/**
	 * Set only when the reply itself is being deleted, so that deleteReplySuccess closes the
	 * screen. Errors clear it.
	 */
	private boolean isReturn = false;
	/**
	 * Blocks a second comment delete while one is still pending. deleteReplySuccess or operateErr
	 * clears it.
	 */
	private boolean isDeleting = false;
	private TextView mTvNoComment;
	private boolean isActive = false;
	/**
	 * Image sources in the order their ImageClick spans were built. Each span's index into this
	 * list is the start position handed to the image viewer.
	 */
	private ArrayList<String> urls = new ArrayList<String>();

	public ViewManager_ActCourseDiscussReplyDetail(Context context, BeanReplyInfo mBeanReplyInfo) {
		this.mContext = context;
		this.mManager = new Manager_ActCourseDiscuss(this);
		this.mReplyInfo = mBeanReplyInfo;
		topicId = mBeanReplyInfo.getTopicId();
		actId = mBeanReplyInfo.getActId();
		isEnd = mBeanReplyInfo.isEnd();
		isActive = mBeanReplyInfo.isActive();
		// The views must exist before the page switch, because the loading case both touches them
		// and sends the first request.
		initView();
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	private void initView() {
		mLoading = (LoadingViewTxt) actFindViewByID(R.id.bbs_loading);
		mMainPage = (RelativeLayout) actFindViewByID(R.id.bbs_MainView);
		mNoInternet = (NoInternet) actFindViewByID(R.id.bbs_noInternet);
		mNoInternet.registerInterface(this);

		this.sendLayout = this.actFindViewByID(R.id.rl_includeDiscussEdit);
		this.mTvBtnSend = this.actFindTextViewById(R.id.tvIncludeDiscussEditBtn);
		this.mLvDiscuss = (XListView) actFindViewByID(R.id.lv_actCourseDiscuss);
		if(isEnd){
			sendLayout.setVisibility(View.GONE);
		}
		this.mLvDiscuss.setXListViewListener(this);
		this.mLvDiscuss.setPullLoadEnable(false);
		initListViewHeader();
		this.mTvBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The parent id is this reply's id, so the new post is attached under this reply,
				// and attaching an image is turned off.
				BeanReplyParams mBeanReplyParams = new BeanReplyParams();
				mBeanReplyParams.setActId(actId);
				mBeanReplyParams.setActive(isActive);
				mBeanReplyParams.setParentId(mReplyInfo.getId());
				mBeanReplyParams.setTopicId(topicId);
				mBeanReplyParams.setAddImage(false);
				mBeanReplyParams.setCellId(mReplyInfo.getCellId());
				JumpManager.jump2ReplyDiscussion(mContext, mBeanReplyParams);
			}
		});
	}

	/**
	 * All three pages are hidden first and exactly one is then shown. The loading case also sends
	 * a new request before showing the spinner.
	 */
	public void setCurrentPageSwitch(PageSwitchType pageType) {
		this.mLoading.setVisibility(View.GONE);
		this.mNoInternet.setVisibility(View.GONE);
		this.mMainPage.setVisibility(View.GONE);
		switch (pageType) {
		case loading:
			requestNewReplyInfo();
			this.mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			this.mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mMainPage.setVisibility(View.VISIBLE);
			// requestDiscussReplySuccess switches pages before it assigns mEmptyInfo, so only the
			// first successful load plays this animation.
			if (mEmptyInfo == null) {
				Animation setShowAnim = AnimationUtils.loadAnimation(mContext,
						R.anim.main_page_in);
				setShowAnim.setFillAfter(true);
				mMainPage.startAnimation(setShowAnim);
			}
			break;
		}
	}

	private void initListViewHeader() {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mHeaderView = mInflater.inflate(
				R.layout.headerview_discuss_detail, mLvDiscuss, false);
		mTvAuthorName = (TextView) mHeaderView
				.findViewById(R.id.tvItemDiscuss_AuthorName);
		mTvTime = (TextView) mHeaderView.findViewById(R.id.tvItemDiscussTime);
		mTvContent = (TextView) mHeaderView
				.findViewById(R.id.tvItemDiscussContent);
		this.mIvAvator = (ImageView) mHeaderView.findViewById(R.id.IvItemDiscuss);
		this.mTvNoComment = (TextView) mHeaderView.findViewById(R.id.tv_bbs_nocomment);
		if(isEnd){
			this.mTvNoComment.setText("");
		}
		mCommentItem = (CommentItem) mHeaderView.findViewById(R.id.lvItemDiscussComment);
		mCommentItem.setComentInterface(this);
		// The header is added before initListViewAdapter sets the adapter, as older ListView
		// versions require. Passing false makes the header row unselectable.
		this.mLvDiscuss.addHeaderView(mHeaderView, null, false);
		initListViewAdapter();
	}

	private void initOrNotifySetChangeHeaderViewData() {
		if (mReplyInfo.getCommentList().size() == 0) {
			mTvNoComment.setVisibility(View.VISIBLE);
		} else {
			mTvNoComment.setVisibility(View.GONE);
		}
		this.mCommentItem.notifySetDataChanged(mReplyInfo.getCommentList(),true);

		mTvAuthorName.setText(mReplyInfo.getUserName());
		mTvTime.setText(DateTimeFormatUtil.showDateTime(mReplyInfo.getTime()));
		mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
		// The last argument to setHtmlText depends on isToPc.
		String strContent = addImageSpace(mReplyInfo.getRealyContent());
		RichText.setHtmlText(mContext, mTvContent,
				strContent, mReplyInfo.isToPc() ? 3 : 1);
		VocImageLoader.getInstance().displayImage(mReplyInfo.getAvator(), mIvAvator,MyDisplayImageOptions.getAvatorImageOption(),null,null);
	}

	/**
	 * Appends a space after every img tag the pattern matches ($0 is the whole tag), and turns
	 * null into an empty string. Example: "<img src='a.png'>hi" becomes "<img src='a.png'> hi".
	 */
	private String addImageSpace(String string) {
		String result = "";
		if (null != string) {
			result = string.replaceAll(
					"<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "$0 ");
		}
		return result;
	}

	/**
	 * Clears urls, then lays an ImageClick span over the exact range of each ImageSpan. Each
	 * ImageClick appends its source, so with two images the first click span opens the viewer at
	 * index 0 and the second at index 1, following the order getSpans returns.
	 */
	private SpannableString getSpannable(Spanned spanned) {
		urls.clear();
		SpannableString sp = new SpannableString(spanned);
		ImageSpan[] arrayOfImageSpan = sp.getSpans(0,
				sp.length(), ImageSpan.class);
		if (arrayOfImageSpan != null)
			for (ImageSpan localImageSpan : arrayOfImageSpan) {
				sp.setSpan(new ImageClick(localImageSpan.getSource()),
						sp.getSpanStart(localImageSpan),
						sp.getSpanEnd(localImageSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		return sp;
	}

	private void initListViewAdapter() {
		mCommentList = new ArrayList<BeanCommentInfo>();
		mAdapter = new GeneralAdapter<BeanCommentInfo>(mContext, mCommentList,
				R.layout.item_discuss_comment) {
			@Override
			public void initItemView(ViewHolder helper, BeanCommentInfo bbsItem, int position) {
				
			}
			
		};
		mLvDiscuss.setAdapter(mAdapter);
	}

	@Override
	public void requestDiscussTopicSuccess(BeanTopicInfo bbsTopicInfo) {
		
	}

	public void sendDiscussMsgSuccess() {
		requestNewReplyInfo();
	}

	private void requestNewReplyInfo() {
		this.mManager.requestNewReplyInfo(this.mReplyInfo);
	}

	@Override
	public void requestDiscussReplySuccess(BeanReplyInfo bbsReplyInfo) {
		// The page is switched while mEmptyInfo still holds the previous value, which is what lets
		// the first load animate.
		setCurrentPageSwitch(PageSwitchType.normalShow);
		this.mReplyInfo = bbsReplyInfo;
		this.mEmptyInfo = bbsReplyInfo;
		this.mLvDiscuss.refreshComplete();
		// A fresh list is used so that image indexes from this render start at zero.
		urls = new ArrayList<String>();
		initOrNotifySetChangeHeaderViewData();
	}

	@Override
	public void requestDiscussErr(int statusCode, String msg) {
		// Any error clears a pending reply delete and re-enables the send button.
		isReturn = false;
		mTvBtnSend.setEnabled(true);
		this.mLvDiscuss.refreshComplete();
		// Status -1 leaves the screen. Otherwise, a failure before any successful load shows the
		// no-network page, and a later failure keeps the current content and shows the message.
		if (-1 == statusCode) {
			((ActivityCourseDiscussReplyDetail) mContext).onBackPressed();
		} else {
			if (this.mEmptyInfo == null) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			} else {
				setCurrentPageSwitch(PageSwitchType.normalShow);
				ToastUtil.showShort(mContext, msg);
			}
		}
	}

	@Override
	public void onRefresh() {
		requestNewReplyInfo();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void delete() {
		// Marks this as a delete of the whole reply, so that success finishes the activity rather
		// than just clearing isDeleting.
		isReturn = true;
		this.mManager.deleteReplyOrComment(this.mReplyInfo.getId(), this.actId,this.isActive);
	}

	@Override
	public void cancel() {
		
	}

	@Override
	public void commentDel(String commentId) {
		// While a comment delete is in flight, further requests are ignored.
		if(!isDeleting){
			isDeleting = true;
			this.mManager.deleteReplyOrComment(commentId, this.actId,this.isActive);
		}
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void deleteReplySuccess() {
		isDeleting = false;
		// A comment delete leaves the screen open. Only a reply delete closes it.
		if(isReturn){
			((Activity)mContext).finish();
		}
	}

	@Override
	public void operateErr(int code, String msg) {
		isDeleting = false;
		isReturn = false;
		// Code -2 finishes the activity, and the message is still shown afterwards.
		if(code== -2){
			((Activity) mContext).finish();
		}
		ToastUtil.showShort(mContext, msg);
	}

	@Override
	public void uploadSuccess(String url) {
		
	}

	public void settingMore(View view) {
		// This object is passed as the popup's listener, so the popup's choices come back to
		// delete and cancel.
		PpwDiscussionMore mPpwDiscussionMore = new PpwDiscussionMore(mContext, this);
		mPpwDiscussionMore.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Captures its image source when it is built and remembers its position in urls. A click opens
	 * the image viewer at that position and passes urls as both list arguments.
	 */
	private class ImageClick extends ClickableSpan {
		private int index;

		public ImageClick(String src) {
			urls.add(src);
			index = urls.size() - 1;
		}

		@Override
		public void onClick(View widget) {
			JumpManager.jump2ImagesView(mContext, index, urls, urls);
		}

	}

	@Override
	public void htmlLoadEnd(TextView tv, Spanned span) {
		// Replaces the rendered text with a copy whose images are clickable.
		tv.setText(getSpannable(span));
	}
	
}
