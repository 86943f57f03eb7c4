/*
 * Runs the teacher's homework list for one course activity: it fills an XListView through a
 * GeneralAdapter, asks ManagerHomework for the list of the activity's course and class, and lets
 * setCurrentPageSwitch choose whether the loading view, the no-network view or the list is shown.
 * ManagerHomework reports back through requestHomeworkListSucess or requestOnFail, and both end by
 * showing the list. In each row, the count areas open student-reading screens, the row itself
 * opens the homework editor, and the more icon opens a delete popup. The popup's choice returns
 * through delete, and then deleteHomeworkSucess reloads the list. Only assignment type "2" can be
 * read or edited from here; other types get a toast.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHomework;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwHomeworkDelete;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 活动作业列表页面管理类
 */
public class ViewManager_ActActivityHomework extends BaseViewManager implements ManagerHomework.IInterfaces, XListView.IXListViewListener, AdapterView.OnItemClickListener, PpwHomeworkDelete.IHomeworkDelete{
	
	/**
	 * Status filters are comma-joined status codes passed to JumpManager as markingStatus; ALL is
	 * the union of the three groups below.
	 */
	private final static String UNPAID = "-1,0"; //未交作业
	
	private final static String NOT_APPROVED = "1,3"; //已交未批
	
	private final static String APPROVED = "2,4"; //已交已批
	
	private final static String ALL = "-1,0,1,2,3,4"; //所有作业

	/**
	 * Passed as starflag: the star area sends an empty markingStatus with STARFLAG, and the count
	 * areas send a status filter with NOTSTARFLAG.
	 */
	private final static String STARFLAG = "1";
	
	private final static String NOTSTARFLAG = "";

	
	/**
	 * 作业主页listView
	 */
	private XListView mXListView;
	
	/**
	 * 作业主页 Adapter
	 */
	private GeneralAdapter<BeanHomeworkItemInfo> mAdapter;
	
	/**
	 * Visible only while the page is in the loading state.
	 */
	private LoadingView_IclassX mLoadingView;
	
	/**
	 * Visible only in the notInternet state.
	 */
	private NoInternet mNoInternet;
	
	/**
	 * Supplies the course id and class id for every request, jump and deletion; onRefresh checks
	 * it for null, the other uses do not.
	 */
	private BeanActiveInfo_Teacher mActiveInfo;
	
	private ArrayList<BeanClassInfo> mClassList;
	
	private ManagerHomework mManager;
	
	/**
	 * Backing list handed to the adapter; each successful response replaces it.
	 */
	private ArrayList<BeanHomeworkItemInfo> bhiInfoList;
	
	
	/**
	 * mManager must exist before initView runs, because a connected start switches to loading, and
	 * that calls mManager.requestHomeworkList.
	 */
	public ViewManager_ActActivityHomework(Context context, ArrayList<BeanClassInfo> classList, BeanActiveInfo_Teacher mActiveInfo){
		mContext = context;
		this.mActiveInfo = mActiveInfo;
		this.mClassList = classList;
		mManager = new ManagerHomework(mContext, this);
		initView();
	}
	
