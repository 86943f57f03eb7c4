/*
 * Lists the notices of one course and opens a notice when it is tapped. The course is read from
 * the bundle, the list view and adapter are built, and the notices are requested at once.
 * requestNoticeSuccess replaces the shown list. A tap opens the notice page and asks
 * Manager_FrgTabMain_Msg to mark that notice as read. The other callbacks have empty bodies, so
 * errors leave the list unchanged.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgCourseNoticeList;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_Msg;
import com.iflytek.voc_edu_cloud.bean.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeListOpration;
import com.iflytek.voc_edu_cloud.interfaces.IMsgViewOpration;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: ViewMananger_FrgNoticeList 
 * @Description: 课程公告列表管理类
 */
public class ViewMananger_FrgNoticeList extends BaseViewManager implements
		AdapterView.OnItemClickListener, ICourseNoticeListOpration, IMsgViewOpration {

	private ListView mListView;
	private GeneralAdapter<BeanCourseNoticeInfo> mAdapter;

	private ManagerFrgCourseNoticeList mManager;
	private Manager_FrgTabMain_Msg mMsgManager;

	private BeanCourseInfo mCourseInfo;
	/**
	 * Starts as the adapter's own list; after a non-empty result it is replaced by the returned
	 * list, which is also given to the adapter.
	 */
	private List<BeanCourseNoticeInfo> mList;

	/**
	 * The bundle must hold a BeanCourseInfo under "zhijiaoyunJump2CourseDetail". initView runs
	 * before the request so the adapter exists when the result arrives.
	 */
	public ViewMananger_FrgNoticeList(Context context, View view, Bundle bundle) {
		this.mContext = context;
		this.mView = view;
		mCourseInfo = (BeanCourseInfo) bundle
				.getSerializable("zhijiaoyunJump2CourseDetail");

		mMsgManager = new Manager_FrgTabMain_Msg(this);
		mManager = new ManagerFrgCourseNoticeList(this);

		this.initView();
		this.requestMsgList();
	}

	/**
	 * Sets no fields, so mCourseInfo, the managers and the views stay null.
	 */
	public ViewMananger_FrgNoticeList() {
	}

	/**
	 * Sends the same request as refresh, keyed by the course id.
	 */
	public void requestMsgList() {
		mManager.requestNoticeList(mCourseInfo.getCourseId());
	}

	private void initView() {
		mListView = (ListView) findvViewByID(R.id.lv_courseNotice);

		mList = new ArrayList<BeanCourseNoticeInfo>();

		// Publish time is turned into text by concatenation with an empty string.
		mAdapter = new GeneralAdapter<BeanCourseNoticeInfo>(mContext, mList,
				R.layout.item_listview_course_notice) {

			@Override
			public void initItemView(final ViewHolder holder,
					BeanCourseNoticeInfo t, int postion) {
				holder.setText(R.id.itemCourseNoticeTitle, t.getTitle());
				holder.setText(R.id.itemCourseNoticeTime,
						t.getPublishTime() + "");
			}
		};

		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void loadeDataSuccess(Object data) {
	}

	@Override
	public void loadeDataFailure(Object data) {
	}

	public void refresh() {
		mManager.requestNoticeList(mCourseInfo.getCourseId());
	}

	/**
	 * A null list is treated as a parse failure and the current items are kept. Otherwise the
	 * returned list becomes mList and, when non-empty, the adapter's list; an empty one leaves
	 * the adapter's emptied list shown.
	 */
	@Override
	public void requestNoticeSuccess(List<BeanCourseNoticeInfo> list) {
		if (list == null) {
			ToastUtil.showShort(mContext, "解析错误！");
		} else {
			mList.clear();
			mList = list;
			if (mList.size() != 0) {
				mAdapter.setList(mList);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void loadeNoticeSuccess(List<BeanCourseNoticeInfo> l) {
	}

	@Override
	public void loadeNoticeErr(int errCode) {
	}

	@Override
	public void setMsgReadSuccess(String msgId) {
	}

	@Override
	public void requestErr(int errCode) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads from mList by position. After a non-empty result mList is the same list the
		// adapter shows, so the tapped row and the item match.
		BeanCourseNoticeInfo noticeInfo = mList.get(position);

		JumpManager.jump2CourseNoticePage(mContext, noticeInfo);

		// **将此条消息置为已读的
		mMsgManager.setIsReady(noticeInfo.getNoticeId(),
				noticeInfo.getNoticeId());
	}

	@Override
	public void err(int errCode) {
	}

}
