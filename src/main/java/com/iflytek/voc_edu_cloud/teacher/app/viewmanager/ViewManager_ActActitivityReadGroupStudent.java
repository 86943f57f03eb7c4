/*
 * Shows a teacher the groups of a group homework activity, filtered by one of four review statuses
 * picked from radio tabs, and opens a group's marking screen when its row is tapped. The
 * constructor binds the views, sizes the sliding tab bar and wires the list. It then creates the
 * request manager and asks for data before checking the tab for the given status, which can fire
 * the tab listener and request again. Each tab change updates mCurrentStatus, recolors the tabs,
 * slides the bar and re-requests. Results arrive through requestGrouptList or requestOnFail, and
 * mCurrentStatus also drives how rows render and react to taps.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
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
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerReadGroupStudent;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.MenuGridView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ViewManager_ActActitivityReadGroupStudent extends BaseViewManager
		implements XListView.IXListViewListener, ManagerReadGroupStudent.IReadGroupStudent,
		AdapterView.OnItemClickListener {

	private RadioGroup mRgGroupMember;
	private RadioButton mRbApproved;
	private RadioButton mRbNotApproved;
	private RadioButton mRbUnpaid;

	private RadioButton mRbStarFlag;

	private View mViewBar;
	/**
	 * A quarter of the screen width; tab index n sits at offset n * barWidth, so on a 1080 px
	 * display the tabs start at 0, 270, 540 and 810.
	 */
	private int barWidth;

	private XListView mXListView;

	private ManagerReadGroupStudent mManager;

	private GeneralAdapter<BeanGroupInfo> mAdapter;

	/**
	 * Replaced wholesale by requestGrouptList; when a result is empty it holds a single null entry
	 * that stands for "no data".
	 */
	private ArrayList<BeanGroupInfo> groupInfoList;

	/**
	 * Holds one of the codes "1" to "4" below; the constructor overwrites this default with the
	 * caller's status.
	 */
	private String mCurrentStatus = APPROVED;

	/** 已批阅 */
	private static final String APPROVED = "1";

	/** 未批阅 */
	private static final String NOT_APPROVED = "2";

	/** 未交作业 */
	private static final String UNPAID = "3";

	/** 星标组 */
	private static final String STARFALG = "4";

	/**
	 * X offset the bar was last animated to, used as the start of the next slide animation.
	 */
	private int currentPosition = 0;

	private BeanActiveInfo_Teacher mActiveInfo;

	private BeanHomeworkItemInfo mBhinfo;

	public ViewManager_ActActitivityReadGroupStudent(Context context, BeanActiveInfo_Teacher activeInfo,
			BeanHomeworkItemInfo bhinfo, String status) {
		mContext = context;
		mActiveInfo = activeInfo;
		mBhinfo = bhinfo;
		// Must be non-null because initView calls equals on it; a value outside "1" to "4" checks
		// no tab but is still sent with the first request.
		mCurrentStatus = status;
		initView();
	}

	private void initView() {
		mRgGroupMember = (RadioGroup) actFindViewByID(R.id.rg_group_member);
		mRbApproved = (RadioButton) actFindViewByID(R.id.rb_Approved);
		mRbNotApproved = (RadioButton) actFindViewByID(R.id.rb_NotApproved);
		mRbUnpaid = (RadioButton) actFindViewByID(R.id.rb_Unpaid);
		mRbStarFlag = (RadioButton) actFindViewByID(R.id.rb_StarFlag);
		mViewBar = actFindViewByID(R.id.v_bar);
		initViewBar();

		mXListView = actFindXListViewById(R.id.lv_read_group_student);
		initListView();

		// Created before requestData because that call goes through mManager.
		mManager = new ManagerReadGroupStudent(mContext, this);

		requestData();

		if (mCurrentStatus.equals(APPROVED)) {
			mRbApproved.setChecked(true);
		} else if (mCurrentStatus.equals(NOT_APPROVED)) {
			mRbNotApproved.setChecked(true);
		} else if (mCurrentStatus.equals(UNPAID)) {
			mRbUnpaid.setChecked(true);
		} else if (mCurrentStatus.equals(STARFALG)) {
			mRbStarFlag.setChecked(true);
		}
	}

	private void initListView() {
		mXListView.setXListViewListener(this);
		mXListView.setPullLoadEnable(false);// 上提加载更多取消
		initListViewAdapter();
	}

	private void initListViewAdapter() {
		groupInfoList = new ArrayList<BeanGroupInfo>();
		mAdapter = new GeneralAdapter<BeanGroupInfo>(mContext, groupInfoList, R.layout.item_read_group,
				R.layout.footer_listview_my) {

			// The getItemViewType override reads the outer groupInfoList field, which
			// requestGrouptList reassigns, so it stays in step with the list given to setList.
			@Override
			public int getItemViewType(int position) {
				// 空占位项使用类型1显示提示
				return groupInfoList.get(position) == null ? 1 : 0;
			}

			@Override
			public int getViewTypeCount() {
				// Must stay 2 because getItemViewType returns either 0 or 1.
				return 2;
			}

			@Override
			public void initItemView(ViewHolder viewHolder, final BeanGroupInfo groupInfo, int position) {
				RelativeLayout mRlGroup = (RelativeLayout) viewHolder.getView(R.id.rl_group);
				MenuGridView gvStuView = (MenuGridView) viewHolder.getView(R.id.gv_student);
				ImageView imgRight = (ImageView) viewHolder.getView(R.id.img_right);
				TextView groupTitle = (TextView) viewHolder.getView(R.id.group_name);
				TextView groupManNumber = (TextView) viewHolder.getView(R.id.group_man_number);
				TextView groupScore = (TextView) viewHolder.getView(R.id.group_score);

				groupTitle.setText(groupInfo.getTitle());
				groupManNumber.setText(groupInfo.getNumber() + "人");
				// Rows are recycled, so color and arrow visibility are reset first; otherwise a
				// row last drawn as unpaid would keep red text and a hidden arrow.
				groupScore.setTextColor(Color.parseColor("#808080"));
				imgRight.setVisibility(View.VISIBLE);
				// 1:已经批阅，2：未批阅，3：未完成，4：星标组。默认为1
				if (mCurrentStatus.equals(APPROVED)) {
					groupScore.setText(groupInfo.getScore());
					groupScore.setTextColor(
							mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
				} else if (mCurrentStatus.equals(NOT_APPROVED)) {
					groupScore.setText("未批");
				} else if (mCurrentStatus.equals(UNPAID)) {
					groupScore.setText("未交");
					groupScore.setTextColor(Color.RED);
					imgRight.setVisibility(View.INVISIBLE);
				} else if (mCurrentStatus.equals(STARFALG)) {
					groupScore.setText(groupInfo.getScore());
					groupScore.setTextColor(
							mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
				}

				final ArrayList<BeanGroupStudent> stuList = groupInfo.getStudentList();
				// An empty student list gets a null placeholder so the grid shows "暂无成员"; this
				// changes the group's own list, and on the next bind the size is 1, so the
				// placeholder is not added twice.
				if (stuList.size() == 0) {
					stuList.add(0, null);
				}
				GeneralAdapter<BeanGroupStudent> stuAdapter = new GeneralAdapter<BeanGroupStudent>(mContext, stuList,
						R.layout.item_group_student, R.layout.footer_listview_my) {

					@Override
					public int getItemViewType(int position) {
						return stuList.get(position) == null ? 1 : 0;
					}

					@Override
					public int getViewTypeCount() {
						return 2;
					}

					@Override
					public void initItemView(ViewHolder viewHolder, BeanGroupStudent stuInfo, int position) {
						TextView stuName = (TextView) viewHolder.getView(R.id.tv_stuName);
						stuName.setText(stuInfo.getDisplayName());
						ImageView ivAvator = (ImageView) viewHolder.getView(R.id.member_item_ivAvator);
						VocImageLoader.getInstance().displayImage(stuInfo.getAvatorUrl(), ivAvator,
								MyDisplayImageOptions.getAvatorImageOption(), null, null);
					}

					@Override
					public void initFirstView(ViewHolder viewHolder, BeanGroupStudent info, int position) {
						viewHolder.setText(R.id.listViewFotter, "暂无成员");
					}

				};

				gvStuView.setAdapter(stuAdapter);
				// The tap is handled on the group layout inside the row rather than through
				// onItemClick. Unpaid groups only get a toast; every other status passes the
				// activity, the homework item and this group in the bundle.
				mRlGroup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mCurrentStatus.equals(UNPAID)) {
							ToastUtil.showShort(mContext, "该小组没有交作业,不能批阅");
						} else {
							Bundle bundle = new Bundle();
							bundle.putSerializable("key_jump2_teacher_read_student_ActiveInfo", mActiveInfo);
							bundle.putSerializable("key_jump2_teacher_read_student_homework_item_info", mBhinfo);
							bundle.putSerializable("key_jump2_teacher_groupInfo", groupInfo);
							JumpManager.jump2ActiviTeacherGroupMarking(mContext, bundle,
									BeanCurrencySwitch.UserType.Teacher);
						}
					}
				});
			}

			@Override
			public void initFirstView(ViewHolder viewHolder, BeanGroupInfo info, int position) {
				viewHolder.setText(R.id.listViewFotter, "暂无相关学生信息");
			}
		};

		mXListView.setOnItemClickListener(this);
		mXListView.setAdapter(mAdapter);
	}

	public void initViewBar() {
		// Casts mContext, so this view manager must be built with an Activity context.
		Display dp = ((Activity) mContext).getWindowManager().getDefaultDisplay();

		barWidth = dp.getWidth() / 4;
		RelativeLayout.LayoutParams rp = (android.widget.RelativeLayout.LayoutParams) mViewBar.getLayoutParams();
		rp.width = barWidth;
		mViewBar.setLayoutParams(rp);

		setListener();
	}

	private void setListener() {
		mRgGroupMember.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.rb_Approved:
					setColor(1);
					// The animation must start from the old currentPosition, so the field is
					// updated only after the animation is started; the same order holds in every
					// case.
					setAnimationControl(mViewBar, currentPosition, 0);
					currentPosition = 0;
					mCurrentStatus = APPROVED;
					requestData();
					break;
				case R.id.rb_NotApproved:
					setColor(2);
					setAnimationControl(mViewBar, currentPosition, barWidth);
					currentPosition = barWidth;
					mCurrentStatus = NOT_APPROVED;
					requestData();
					break;
				case R.id.rb_Unpaid:
					setColor(3);
					setAnimationControl(mViewBar, currentPosition, barWidth * 2);
					currentPosition = barWidth * 2;
					mCurrentStatus = UNPAID;
					requestData();
					break;
				case R.id.rb_StarFlag:
					setColor(4);
					setAnimationControl(mViewBar, currentPosition, barWidth * 3);
					currentPosition = barWidth * 3;
					mCurrentStatus = STARFALG;
					requestData();
					break;
				}
			}
		});
	}

	/**
	 * Type 1 to 4 follows the tab order; the chosen tab turns green and the other three black.
	 */
	private void setColor(int type) {
		switch (type) {
		case 1:
			mRbApproved.setTextColor(Color.parseColor("#04AD84"));
			mRbNotApproved.setTextColor(Color.BLACK);
			mRbUnpaid.setTextColor(Color.BLACK);
			mRbStarFlag.setTextColor(Color.BLACK);
			break;
		case 2:
			mRbApproved.setTextColor(Color.BLACK);
			mRbNotApproved.setTextColor(Color.parseColor("#04AD84"));
			mRbUnpaid.setTextColor(Color.BLACK);
			mRbStarFlag.setTextColor(Color.BLACK);
			break;
		case 3:
			mRbApproved.setTextColor(Color.BLACK);
			mRbNotApproved.setTextColor(Color.BLACK);
			mRbUnpaid.setTextColor(Color.parseColor("#04AD84"));
			mRbStarFlag.setTextColor(Color.BLACK);
			break;
		case 4:
			mRbApproved.setTextColor(Color.BLACK);
			mRbNotApproved.setTextColor(Color.BLACK);
			mRbUnpaid.setTextColor(Color.BLACK);
			mRbStarFlag.setTextColor(Color.parseColor("#04AD84"));
			break;
		}
	}

	private void setAnimationControl(View bar, int start, int end) {
		TranslateAnimation ta = new TranslateAnimation(start, end, 0, 0);
		// The bar's layout position never moves, so fill-after keeps it drawn at the end offset;
		// each later animation is measured from the original position, which is why absolute
		// offsets are used.
		ta.setFillAfter(true);
		ta.setDuration(100);
		ta.setInterpolator(new LinearInterpolator());
		bar.startAnimation(ta);
	}

	private void requestData() {
		// Sends the course id, the homework item id and the current status; the answer comes back
		// through requestGrouptList or requestOnFail.
		mManager.requestGetMarkGroupAssignment(mActiveInfo.getCourseId(), mBhinfo.getId(), mCurrentStatus);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the groups for whichever tab is currently selected.
		requestData();

	}

	/**
	 * Pull-to-load is disabled in initListView, so nothing is loaded here.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Left empty because row taps are handled by the group layout's own click listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void requestOnFail(String errStr) {
		// Ends the refresh indicator on failure as well, so a failed pull-to-refresh doesn't stay
		// spinning.
		mXListView.refreshComplete();
		ToastUtil.showShort(mContext, errStr);
	}

	@Override
	public void requestGrouptList(ArrayList<BeanGroupInfo> groupInfoList) {

		mXListView.refreshComplete();
		this.groupInfoList = groupInfoList;
		// Adds a null to the list the manager delivered so the adapter shows the "暂无相关学生信息" hint
		// instead of an empty list.
		if (this.groupInfoList.size() == 0) {
			this.groupInfoList.add(0, null);
		}
		mAdapter.setList(this.groupInfoList);

	}

}
