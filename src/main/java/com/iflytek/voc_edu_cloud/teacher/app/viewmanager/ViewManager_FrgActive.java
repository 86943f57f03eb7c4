/*
 * Drives a teacher's class-activity screen for one course: a grid of five activity tiles, the
 * course's class list and an offline data sync. The constructor reads the course from the bundle,
 * builds the grid, then asks ManagerClass for the course's classes. successGetClass stores those
 * classes globally and sums their members into classStudentCount, which every activity launched
 * from the grid carries as its total. Sync starts from beginSync(ImageView), which may first ask
 * about mobile data, then spins the given icon and hands off to ManagerActivitySynchronize. Its
 * syncSuccess or syncError callbacks stop the spin and show a toast.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.mobile.model.GlobalVariables;
import com.iflytek.playvideo.R;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.view.PopupAddWhiteBoard;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.IActiveViewOpration_Teacher;
import com.iflytek.voc_edu_cloud.interfaces.IActivitySynchronize;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActivitySynchronize;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerClass;
import com.iflytek.mobile.util.NetUtil;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************************************
 * <pre>
 * 类: 老师端班级活动界面
 * 类的功能描述: 界面管理
 *
 * </pre>
 ********************************************************************************/
public class ViewManager_FrgActive extends BaseViewManager implements
IActiveViewOpration_Teacher,View.OnClickListener,ManagerClass.IClassOpration,IActivitySynchronize{
	
	private ImageView mIconSelectLeft;
	private ImageView mIconSelectRight;
	private LinearLayout mLiSelectClass;
	private ManagerClass mManaerClass;
	private List<BeanClassInfo> mClassList =new ArrayList();
	private GeneralAdapter<BeanClassInfo> mClassAdapter;
	private BeanTeacher_CourseInfo mCourseInfo;
	/**
	 * Sum of member counts over all loaded classes; it stays 0 until successGetClass runs, so an
	 * activity opened before that carries a total of 0.
	 */
	private int classStudentCount=0;
	private GridView gview;
	private SimpleAdapter sim_adapter;
	// 图片ID 
	private int[] icon = { R.drawable.t_active_sign, R.drawable.t_active_discuss,
			R.drawable.t_active_header_storm, R.drawable.t_active_question,
			 R.drawable.t_active_test}; 

	/**
	 * Labels paired by index with icon; getData falls back to an empty label wherever this array
	 * is shorter than icon.
	 */
	private String[] iconName = { "签到", "讨论", "头脑风暴", "提问", "测验"}; 
	private ManagerActivitySynchronize mSyncManager;
	private VocMsgDlg msgDlg;
	/**
	 * Icon spun during a sync; it is null until beginSync(ImageView) supplies it, which
	 * beginSync() relies on and endSync guards against.
	 */
	private ImageView syncImg;
	/**
	 * Whether the sync includes question data; each branch of beginSync(ImageView) sets it just
	 * before beginSync() reads it.
	 */
	private boolean syncQuestion = true;

	
	/**
	 * The bundle must hold a BeanTeacher_CourseInfo under this key, because its course id is used
	 * at once for the class request and later for every activity and sync.
	 */
	public ViewManager_FrgActive(Context context,View view, Bundle bundle) {
		mManaerClass = new ManagerClass(this, context);
		mContext = context;
		mView = view;
		mCourseInfo = (BeanTeacher_CourseInfo) bundle.getSerializable("zhijiaoyunJump2CourseDetail");
		mSyncManager = new ManagerActivitySynchronize(this);
		initView();
		// Passing this to ManagerClass earlier means the class list comes back through
		// successGetClass or getClassErr.
		mManaerClass.getClass(mCourseInfo.getCourseId());
	}



	private void initView() {
		gview = (GridView) findvViewByID(com.iflytek.vocation_edu_cloud.R.id.activityGrid);
		mIconSelectLeft = (ImageView) findvViewByID(com.iflytek.vocation_edu_cloud.R.id.icon_member_select);
		mIconSelectRight = (ImageView) findvViewByID(com.iflytek.vocation_edu_cloud.R.id.icon_member_down);
		String[] from ={"image","text"};
		int[] to = {com.iflytek.vocation_edu_cloud.R.id.image,com.iflytek.vocation_edu_cloud.R.id.text};
		// The from keys match the map keys built by getData, so tile i shows icon[i] in the image
		// view and iconName[i] in the text view.
		sim_adapter = new SimpleAdapter(mContext, getData(), com.iflytek.vocation_edu_cloud.R.layout.item_activity_grid, from, to);
		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(new GridViewItemListener());
	}
	
	
	/********************************************************************************
	 * <pre>
	 * 类: 活动选择监听事件
	 *
	 * </pre>
	 ********************************************************************************/
	private class GridViewItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			activitySelect(position);
		}

	}

	/********************************************************************************
	 * <pre>
	 * 方法: 活动选择
	 * 参数: @param position
	 * 返回: void
	 *
	 * </pre>
	 ********************************************************************************/
	private void activitySelect(int position) {
		// Grid positions follow the icon order; for example, tapping the third tile (position 2)
		// sends an info with ActType.headerStorm to jump2T_Active.
		BeanActiveInfo_Teacher info =new BeanActiveInfo_Teacher();
		info.setCourseId(mCourseInfo.getCourseId());
		// The class id comes from the global current class, not from this course's loaded class
		// list.
		info.setClassId(GlobalVariables.getCurrentClassId());
		info.setFromSource(false);
		info.setTotalNum(classStudentCount);
		switch (position) {
		case 0:
			info.setActType(BeanActiveInfo_Teacher.ActType.sign);
			JumpManager.jump2T_Active(mContext, info);
			break;
		case 1:
			info.setActType(BeanActiveInfo_Teacher.ActType.bbs);
			JumpManager.jump2T_Active(mContext, info);
			break;

		case 2:
			info.setActType(BeanActiveInfo_Teacher.ActType.headerStorm);
			JumpManager.jump2T_Active(mContext, info);
			break;

		case 3:
			info.setActType(BeanActiveInfo_Teacher.ActType.askquestion);
			JumpManager.jump2T_Active(mContext, info);
			break;

		case 4:
			info.setActType(BeanActiveInfo_Teacher.ActType.exam);
			JumpManager.jump2T_Active(mContext, info);
			break;
		
		case 5:
			PopupAddWhiteBoard.WhiteBoardType[] enable_BoardType = new PopupAddWhiteBoard.WhiteBoardType[] {
					PopupAddWhiteBoard.WhiteBoardType.blank, PopupAddWhiteBoard.WhiteBoardType.image,
					PopupAddWhiteBoard.WhiteBoardType.camera,
					PopupAddWhiteBoard.WhiteBoardType.video, PopupAddWhiteBoard.WhiteBoardType.connect };
			final PopupAddWhiteBoard ppwAddBoard = new PopupAddWhiteBoard(mContext, iSelectBoard, enable_BoardType);
			ppwAddBoard.showAtLocation(gview,
					Gravity.NO_GRAVITY, 0, 0);
			break;

		default:
			
			break;
		}

	}

	
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		// One map per icon; for example, i = 2 gives image t_active_header_storm and text 头脑风暴.
		for (int i = 0; i < icon.length; i++) {
			map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName.length > i ? iconName[i] : "");
			data_list.add(map);
		}

		return data_list;
	}
	
	
	
	@Override
	public void err(int errCode) {
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	public BeanTeacher_CourseInfo returnBeanCourseInfo(){
		return mCourseInfo;
	}
	
	
	@Override
	public void successGetClass(List<BeanClassInfo> list) {
		// Replaces the local list and publishes the same list globally, then recounts from zero so
		// a repeated callback doesn't add to the old total.
		this.mClassList=list;
			GlobalVariables_Teacher.setClassList(list);
		// activitySelect passes the current class id, which stays empty here, so an activity's
		// total is the students of all the course's classes.
		classStudentCount=0;
		// Null entries are skipped; a member count that is not a decimal integer makes parseInt
		// throw NumberFormatException.
		for (BeanClassInfo classInfo : list) {
			if (classInfo != null)
				classStudentCount += Integer.parseInt(classInfo.getMemberNum());
		}
	}
	

	@Override
	public void getClassErr(int code) {
		// -2 reports that the course doesn't exist; -1 asks the user to log in and jumps to the
		// login screen.
		switch (code) {
		case -2:
			ToastUtil.showShort(mContext, "该课程不存在！");
			break;
		case -1:
			ToastUtil.showShort(mContext, "请登录！");
			com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2Login(mContext);
			break;
		default:
			// Any other code shows an error toast only while Wi-Fi is not active, and passes
			// silently on Wi-Fi.
			if(!NetworkUtils.isWiFiActive()){
				ViewUtil.viewErrToast(code, mContext);
			}
			break;
		}
		
	}



	public void updateClass(List<BeanClassInfo> list) {
		this.mClassList=list;
		if(mClassList==null || mClassList.isEmpty() || mClassList.get(0)==null || mClassAdapter==null){
			return;
		}else{
			mClassAdapter.setList(mClassList);
			mClassAdapter.notifyDataSetChanged();
			//更新当前班级
			String classId=GlobalVariables.getCurrentClassId();
			boolean deletedClass=true;
			for (BeanClassInfo beanClassInfo : list) {
				if(beanClassInfo==null){
					continue;
				}
				if(StringUtils.isEqual(classId, beanClassInfo.getClassId())){
					deletedClass=false;
					break;
				}
			}if(deletedClass){
				GlobalVariables.setCurrenClassInfo(null);
			}
			mClassAdapter.notifyDataSetChanged();
			
		}
		
	}
	
	
	public void sendStudentsId(String studentId){
		
		
	}
	
	
	/**启动同步数据*/
	public void beginSync(ImageView img) {
		this.syncImg = img;
		// State 0 gets the no-network toast and no sync; state 2 gets the data-usage prompt; every
		// other state syncs with questions.
		int networkState = NetUtil.getNetworkState(mContext);
		if (0 == networkState) {
			ToastUtil.showShort(mContext, "没有网络，不能同步数据");
		} else if (2 == networkState) {
			// The dialog only decides whether questions are included; both buttons still start the
			// sync, 是 with questions and 否 without.
			msgDlg = new VocMsgDlg(mContext, "提醒", "当前正在使用数据流量，是否同步提问数据", "是", "否");
			msgDlg.setListener(new VocMsgDlg.ICustom1DlgOpration() {
				
				@Override
				public void exitConfirm() {
					msgDlg.dismiss();
					syncQuestion = true;
					beginSync();
				}
				
				@Override
				public void exitCancel() {
					msgDlg.dismiss();
					syncQuestion = false;
					beginSync();
				}
			});
			msgDlg.show();
		} else {
			syncQuestion = true;
			beginSync();
		}
	}
	
	
	/**
	 * Must follow beginSync(ImageView), because it animates syncImg without a null check; the icon
	 * turns about its centre once every 2000 ms until endSync clears it.
	 */
	public void beginSync(){
		//启动动画
		Animation an = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		an.setInterpolator(new LinearInterpolator());
		an.setRepeatCount(Animation.INFINITE);
		an.setFillAfter(true);
		an.setDuration(2000);
		syncImg.startAnimation(an);
		// Results come back through syncSuccess or syncError on this object, which the constructor
		// passed to the sync manager.
		mSyncManager.beginSync(mCourseInfo.getCourseId(), syncQuestion);
	}
	
	/**
	 * Clearing the animation ends the infinite repeat; the null check covers a sync result
	 * arriving before any icon was set.
	 */
	public void endSync(){
		if (null != syncImg) {
			syncImg.clearAnimation();
		}
	}

	@Override
	public void syncSuccess() {
		endSync();
		ToastUtil.showShort(mContext, "离线数据同步成功");	
	}

	@Override
	public void syncError(String err) {
		endSync();
		ToastUtil.showShort(mContext, err);
	}
	
	
	/**添加白板监听*/
	private PopupAddWhiteBoard.ISelectWhiteBoard iSelectBoard = new PopupAddWhiteBoard.ISelectWhiteBoard() {

		@Override
		public void selectBoardType(PopupAddWhiteBoard.WhiteBoardType boardType) {
			// The first switch only gates: image, video and camera need
			// VocApplication.isConnectedP2P and return with a toast otherwise, while blank and
			// connect go straight to the dispatch below.
			switch (boardType) {
			case blank:
				break;
			case image:
			case video:
			case camera:
				 if(!VocApplication.isConnectedP2P){
	                    ToastUtil.showShort(mContext, "此功能需与电脑端在同一WIFI下使用");
	                    return;
	                }
			}
			switch (boardType) {
			case blank:
				// 空白页
				JumpManager.jump2whiteBoard(mContext, "");
				break;
			// The camera and image cases cast mContext to Activity, so the manager must be built
			// with an Activity context for these choices.
			case camera:
				// 照相
				GetPhotoBySys.openCameraSave((Activity) mContext);
				break;
			case image:
				// 图片
				GetPhotoBySys.openSysPhotoLibSelectSingle((Activity) mContext);
				break;
			case video:
				// 视频
				JumpManager.jump2RemoteVideo(mContext, false); // 这里就是选择视频
				break;
			case connect:
				// 连接
				JumpManager.jump2SelectContacts(mContext, false);
				break;
			}
		}
	};

		
	
}
