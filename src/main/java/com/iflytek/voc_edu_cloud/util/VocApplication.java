/*
 * Sets up process-wide state when the app starts: it keeps itself for global access, joins the
 * network receiver's listeners, sets the online flag from the current network state, then
 * configures the shared image loader. super.onCreate runs first, and mApplication is set before
 * the other steps so getInstance is usable during them.
 */
package com.iflytek.voc_edu_cloud.util;

import android.app.Application;
import android.content.Context;

import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.mobile.receiver.NetBroadcastReceiver;
import com.iflytek.mobile.util.NetUtil;
import com.iflytek.vocation_edu_cloud.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import org.litepal.LitePalApplication;

public class VocApplication extends LitePalApplication implements NetBroadcastReceiver.NetEventHandler{

	public static int mNetWorkState;
	
	/**
	 * Null until onCreate runs.
	 */
	private static Application mApplication;  
	  
    /** 
     * 获取全局上下文对象 
     */  
    public static synchronized Application getInstance() {  
        return mApplication;  
    }  
	
	/**
	 * Pushes the state read here through onNetChange, so the online flag is correct before any
	 * network broadcast arrives.
	 */
	public void initData() {
		mNetWorkState = NetUtil.getNetworkState(this);
		onNetChange(mNetWorkState);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
        mApplication = this;  
		// Implementing NetEventHandler lets the receiver call onNetChange for later network
		// changes.
		NetBroadcastReceiver.mListeners.add(this);
		initData();
		// Must finish before any ImageLoader.displayImage call, including those made through
		// VocImageLoader.
		initImageLoader(getApplicationContext());
	}

	/** 初始化图片加载器*/
	private static void initImageLoader(Context context) {
		FileUtil_Voc.createDirReturnPath(GlobalVariables_Url.IMGCACHE_PATH);
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"icveCloud/imgCache");
		// The app icon shows when a URI is empty or loading fails, which covers the empty string
		// VocImageLoader passes for missing URLs.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.app)
				.showImageOnFail(R.drawable.app)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		// Thread priority works out to 5 - 2 = 3, and cached files are named by an MD5 hash of
		// their URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileCount(100)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onNetChange(int netState) {
		// A state of 0 means offline; any other value counts as connected.
		if(netState == 0){
			GlobalVariables.setNetWorkStatu(false);
		}else{
			GlobalVariables.setNetWorkStatu(true);
		}
	}
	
}
