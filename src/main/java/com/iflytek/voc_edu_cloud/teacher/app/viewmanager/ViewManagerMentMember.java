/*
 * Runs the teacher's class-management screen: it finds its views, wires click and checkbox
 * listeners, and asks ManagerMentMember to load the class, whose result comes back through
 * getManagerMentMemberInfoSucess and fills the name, code and two switches. Toggling either switch
 * sends a join or exit request, and a failure callback sets the box back while isRestoring is set,
 * so the listener sends nothing for that change. Dissolving goes through a VocMsgDlg whose confirm
 * calls requestDeleteClass; on success an EventBus event is posted and the screen backs out.
 * setClassName and setClassCode keep the label and the cached requestClassInfo in step.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassManagerInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassManagermentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.bean.BeanStudentInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityManagermentMember;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerMentMember;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.OpenShareUtils;
import com.iflytek.voc_edu_cloud.view.MenuGridView;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ViewManagerMentMember extends BaseViewManager implements
		ManagerMentMember.IManagerMentMember,View.OnClickListener,VocMsgDlg.ICustom1DlgOpration {
	/**
	 * Supplies the class id used by every request and page jump here.
	 */
	private BeanClassInfo classInfo;
	private String courseId;
	private RelativeLayout mRlSetClass;
	private RelativeLayout mRlSetClassCode;
	private RelativeLayout mRlInvitemembers;
	private RelativeLayout mRlDissolutionClass;
	private CheckBox mCbStopJoin;
	private CheckBox mCbStopExit;
	private TextView mTvClassName;
	private TextView mTvClassCode;
	private  ArrayList<BeanStudentInfo> allStudentList;
	private  ArrayList<BeanStudentInfo> mCurrentStudentList;
	private ManagerMentMember mManager;
	/**
	 * Stays null until the first load succeeds; the invite case checks it before reading codes.
	 */
	private BeanClassManagermentInfo mBcmInfo;
	/**
	 * The loaded class info with its id replaced by classInfo's id; it is handed to the name and
	 * code editing page and changed by setClassName and setClassCode.
	 */
	private BeanClassManagerInfo requestClassInfo;
	private MenuGridView mGvMember;
	private GeneralAdapter<BeanStudentInfo> mAdapter;
	private View addMember;
	private View delMember;
	/**
	 * A new dialog is made on each dissolve tap; deleteClassSucess and exitCancel dismiss the
	 * latest one.
	 */
	private VocMsgDlg msgDlg ;
	/**
	 * The fields are assigned before initView, because initView reads mContext and classInfo.
	 */
	public ViewManagerMentMember(Context context,BeanClassInfo classInfo,String courseId) {
		this.classInfo=classInfo;
		mContext =context;
		this.courseId = courseId;
		initView();
	}
	private void initView()
	{
		mRlSetClass=(RelativeLayout) actFindViewByID(R.id.setClass);
		mRlSetClassCode=(RelativeLayout) actFindViewByID(R.id.setClassCode);
		mRlInvitemembers=(RelativeLayout) actFindViewByID(R.id.rl_Invitemembers);
		mRlDissolutionClass=(RelativeLayout) actFindViewByID(R.id.rl_dissolve_class);
		mCbStopJoin=(CheckBox) actFindViewByID(R.id.cb_stopJoin);
		mCbStopExit=(CheckBox) actFindViewByID(R.id.cb_stopExit);
		mTvClassName=(TextView) actFindViewByID(R.id.setClassName);
		mTvClassCode=(TextView) actFindViewByID(R.id.tv_classcode);
		addMember=actFindViewByID(R.id.rl_addMemembers);
		delMember=actFindViewByID(R.id.rl_deleteMemembers);
		// The manager must exist before requestSetClass, which calls through mManager.
		mManager=new ManagerMentMember(mContext, this);
		// The load is asynchronous; views are filled later in updateUI when the success callback
		// arrives.
		requestSetClass();
		mRlSetClass.setOnClickListener(this);
		mRlSetClassCode.setOnClickListener(this);
		mRlInvitemembers.setOnClickListener(this);
		mRlDissolutionClass.setOnClickListener(this);
		addMember.setOnClickListener(this);
		delMember.setOnClickListener(this);
		mCbStopJoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A failure callback is putting the box back, so no new request goes out.
				if (isRestoring) {
					return;
				}
				// Keeps the state from before the tap so a failure callback can put the box back.
				// Each box has its own field.
				tempState = !isChecked;
				mManager.requestSetClassJoin(classInfo.getClassId(),isChecked);
			}
		});
		mCbStopExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isRestoring) {
					return;
				}
				tempExitState = !isChecked;
				mManager.requestSetClassExit(classInfo.getClassId(),isChecked);
			}
		});
	}
	/**
	 * The BeanCreateClassInfo built here is only used by the add and remove member cases.
	 */
	@Override
	public void onClick(View v) {
		BeanCreateClassInfo info = new BeanCreateClassInfo();
		info.setClassId(classInfo.getClassId());
		info.setCourseId(courseId);
		switch (v.getId()) {
		case R.id.setClass:
			// The boolean picks the page mode: true for editing the name, false for the code.
			if(requestClassInfo!=null)
				JumpManager.jump2ActivitySetClassNameAndCode(mContext,requestClassInfo,true);
			else
				ToastUtil.showShort(mContext, "正在请求服务器，请稍等");
			break;
		case R.id.setClassCode:
			if(requestClassInfo!=null)
				JumpManager.jump2ActivitySetClassNameAndCode(mContext,requestClassInfo,false);
			else
				ToastUtil.showShort(mContext, "正在请求服务器，请稍等");
			break;
		case R.id.rl_Invitemembers:
			// Inviting needs the loaded course and class codes, so it waits until mBcmInfo and its
			// class info are present.
			if(mBcmInfo==null||mBcmInfo.getClassManagerInfo()==null){
				ToastUtil.showShort(mContext, "请等待页面加载完成");
			}else{
				String classCode=mBcmInfo.getClassManagerInfo().getClassCode();
				String courseCode=mBcmInfo.getCourseCode();
				String classId=mBcmInfo.getClassManagerInfo().getId();
				// The share code is the course code followed by the class code, for example "C12"
				// and "A7" give "C12A7".
				OpenShareUtils.showManagerInvitationShare(mContext, courseCode+classCode,classId , "师生互动神器，您随身携带的掌上课堂");
			}

			break;
		case R.id.rl_addMemembers:
			JumpManager.jump2ActivityAddRemoveSerch(mContext,info, BeanShowTypePage.PageShowType.createAdd);
			break;
		case R.id.rl_deleteMemembers:
			JumpManager.jump2ActivityAddRemoveSerch(mContext,info, BeanShowTypePage.PageShowType.remove);
			break;
		case R.id.rl_dissolve_class:
			msgDlg=new VocMsgDlg(mContext,"解散班级,慎重操作","解散班级后,学生将自动退出此班,划分到未分班,是否确认解散?","确定","取消");
			msgDlg.setListener(this);
			msgDlg.show();
		default:
			break;
		}
	}
	
	private  void initGirdView()
	{
		initGVAdapter();
	}
	/**
	 * The list starts with only the two placeholder entries from addandReduce, so the grid shows
	 * an add tile and a remove tile; mGvMember must already be set when setAdapter is called.
	 */
	private void initGVAdapter() {
		mCurrentStudentList=new ArrayList<BeanStudentInfo>();
		addandReduce(mCurrentStudentList);
		mAdapter=new GeneralAdapter<BeanStudentInfo>(mContext, mCurrentStudentList, R.layout.item_managerment_member) {
			
			@Override
			public void initItemView(ViewHolder viewHolder, final BeanStudentInfo info,
					int position) {
				ImageView ivAvator=(ImageView) viewHolder.getView(R.id.member_item_ivAvator);
				ImageView ivAddReduce=(ImageView) viewHolder.getView(R.id.item_iv_add_reduce);
				TextView mTvName =(TextView) viewHolder.getView(R.id.tv_stuName);
				// Both images are hidden first so a reused item view does not keep visibility from
				// the row it showed before.
				ivAvator.setVisibility(View.GONE);
				ivAddReduce.setVisibility(View.GONE);
				// Normal rows show the avatar and name; the add and reduce rows show an icon with
				// an empty name, and tapping it opens the member search page in add or remove
				// mode.
				if(info.getType()==BeanStudentInfo.showType.normal){
					ivAvator.setVisibility(View.VISIBLE);
					VocImageLoader.getInstance().displayImage(info.getAvatorUrl(), ivAvator, MyDisplayImageOptions.getAvatorImageOption(), null,null);
					mTvName.setText(info.getDisplayName());
					
				}else if(info.getType()==BeanStudentInfo.showType.add){
					ivAddReduce.setVisibility(View.VISIBLE);
					mTvName.setText("");
					ivAddReduce.setImageResource(R.drawable.add);
					ivAddReduce.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							BeanCreateClassInfo info =new BeanCreateClassInfo();
							info.setClassId(classInfo.getClassId());
							info.setCourseId(courseId);
							JumpManager.jump2ActivityAddRemoveSerch(mContext, info, BeanShowTypePage.PageShowType.createAdd);
						}
					});
				}else if(info.getType()==BeanStudentInfo.showType.reduce){
					ivAddReduce.setVisibility(View.VISIBLE);
					mTvName.setText("");
					ivAddReduce.setImageResource(R.drawable.reduce);
					ivAddReduce.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							BeanCreateClassInfo info =new BeanCreateClassInfo();
							info.setClassId(classInfo.getClassId());
							info.setCourseId(courseId);
							JumpManager.jump2ActivityAddRemoveSerch(mContext, info, BeanShowTypePage.PageShowType.remove);
						}
					});
				}
			}

			
		};
		mGvMember.setAdapter(mAdapter);
		
	}
	/**
	 * Appends exactly two entries to the given list: the add marker at the first position and the
	 * reduce marker at the second.
	 */
	private void addandReduce(ArrayList<BeanStudentInfo> mCurrentStudentList2) {
		for (int i = 0; i < 2; i++) {
			BeanStudentInfo info =new BeanStudentInfo();
			if(i==0){
				info.setType(BeanStudentInfo.showType.add);
			}else{
				info.setType(BeanStudentInfo.showType.reduce);
			}
			mCurrentStudentList2.add(info);
		}
		
	}
	public void requestSetClass()
	{
		mManager.requestSetClass(classInfo.getClassId());
	}
	
	private boolean tempState;
	private boolean tempExitState;
	/** Set while a failure puts a box back, so that no request is sent for it. */
	private boolean isRestoring;
	//获取班级管理信息成功
	@Override
	public void getManagerMentMemberInfoSucess(BeanClassManagermentInfo bcmInfo) {
		mBcmInfo=bcmInfo;
		updateUI(bcmInfo);
	}



	private void updateUI(BeanClassManagermentInfo bcmInfo) {
		//设置班级id
		if(bcmInfo.getClassManagerInfo()!=null){
			requestClassInfo=bcmInfo.getClassManagerInfo();
			requestClassInfo.setId(classInfo.getClassId());
		}
		mTvClassName.setText(bcmInfo.getClassManagerInfo().getClassName());
		// A class code equal to the text "null" is shown as an empty label.
		mTvClassCode.setText(bcmInfo.getClassManagerInfo().getClassCode().equals("null")?"":bcmInfo.getClassManagerInfo().getClassCode());
		// The switches follow the server's forbid-join and forbid-exit flags.
		mCbStopJoin.setChecked(bcmInfo.getClassManagerInfo().isForbidJoin());
		mCbStopExit.setChecked(bcmInfo.getClassManagerInfo().isForbidExit());
	}
	
	@Override
	public void setClassJoinSucess() {
		
	}
	
	/**
	 * Shows the error, then puts the join box back to its pre-tap value; isRestoring is set around
	 * setChecked so the listener returns early, and cleared afterwards so later taps send requests
	 * again.
	 */
	@Override
	public void setClassJoinFail() {
		ToastUtil.showShort(mContext, "设置失败");
		isRestoring = true;
		mCbStopJoin.setChecked(tempState);
		isRestoring = false;
	}
	
	@Override
	public void setClassExitSucess() {
		
	}
	
	/**
	 * Same restore as for joining, using tempExitState and the exit box.
	 */
	@Override
	public void setClassExitFail() {
		ToastUtil.showShort(mContext, "设置失败");
		isRestoring = true;
		mCbStopExit.setChecked(tempExitState);
		isRestoring = false;
	}
	
	@Override
	public void onFail(String errStr) {
		ToastUtil.showShort(mContext, errStr);
	}
	/**
	 * Keeps requestClassInfo in step so the next opening of the editing page shows the new name;
	 * it needs the class info to have loaded.
	 */
	public void setClassName(String className) {
		mTvClassName.setText(className);
		requestClassInfo.setClassName(className);
	}
	/**
	 * Same as setClassName, for the class code.
	 */
	public void setClassCode(String classCode) {
		mTvClassCode.setText(classCode);
		requestClassInfo.setClassCode(classCode);
	}
	/* (non-Javadoc)
	 * @see com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerMentMember.IManagerMentMember#deleteClassSucess()
	 */
	@Override
	public void deleteClassSucess() {
		// Closes the confirmation dialog, which exitConfirm left open while the request ran.
		msgDlg.dismiss();
		ToastUtil.showShort(mContext, "解散班级成功");
		MessageEvent event=new MessageEvent();
		// Subscribers on the default EventBus receive the event under this key.
		event.setKey("zhijiaoyundeleteclasssucess");
		EventBus.getDefault().post(event);
		((ActivityManagermentMember)mContext).onBackPressed();
	}
	/* (non-Javadoc)
	 * @see com.iflytek.voc_edu_cloud.view.VocMsgDlg.ICustom1DlgOpration#exitConfirm()
	 */
	@Override
	public void exitConfirm() {
		// Only the request is sent here; the dialog stays visible until deleteClassSucess or
		// exitCancel dismisses it.
		mManager.requestDeleteClass(courseId,classInfo.getClassId());
	}
	/* (non-Javadoc)
	 * @see com.iflytek.voc_edu_cloud.view.VocMsgDlg.ICustom1DlgOpration#exitCancel()
	 */
	@Override
	public void exitCancel() {
		msgDlg.dismiss();	
	}
	
	
}
