/*
 * Drives a personal authentication screen where the user picks a teacher or student role, chooses
 * a school and enters a name and a work or student number, then submits them. A radio group
 * switches the role, slides an indicator bar under the chosen button and relabels the number
 * field. Submission is validated locally and handed to Manager_ActPersonalAuthentication, which
 * reports back through submitSucess or submitFail. Each callback dismisses the loading popup
 * opened before the request, then replaces the form with a result panel. The showVip pages instead
 * fill in known user data and lock the form.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActPersonalAuthentication;
import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.ISubmitAuthentication;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Context passed in must be an Activity, since the bar width and the loading popup both cast it to
 * reach the window.
 */
public class ViewManager_ActPersonalAuthentication extends BaseViewManager implements
		View.OnClickListener, ISubmitAuthentication {

	private LinearLayout mLiHeaderRight,mLlChooseSchool,mLiShowContent,mLiShowAutenticationIsSucess;
	private ImageView mImgIsSucessShow;
	private TextView mTvShowSchool,mTvIsSucessShow,mTvShowTeacherOrStu;
	private RadioGroup mRgTeacherOrStudent;
	private RadioButton mRbTeacher, mRbStudent;
	private View mViewBar;
	private EditText mEdtInputName, mEdtJobNumberOrStuNumber;
	/**
	 * Pixel offsets for the indicator bar: initPostion is its x under the teacher button, and
	 * currentPosition is where the last animation ended, so the next slide starts from there.
	 */
	private int initPostion = 0, currentPosition = 0;
	private int barWidth;
	private boolean isTeacher = true;
	private ArrayList<EditText> edtList;
	private PpwSaveSignLoading mUploadLoading;
	private static String NOT_CHOOSE_SCHOOL = "请选择学校", NOT_INPUT_NAME = "请填写姓名",NOT_INPUT_TEACHER_NUMBER = "请填写工号",NOT_INPUT_STU_NUMBER = "请填写学号";
	private ManagerActLogin mLoginManager = new ManagerActLogin();
	private Manager_ActPersonalAuthentication mManager;
	private BeanChooseSchoolInfo schoolInfo;
	/**
	 * Indices into the list passed to mManager.request; startSubmit adds the values in exactly
	 * this order.
	 */
	public static final int SCHOOLID = 0,USERNAME = 1,NUMBER = 2,TYPE = 3;
	
	/**
	 * Views are bound before the manager is built, so the form is fully wired when the manager
	 * starts.
	 */
	public ViewManager_ActPersonalAuthentication(Context context, LinearLayout liHeaderRight) {
		
		mContext = context;
		mLiHeaderRight = liHeaderRight;
		initView();
		mManager = new Manager_ActPersonalAuthentication(mContext,this);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mRgTeacherOrStudent = (RadioGroup) actFindViewByID(R.id.rg_teacherOrStudent);
		mRbTeacher = (RadioButton) actFindViewByID(R.id.rb_teacher);
		mRbStudent = (RadioButton) actFindViewByID(R.id.rb_student);
		mViewBar = actFindViewByID(R.id.v_bar);
		initViewBar();
		setLisester();

		edtList = new ArrayList<EditText>();
		mLlChooseSchool = (LinearLayout) actFindViewByID(R.id.ll_choose_school);
		mTvShowSchool = (TextView) actFindViewByID(R.id.tv_show_school);
		mEdtInputName = (EditText) actFindViewByID(R.id.edt_input_name);
		mEdtJobNumberOrStuNumber = (EditText) actFindViewByID(R.id.edt_jobNumberOrStuNumber);
		mTvShowTeacherOrStu = (TextView) actFindViewByID(R.id.tv_showTeacherOrStu);
		mLiShowContent = (LinearLayout) actFindViewByID(R.id.ll_show_Content);
		mLiShowAutenticationIsSucess = (LinearLayout) actFindViewByID(R.id.ll_show_autentication_is_sucess);
		mImgIsSucessShow = actFindImageViewById(R.id.iv_is_sucess);
		mTvIsSucessShow = actFindTextViewById(R.id.tv_is_sucess);

		mLlChooseSchool.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
		
		edtList.add(mEdtInputName);
		edtList.add(mEdtJobNumberOrStuNumber);

		isTeacherLayoutStateChanger();
	}

	@SuppressWarnings("deprecation")
	public void initViewBar() {
		Display dp = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		barWidth = dp.getWidth() / 2;
		android.widget.RelativeLayout.LayoutParams rp = (android.widget.RelativeLayout.LayoutParams) mViewBar
				.getLayoutParams();
		rp.width = barWidth / 4;
		mViewBar.setLayoutParams(rp);
		initPostion = (barWidth - rp.width) / 2 + 15;
		if (mRbTeacher.isChecked())
			setAnimationControl(mViewBar, 0, initPostion);
		else
			setAnimationControl(mViewBar, 0, barWidth + initPostion);
	}

	private void setLisester() {
		// Every role change slides the bar from its last end point and updates isTeacher before
		// relabelling, because isTeacherLayoutStateChanger reads that flag.
		mRgTeacherOrStudent
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_teacher:
							setAnimationControl(mViewBar, currentPosition,
									initPostion);
							isTeacher = true;
							isTeacherLayoutStateChanger();
							break;

						case R.id.rb_student:
							setAnimationControl(mViewBar, currentPosition,
									barWidth + initPostion);
							isTeacher = false;
							isTeacherLayoutStateChanger();
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Only the drawn image moves; setFillAfter keeps it at the end point after 200 ms, while the
	 * view's layout position stays unchanged. Recording end in currentPosition lets the next
	 * animation start where this one stopped.
	 */
	private void setAnimationControl(View view, int start, int end) {
		TranslateAnimation ta = new TranslateAnimation(start, end, 0, 0);
		ta.setFillAfter(true);
		ta.setDuration(200);
		ta.setInterpolator(new LinearInterpolator());
		view.startAnimation(ta);
		currentPosition = end;
	}
	
	/**
	 * Keeps the whole bean because startSubmit needs its school id, while the label shows only the
	 * name.
	 */
	public void setSchoolInfo(BeanChooseSchoolInfo schoolInfo){
		this.schoolInfo = schoolInfo;
		setSchoolName(schoolInfo.getSchoolName());
	}
	
	private void setSchoolName(String SchoolName){
		mTvShowSchool.setText(SchoolName);
	}
	
	/**
	 * Each EditText token is tried, so the keyboard is closed whichever field has focus.
	 */
	private void hideInputWindow() {
		for (EditText edit : edtList) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_choose_school:
			mManager.jumpActivityChooseSchool();
			break;
		// The header-right area acts as the submit button.
		case R.id.li_includeHeaderRight:
			hideInputWindow();
			startSubmit();
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order: school label, name, then number. Only the first empty one is
	 * reported as a toast, and nothing is sent until all three are non-empty.
	 */
	private void startSubmit(){
		String userName = getViewText(mEdtInputName);
		String numer = getViewText(mEdtJobNumberOrStuNumber);
		
		if(StringUtils.isEmpty(getViewText(mTvShowSchool))){
			ToastUtil.showLong(mContext, NOT_CHOOSE_SCHOOL);
		}else if(StringUtils.isEmpty(userName)){
			ToastUtil.showLong(mContext, NOT_INPUT_NAME);
		}else if(StringUtils.isEmpty(numer)){
			ToastUtil.showLong(mContext, isTeacher ? NOT_INPUT_TEACHER_NUMBER : NOT_INPUT_STU_NUMBER);
		}else{
			ArrayList<String> infoList=new ArrayList<String>();
			infoList.add(SCHOOLID, schoolInfo.getSchoolId());
			infoList.add(USERNAME, userName);
			infoList.add(NUMBER, numer);
			// Role code sent to the server: "0" for teacher, "1" for student.
			infoList.add(TYPE, isTeacher ? "0" : "1");
			// The popup is shown before the request so that either callback has one to dismiss.
			showCommitLoading();
			mManager.request(infoList);
		}
	}

	private void showCommitLoading() {
		mUploadLoading = new PpwSaveSignLoading(mContext, "正在提交认证...");
		mUploadLoading.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
	}

	private void dimssLoading() {
		mUploadLoading.dismiss();
	}

	/**
	 * Changes only the number field's label and hint; entered text is kept.
	 */
	public void isTeacherLayoutStateChanger() {
		if (isTeacher) {
			mTvShowTeacherOrStu.setText("工号");
			mEdtJobNumberOrStuNumber.setHint("请输入工号");
		} else {
			mTvShowTeacherOrStu.setText("学号");
			mEdtJobNumberOrStuNumber.setHint("请输入学号");
		}
	}
	
	/**
	 * Returns null for views that are not text views; StringUtils.isEmpty is then what the caller
	 * relies on.
	 */
	private String getViewText(View v){
		if(v instanceof TextView){
			return ((TextView)v).getText().toString();
		}else if(v instanceof EditText){
			return ((EditText)v).getText().toString();
		}
		return null;
	}

	@Override
	public void submitSucess(String type) {
		dimssLoading();
		ToastUtil.showLong(mContext,"认证成功");
		IniUtils.putInt("zhijiaoyun_user_role", Integer.parseInt(type));
		IniUtils.putString("zhijiaoyun_school_name", getViewText(mTvShowSchool));
		IniUtils.putString("zhijiaoyun_number",getViewText(mEdtJobNumberOrStuNumber));
		IniUtils.putBoolean("zhijiaoyun_user_isAuthen", true);
		MessageEvent event = new MessageEvent();
		event.setKey("zhijiaoyunAuthenticationSuccess");
		EventBus.getDefault().post(event);
		showAutenticationSucessPage();
		mLoginManager.loginAgain(mContext);
	}

	@Override
	public void submitFail(String errMsg) {
		dimssLoading();
		showAutenticationFailPage(errMsg);
		ToastUtil.showLong(mContext, errMsg);
	}
	
	/**
	 * Hides the header-right area so a second submission cannot be started from the result panel.
	 */
	private void showAutenticationSucessPage(){
		mLiShowContent.setVisibility(View.GONE);
		mLiShowAutenticationIsSucess.setVisibility(View.VISIBLE);
		mImgIsSucessShow.setImageResource(R.drawable.autentication_right);
		mTvIsSucessShow.setText(mContext.getResources().getString(R.string.autentication_sucess_info));
		mTvIsSucessShow.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.main_color));
		mLiHeaderRight.setVisibility(View.GONE);
	}
	
	private void showAutenticationFailPage(String errMsg){
		mLiShowContent.setVisibility(View.GONE);
		mLiShowAutenticationIsSucess.setVisibility(View.VISIBLE);
		mImgIsSucessShow.setImageResource(R.drawable.autentication_wrong);
		mTvIsSucessShow.setText(errMsg);
		mTvIsSucessShow.setTextColor(Color.RED);
		mLiHeaderRight.setVisibility(View.GONE);
	}

	public void showVipTeacherPage(BeanUserInfo userInfo){
		mTvShowTeacherOrStu.setText("工号");
		showVipPage(userInfo);
	}
	
	public void showVipStudentPage(BeanUserInfo userInfo){
		mTvShowTeacherOrStu.setText("学号");
		showVipPage(userInfo);
	}
	
	/**
	 * Hides the role toggle and bar and disables the school row and both fields, so the shown data
	 * cannot be changed or resubmitted. An empty number is shown as a blank field.
	 */
	private void showVipPage(BeanUserInfo userInfo){
		mRgTeacherOrStudent.setVisibility(View.GONE);
		mViewBar.setVisibility(View.GONE);
		mLlChooseSchool.setEnabled(false);
		mEdtInputName.setEnabled(false);
		mEdtJobNumberOrStuNumber.setEnabled(false);
		mTvShowSchool.setText(userInfo.getSchoolName());
		mEdtInputName.setText(userInfo.getDisPlayName());
		mEdtJobNumberOrStuNumber.setText(StringUtils.isEmpty(userInfo.getNumber()) ? "" :  userInfo.getNumber());
		mEdtInputName.setHint("");
		mEdtJobNumberOrStuNumber.setHint("");
	}
	
	
}
