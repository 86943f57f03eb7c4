/*
 * Wraps the shared, already initialized ImageLoader in a lazily created singleton. displayImage
 * turns an empty or literal "null" URL into an empty load, which shows the configured placeholder.
 * It strips the query string from other URLs and falls back to memory-plus-disc caching options
 * when the caller gives none.
 */
package com.iflytek.voc_edu_cloud.util;

import android.widget.ImageView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class VocImageLoader {
	
	private static VocImageLoader mNewsImageLoader = null;
	
	private DisplayImageOptions mOptions = null;
	
	private ImageLoader mImageLoader = null;
	
	private VocImageLoader(){
		mImageLoader = ImageLoader.getInstance();
	}
	
	public static VocImageLoader getInstance(){
		if(mNewsImageLoader == null){
			mNewsImageLoader = new VocImageLoader();
		}
		return mNewsImageLoader;
	}
	
	/**
	 * Looks up the disc cache by the exact URI given, so pass the URL without its query string to
	 * find images loaded through displayImage.
	 */
	public File getCaFile(String uri){
		return mImageLoader.getDiscCache().get(uri);
	}

	public DisplayImageOptions getOptions() {
		return mOptions;
	}

	public void setOptions(DisplayImageOptions options) {
		this.mOptions = options;
	}
	
	/**
	 * Builds fresh options on each call; unlike the application defaults, these set no placeholder
	 * images.
	 */
	private DisplayImageOptions getDefaultOptions(){
		
        return new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();		
	}
		
	public void displayImage(String url,ImageView imageView,DisplayImageOptions options,
			ImageLoadingListener listener,ImageLoadingProgressListener pbListener){
		DisplayImageOptions newOptions = null;
		// The caller's options pass through unchanged here, so null options fall back to the
		// loader's configured defaults.
		if(StringUtils.isEmpty(url) || StringUtils.isEqual("null", url)){
			mImageLoader.displayImage("", imageView, options, listener, pbListener);
		}else{
			// drop the query string before loading
			String[] urls = url.split("\\?");
			if(options == null){
				newOptions = getDefaultOptions();	
			}else{
				newOptions = options;
			}
			mImageLoader.displayImage(urls[0], imageView, newOptions, listener, pbListener);
		}
	}
}
