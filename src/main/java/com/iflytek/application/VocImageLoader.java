/*
 * Lazily created singleton wrapping the global ImageLoader, which the application initializes at
 * start. displayImage strips any query string from the URL. When no options are passed, it falls
 * back to defaults with memory and disk caching. Empty or "null" URLs are passed on as "" with the
 * caller's options unchanged. The remaining methods forward to asynchronous or synchronous loading
 * and to cache access.
 */
package com.iflytek.application;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class VocImageLoader {

	private static VocImageLoader mNewsImageLoader = null;
	/**
	 * Only stored and returned by the accessors; displayImage does not read it.
	 */
	private DisplayImageOptions mOptions = null;
	private ImageLoader mImageLoader = null;

	private VocImageLoader() {
		mImageLoader = ImageLoader.getInstance();
	}

	public static VocImageLoader getInstance() {
		if (mNewsImageLoader == null) {
			mNewsImageLoader = new VocImageLoader();
		}
		return mNewsImageLoader;
	}

	public File getCaFile(String url) {
		// Looks up the disk cache by the exact URL given, so an image shown through displayImage
		// must be looked up without its query part.
		return mImageLoader.getDiscCache().get(url);
	}

	public void clear() {
		mImageLoader.clearDiscCache();
		mImageLoader.clearMemoryCache();
	}

	public DisplayImageOptions getOptions() {
		return mOptions;
	}

	public void setOptions(DisplayImageOptions mOptions) {
		this.mOptions = mOptions;
	}

	private DisplayImageOptions getDefaultOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();
	}


	public void displayImage(String imageUrl,ImageView image, DisplayImageOptions options,ImageLoadingListener listener,
							 ImageLoadingProgressListener proListener){
		// The literal text "null" is handled like an empty URL, as produced when a null reference
		// is concatenated into a string.
		if(StringUtils.isEmpty(imageUrl) || StringUtils.isEqual("null",imageUrl)){
			mImageLoader.displayImage("", image, options,listener,proListener);
		}else{
			// Drop the query part of the URL
			String[] arrUrl = imageUrl.split("\\?");
			// Example: "a/b.png?x=1" splits into ["a/b.png", "x=1"], so "a/b.png" is loaded and
			// cached under that key.
			DisplayImageOptions opt = options == null? getDefaultOptions():options;
			mImageLoader.displayImage(arrUrl[0], image,opt,listener,proListener);
		}
	}

	public void getBitmap(String url, ImageLoadingListener loadingListener,
                          ImageLoadingProgressListener loadingProgressListener) {
		// Null size and options leave target size and display settings to ImageLoader's configured
		// defaults.
		mImageLoader.loadImage(url,null, null, loadingListener, loadingProgressListener);
	}

    public Bitmap getBitmapSync(String url,ImageSize size){
        // Blocks the calling thread until the bitmap is decoded.
        return mImageLoader.loadImageSync(url,size);
    }

	public void getBitmap(String url,ImageSize size,ImageLoadingListener listener){
		mImageLoader.loadImage(url,size,null,listener,null);
	}

	public void loadImage(String url){
        mImageLoader.loadImage(url,null);
    }

}
