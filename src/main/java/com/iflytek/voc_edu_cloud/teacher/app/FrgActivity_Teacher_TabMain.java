/*
 * Teacher's course detail screen with five tabs: courseware, members, interaction, notices and
 * settings. The course from the intent is copied into static Socket_key fields, and the global
 * role flag is set to teacher. A "res_jump2_active" socket event opens the activity screen, and a
 * picked photo opens the whiteboard. Tapping the first tab again posts a courseware refresh event.
 * Going back clears the global current class and the teacher's class list.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgActive;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCourseNotice;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgCourseware;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgMainMember;
import com.iflytek.voc_edu_cloud.teacher.app.fragment.FrgSet;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 功能 ： 教师下课程详情
 */

public class FrgActivity_Teacher_TabMain extends FragmentActivityBase_Voc {

	private FragmentTabHost fragmentTabHost;
	private BeanTeacher_CourseInfo mCourseInfo;
	/**
	 * Parallel to mTabImageviewArray and mTabTvArray by tab position. All three must keep the same
	 * length and order.
	 */
	private Class<?> mFragmentArray[] = new Class<?>[] { FrgCourseware.class, FrgMainMember.class, FrgActive.class,
			FrgCourseNotice.class, FrgSet.class };
	private String[] mTabTvArray = new String[5];
	private int[] mTabImageviewArray = new int[] { R.drawable.selector_actfrg_tabmain_item_btn_ware,
			R.drawable.selector_actfrg_tabmain_item_btn_member, R.drawable.selector_actfrg_tabmain_item_btn_active,
			R.drawable.selector_actfrg_tabmain_item_btn_msg, R.drawable.selector_actfrg_tabmain_item_btn_set };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// Sets the shared role flag before any tab fragment is created.
		GlobalVariables.isTeacher = true;
		setContentView(R.layout.actfrg_tab_main);
		getIntentInfo();
		initView();
		// The courseware tab is shown first.
		fragmentTabHost.setCurrentTab(0);
	}

	public void onEventMainThread(BeanSocketEvent event) {
		// Only the "res_jump2_active" key is handled. The event carries both the context and the
		// activity to open.
		if (StringUtils.isEqual("res_jump2_active", event.getKey())) {
			JumpManager.jump2T_Active(event.getContext(), event.getActiveInfo());
		}
	}

	private void getIntentInfo() {
		mCourseInfo = (BeanTeacher_CourseInfo) getIntent().getSerializableExtra("zhijiaoyunjump2founddetail");
		// These static fields keep the current course id and title outside this activity.
		Socket_key.courseId = mCourseInfo.getCourseId();
		Socket_key.courseName = mCourseInfo.getTitle();
	}

	public Bundle returnBundle() {
		Bundle bundle = new Bundle();
		// Wraps the course under "zhijiaoyunJump2CourseDetail" for callers that need it as
		// arguments.
		bundle.putSerializable("zhijiaoyunJump2CourseDetail", mCourseInfo);
		return bundle;
	}

	/**
	 * Leaving out super also means the fragment manager's state is not written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GetPhotoBySys turns the result into an image path. A non-empty path opens the whiteboard
		// with it, and super still gets the result afterwards.
		String imageUrl = GetPhotoBySys.getImage(this, requestCode, resultCode, data);
		if (!StringUtils.isEmpty(imageUrl)) {
			JumpManager.jump2whiteBoard(this, imageUrl);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initView() {
		initTabView();
	}

	private void initTabView() {
		fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		FragmentManager manager = getSupportFragmentManager();
		// setup must come before addTab. Tab fragments are placed in the frg_frgActTabMain
		// container.
		fragmentTabHost.setup(this, manager, R.id.frg_frgActTabMain);
		initTabTvArray();
		int count = mFragmentArray.length;
		for (int i = 0; i < count; i++) {
			// Each tab's tag is its label text, so initTabTvArray must have filled the labels
			// before this loop.
			TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(mTabTvArray[i]).setIndicator(getTabItemView(i));
			fragmentTabHost.addTab(tabSpec, mFragmentArray[i], null);
		}

		try {
			String activeMsg = getIntent().getStringExtra("activeMsg");
			StringUtils.isEmpty(activeMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initTabEvent();
	}

	private void initTabEvent() {

		// Replaces the default click on tab 0. If it is already selected, a
		// "key_msg_refresh_course_ware" event is posted instead of reselecting the tab. Otherwise
		// the screen switches to it.
		fragmentTabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fragmentTabHost.getCurrentTab() == 0) {
					MessageTeacherEvent event = new MessageTeacherEvent();
					event.setKey("key_msg_refresh_course_ware");
					EventBus.getDefault().post(event);
				} else {
					fragmentTabHost.setCurrentTab(0);
				}

			}
		});

	}

	private void initTabTvArray() {
		Resources res = getResources();
		int[] resIds = new int[] { R.string.frg_course_courseware, R.string.frg_tabMain_memeber,
				R.string.frg_tabMain_interaction, R.string.frg_course_notice, R.string.frg_tabMain_set };
		// The order of resIds must match mFragmentArray. The loop fills all five slots of
		// mTabTvArray.
		for (int i = 0; i < resIds.length; i++) {
			mTabTvArray[i] = res.getString(resIds[i]);
		}
	}

	private View getTabItemView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.actfrg_tab_main_item, null);
		LinearLayout liTabItem = (LinearLayout) view.findViewById(R.id.liTabItem);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_frgAct_mainTab);
		TextView tv = (TextView) view.findViewById(R.id.tv_frgAct_mainTabs);
		TextView tvActive = (TextView) view.findViewById(R.id.tv_frgAct_mainTabs_active);
		iv.setImageResource(mTabImageviewArray[index]);
		tv.setText(mTabTvArray[index]);
		tvActive.setText(mTabTvArray[index]);
		// Index 2, the interaction tab, hides the normal label and shows the alternate label with
		// its own background.
		if (2 == index) {
			tv.setVisibility(View.GONE);
			tvActive.setVisibility(View.VISIBLE);
			liTabItem.setBackgroundResource(R.drawable.selector_tab_item_active);
		}
		return view;
	}

	/**
	 * Flips the whole tab host between GONE and VISIBLE, so each call reverses the previous one.
	 */
	public void setTabHostControlVisibility() {
		if (View.GONE == fragmentTabHost.getVisibility()) {
			fragmentTabHost.setVisibility(View.VISIBLE);
		} else {
			fragmentTabHost.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving the course drops the global current class and the teacher's class list, but only
		// when a class is set.
		if (com.iflytek.mobile.model.GlobalVariables.getCurrentClassInfo() != null) {
			com.iflytek.mobile.model.GlobalVariables.setCurrenClassInfo(null);
			GlobalVariables_Teacher.setClassList(null);
		}
		super.onBackPressed();
	}
}
