/*
 * Handles push broadcasts whose "action" extra is 10001 and ignores all others. The byte payload
 * is decoded to text and first re-broadcast inside the package to GeTuiBroadcastReceiver; the JSON
 * "action" object is then parsed and its actionType picks a system notification. The five-argument
 * sendNotification posts a notification with no tap target. The seven-argument one attaches a
 * broadcast to ActiveNotificationReceiver that carries the courseId and type. Brainstorming,
 * responding and signing go through parseAction, which shows nothing while the app process is in
 * the foreground. mContext is set on each onReceive and read later by parseAction and
 * appIsOnForeground.
 */
package com.iflytek.voc_edu_cloud.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;

import com.iflytek.iclasssx.JsonObject;
import com.iflytek.playvideo.R;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class ActiveReceiver extends BroadcastReceiver {
	/**
	 * Constant names must match the actionType string exactly, because valueOf is case-sensitive;
	 * GeTuiBroadcastReceiver switches on the same enum.
	 */
	public enum GeTuiType {
		responding,// 抢答
		signing,// 签到
		examing,// 随堂检测
		news_publish,// 新公告
		activity_bbs,// 课程讨论
		cell_publish,
		brainstorming,// 头脑风暴
		quizing,// 发起提问
		new_courseware, // 发布课件
		new_homework, // 发布作业
		
		videoConnectStart,
		videoConnectAnswer,
		videoRemoteInfo,
	}

	/**
	 * This is overwritten on each broadcast, so parseAction and appIsOnForeground always use the
	 * context of the broadcast being handled.
	 */
	private Context mContext;

	@Override
	public void onReceive(final Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// The bytes are decoded with the platform default charset.
				String data = new String(payload);
				Log.e("22222", data);
				// The re-broadcast goes out before any parsing, so GeTuiBroadcastReceiver gets the
				// raw text even when the JSON is invalid or the type is unknown; setPackage limits
				// delivery to this app.
				Intent broadIntent = new Intent(
						GeTuiBroadcastReceiver.RECEIVER_ACTION);
				broadIntent.setPackage(mContext.getPackageName());
				broadIntent.putExtra(
						GeTuiBroadcastReceiver.DATA_INTENT,
						data);
				mContext.sendBroadcast(broadIntent);

				try {
					JsonObject obj = new JsonObject(data);
					JsonObject action = obj.getJsonObject("action");
					String actionType = action.optString("actionType");
					GeTuiType geTuiType = null;
					try {
						// An unknown actionType ends handling here with no notification, although
						// the re-broadcast has already been sent.
						geTuiType = GeTuiType.valueOf(actionType);
					} catch (Exception e) {
						return;
					}
					String courseId = action.optString("courseId");
					String content = action.optString("content");
					String courseTitle = action.optString("courseTitle");

					switch (geTuiType) {
					case activity_bbs: {
						sendNotification(context, "云课堂", "一条来自云课堂的讨论消息！",
								"一条来自云课堂的讨论消息！",
								R.drawable.s_active_discuss, geTuiType, courseId);
						break;
					}
					// cell_publish uses the overload without a tap target, so this notification
					// disappears after the delay set there.
					case cell_publish: {
						sendNotification(context, "云课堂", content,
								com.iflytek.vocation_edu_cloud.R.drawable.app, courseId);
						break;
					}
					case examing: {
						sendNotification(context, "云课堂", "一条来自云课堂的随堂检测消息！",
								"一条来自云课堂的随堂检测消息！",
								R.drawable.s_active_test, geTuiType, courseId);
						break;
					}
					case new_homework: {
						sendNotification(
								context,
								String.format("课程“%s”有新作业", courseTitle),
								content,
								content,
								com.iflytek.vocation_edu_cloud.R.drawable.app,
								geTuiType,
								courseId);
						break;
					}
					case new_courseware: {
						sendNotification(
								context,
								"云课堂",
								content,
								content,
								com.iflytek.vocation_edu_cloud.R.drawable.app,
								geTuiType,
								courseId);
						break;
					}
					case news_publish: {
						sendNotification(
								context,
								String.format("课程“%s”有新公告", courseTitle),
								content,
								content,
								com.iflytek.vocation_edu_cloud.R.drawable.app,
								geTuiType,
								courseId);
						break;
					}
					case quizing: {
						sendNotification(context, "云课堂", "一条来自云课堂的提问消息！",
								"一条来自云课堂的提问消息！",
								com.iflytek.vocation_edu_cloud.R.drawable.s_active_question, geTuiType,
								courseId);
						break;
					}
					// These three types notify only through parseAction, which skips the
					// notification while the app is in the foreground.
					case brainstorming:
					case responding:
					case signing: {
						parseAction(geTuiType, action);
						break;
					}
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	private void parseAction(GeTuiType geTuiType, JsonObject action) {
		if (appIsOnForeground()) {
			return;
		}

		String title = action.optString("title");
		String courseTitle = action.optString("courseTitle");
		String courseId = action.optString("courseId");

		// The course title is wrapped in a font tag so that Html.fromHtml shows it in colour; for
		// example, "Math" becomes <font color='#04AD84'>Math</font> and replaces %s in the
		// template chosen below.
		String courseName = String.format(
				"<font color='#04AD84'>%s</font>", courseTitle);
		int icon = com.iflytek.vocation_edu_cloud.R.drawable.app;
		String content = "您收到了一条消息";
		switch (geTuiType) {
		case responding: {
			icon = com.iflytek.vocation_edu_cloud.R.drawable.s_active_question;
			content = "一条来自%s的抢答！";
			break;
		}
		case signing: {
			icon = com.iflytek.vocation_edu_cloud.R.drawable.s_active_sign;
			content = "一条来自%s的签到消息！";
			break;
		}
		case brainstorming: {
			icon = com.iflytek.vocation_edu_cloud.R.drawable.s_active_header_storm;
			content = "一条来自%s的头脑风暴！";
			break;
		}
		default:
			break;
		}

		// The default text has no %s, so format returns it unchanged; the result is used as both
		// the content and the ticker.
		content = String.format(content, courseName);
		sendNotification(mContext, title, content, content, icon, geTuiType,
				courseId);
	}

	/**
	 * Notification.Builder(Context) and getNotification are deprecated, which is why the warning
	 * is suppressed.
	 */
	@SuppressWarnings("deprecation")
	private void sendNotification(Context context, String title,
			String content, int icon, String courseId) {
		final NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(icon).setTicker(Html.fromHtml(content))
				.setDefaults(Notification.DEFAULT_ALL).setContentTitle(title)
				.setContentText(Html.fromHtml(content));
		Notification notify = builder.getNotification();
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		// The random id in [0, Integer.MAX_VALUE) keeps each push from replacing the previous one;
		// the same id is captured for the delayed cancel.
		final int NOTIFICATION_FLAG = new Random().nextInt(Integer.MAX_VALUE);
		manager.notify(NOTIFICATION_FLAG, notify);
		// This notification has no click target, so it is removed after a short delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				manager.cancel(NOTIFICATION_FLAG);
			}
		}, 3000);
	}

	@SuppressWarnings("deprecation")
	private void sendNotification(Context context, String title,
			String content, String ticker, int icon, GeTuiType geTuiType,
			String courseId) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(icon).setTicker(Html.fromHtml(ticker))
				.setDefaults(Notification.DEFAULT_ALL).setContentTitle(title)
				.setContentText(Html.fromHtml(content));

		Intent intent = new Intent(context, ActiveNotificationReceiver.class);
		intent.putExtra("notification_broadcast_courseid", courseId);
		intent.putExtra("notification_broadcast_getui_type",
				geTuiType.toString());
		if (intent != null) {
			// Extras do not count when PendingIntents are compared, so a fixed request code
			// combined with FLAG_UPDATE_CURRENT would overwrite the courseId of notifications
			// already shown; a random hash keeps each one distinct.
			PendingIntent pIntent = PendingIntent.getBroadcast(context, UUID
					.randomUUID().hashCode(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pIntent);
		}

		Notification notify = builder.getNotification();
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		// As in the other overload, a random id lets several notifications coexist, but this one
		// stays until tapped or dismissed.
		final int NOTIFICATION_FLAG = new Random().nextInt(Integer.MAX_VALUE);
		manager.notify(NOTIFICATION_FLAG, notify);
	}

	/**
	 * True only when a process named like the package has importance IMPORTANCE_FOREGROUND; a null
	 * manager or a null process list gives false.
	 */
	private boolean appIsOnForeground() {
		boolean isApp = false;
		ActivityManager mActivityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (mActivityManager != null) {
			String mPackageName = mContext.getPackageName();
			List<RunningAppProcessInfo> appProcesses = mActivityManager
					.getRunningAppProcesses();
			if (appProcesses != null) {
				for (RunningAppProcessInfo appProcess : appProcesses) {
					if (appProcess.processName.equals(mPackageName)
							&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						isApp = true;
						break;
					}
				}
			}
		}
		return isApp;
	}
}
