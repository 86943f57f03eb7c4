/*
 * Lists questions for a chapter, section and knowledge point, lets the user filter them by type
 * and difficulty, and toggles each question in the shared GlobalVariables_Question selection.
 * Requests go through Manager_ActSelectQestion with the current filters and page number, and
 * results return through getQuestionSuccess or err. A refresh sets page to 1 and makes the next
 * success replace the rows. A load-more advances the page and appends, and the page is rolled back
 * if that request fails. setCurrentPageSwitch switches between the loading, no-internet and
 * content views, and entering the loading state also starts a request.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanExamChapter;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionFilter;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectQuestion;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActSelectQestion;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwQuestionFilter;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActSelectQuestion extends BaseViewManager implements Manager_ActSelectQestion.IGetQuestionOprate, AdapterView.OnItemClickListener,
		View.OnClickListener, XListView.IXListViewListener, PpwQuestionFilter.ISelectQuestionFilter,NoInternet.IReload {

	
	/*页码*/
	private int page = 1;
	
	/*是否加载更多*/
	private boolean isLoadMore = true;
	
	/*控件*/
	private XListView listView;
	private View rlSelectType;
	private View rlSelectDifficulty;
	
	private TextView tvType;
	private TextView tvDifficulty;
	private ImageView imType;
	private ImageView imDifficulty;
	
	private TextView tvQuestionSelected;
	
	/**
	 * Filter values sent with the request: null before any filter is picked, "" for "不限",
	 * otherwise the numeric value as text.
	 */
	private String type;
	private String difficulty;
	
	/**
	 * Current filter values, 0 meaning unrestricted. They are passed to the popup as the
	 * preselected entry and used to ignore a repeat of the same choice.
	 */
	private int typeInt;
	private int difficultyInt;
	
	private String chapterId;
	private String sectionId;
	private String knowledgeId;
	
	private int colorNormal;
	private int colorSelected;
	
	/*Manager*/
	private Manager_ActSelectQestion mManager;
	
	/*ViewMain*/
	private View mViewMain;
	
	private LoadingView_IclassX mLoadingView;
	private NoInternet mNoInternet;
	/*Adapter*/
	private List<BeanClassTestInfo> mList;
	private GeneralAdapter<BeanClassTestInfo> mAdapter;

	/**
	 * The index in this array becomes the difficulty filter value, so "不限" is 0 and "1" to "5" map
	 * to 1 to 5.
	 */
	private String[] difficultys = new String[] { "不限", "1", "2", "3", "4", "5" };

	private List<BeanQuestionFilter> typeList;
	private List<BeanQuestionFilter> difficultyList;

	/**
	 * Used by removeTag: the first pattern matches any HTML tag, the second only img tags.
	 */
	String removeTag = "<[^>]*>";
	String img = "<img[^>]*>";
	
	private LayoutInflater inflater;

	public ViewManager_ActSelectQuestion(Context context,BeanExamChapter chapter,
			BeanExamChapter sec,BeanExamChapter knowledge) {
		mContext=context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A missing chapter, section or knowledge point is sent as an empty id.
		chapterId = chapter==null?"":chapter.getId();
		sectionId = sec==null?"":sec.getId();
		knowledgeId = knowledge==null?"":knowledge.getId();
		
		colorNormal = mContext.getResources().getColor(R.color.font_color);
		colorSelected = mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor);
		
		initFilter();
		initView();
		
		// mManager must exist before the loading switch below, because that state sends the first
		// request through getQuestion. initView must already have built the adapter that
		// updateSelectedNumber refreshes.
		mManager = new Manager_ActSelectQestion(this);
		setCurrentPageSwitch(PageSwitchType.loading);
		updateSelectedNumber();
	}

	private void initFilter() {
		BeanClassTestInfo.QuestionType[] types = new BeanClassTestInfo.QuestionType[]{
				BeanClassTestInfo.QuestionType.single,
				BeanClassTestInfo.QuestionType.multiple,
				BeanClassTestInfo.QuestionType.judge
		};
		
		typeList = new ArrayList<BeanQuestionFilter>();
		difficultyList = new ArrayList<BeanQuestionFilter>();
		
		// Type entries carry type 1 and difficulty entries type 2, which is how filterClick and
		// selectQuesitonFilter tell them apart. This first entry, value 0, means no restriction.
		BeanQuestionFilter info = new BeanQuestionFilter();
		info.setName("不限");
		info.setValue(0);
		info.setType(1);
		typeList.add(info);
		
		for(BeanClassTestInfo.QuestionType type : types){
			BeanQuestionFilter info2 = new BeanQuestionFilter();
			info2.setName(type.getTypeString());
			info2.setValue(type.getTypeInt());
			info2.setType(1);
			typeList.add(info2);
		}
		
		for(int i=0;i<difficultys.length;i++){
			BeanQuestionFilter info2 = new BeanQuestionFilter();
			info2.setName(difficultys[i]);
			info2.setValue(i);
			info2.setType(2);
			difficultyList.add(info2);
		}
	}
	
	/***
	 * getQuestion
	 */
	public void getQuestion(){
		// Uses the course id held in Socket_key together with the current filters and page.
		mManager.getQuestionList(Socket_key.courseId,chapterId,sectionId,knowledgeId, type, difficulty, page);
	}
	
	private void initView(){
		listView = (XListView) actFindViewByID(R.id.lv_exam_select_question);
		rlSelectType = actFindViewByID(R.id.rl_select_question_type);
		rlSelectDifficulty = actFindViewByID(R.id.rl_select_question_difficulty);
		tvType = actFindTextViewById(R.id.tv_question_type);
		tvDifficulty = actFindTextViewById(R.id.tv_question_difficulty);
		imType = actFindImageViewById(R.id.im_question_type);
		imDifficulty = actFindImageViewById(R.id.im_question_difficulty);
		tvQuestionSelected = actFindTextViewById(R.id.tv_question_selected_number);
		
		mLoadingView=(LoadingView_IclassX)actFindViewByID(R.id.loading_act_tab_main_msg);
		mNoInternet=(NoInternet)actFindViewByID(R.id.noInternet_act_tab_main_msg);
		mViewMain = actFindViewByID(R.id.ll_select_question_main);
		mNoInternet.registerInterface(this);
		tvQuestionSelected.setOnClickListener(this);
		rlSelectType.setOnClickListener(this);
		rlSelectDifficulty.setOnClickListener(this);
		initListView();
	}
	
	public void setCurrentPageSwitch(PageSwitchType mCurrentPageSwitch){
		// Every state first hides the loading and no-internet views; only normalShow shows the
		// main content.
		mViewMain.setVisibility(mCurrentPageSwitch==PageSwitchType.normalShow?View.VISIBLE:View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		switch(mCurrentPageSwitch){
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case loading:
			getQuestion();
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void initListView(){
		mList=new ArrayList<BeanClassTestInfo>();
		// Each row shows a 1-based number, the title with tags stripped, the difficulty, the
		// options of choice and judge questions, and an add/selected toggle.
		mAdapter=new GeneralAdapter<BeanClassTestInfo>(mContext, mList, R.layout.item_listview_select_question) {
			public void initItemView(ViewHolder viewHolder,
					final BeanClassTestInfo info, final int position) {
				
				viewHolder.setText(R.id.tv_item_select_question_type,(position+1)+" "+info.getQuestionType().getTypeString());
				viewHolder.setText(R.id.tv_item_select_question_content, removeTag(info.getTitle()));
				viewHolder.setText(R.id.tv_item_select_question_difficulty, "难度："+info.getDifficulty());

				LinearLayout llOption = (LinearLayout) viewHolder.getView(R.id.ll_item_select_question_option);
				if(info.getQuestionType()==BeanClassTestInfo.QuestionType.single || 
						info.getQuestionType()==BeanClassTestInfo.QuestionType.multiple ||
						info.getQuestionType()==BeanClassTestInfo.QuestionType.judge){
					llOption.setVisibility(View.VISIBLE);
					List<BeanClassTestItemInfo> list = info.getList();
					// Rows are reused, so the previous question's option views are cleared before
					// this question's options are added.
					llOption.removeAllViews();
					for(int i=0;i<list.size();i++){
						llOption.addView(getOptionView(llOption,list.get(i), i));
					}
				}else{
					llOption.setVisibility(View.GONE);
				}
				
				
				final ImageView imSelect = (ImageView) viewHolder.getView(R.id.im_item_select_question_status);
				if(GlobalVariables_Question.hasQuestion(info)){
					imSelect.setImageResource(R.drawable.select_question_selected);
				}else{
					imSelect.setImageResource(R.drawable.select_question_add);
				}
				
				imSelect.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The boolean returned by toogleQuestion picks the icon: true shows the
						// selected icon. The activity's static updater then refreshes the selected
						// count.
						if(GlobalVariables_Question.toogleQuestion(info)){
							imSelect.setImageResource(R.drawable.select_question_selected);
						}else{
							imSelect.setImageResource(R.drawable.select_question_add);
						}
						ActivitySelectQuestion.updateSelectedQuestionNumber();
					}
				});
			}
		};
		listView.setAdapter(mAdapter);
		// Loading more stays off until a successful response reports hasMore.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
	}
	
	private View getOptionView(ViewGroup parent,BeanClassTestItemInfo info, int position){
		View view = inflater.inflate(R.layout.item_listview_select_question_option, parent,false);
		TextView number = (TextView) view.findViewById(R.id.tv_select_question_option_number);
		TextView option = (TextView) view.findViewById(R.id.tv_select_question_option_content);
		// formatNumber receives the 0-based option index.
		number.setText(ClassTestFormatUtil.formatNumber(position));
		option.setText(removeTag(info.getContent()));
		return view;
	}
	
	public String removeTag(String str){
		String result = "";
		if(str!=null){
			// Images are replaced before the general tag removal, because the other order would
			// strip img tags with the rest and leave no placeholder. For example, "a<img
			// src=x>b<br/>" becomes "a[图片]b", and null gives "".
			result = str.replaceAll(img, "[图片]");
			result = result.replaceAll(removeTag, "");
		}
		return result;
	}

	@Override
	public void err(String str) {
		listView.refreshComplete();
		// Only a failed load-more rolls the page back: if page 3 fails, page returns to 2 and the
		// next onLoadMore asks for 3 again. The first request has isLoadMore true but page 1, so
		// the page stays at 1.
		if(isLoadMore && page>1)page--;
		// The no-internet view replaces the list only when nothing has loaded yet; otherwise the
		// existing rows stay and only the toast shows.
		if(mList.size()==0)setCurrentPageSwitch(PageSwitchType.notInternet);
		ToastUtil.showShort(mContext, str);
	}

	@Override
	public void getQuestionSuccess(List<BeanClassTestInfo> list, boolean hasMore) {
		listView.refreshComplete();
		setCurrentPageSwitch(PageSwitchType.normalShow);
		if(list!=null){
			// A refresh replaces the rows and a load-more appends to them. A null list leaves the
			// rows and the flag unchanged.
			if(!isLoadMore)mList.clear();
			listView.setPullLoadEnable(hasMore);
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
			isLoadMore = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored and the rest shift down by one, so row position 1 opens mList
		// entry 0.
		if(position>0){
			JumpManager.jump2ActivityViewQuestionDetail(mContext, mList.get(position-1),true);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_select_question_type:
			filterClick(typeList,1,typeInt);
			break;
		case R.id.rl_select_question_difficulty:
			filterClick(difficultyList,2,difficultyInt);
			break;
		case R.id.tv_question_selected_number:
			// The selected-questions screen opens only when at least one question has been picked.
			if(GlobalVariables_Question.getQuestionCount()>0){
				JumpManager.jump2ActivitySelectedQuestion(mContext,true);
			}
			break;
		}
	}

	public void filterClick(List<BeanQuestionFilter> list,int type,int selected) {
		// Type 1 targets the type filter views and any other value the difficulty views. The
		// highlight lasts until the popup closes, and both popups drop down under rlSelectType.
		final TextView tv = type==1?tvType:tvDifficulty;
		final ImageView im = type==1?imType:imDifficulty;
		tv.setTextColor(colorSelected);
		im.setImageResource(R.drawable.select_question_filter_selected);
		PpwQuestionFilter ppw = new PpwQuestionFilter(mContext, list, selected, this);
		ppw.showAsDropDown(rlSelectType);
		ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tv.setTextColor(colorNormal);
				im.setImageResource(R.drawable.select_question_filter_normal);
			}
		});
	}

	@Override
	public void onRefresh() {
		page = 1;
		// With isLoadMore false, the next success replaces the list instead of appending to it.
		isLoadMore = false;
		getQuestion();
	}

	@Override
	public void onLoadMore() {
		// isLoadMore true lets err undo this increment if the request fails.
		page++;
		isLoadMore = true;
		getQuestion();
	}

	@Override
	/***
	 * 滤芯监听
	 */
	public void selectQuesitonFilter(BeanQuestionFilter select) {
		
		if(select.getType()==1){
			// Picking the current value again does nothing, while a new value reloads from page 1
			// through onRefresh. For example, difficulty 3 sends "3", and "不限" (0) sends "".
			if(typeInt==select.getValue())return;
			
			typeInt = select.getValue();
			type = select.getValue()>0?select.getValue()+"":"";
			
		}else if(select.getType()==2){
			if(difficultyInt==select.getValue())return;
			
			difficultyInt = select.getValue();
			difficulty = select.getValue()>0?select.getValue()+"":"";
		}
		onRefresh();
	}

	/**
	 * Shows the shared selection count, e.g. 2 gives "已选\n(2)" on the selected background. It also
	 * refreshes the rows so every add/selected icon matches the shared selection.
	 */
	public void updateSelectedNumber(){
		int size = GlobalVariables_Question.getQuestionCount();
		tvQuestionSelected.setText(String.format("已选\n(%d)", size));
		if(size>0){
			tvQuestionSelected.setBackgroundResource(R.drawable.shapes_circle_questions_selected);
		}else{
			tvQuestionSelected.setBackgroundResource(R.drawable.shapes_circle_questions_no_selected);
		}
		//刷新列表
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void reload() {
		// Shows the loading view and repeats the request with the current filters and page.
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	
	
}
