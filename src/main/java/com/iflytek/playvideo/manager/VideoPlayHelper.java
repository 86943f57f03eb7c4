/*
 * Starts ActivityVideoPlay with a BeanVideoInfo stored under the same extra key the player reads.
 * The local variant fills the online fields with empty strings. loadVitamioLibs initializes
 * Vitamio's native libraries on a background thread from the raw resource "libarm", unless they
 * are already initialized.
 */
package com.iflytek.playvideo.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.iflytek.mobile.video.BeanVideoInfo;
import com.iflytek.playvideo.app.ActivityVideoPlay;

import io.vov.vitamio.Vitamio;

public class VideoPlayHelper {
    /**
     * 在线直接播放视频
     */
    public void jump2VideoPlayer(Activity activity, String videopath ,int length,String cellId,String userId,String uploaderUrl){
    	 BeanVideoInfo info = new BeanVideoInfo();
         info.setVideoPath(videopath);
         info.setLength(length);
         info.setCellId(cellId);
         info.setUserId(userId);
         info.setUploaderUrl(uploaderUrl);
     
         Intent intent = new Intent(activity,ActivityVideoPlay.class);
         intent.putExtra("jump2ActivityVideoPlay", info);
         // With SINGLE_TOP, a player already on top of the task is reused instead of stacking a
         // new one.
         intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
         activity.startActivity(intent);
    }
    
    /**
     * 本地直接播放视频
     */
    public void jump2LocVideoPlayer(Activity activity, String videopath ,int length){
   	 BeanVideoInfo info = new BeanVideoInfo();
        info.setVideoPath(videopath);
        info.setLength(length);
        // Empty strings rather than null keep these fields defined for a local file.
        info.setCellId("");
        info.setUserId("");
        info.setUploaderUrl("");
        Intent intent = new Intent(activity,ActivityVideoPlay.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("jump2ActivityVideoPlay", info);
        activity.startActivity(intent);
   }
   
    public void loadVitamioLibs(final Activity activity){
		if (!Vitamio.isInitialized(activity)) {
		            /*加载raw资源中的Vitamio动态库*/
			new AsyncTask<Object, Object, Boolean>() {
				@Override
				protected Boolean doInBackground(Object... params) {
					// getIdentifier returns 0 when the package has no raw resource named "libarm".
					return Vitamio.initialize(activity, activity.getResources()
							.getIdentifier("libarm", "raw", activity.getPackageName()));
				}

				@Override
				protected void onPostExecute(Boolean result) {
					result.booleanValue();
				}
			}.execute();	        
	    }
	}
}
