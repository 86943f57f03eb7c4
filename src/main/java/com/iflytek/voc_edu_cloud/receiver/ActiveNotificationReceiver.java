/*
 * Routes a tap on an activity notification built by ActiveReceiver back into the app. If a process
 * with this package name exists, the course id and type from the intent are stored in static
 * fields on FrgActivityTabMain. The activity is then opened directly when NotificationReceiver
 * reports the main activity exists; otherwise the welcome screen starts and later reads those
 * fields. If no such process exists, the launcher intent starts the app and both extras are
 * dropped.
 */
package com.iflytek.voc_edu_cloud.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.receiver.NotificationReceiver;
import com.iflytek.voc_edu_cloud.app.FrgActivityTabMain;

import java.util.List;

public class ActiveNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// This only checks that a process with the package name exists, not that it is in the
		// foreground.
		if (appIsRunning(context)) {
			String courseId = intent
					.getStringExtra("notification_broadcast_courseid");
			String type = intent
					.getStringExtra("notification_broadcast_getui_type");
			FrgActivityTabMain.getuiType = type;

			if (NotificationReceiver.mainActivityIsExisted) {
				FrgActivityTabMain.startActiveActivity(courseId);
			} else {
				// The course id must be stored before startWelcome so that the activity launched
				// afterwards can find it.
				FrgActivityTabMain.courseId = courseId;
				startWelcome(context);
			}
		} else {
			Intent intent2in = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			intent2in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent2in);
		}
	}

	private void startWelcome(Context context) {
		Intent _i=new Intent();
		_i.setClassName(context.getPackageName(),"com.iflytek.voc_edu_cloud.app.ActivityWelcome");
		_i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(_i);
	}

	/**
	 * Scans the running processes for a name equal to the package name; a null manager or a null
	 * process list gives false.
	 */
	private boolean appIsRunning(Context context) {
		boolean isApp = false;
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (mActivityManager != null) {
			String mPackageName = context.getPackageName();
			List<RunningAppProcessInfo> appProcesses = mActivityManager
					.getRunningAppProcesses();
			if (appProcesses != null) {
				for (RunningAppProcessInfo appProcess : appProcesses) {
					if (appProcess.processName.equals(mPackageName)) {
						isApp = true;
						break;
					}
				}
			}
		}
		return isApp;
	}
}
