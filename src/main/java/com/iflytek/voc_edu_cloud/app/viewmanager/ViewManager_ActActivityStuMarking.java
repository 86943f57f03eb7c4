/*
 * Shows one student's homework submission for marking. The constructor reads the assignment and
 * course from the Bundle, binds the Activity's views and asks ManagerStuMarking for the member's
 * details. The manager then answers through one of two callbacks. requestHomeworkMemberInfoSucess
 * fills the avatar, name, number, status, score, answer, teacher comment and attachment list.
 * requestOnFail shows the message as a toast. The recall icon, bottom bar, star flag and view bar
 * stay hidden, and the score and comment fields stay disabled.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.ManagerStuMarking;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.util.CreateStudentDocInfoUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.voc_edu_cloud.view.CircleProgressBar;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_ActActivityStuMarking extends BaseViewManager implements ManagerStuMarking.IStuMarking
{
	/**头像*/
	private CircleProgressBar mMemerItemIvAvator;
	/**学生名称*/
	private TextView mTvDisplayName;
	/**学生编号*/
	private TextView mTvStudentNumber;
	/**提交状态*/
	private TextView mTvSubmitStatus;
	/**回收*/
	private ImageView mIvCallback;
	/**上一条*/
	private TextView mTvMarkingUp;
	/**下一条*/
	private TextView mTvMarkingDown;
	/**保存*/
	private TextView mTvMarkingSave;
	/**学生答案*/
	private EditText mEdtStudentAnswer;
	/**成绩*/
	private EditText mEdtScore;
	/**老师评语*/
	private EditText mEdtTeacherTalking;
	/**是否加星标记*/
	private ImageView mIvStarFlag;
	/**附件列表*/
	private LinearLayout mLiEnclosureLayout;
	/**底部*/
	private RelativeLayout mRlBottom;
	/**批阅区域*/
	private LinearLayout mLiMarking;
	/**BAR*/
	private View viewbar;
	/**操作*/
	private ManagerStuMarking mManager;
	/**作业人员消息*/
	private BeanAssignmentStudentInfo mBasInfo;
	/**作业信息*/
	private BeanAssignmentInfo mAssInfo;
	/**课信息*/
	private BeanCourseInfo courseInfo;
	/**是否加星*/
	private boolean isStarFlag = false;
	private BeanHomeworkMemberInfo mBhmInfo;
	private CreateStudentDocInfoUtil docUtil;//调用接口构建文档的内容
	private InputMethodManager imm;//键盘服务
	/**
	 * mContext must be set before initView, because every lookup there casts it to Activity. The
	 * bundle must hold both serializable entries, since initView reads ids from both beans right
	 * away.
	 */
	public ViewManager_ActActivityStuMarking(Context context, Bundle bun)
	{
		mContext = context;
		mAssInfo = (BeanAssignmentInfo) bun.getSerializable("key_jump2_joingroup_bundle");
		courseInfo = (BeanCourseInfo) bun.getSerializable("key_jump2_courseInfo_bundle");
		// docUtil is ready before the request starts, because the success callback uses it to
		// build the attachment views.
		docUtil=CreateStudentDocInfoUtil.getInstance(context);
		initView();
	}
	
	private void initView()
	{
		viewbar = actFindViewByID(R.id.view_bar);
		mRlBottom = (RelativeLayout) actFindViewByID(R.id.rl_bottom);
		mLiMarking = (LinearLayout) actFindViewByID(R.id.li_marking);
		mLiEnclosureLayout = (LinearLayout) actFindViewByID(R.id.li_enclosure_layout);
		mMemerItemIvAvator = (CircleProgressBar) actFindViewByID(R.id.member_item_ivAvator);
		mTvDisplayName = (TextView) actFindViewByID(R.id.tv_displayName);
		mTvStudentNumber = (TextView) actFindViewByID(R.id.tv_studentNumber);
		mTvSubmitStatus = (TextView) actFindViewByID(R.id.tv_submit_status);
		
		mIvCallback = (ImageView) actFindViewByID(R.id.iv_callback);
		mTvMarkingUp = (TextView) actFindViewByID(R.id.marking_up_tv);
		mTvMarkingDown = (TextView) actFindViewByID(R.id.marking_down_tv);
		mTvMarkingSave = actFindTextViewById(R.id.marking_save);
		mEdtStudentAnswer = (EditText) actFindViewByID(R.id.edt_student_answer);
		mEdtScore = (EditText) actFindViewByID(R.id.edt_score);
		mEdtTeacherTalking = (EditText) actFindViewByID(R.id.edt_teacher_talking);
		mIvStarFlag = (ImageView) actFindViewByID(R.id.iv_isStarflag);
		
		// The manager is created only after every field is bound, so its callbacks find the views
		// ready. The request is keyed by course id and assignment id.
		mManager = new ManagerStuMarking(mContext, this);
		mManager.requestHomeworkMemberInfo(courseInfo.getCourseId(), mAssInfo.getId());
		
		// These calls strip out the marking controls and lock score and comment editing, so the
		// screen only displays the submission.
		mIvCallback.setVisibility(View.GONE);
		mRlBottom.setVisibility(View.GONE);
		mIvStarFlag.setVisibility(View.GONE);
		viewbar.setVisibility(View.GONE);
		mEdtScore.setEnabled(false);
		mEdtTeacherTalking.setEnabled(false);
	}
	
	@Override
	public void requestHomeworkMemberInfoSucess(BeanHomeworkMemberInfo mBhmInfo)
	{
		// The attachment layout is emptied before it is refilled, so a repeated success callback
		// does not stack duplicate doc views.
		this.mBhmInfo=mBhmInfo;
		this.mLiEnclosureLayout.removeAllViews();
		initMainView();
	}
	
	/**
	 * Needs mBhmInfo to be set. Each value is copied straight into its view, and the answer is
	 * rendered as HTML through RichText.
	 */
	private void initMainView(){
	
		VocImageLoader.getInstance().displayImage(mBhmInfo.getAvatarUrl(), mMemerItemIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
		mTvDisplayName.setText(this.mBhmInfo.getDisplayName());
		mTvStudentNumber.setText(this.mBhmInfo.getStudentNumber());
		mTvSubmitStatus.setText(this.mBhmInfo.getIsSubmit());
		
		mEdtScore.setText(this.mBhmInfo.getScore());
		RichText.setHtmlText(mContext, mEdtStudentAnswer, this.mBhmInfo.getAnswerContent(), 1);
		// A comment equal to the literal text null is shown as an empty field, and any other text
		// as it is. getTeacherComment must not return null, because equals is called on it.
		mEdtTeacherTalking.setText(this.mBhmInfo.getTeacherComment().equals("null")?"":this.mBhmInfo.getTeacherComment());
		//判断文档列表是否存在
		if(this.mBhmInfo.getDocInfoList().size()>0){
			for (DocInfo docInfo : this.mBhmInfo.getDocInfoList()) {			
				//添加docview
				this.mLiEnclosureLayout.addView(docUtil.getDocView(docInfo));
			}
		}else{
			//会产生空布局
			this.mLiEnclosureLayout.addView(docUtil.getDocView(null));
		}
	
	}
	@Override
	public void requestOnFail(String mStr)
	{
		// Failure text from the manager is shown verbatim as a short toast.
		ToastUtil.showShort(mContext, mStr);
	}
}
