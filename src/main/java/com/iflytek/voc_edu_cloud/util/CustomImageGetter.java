/*
 * Turns the img sources met by Html.fromHtml into drawables sized to fit the screen. A source
 * containing the base64 PNG prefix is decoded on the spot. Any other source is read from the
 * Universal Image Loader disk cache when present; otherwise a download starts and null is
 * returned. The static loadingUrl map is shared by every instance and holds, per URL in flight,
 * the Handlers waiting on it. When the download completes, each of those Handlers gets message 0,
 * so the caller can parse the HTML again and this time hit the disk cache. mContext must be an
 * Activity because it is cast to reach the window manager.
 */
package com.iflytek.voc_edu_cloud.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import com.iflytek.elpmobile.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* Description：自定义的TextView显示图片的方式  
* @ClassName CustomImageGetter
*/
public class CustomImageGetter  implements Html.ImageGetter{
	/**
	 * Maps a URL being downloaded to every Handler that asked for it, so repeat requests join one
	 * download instead of starting another.
	 */
	private static HashMap<String, List<Handler>> loadingUrl = new HashMap<String, List<Handler>>();

	private Context mContext;
	/*消息处理器*/
	private Handler mHandler;
	public CustomImageGetter(Context  context,Handler handler){
		this.mContext=context;
		this.mHandler=handler;
	}

	/*
	 * 计算图片缩放的方法
	 */
	private int[] scal(int viewWidth,int viewHight){

		DisplayMetrics metric = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Caps the width at 75% of the screen, and scaling keeps the aspect ratio; e.g. screen
		// 1080px, density 3, image 400x300 gives i=1200, j=900; 1200 > 810 so z=0.675, result
		// 810x607.
		int scW=(int)(metric.widthPixels*0.75);
		int i = (int) (viewWidth*metric.density);
		int j = (int) (viewHight*metric.density);
		// 缩放大小
		if (i > scW) {
			float z = (float) scW / i;
			i = scW;
			j = (int) (j * z);
		}

		int[] wh={i,j};

		return wh;
	}

	@Override
	public Drawable getDrawable(String source) {
		// Only the PNG data-URI prefix is recognised here; any other data URI goes down the
		// network branch.
		if (source.contains("data:image/png;base64,")) {
			/*base64编码图片*/
			return getBase64Drawable(source);

		} else {
			
			return getImage(source);

		}
	}

	/*
	 *  网络图片异步加载
	 */
	private Drawable getImage(String source){
		Drawable drawable = null;

		// A download for this URL is already running: register this Handler so it is notified as
		// well, and return null for now.
		if (loadingUrl.containsKey(source)) {
			loadingUrl.get(source).add(mHandler);
		} else {

			// Path where the loader's disk cache would keep this URL; the file may not exist yet.
			String path=ImageLoader.getInstance().getDiskCache().get(source).toString();
			File file=new File(path);
			if(file.exists()){				
				/*获得缓存中的图片*/
				//单位：  dp 与 px 的转换 px=dp*density
				DisplayMetrics metric = new DisplayMetrics();
				((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
				//设置允许加载的最大图片尺寸 
				int scW=(int)(metric.widthPixels * 0.75);

				int incW=(int) (scW*metric.density);
				int incH=(int) (scW*metric.density);

				if (incW>incH) {
					incW=incH;
				}else{
					incH=incW;
				}

				// Decodes the cached file no larger than incW x incH, then scal sets the displayed
				// bounds from the decoded size.
				Bitmap exbitmap = BitmapUtils.compressBitmap(path, incH, incW);   
				//获取缓存中的图片
				drawable = new BitmapDrawable(mContext.getResources(),exbitmap);


				int w = drawable.getIntrinsicWidth();  
				int h = drawable.getIntrinsicHeight(); 

				int[] no = scal(w, h);

				drawable.setBounds(0, 0, no[0], no[1]);
								
			}else{
				//UIL下载图片
				downLoadImg(source);
			}
		}
		// Null means the image is still downloading; the text is rebuilt when the Handler receives
		// its message.
		return drawable;
	}

	private void downLoadImg(String source){
		List<Handler> list = new ArrayList<Handler>();
		list.add(mHandler);
		// The entry is put before loadImage starts, so a getDrawable call for the same URL in the
		// meantime joins this list.
		loadingUrl.put(source, list);
		ImageLoader.getInstance().loadImage(source, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Removing the entry on failure or cancel lets the next getDrawable call try the
				// download again.
				loadingUrl.remove(imageUri);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Every waiting Handler receives empty message 0, then the entry is removed so
				// later calls read the now-cached file.
				List<Handler> list = loadingUrl.get(imageUri);
				if(list != null){
					for(Handler handler:list){
						if(handler != null){
							handler.sendEmptyMessage(0);
						}
					}
				}
				loadingUrl.remove(imageUri);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				loadingUrl.remove(imageUri);

			}
		});
	}
	
	/*
	 * base64编码图片解析
	 */
	private Drawable getBase64Drawable(String source){
		Drawable drawable  =null;
		try {
			// Takes the text after the first comma; a source with no comma throws here and is
			// caught below.
			byte[] data=Base64.decode(source.split(",", -1)[1], Base64.DEFAULT); 		

			Bitmap bitmap= BitmapFactory.decodeByteArray(data, 0, data.length);

			//缩放处理
			drawable = new BitmapDrawable(bitmap);
			int w = drawable.getIntrinsicWidth();  
			int h = drawable.getIntrinsicHeight();

			int[] no = scal(w, h);

			drawable.setBounds(0, 0, no[0], no[1]);			

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Falls back to an empty drawable, so this path never returns null.
		if (drawable == null) {
			drawable = new BitmapDrawable();
		}

		return drawable;
	}

}
