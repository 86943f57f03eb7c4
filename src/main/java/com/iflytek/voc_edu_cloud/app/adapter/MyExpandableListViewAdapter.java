/*
 * Adapts a list of provinces, each holding a school list, to an ExpandableListView. Provinces are
 * groups that show their name, their school count and an arrow for the expanded state; schools are
 * children that show their name. Group and child views are reused through holder objects stored in
 * the view tag, and group and child ids are simply their positions.
 */
package com.iflytek.voc_edu_cloud.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolProvinceList;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

// 省份学校ExpandableListView列表适配器
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter{

	// 上下文控制器
	private Context mContext;
	
	private List<BeanChooseSchoolProvinceList> provinceList;
	
	public MyExpandableListViewAdapter(Context context,List<BeanChooseSchoolProvinceList> provinceList){
		
		mContext = context;
		this.provinceList = provinceList;
	}
	
	@Override
	public int getGroupCount() {
		return provinceList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every province must carry a school list, possibly empty; a null list would throw
		// NullPointerException here and in the view methods.
		return provinceList.get(groupPosition).getSchoolList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return provinceList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return provinceList.get(groupPosition).getSchoolList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		GroupHolder groupHolder;
		// Inflation and view lookups happen only for a fresh row; a recycled convertView already
		// carries its GroupHolder in the tag.
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.item_group_province, null);
			groupHolder = new GroupHolder();
			groupHolder.mImgGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_img_province_arrow);
			groupHolder.mTvGroupProvinceName = (TextView) convertView.findViewById(R.id.item_group_tv_province_name);
			groupHolder.mTvGroupSchoolNumber = (TextView) convertView.findViewById(R.id.item_group_tv_show_number);
			convertView.setTag(groupHolder);
		}else{
			
			groupHolder = (GroupHolder) convertView.getTag();
		}
		
		// 初始化显示
		groupHolder.mImgGroupArrow.setImageResource(R.drawable.top_arrow);
		// The arrow is first set to the expanded image and then replaced when the group is
		// collapsed, so a recycled view never keeps the other state.
		if(!isExpanded){
			
			groupHolder.mImgGroupArrow.setImageResource(R.drawable.bottom_arrow);
		}
		// 填充内容
		groupHolder.mTvGroupProvinceName.setText(provinceList.get(groupPosition).getName());
		// Concatenation turns the count into text; setText(int) would instead treat the count as a
		// string resource id.
		groupHolder.mTvGroupSchoolNumber.setText(""+provinceList.get(groupPosition).getSchoolList().size());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ItemHolder itemHolder;
		// The same reuse pattern as getGroupView, with an ItemHolder in the tag.
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.item_child_school, null);
			itemHolder = new ItemHolder();
			itemHolder.mTvChildSchoolName = (TextView) convertView.findViewById(R.id.item_child_tv_show_school);
			convertView.setTag(itemHolder);
		}else{
			
			itemHolder = (ItemHolder) convertView.getTag();
		}
		itemHolder.mTvChildSchoolName.setText(provinceList.get(groupPosition).getSchoolList().get(childPosition).getSchoolName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets every school row be selected and clicked.
		return true;
	}
	
	public class GroupHolder{
		
		public ImageView mImgGroupArrow;
		public TextView mTvGroupProvinceName;
		public TextView mTvGroupSchoolNumber;
	}
	
	public class ItemHolder{
		
		public TextView mTvChildSchoolName;
	}

}
