/*
 * Brings the app forward when a notification broadcast arrives, choosing one of three paths. If a
 * process named after the package is running and the static main-activity flag is set, it hands
 * off to JsonHelper_ParseSocketMsg.getActivityLast. If the process is running without that flag,
 * it opens the welcome activity and passes the course id. Otherwise it fires the package's default
 * launch intent.
 */
package com.iflytek.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
	/**
	 * Static flag read on every broadcast to choose between getActivityLast and restarting at the
	 * welcome screen; nothing in this class writes it.
	 */
	public static boolean mainActivityIsExisted = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The course id is read only when the open-course extra is true; otherwise startWelcome
		// forwards an empty string.
		boolean isOpenCourseList = intent.getBooleanExtra("notification_broadcast_is_open_course", false);
		String courseId = "";
		if(isOpenCourseList){
			courseId = intent.getStringExtra("notification_broadcast_courseid");
		}
		if (appIsRunning(context)) {
			if (mainActivityIsExisted) {
				JsonHelper_ParseSocketMsg.getActivityLast();
			} else {
				startWelcome(context, courseId);
			}
		} else {
			 // The course id is not passed on this path. NEW_TASK is required because a receiver's
			 // context has no activity task to start into.
			 Intent i =context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			 i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
			 context.startActivity(i);
		}

	}
	private void startWelcome(Context context,String courseId) {
		Intent i = new Intent();
		i.putExtra("notification_broadcast_courseid", courseId);
		i.setClassName(context.getPackageName(), "com.iflytek.voc_edu_cloud.app.ActivityWelcome");
		i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	private boolean appIsRunning(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (mActivityManager != null) {
			String mPackageName = context.getPackageName();
			List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
			if (appProcesses == null) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(mPackageName)) {
					return true;
				}
			}
		}
		return false;

	}
}
