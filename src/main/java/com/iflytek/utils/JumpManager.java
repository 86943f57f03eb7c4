/*
 * Starts the teacher whiteboard, remote video and courseware chooser screens, passing each its
 * options as intent extras.
 */
package com.iflytek.utils;

import android.content.Context;
import android.content.Intent;

import com.iflytek.mobile.office.teacher.ActivityBoardTeacher;
import com.iflytek.mobile.office.teacher.ActivityVideoRemote;

public class JumpManager {



	/**
	 * 跳转到白板界面
	 * @param context
	 * @param imagePath
	 * @param isFresCourseware
	 */
	public static void jump2WhiteBoard(Context context, String imagePath,
			boolean isFresCourseware) {
		Intent intent = new Intent(context, ActivityBoardTeacher.class);
		intent.putExtra("jump2white_board_image_url", imagePath);
		// The whiteboard and remote video screens both get this same extra key, filled from
		// different parameters.
		intent.putExtra("jump2activity_fromres", isFresCourseware);
		context.startActivity(intent);
	}

	/**
	 * 跳转到远程视频接收界面
	 * 
	 * @param context
	 * @param isFromRes
	 */
    public static void jump2RemoteVideo(Context context, boolean isFromRes){
    	Intent intent = new Intent(context, ActivityVideoRemote.class);
		intent.putExtra("jump2activity_fromres", isFromRes);
		context.startActivity(intent);
    }
    
	/**
	 * 跳转课件管理界面
	 * 
	 * @param context
	 */
	public static void jump2ChooseCourseware(Context context, String courseId) {
		Intent intent = new Intent();
		// Resolved by action string rather than by class, so any activity registered for this
		// action opens; if none matches, startActivity throws ActivityNotFoundException.
		intent.setAction("com.iflytek.voc_edu_cloud.ActivityChooseCourseware");
		intent.putExtra("key_choose_courseware_courseId", courseId);
		context.startActivity(intent);
	}
}