	/** 
     *  初始化view方法
     */
	private void initView(){
		mXListView = actFindXListViewById(R.id.lv_act_home_work);
		mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_homework);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_homework);
		
		initListView();
		// Connectivity is checked only here; when connected, the loading state sends the first
		// list request at once.
		if (VocApplication.isConnected) {
			setCurrentPageSwitch(PageSwitchType.loading);
		} else {
			setCurrentPageSwitch(PageSwitchType.notInternet);
		}
	}
	
	/** 
     *   初始化listView
     */
	private void initListView(){
		mXListView.setXListViewListener(this);
		// Paging is off, so the whole list arrives in one response and onLoadMore does nothing.
		mXListView.setPullLoadEnable(false);
		initListViewAdapter();
	}
	
	
	/**
	 * markingStatus is one of the status filters or empty, and starflag is STARFLAG or empty;
	 * assignment types other than "2" only show a toast.
	 */
	public void jump2ReadStudent(BeanHomeworkItemInfo data, String markingStatus, String starflag) {
		
		if (data.getAssignmentType().equals("2")) {
			JumpManager.jump2ActivityReadStudnet(mContext, mActiveInfo, data,
				mClassList, markingStatus, starflag);
		}else {
			ToastUtil.showShort(mContext, "在线作业暂不支持手机端,请前往平台进行操作");
		}
	}
	
	
	/**
	 * type is "1" for the submitted area, "2" for not-marked, "3" for not-submitted and "4" for
	 * star, as wired in the adapter below.
	 */
	public void jump2GroupReadStudent(BeanHomeworkItemInfo data, String type) {
		
		if (data.getAssignmentType().equals("2")) {
			JumpManager.jump2ActivityReadGroupStudnet(mContext, mActiveInfo, data,type);
		}else {
			ToastUtil.showShort(mContext, "在线作业暂不支持手机端,请前往平台进行操作");
		}
	}
	
	
	
	private void initListViewAdapter(){
		bhiInfoList = new ArrayList<BeanHomeworkItemInfo>();
		// Listeners are set again on every bind, so a recycled row never keeps the click targets
		// of the item it showed before.
		mAdapter = new GeneralAdapter<BeanHomeworkItemInfo>(mContext, bhiInfoList, R.layout.item_homework) {
			@Override
			public void initItemView(ViewHolder vh, final BeanHomeworkItemInfo data, int position) {
				
				final ImageView ivMore = (ImageView) vh.getView(R.id.item_homework_iv_more);
				final LinearLayout mLiSubmited = (LinearLayout) vh.getView(R.id.li_submited);//已交作业提交区域
				final LinearLayout mLiNotMarking = (LinearLayout) vh.getView(R.id.li_notMarking);//已交未批提交区域
				final LinearLayout mLiNotSumit = (LinearLayout) vh.getView(R.id.li_notSubmit);//未交作业提交区域
				final LinearLayout mLiStar  = (LinearLayout) vh.getView(R.id.li_star);
				TextView titleTv = (TextView) vh.getView(R.id.item_homework_tv_title);
				TextView typeTv = (TextView) vh.getView(R.id.item_homework_tv_type);
				TextView timeTv = (TextView) vh.getView(R.id.item_homework_tv_time);
				TextView subTitleTv = (TextView) vh.getView(R.id.item_homework_tv_subtitle);
				ImageView enImg = (ImageView) vh.getView(R.id.item_homework_iv_ico);
				TextView approvedTv = (TextView) vh.getView(R.id.item_tv_approved); //已交作业数量
				TextView notApprovedTv = (TextView) vh.getView(R.id.item_tv_not_approved); //已交未批作业数量
				TextView unpaidTv = (TextView) vh.getView(R.id.item_tv_unpaid); //未交作业数量
				TextView starNumberTv = (TextView) vh.getView(R.id.item_tv_starNumber);
				
				titleTv.setText(data.getTitle());
				
				// Reads as "created ~ end(已发布)" when isPublish is "1"; any other value shows 已保存.
				timeTv.setText(data.getDateCreated()
						+ " ~ "
						+ data.getEndDate()
						+ "("
						+ (data.getIsPublish().equals("1") ? "已发布"
								: "已保存") + ")");
				subTitleTv.setText(data.getContent());

				if (data.isHaveDoc()) {
					enImg.setVisibility(View.VISIBLE);
				} else {
					enImg.setVisibility(View.GONE);
				}

				// Only type "1" counts as individual homework; every other value takes the group
				// branch.
				if (data.getType().equals("1")) {
					typeTv.setText("个人作业");
					//已交作业点击事件
					mLiSubmited.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2ReadStudent(data, APPROVED, NOTSTARFLAG);
						}
					});
					//已交未批点击事件
					mLiNotMarking.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2ReadStudent(data, NOT_APPROVED, NOTSTARFLAG);
						}
					});
					//未交作业点击事件
					mLiNotSumit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2ReadStudent(data, UNPAID, NOTSTARFLAG);
						}
					});
					//点赞点击事件
					mLiStar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2ReadStudent(data, NOTSTARFLAG, STARFLAG);
						}
					});
					
				} else {
					typeTv.setText("小组作业");
					mLiSubmited.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2GroupReadStudent(data, "1");
						}
					});
					//已交未批点击事件
					mLiNotMarking.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2GroupReadStudent(data, "2");
						}
					});
					//未交作业点击事件
					mLiNotSumit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2GroupReadStudent(data, "3");
						}
					});
					//点赞点击事件
					mLiStar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jump2GroupReadStudent(data, "4");
						}
					});
					
				}
				
				/* 
				 *给作业相对应的字段进行赋值
				 */
				approvedTv.setText(data.getMarkCount());
				notApprovedTv.setText(data.getNoMarkCount());
				unpaidTv.setText(data.getNoSubmitCount());
				starNumberTv.setText(data.getStarCount());
				
				//更多按钮: 弹出删除作业窗口
				ivMore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						PpwHomeworkDelete ppw = new PpwHomeworkDelete(mContext, ViewManager_ActActivityHomework.this);
						ppw.setCourseId(mActiveInfo.getCourseId());
						ppw.setAssignmentIds(data.getId());
						// Anchors the popup at the top-left of the window's decor view; the cast
						// requires mContext to be an Activity.
						ppw.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
						
					}
				});
				
			}
		};
		
		// A tap on a count area or the more icon goes to that view's own listener; a tap elsewhere
		// on the row reaches onItemClick.
		mXListView.setOnItemClickListener(this);
		mXListView.setAdapter(mAdapter);
	}
	
	
	/**
	 * All three views are hidden first, so at most one is visible afterwards; a type with no case
	 * leaves the page blank. Each switch to loading sends a new request.
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		mXListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		switch (type) {
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mXListView.setVisibility(View.VISIBLE);
			break;
		case loading:
			mManager.requestHomeworkList(mActiveInfo.getCourseId(),mActiveInfo.getClassId());
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestHomeworkListSucess(ArrayList<BeanHomeworkItemInfo> bhiInfoList) {
		
		// The old list is emptied before the field is pointed at the response list, which then
		// goes to the adapter.
		this.bhiInfoList.clear();
		
		this.bhiInfoList = bhiInfoList;
		
		mAdapter.setList(this.bhiInfoList);
		
		// Stops the pull-to-refresh indicator for the first load as well as for refreshes.
		mXListView.refreshComplete();
		
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}

	@Override
	public void requestOnFail(String errStr) {
		// On failure a toast is shown and the list is shown again so the user can pull to refresh.
		ToastUtil.showShort(mContext, errStr);
		mXListView.refreshComplete();
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reuses the same request, so results arrive through the same success and
		// failure callbacks without passing through the loading view.
		if(mActiveInfo!=null)
		mManager.requestHomeworkList(mActiveInfo.getCourseId(),
				mActiveInfo.getClassId());
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The item comes from the parent's adapter by the clicked position, not from bhiInfoList.
		BeanHomeworkItemInfo data = (BeanHomeworkItemInfo) parent.getAdapter().getItem(position);
		// Writes the course id onto the item before it is handed to the editor.
		data.setCourseId(mActiveInfo.getCourseId());
		if (data.getAssignmentType().equals("2")) {
			JumpManager.jump2CreateHomework(mContext, data, mActiveInfo.getCourseId(),mActiveInfo.isFromSource());
		}else {
			ToastUtil.showShort(mContext, "在线作业暂不支持手机端编辑,请前往平台进行操作");
		}
	}

	@Override
	public void delete(String courseId, String assignmentIds) {
		
		// Empty ids and the literal text "null" are rejected with a toast, and no delete request
		// is sent.
		if (StringUtils.isEmpty(courseId) || "null".equals(courseId) || StringUtils.isEmpty(assignmentIds) || "null".equals(assignmentIds)) {
			ToastUtil.showShort(mContext, "删除失败,刷新当前页面!");
			return;
		}else {
			mManager.requestDeleteHomework(courseId, assignmentIds);
		}
		
	}

	@Override
	public void deleteHomeworkSucess() {
		ToastUtil.showShort(mContext, "删除成功");
		// Reloads through onRefresh, so the list stays on screen while the new data is fetched.
		onRefresh();
	}
	
}
