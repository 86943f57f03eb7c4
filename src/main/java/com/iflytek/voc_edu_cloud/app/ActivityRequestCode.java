/*
 * Lets a user join a class by typing an invitation code. Tapping the finish button checks the
 * input, disables the button and sends the code through HttpHelper. AddCourseCallback then parses
 * the JSON reply. Code 1 opens the course page for the returned courseId; other codes, an empty
 * reply, a bad body or a failure show a toast. Every reply path re-enables the button so the user
 * can retry.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;

/**
 * 加入课堂
 */
public class ActivityRequestCode extends ActivityBase_Voc implements View.OnClickListener {
	
	private TextView mTvAddCourse; //完成按钮
	private EditText mEditRequestCode; //输入邀请码的EditText
	/**
	 * One callback instance serves every request from this screen.
	 */
	private AddCourseCallback mAddCallback; //添加课程回调
	private HttpHelper mHttpHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_request_code);
		mAddCallback = new AddCourseCallback();
		mHttpHelper = HttpHelper.getInstance();
		initTopView();
		initView();
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		// The right-hand header is hidden; the left-hand one acts as back.
		mLiHeaderRight.setVisibility(View.GONE);
		mTvHeaderTitle.setText("加入课堂");
		mLiHeaderLeft.setOnClickListener(this);
	}
	
	@Override
	public void initView() {
		mTvAddCourse = (TextView)findViewById(R.id.tvAddCourse);
		mEditRequestCode = (EditText)findViewById(R.id.editRequestCode);
		mTvAddCourse.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		case R.id.tvAddCourse:
			addCourse();
			break;
		}
	}
	
	/**
	 * 用邀请码添加课程
	 */
	private void addCourse(){
		String requestCode = mEditRequestCode.getText().toString();
		// Empty input is rejected before any request, so the button stays enabled.
		if(StringUtils.isEmpty(requestCode)){
			ToastUtil.showShort(this,"请输入邀请码！");
			return;
		}
		// 请求完成前禁用按钮，回调中恢复
		mTvAddCourse.setEnabled(false);
		mHttpHelper.addCourseByRequestCode(requestCode, mAddCallback);
	}
	
	/**
	 * 添加课程回调
	 * 返回 1：成功并返回课程ID， -3：该邀请码不可用
	 *
	 */
	private class AddCourseCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int statusCode, String content) {
			// An empty body is reported to the user the same way as a timeout.
			if(StringUtils.isEmpty(content)){
				ToastUtil.showShort(ActivityRequestCode.this, "连接超时！");
				mTvAddCourse.setEnabled(true);
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(content);
				// optInt gives 0 when "code" is absent, which falls through to the generic error
				// branch.
				int code = jsonObject.optInt("code");
				if(1 == code){
					String courseId = jsonObject.optString("courseId");
					BeanCourseInfo courseInfo = new BeanCourseInfo();
					courseInfo.setCourseId(courseId);
					// JumpManager.jump2CourseDetailPageByAddCoure casts its caller to ActivityRequestCodeJoinCourse.
					setIsUseAnim(true);
					// The returned courseId is wrapped in a BeanCourseInfo and passed to the
					// course page under "zhijiaoyunJump2CourseDetail".
					startActivity(new Intent(ActivityRequestCode.this, FrgActivityCourse.class).putExtra("zhijiaoyunJump2CourseDetail", courseInfo));
					mTvAddCourse.setEnabled(true);
				}else if (-3 == code){
					ToastUtil.showShort(ActivityRequestCode.this, "该邀请码不可用");
					mTvAddCourse.setEnabled(true);
				}else{
					ToastUtil.showShort(ActivityRequestCode.this, "错误！");
					mTvAddCourse.setEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showShort(ActivityRequestCode.this, "连接超时！");
				mTvAddCourse.setEnabled(true);
			}
		}

		@Override
		public void onFailure(int statusCode, String error) {
			// A transport failure also re-enables the button so the code can be resent.
			ToastUtil.showShort(ActivityRequestCode.this, "连接超时！");
			mTvAddCourse.setEnabled(true);
			return;
		}
		
	}

}
