/*
 * Screen that lists the students involved in an activity in a paged XListView with pull-to-refresh
 * and load-more. Each row shows the student's name, number, avatar and performance score. onCreate
 * reads the BeanActiveInfo, builds the header and an adapter over an empty list, creates
 * ManagerAskQuestionInfo and requests page 1. Refresh resets the page to 1 and replaces the data,
 * while load-more advances the page and appends. Results arrive through IGetMemberInfo:
 * getAskQuestionInfoList merges or replaces rows and keeps load-more enabled only while hasMore is
 * true. requestOnFail rolls back the page after a failed load-more.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerAskQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ActivityAskQuestionInfo extends ActivityBase_Voc implements
		View.OnClickListener, XListView.IXListViewListener, ManagerAskQuestionInfo.IGetMemberInfo {
	// 获取传递过来的信息
	private BeanActiveInfo info;

	private XListView mListView;
	// 展示的学生信息
	private ArrayList<BeanStudentMemberInfo> studentList = new ArrayList<BeanStudentMemberInfo>();
	private GeneralAdapter<BeanStudentMemberInfo> mAdapter;
	private Context mContext;
	/**
	 * Set by onRefresh and onLoadMore, then read when the response arrives to decide between
	 * appending and replacing.
	 */
	private boolean isLoadMore = false;
	/**
	 * Page number starting at 1 and sent with pageSize. After a refresh followed by two load-mores
	 * it is 3.
	 */
	private int index = 1;
	private int pageSize = 15;
	private ManagerAskQuestionInfo mManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_askquestion_info);

		mContext = this;
		// 获取上一个类传递过来的参数
		getIntentInfo();

		// 初始化界面
		initView();

		// 实例化manager类
		mManager = new ManagerAskQuestionInfo(this, this);

		// 请求学生参加列表
		requestGetInvolvementStudents();
	}

	/**
	 * 
	 * @Title: getIntentInfo
	 * @Description: 获取上个页面传过来的活动信息
	 * @return void
	 */
	private void getIntentInfo() {
		info = (BeanActiveInfo) getIntent().getSerializableExtra(
				"zhijiaoyunjump2classlookaskquestioninfo");
	}

	/**
	 * 
	 * @Title: initTopView
	 * @Description: 头部布局
	 * @return void
	 */
	public void initTopView() {
		super.initTopView();
		// 设置大标题
		mTvHeaderTitle.setText(info.getActTitle());
		mLiHeaderLeft.setOnClickListener(this);
	}

	/**
	 * 
	 * @Title: initView
	 * @Description: 初始化头部和列表
	 * @return void
	 */
	public void initView() {
		initTopView();
		// 初始化界面
		mListView = (XListView) findViewById(R.id.lv_show_answerman);
		// 初始化list
		initListView();
	}

	/**
	 * 
	 * @Title: initListView
	 * @Description: 设置列表的刷新、加载更多和监听
	 * @return void
	 */
	private void initListView() {
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// 初始化adapter
		initListViewAdapter();
	}

	/**
	 * 
	 * @Title: initListViewAdapter
	 * @Description: 创建列表的adapter
	 * @return void
	 */
	private void initListViewAdapter() {
		// The adapter is built over this empty list. Rows appear once getAskQuestionInfoList hands
		// data to setList.
		studentList  = new ArrayList<BeanStudentMemberInfo>();
		mAdapter = new GeneralAdapter<BeanStudentMemberInfo>(this, studentList,
				R.layout.item_listview_currency_to_score) {
			@Override
			public void initItemView(ViewHolder viewHolder,
					final BeanStudentMemberInfo info, int position) {

				TextView mTvIndexNumber = viewHolder
						.getView(R.id.tv_index_number);
				CheckBox mCheckBox = viewHolder.getView(R.id.cb_select);
				ImageView ivAvator = viewHolder
						.getView(R.id.member_item_ivAvator);
				TextView itemTvName = viewHolder
						.getView(R.id.member_item_tvName);
				TextView itemTvNumber = viewHolder
						.getView(R.id.member_item_stuNumber);
				// 设置评分
				ImageView ivMarkScore = viewHolder
						.getView(R.id.iv_mark_score);

				TextView itemTvScoce = viewHolder
						.getView(R.id.tv_mark_show_score);
				
				RelativeLayout view = viewHolder
						.getView(R.id.rl_mark_layout);
				mCheckBox.setVisibility(View.GONE);
				mTvIndexNumber.setVisibility(View.GONE);
				// Scored rows show the mark icon and the score in the main colour. Unscored rows
				// show the not-scored icon and the grey label 未评. Both branches set the icon, text
				// and colour, so each row's state is fully written either way.
				if(info.isPerformanceFlag()) {
					ivMarkScore.setVisibility(View.VISIBLE);
					ivMarkScore.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.mark_score));
					itemTvScoce.setVisibility(View.VISIBLE);
					itemTvScoce.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
					itemTvScoce.setText(info.getPerformanceScore());
				} else {
					ivMarkScore.setVisibility(View.VISIBLE);
					ivMarkScore.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.not_mark_score));
					itemTvScoce.setVisibility(View.VISIBLE);
					itemTvScoce.setTextColor(Color.parseColor("#cccccc"));
					itemTvScoce.setText("未评");
				}
				itemTvName.setText(info.getDisplayName());
				// A student number of the string "0" or "null" is shown as an empty field.
				// getStudentNum() must return a non-null value, because equals is called on it.
				itemTvNumber
						.setText(!info.getStudentNum().equals("0")&&!info.getStudentNum().equals("null") ? info
								.getStudentNum() : "");
				VocImageLoader
						.getInstance()
						.displayImage(
								info.getAvatorUrl(),
								ivAvator,
								MyDisplayImageOptions
										.getAvatorImageOption(), null, null);
			}
		};

		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// header左侧点击
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		index = 1;
		isLoadMore = false;
		// 请求学生参加列表
		requestGetInvolvementStudents();
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// The page moves forward before the request. requestOnFail moves it back if the load
		// fails, so a retry asks for the same page.
		index++;
		// 请求学生参加列表
		requestGetInvolvementStudents();
	}

	/**
	 * 
	 * @Title: requestGetInvolvementStudents
	 * @Description: 请求学生参加列表
	 * @return void
	 */
	private void requestGetInvolvementStudents() {
		mManager.requestGetInvolvementStudents(info.getId(), index, pageSize);
	}

	@Override
	public void getAskQuestionInfoList(ArrayList<BeanStudentMemberInfo> infoList,
			boolean hasMore) {
		mListView.refreshComplete();
		// Load-more stays enabled only while the response reports more pages. On the last page the
		// footer pull is switched off.
		mListView.setPullLoadEnable(hasMore);
		// On load-more, the new rows are appended to the current list. On refresh, the received
		// list itself becomes studentList and is handed to the adapter, and later load-mores
		// append into it.
		if(isLoadMore) {
			studentList.addAll(infoList);
		} else {
			studentList.clear();
			studentList = infoList;
		}
		mAdapter.setList(studentList);
	}

	@Override
	public void requestOnFail(String errStr) {
		mListView.refreshComplete();
		// Only a failed load-more undoes the page increment. A failed refresh leaves index at 1.
		if (isLoadMore) {
			index--;
		}
		ToastUtil.showShort(this, errStr);
	}

}
