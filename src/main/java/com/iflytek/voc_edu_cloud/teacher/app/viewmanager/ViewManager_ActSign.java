/*
 * Drives the teacher's sign-in screen: a paged list of the course's past sign-ins, a one-key
 * sign-in button, and a button that opens the gesture sign-in page. getHistorys asks
 * HttpHelper_Teacher for a page. HistorysCallback parses the reply and passes it either to
 * loadDataSuccess, which appends to mList for the adapter, or to err, which shows a toast. The
 * page counter is shared state: onRefresh and reload clear the list and restart at 1, onLoadMore
 * advances it, and a failed load steps it back. Tapping a row reopens a running sign-in or shows a
 * finished one's results.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SignDetail;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherSign;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active_SignGesture;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActSign;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActSign extends BaseViewManager implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, ITeacherSign, NoInternet.IReload {
	
	private LinearLayout oneKeySign;
	private LinearLayout gestureSign;
	private TextView signStatistics;
	private XListView listView;
	private View lastUnderline;
	
    private GeneralAdapter<BeanTeacher_SignDetail> mAdapter;
    private List<BeanTeacher_SignDetail> mList;
    private View footerView;
    private TextView mTvFooter;
	/**
	 * Starts at 1. It is advanced before a load-more request and stepped back on failure, so the
	 * same page is asked for next time.
	 */
	private int page = 1;
	private ManagerActSign mManager;
	
	private String classId;
	private String courseId;
	private boolean fromRes; 
	
	public ViewManager_ActSign(Context mContext,String courseId,boolean fromRes){
		this.mContext=mContext;
		// initView can run first because it needs only mContext, which initListView uses for the
		// inflater; getHistorys must wait until courseId is set, since it sends courseId.
		this.initView();
		this.courseId = courseId;
		this.fromRes = fromRes;
		mManager=new ManagerActSign(this);
		getHistorys();
	}
	
	public void getHistorys(){
		HttpHelper_Teacher.getInstance().getSignHistorys(courseId, classId, page, new HistorysCallback());
	}

	/**
	 * A page of the course's sign-ins: list[] of signid, time, signStudent, total, status (1 running), signType, posture.
	 */
	private class HistorysCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			List<BeanTeacher_SignDetail> list = new ArrayList<BeanTeacher_SignDetail>();
			try {
				// Any exception while parsing, such as a missing list, discards the whole page and
				// reports err(0).
				JSONArray array = new JsonObject(data).getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					BeanTeacher_SignDetail bean = new BeanTeacher_SignDetail();
					bean.setSignId(obj.optString("signid"));
					bean.setTime(obj.optString("time"));
					bean.setSignStudent(obj.optInt("signStudent"));
					bean.setTotal(obj.optInt("total"));
					bean.setStatus(obj.optInt("status"));
					bean.setSignType(obj.optInt("signType"));
					// posture is kept in the numbers field and later sent to the socket in
					// beginSigning.
					bean.setNumbers(obj.optString("posture"));
					list.add(bean);
				}
			} catch (Exception e) {
				if (page > 1) page--;
				err(0);
				return;
			}
			loadDataSuccess(list);
		}

		@Override
		public void onFailure(int code, String error) {
			if (page > 1) page--;
			err(code);
		}
	}
	
	private void initView(){
		//linearlayout
		oneKeySign=(LinearLayout)this.actFindViewByID(R.id.activity_one_key_sign);
		gestureSign=(LinearLayout)this.actFindViewByID(R.id.activity_gesture_sign);
		//textview
		signStatistics=this.actFindTextViewById(R.id.activity_sign_statistics);
		lastUnderline = this.actFindViewByID(R.id.last_underline);
		//listview
		listView=(XListView)this.actFindViewByID(R.id.activity_sign_history_list);
		
		signStatistics.setOnClickListener(this);
		oneKeySign.setOnClickListener(this);
		gestureSign.setOnClickListener(this);
		initListView();
	}
	
	private void initListView(){
		listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = mInflater.inflate(R.layout.footer_listview_my, listView, false);
        mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
        mTvFooter.setText("暂无签到记录");
        // The footer carries the empty-list message and cannot be selected.
        listView.addFooterView(footerView, null, false);
		initListAdapter();
	}
	  private void initListAdapter()
      {
          mList = new ArrayList<BeanTeacher_SignDetail>();
          mAdapter = new GeneralAdapter<BeanTeacher_SignDetail>(
 	    			mContext, mList, R.layout.item_listview_sign_historys_teahcer) {

				@Override
				public void initItemView(ViewHolder holder,
						BeanTeacher_SignDetail mBean, int position) {
					
					// Example: status 1, time 09:30 and 12 of 40 signed shows "[正在进行]09:30" and
					// "12人/40人"; status 0 shows only the time.
					String time = mBean.getStatus() == 0 ? "" : "[正在进行]";
					time += mBean.getTime();
					
					String numbers = mBean.getSignStudent() + "人/" 
							+ mBean.getTotal() + "人";
					
					holder.setText(R.id.t_item_active_titleOrTime, time);
					holder.setText(R.id.itemSignNumbers, numbers);
					TextView tv = (TextView) holder.getView(R.id.t_item_active_Time);
					// The row's second time view stays hidden, since the time is already in the
					// title.
					tv.setVisibility(View.GONE);
				}
 	     
 	    };
 	    listView.setOnItemClickListener(this);
 	    listView.setAdapter(mAdapter);
      }
	  
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_one_key_sign:
			mManager.oneKeySign(courseId, classId, null);
			break;
		case R.id.activity_gesture_sign:
			// JumpManager.jump2ActiveSignGester_teacher casts its caller to Activity_Teacher_Active, so the intent is built here.
			BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
			info.setCourseId(courseId);
			info.setFromSource(fromRes);
			mContext.startActivity(new Intent(mContext, Activity_Teacher_Active_SignGesture.class).putExtra("zhijiaoyunjump2activityactiveinfo", info));
			break;
		default:
			break;
		}
	}

	@Override
	public void reload() {
		mList.clear();
		mAdapter.setList(mList);
		// Matches onRefresh: the rows are cleared, the page goes back to 1 and the first page is
		// fetched again.
		page = 1;
		getHistorys();
	}

	public void loadDataSuccess(List<BeanTeacher_SignDetail> list) {
		// Called on success and in err alike, so the pull indicators stop either way.
		listView.refreshComplete();
		if(list != null){
			// An empty page means there is no more data: load-more is turned off, but earlier rows
			// stay. Example: page 3 returns nothing, so the rows from pages 1 and 2 remain and
			// pulling up no longer loads.
			if(list.size() == 0){
        		listView.setPullLoadEnable(false);
        	}else{
        		mList.addAll(list);
        		listView.setPullLoadEnable(true);
        	}
			
			// The footer appears only when there are no rows at all. The adapter is refreshed only
			// in the non-empty case, because the refresh paths already handed it the cleared list.
			if(mList.size() == 0){
                footerView.setVisibility(View.VISIBLE);
                lastUnderline.setVisibility(View.VISIBLE);
                mTvFooter.setText("暂无签到历史记录");
			}else {
				mAdapter.setList(mList);
				footerView.setVisibility(View.GONE);
				lastUnderline.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void err(int errType) {
		listView.refreshComplete();
		String msg = "系统繁忙";
		// Only -1 gets its own message; 0 from a parse failure and every other code show the
		// generic one.
		switch (errType) {
		case -1:
			msg = "参数错误";
			break;

		default:
			break;
		}
		ToastUtil.showShort(mContext, msg);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posotion,long id) {
		// the list view has a header, so positions start at 1
		BeanTeacher_SignDetail bean = mList.get(posotion-1);
		BeanActiveInfo_Teacher mActBean=new BeanActiveInfo_Teacher();
		mActBean.setActId(bean.getSignId());
		mActBean.setActType(BeanActiveInfo_Teacher.ActType.sign);
		mActBean.setCourseId(courseId);
		mActBean.setFromSource(fromRes);
		mActBean.setIng(false);
		mActBean.setStatus(bean.getStatus());
		
		// Status 1 is a running sign-in and reopens the signing page; any other status opens the
		// results page with mActBean.
		if(bean.getStatus() == 1){
			beginSigning(bean);
		}else{
			JumpManager.jump2Activity_Teacher_ExamResult(mContext,mActBean);
		}
	}

	@Override
	public void onRefresh() {
		mList.clear();
		mAdapter.setList(mList);
		page = 1;
		getHistorys();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and HistorysCallback steps it back if the load
		// fails.
		page++;
		getHistorys();
	}

	/** A one-key sign-in the server has created: its signing page opens as a running one's does. */
	@Override
	public void beginSigning(BeanActiveInfo_Teacher info) {
		// Only the id and total are copied; the other fields keep the new bean's defaults.
		BeanTeacher_SignDetail bean = new BeanTeacher_SignDetail();
		bean.setSignId(info.getActId());
		bean.setTotal(info.getTotalNum());
		beginSigning(bean);
	}

	@Override
	public void signErr(String err) {
		ToastUtil.showShort(mContext, err);
	}

	public void beginSigning(BeanTeacher_SignDetail bean) {
		BeanActiveInfo_Teacher mActBean=new BeanActiveInfo_Teacher();
		mActBean.setActId(bean.getSignId());
		mActBean.setJoinedNum(bean.getSignStudent());
		mActBean.setTotalNum(bean.getTotal());
		mActBean.setCourseId(courseId);
		mActBean.setActType(BeanActiveInfo_Teacher.ActType.sign);
		mActBean.setFromSource(false);
		JumpManager.jump2SigningPage(mContext, mActBean);
		// A signType of 2 is sent as gesture and any other type as none, along with the signed and
		// total counts, the posture string and the sign id.
		SocketOrderManager.beginSigning(bean.getSignType() == 2 ? "gesture" : "none", bean.getSignStudent(), bean.getTotal(), bean.getNumbers(), bean.getSignId(), fromRes, true);
	}
	
}
