/*
 * Lets the user join a course by typing an invitation code. Tapping the add button sends the code
 * through HttpHelper, shows a loading popup and blocks repeat taps with isSaving until
 * AddCourseCallback answers. A response with code 1 opens the course detail page for the returned
 * courseId, posts the "key_msg_refresh_mycourse_page" event and closes; other responses show the
 * server message or a timeout toast. The activity also listens on EventBus for that key and
 * finishes when it arrives, so the registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityRequestCodeJoinCourse extends ActivityBase_Voc implements View.OnClickListener{
	private TextView mTvAddCourse;
	private EditText mEditRequestCode;
	private AddCourseCallback mAddCallback;
    private PpwSaveSignLoading mPpw ;
    private HttpHelper mHttpHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the views are built so a refresh event posted elsewhere closes this
		// screen.
		EventBus.getDefault().register(this);
		setContentView(R.layout.act_request_code);
		mAddCallback=new AddCourseCallback();
		mHttpHelper=HttpHelper.getInstance();
		initTopView();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this); 
		super.onDestroy();
	}
	
    /**
     * Called on the main thread; any poster of this key, including this screen's own success path,
     * makes it finish.
     */
    public void onEventMainThread(MessageEvent event) {
        if ("key_msg_refresh_mycourse_page".equals(event.getKey())) {
        	finish();
        }
    }
	
	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		mTvHeaderTitle.setText("加入课堂");
		mLiHeaderLeft.setOnClickListener(this);
	}


	@Override
	public void initView() {
		mTvAddCourse=(TextView) findViewById(R.id.tvAddCourse);
		mEditRequestCode=(EditText) findViewById(R.id.editRequestCode);
		mTvAddCourse.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAddCourse:
			// While a request is outstanding, further taps are ignored.
			if (!isSaving) {
				addCourse();
			}
			break;
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		}
	}
	
	/**
	 * True from sending the request until either callback runs.
	 */
	private boolean isSaving=false;
	
	private void addCourse(){
		String code=mEditRequestCode.getText().toString();
		// A blank code only shows a toast; no request is sent and no popup is shown.
		if (StringUtils.isEmpty(code)) {
			ToastUtil.showShort(this, "请输入课程邀请码！");
		}else {
			isSaving=true;
			mPpw=new PpwSaveSignLoading(this,"验证中...");
			mHttpHelper.addCourseByRequestCode(code, mAddCallback);
			// The popup is anchored to the left header image at offset 0,0.
			mPpw.showAtLocation(mImgHeaderLeft, Gravity.NO_GRAVITY, 0, 0);
		}
	}
	
	private class AddCourseCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String returnDatas) {
			// Both callbacks dismiss the popup and clear isSaving first, so the button works again
			// whatever the outcome.
			mPpw.dismiss();
			isSaving=false;
			// An empty body is treated as a timeout.
			if (StringUtils.isEmpty(returnDatas)) {
				 ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "连接超时！");
			}else {
				try {
					JsonObject obj=new JsonObject(returnDatas);
					int respCode = obj.optInt("code");
					// Only a code of exactly 1 counts as success.
					if (1 != respCode) {
						String error = obj.optString("msg");
						// Falls back to a generic message when msg is missing or empty.
						if (StringUtils.isEmpty(error)) {
							error = "发生错误";
						}
						ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, error);
					} else {
						String courseId=obj.optString("courseId");
						// Only the course id is filled in before jumping to the detail page.
						BeanCourseInfo info=new BeanCourseInfo();
						info.setCourseId(courseId);
						JumpManager.jump2CourseDetailPageByAddCoure(ActivityRequestCodeJoinCourse.this, info);
						MessageEvent event = new MessageEvent();
						event.setKey("key_msg_refresh_mycourse_page");
						EventBus.getDefault().post(event); 
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "连接超时！");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mPpw.dismiss();
			isSaving=false;
			ToastUtil.showShort(ActivityRequestCodeJoinCourse.this, "连接超时！");	
		}
	}

}
