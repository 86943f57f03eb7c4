/*
 * Lets a teacher tick which classes of a course are included, starting from a list handed over in
 * the host activity's bundle. The entry list is shown first. The manager then fetches the course's
 * classes, and requestClassListSucess copies the entry ticks onto them by class id before swapping
 * them into the adapter. Row taps and the all-select row flip the isCheck flag on the beans
 * themselves, and isAllCheck keeps the all-select box in step. Completing posts the whole list on
 * EventBus, leaves the screen and rewrites the stored class rows for the course.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicFrg;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerFrgChooseClass;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerFrgChooseClass.IManagerFrgChooseClass;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FrgChooseClass extends FragmentBase_Voc implements OnClickListener, IManagerFrgChooseClass{
	private ListView mLvShowClass;
	private RelativeLayout mRiAllClass;
	private TextView mTvComplete;
	private CheckBox mCbAllSelect;
	private GeneralAdapter<BeanClassInfo> mAdapter;
	private Bundle mBundle;
	private ManagerFrgChooseClass mManager;
	/**
	 * Classes passed in on entry; after onActivityCreated it is read again only to copy ticks onto
	 * the fetched list in requestClassListSucess.
	 */
	private ArrayList<BeanClassInfo> mCheckedClassList = new ArrayList<BeanClassInfo>();
	/**
	 * Backing list of the adapter and the list sent on completion; it holds every class, ticked or
	 * not, each carrying its own flag.
	 */
	private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
	private View rootView;
	private String courseId;//进入页面的课程的course_id
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_choose_class, container, false);
		return rootView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);//注册EventBus 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be an ActivityPublicFrg whose bundle carries the checked list under
		// checkedClassList and the course id under courseId.
		mBundle = ((ActivityPublicFrg)getActivity()).returnBundle();
		mCheckedClassList = (ArrayList<BeanClassInfo>) mBundle.getSerializable("checkedClassList");
		courseId = mBundle.getString("courseId");//从bundle传取课程id
		// Both fields point at the same list until the fetched list replaces mClassList, so the
		// screen shows the entry list while the request runs.
		mClassList = mCheckedClassList;
		initView();
	}
	
	@Override
	public void initView() {
		initTopView(rootView);
		
		mRiAllClass = (RelativeLayout) rootView.findViewById(R.id.ri_all_class);
		mCbAllSelect = (CheckBox) rootView.findViewById(R.id.cb_allSelect);
		mLvShowClass = (ListView) rootView.findViewById(R.id.lv_showClass);
		mTvComplete = (TextView) rootView.findViewById(R.id.tv_complete);
		
		mManager = new ManagerFrgChooseClass(getActivity(), this);//初始化Manager
		
		mRiAllClass.setOnClickListener(this);
		mTvComplete.setOnClickListener(this);
		
		initListView();//初始化ListView  Adapter
		// The adapter is built before the request is sent, so the success callback has an adapter
		// to hand the new list to.
		mManager.requestNewsClassList(courseId, "");//发送请求
	}
	
	private void initListView() {
		mAdapter = new GeneralAdapter<BeanClassInfo>(getActivity(), mClassList, R.layout.item_class) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanClassInfo bean, int position) {
				CheckBox cbSelect = (CheckBox) viewHolder.getView(R.id.cb_select);
				TextView tvClassName = (TextView) viewHolder.getView(R.id.tv_className);
				
				cbSelect.setChecked(bean.isCheck());
				tvClassName.setText(bean.getName());
			}
		};
		mLvShowClass.setAdapter(mAdapter);
		mLvShowClass.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BeanClassInfo classInfo = (BeanClassInfo) parent.getAdapter().getItem(position);
				// Flipping the flag on the bean changes mClassList directly, since the adapter's
				// items are those beans; the all-select box and the rows are then redrawn.
				classInfo.setCheck(!classInfo.isCheck());
				isAllCheck();
				mAdapter.notifyDataSetChanged();
			}
		});
		isAllCheck();
	}
	
	/**
	 * Ticks the all-select box only when every class is ticked; an empty list leaves allFlag true,
	 * so the box shows ticked.
	 */
	private void isAllCheck() {
		boolean allFlag = true;
		for (BeanClassInfo classInfo : mClassList) {
			if (!classInfo.isCheck()) {
				allFlag = false;
			}
		} 
		mCbAllSelect.setChecked(allFlag);
	}

	/***************************************EventBus框架*******************************************************************/
	public void onEventMainThread(MessageTeacherEvent event) {
	
	}
	
	@Override
	public void initTopView(View view) {
		super.initTopView(view);
		mBaseTvHeaderTitle.setText("选择班级");
		mBaseLiHeaderLeft.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);//销毁EventBus 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ri_all_class:
			// The box is flipped first and its new state is then written to every class. Tapping
			// when all are ticked clears them all; otherwise it ticks them all.
			mCbAllSelect.setChecked(!mCbAllSelect.isChecked());
			for (BeanClassInfo classInfo : mClassList) {
				classInfo.setCheck(mCbAllSelect.isChecked());
			}
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_complete:
			MessageEvent event = new MessageEvent();
			event.setKey("key_frg_choose_class");
			// The event carries the full list, unticked classes included; receivers read each
			// bean's flag.
			event.setObj(mClassList);
			EventBus.getDefault().post(event);
			getActivity().onBackPressed();
			
			// Stored rows for this course are deleted before saveAll, so the current list replaces
			// them rather than adding to them.
			DBClassInfoUtil.deleteClassInfoByCourseId(courseId);
			DBClassInfoUtil.saveAll(mClassList);
			break;
		case R.id.li_includeHeaderLeft:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void requestClassListSucess(ArrayList<BeanClassInfo> classInfoList) {
		// 传递进入时已经选泽班级
		if (mCheckedClassList.size() > 0) {
			for (BeanClassInfo beanClassInfo : classInfoList) {
				for (BeanClassInfo classInfo : mCheckedClassList) {
					if (classInfo.getClassId().equals(beanClassInfo.getClassId())) {
						beanClassInfo.setCheck(classInfo.isCheck());
					}
				}
			}
			
		}
		
		// Replacing the field means later taps and the complete button work on the fetched beans,
		// not on the entry list.
		this.mClassList = classInfoList;
		mAdapter.setList(mClassList);
		isAllCheck();//刷新全选选项
		
	}

	@Override
	public void requestOnFail(String errStr) {
		ToastUtil.showShort(getActivity(), errStr);
	}
	
}
