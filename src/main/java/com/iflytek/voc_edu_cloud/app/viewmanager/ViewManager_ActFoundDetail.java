/*
 * Drives the course detail screen reached from the discovery list. The constructor fills the
 * header from the BeanCourseInfo it is given, then enters the loading state, which asks
 * Manager_FrgTabMain_Found for the detail by course id. The manager answers through the
 * IFoundOpration callbacks: successFoundDetail fills the rest of the page and shows it, and
 * requestErr shows a toast and, for unlisted codes, the no-network panel, whose reload starts
 * loading again. The join button can open the course, join directly through the manager, or open a
 * PpwJoinCourse popup whose code goes to HttpHelper and comes back in AddCourseCallback. The
 * mFoundDetailInfo stored by successFoundDetail is read by the click handler and both join paths,
 * and a successful join posts an EventBus MessageEvent.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.ActivityFoundDetail;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_Found;
import com.iflytek.voc_edu_cloud.bean.BeanFoundDetailInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IFoundOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.FoundTreeView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwJoinCourse;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 发现详情页View
 *
 */
public class ViewManager_ActFoundDetail extends BaseViewManager implements IFoundOpration,View.OnClickListener, NoInternet.IReload, PpwJoinCourse.IppwClick
{
    /**
     * Key of the MessageEvent posted when a user who already studies the course moves on to its
     * detail page, so subscribers can close this page.
     */
    public static final String CLOSE_PAGE = "closepageFoundDetail";
	private LinearLayout mHeaderLeft;
	private LinearLayout mHeaderRight;
	private TextView mTvCourseTitle;
	private Manager_FrgTabMain_Found mManager;
	private TextView mTvTeacherName;
	private TextView mTvStudyNum;
	private TextView mTvTeacherType;
	private TextView mTvCourseDescription;
	private ImageView mIvAvator;
	private ImageView mIvCourseCover;
	private FoundTreeView mTreeView;
	private TextView mTvJoinCourse;
	private BeanFoundDetailInfo mFoundDetailInfo;
	private RelativeLayout mRlMainView;
	private LoadingViewTxt mLoadingView;
	private NoInternet mNoInterNet;
	private BeanCourseInfo mCourseInfo;
	/**
	 * Makes the entrance animation run only the first time the main view is shown; later
	 * normalShow switches, for example after a reload, just make it visible.
	 */
	private boolean mMainViewAnimPlayed;
	
