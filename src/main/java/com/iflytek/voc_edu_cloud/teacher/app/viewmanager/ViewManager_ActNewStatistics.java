/*
 * Builds a teacher's study-statistics screen for one course cell, listing students who have
 * studied it or not. Students are fetched through Manager_ActStatistics, which reports back via
 * the ICourseViewOpration callbacks; those callbacks store both lists, update the tab counts and
 * hand one list to the adapter. Two radio tabs choose which list is shown, and a thin bar slides
 * under the checked tab. setCurrentPageSwitch decides which pane is visible, and entering the
 * loading state starts a fetch. Pull-to-refresh, reload from the no-network pane and setClass also
 * fetch, each through getStudents.
 */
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActNewStatistics extends BaseViewManager implements ICourseViewOpration, 
NoInternet.IReload, XListView.IXListViewListener, AdapterView.OnItemClickListener{
	
	private LinearLayout mLiStudyStatus;
	private TextView mTvSelectClass;
	private ImageView mIconSelectRight;
	private FastLoginView mFastLoginView;
	private NoInternet mNoInternet;
	private LoadingView_IclassX mLoadingView;
	private XListView mXListView;
	private ListView mLvSelectClass;
    private GeneralAdapter<BeanTeacher_Statistics> mAdapter;
	private List<BeanTeacher_Statistics> mList;
	/**
	 * The last lists received from the manager; an empty one holds a single null entry so the list
	 * shows its empty-message row.
	 */
	List<BeanTeacher_Statistics> notJoinList;
	List<BeanTeacher_Statistics> joinList;
	private BeanClassInfo selectedClass; // 当前班级
	private String mCourseId;
	private String mCellId;
	private Manager_ActStatistics mManager;
	private RadioButton mRbStudy,mRbNotStudy;
	private RadioGroup mRgroup;
	private View mViewBar;
	private int barWidth;
	/**
	 * True while the "studied" tab is active; it picks which stored list is shown and which empty
	 * message appears.
	 */
	private boolean isStudy = true;
	private boolean isGetStudnet = false;
	private int initPostion = 0;
	/**
	 * X offset where the bar currently rests, so the next slide starts from there.
	 */
	private int currentPosition = 0;
	 
	public ViewManager_ActNewStatistics(Context context, String courseId, String cellId) {
		mContext = context;
		this.mCourseId = courseId;
		this.mCellId = cellId;
		mManager = new Manager_ActStatistics(this, context, courseId, cellId);
		initView();
	}

	/**
	 * Views must be looked up before initViewBar and setLisester run, since both use the radio
	 * buttons and the bar. The page switch comes last because the loading state immediately calls
	 * request().
	 */
	private void initView() {
		mRgroup = (RadioGroup)actFindViewByID(R.id.rg_group);
		mRbStudy = (RadioButton)actFindViewByID(R.id.rb_read);
		mRbNotStudy = (RadioButton)actFindViewByID(R.id.rb_noRead);
		mViewBar = actFindViewByID(R.id.v_bar);
		initViewBar();
		setLisester();
		mFastLoginView = (FastLoginView)actFindViewByID(R.id.fastLogin_msg);
		mXListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_Msg);
		mLvSelectClass = (ListView) actFindViewByID(R.id.lvClass);
		mLoadingView = (LoadingView_IclassX)actFindViewByID(R.id.loading_act_tab_main_msg);
		mTvSelectClass = actFindTextViewById(R.id.tvSelectClass);
		mIconSelectRight = (ImageView)actFindViewByID(R.id.icon_member_down);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_msg);
		mNoInternet.registerInterface(this);
		mRbStudy.setText("已学(" + "0" + ")");
		mRbNotStudy.setText("未学(" + "0" + ")");
		initListView();
		if (ManagerActLogin.checkIsLogin()) {
			setCurrentPageSwitch(PageSwitchType.loading);
		} else {
			setCurrentPageSwitch(PageSwitchType.notLogin);
		}
	}
	
	/**
	 * The bar is a quarter of the screen wide and is centred in its tab's half. With a 1080-pixel
	 * display, barWidth is 270 and initPostion is 135, so the studied tab's bar sits at 135 and
	 * the not-studied tab's bar at 540 + 135 = 675.
	 */
	public void initViewBar() {
		Display dp =((Activity)mContext).getWindowManager().getDefaultDisplay();
		barWidth = dp.getWidth()/4;
		ViewGroup.LayoutParams rp = mViewBar.getLayoutParams();
		rp.width = barWidth;
		mViewBar.setLayoutParams(rp);
		initPostion = barWidth - barWidth/2;
		if (mRbStudy.isChecked()) {
			setAnimationControl(mViewBar, 0, initPostion);
		}else{
			setAnimationControl(mViewBar, 0, barWidth*2+initPostion);
		}
		
	}
	
	private void setLisester() {
		mRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both labels are reset to black first. One is then recoloured only when the tab
				// really changes, which is also the only case that starts a new fetch.
				mRbStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
				mRbNotStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
				
				switch (checkedId) {
				case R.id.rb_read:
					ViewManager_ActNewStatistics.this.setAnimationControl(mViewBar, currentPosition, initPostion);
					if (!isStudy) {
						isStudy = true;
						mRbStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
						getStudents();
					}
					break;
				case R.id.rb_noRead:
					setAnimationControl(mViewBar, currentPosition, barWidth*2+ initPostion);
					if (isStudy) {
						isStudy = false;
						mRbNotStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
						getStudents();
					}
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * A zero-duration translation with fillAfter moves the view instantly and leaves it at the end
	 * offset. Recording end in currentPosition lets the next call slide from the current place.
	 */
	private void setAnimationControl(View view, int start, int end) {
		TranslateAnimation ta = new TranslateAnimation(start, end, 0, 0);
		ta.setFillAfter(true);
		ta.setDuration(0);
		ta.setInterpolator(new LinearInterpolator());
		view.startAnimation(ta);
		currentPosition = end;
	}

	private void initListView() {
		mXListView.setPullLoadEnable(false);
		mXListView.setXListViewListener(this);
		initListViewAdapter();
	}

	private void initListViewAdapter() {
		mList = new ArrayList<BeanTeacher_Statistics>();
		mAdapter = new GeneralAdapter<BeanTeacher_Statistics>(mContext, mList, R.layout.item_statustics_member_listview, R.layout.footer_listview_my) {

			@Override
			public int getItemViewType(int position) {
				int type = 0;

				if (mList.get(position) == null) {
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
				TextView mTvname = (TextView) viewHolder.getView(R.id.member_item_tvName);
				TextView mTvstuNumber = (TextView) viewHolder.getView(R.id.member_item_stuNumber);
				ImageView ivAvator = (ImageView) viewHolder.getView(R.id.member_item_ivAvator);	
				mTvname.setText(info.getName());
				mTvstuNumber.setText(info.getStudentNum());
				VocImageLoader.getInstance().displayImage(info.getAvatorurl(), ivAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
			}

			@Override
			public void initFirstView(ViewHolder viewHolder, BeanTeacher_Statistics info, int position) {
				if (isStudy) {
					viewHolder.setText(R.id.listViewFotter, "暂无已学成员");
				}else{
					viewHolder.setText(R.id.listViewFotter, "暂无未学成员");
				}
			}
		};
		mXListView.setOnItemClickListener(this);
		mXListView.setAdapter(mAdapter);
	}

	/**
	 * A class id stored as the text "null" is sent as an empty string. A class named "未分班" sends
	 * "true" as the last argument, and any other class sends an empty string. With no class
	 * selected, the class id is empty and the last argument is null.
	 */
	private void getStudents() {
		if (selectedClass != null) {
			mManager.getStudentByClass(mCourseId, mCellId, selectedClass.getClassId().equals("null") ? "" : selectedClass.getClassId(), 
					selectedClass.getName().equals("未分班")? "true" : "" );
			System.out.println("enen ");
		} else {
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
	 * Every pane is hidden first, so exactly one is visible afterwards. Choosing loading also
	 * fires a request, so reload() and a logged-in start both fetch data.
	 */
	public void setCurrentPageSwitch(PageSwitchType type) {
		mFastLoginView.setVisibility(View.GONE);
		mXListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mLvSelectClass.setVisibility(View.GONE);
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
		case selectClass : 
			mLvSelectClass.setVisibility(View.VISIBLE);			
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
	public void LoadStudentListSucess(List<BeanTeacher_Statistics> studentList, List<BeanTeacher_Statistics> joinList, List<BeanTeacher_Statistics> notJoinList, int type) {
		// The counts are written before any padding. An empty list therefore shows 0 in its tab
		// even though it then holds one null row.
		this.joinList = joinList;
		this.notJoinList = notJoinList;
		mRbNotStudy.setText("未学 (" + notJoinList.size() + ")");
		mRbStudy.setText("已学 (" + joinList.size() + ")");
		mList.clear();
		// Each empty list gets one null entry so the adapter draws its empty-message row, using
		// view type 1, instead of a blank list.
		if (this.joinList.size() == 0) {
			this.joinList.add(null);
		}
		if (this.notJoinList.size() == 0) {
			this.notJoinList.add(null);
		}
		// Both lists are kept, but only the one for the active tab is given to the adapter.
		if (isStudy) {
			mList = joinList;
		}else{
			mList = notJoinList;
		}
		mAdapter.setList(mList);
		// A null studentList is treated as a server-side failure: a busy message is shown, and the
		// pane still depends on whether the shown list has rows.
		if(studentList==null){
			ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
			if (mList.size() == 0) {
				setCurrentPageSwitch(PageSwitchType.notInternet);
			} else {
				setCurrentPageSwitch(PageSwitchType.normalShow);
			}
			mXListView.refreshComplete();
		}else{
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
		// The item is read through the parent's adapter, so the position matches what the list
		// view reports. Null padding rows are ignored, and a real student opens its member-detail
		// page for this course.
		BeanTeacher_Statistics bsInfo = (BeanTeacher_Statistics)parent.getAdapter().getItem(position);
		if (bsInfo != null) {
			BeanCourseInfo courseInfo = new BeanCourseInfo();
			courseInfo.setCourseId(mCourseId);
			JumpManager.jump2MemberDetails(mContext, courseInfo, bsInfo.getStudentId());
		}
	}

	/**
	 * Changing the class immediately fetches students again for the new class.
	 */
	public void setClass(BeanClassInfo classInfo) {
		this.selectedClass = classInfo;
		getStudents();	
	}

}
