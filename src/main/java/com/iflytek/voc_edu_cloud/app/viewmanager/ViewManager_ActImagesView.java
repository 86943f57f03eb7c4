/*
 * Shows a full-screen image pager. The constructor stores the URL list and the starting index,
 * sizes a View array to the list, and builds a ViewPager whose adapter inflates one PhotoView page
 * per URL when it is needed. A counter shows "current/total", and onPageSelected updates it as the
 * user swipes. The back icon passes to the back handling of the host ActivityImagesView.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.mobile.util.GetScreenSize;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.voc_edu_cloud.app.ActivityImagesView;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ViewManager_ActImagesView extends BaseViewManager implements ViewPager.OnPageChangeListener

{
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private LayoutInflater layoutInflater;
	private TextView numberText;
	private ImageView backView;
	/**
	 * Starts as "/", and initView appends the total once, so 5 URLs give "/5" and a zero index
	 * shows "1/5".
	 */
	private String numberString = "/";
	/**
	 * views[position] holds the page built for that position, and destroyItem uses it to find the
	 * view to remove.
	 */
	private View views[];
	private ArrayList<String> urls ;
	private ArrayList<String> previewUrls;
	int width;
	int height;
	/**
	 * Zero-based position of the first page to show.
	 */
	private  int index = 1;
	public ViewManager_ActImagesView(Context context,int index,ArrayList<String> urls,ArrayList<String> previewUrls,LayoutInflater layoutInflater) 
	{
		mContext = context;
		this.index = index;
		this.urls = urls;
		this.previewUrls = previewUrls;
		this.layoutInflater = layoutInflater;
		// The array length equals the URL count, so every adapter position from 0 to size-1
		// indexes it directly.
		views = new View[urls.size()];
		width = GetScreenSize.getWindowWidth(context);
		height = GetScreenSize.getWindowHeigh(context);
		initView();
	}

	
	public void initView()
	{
		numberText = actFindTextViewById(R.id.actImagesViewText);
		viewPager = (ViewPager) actFindViewByID(R.id.actImagesViewPager);
		backView = actFindImageViewById(R.id.actImagesViewBack);
		numberString = numberString + urls.size();
		// One is added because index is zero-based, while the counter shows numbers starting at 1.
		numberText.setText((index+1) + numberString);
		backView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				((ActivityImagesView)mContext).onBackPressed();
			}
		});
		initViewPagerAdapter();
	}
	
	public void initViewPagerAdapter()
	{
		pagerAdapter = new PagerAdapter()
		{
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1)
			{
				
				// The page key is the view itself, because instantiateItem returns the inflated
				// view.
				return arg0 == arg1;
			}
			
			@Override
			public int getCount()
			{
				
				return urls.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object)
			{
				container.removeView(views[position]);
				
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				// Inflated with no parent, and the addView call below attaches it to the pager.
				View view = layoutInflater.inflate(R.layout.item_pager_images_view, null);
				views[position] = view;
				PhotoView picture = (PhotoView) view.findViewById(R.id.actViewPagerImage);
				String url = urls.get(position);
				// Only URLs starting with "http:" or "https:" go through VocImageLoader. Anything
				// else is passed to QuestionImageUtil as a local image.
				if(url.startsWith("http:") || url.startsWith("https:"))
				{
					VocImageLoader.getInstance().displayImage(urls.get(position), picture, MyDisplayImageOptions.getCourseImageOption(),null,null);
				}else{
					QuestionImageUtil.displayImageLocal(picture, url);
				}
				container.addView(view);
				return view;
			}
		};
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// setCurrentItem is only called when the index differs from the pager's current item, so a
		// start index of 0 needs no call.
		if(viewPager.getCurrentItem() != index)
		{
			viewPager.setCurrentItem(index);
		}
		
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		
		
		
	}
	
	@Override
	public void onPageSelected(int position)
	{
		// Uses the same format as the first counter text, so the counter stays "position/total".
		numberText.setText((position+1) + numberString);
	
	}

	
}
