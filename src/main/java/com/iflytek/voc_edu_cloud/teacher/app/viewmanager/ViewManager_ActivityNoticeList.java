package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStudentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActNoticeList;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.NoStudyView;
import com.iflytek.voc_edu_cloud.view.PpwSiftings;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActivityNoticeList extends BaseViewManager implements NoInternet.IReload,AdapterView.OnItemClickListener,XListView.IXListViewListener,View.OnClickListener,Manager_ActNoticeList.IManagerActNoticeList,PpwSiftings.IPPwSiftingsListener {
	
	private int index =1;
	private String readStatus = "1";   //1，已读状态；0，未读状态
	private GeneralAdapter<BeanStudentInfo> mAdapter;
	private List<BeanStudentInfo> mList;
	private boolean isFirst = true;
	private XListView mListView;
	private LinearLayout mLiHeaderRight;
	private NoStudyView mNoStudyView;
	private LoadingView_IclassX mLoadingView;
	private NoInternet mNoInternet;
	private View mHeader;
	private RadioGroup mRgroup;          //已读未读ratioGroup
	private RadioButton mRbRead;         //已读
	private RadioButton mRbNoRead;		 //未读
	private View mViewBar;				 //底部横条
	private int barWidth;				 //横条的宽度
	private PpwSiftings ppw;
	private String courseId;
	private String newsId;
	private String classIds="";          //班级Id列表
	private int initPostion = 0;		 //横条的初始位置
	private int currentPosition =0;      //当前横条位置
	private boolean mIsLoadeMore = false;      //是否是加载更多

	private Manager_ActNoticeList mManager;
	public ViewManager_ActivityNoticeList(Context context, BeanCourseNoticeInfo newsInfo,BeanTeacher_CourseInfo courseInfo) {
		mContext =  context;
		courseId = courseInfo.getCourseId();
		newsId = newsInfo.getNoticeId();
		mManager = new Manager_ActNoticeList(this);
		initView();
	}
	
	/***
	 * 初始化控件
	 */
	private void initView() {
		mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_notice);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_notice);
		mListView = (XListView) actFindViewByID(R.id.lv_notice_list);
		mRgroup = (RadioGroup) actFindViewByID(R.id.rg_group);
		mRbRead = (RadioButton) actFindViewByID(R.id.rb_read);
		mRbNoRead = (RadioButton) actFindViewByID(R.id.rb_noRead);
		mViewBar = actFindViewByID(R.id.v_bar);
		initViewBar();
		setLisester();
		mHeader = actFindViewByID(R.id.rl_includeHeader);
		mLiHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);
		mLiHeaderRight.setOnClickListener(this);
		mNoInternet.registerInterface(this);
		initListView();
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	
	/**===================================顶部RadioButton的横条逻辑 start===================================*/
	/***
	 * 初始化底部View
	 */
	public void initViewBar() {
		Display dp = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		barWidth = dp.getWidth()/4;
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mViewBar.getLayoutParams();
		rp.width = barWidth;
		mViewBar.setLayoutParams(rp);
		initPostion = barWidth-barWidth/2;
		if(mRbRead.isChecked()){
			setAnimationControl(mViewBar, 0, initPostion);
		}else{
			setAnimationControl(mViewBar,0,barWidth*2+initPostion);
		}
	}
	/**
	 * 设置监听
	 */
	private void setLisester() {
		mRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mRbRead.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
				mRbNoRead.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
				switch (checkedId) {
				case R.id.rb_read:
					setAnimationControl(mViewBar,currentPosition,initPostion);
					if(!readStatus.equals("1")){
						readStatus = "1";
						mRbRead.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
						onRefresh();
					}
					break;
				case R.id.rb_noRead:
					setAnimationControl(mViewBar, currentPosition, barWidth*2+initPostion);
					if(!readStatus.equals("0")){
						readStatus = "0";
						mRbNoRead.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
						onRefresh();
					}
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 底部ViewBar动画
	 * @param view
	 * @param from
	 * @param to
	 */
	private void setAnimationControl(View view,int from,int to){
    	TranslateAnimation ta = new TranslateAnimation(from, to, 0f, 0f);//位移动画
		ta.setFillAfter(true);

		ta.setDuration(0);  //持续时间
		ta.setInterpolator(new LinearInterpolator());
		view.startAnimation(ta);
		currentPosition = to ;
    }
	/**===================================顶部RadioButton的横条逻辑 end===================================*/
	/**===================================初始化控件 start===================================*/
	/***
	 * 初始化ListView
	 */
	private void initListView() {
		mListView.setPullLoadEnable(false);// 设置下拉能够刷新，并且不能加载更多
		mListView.setXListViewListener(this);
		initListViewAdapter();
	}
	
	/**
	 * 初始化ListViewAdapter
	 */
	private void initListViewAdapter() {
		mList = new ArrayList<BeanStudentInfo>();
		mAdapter = new GeneralAdapter<BeanStudentInfo>(mContext, mList,R.layout.item_notice_member,R.layout.footer_listview_my) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanStudentInfo info, int position) {
				TextView mName = (TextView) viewHolder.getView(R.id.item_tvName);
				TextView mNumber = (TextView) viewHolder.getView(R.id.item_className);
				ImageView ivAvator = (ImageView) viewHolder.getView(R.id.item_ivAvator);
				mName.setText(info.getDisplayName());
				mNumber.setText(info.getStudentNum());
				VocImageLoader.getInstance().displayImage(info.getAvatorUrl(), ivAvator, MyDisplayImageOptions.getCourseImageOption(),null,null);
			}

			@Override
			public void initFirstView(ViewHolder viewHolder, BeanStudentInfo info, int position) {
				viewHolder.setText(R.id.listViewFotter, "暂无相关数据");
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				int type = 0;
				if (mList.get(position) == null) {
					type = 1;
				}
				return type;
			}
		};
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}
	/**
	 * 请求查询接口
	 */
	public void requestReadNewsInfo(){
		mManager.requestReadNewsInfo(courseId,newsId,readStatus,classIds,index,isFirst);
	}
	
	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	/**
	 * 显示当前页面类型
	 * @param type
	 */
	public void setCurrentPageSwitch(PageSwitchType type){
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		switch (type) {
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mListView.setVisibility(View.VISIBLE);
			break;
		case loading:
			mLoadingView.setVisibility(View.VISIBLE);
			requestReadNewsInfo();
			break;
		case noData:
			mNoStudyView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	public void clearDataWhenExit(){
		mList.clear();
		index = 1;
	}
	/**===================================初始化控件 end===================================*/

	/**===================================下拉刷新、点击事件 start===================================*/
	@Override
	public void onRefresh() {
		index = 1;
		mIsLoadeMore = false;
		requestReadNewsInfo();
	}

	@Override
	public void onLoadMore() {
		index += 1;
		mIsLoadeMore = true;
		requestReadNewsInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		BeanStudentInfo info =(BeanStudentInfo) parent.getAdapter().getItem(position);
		if(info==null)
			return;
		BeanCourseInfo courseInfo = new BeanCourseInfo();
		courseInfo.setCourseId(courseId);
		JumpManager.jump2MemberDetails(mContext,courseInfo,info.getId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderRight:
			if(ppw!=null && ppw.isShowing()){
				ppw.dismiss();
			}else{
				ppw = new PpwSiftings(mContext,this,courseId,newsId,classIds,mHeader);
			}
			break;
		default:
			break;
		}
	}
	
	/**===================================下拉刷新、点击事件 end===================================*/
	
	/**===================================网络请求 start===================================*/	
	@Override
	public void getOnFail(String errStr) {
		ToastUtil.showShort(mContext, errStr);
	}

	@Override
	public void getReadNewsInfo(ArrayList<BeanStudentInfo> list,boolean hasMore,
			int noReadCount, int readCount) {
		mListView.refreshComplete();
		if(isFirst){
			mRbNoRead.setText("未读("+noReadCount+")");
			mRbRead.setText("已读("+readCount+")");
		}
		mListView.setPullLoadEnable(hasMore);
		if(mIsLoadeMore){
			mList.addAll(list);
		}else{
			mList.clear();
			mList = list;
			if (mList.size() == 0)
				mList.add(null);
		}
		mAdapter.setList(mList);
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}
	/**===================================网络请求 end===================================*/

	@Override
	public void onClickSetList(BeanClassInfo info) {
		classIds=info.getClassId();
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	
}
