package com.iflytek.mobile.video;

import android.app.Activity;
import android.content.Intent;

import io.vov.vitamio.Vitamio;

/**
 * 视频播放帮助类。
 * 视频播放两种类型：1、在线播放。2、离线播放
 * 在线播放：video在线地址自行设定(本类不保证不会为null，如为null对应的播放可能会出异常)
 */
public class VideoPlayHelper {
	
   /**
    * 跳转到在线视频播放
    * @param hostActivity 调用播放接口的activity
    * @param videoPath  video在线播放地址
    * @param videoLength video播放时长
    * @param resId 课程资源ID
    * @param accountId 当前账户ID
    * @param uploaderUrl  video上传者的地址
    * @param teacher 是否是老师
    * @param assignment 是否是点击某条作业信息
    * @param vidioTitle 视频标题
    * @param fromRes 是否是从资源界面跳转过来
    * @param showDiscussion 是否显示小节讨论
    */
	public void jump2VideoPlayer(Activity hostActivity,String videoPath,int videoLength, String resId,String accountId,String uploaderUrl,boolean teacher,boolean assignment,String vidioTitle,boolean fromRes,boolean showDiscussion){
		// The whole bean travels in the "jump2ActivityVideoPlay" extra, so BeanVideoInfo must stay
		// storable in an Intent.
		BeanVideoInfo videoInfo=new BeanVideoInfo();
		videoInfo.setVideoPath(videoPath);
		videoInfo.setLength(videoLength);
		videoInfo.setCellId(resId);
		videoInfo.setUserId(accountId);
		videoInfo.setUploaderUrl(uploaderUrl);
		videoInfo.setAssignment(assignment);
		videoInfo.setFromRes(fromRes);
		videoInfo.setShowDiscussion(showDiscussion);
		
		videoInfo.setTeacher(teacher);
		videoInfo.setVideoTitle(vidioTitle);
		Intent intent=new Intent(hostActivity, ActivityVideoPlay.class);
		intent.putExtra("jump2ActivityVideoPlay", videoInfo);
		// With SINGLE_TOP, if ActivityVideoPlay is already at the top it gets the new intent
		// instead of a second instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		hostActivity.startActivity(intent);
	}

	/**
	 * 跳转到在线视频播放
	 * @param hostActivity 调用播放接口的activity
	 * @param videoPath  video在线播放地址
	 * @param videoLength video播放时长
	 * @param resId 课程资源ID
	 * @param accountId 当前账户ID
	 * @param uploaderUrl  video上传者的地址
	 * @param vidioTitle 视频标题
	 * @param teacher 是否是老师
	 * @param assignment 是否是点击某条作业信息
	 * @param showDiscussion 是否显示小节讨论
	 */
	public void jump2VideoPlayer(Activity hostActivity,String videoPath,int videoLength, String resId,String accountId,String uploaderUrl,String vidioTitle,boolean teacher,boolean assignment,boolean showDiscussion){
		// This overload always passes fromRes as false.
		this.jump2VideoPlayer(hostActivity, videoPath, videoLength, resId, accountId, uploaderUrl, teacher, assignment, vidioTitle,false,showDiscussion);

	}
	
	/**
	 * 跳转到离线视频播放
	 * @param resId 课程资源ID
	 * @param accountId 当前账户ID
	 * @param uploaderUrl video上传者的地址
	 */
	public void jump2LocVideoPlayer(Activity hostActivity,String videoPath,int videoLength, String resId,String accountId,String uploaderUrl,String originName,String vidioTitle,boolean teacher,boolean fromRes){
		// The offline path sets fileInfo from originName and leaves assignment and showDiscussion
		// at the bean's defaults.
		BeanVideoInfo videoInfo=new BeanVideoInfo();
		videoInfo.setVideoPath(videoPath);
		videoInfo.setLength(videoLength);
		videoInfo.setCellId(resId);
		videoInfo.setUserId(accountId);
		videoInfo.setUploaderUrl(uploaderUrl);
		videoInfo.setTeacher(teacher);
		videoInfo.setFileInfo(originName);
		videoInfo.setVideoTitle(vidioTitle);
		videoInfo.setFromRes(fromRes);

		Intent intent=new Intent(hostActivity, ActivityVideoPlay.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("jump2ActivityVideoPlay", videoInfo);
		hostActivity.startActivity(intent);
	}
	
	/**
	 * 手动动态加载vitamio库文件，如果在使用时需要手动加载库文件可以在初始化或使用前调用此方法
	 * @param context
	 */
	public static void loadVitamioLibs(Activity context){
		Vitamio.isInitialized(context);
	}
}
