/*
 * Shows four ways to split a class into groups, marks the chosen one, and reports the choice over
 * EventBus when saved. The starting type and group count come from the host activity's bundle.
 * setShowSelect redraws the markers and, for the random and line types, the group count. The bh
 * and zj rows apply at once with a count of zero. The sj and xx rows open ChooseGroupDlg, and its
 * exitConfirm or exitCancel callback decides whether the pending type and count take effect.
 * Saving posts the current type and count and closes the screen.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch.GroupType;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicFrg;
import com.iflytek.voc_edu_cloud.view.ChooseGroupDlg;
import com.iflytek.voc_edu_cloud.view.ChooseGroupDlg.ICustom1DlgOpration;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class FrgChooseGroup extends FragmentBase_Voc implements OnClickListener, ICustom1DlgOpration{
	private RelativeLayout mRlItemBh;
	private RelativeLayout mRlItemSj;
	private RelativeLayout mRlItemXx;
	private RelativeLayout mRlItemZj;
	private ImageView mIvBhImg;
	private ImageView mIvSjImg;
	private ImageView mIvXxImg;
	private ImageView mIvZjImg;
	private TextView mTvSjNumGroup;
	private TextView mTvXxNumGroup;
	/**
	 * Type that is saved; the bh and zj rows set it directly, and the sj and xx rows set it only
	 * through exitConfirm.
	 */
	private GroupType mGType;
	private Bundle mBundle;
	private ChooseGroupDlg dialDlg;
	private View rootView;
	/**
	 * Group count sent with the type; zero for the types that take no count.
	 */
	private int groupSize;
	/**
	 * Stays set after a cancel; the next sj or xx click sets it again before any confirm reads it.
	 */
	private GroupType mPendingType;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_choose_group, container, false);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);//注册EventBus 
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be an ActivityPublicFrg; its bundle is read in initView.
		mBundle = ((ActivityPublicFrg)getActivity()).returnBundle();
		initView();
	}

	@Override
	public void initView() {
		initTopView(rootView);
		
		mRlItemBh = (RelativeLayout) rootView.findViewById(R.id.rl_item_bh);
		mRlItemSj = (RelativeLayout) rootView.findViewById(R.id.rl_item_sj);
		mRlItemXx = (RelativeLayout) rootView.findViewById(R.id.rl_item_xx);
		mRlItemZj = (RelativeLayout) rootView.findViewById(R.id.rl_item_zj);
		
		mIvBhImg = (ImageView) rootView.findViewById(R.id.iv_bh_img);
		mIvSjImg = (ImageView) rootView.findViewById(R.id.iv_sj_img);
		mIvXxImg = (ImageView) rootView.findViewById(R.id.iv_xx_img);
		mIvZjImg = (ImageView) rootView.findViewById(R.id.iv_zj_img);
		mTvSjNumGroup = (TextView) rootView.findViewById(R.id.tv_sj_numGroup);
		mTvXxNumGroup = (TextView) rootView.findViewById(R.id.tv_xx_numGroup);
		
		//从bundle中获取已选分组方式和相应的分组数
		mGType = (GroupType) mBundle.getSerializable("key_jump2_publicfrg_group_type");
		// A missing count reads as 0, which keeps the count labels hidden.
		groupSize = mBundle.getInt("key_jump2_publicfrg_group_num",0);
		// mGType must be non-null here, since a switch on a null enum throws.
		setShowSelect(mGType);
		
		mRlItemBh.setOnClickListener(this);
		mRlItemSj.setOnClickListener(this);
		mRlItemXx.setOnClickListener(this);
		mRlItemZj.setOnClickListener(this);
	}
	
	public void setShowSelect(GroupType gType){
		// Every marker and both count labels are hidden first, so only the chosen row's marker
		// shows whatever was visible before.
		mIvBhImg.setVisibility(View.GONE);
		mIvSjImg.setVisibility(View.GONE);
		mIvXxImg.setVisibility(View.GONE);
		mIvZjImg.setVisibility(View.GONE);
		mTvSjNumGroup.setVisibility(View.GONE);
		mTvXxNumGroup.setVisibility(View.GONE);
		switch (gType) {
		case notDividedGroups:
			mIvBhImg.setVisibility(View.VISIBLE);
			break;
		case randomDividedGroups:
			mIvSjImg.setVisibility(View.VISIBLE);
			// A count of 0 or less keeps the label hidden; a count of 3 shows 3组 beside the row.
			if (groupSize > 0) {
				mTvSjNumGroup.setVisibility(View.VISIBLE);
				mTvSjNumGroup.setText(groupSize + "组");
			}
			break;
		case lineDivideGroups:
			mIvXxImg.setVisibility(View.VISIBLE);
			if (groupSize > 0) {
				mTvXxNumGroup.setVisibility(View.VISIBLE);
				mTvXxNumGroup.setText(groupSize + "组");
			}
			break;
		case userLastTime:
			mIvZjImg.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/***************************************EventBus框架*******************************************************************/
	public void onEventMainThread(MessageTeacherEvent event) {
	}
	
	@Override
	public void initTopView(View view) {
		super.initTopView(view);
		mBaseTvHeaderTitle.setText("划分小组");
		mBaseLiHeaderRight.setVisibility(View.VISIBLE);
		mBaseImgHeaderRight.setVisibility(View.GONE);
		mBaseTvHeaderRight.setVisibility(View.VISIBLE);
		mBaseTvHeaderRight.setText("保存");
		
		mBaseLiHeaderLeft.setOnClickListener(this);
		mBaseLiHeaderRight.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);//销毁EventBus 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_item_bh:
			mGType = GroupType.notDividedGroups;
			// Resetting the count keeps a number left from an earlier random or line choice out of
			// the saved event.
			groupSize = 0;
			setShowSelect(mGType);
			break;
		case R.id.rl_item_sj:
			// The type is held as pending and applies, with the display, only when exitConfirm
			// parses a number. Cancelling keeps the earlier type and groupSize.
			mPendingType = GroupType.randomDividedGroups;
			showDialog();//弹出对话框
			break;
		case R.id.rl_item_xx:
			mPendingType = GroupType.lineDivideGroups;
			showDialog();//弹出对话框
			break;
		case R.id.rl_item_zj:
			mGType = GroupType.userLastTime;
			groupSize = 0;
			setShowSelect(mGType);
			break;
		case R.id.li_includeHeaderLeft:
			getActivity().onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			// Type and count go out together in one event keyed key_divided_groups, then the
			// screen closes.
			MessageEvent event = new MessageEvent();
			event.setKey("key_divided_groups");
			event.setmGroupType(mGType);
			event.setmGroupSize(groupSize);
			EventBus.getDefault().post(event);
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

	// 弹分组对话框
	private void showDialog() {
		// A new dialog is built on each open and kept in dialDlg so the confirm and cancel
		// callbacks can dismiss it.
		dialDlg = new ChooseGroupDlg(getActivity(), this);
		dialDlg.show();
	}

	@Override
	public void exitConfirm(String groups) {
		// An empty entry only shows a toast and leaves the dialog open for another try.
		if (StringUtils.isEmpty(groups)) {
			ToastUtil.show(getActivity(), "请输入组数", Toast.LENGTH_LONG);
		} else {
			try {
				// Entering 4 sets groupSize to 4 and applies the pending type, so the row then
				// shows 4组. A parsed 0 or a negative value is applied too, but its label stays
				// hidden.
				groupSize = Integer.parseInt(groups);
				mGType = mPendingType;
				setShowSelect(mGType);
				dialDlg.dismiss();
			} catch (Exception e) {
				ToastUtil.showShort(getActivity(), "请输入正确的数字");
				dialDlg.dismiss();
			}
		}
	}

	@Override
	public void exitCancel() {
		// Cancelling only closes the dialog; mGType and groupSize keep their earlier values.
		dialDlg.dismiss();
	}

}
