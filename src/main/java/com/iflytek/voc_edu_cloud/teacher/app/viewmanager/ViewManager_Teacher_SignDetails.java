/*
 * Shows a teacher the students who have and have not signed in for an activity, as two radio tabs
 * over one list, and lets the teacher change a student's sign state. The constructor builds the
 * views, then loads results either through Manager_ActSignDetails (for uploaded activities) or
 * from the local SignStudentUtil database. Both paths end in signResultSuccess, which stores two
 * lists and their counts. A tapped row opens PpwSignState; its choice goes to the manager's
 * saveResult, whose updateSucess callback moves the student between the lists and pushes the new
 * not-signed list through sendNoSign.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActSignDetails;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.PpwSignState;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public class ViewManager_Teacher_SignDetails extends BaseViewManager implements
		Manager_ActSignDetails.IActiveSignResultOpration, AdapterView.OnItemClickListener,
		PpwSignState.IBtnOnClickListener, Manager_ActSignDetails.IUpdateSignResult {

	private Manager_ActSignDetails mManager;
	private ListView mListView;
	private RadioGroup mRgroup;
	private RadioButton mRbSign, mRbNoSign;// 已签到|未签到
	private GeneralAdapter<BeanTeacher_SignResult> mSignAdapter;// 签到列表
	private BeanActiveInfo_Teacher mActiveInfo;// 活动信息
	/**
	 * Real student counts for the tab labels. They never include the null placeholder rows, so
	 * they can be 0 while a list has one element.
	 */
	private int signCount = 0, signNotCount = 0;
	private boolean isSign = false;
	private View mViewBar;
	/**
	 * Pixel offsets of the tab underline; currentPosition is where the last zero-length animation
	 * left it.
	 */
	private int barWidth, initPostion = 0, currentPosition = 0;
	/**
	 * "0" while the not-signed tab is shown, "1" for the signed tab. A list is swapped only when
	 * this changes.
	 */
	private String readStatus = "0";
	/**
	 * The list currently bound to the adapter. getItemViewType reads this field, so it must be
	 * reassigned before every setList call.
	 */
	private List<BeanTeacher_SignResult> mSignList = new ArrayList<BeanTeacher_SignResult>();
    private SignStudentUtil dbSignUtil;
    private List<BeanTeacher_SignResult> mSignedList = new ArrayList<BeanTeacher_SignResult>(); // 已签到人员列表
    private List<BeanTeacher_SignResult> mNotSignList = new ArrayList<BeanTeacher_SignResult>();  // 未签到人员列表

	public ViewManager_Teacher_SignDetails(Context context,
			BeanActiveInfo_Teacher _mActiveInfo) {
		mContext = context;
		mActiveInfo = _mActiveInfo;
        dbSignUtil = new SignStudentUtil(); //数据库操作类
		mManager = new Manager_ActSignDetails(this);
		initView();
        // Uploaded activities ask the manager for results; others are read from the local database
        // and sent on by getSignResult.
        if(mActiveInfo.isUploaded()) {
            requetSignResult();
        } else
		    getResult();
	}

	// 判断活动类型 获取结果
	public void getResult() {
		switch (mActiveInfo.getActType()) {
		case sign:
			getSignResult();
			break;

		}
	}

	// 判断活动类型 获取结果
	public void requetSignResult() {
		switch (mActiveInfo.getActType()) {
			case sign:
				mManager.signResult(mActiveInfo);
				break;
		}
	}

	private void initView() {
		mListView = (ListView) actFindViewByID(R.id.act_teacher_active_sign_lv);
		mRgroup = (RadioGroup) actFindViewByID(R.id.rg_group);
		mRbSign = (RadioButton) actFindViewByID(R.id.rb_sign);
		mRbNoSign = (RadioButton) actFindViewByID(R.id.rb_not_sign);
		mViewBar = actFindViewByID(R.id.v_bar);
		initViewBar();
		setLisester();
		switch (mActiveInfo.getActType()) {
		case sign:
			mSignAdapter = initSignAdapter();
			mListView.setDivider(null);
			mListView.setAdapter(mSignAdapter);
			break;
		}

		mListView.setOnItemClickListener(this);
	}

	public void initViewBar() {
		Display dp = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		// The bar is a quarter of the screen. Each tab is half, so with a 1080 px display,
		// barWidth is 270 and initPostion is 135. That centres the bar at 270 under the left tab,
		// or at 2*270+135 = 675, centred at 810, under the right tab.
		barWidth = dp.getWidth() / 4;
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mViewBar.getLayoutParams();
		rp.width = barWidth;
		mViewBar.setLayoutParams(rp); // 初始化barwidth
		initPostion = barWidth - (barWidth / 2);
		//默认是显示未签到列表
		if (mRbNoSign.isChecked()) {
			setAnimationControl(mViewBar, 0, initPostion);
		} else {//如果切换到已签到  滑动当前Barwidth*2 在减
			setAnimationControl(mViewBar, 0, (barWidth * 2) + initPostion);
		}
	}

	private void setLisester() {
		mRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both labels are reset to black; only the newly selected tab is recoloured, and
				// only when readStatus actually changes.
				mRbSign.setTextColor(getResource().getColor(
						com.iflytek.playvideo.R.color.black));
				mRbNoSign.setTextColor(getResource().getColor(
						com.iflytek.playvideo.R.color.black));
				switch (checkedId) {
				case R.id.rb_not_sign:
					setAnimationControl(mViewBar, currentPosition, initPostion);
					if (!readStatus.equals("0")) {
						readStatus = "0";
						mRbNoSign.setTextColor(getResource().getColor(
								com.iflytek.playvideo.R.color.mainColor));
						mSignList = mNotSignList;
						mSignAdapter.setList(mSignList);
						// Disabling on a zero count keeps taps on the placeholder row from
						// reaching onItemClick, which would read a null bean.
						listViewEnabled(signNotCount);
						isSign = false;
					}

					break;
				case R.id.rb_sign:
					setAnimationControl(mViewBar, currentPosition, barWidth * 2
							+ initPostion);
					if (!readStatus.equals("1")) {
						readStatus = "1";
						mRbSign.setTextColor(getResource().getColor(
								com.iflytek.playvideo.R.color.mainColor));
						mSignList = mSignedList;
						mSignAdapter.setList(mSignList);
						listViewEnabled(signCount);
						isSign = true;
					}
					break;

				default:
					break;
				}

			}
		});
	}

	private void setAnimationControl(View view, int start, int end) {
		TranslateAnimation ta = new TranslateAnimation(start, end, 0, 0);
		ta.setFillAfter(true); // 动画执行完后是否停留在执行完的状态
		// A zero duration with fillAfter makes the bar jump and stay, so the next call must start
		// from the recorded currentPosition.
		ta.setDuration(0);
		ta.setInterpolator(new LinearInterpolator());
		view.startAnimation(ta); // 开始执行动画
		currentPosition = end; // 设置最后一次的位置
	}

	// 判断listview是否响应
	private void listViewEnabled(int count) {
		if (count == 0) {
			mListView.setEnabled(false);
		} else {
			mListView.setEnabled(true);
		}
	}

	// 点击状态
	private void setTvClickBg(TextView tv) {
		tv.setBackgroundResource(R.drawable.shape_sign_tv_click_bg);
		tv.setPadding(4, 4, 4, 4);
		tv.setTextColor(Color.WHITE);
	}

	// 未点击状态
	private void setTvBg(TextView tv) {
		tv.setBackgroundResource(R.drawable.shape_sign_tv_bg);
		tv.setPadding(4, 4, 4, 4);
		tv.setTextColor(Color.BLACK);
	}

	// 获取签到结果
	private void getSignResult() {
        // 已签到信息
        List<BeanTeacher_SignResult> joinedList = dbSignUtil.getStudents(mActiveInfo.getActId(), true);
        // 未签到信息
        List<BeanTeacher_SignResult> noJoinList = dbSignUtil.getStudents(mActiveInfo.getActId(), false);
        // 发送未签到
        mManager.sendNoSign(mActiveInfo.isFromSource(), noJoinList);
        // 人数不包含为空列表占位的null
        int joinedCount = joinedList.size();
        // Counts are taken before the placeholders below are added.
        int noJoinCount = noJoinList.size();
        // An empty list gets a single null, which the adapter renders as the "no students" footer
        // row instead of showing nothing.
        if(noJoinList.size() == 0)
            noJoinList.add(null);
        if(joinedList.size() == 0)
            joinedList.add(null);
        signResultSuccess(
        		noJoinList,
        		joinedList,
                joinedCount, noJoinCount);
	}

	@Override
	public void signResultSuccess(List<BeanTeacher_SignResult> notSignList,
			List<BeanTeacher_SignResult> signList, int signCount,
			int notSignCount) {
		this.signCount = signCount;
		signNotCount = notSignCount;
		mRbNoSign.setText("未签到(" + notSignCount + ")");
		mRbSign.setText("已签到(" + signCount + ")");
        mNotSignList = notSignList;
        mSignedList = signList;
        // Results always open on the not-signed tab, matching readStatus "0".
        mSignList = mNotSignList;
		mSignAdapter.setList(mSignList);
		listViewEnabled(signNotCount);
	}

	@Override
	public void err(int errType) {
		ToastUtil.showShort(mContext, "获取签到结果失败");
	}

	/**
	 * 初始化签到列表
	 */
	private GeneralAdapter<BeanTeacher_SignResult> initSignAdapter() {
		return new GeneralAdapter<BeanTeacher_SignResult>(mContext, mSignList,	R.layout.item_member_listview, R.layout.footer_listview_my) {

					@Override
					public int getViewTypeCount() {
						return 2;
					}

					@Override
					public int getItemViewType(int position) {
						// Null entries are view type 1, whose row initFirstView fills with a
						// message chosen by isSign; real students are type 0.
						return mSignList.get(position) == null ? 1 : 0;
					}

					@Override
					public void initItemView(ViewHolder viewHolder,
							BeanTeacher_SignResult info, int position) {
						ImageView ivAvator = (ImageView) viewHolder
								.getView(R.id.member_item_ivAvator);
						viewHolder.getConvertView();
						VocImageLoader.getInstance().displayImage(
								info.getAvator(), ivAvator,
								MyDisplayImageOptions.getAvatorImageOption(),
								null, null);

						viewHolder.getView(R.id.ivNext).setVisibility(View.VISIBLE);
						viewHolder.setText(R.id.member_item_tvName,
								info.getName());
						String percent = info.getSignTypeText(info.getType());
						viewHolder.setText(R.id.member_item_tvPercent, percent);
					}

					@Override
					public void initFirstView(ViewHolder viewHolder,
							BeanTeacher_SignResult info, int position) {
						viewHolder.setText(R.id.listViewFotter,
								isSign == true ? "暂时没有已签到人员" : "暂时没有未签到人员");
					}
				};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The bean comes from the adapter. Disabled lists never deliver clicks, so a null
		// placeholder is not expected here.
		BeanTeacher_SignResult bsr = (BeanTeacher_SignResult) parent
				.getAdapter().getItem(position);
		PpwSignState ppw = new PpwSignState(mContext, bsr, bsr.getType() + "",
				this);
		ppw.showAtLocation(parent, Gravity.TOP, 0, 0);
	}

    //修改签到按钮回调
	@Override
	public void onClickSetScore(Object info, String typeName, String type) {
		BeanTeacher_SignResult mInfo = (BeanTeacher_SignResult) info;
		// The popup hands the chosen sign type back as a string, which is parsed to an int for the
		// manager. Success comes back in updateSucess.
		mManager.saveResult(this, mInfo, Integer.parseInt(type));
	}

	@Override
	public void updateSucess(BeanTeacher_SignResult info) {
		if (isSign) { // 已签到列表
//            该条成员是包含在已签到的列表中
			if (mSignedList.contains(info)  && info.getType() != 1) {
                // remove(null) changes nothing when the single element is a real student. Example:
                // signed [A], not-signed [null]; A becomes unsigned, giving not-signed [A], signed
                // [null], and counts 1 and 0.
                if(mNotSignList.size() == 1)
                    mNotSignList.remove(null);
                mSignedList.remove(info);
                mNotSignList.add(info);
                if(mSignedList.size() == 0)
                    mSignedList.add(0, null);
                signNotCount++;
				if (signCount > 0)
					signCount--;
			}
			listViewEnabled(signCount);
			mSignList = mSignedList;
		} else {
            // Mirror of the branch above: a not-signed student moves only when the new type is 1.
            if (mNotSignList.contains(info)  && info.getType() == 1) {
                if(mSignedList.size() == 1)//去掉多余的空,为了emptyList的显示
                    mSignedList.remove(null);
                mSignedList.add(info);
                mNotSignList.remove(info);
                if(mNotSignList.size() == 0)
                    mNotSignList.add(0, null);
                signCount++;
                if (signNotCount > 0)
                    signNotCount--;
			}
			listViewEnabled(signNotCount);
			mSignList = mNotSignList;
		}

		mRbNoSign.setText("未签到(" + signNotCount + ")");
		mRbSign.setText("已签到(" + signCount + ")");
		mSignAdapter.setList(mSignList);// 刷新列表
		Activity_Teacher_Active.notifyRefresh();

        // 发送未签到
        mManager.sendNoSign(mActiveInfo.isFromSource(), mNotSignList);
		ToastUtil.showShort(mContext, "修改成功");
	}

	@Override
	public void updateFails(String errStr) {
		ToastUtil.showLong(mContext, errStr);
	}

}
