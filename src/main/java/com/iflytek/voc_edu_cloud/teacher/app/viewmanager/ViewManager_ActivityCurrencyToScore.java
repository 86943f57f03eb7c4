/*
 * Runs the teacher's instant-evaluation scoring screen. The constructor and setData ask
 * ManagerActivityCurrencyToScore to create a question for an activity and its students. The
 * success callback fills the XListView, sends the student list to the whiteboard through
 * SocketOrderManager and posts a refresh event on EventBus. Row taps and select-all build
 * mCurrentMemberList, which PpwMarkScore scores one student or many at a time. PpwMarkScore calls
 * back onClickSetScore, which sends a marking request, and markingScoreSucess then updates each
 * bean and the whiteboard. Marking and the choose-student popup both need bcaqinfo, which is set
 * only after a create request succeeds.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_UserInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanCreateAskQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCurrencyToScore;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActivityCurrencyToScore;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.PpwMarkScore;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时评的评分界面
 */
public class ViewManager_ActivityCurrencyToScore extends BaseViewManager
		implements PpwMarkScore.IBtnOnClickListener,
		ManagerActivityCurrencyToScore.ICreateQuestionInterfaces, View.OnClickListener {

	/**
	 * ListView
	 */
	private XListView mXListView;
	/**
	 * ListView Adapter
	 */
	private GeneralAdapter<BeanStudentMemberInfo> mAdapter;
	/**
	 * 本页面的管理类
	 */
	private ManagerActivityCurrencyToScore mManager;
	/**
	 * 存储成员数据的列表
	 */
	private ArrayList<BeanStudentMemberInfo> mList;
	/**
	 * 选择完成的集合
	 */
	private ArrayList<BeanStudentMemberInfo> mCurrentMemberList = new ArrayList<BeanStudentMemberInfo>();

	/**
	 * 传入的学生id
	 */
	private String studentIds = "";

	/**
	 * Ids already used, taken from the userStudentIds argument and sent with studentIds in every
	 * create-question request.
	 */
	private String usedStudentIds = "";

	/**
	 * 创建即时评返回 bean
	 */
	private BeanCreateAskQuestion bcaqinfo;

	/**
	 * 选人 tv
	 */
	private TextView mTvChooseMan;

	/**
	 * 全选 view
	 */
	private View mSelectAll;
	/**
	 * 全选框
	 * */
	private CheckBox mCbSelectAll;

	/**
	 * 批量评分 tv
	 */
	private TextView mTvBatchScore;

	/**
	 * 继续选人的pop
	 */
	private PopupWindow mPopWindow;

	private static final int MANUAL_SELECTION = 2;

	private static final int SHAKE_AND_SHAKE = 1;

	private static final int ANSWER = 3;

	/**
	 * 活动id
	 */
	private String activtityId = "";
	/**
	 * 活动题目编号
	 */
	private String number;
	/**
	 * 活动类型
	 */
	private int type;

	/**
	 * 是否首次创建
	 */
	private boolean isFirst = true;

	/**
	 *摇一摇和手动点名传递的人* 
	 */
	private ArrayList<BeanStudentMemberInfo> memberList;

	/**
	 * Gives the course id, class id and title for the create request, and the course id for
	 * whiteboard messages, so it has to be non-null before any request.
	 */
	private BeanActiveInfo_Teacher mActiveInfo;

	/**
	 * Stores the inputs and turns memberList into a comma-joined id string. It then calls
	 * initView, which sends the first create request; isFirst is true, so that request's success
	 * shows the creation toast.
	 */
	public ViewManager_ActivityCurrencyToScore(Context context,
			String number, ArrayList<BeanStudentMemberInfo> memberList,
			BeanActiveInfo_Teacher activeInfo, String userStudentIds, String activityId, int type) {
		this.mContext = context;
		this.memberList = memberList;
		this.mActiveInfo = activeInfo;
		if (memberList != null) {
			this.studentIds = getStudentIds();
		} else {
			this.studentIds = "";
		}
		this.number = number;
		this.usedStudentIds = userStudentIds;
		this.activtityId = activityId;
		this.type = type;
		this.isFirst = true;
		initView();
	}

	/**
	 * Reuses the screen for new input without rebuilding the views. The old selection is cleared
	 * so checks from the previous list do not carry over. isFirst is not reset here, so the
	 * creation toast does not appear again.
	 */
	public void setData(String number, ArrayList<BeanStudentMemberInfo> memberList,
			BeanActiveInfo_Teacher activeInfo, String userStudentIds, String activityId, int type) {
		this.memberList = memberList;
		this.mActiveInfo = activeInfo;
		if (memberList != null) {
			this.studentIds = getStudentIds();
		} else {
			this.studentIds = "";
		}
		this.number = number;
		this.usedStudentIds = userStudentIds;
		this.activtityId = activityId;
		this.type = type;
		mCurrentMemberList.clear();
		requestCreateQuestion();
	}

	/**
	 * Joins member user ids with commas, for example ids a, b, c give "a,b,c". The break on the
	 * last index keeps a trailing comma off, and an empty list gives "". memberList has to be
	 * non-null.
	 */
	private String getStudentIds() {
		String ids = "";
		for (int i = 0; i < memberList.size(); i++) {
			ids += memberList.get(i).getUserId();
			if (i == memberList.size() - 1) {
				break;
			}
			ids += ",";
		}
		return ids;
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mXListView = (XListView) actFindViewByID(R.id.lv_teacher_currency_to_score);
		mTvChooseMan = (TextView) actFindViewByID(R.id.tv_choose_man);
		mTvBatchScore = (TextView) actFindViewByID(R.id.tv_batch_score);
		mSelectAll = actFindViewByID(R.id.select_all);
		mCbSelectAll = (CheckBox) actFindViewByID(R.id.cb_select_all);

		// The adapter and mManager have to exist before the request, because the success callback
		// calls mAdapter.setList.
		initListView();
		mManager = new ManagerActivityCurrencyToScore(mContext, this);
		requestCreateQuestion();

		mSelectAll.setOnClickListener(this);
		mTvChooseMan.setOnClickListener(this);
		mTvBatchScore.setOnClickListener(this);
	}

	/**
	 * 设置所有成员 是否选中
	 * 
	 * @param bo
	 */
	public void setAllCheckbox(boolean bo) {
		// Only changes the beans' checked flags, so callers have to notify the adapter afterwards.
		for (BeanStudentMemberInfo beanStudentMemberInfo : mList) {
			beanStudentMemberInfo.setChecked(bo);
		}
	}

	/**
	 * 全选点击事件
	 */
	private void selectAllClick() {
		// Toggle rule: if some rows are unselected, everything gets selected, otherwise everything
		// is cleared. For example, with 3 of 5 selected, the sizes differ and all 5 become
		// selected. An empty list has equal sizes (0 and 0), so it goes to the clear branch.
		if (mCurrentMemberList.size() != mList.size()) {
			mCurrentMemberList.clear();
			mCurrentMemberList.addAll(mList);
			mCbSelectAll.setChecked(true);
			setAllCheckbox(true);
		} else {
			mCurrentMemberList.clear();
			mCbSelectAll.setChecked(false);
			setAllCheckbox(false);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_all:
			selectAllClick();
			break;

		case R.id.tv_choose_man:
			// Closes any popup still showing before a new one is built, so only one is on screen
			// at a time.
			if (mPopWindow != null) {
				mPopWindow.dismiss();
			}
			showContinueChoosePpw();
			break;

		case R.id.tv_batch_score:
			// The live selection list itself is handed to PpwMarkScore, and it comes back through
			// onClickSetScore.
			if (mCurrentMemberList.size() > 0) {
				PpwMarkScore pms = new PpwMarkScore(mContext,
						mCurrentMemberList, this);

				// 获得根视图
				View rootView = View.inflate(mContext,
						R.layout.act_course_discuss, null);
				// The anchor is a freshly inflated layout that is not attached to the screen; the
				// popup is placed at the top.
				pms.showAtLocation(rootView, Gravity.TOP, 0, 0);
			} else {
				ToastUtil.showShort(mContext, "当前没有选中任何人");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 显示继续选人的pop
	 */
	private void showContinueChoosePpw() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.ppw_currency_to_score, null);
		// mContext has to be an ActivityCurrencyToScore, or this cast throws.
		WindowManager windowManager = ((ActivityCurrencyToScore) mContext)
				.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		// 创建布局控件
		mPopWindow = new PopupWindow(v);
		// The popup is a third of the screen wide, for example 360 px on a 1080 px display.
		mPopWindow.setWidth(screenWidth / 3);
		mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Measuring with unspecified specs gives the popup's natural height before it is shown,
		// which is needed to place it above the button.
		v.measure(0, 0);
		int popupHeight = v.getMeasuredHeight();
		// 设置 背景图片， 没有背景图片不能响应onTouch 设置后显示为透明背景
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);

		TextView tvChooseMan = (TextView) v
				.findViewById(R.id.ppw_tv_choose_man);

		TextView tvShake = (TextView) v.findViewById(R.id.ppw_tv_shake_shake);

		tvChooseMan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 手动选人界面
				if (bcaqinfo == null) {
					mPopWindow.dismiss();
					return;
				}
				JumpManager.jump2Activity_Teacher_ManualSelection(mContext,
						mActiveInfo, bcaqinfo.getStudentIds(),
						bcaqinfo.getActivityId());
				mPopWindow.dismiss();
			}
		});

		tvShake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 摇一摇界面
				if (bcaqinfo == null) {
					mPopWindow.dismiss();
					return;
				}
				JumpManager.jump2Activity_Teacher_NewShake(mContext,
						mActiveInfo, bcaqinfo.getStudentIds(),
						bcaqinfo.getActivityId());
				mPopWindow.dismiss();
			}
		});

		// Puts the popup's top edge popupHeight plus 10 px above the button. For example, with the
		// button at y=1500 and a popup 200 px high, the top is at 1290.
		int[] location = new int[2];
		mTvChooseMan.getLocationOnScreen(location);
		mPopWindow.showAtLocation(mTvChooseMan, Gravity.NO_GRAVITY, location[0], location[1]
				- popupHeight - 10);
	}

	// 请求创建即时问题
	private void requestCreateQuestion() {
		// studentIds is "" when no member list was passed in.
		mManager.requestCreateQuestion(activtityId,
				mActiveInfo.getCourseId(), mActiveInfo.getClassId(),
				mActiveInfo.getTitle(), number, type, studentIds, usedStudentIds);
	}

	/**
	 * 初始化listView
	 */
	private void initListView() {
		// Paging and pull-to-refresh are off because each create response replaces the whole list.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(false);
		initListViewAdapter();
	}

	/**
	 * 初始化listView Adapter
	 */
	private void initListViewAdapter() {
		// Starts empty; requestCreateQuestionSucess later points mList at the response's list and
		// passes it to the adapter.
		mList = new ArrayList<BeanStudentMemberInfo>();
		mAdapter = new GeneralAdapter<BeanStudentMemberInfo>(mContext, mList,
				R.layout.item_listview_currency_to_score) {

			@Override
			public void initItemView(ViewHolder viewHolder,
					final BeanStudentMemberInfo info, int position) {
				final CheckBox mCheckBox = (CheckBox) viewHolder.getView(R.id.cb_select);
				ImageView ivAvator = (ImageView) viewHolder
						.getView(R.id.member_item_ivAvator);
				TextView itemTvName = (TextView) viewHolder
						.getView(R.id.member_item_tvName);
				TextView itemTvNumber = (TextView) viewHolder
						.getView(R.id.member_item_stuNumber);
				ImageView ivMarkScore = (ImageView) viewHolder.getView(R.id.iv_mark_score);
				TextView itemTvScoce = (TextView) viewHolder
						.getView(R.id.tv_mark_show_score);
				RelativeLayout itemRlMark = (RelativeLayout) viewHolder
						.getView(R.id.rl_mark_layout);

				// Rows are set from the bean's checked flag on every bind, so a recycled row shows
				// the right state.
				mCheckBox.setChecked(info.isChecked());

				itemTvName.setText(info.getDisplayName());
				// The student numbers "0" and the string "null" are shown as unverified (未认证).
				itemTvNumber.setText(info.getStudentNum().equals("0")
						|| info.getStudentNum().equals("null") ? "未认证" : info
						.getStudentNum());

				// Unscored students get the not_mark_score icon with the score text INVISIBLE,
				// which keeps the row layout the same; scored students show the mark_score icon
				// and their score.
				if (!info.isPerformanceFlag()) {
					ivMarkScore.setVisibility(View.VISIBLE);
					ivMarkScore.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.not_mark_score));
					itemTvScoce.setVisibility(View.INVISIBLE);
				} else {
					ivMarkScore.setVisibility(View.VISIBLE);
					ivMarkScore.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.mark_score));
					itemTvScoce.setVisibility(View.VISIBLE);
					itemTvScoce.setText(info.getPerformanceScore());
				}

				// 弹出评分的界面
				itemRlMark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showPpwMark();
					}

					// Wraps the single student in a list so that onClickSetScore handles both
					// single and batch marking.
					private void showPpwMark() {
						ArrayList<BeanStudentMemberInfo> list = new ArrayList<BeanStudentMemberInfo>();
						list.add(info);
						PpwMarkScore pms = new PpwMarkScore(mContext, list,
								ViewManager_ActivityCurrencyToScore.this);

						// 获得根视图
						View rootView = View.inflate(mContext,
								R.layout.act_course_discuss, null);
						pms.showAtLocation(rootView, Gravity.TOP, 0, 0);
					}
				});

				VocImageLoader.getInstance().displayImage(info.getAvatorUrl(),
						ivAvator, MyDisplayImageOptions.getAvatorImageOption(),
						null, null);
			}

		};

		mXListView.setAdapter(mAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				BeanStudentMemberInfo info = (BeanStudentMemberInfo) parent
						.getAdapter().getItem(position);

				// Flips the row's flag and keeps mCurrentMemberList in step with it. The
				// select-all box is checked only when every row is selected.
				info.setChecked(!info.isChecked());

				if (info.isChecked()) {
					mCurrentMemberList.add(info);
				} else {
					mCurrentMemberList.remove(info);
				}

				mCbSelectAll.setChecked(mCurrentMemberList.size() == mList
						.size());

				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void requestCreateQuestionSucess(BeanCreateAskQuestion bcaqinfo) {
		// Keeps the response for later: its activity id is used for marking and its student ids
		// for the manual-selection and shake screens.
		this.bcaqinfo = bcaqinfo;

		// Swaps in the response's list. mCurrentMemberList is not cleared here; setData clears it
		// before it sends a request.
		mList = bcaqinfo.getStudentsList();
		mAdapter.setList(mList);

		if (isFirst) {
			isFirst = false;
			ToastUtil.showShort(mContext, "创建提问成功");
		}
		// 发送数据给白板
		SocketOrderManager.shakeStudents(mActiveInfo.getCourseId(),
				BeanStudentMemberInfo2BeanTeacherUserInfo(mList));
		
		// Tells listeners on EventBus that the activity list needs refreshing.
		MessageTeacherEvent event = new MessageTeacherEvent();
		event.setKey("key_msg_refresh_active_list");
		EventBus.getDefault().post(event);
	}

	@Override
	public void requestOnFail(String errStr) {
		ToastUtil.showShort(mContext, errStr);
	}

	@Override
	public void onClickSetScore(String score, Object mBrinfo) {
		// mBrinfo is the same list that this class passed into PpwMarkScore, so the cast holds for
		// both the single and the batch path.
		@SuppressWarnings("unchecked")
		ArrayList<BeanStudentMemberInfo> infoList = (ArrayList<BeanStudentMemberInfo>) mBrinfo;
		StringBuffer sb = new StringBuffer();

		// Builds comma-joined user ids, for example "a,b" for two students, with no trailing
		// comma.
		for (int i = 0; i < infoList.size(); i++) {
			BeanStudentMemberInfo info = infoList.get(i);
			sb.append(info.getUserId());
			if (i == infoList.size() - 1) {
				break;
			}
			sb.append(",");
		}
		// Uses the activity id from the created question, so bcaqinfo has to be set by a
		// successful create first.
		mManager.requestMarkingScore(score, bcaqinfo.getActivityId(),
				sb.toString(), infoList);
	}

	@Override
	public void markingScoreSucess(String score,
			ArrayList<BeanStudentMemberInfo> infoList) {
		// 没评分和错误的情况不显示
		if (!score.equals("0")) {
			ToastUtil.showShort(mContext, "评分成功");
		}
		for (BeanStudentMemberInfo infoL : infoList) {
			if (score.equals("0")) {
				infoL.setPerformanceFlag(false);
				infoL.setPerformanceScore(null);
			} else {
				infoL.setPerformanceFlag(true);
				infoL.setPerformanceScore(score);
			}
		}

		mAdapter.notifyDataSetChanged();

		// 刷新白板
		// 发送数据给白板
		if (infoList.size() == 1) {
			SocketOrderManager.markScore(infoList.get(0).getUserId(), score,
					infoList.get(0).getDisplayName());
		} else {
			SocketOrderManager.shakeStudents(mActiveInfo.getCourseId(),
					BeanStudentMemberInfo2BeanTeacherUserInfo(mList));
		}

	}

	/**
	 * Converts beans for the whiteboard; unscored students get an empty score string instead of
	 * their stored score.
	 */
	private List<BeanTeacher_UserInfo> BeanStudentMemberInfo2BeanTeacherUserInfo(
			ArrayList<BeanStudentMemberInfo> mList) {
		List<BeanTeacher_UserInfo> list = new ArrayList<BeanTeacher_UserInfo>();
		for (BeanStudentMemberInfo bsmInfo : mList) {
			BeanTeacher_UserInfo info = new BeanTeacher_UserInfo();
			info.setUserId(bsmInfo.getUserId());
			info.setDisPlayName(bsmInfo.getDisplayName());
			info.setUrl(bsmInfo.getAvatorUrl());
			if (bsmInfo.isPerformanceFlag()) {
				info.setScore(bsmInfo.getPerformanceScore());
			} else {
				info.setScore("");
			}
			list.add(info);
		}
		return list;
	}
}
