/*
 * Shows a grid of course cover images with the current cover highlighted; tapping one posts its
 * URL on the EventBus and closes the screen. The constructor cuts any "?time" suffix from the
 * listed URLs and the current URL so the current one can be found by indexOf. The adapter records
 * each view it creates and tags every view with its position, and updateView walks those recorded
 * views to move the highlight. The context must be an ActivitySelectCourseCover, since it is cast
 * to one for display metrics and for closing.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectCourseCover;
import com.iflytek.voc_edu_cloud.view.ItemSelectImage;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ViewManager_ActSelectCourseCover extends BaseViewManager implements AdapterView.OnItemClickListener{
	private GridView gView;
	private ArrayList<String> imgList;
	/**
	 * Grows only when the grid creates a fresh view; updateView toggles selection on these.
	 */
	private ArrayList<ItemSelectImage> imgViewList=new ArrayList<ItemSelectImage>();
	/**
	 * Index in imgList of the highlighted cover; it is -1 when the current URL is not in the list,
	 * so no cell is highlighted.
	 */
	private int imgPosition=0;
	private int imageHeight=0;
	public ViewManager_ActSelectCourseCover(Context context,ArrayList<String> list,String imgUrl) {
		mContext = context;
		imgList=list;
		// The caller's list is changed in place: everything from "?time" onward is dropped, e.g.
		// ".../a.jpg?time=5" becomes ".../a.jpg".
		for (int i = 0; i < imgList.size(); i++) {
			String imgUrl1=imgList.get(i);
			if(imgUrl1.indexOf("?time")>0)imgList.set(i, imgUrl1.substring(0,imgUrl1.indexOf("?time")));
		}
		// The current URL gets the same cut so indexOf can match it against the cleaned list.
		if(imgUrl.indexOf("?time")>0)imgUrl=imgUrl.substring(0,imgUrl.indexOf("?time"));
		imgPosition = imgList.indexOf(imgUrl);
		initView();
	}
	
	
	private void initView(){
		DisplayMetrics dm=new DisplayMetrics();
		((ActivitySelectCourseCover)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 9/32 of the width is the height of a 16:9 image half the screen wide; e.g. width 1080
		// gives 9720/32 = 303 pixels after integer division.
		imageHeight=dm.widthPixels*9/32;
		gView =(GridView)actFindViewByID(R.id.select_course_cover_grid);
		gView.setAdapter(new SelectCourseCoverAdapter(mContext));
		gView.setOnItemClickListener(this);
	}
	
	private void updateView(){
		for (ItemSelectImage img:imgViewList) {
			img.cancelSelected();
			// getView stores tags as boxed Integers, so equals compares positions by value.
			if(Integer.valueOf(imgPosition).equals(img.getTag())){
				img.selected();
			}
		}
	}
	
	public void selectImg(int index){
		// Indexes beyond the list are ignored.
		if(index<imgList.size()){
			imgPosition=index;
			updateView();
		}
	}
	
	private class SelectCourseCoverAdapter extends BaseAdapter{
		private Context context;
		public SelectCourseCoverAdapter(Context context){
			this.context=context;
		}
		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public Object getItem(int position) {
			return imgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemSelectImage iv;
			if(convertView==null){
				iv=new ItemSelectImage(context);
				iv.setImage(imgList.get(position));
				// Height is set only when the view is created; recycled views keep the height they
				// got then.
				iv.setHeight(imageHeight);
				// Only newly created views are recorded. Each view carries its current position
				// as its tag, which selectImg matches against.
				imgViewList.add(iv);
				if(position==imgPosition){
					iv.selected();
				}
			}else{
				// A recycled view gets the image and selection state of its new position.
				iv=(ItemSelectImage)convertView;
				iv.setImage(imgList.get(position));
				if(position==imgPosition){
					iv.selected();
				}else{
					iv.cancelSelected();
				}
			}
			iv.setTag(position);
			return iv;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//选择封面
		selectImg(position);
		//EventBus
		MessageEvent event = new MessageEvent();
		// Subscribers for this key receive the tapped cover's URL without its "?time" suffix; the
		// screen then closes through onBackPressed.
		event.setKey("zhijiaoyuncourseinfochange");
		event.setObjMsg(imgList.get(position));
		EventBus.getDefault().post(event);
		((ActivitySelectCourseCover)mContext).onBackPressed();
	}
}
