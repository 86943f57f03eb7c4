package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Statistics;
import com.iflytek.voc_edu_cloud.interfaces.ICourseViewOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActStatistics;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的统计
 */
public class ViewManager_ActNewStatistics_Test extends BaseViewManager implements ICourseViewOpration, NoInternet.IReload, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private RadioGroup mRgroup;
	private RadioButton mRbStudy;// 已答按钮
	private RadioButton mRbNotStudy;// 未答按钮
	private TextView mTvSelectClass;// 班级选择
	private ImageView mIconSelectRight;// 右边图标
	private RelativeLayout mRLSubTitle;
	/**
	 * 滚动条
	 * */
	private View mViewBar;
	
	/**
	 * 当前是否为选中学习状态
	 * */
	private boolean isStudy = true;
	private boolean isGetStudnet = false;
	private int barWidth;
	/**
	 * 初始化偏移
	 */
	private int initPostion = 0;

	/**
	 * 当前指针的位置
	 */
	private int currentPosition = 0;

	private FastLoginView mFastLoginView;
	private XListView mXListView;
	private LoadingView_IclassX mLoadingView;
	private NoInternet mNoInternet;
	private List<BeanTeacher_Statistics> mList;
	private GeneralAdapter<BeanTeacher_Statistics> mAdapter;
	private BeanClassInfo selectedClass;

	private String mCourseId;
	private String mCellId;

	private Manager_ActStatistics mManager;
	
	List<BeanTeacher_Statistics> joinList;//已回答
	List<BeanTeacher_Statistics> notJoinList;//未回答


	public ViewManager_ActNewStatistics_Test(Context context, String courseId, String cellId) {
		mContext = context;
		mCourseId = courseId;
		mCellId = cellId;
		mManager = new Manager_ActStatistics(this, context, courseId, cellId);
		initView();
	}

	private void initView() {
		mRgroup = (RadioGroup) actFindViewByID(R.id.rg_group);
		mRbStudy = (RadioButton) actFindViewByID(R.id.rb_read);
		mRbNotStudy = (RadioButton) actFindViewByID(R.id.rb_noRead);
		
		mViewBar = actFindViewByID(R.id.v_bar);
		initViewBar();
		setLisester();
		mFastLoginView = (FastLoginView) actFindViewByID(R.id.fastLogin_msg);
		mXListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_Msg);
		mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_msg);
		mTvSelectClass = actFindTextViewById(R.id.tvSelectClass);
		mIconSelectRight = (ImageView) actFindViewByID(R.id.icon_member_down);
		
		mRLSubTitle = (RelativeLayout) actFindViewByID(R.id.rl_subTitle);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_msg);
		
		//初始人数显示为0
		mRbStudy.setText("已答(0)");
		mRbNotStudy.setText("未答(0)");
		
		
		
		mRLSubTitle.setVisibility(View.VISIBLE);

		mNoInternet.registerInterface(this);
		initListView();

		// Only a logged-in user triggers a fetch. Otherwise the login view is shown.
		if (ManagerActLogin.checkIsLogin()) {
			setCurrentPageSwitch(PageSwitchType.loading);
		} else {
			setCurrentPageSwitch(PageSwitchType.notLogin);
		}
	}

	/*
	 * 初始化滚动条位置
	 */
	public void initViewBar() {
		// mContext must be an Activity here, or this cast throws.
		Display dp = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		barWidth = dp.getWidth() / 4;
		ViewGroup.LayoutParams rp = mViewBar.getLayoutParams();
		rp.width = barWidth;
		mViewBar.setLayoutParams(rp);

		// Offset that centres the bar in the left half of the screen. For a 1080 px width,
		// barWidth is 270 and the offset is 135. The right-hand position, barWidth*2 + offset, is
		// 675, which centres it in the right half.
		initPostion = (barWidth - barWidth / 2);
		
		// mRbStudy is assigned before this runs and is checked by default, so the bar starts under
		// the answered tab.
		if (mRbStudy.isChecked()) {
			setAnimationControl(mViewBar, 0, initPostion);
		} else {
			setAnimationControl(mViewBar, 0,  barWidth * 2 + initPostion);
		}
	}
	private void setLisester(){
		mRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mRbStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
				mRbNotStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
				switch (checkedId) {
				case R.id.rb_read:
					setAnimationControl(mViewBar, currentPosition,initPostion);
					// isStudy stops a refetch when the active tab is reported again. Both labels
					// were reset to black above, and only the newly active one is recoloured.
					if (!isStudy) {
						isStudy = true;
						mRbStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
						getStudents();
					}
					break;
				case R.id.rb_noRead:
					setAnimationControl(mViewBar, currentPosition,barWidth*2 + initPostion);
					if (isStudy) {
						isStudy = false;
						mRbNotStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
						getStudents();
					}
					break;
				}
			}
		});
	}
	//添加动画
	private void setAnimationControl(View mVhr, int start , int end) {
		TranslateAnimation ta = new TranslateAnimation(start, end, 0, 0);
		ta.setFillAfter(true);
		// A zero duration with fillAfter makes the bar snap to the new position and stay there.
		ta.setDuration(0);
		ta.setInterpolator(new LinearInterpolator());
		mVhr.startAnimation(ta);
		// Record where the bar now sits, because the next tab switch starts its animation from
		// here. Without this the bar would jump back before sliding.
		currentPosition = end;
	}
	



	private void initListView() {
		// Pull-to-load is off, so onLoadMore does nothing.
		mXListView.setPullLoadEnable(false);
		mXListView.setXListViewListener(this);
		initListViewAdapter();
	}

	private void initListViewAdapter() {
		mList = new ArrayList<BeanTeacher_Statistics>();
		mAdapter = new GeneralAdapter<BeanTeacher_Statistics>(mContext, mList, R.layout.item_new_statistics_test, R.layout.footer_listview_my) {
			@Override
			public int getItemViewType(int position) {
				int type = 0;
				// A null entry is the placeholder for an empty list. It renders the footer layout
				// through initFirstView, so getViewTypeCount must stay at 2.
				if (ViewManager_ActNewStatistics_Test.this.mList.get(position) == null) {
					type = 1;
				}
				return type;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public void initItemView(ViewHolder viewHolder, BeanTeacher_Statistics info, int position) {
				TextView mTvname = (TextView) viewHolder.getView(R.id.item_tvName);
				TextView mTvstuNumber = (TextView) viewHolder.getView(R.id.item_number);
				ImageView ivAvator = (ImageView) viewHolder.getView(R.id.item_ivAvator);

				TextView mTvUserTime = (TextView) viewHolder.getView(R.id.item_time);
				TextView mTvScore = (TextView) viewHolder.getView(R.id.item_score);
				
				mTvname.setText(info.getName());
				mTvstuNumber.setText(info.getStudentNum());
				VocImageLoader.getInstance().displayImage(info.getAvatorurl(), ivAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
				mTvUserTime.setText(DateTimeFormatUtil.getTimeString(info.getUserTime()));
				// The literal string "null" is shown as 0. getScore() itself must not return null.
				mTvScore.setText(info.getScore().equals("null") ? "0" : info.getScore());
			}

			@Override
			public void initFirstView(ViewHolder viewHolder, BeanTeacher_Statistics info, int position) {
				// The empty-state text follows whichever tab is active.
				if (isStudy) {
					viewHolder.setText(R.id.listViewFotter, "暂无已答题成员");
				} else {
					viewHolder.setText(R.id.listViewFotter, "暂无未答题成员");
				}
				
			}
		};
		mXListView.setOnItemClickListener(this);
		mXListView.setAdapter(mAdapter);

	}

	private void getStudents() {
		if (selectedClass != null) {
			// The string "null" as a class id is sent as "". For the class named 未分班 the last
			// argument is "true", and for every other class it is "".
			mManager.getStudentByClass(mCourseId, mCellId, selectedClass.getClassId().equals("null") ? "" : selectedClass.getClassId(),
					selectedClass.getName().equals("未分班") ? "true" : "");
			System.out.println("enen ");
		} else {
			// With no class chosen, the id is empty and the last argument is null.
			mManager.getStudentByClass(mCourseId, mCellId, "", null);
		}

	}

	@Override
	public void noChange() {
		mXListView.refreshComplete();

	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	/**
	 * All four views are hidden first, so exactly one is visible afterwards. The loading state
	 * also starts the request.
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		mFastLoginView.setVisibility(View.GONE);
		mXListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		switch (type) {
		case notLogin:
			mFastLoginView.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mXListView.setVisibility(View.VISIBLE);
			break;
		case loading:
			mLoadingView.setVisibility(View.VISIBLE);
			request();
			break;
		}
	}

	private void request() {
		getStudents();
	}

	@Override
	public void onRefresh() {
		getStudents();
	}

	@Override
	public void onLoadMore() {
		
		
	}

	@Override
	public void err(int code) {
		setCurrentPageSwitch(PageSwitchType.normalShow);
		mXListView.refreshComplete();
	}

	@Override
	public void LoadStudentListSucess(List<BeanTeacher_Statistics> studentList,List<BeanTeacher_Statistics> joinList,List<BeanTeacher_Statistics> notJoinList, int type) {
		this.joinList = joinList;
		this.notJoinList= notJoinList;
		// Counts are set before the null placeholders are added, so an empty list shows 0, not 1.
		mRbNotStudy.setText("未答 ("+notJoinList.size()+")");
		mRbStudy.setText("已答 ("+joinList.size()+")");
		mList.clear();
		
		// The caller's lists are modified in place. An empty list gets a single null so the
		// adapter shows the empty-state row.
		if(this.joinList.size() == 0){
			this.joinList.add(null);
		}
		if(this.notJoinList.size() == 0){
			this.notJoinList.add(null);
		}
		
		// Switching tabs refetches rather than reusing the other stored list.
		if (isStudy) {
			mList = joinList;
		}else {
			mList = notJoinList;
		}
		
		mAdapter.setList(mList);
		
		// When studentList is null, only a toast is shown here. mList always holds at least the
		// placeholder at this point.
		if (studentList == null) {
			ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
			if (mList.size() == 0) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			}

		} else {
			setCurrentPageSwitch(PageSwitchType.normalShow);
			mXListView.refreshComplete();
		}

	}



	@Override
	public void LoadClassListSucess(List<BeanClassInfo> classList) {


	}

	@Override
	public void err(int code, String errMsg) {
		ToastUtil.showShort(mContext, "获取数据失败");
		setCurrentPageSwitch(PageSwitchType.normalShow);
		mXListView.refreshComplete();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BeanTeacher_Statistics bsInfo = (BeanTeacher_Statistics) parent.getAdapter().getItem(position);
		// Null placeholder rows open nothing.
		if (bsInfo != null) {
			BeanCourseInfo courseInfo = new BeanCourseInfo();
			courseInfo.setCourseId(mCourseId);
			JumpManager.jump2MemberDetails(mContext, courseInfo, bsInfo.getStudentId());
		}

	}

	/**
	 * Choosing a class refetches the active tab for that class.
	 */
	public void setClass(BeanClassInfo classInfo) {
		selectedClass = classInfo;
		getStudents();
	}

}
