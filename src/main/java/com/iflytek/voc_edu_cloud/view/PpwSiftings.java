/*
 * Shows a full-screen drop-down popup that lists the classes of a course and news item so the user
 * can pick one as a filter. The constructor inflates the layout, configures the window and starts
 * a class-list request through ManagerFrgChooseClass, which reports back to this popup as its
 * IManagerFrgChooseClass. The popup opens only when requestClassListSucess receives the list. It
 * then prepends an unrestricted row, checks the current class, fills the adapter, slides the list
 * in and drops down below positionView. On failure only a toast appears and the popup never opens;
 * a tapped row goes to IPPwSiftingsListener before dismissal.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerFrgChooseClass;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class PpwSiftings extends PopupWindow implements AdapterView.OnItemClickListener ,ManagerFrgChooseClass.IManagerFrgChooseClass{
	private Context mContext;
	private ListView ppwSelectLv;
	private GeneralAdapter<BeanClassInfo> mAdapter;
	private ArrayList<BeanClassInfo> mList;
	private IPPwSiftingsListener mIPPwSiftingsListener;
	private View mView;
	private ManagerFrgChooseClass mManager;
	private String courseId;
	private String newsId;
	private LinearLayout mLiLv;
	private View positionView;
	/**
	 * Id of the currently selected class; the row whose class id equals it is pre-checked when the
	 * list arrives.
	 */
	private String classId;

	public PpwSiftings(Context context,
			IPPwSiftingsListener iPPwSiftingsListener, String courseId, String newsId,String classId, View positionView) {
		mContext = context;
		this.courseId = courseId;
		this.newsId = newsId;
		this.classId=classId;
		this.positionView = positionView;
		mIPPwSiftingsListener = iPPwSiftingsListener;

		// Must exist before initListView, which issues the request through it; passing this routes
		// the success and failure callbacks back here.
		mManager = new ManagerFrgChooseClass(context, this);

		mView = View.inflate(context, R.layout.ppw_siftings, null);

		mLiLv = (LinearLayout) mView.findViewById(R.id.li_lv);

		// The window gets its content and size before the request starts, so the success callback
		// can show it at once.
		initView();
		initListView();
	}

	private void initListView() {
		ppwSelectLv = (ListView) mView.findViewById(R.id.lv_ppw);
		mList = new ArrayList<BeanClassInfo>();
		mAdapter = new GeneralAdapter<BeanClassInfo>(mContext, mList,
				R.layout.ppw_siftings_select) {

			@Override
			public void initItemView(ViewHolder item, BeanClassInfo info,
					int pos) {
				TextView tvClassName = (TextView) item.getView(R.id.ppw_select_tv);
				ImageView mImgCheck=(ImageView) item.getView(R.id.ppw_select_img);
				
				tvClassName.setText(info.getName());
				// Unchecked rows reset the colour and hide the tick explicitly, because recycled
				// row views would otherwise keep a previous row's checked look.
				if(info.isCheck()){
					tvClassName.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
					mImgCheck.setVisibility(View.VISIBLE);
				}else{
					tvClassName.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.black));
					mImgCheck.setVisibility(View.GONE);
				}
				
			}
		};
		mAdapter.setList(mList);
		ppwSelectLv.setAdapter(mAdapter);
		ppwSelectLv.setOnItemClickListener(this);

		// The load is asynchronous, so the list stays empty until requestClassListSucess replaces
		// it.
		mManager.requestNewsClassList(courseId, newsId);
	}

	private void initView() {
		this.setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// 使其聚集
		this.setOutsideTouchable(true);
		// 设置允许在外点击消失
		this.setBackgroundDrawable(new BitmapDrawable());// 设置背景后点击外部或返回键才能使其消失
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		BeanClassInfo mInfo = (BeanClassInfo) parent.getAdapter().getItem(
				position);
		if (mInfo != null) {
			mIPPwSiftingsListener.onClickSetList(mInfo);
		}
		// Dismisses even when the item is null, so any tap closes the popup.
		dismiss();
	}

	public void close() {
		this.dismiss();
	}

	public interface IPPwSiftingsListener {
		public void onClickSetList(BeanClassInfo mInfo);
	}

	@Override
	public void requestClassListSucess(ArrayList<BeanClassInfo> classInfoList) {
		boolean isHasClassId=false;
		
		// The first row has an empty class id, so choosing it hands the listener a class whose id
		// is "".
		BeanClassInfo info = new BeanClassInfo();
		info.setName("不限");
		info.setClassId("");
		classInfoList.add(0, info);

		// If no entry matches classId, for example a null classId or one absent from the reply,
		// the flag stays false and the first row is checked instead; a classId of "" matches the
		// first row directly.
		for(BeanClassInfo classInfo:classInfoList){
			if(classInfo.getClassId().equals(classId)){
				classInfo.setCheck(true);
				isHasClassId=true;
			}
		}
		if(!isHasClassId){
			 info.setCheck(true);
		}

		// The callback's list, now holding the inserted row, becomes the adapter's data.
		mList = classInfoList;
		mAdapter.setList(mList);

		Animation animation = AnimationUtils.loadAnimation(mContext,
				com.iflytek.playvideo.R.anim.slide_top2_bottom);
		animation.setFillAfter(true);
		mLiLv.startAnimation(animation);

		showAsDropDown(positionView);
	}

	@Override
	public void requestOnFail(String errStr) {

		ToastUtil.showShort(mContext, errStr);

	}

}
