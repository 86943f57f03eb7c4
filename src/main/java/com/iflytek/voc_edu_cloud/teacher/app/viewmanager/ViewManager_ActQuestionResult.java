/*
 * Shows a teacher the results of one question activity as a single list with an unanswered section
 * and an answered section. The constructor builds the list adapter, then asks
 * Manager_ActQuestionResult for results, by activity id if the activity was uploaded or from the
 * local database otherwise. The manager calls back setResult, which rebuilds mList using null
 * entries as section headers and empty-section placeholders and records joinedPosition. The
 * adapter's view types, header texts, details view and item clicks all rely on that layout.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActQuestionResult;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ViewManager_ActQuestionResult extends BaseViewManager implements Manager_ActQuestionResult.IQuestionResultOpration, AdapterView.OnItemClickListener {

	private ListView listView;
	private ArrayList<BeanTeacher_ActiveResult> mList;
	private GeneralAdapter<BeanTeacher_ActiveResult> mAdapter;
	private BeanActiveInfo_Teacher mInfo;
	private Manager_ActQuestionResult mManager;
	private String notReplyString = "未答题成员 %d人";
	private String replyedString = "已答题成员 %d人";
	/**
	 * Member counts shown in the two section headers; seeded from the activity info, then replaced
	 * by the list sizes in setResult.
	 */
	int joined = 0;
	int left = 0;	
	/**
	 * Index of the answered-section header; rows after it are answered members. Defaults to 2,
	 * which matches the layout when nobody is unanswered.
	 */
	int joinedPosition = 2;

	public ViewManager_ActQuestionResult(Context context, BeanActiveInfo_Teacher info) {
		super();
		mContext = context;
		mInfo = info;
		mManager = new Manager_ActQuestionResult(this);
		// initView must run first so the adapter exists before a result callback calls setList on
		// it.
		initView();
		getData();
	}

	public void getData() {
		if (mInfo.isUploaded()) {
			mManager.getQuestionResult(mInfo.getActId());
		} else {
			mManager.getQuestionResultFormDb(mInfo);
		}
	}

	private void initView() {
		joined = mInfo.getJoinedNum();
		left = mInfo.getTotalNum() - joined;
		listView = (ListView) actFindViewByID(R.id.question_result_list);
		initListView();
	}

	private void initListView() {

		mList = new ArrayList<BeanTeacher_ActiveResult>();
		mAdapter = new GeneralAdapter<BeanTeacher_ActiveResult>(mContext, mList, R.layout.item_listview_question_result,
				R.layout.item_listview_question_result_header, R.layout.footer_listview_my) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanTeacher_ActiveResult info, int position) {

				viewHolder.setText(R.id.question_reault_name, info.getDisPlayName());
				viewHolder.setText(R.id.question_reault_time, StringUtils.getTimeString(info.getUseTime()));
				ImageView img = (ImageView) viewHolder.getView(R.id.question_result_avatar);
				TextView score = (TextView) viewHolder.getView(R.id.question_reault_score);
				VocImageLoader.getInstance().displayImage(info.getAvator(), img, MyDisplayImageOptions.getAvatorImageOption(), null, null);
				
				// Only answered rows, the ones below their header, show the details view, matching
				// the rows that onItemClick opens.
				if(position > joinedPosition){
					viewHolder.getView(R.id.question_result_details).setVisibility(View.VISIBLE);
				}else{
					viewHolder.getView(R.id.question_result_details).setVisibility(View.GONE);
				}
				
				// Question types below 2 show a score column; other types hide it, both here and
				// in the header.
				if(mInfo.getQuestionType() < 2){
					score.setVisibility(View.VISIBLE);
					score.setText(""+info.getScore());
				}else{
					score.setVisibility(View.GONE);
				}
			}
			
			@Override
			public int getViewTypeCount() {
				return 3;
			}
			
			@Override
			public int getItemViewType(int position) {
				// Non-null entries are member rows (type 0). A null at index 1 or at the last
				// index is an empty-section placeholder (type 2). Any other null, such as index 0
				// or joinedPosition, is a header (type 1).
				int i = 1;
				if(ViewManager_ActQuestionResult.this.mList.get(position) != null){
					i = 0;
				}else if(position != 0 && (1 == position || ViewManager_ActQuestionResult.this.mList.size() - 1 == position)){
					i = 2;
				}
				return i;
			}

			@Override
			public void initFirstView(ViewHolder viewHolder, BeanTeacher_ActiveResult info, int position) {
				String text = "";
				if(position == 0){
					text = String.format(notReplyString, left);
				}else if(position == joinedPosition){
					text = String.format(replyedString ,joined);
				}
				viewHolder.setText(R.id.question_result_text, text);
				View score = viewHolder.getView(R.id.question_result_score);
				if(mInfo .getQuestionType() < 2){
					score.setVisibility(View.VISIBLE);
				}else{
					score.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void initSecondView(ViewHolder viewHolder, BeanTeacher_ActiveResult info, int position) {
				String text = "暂无答题成员";
				if(1 == position){
					text = "暂无未答题成员";
				}
				viewHolder.setText(R.id.listViewFotter, text);
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void requestMsg(String msg) {
		ToastUtil.showShort(mContext, msg);
	}

	@Override
	public void setResult(ArrayList<BeanTeacher_ActiveResult> notReplyList, ArrayList<BeanTeacher_ActiveResult> replyedList) {
		// Example: 3 unanswered and 2 answered give [null, u1, u2, u3, null, a1, a2] with
		// joinedPosition 4. With none unanswered the layout starts [null, null, null], with the
		// placeholder at 1 and the answered header at 2.
		joined = replyedList.size();
		left = notReplyList.size();
		mList = new ArrayList<BeanTeacher_ActiveResult>();
		//先添加头部
		mList.add(null);
		//设置已答题的列表是第几个
		if (notReplyList.size() == 0){
			mList.add(null);
			joinedPosition = 2;
		}else{
			joinedPosition = left + 1;
			mList.addAll(notReplyList);
		}
		mList.add(null);//已答题头部
		if (replyedList.size() == 0){
			mList.add(null);
		}else{
			mList.addAll(replyedList);
		}
		// mList is a new object, so the adapter must receive it for onItemClick's lookups to match
		// the rows on screen.
		mAdapter.setList(mList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BeanTeacher_ActiveResult info = mList.get(position);
		// Header rows, placeholder rows and unanswered members are all ignored.
		if (position > joinedPosition && info != null)
			JumpManager.jump2StudentQuestionResult(mContext, mInfo, info);
	}


	public void jump2stastics(){
		// The list passed on still contains the null header and placeholder entries.
		com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ActivitySignStatistics(mContext, mInfo ,mList);
	}
}
