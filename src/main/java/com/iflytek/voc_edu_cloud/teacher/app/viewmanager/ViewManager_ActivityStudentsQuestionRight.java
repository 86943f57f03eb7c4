/*
 * Shows, for one question of an activity, which students answered wrong and which answered right,
 * as a single grouped list. Data comes either from the manager's server request, returned through
 * the answer callbacks, or, when the activity is not uploaded, from grading the activity's stored
 * info here against the question's correct answer. Both paths end in setAdapterData, which inserts
 * null rows for the two group headers and any empty-group placeholders, and records where the
 * correct-answer header sits. The adapter reads that position and the two group lists to choose
 * layouts, titles and placeholder text.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_AnswerStudent;
import com.iflytek.voc_edu_cloud.interfaces.IAnswerGetIsSucess;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActStudentsQuestionRight;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActivityStudentsQuestionRight extends
		BaseViewManager implements IAnswerGetIsSucess {

	
	private ListView lvShowData;
	private GeneralAdapter<BeanTeacher_AnswerStudent> mAdapter;
	private List<BeanTeacher_AnswerStudent> mList;
	/**
	 * Group lists read by the adapter for header counts and empty-group placeholders; they are set
	 * only in setAdapterData, before mList gets any rows.
	 */
	private List<BeanTeacher_AnswerStudent> trueList;
	private List<BeanTeacher_AnswerStudent> falseList;
	/**
	 * Index in mList of the correct-answer header row; the wrong-answer header is always at index
	 * 0.
	 */
	private int trueHeaderPosition = 0;
	private BeanActiveInfo_Teacher actInfo;
	/**
	 * Index into questions of the question shown; also passed to the manager.
	 */
	private int mNum;
	private ArrayList<BeanQuestionStatistics> questions;
	private Manager_ActStudentsQuestionRight mManager;

	public ViewManager_ActivityStudentsQuestionRight(Context context,
			ArrayList<BeanQuestionStatistics> questions, BeanActiveInfo_Teacher actInfo, int num) {
		mContext = context;
		this.actInfo = actInfo;
		this.mNum = num;
		this.questions = questions;
		// The manager reports back through this object's IAnswerGetIsSucess callbacks.
		mManager = new Manager_ActStudentsQuestionRight(context, this, actInfo, num);
		initView();
	}

	private void initView() {
		lvShowData = (ListView) actFindViewByID(R.id.lv_show_data);
		initListView();
	}
	
	private void initListView() {
		// The adapter must exist before either branch, since both end by filling it.
		initListViewAdapter();
		// Uploaded activities get results through the manager, arriving in getAnswerDataSucess or
		// getAnswerDataFail; others are graded here from local data.
		if(actInfo.isUploaded()){
			mManager.requestMemberList();
		}else{
			getQuestionInfoLocal();
		}
	}

	private void getQuestionInfoLocal() {
		BeanQuestionStatistics question = questions.get(mNum);
		String standardAnswer = question.getCorrectAnswer();   //得到标准答案
		System.out.println("标准答案:"+standardAnswer);
		List<BeanTeacher_AnswerStudent> trueStuList = new ArrayList<BeanTeacher_AnswerStudent>();
		List<BeanTeacher_AnswerStudent> falseStuList = new ArrayList<BeanTeacher_AnswerStudent>();
		List<BeanTeacher_AnswerStudent> stuList = new ArrayList<BeanTeacher_AnswerStudent>();
		// The manager parses the stored info and marks each student true or false against the
		// standard answer.
		stuList = mManager.parseStuList(actInfo.getInfo(),standardAnswer);
		for (int i = 0; i < stuList.size(); i++) {
			boolean isTrue = stuList.get(i).isTrue();
			if(isTrue){
				trueStuList.add(stuList.get(i));
			}else{
				falseStuList.add(stuList.get(i));
			}
		}
		// Rebuild the list with wrong answers first, then right ones, to match the header layout
		// setAdapterData builds.
		stuList.clear();
		stuList.addAll(falseStuList);
		stuList.addAll(trueStuList);
		setAdapterData(stuList,trueStuList,falseStuList);
	}

	/**
	 * 初始化ListViewAdapter
	 */
	private void initListViewAdapter() {
		mList = new ArrayList<BeanTeacher_AnswerStudent>();
		mAdapter = new GeneralAdapter<BeanTeacher_AnswerStudent>(mContext,
				mList, R.layout.item_member_listview,R.layout.item_title_header) {
			// Type 1 (header layout) only for null rows at index 0 or trueHeaderPosition; other
			// null rows are placeholders and use the member layout.
			@Override
			public int getItemViewType(int position) {
				// 答错/答对两个分组标题使用标题布局
				if ((position == 0 && mList.get(position) == null)
						|| (position == trueHeaderPosition && mList.get(position) == null)) {
					return 1;
				}
				return 0;
			}

			@Override
			public void initItemView(ViewHolder viewHolder,
					BeanTeacher_AnswerStudent info, int position) {
				RelativeLayout notinfoRl = (RelativeLayout) viewHolder.getView(R.id.notinfo_rl);
				RelativeLayout itemLayout = (RelativeLayout) viewHolder.getView(R.id.rlItemMsgTop);
				notinfoRl.setVisibility(View.GONE);
				itemLayout.setVisibility(View.GONE);
				// With no wrong answers row 1 is the placeholder null; with no right answers the
				// last row is. Example: 0 wrong, 2 right gives [header, placeholder, header, T1,
				// T2].
				if(falseList.size()==0&&position==1){
					notinfoRl.setVisibility(View.VISIBLE);
					viewHolder.setText(R.id.tv_notinfo,"暂无答错的成员");
				}else if(trueList.size()==0&&position==(mList.size()-1)){
					notinfoRl.setVisibility(View.VISIBLE);
					viewHolder.setText(R.id.tv_notinfo,"暂无答对的成员");
				}else{
					itemLayout.setVisibility(View.VISIBLE);
					TextView tvName = (TextView) viewHolder.getView(R.id.member_item_tvName);
					TextView tvPercent = (TextView) viewHolder.getView(R.id.member_item_tvPercent);
					tvName.setText(info.getUserName());
					// Answers are red by default and switch to the main color for correct
					// students.
					tvPercent.setTextColor(Color.RED);
					if(info.isTrue()){
						tvPercent.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
					}
					tvPercent.setText(answerToString(info.getAnswer(),actInfo.getQuestionType()+""));
					ImageView avator = (ImageView) viewHolder.getView(R.id.member_item_ivAvator);
					VocImageLoader.getInstance().displayImage(info.getImgUrl(), avator, MyDisplayImageOptions.getAvatorImageOption(),null,null);
				}
			}

			@Override
			public void initFirstView(ViewHolder viewHolder,
					BeanTeacher_AnswerStudent info, int position) {
				TextView mTvTitle = (TextView) viewHolder.getView(R.id.item_tv_title);
				TextView mTvTime = (TextView) viewHolder.getView(R.id.item_tv_time);
				mTvTime.setText("选项");
				// Any header row not at trueHeaderPosition is the wrong-answer header at index 0.
				if (position ==trueHeaderPosition) {
					mTvTitle.setText("答对的成员 "+trueList.size()+"人");
				} else {
					mTvTitle.setText("答错的成员 "+falseList.size()+"人");
				}
			}
		};
		lvShowData.setAdapter(mAdapter);
	}

	//逗号分割
		public String answerToString(String answer,String type){
			// Limit -1 keeps trailing empty fields, so each comma yields a part. Example: "1,3"
			// with type "0" gives "A,C".
			String[] ansArray = answer.split(",",-1);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < ansArray.length; i++) {
				String temp = convert(ansArray[i], type)+",";
				// The last part is appended without a trailing comma.
				if(i==ansArray.length-1){
					sb.append(convert(ansArray[i], type));
					break;
				}
				sb.append(temp);
			}
			return sb.toString();
		}
		/**
		 * 根据type来设置答案字符串
		 * @param str
		 * @param type
		 * @return
		 */
		public String convert(String str,String type){
			// Type "0" maps 1 to 4 onto A to D and returns other values unchanged; any other type
			// shows "对" for "1" and "错" for everything else.
			if(type.equals("0")){  //单选题
				if(str.equals("1")) return "A";
				if(str.equals("2")) return "B";
				if(str.equals("3")) return "C";
				if(str.equals("4")) return "D";
			}else{
				if(str.equals("1")) return "对";
				else return "错";
			}
			return str;
		}
	
	@Override
	public void err(int num) {
	}

	@Override
	public void getAnswerDataSucess(List<BeanTeacher_AnswerStudent> studentList,
			List<BeanTeacher_AnswerStudent> trueList,
			List<BeanTeacher_AnswerStudent> falseList) {
		// The header positions assume the student list holds wrong answers first, then right ones.
		setAdapterData(studentList,trueList,falseList);
	}
	
	@Override
	public void getAnswerDataFail() {
		ToastUtil.showShort(mContext, "从服务器获取数据失败");
	}

	/**
	 * 设置Adapter的数据
	 * 
	 * @param studentList
	 * @param trueList
	 * @param falseList
	 */
	private void setAdapterData(List<BeanTeacher_AnswerStudent> studentList,
			List<BeanTeacher_AnswerStudent> trueList,
			List<BeanTeacher_AnswerStudent> falseList) {
		this.trueList = trueList;
		this.falseList = falseList;
		// Starts at the number of wrong answers; after the inserts below it points at the
		// correct-answer header. Example: 2 wrong, 3 right gives [null, F1, F2, null, T1, T2, T3]
		// with the header at 3.
		trueHeaderPosition = falseList.size();
		// Clears the previous rows, then switches to studentList itself, so the null rows are
		// inserted into the caller's list.
		mList.clear();
		mList=studentList;
		mList.add(0, null);
		mList.add(++trueHeaderPosition,null);
		if(falseList.size()==0){
			// An extra null at index 1 serves as the no-wrong placeholder, pushing the correct
			// header to 2.
			mList.add(++trueHeaderPosition,null);
		}
		if(trueList.size()==0){
			// A trailing null becomes the no-right placeholder.
			mList.add(null);
		}
		mAdapter.setList(mList);
	}
}
