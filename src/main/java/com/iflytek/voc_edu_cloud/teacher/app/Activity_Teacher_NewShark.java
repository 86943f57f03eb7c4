/*
 * Lets a teacher set up a "shake" question by entering a title, choosing classes and choosing a
 * number of students, then shaking the phone to continue. The intent supplies the activity info,
 * student ids and an optional activityId. The class list comes from the local database or the
 * activity info, and is replaced when the class-picking screen posts an EventBus event. The number
 * comes from the popup callback onClickSetManNum. A detected shake starts a swinging animation,
 * and one second later either re-arms shake detection with a toast or opens the score screen and
 * finishes.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.ShakeListener;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.voc_edu_cloud.view.PpwSelectShakeNum;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Activity_Teacher_NewShark extends ActivityBase_Voc implements View.OnClickListener, PpwSelectShakeNum.IBtnOnClickListener {
	private TextView mTvShowNum, mTvCheckClass;
	private LinearLayout mLiChooseNum;
	private View mLiChooseClass;
	private ImageView mIvShakeView;
	private EditText mEdtTitle;
	private Context mContext;
	private ArrayList<BeanClassInfo> mClassList;
	private BeanActiveInfo_Teacher mActiveInfo;
	private static final String[] PLANETS = {"1", "2", "3", "4", "5", "6", "7", "8","9","10","11","12"  };
	/**
	 * Count passed on to the score screen. The shake check tests mTvShowNum's visibility, not this
	 * value, and onClickSetManNum is where both are set together.
	 */
	private String mCurrentNum = "1";
	/**
	 * Forwarded unchanged to the score screen. The value comes from the intent and may be null if
	 * the extra is absent.
	 */
	private String userStudentIds = "";
	/**
	 * Empty means a new question is being created. Otherwise the title is taken from mActiveInfo
	 * and locked, and onBackPressed leaves the socket resources open.
	 */
	private String activityId = "";
	private RotateAnimation anim;
	/**
	 * Comma-joined ids of the checked classes, rebuilt by updateUI and written into mActiveInfo on
	 * a successful shake.
	 */
	private String classIds = ""; // 当前选中的班级id

	/**
	 * Runs the one-second validation after a shake. onDestroy clears it so a pending run cannot
	 * jump or finish after the activity is gone.
	 */
	public Handler mHandler = new Handler();
	private boolean isOver = false;

	private SensorManager mSensorManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_active_new_shake);
		// Registration lets onEventMainThread receive the class picker's result. It is undone in
		// onDestroy.
		EventBus.getDefault().register(this);
		mContext = this;
		setNeedBackGesture(false);

		// Must run before initView, because initMainView reads mActiveInfo and activityId.
		getIntentInfo();
		// Created here but only started in onResume, so shakes are detected only while the screen
		// is in front.
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(shakeListener);
		initTopView();
		initView();
	}

	private void getIntentInfo() {
		Intent intent = getIntent();
		mActiveInfo = (BeanActiveInfo_Teacher) intent.getSerializableExtra("key_jump2_t_active");
		userStudentIds = intent.getStringExtra("key_jump2_currency_to_userstudentIds");
		activityId = intent.getStringExtra("key_jump2_currency_to_activityId");
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderLeft.setOnClickListener(this);
		mTvHeaderTitle.setText("选择学生");
	}

	private void initMainView() {
		mIvShakeView = (ImageView) findViewById(R.id.iv_active_shakeView);
		mLiChooseClass = findViewById(R.id.li_choose_class);
		mLiChooseNum = (LinearLayout) findViewById(R.id.li_choose_num);
		mTvCheckClass = (TextView) findViewById(R.id.tv_show_choose_class);
		mTvShowNum = (TextView) findViewById(R.id.tv_show_choose_num);
		mEdtTitle = (EditText) findViewById(R.id.edt_title);

		mLiChooseClass.setOnClickListener(this);
		mLiChooseNum.setOnClickListener(this);

		// With no activityId the title defaults to the current date and time. With one, the stored
		// title is shown read-only and updateUI(null) loads the activity's own class list. Either
		// way, the database list loaded next then replaces mClassList and the class label.
		if (StringUtils.isEmpty(activityId)) {
			mEdtTitle.setText(formatTitle());
		} else {
			mEdtTitle.setText(mActiveInfo.getTitle());
			mEdtTitle.setEnabled(false);
			updateUI(null);
		}
		mClassList = DBClassInfoUtil.getClassListByCourseId(mActiveInfo.getCourseId());
		updateUI(mClassList);
	}

	@Override
	public void initView() {
		initMainView();

	}

	private String formatTitle() {
		// Builds the date, two spaces, the hour:minute, then the question suffix.
		return DateTimeFormatUtil.currentDateTime("yyyy-MM-dd") + "  " + DateTimeFormatUtil.currentDateTime("HH:mm") + " 的提问";
	}

	@Override
	protected void onResume() {
		super.onResume();
		mShakeListener.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mShakeListener.stop();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mShakeListener.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_choose_num:
			chooseNum();
			break;
		case R.id.li_choose_class:
			// 选择班级
			chooseClass();
			break;
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	private void chooseNum() {
		// The popup reports the picked value back through onClickSetManNum.
		PpwSelectShakeNum ppw = new PpwSelectShakeNum(Activity_Teacher_NewShark.this, Activity_Teacher_NewShark.this);
		ppw.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	public void onBackPressed() {
		// Socket resources are closed only for a new question, where activityId is empty or the
		// literal text "null".
		if (StringUtils.isEmpty(activityId) || activityId.equals("null")) {
			SocketOrderManager.closeResource();
		}
		super.onBackPressed();
	}

	private void startAnim() {
		if (anim == null) {
			// Created once and reused across shakes. It pivots on the image centre between 45° and
			// -90°, and REVERSE with INFINITE repeats swings it back and forth every 500 ms until
			// stopAnim clears it.
			anim = new RotateAnimation(45f, -90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		}
		anim.setDuration(500);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);

		// 匀速
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		mIvShakeView.setAnimation(anim);

		anim.start();
	}

	private void stopAnim() {
		// Does nothing before the first shake has created anim. Otherwise it clears the swing and
		// restores the idle image.
		if (anim != null) {
			mIvShakeView.clearAnimation();
			mIvShakeView.setImageResource(R.drawable.shake_and_shake);
		}
	}

	private void chooseClass() {
		Bundle bundle = new Bundle();
		// Sends the current list so the picker can show existing checks. The edited list comes
		// back through the "key_frg_choose_class" event.
		bundle.putSerializable("checkedClassList", mClassList);
		bundle.putString("courseId", mActiveInfo.getCourseId());
		JumpManager.jump2ActivityPublicFrg(this, bundle, BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
	}

	public void onEventMainThread(MessageEvent event) {
		if (event.getKey().equals("key_frg_choose_class")) {
			updateUI((ArrayList<BeanClassInfo>) event.getObj());
		}
	}

	/**
	 * A null list means falling back to mActiveInfo's list. Checked items build a space-separated
	 * label and a comma-joined id list. For example, checked A (id 11) and B (id 12) give the
	 * label "A B " and classIds "11,12". If nothing is checked, the label is hidden, which the
	 * shake check reads as "no class chosen".
	 */
	private void updateUI(ArrayList<BeanClassInfo> classList) {
		if (classList != null) {
			mClassList = classList;
		} else {
			mClassList = mActiveInfo.getClassList();
		}
		if (mClassList.size() == 0) {
			mTvCheckClass.setVisibility(View.INVISIBLE);
		} else {
			String str = "";
			classIds = "";
			for (BeanClassInfo item : mClassList) {
				if (item.isCheck()) {
					str += item.getName() + " ";
					classIds += item.getClassId() + ",";
				}
			}
			if (!StringUtils.isEmpty(str)) {
				mTvCheckClass.setVisibility(View.VISIBLE);
				mTvCheckClass.setText(str);
				// The label is non-empty only if some checked item appended an id and a comma, so
				// there is always a trailing comma to drop.
				classIds = classIds.substring(0, classIds.length() - 1);
			} else {
				mTvCheckClass.setVisibility(View.INVISIBLE);
				mTvCheckClass.setText("");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}

	private ShakeListener mShakeListener = null;

	ShakeListener.OnShakeListenerCallBack shakeListener = new ShakeListener.OnShakeListenerCallBack() {
		public void onShake() {
			// Stopping detection first keeps further shakes during the one-second wait from
			// queuing more validation runs.
			mShakeListener.stop();
			mIvShakeView.setImageResource(R.drawable.shakeing);
			OSUtils.mobileShake(Activity_Teacher_NewShark.this, 500);
			OSUtils.tipSound(Activity_Teacher_NewShark.this);
			startAnim();
			// After 1000 ms the checks run in order: title, then class label, then number label.
			// The first failure stops the animation, restarts detection and shows a toast. On
			// success the ids, list and title are written into mActiveInfo, the score screen is
			// opened with mCurrentNum and 1, and this screen finishes.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					isOver = true;
					String title = mEdtTitle.getText().toString();
					if (StringUtils.isEmpty(title)) {
						stopAnim();
						mShakeListener.start();
						ToastUtil.showShort(mContext, "请输入标题");
					} else if (mTvCheckClass.getVisibility() == View.INVISIBLE) {
						stopAnim();
						mShakeListener.start();
						ToastUtil.showShort(mContext, "请选择班级");
					} else if (mTvShowNum.getVisibility() == View.INVISIBLE) {
						stopAnim();
						mShakeListener.start();
						ToastUtil.showShort(mContext, "请选择人数");
					} else {
						mActiveInfo.setClassId(classIds);
						mActiveInfo.setClassList(mClassList);
						mActiveInfo.setTitle(title);
						JumpManager.jump2CurrencyToScoreActivity(mContext, mActiveInfo, null, userStudentIds, activityId, mCurrentNum, 1);
						Activity_Teacher_NewShark.this.finish();
					}
				}
			}, 1000);

		}
	};

	@Override
	public void onClickSetManNum(String num) {
		// Making mTvShowNum visible here is what lets the number check pass on the next shake.
		mCurrentNum = num;
		mTvShowNum.setText(num + "人");
		mTvShowNum.setVisibility(View.VISIBLE);
	}
}