	public ViewManager_ActFoundDetail(Context context,BeanCourseInfo courseInfo)
	{
		super();
		mContext = context;
		mCourseInfo = courseInfo;
		// The manager gets this object as its IFoundOpration target, so every request result comes
		// back to the callbacks below.
		mManager = new Manager_FrgTabMain_Found(this);
		// initView must run before setCurrentPageSwitch, because the switch hides and shows the
		// views it looks up.
		initView();
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	
	private void initView()
	{
		mHeaderLeft = (LinearLayout)actFindViewByID(R.id.IvCourseDetailHeaderLeft);
		mHeaderRight = (LinearLayout)actFindViewByID(R.id.IvCourseDetailHeaderRight);
		mTvTeacherName = actFindTextViewById(R.id.tvActFoundDetailTeacherName);
		mTvTeacherType = actFindTextViewById(R.id.tvActFoundDetailType);
		mTvStudyNum = actFindTextViewById(R.id.tvActFoundDetailStudyNum);
		mTvCourseDescription = actFindTextViewById(R.id.tvActFoundDetailCourseDescription);
		mIvAvator = actFindImageViewById(R.id.ivActFoundDetailAvator);
		mIvCourseCover = actFindImageViewById(R.id.IvActCourseDetailCover);
		mTreeView = (FoundTreeView)actFindViewByID(R.id.treeViewActFoundDetail);
		mTvJoinCourse = actFindTextViewById(R.id.tvActFoundDetailJoin);
		mRlMainView = (RelativeLayout)actFindViewByID(R.id.rlFoundMainView);
		mLoadingView = (LoadingViewTxt)actFindViewByID(R.id.found_loading);
		mNoInterNet = (NoInternet)actFindViewByID(R.id.found_noInternet);
		mTvCourseTitle = actFindTextViewById(R.id.tvActCourseDetailTitle);
		
		// The right header button is not used on this page.
		mHeaderRight.setVisibility(View.GONE);
		mNoInterNet.registerInterface(this);
		mTvJoinCourse.setOnClickListener(this);
		mHeaderLeft.setOnClickListener(this);
		
		//-------------填充顶部的课程信息
		mTvCourseTitle.setText(mCourseInfo.getTitle());
		mTvTeacherName.setText(mCourseInfo.getTeacherName());
		// Html.fromHtml draws the count in a coloured font followed by the plain suffix, so a
		// count of 12 shows a coloured "12" before the text.
		mTvStudyNum.setText(Html.fromHtml("<font color=\"#3BBD9E\">" + mCourseInfo.getStudyPersonNum() + "</font>人在学"));
		// Cleared here and only filled with the job once the detail arrives.
		mTvTeacherType.setText("");
		VocImageLoader.getInstance().displayImage(mCourseInfo.getCourseCover(), mIvCourseCover,MyDisplayImageOptions.getCourseImageOption(),null, null);
	}
	
	public void setCurrentPageSwitch(PageSwitchType pageType)
	{
		// All three panes are hidden first, so at most one of them is visible after the switch,
		// and none in the default case.
		mLoadingView.setVisibility(View.GONE);
		mRlMainView.setVisibility(View.GONE);
		mNoInterNet.setVisibility(View.GONE);

		switch (pageType)
		{
		case loading:
			// Each entry into the loading state sends a new detail request, and that includes
			// reload from the no-network panel.
			mManager.requestFoundDetail(mCourseInfo.getCourseId());
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mRlMainView.setVisibility(View.VISIBLE);
			if(!mMainViewAnimPlayed)
			{
				mMainViewAnimPlayed = true;
				Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
				// setFillAfter keeps the last frame of the animation applied after it ends.
				anim.setFillAfter(true);
				mRlMainView.startAnimation(anim);
			}
			break;
		case notInternet:
			mNoInterNet.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	

	/**
	 * The list callback of the shared interface does nothing on this screen.
	 */
	@Override
	public void successFoundList(List<BeanCourseInfo> foundList)
	{

	}

	@Override
	public void requestErr(int errorID)
	{
		// Each listed code shows its own toast and leaves the current pane as it is. Any other id
		// shows the timeout toast and switches to the no-network pane.
		switch (errorID)
		{
		case Manager_FrgTabMain_Found.COURSE_JOIN_TIMEOUT:
			ToastUtil.showShort(mContext, "请求超时！");
			break;
			
		case Manager_FrgTabMain_Found.ERR_REQUEST_CODE_ADD:
			ToastUtil.showShort(mContext, "邀请码错误！");
			break;
			
		case -5:
			ToastUtil.showShort(mContext, "非本校成员不参与学习！");
			break;
			
		case Manager_FrgTabMain_Found.COURSE_JOIN_NOT:
			ToastUtil.showShort(mContext, "该课程禁止加入~");
			break;
			
		case Manager_FrgTabMain_Found.COURSE_TEACHER_CAN_NOT_JOIN:
			ToastUtil.showShort(mContext, "主持教师不允许加入！");
			break;

		default:
			ToastUtil.showShort(mContext, "请求超时！");
			setCurrentPageSwitch(PageSwitchType.notInternet);
			break;
		}
		// Re-enabled on every path, which undoes the disable done before joinStudy.
		mTvJoinCourse.setEnabled(true);
	}

	@Override
	public void successFoundDetail(BeanFoundDetailInfo foundDetailInfo)
	{
		// Kept for onClick and the two join callbacks, which read isStudy, getId and getJoinmethod
		// from it.
		mFoundDetailInfo = foundDetailInfo;
		
		// Overwrites the header values that initView took from the list item with the server's
		// detail values.
		mTvTeacherName.setText(foundDetailInfo.getDisplayName());
		mTvStudyNum.setText(Html.fromHtml("<font color=\"#3BBD9E\">" + foundDetailInfo.getStudyCount() + "</font>人在学"));
		mTvTeacherType.setText(foundDetailInfo.getJob());
		
		// The content counts as missing both when it is empty and when it is the literal text
		// "null", and then a placeholder text is shown.
		if(StringUtils.isEmpty(foundDetailInfo.getContent())||StringUtils.isEqual("null",foundDetailInfo.getContent()))
		{
			mTvCourseDescription.setText("暂无课程简介！");
		}else{
			mTvCourseDescription.setText(foundDetailInfo.getContent());
		}
		
		
		VocImageLoader.getInstance().displayImage(foundDetailInfo.getAvatorUrl(), mIvAvator,MyDisplayImageOptions.getAvatorImageOption(),null,null);
		
		//是否参加
		if(foundDetailInfo.isStudy())
		{
			mTvJoinCourse.setText("已参加！进入学习");
		}else{
			mTvJoinCourse.setText("参加该课程");
		}
		

		// Loads the cover again from the detail's URL, replacing the image loaded from the list
		// item.
		VocImageLoader.getInstance().displayImage(foundDetailInfo.getCourseCover(), mIvCourseCover, MyDisplayImageOptions.getCourseImageOption(), null, null);
		
		//-----树型列表
		mTreeView.initDatas(foundDetailInfo);

		
		// The main view appears only here, with the entrance animation on the first time.
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tvActFoundDetailJoin:
			// A user who is not logged in goes to the login page instead.
			if(ManagerActLogin.checkIsLogin())
			{
				// Already studying: open the course detail, post CLOSE_PAGE and return, so no join
				// request is sent.
				if(mFoundDetailInfo.isStudy())
				{
					//进入到课程详情页
					JumpManager.jump2CourseDetailPageByFound(mContext, mCourseInfo);
					
			        MessageEvent messageEvent = new MessageEvent();
			        messageEvent.setKey(CLOSE_PAGE);
			        EventBus.getDefault().post(messageEvent);
					
					return;
				}
				//加入学习
				if(2==mCourseInfo.getJoinType()||2 == mFoundDetailInfo.getJoinmethod())
				{
					//弹出输入框
					PpwJoinCourse ppwJoinCourse = new PpwJoinCourse(mContext, this);
					// Reached when either the list item's join type or the detail's join method
					// equals 2. The popup's join action calls ppwClickJoin with the entered code.
					ppwJoinCourse.showAtLocation(mHeaderLeft, Gravity.NO_GRAVITY, 0, 0);
				}else{
					//加入学习
					mManager.joinStudy(mFoundDetailInfo.getId());
					// Disabled until successFoundJoinStudy or requestErr turns it back on, which
					// stops repeated join requests.
					mTvJoinCourse.setEnabled(false);
				}
			}else{
				JumpManager.jump2Login(mContext);
			}
			
			break;
		// Back from the header goes to the activity's back handling, so mContext must be an
		// ActivityFoundDetail or the cast fails.
		case R.id.IvCourseDetailHeaderLeft:
			((ActivityFoundDetail)mContext).onBackPressed();
			break;

		default:
			break;
		}
	}
	


	@Override
	public void successFoundJoinStudy()
	{
		// Marking the course as joined makes the next tap take the path that opens the course
		// directly.
		mFoundDetailInfo.setStudy(true);
		mTvJoinCourse.setText("已参加，进入学习");
		JumpManager.jump2CourseDetailPageByFound(mContext, mCourseInfo);
		// Re-enabled after the jump, so the button works again when the user comes back to this
		// page.
		mTvJoinCourse.setEnabled(true);
		//刷新我的课程页面
		MessageEvent messageEvent = new MessageEvent();
		// Asks listeners of this key to refresh the user's course list.
		messageEvent.setKey("key_msg_refresh_mycourse_page");
		EventBus.getDefault().post(messageEvent);
	}
	

	@Override
	public void reload()
	{
		// Reload re-enters the loading state, which sends the detail request again.
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	/**
	 * The invite code goes to HttpHelper instead of the manager, so its result is handled by
	 * AddCourseCallback and never reaches requestErr.
	 */
	@Override
	public void ppwClickJoin(String inputNum)
	{
		//加入课程的请求！
		HttpHelper.getInstance().addCourseByRequestCode(inputNum, new AddCourseCallback());
	}
	
	private class AddCourseCallback implements IStringRequestCallback
	{

		@Override
		public void onSuccess(int post, String response)
		{
			// An empty response is reported the same way as a timeout.
			if (StringUtils.isEmpty(response))
			{
				ToastUtil.showShort(mContext, "连接超时！");
			} else
			{
				try
				{
					int res = new JsonObject(response).optInt("code");

					// Code 1 updates the button and the course list the same way as
					// successFoundJoinStudy. Codes -3 and -2 get their own toasts, and any other
					// code gets a generic error toast.
					if (1 == res)
					{
						mFoundDetailInfo.setStudy(true);
						mTvJoinCourse.setText("已参加，进入学习");
						//进入到课程详情页
						JumpManager.jump2CourseDetailPageByFound(mContext, mCourseInfo);
						//刷新我的课程页面
						MessageEvent messageEvent = new MessageEvent();
						messageEvent.setKey("key_msg_refresh_mycourse_page");
						EventBus.getDefault().post(messageEvent);
					} 
					else 
					{
						if (-3 == res)
						{
							ToastUtil.showShort(mContext, "该邀请码不可用");
						}
						else if(-2 == res)
						{
							ToastUtil.showShort(mContext, "主持教师不允许加入！");
						}
						else
						{
							ToastUtil.showShort(mContext, "错误！");
						}
					}
				} catch (Exception e)
				{
					// Any exception while reading the response gives the same toast as a timeout.
					e.printStackTrace();
					ToastUtil.showShort(mContext, "连接超时！");
				}
			}
		}

		@Override
		public void onFailure(int post, String err)
		{
			// A transport failure is reported with the same timeout toast as an empty response.
			ToastUtil.showShort(mContext, "连接超时！");
		}
		
	}
}
