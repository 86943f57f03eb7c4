/*
 * Course home screen for a teacher. onCreate registers with EventBus, sets the global teacher
 * flag, and copies the course from the intent into Socket_key statics. It then builds an
 * eight-cell grid from three parallel arrays and asks ManagerActTeacherMain for per-item counts.
 * Results come back through getCourseInfoSucess, which fills the counts and cover, or through
 * onFail, which shows a toast. A grid tap opens a screen through JumpManager chosen by cell
 * position. onResume re-requests counts on every return except the first, EventBus course-change
 * messages reload the cover, and back press clears the current-class globals.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.playvideo.R;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanTeacherCourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacherMainInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActTeacherMain;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.widget.TextViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityTeacherMain extends ActivityBase_Voc implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ManagerActTeacherMain.IManagerActTeacherMain {
	/**
	 * Built with this activity for both constructor arguments. The activity implements
	 * IManagerActTeacherMain, whose getCourseInfoSucess and onFail receive the request results.
	 */
	private ManagerActTeacherMain mManager;

	private ImageView mIvCourseCover;
	/**
	 * This private field hides the base class's mLiHeaderLeft, so code in this class uses the
	 * IvCourseDetailHeaderLeft view, not the shared header item.
	 */
	private LinearLayout mLiHeaderLeft;
	private TextView mTvCourseTitle;
	private GridView mActGrid;
	private BeanTeacher_CourseInfo mCourseInfo;

	// 是否第一次创建，如果不是则当返回时重新请求其数据
	private boolean isFirst = true;

	/**
	 * icon, iconName and iconColor are parallel: initAdapter reads all three at the same index.
	 * onItemClick branches on position and getCourseInfoSucess writes counts by index, so
	 * reordering any array changes what each cell shows and opens.
	 */
	private int[] icon = { R.string.icon_course_ware_hover,
			R.string.icon_course_student, R.string.icon_message_hover,
			R.string.icon_course_active, R.string.icon_course_assignment,
			R.string.icon_course_discussion, R.string.icon_course_setting,
			R.string.icon_course_statistics };

	private String[] iconName = { "课件", "成员", "公告", "互动", "作业", "社区", "设置",
			"统计" };

	private String[] iconColor = { "#FF8B74", "#54B8FF", "#FEC32C", "#33D8B6",
			"#818CF5", "#54B8FF", "#54B8FF", "#999999" };
	/**
	 * Holds one entry per icon, in array order; grid position i is mList index i.
	 */
	private List<BeanTeacherMainInfo> mList = new ArrayList<BeanTeacherMainInfo>();
	private GeneralAdapter<BeanTeacherMainInfo> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.iflytek.vocation_edu_cloud.R.layout.act_teacher_main);
		// This registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		GlobalVariables.isTeacher = true;
		mManager = new ManagerActTeacherMain(this, this);
		// getIntentInfo must run before initView, since requestData reads mCourseInfo.
		getIntentInfo();
		initView();
	}

	@Override
	public void initTopView() {
		mIvCourseCover = (ImageView) findViewById(com.iflytek.vocation_edu_cloud.R.id.IvActCourseDetailCover);
		mLiHeaderLeft = (LinearLayout) findViewById(com.iflytek.vocation_edu_cloud.R.id.IvCourseDetailHeaderLeft);
		mTvCourseTitle = (TextView) findViewById(com.iflytek.vocation_edu_cloud.R.id.tvActCourseDetailTitle);

		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTopView();
		mActGrid = (GridView) findViewById(com.iflytek.vocation_edu_cloud.R.id.actFrgGrid);
		initAdapter();
		requestData();
	}

	/**
	 * The loop runs to icon.length; if iconName or iconColor were shorter, it would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private void initAdapter() {
		for (int i = 0; i < icon.length; i++) {
			BeanTeacherMainInfo data = new BeanTeacherMainInfo();
			data.setItemImg(icon[i]);
			data.setItemTitle(iconName[i]);
			// Color.parseColor turns a "#RRGGBB" string into an opaque color int, for example
			// "#999999" into a mid gray.
			data.setColor(Color.parseColor(iconColor[i]));
			mList.add(data);
		}
		// The resource color is resolved once and captured by the adapter for every cell.
		final int fontColor = getResources().getColor(com.iflytek.vocation_edu_cloud.R.color.font_color);
		mAdapter = new GeneralAdapter<BeanTeacherMainInfo>(this, mList,
				com.iflytek.vocation_edu_cloud.R.layout.item_teacher_main_grid) {

			@Override
			public void initItemView(ViewHolder viewHolder,
					BeanTeacherMainInfo data, int position) {
				TextViewEx ivIcon =(TextViewEx) viewHolder.getView(com.iflytek.vocation_edu_cloud.R.id.image);
				TextView tvName = (TextView) viewHolder.getView(com.iflytek.vocation_edu_cloud.R.id.tvName);
				TextView tvNum = (TextView) viewHolder.getView(com.iflytek.vocation_edu_cloud.R.id.tvNum);

				ivIcon.setVisibility(View.VISIBLE);
				tvName.setVisibility(View.VISIBLE);
				// The title decides the cell layout. "设置" hides the count with GONE, so it takes
				// no space. "统计" makes icon, name and count INVISIBLE, so the cell keeps its space
				// but shows nothing. Every other cell shows its count.
				if (data.getItemTitle().equals("设置")) {
					tvNum.setVisibility(View.GONE);
				} 
				else if (data.getItemTitle().equals("统计")){
					tvNum.setVisibility(View.INVISIBLE);
					ivIcon.setVisibility(View.INVISIBLE);
					tvName.setVisibility(View.INVISIBLE);
				}else {
					tvNum.setVisibility(View.VISIBLE);
				}
				tvName.setTextColor(fontColor);
				ivIcon.setTextColor(data.getColor());
				ivIcon.setText(data.getItemImg());
				tvName.setText(data.getItemTitle());
				// Concatenating with "" turns the count into text for the TextView.
				tvNum.setText(data.getItemCount() + "");
			}

		};

		mActGrid.setAdapter(mAdapter);
		mActGrid.setOnItemClickListener(this);

	}

	private void getIntentInfo() {
		mCourseInfo = (BeanTeacher_CourseInfo) getIntent()
				.getSerializableExtra("zhijiaoyunjump2founddetail");
		// Writes the course id and title into static Socket_key fields, which other code can read.
		// A missing extra makes getCourseId throw here.
		Socket_key.courseId = mCourseInfo.getCourseId();
		Socket_key.courseName = mCourseInfo.getTitle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.iflytek.vocation_edu_cloud.R.id.IvCourseDetailHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BeanTeacherMainInfo data = (BeanTeacherMainInfo) parent.getAdapter()
				.getItem(position);
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("zhijiaoyunJump2CourseDetail", mCourseInfo);
			// Cases follow the array order, 0 课件 to 6 设置. Position 7 (统计) has no case, so tapping
			// that invisible cell does nothing.
			switch (position) {
			case 0:
				// 课件
				JumpManager.jump2ActivityPublicTeacheFrg(this, bundle,
						BeanCurrencySwitch.PublicTeachFrgType.FrgCourseware);
				break;
			case 1:
				// 成员
				JumpManager.jump2ActivityPublicTeacheFrg(this, bundle,
						BeanCurrencySwitch.PublicTeachFrgType.FrgMainMember);
				break;
			case 2:
				// 公告
				JumpManager.jump2ActivityPublicTeacheFrg(this, bundle,
						BeanCurrencySwitch.PublicTeachFrgType.FrgCourseNotice);
				break;
			case 3:
				// 互动
				JumpManager.jump2ActivityPublicTeacheFrg(this, bundle,
						BeanCurrencySwitch.PublicTeachFrgType.FrgActive);
				break;
			case 4:
				// 作业
				BeanActiveInfo_Teacher mActiveInfo = new BeanActiveInfo_Teacher();
				mActiveInfo.setCourseId(mCourseInfo.getCourseId());
				mActiveInfo.setFromSource(false);
				mActiveInfo.setActType(BeanActiveInfo_Teacher.ActType.homework);
				mActiveInfo.setTitle(mCourseInfo.getTitle());
				JumpManager.jump2Homework(this, mActiveInfo);
				break;
			case 5:
				// 社区
				JumpManager
						.jump2ActivityPublicTeacheFrg(this, bundle,
								BeanCurrencySwitch.PublicTeachFrgType.FrgDiscussion);
				break;
			case 6:
				// 设置
				JumpManager
						.jump2ActivityPublicTeacheFrg(this, bundle,
								BeanCurrencySwitch.PublicTeachFrgType.FrgSet);
				break;
			}
		}
	}

	/**
	 * 接收EventBus消息
	 * 
	 * @param message
	 */
	public void onEventMainThread(MessageEvent message) {
		// 课程修改完成之后刷新课程封面
		if ("course_change_broadcast".equals(message.getKey())) {
			// getObjMsg is used as the image address for the new cover.
			VocImageLoader.getInstance().displayImage(message.getObjMsg(),
					mIvCourseCover,
					MyDisplayImageOptions.getCourseImageOption(),
					null, null);
		}
	}

	@Override
	public void onBackPressed() {
		// The class globals are cleared only when a current class is set; super.onBackPressed runs
		// either way.
		if (com.iflytek.mobile.model.GlobalVariables.getCurrentClassInfo() != null) {
			com.iflytek.mobile.model.GlobalVariables.setCurrenClassInfo(null);
			GlobalVariables_Teacher.setClassList(null);
		}
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The image path from GetPhotoBySys opens the whiteboard only when it is non-empty; super
		// is called for every result.
		String localurl = GetPhotoBySys.getImage(this, requestCode, resultCode,
				data);
		if (!StringUtils.isEmpty(localurl)) {
			JumpManager.jump2whiteBoard(this, localurl);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 获取课程详情成功
	 */
	@Override
	public void getCourseInfoSucess(ArrayList<BeanTeacherCourseInfo> infoList,
			String courseCover, String courseName) {
		VocImageLoader.getInstance().displayImage(courseCover, mIvCourseCover,
				MyDisplayImageOptions.getCourseImageOption(), null, null);
		mTvCourseTitle.setText(courseName);
		// Counts pair with grid cells by index. If infoList has more than eight items, mList.get
		// throws IndexOutOfBoundsException; if it has fewer, the remaining cells keep their old
		// counts.
		for (int i = 0; i < infoList.size(); i++) {
			mList.get(i).setItemCount(infoList.get(i).getActCount());
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(String errStr) {
		ToastUtil.showShort(this, errStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, where initView has already requested the
		// counts. The flag skips that first call, so each later return refreshes the counts once.
		if (!isFirst) {
			requestData();
		}
		this.isFirst = false;
	}

	private void requestData() {
		mManager.requestGetCourseInfoCount(mCourseInfo.getCourseId());
	}
}
