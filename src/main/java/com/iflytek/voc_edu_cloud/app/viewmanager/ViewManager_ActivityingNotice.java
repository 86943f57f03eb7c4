/*
 * Backs a prompt screen that tells the user a classroom activity has arrived and lets them join it
 * or dismiss it. The constructor takes the hosting ActivityingNotice from the context and converts
 * the teacher-side activity data into the BeanActiveInfo that the jump methods use. It then binds
 * the views and fills in text chosen by activity type. When the screen is locked it also posts a
 * status-bar notification, which a Handler removes three seconds later. Confirm opens a screen
 * chosen by activity type and then finishes the host, while cancel acts as a back press.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.AppInfoUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.ActivityingNotice;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_ActivityingNotice extends BaseViewManager implements View.OnClickListener{
	private TextView title;
	private TextView msg;
	private TextView confirm;
	private TextView cancel;
	private TextView courseTitle;
	private ActivityingNotice actNotice;
	PpwSaveSignLoading mPpwLoading;
	BeanActiveInfo actInfo;
	private BeanActiveInfo_Teacher info;
	/**
	 * Used both as the notification id and as the Handler message code, so the delayed message
	 * cancels exactly the notification posted in sendNotification.
	 */
	private static final int NOTICENOTIFICATION = 1005;
	NotificationManager manager;
	/**
	 * The Handler is bound to the looper of the thread that builds this object, and it ignores
	 * every message code except NOTICENOTIFICATION.
	 */
	private Handler removeNofifyHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == NOTICENOTIFICATION){
				manager.cancel(NOTICENOTIFICATION);
			}
		};
	};
	public ViewManager_ActivityingNotice(Context context,BeanActiveInfo_Teacher data) {
		mContext = context;
		// The context must be an ActivityingNotice; any other Context throws ClassCastException
		// here.
		actNotice = (ActivityingNotice) context;
		info = data;
		actInfo = BeanActiveInfo.getBeanActivityInfo(info);
		// manager must be assigned before initView runs, because initView may post a notification
		// straight away.
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		initView();
	}

	private void initView(){
		title = actFindTextViewById(R.id.activity_notice_title);
		msg = actFindTextViewById(R.id.activity_notice_msg);
		confirm = actFindTextViewById(R.id.activity_notice_confirm);
		cancel = actFindTextViewById(R.id.activity_notice_cancel);
		courseTitle = actFindTextViewById(R.id.activity_notice_course_title);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		initData();
		// The system notification is posted only when the screen is locked; otherwise only the
		// on-screen prompt is shown.
		if(AppInfoUtils.isScreenLocked())
			sendNofify();
	}

	private void sendNofify(){
		String title = "云课堂";
		String content = "";
		int icon = 0;
		// An activity type with no case here leaves content empty and icon 0, so the check below
		// skips posting.
		switch (info.getActType()) {
		case question:
			content = "一条来自云课堂的提问消息！";
			icon = R.drawable.s_active_question;
			break;
		case evaluate:
			content = "一条来自云课堂的评价消息！";
			icon = R.drawable.active_account;
			break;
		case sign:
			content = "一条签到消息！";
			icon = R.drawable.s_active_sign;
			break;
		case headerStorm:
			content = "一条来自云课堂的头脑风暴消息！";
			icon = R.drawable.s_active_header_storm;
			break;
		case bbs:
			content = "一条来自云课堂的讨论消息！";
			icon = com.iflytek.playvideo.R.drawable.s_active_discuss;
			break;
		case exam:
			content = "一条随堂检测消息";
			icon = com.iflytek.playvideo.R.drawable.s_active_test;
			break;
		case askquestion:
			content = "一条抢答的消息";
			icon = R.drawable.s_active_question;
			break;
		}
		if(!StringUtils.isEmpty(content) && icon > 0)
			sendNotification(mContext, title,content,icon);

	}
	/**
	 * 初始化数据是否为空判断是哪种活动 并且根据接口传的名字改变title
	 */
	private void initData() {
		String msgText = "";
		// bbs, exam and any unlisted type leave the message empty, so only the title is shown.
		switch (info.getActType()) {
		case question:
			msgText = "你收到了一个提问，是否前去参加？";
			break;
		case evaluate:
			msgText = "你收到了一个评价，是否前去评价";
			break;
		case sign:
			msgText = "你收到了一个签到，是否前去签到?";
			break;
		case headerStorm:
			msgText = "你收到了一个头脑风暴，是否前去参加?";
			break;
		case bbs:
			break;
		case exam:
			break;
		case askquestion:
			msgText = "你收到了一个抢答，是否前去参加？";
			break;
		}
		title.setText(info.getTitle());
		msg.setText(msgText);
		// With no course title the course line keeps whatever visibility the layout gives it.
		if(!StringUtils.isEmpty(info.getCourseTitle())){
			courseTitle.setVisibility(View.VISIBLE);
			courseTitle.setText("来自"+info.getCourseTitle()+"~");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_notice_confirm:
			goToActiviting();
			break;
		case R.id.activity_notice_cancel:
			actNotice.onBackPressed();
			break;
		}
	} 
	
	/**
	 * 在各种不同活动下跳转到不同的界面
	 */
	private void goToActiviting() {
		// The flag is set before navigating so the target screen receives an info object already
		// marked as opened from this prompt.
		actInfo.setFromNotice(true);
		switch (info.getActType()) {
		case question:
			questioning();
			break;
		case evaluate:
			evaluate();
			break;
		case sign:
			signing();
			break;
		case headerStorm:
			brainStorming();
			break;
		// bbs, exam and unlisted types open nothing but still reach finish below, so confirm only
		// closes the prompt.
		case bbs:
			break;
		case askquestion:
			answerIng();
			break;
		}
		actNotice.finish();
	}

	private void answerIng() {
		JumpManager.jump2ActivityAnswerIng(mContext, actInfo);
}

	/**
	 * 怎么提问
	 */
	private void questioning() {
		JumpManager.jump2ActiveQuestion(mContext, actInfo);
	}

	/**
	 * 评价活动
	 */
	private void evaluate() {
		JumpManager.jump2Evaluate(mContext, actInfo,true);

	}
	/**
	 * 根据不同的签到方式跳转界面
	 */
	private void signing() {
		// Sign type 2 opens the sign detail screen; every other value opens the sign result
		// screen.
		if(info.getSignType()==2){
			JumpManager.jump2ActiveSignDetail(mContext,actInfo);
		}else{
			JumpManager.jump2ActiveSignResult(mContext, actInfo);
		}
	}

	/**
	 * 头脑风暴
	 */
	private void brainStorming() {
		JumpManager.jump2HeaderStormEdit(mContext,actInfo);
	}
	private void sendNotification(Context context,String title,String content,int icon) {
		Notification notify = new Notification.Builder(context)
				.setSmallIcon(icon) // 设置状态栏内的小图标
				.setTicker("来自云课堂的一条消息~")    // 设置状态栏的显示的信息
				.setDefaults(Notification.DEFAULT_ALL)//设置默认发出铃声 还能设置加速震动等
				.setContentTitle(title)      // 设置下拉列表中的标题文字
				.setContentText(content)   // 设置下拉列表里的内容
				.getNotification();
		manager.notify(NOTICENOTIFICATION, notify);
		// Queues removal of this notification after 3000 ms through removeNofifyHandler.
		removeNofifyHandler.sendEmptyMessageDelayed(NOTICENOTIFICATION, 3000);
	}
}
