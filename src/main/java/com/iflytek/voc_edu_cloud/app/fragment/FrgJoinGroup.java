/*
 * Lets a student choose a group for a group assignment and shows the assignment's content and
 * attachments. onActivityCreated reads the assignment and the course from the host
 * ActivityPublicFrg bundle, then initView builds the list and asks ManagerFrgJoinGroup for the
 * groups. getGroupAssignment fills the list, then the content text and the attachment views.
 * Tapping join sends the save request and finishes the host at once. joinGroupSucess then posts
 * FrgHomework's refresh event and opens the group homework screen, and failures are toasted
 * through the kept mActivity.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgJoinGroup;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanFrgAssignment;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicFrg;
import com.iflytek.voc_edu_cloud.util.CreateStudentDocInfoUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.MenuGridView;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 加入小组/选择小组
 */
public class FrgJoinGroup extends FragmentBase_Voc implements
		View.OnClickListener, ManagerFrgJoinGroup.IFrgJoinGroup {

	/** 根布局 */
	private View rootView;
	/** listView */
	private XListView mXListView;

	/**
	 * Backs mAdapter. When the server returns no groups, it holds a single null entry that is
	 * drawn as the footer placeholder.
	 */
	private ArrayList<BeanGroupInfo> groupInfoList;
	private GeneralAdapter<BeanGroupInfo> mAdapter;

	private Bundle mBundle;

	/** 课程信息 */
	private BeanCourseInfo courseInfo;
	/** 作业信息 */
	private BeanAssignmentInfo mInfo;
	/**
	 * The latest group-assignment response. initMainView reads its content and document list.
	 */
	private BeanFrgAssignment mAssInfo;

	/** 点击展开/收起作业详情 */
	private RelativeLayout mRlClick;
	/** 作业内容详情(下拉) */
	private LinearLayout mLiHomeworkDetail;
	/** 作业附件 */
	private LinearLayout mLiEnclosure;
	/** 箭头 */
	private ImageView mIvArrow;
	/** 作业内容 */
	private EditText mEdtHomeworkDeatil;
	/** 附件数目 */
	private TextView mTvEnclosureNum;

	private ManagerFrgJoinGroup mManager;

	/** 创建附件布局 */
	private CreateStudentDocInfoUtil mDocUtil;

	/**
	 * The host activity, kept for the save reply: it is finished on the tap, so getActivity() may
	 * be null by the time the reply arrives.
	 */
	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated fresh on each call, unlike FrgHomework, which reuses its view.
		rootView = inflater.inflate(R.layout.frg_join_group, container, false);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		mDocUtil = CreateStudentDocInfoUtil
				.getInstance(getActivity());
		// Keeps the soft keyboard hidden when the screen opens, even though it contains an
		// EditText.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = getActivity();
		// The cast requires the host to be ActivityPublicFrg. These two keys are the ones
		// FrgHomework.groupOffline puts into the bundle.
		mBundle = ((ActivityPublicFrg) getActivity()).returnBundle();
		mInfo = (BeanAssignmentInfo) mBundle
				.getSerializable("key_jump2_joingroup_bundle");
		courseInfo = (BeanCourseInfo) mBundle
				.getSerializable("key_jump2_courseInfo_bundle");
		// Must follow the reads above, because initTopView uses mInfo's title and the request uses
		// the course and assignment ids.
		initView();
	}

	@Override
	public void initView() {
		initTopView(rootView);
		mRlClick = (RelativeLayout) rootView.findViewById(R.id.rl_click);
		mLiHomeworkDetail = (LinearLayout) rootView
				.findViewById(R.id.li_homework_detail);
		mLiEnclosure = (LinearLayout) rootView
				.findViewById(R.id.li_enclosure_layout);
		mIvArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
		mXListView = (XListView) rootView.findViewById(R.id.lv_group);
		mEdtHomeworkDeatil = (EditText) rootView
				.findViewById(R.id.edt_homework_detail);
		mTvEnclosureNum = (TextView) rootView
				.findViewById(R.id.tv_enclosure_num);
		initListView();

		mRlClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the detail panel and swaps the arrow icon to match.
				boolean isShow = mLiHomeworkDetail.getVisibility() == View.VISIBLE ? true
						: false;
				if (isShow) {
					mLiHomeworkDetail.setVisibility(View.GONE);
					mIvArrow.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.bottom_arrow));
				} else {
					mIvArrow.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.top_arrow));
					mLiHomeworkDetail.setVisibility(View.VISIBLE);
				}
			}
		});

		// Created after the adapter exists, because the response handler writes into mAdapter and
		// groupInfoList.
		mManager = new ManagerFrgJoinGroup(getActivity(), this);
		requestGroupAssignment();
	}

	/** 请求小组作业 */
	private void requestGroupAssignment() {
		mManager.requestGroupAssignment(courseInfo.getCourseId(),
				mInfo.getId());
	}

	/** 设置listView */
	private void initListView() {
		mXListView.setPullLoadEnable(false);
		// Both pull gestures are off, so the groups are loaded once per view.
		mXListView.setPullRefreshEnable(false);
		initListViewAdapter();
	}

	/**
	 * 为listView设置Adapter
	 */
	private void initListViewAdapter() {
		groupInfoList = new ArrayList<BeanGroupInfo>();
		// Given a row layout and a footer layout. Null entries report view type 1 and are filled
		// by initFirstView with the empty-state text, while real groups use type 0 and
		// initItemView.
		mAdapter = new GeneralAdapter<BeanGroupInfo>(getActivity(),
				groupInfoList, R.layout.item_join_group,
				R.layout.footer_listview_my) {

			@Override
			public int getItemViewType(int position) {
				return groupInfoList.get(position) == null ? 1 : 0;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public void initItemView(ViewHolder viewHolder,
					final BeanGroupInfo groupInfo, int position) {
				RelativeLayout mRlGroup = (RelativeLayout) viewHolder.getView(R.id.rl_group);
				MenuGridView gvStuView = (MenuGridView) viewHolder
						.getView(R.id.gv_student);
				ImageView view = (ImageView) viewHolder.getView(R.id.img_right);
				TextView groupTitle = (TextView) viewHolder.getView(R.id.group_name);
				TextView groupManNumber = (TextView) viewHolder
						.getView(R.id.group_man_number);
				TextView joinGroup = (TextView) viewHolder.getView(R.id.tv_join_group);

				groupTitle.setText(groupInfo.getTitle());
				groupManNumber.setText("已经有"
						+ groupInfo.getNumber() + "人加入了");
				
				// For a closed assignment the join button is made INVISIBLE, which keeps its space
				// in the row layout.
				if(mInfo.isAssignmentStatus())
					joinGroup.setVisibility(View.INVISIBLE);
				else
					joinGroup.setVisibility(View.VISIBLE);

				final ArrayList<BeanGroupStudent> stuList = groupInfo
						.getStudentList();
				// Hides the member grid for a group with no students.
				if (stuList.size() == 0) {
					gvStuView.setVisibility(View.GONE);
				} else {
					gvStuView.setVisibility(View.VISIBLE);
				}
				// A new member adapter is built each time a row is bound. Null members would
				// report view type 1.
				GeneralAdapter<BeanGroupStudent> stuAdapter = new GeneralAdapter<BeanGroupStudent>(
						getActivity(), stuList, R.layout.item_group_student) {

					@Override
					public int getItemViewType(int position) {
						return stuList.get(position) == null ? 1 : 0;
					}

					@Override
					public int getViewTypeCount() {
						return 2;
					}

					@Override
					public void initItemView(ViewHolder viewHolder,
							BeanGroupStudent stuInfo, int position) {

						TextView stuName = (TextView) viewHolder
								.getView(R.id.tv_stuName);
						stuName.setText(stuInfo.getDisplayName());
						
						ImageView ivAvator = (ImageView) viewHolder
								.getView(R.id.member_item_ivAvator);
						VocImageLoader
								.getInstance()
								.displayImage(
										stuInfo.getAvatorUrl(),
										ivAvator,
										MyDisplayImageOptions
												.getAvatorImageOption(), null,
										null);
					}
				};

				gvStuView.setAdapter(stuAdapter);

				mRlGroup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				joinGroup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The result arrives later in joinGroupSucess or onFail.
						mManager.requestSaveStudentGroup(
								courseInfo.getCourseId(), mInfo.getId(),
								groupInfo.getGroupId());
						getActivity().finish();
					}
				});

			}

			@Override
			public void initFirstView(ViewHolder viewHolder,
					BeanGroupInfo info, int position) {
				viewHolder.setText(R.id.listViewFotter, "暂无相关学生信息");
			}
		};

		mXListView.setAdapter(mAdapter);

	}

	/**
	 * 加入小组成功
	 */
	@Override
	public void joinGroupSucess() {
		// Posts the refresh event so the assignment list in FrgHomework picks up the new
		// membership.
		FrgHomework.refreshHomeWrokList();
		JumpManager.jump2ActivityStudentHomework(
				mActivity, mInfo, courseInfo, BeanCurrencySwitch.HomeworkType.groupHomework);
	}

	/**
	 * EventBus throws when registering an object that has no onEvent methods, so this handler also
	 * keeps the register call in onCreate from failing.
	 */
	public void onEventMainThread(MessageTeacherEvent event) {
	}

	@Override
	public void initTopView(View view) {
		super.initTopView(view);
		mBaseTvHeaderTitle.setText(mInfo.getTitle());
		mBaseLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			getActivity().onBackPressed();
			break;
		}
	}

	@Override
	public void getGroupAssignment(BeanFrgAssignment info) {
		mAssInfo = info;
		// With no groups, a null placeholder is inserted into the current list. Otherwise the
		// field is replaced with the response's list and handed to the adapter.
		if (info.getGroupInfoList().size() == 0) {
			groupInfoList.add(0, null);
			mAdapter.notifyDataSetChanged();
		} else {
			groupInfoList = info.getGroupInfoList();
			mAdapter.setList(groupInfoList);
		}
		initMainView();
	}

	/** 初始化作业内容/附件 */
	private void initMainView() {
		mEdtHomeworkDeatil.setText(mAssInfo.getAssignmentContent());

		// Each document adds one view to mLiEnclosure. With zero documents, getDocView(null) adds
		// a single placeholder view, and the count label keeps its layout text.
		if (mAssInfo.getDocList().size() > 0) {
			mTvEnclosureNum.setText(mAssInfo.getDocList().size() + "个附件");
			for (DocInfo docInfo : mAssInfo.getDocList()) {
				mLiEnclosure.addView(mDocUtil.getDocView(docInfo));
			}
		} else {
			mLiEnclosure.addView(mDocUtil.getDocView(null));
		}
	}

	@Override
	public void onFail(String errStr) {
		// Uses mActivity because the host is usually already finished when a save reply fails.
		ToastUtil.showShort(mActivity, errStr);
	}
}
