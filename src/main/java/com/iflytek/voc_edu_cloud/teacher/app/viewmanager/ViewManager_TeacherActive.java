/*
 * Drives the teacher's history screen for a single activity type (exam, discussion, brainstorm,
 * question, evaluation, sign-in or ask-question), held in mActiveInfo. The constructor builds the
 * views, fills the list from the local cache and then asks Manager_TeahcerActive for page 1 from
 * the server; server results come back through historySuccess or err. Tapping a top option or a
 * list row branches on the activity type and the row status, then opens another page and sometimes
 * sends a socket order. Rows created on the device but not yet uploaded sit in notUploadList and
 * are merged into mList by updateCacheList. Popups and the network managers report back through
 * the callback methods below.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanActivityCommonInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherSign;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.teacher.app.manager.CacheManager_TeachingActive;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActSign;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerEvaluate_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActivityCommInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.PpwActivityFilter;
import com.iflytek.voc_edu_cloud.view.PpwDeleteConfirm;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 交互页面的交互
 */
public class ViewManager_TeacherActive extends BaseViewManager implements
		XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener,Manager_TeahcerActive.IActiveOprationFirstPageOpration,
		ManagerEvaluate_Teacher.ICreateEvaluateOpration, ITeacherSign,
		AdapterView.OnItemLongClickListener,PpwActivityFilter.IBtnOnClickListener,
		Manager_ActivityCommInfo.IActivityCommInfo
{
	// 界面上赋值用
	private int questionType = 0; // 问题类型
	private GeneralAdapter<BeanActiveInfo_Teacher> mAdapter; // 适配器
	private List<BeanActiveInfo_Teacher> mList;          //列表数据
	private Resources mRes;		                         // 资源
	private XListView mLv;
	private LinearLayout mLayoutSource; // 选择布局容器
	private TextView mTvHistory; // 历史记录
	private TextView mTvFilter;// 筛选条件
	private ActivityCacheUtil dbActivityUtil;
	/**
	 * One-based page index sent with the history request; onLoadMore moves it forward and err
	 * moves it back when a load-more fails.
	 */
	private  int page = 1;
	/**
	 * Filter values picked in PpwActivityFilter and passed with every history request; the empty
	 * string is their starting value.
	 */
	private String status = "";
	private String classId = "";
	/**
	 * Filter display mode, handed back to PpwActivityFilter on the next open so it shows the last
	 * choice.
	 */
	private PpwActivityFilter.MyType showType=PpwActivityFilter.MyType.showClass;
	PpwDeleteConfirm<BeanActiveInfo_Teacher>ppwDeleteActivity;
	private View footerView;
	private TextView mTvFooter;
	/**
	 * Set only while a load-more request is pending: historySuccess uses it to decide between
	 * appending and replacing, and err uses it to roll back page.
	 */
	private boolean isLoadMore;
	ItemActiveSelectClickListener itemActiveSelectClickListener = new ItemActiveSelectClickListener();
	/**
	 * The activity this screen was opened for; its type selects the options, footer text and click
	 * branches, and its course, class and source values are copied onto rows before they are
	 * opened.
	 */
	private BeanActiveInfo_Teacher mActiveInfo; // 活动基本信息
	private CacheManager_TeachingActive mCacheInteractionManager;
	private Manager_TeahcerActive mManager;
	private ManagerEvaluate_Teacher mEvaluateManager;
	VocMsgDlg msgDlg;
	// 加载框
	PpwSaveSignLoading mLoading;
	/**
	 * Row last tapped in onItemClick; onSucess reads it when the activity details for an
	 * unpublished row arrive, so it has to be set before getActivityInfo is called.
	 */
	private BeanActiveInfo_Teacher mCurrentInfo;
	/**
	 * Cache rows merged into mList on the last updateCacheList call, kept so the next call can
	 * take them out again before reloading.
	 */
	private List<BeanActiveInfo_Teacher>notUploadList = new ArrayList<>();
	private ManagerActSign mSignManager;
	private Manager_ActivityCommInfo mCommonManager;
	/**
	 * Status value for an unpublished activity; the adapter labels every status other than 0 and 1
	 * as "未发布".
	 */
	private static final int NOT_RELEASED = 2;
    
	// 删除确认回调
	PpwDeleteConfirm.IConfirmDelete<BeanActiveInfo_Teacher>iConfirmDelete = new PpwDeleteConfirm.IConfirmDelete<BeanActiveInfo_Teacher>() {
		@Override
		public void confirmDelete(BeanActiveInfo_Teacher object) {
			// The manager is asked to delete every confirmed row; only rows never uploaded are
			// also dropped from the list at once, while uploaded rows leave the list when
			// deleteActiveSuccess triggers a refresh.
			mManager.deleteActivity(object);
            if(!object.isUploaded()){
                mList.remove(object);
                mAdapter.notifyDataSetChanged();
            }
		}
		@Override
		public void cancel() {

		}
	};
	/**
	 * The order matters: the managers and mActiveInfo must exist before initView reads the
	 * activity type, and initListAdapter (run inside initView) creates mList, which
	 * historyFromCache then fills before the server request for page 1 is sent.
	 */
	public ViewManager_TeacherActive(Context context,
			BeanActiveInfo_Teacher info) {
		// 初始化数据
		mCacheInteractionManager = new CacheManager_TeachingActive(context);
		mManager = new Manager_TeahcerActive(this);
		mEvaluateManager = new ManagerEvaluate_Teacher(this);
		mSignManager = new ManagerActSign(this);
		mCommonManager = new Manager_ActivityCommInfo(this);
		dbActivityUtil = new ActivityCacheUtil();
		mActiveInfo = info;
		mContext = context;
		mRes = mContext.getResources();
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 请求加载的
		initToastText();
		// 获取布局
		initView();
		//获取历史缓存
		historyFromCache();
        //load history from sever
        requestHistoryList(page);
	}

	/**
	 * Sends the current filters with the requested page; the answer comes back through
	 * historySuccess or err.
	 */
	private void requestHistoryList(int page) {
		mManager.requestHistoryList(mActiveInfo,page,classId,status);
	}
/**
 * 设置界面相关的
 */
	private void initView() {
		// 历史记录
		mTvHistory = actFindTextViewById(R.id.t_act_active_histroy_tv);
		// 筛选
		mTvFilter = actFindTextViewById(R.id.t_act_active_filter);
		// 列表
		mLv = actFindXListViewById(R.id.t_act_active_history_lv);
		// 选择布局容器
		mLayoutSource = actFindLinearLayoutById(R.id.t_act_active_source);
		// 初始化历史记录列表
		initListView();
		// 点击事件
		mTvFilter.setOnClickListener(this);
		// Each case adds its option buttons through createTitleView. The third argument becomes
		// the button's tag, and ItemActiveSelectClickListener later reads that tag; for example
		// exam tags its courseware button 0 and its question-bank button 1, and selectToExam
		// relies on those numbers.
		switch (mActiveInfo.getActType()) {
        case exam:
            mTvHistory.setText(getResourceText(R.string.activity_historys));
            mLayoutSource.setBackgroundColor(getResourceColor(R.color.active_exam));
            createTitleView(R.drawable.test, mRes.getString(R.string.t_active_source_byCourseware), 0);
            createTitleView(com.iflytek.playvideo.R.drawable.active_add, getResourceText(R.string.t_active_exam_choose), 1);
            break;
        case bbs:
            mTvHistory.setText(getResourceText(R.string.activity_historys));
            mLayoutSource.setBackgroundColor(getResourceColor(R.color.active_bbs));
            createTitleView(com.iflytek.playvideo.R.drawable.active_add, getResourceText(R.string.t_active_bbs_add), 1);
            createTitleView(R.drawable.test, getResourceText(R.string.t_active_source_byCourseware), 0);
            break;
        case headerStorm:
            mTvHistory.setText(getResourceText(R.string.activity_historys));
            mLayoutSource.setBackgroundColor(getResourceColor(R.color.active_headerStorm));
            createTitleView(com.iflytek.playvideo.R.drawable.active_add, getResourceText(R.string.t_active_headerStorm_add), 0);
            break;
        case question:
            mTvHistory.setText(getResourceText(R.string.activity_historys));
            createTitleView(R.drawable.active_choice, getResourceText(R.string.t_act_question_choice), 0);
            createTitleView(R.drawable.active_judgement, getResourceText(R.string.t_act_question_judge), 1);
            createTitleView(R.drawable.active_subjective, getResourceText(R.string.t_act_question_subjective), 2);
            break;
        case evaluate:
            mTvHistory.setText(getResourceText(R.string.activity_historys));
            createTitleView(com.iflytek.playvideo.R.drawable.t_active_evaluate, getResourceText(R.string.t_evaluate_new), 0);
            break;
        case sign:
            mTvHistory.setText(getResourceText(R.string.activity_historys));
            mLayoutSource.setBackgroundColor(getResourceColor(R.color.active_sign));
            createTitleView(R.drawable.item_selected_white, getResourceText(R.string.activity_one_key_sign), 1);
            createTitleView(R.drawable.gesture_sign, getResourceText(R.string.activity_gesture_sign), 2);
            mTvFilter.setOnClickListener(this);
            break;
        case askquestion:
            mTvHistory.setText(getResourceText(R.string.activity_historys));
            mLayoutSource.setBackgroundColor(getResourceColor(R.color.active_askquestion));
            createTitleView(R.drawable.shake_ico, getResourceText(R.string.act_shake), 0);
            createTitleView(R.drawable.manual_selection, getResourceText(R.string.act_shake_manual_selection), 1);
            createTitleView(R.drawable.responder, getResourceText(R.string.act_shake_responder), 2);
            break;
        default:
            break;
        }
	}
	/**
	 * 填充条目布局
	 * 
	 * @param resId
	 * @param resTitle
	 * @param questionType
	 */
	private void createTitleView(int resId, String resTitle, int questionType) {
		// The view is inflated with mLayoutSource as parent but not attached (false), so the
		// layout params come from the container; it is then added by hand at the end.
		View itemView = inflater.inflate(R.layout.item_course_activity_select,
				mLayoutSource, false);
		ImageView ivBySource = (ImageView) itemView
				.findViewById(R.id.t_act_active_source_iv);
		TextView tvBySource = (TextView) itemView
				.findViewById(R.id.t_act_active_source_tv);
		ivBySource.setImageResource(resId);
		tvBySource.setText(resTitle); // 显示题目
		// The int tag is the only thing that tells the shared click listener which option was
		// pressed.
		itemView.setTag(questionType); // 保存的内容
		itemView.setOnClickListener(itemActiveSelectClickListener);// 点击事件
		mLayoutSource.addView(itemView);

	}
	/**
	 * 跳转到考试
	 * @param questionType
	 */
	private void selectToExam(int questionType) {
		// Tag 0 picks content from the courseware; tag 1 clears any question selection held for
		// this activity and then opens chapter selection for the question bank. Other tags do
		// nothing.
		if (questionType == 0) {
			// 根据课件选择
			JumpManager.jump2T_ActiveSelect(mContext,mActiveInfo);
		}else if (questionType == 1){
			GlobalVariables_Question.clearSelectedQuestion(mActiveInfo);
			// 跳转到题库选择
			JumpManager.jump2ActivitySelectChapter(mContext, null, null);
		}
	}
    /**
     * 提问跳转
     * @param questionType
     */
	private void selectToShake(int questionType) {
		String studentIds = "";
		String activityId = "";
		// Only shake (0) and manual selection (1) send the shake order before their page opens;
		// the responder option (2) goes to the shared create page instead, with the activity
		// packed in a bundle.
		if(questionType<2 && questionType>=0){
			SocketOrderManager.shake(mActiveInfo.getCourseId(),mActiveInfo.isFromSource());
		}
		if(questionType==0){
			JumpManager.jump2Activity_Teacher_NewShake(mContext, mActiveInfo, studentIds, activityId);
		}else if(questionType==1){
			JumpManager.jump2Activity_Teacher_ManualSelection(mContext, mActiveInfo, studentIds, activityId);
		}else if(questionType==2){
			// The bundle key must match what the shared create page reads; the page type argument
			// chooses the answering fragment.
			Bundle bundle=new Bundle();
			bundle.putSerializable("key_jump2_t_active", mActiveInfo);
			JumpManager.jump2ActivityPublicCreateFrg(mContext,bundle, BeanCurrencySwitch.PublicCreateFrgType.FrgAnwserIng);
		}
	}

	/**
	 * 跳转到讨论栏
	 * 
	 * @param questionType
	 */
	private void selectToBBS(int questionType) {
		// In the bbs layout the add button is tag 1 and opens the brainstorm editor in create
		// mode; any other tag, such as the courseware button 0, goes to courseware selection.
		if (questionType == 1) {
			// 头脑风暴
			JumpManager.jump2Activity_Teacher_HeaderStormEdit(mContext, mActiveInfo, true);
		} else {
			//根据课件选择
			JumpManager.jump2T_ActiveSelect(mContext, mActiveInfo);
		}
	}

	/**
	 * 跳转到签到的地方
	 * 
	 * @param questionType
	 */
	private void selectToSign(int questionType) {
		// Tag 1 (one-key sign) opens the shared create page on the sign fragment and passes the
		// tag as a type; tag 2 opens gesture sign-in. Any other tag does nothing.
		switch (questionType) {
		case 1:
			Bundle bundle=new Bundle();
			bundle.putSerializable("key_jump2_t_active", mActiveInfo);
            bundle.putInt("key_jump2_t_active_type", questionType);
			JumpManager.jump2ActivityPublicCreateFrg(mContext,bundle, BeanCurrencySwitch.PublicCreateFrgType.FrgSign);
			break;
		case 2:
			JumpManager.jump2ActiveSignGester_teacher(mContext, mActiveInfo);
			break;
		}
	}

	/**
	 * 选择题目的时候
	 */
	private void selectQuestinImage() {
		// questionType must already be set by the click listener, because it decides both the
		// question type and the title suffix; for example tag 1 yields a title of the current time
		// in "yyyy-MM-dd HH:mm" followed by "的判断题".
		BeanClassQuestionInfo info = new BeanClassQuestionInfo();
		info.setType(questionType);
		info.setCourseId(mActiveInfo.getCourseId());
		info.setmIsUpload2Server(true);
		// 赋值题目
		String title = StringUtils.date2String(new Date(),
				"yyyy-MM-dd HH:mm");
		// A tag outside 0–2 leaves the title as the bare timestamp.
		switch (questionType) {
		case 0:
			title += "的选择题";
			break;
		case 1:
			title += "的判断题";
			break;
		case 2:
			title += "的主观题";
			break;
		}
		info.setTitle(title);
		// 跳转到创建提问的页面
		JumpManager.jump2ActivityTeacherCreateQuestion(mContext, info,
				mActiveInfo, "");
	}

	/**
	 * 创建评价
	 */
	public void createEvaluate() {
		// Evaluation creation happens only after the user confirms this dialog; the work is done
		// in showDialog's exitConfirm.
		showDialog("新建评价", "确定新建评价？");
	}

	// 展示或隐藏评价创建的加载框
	private void showOrHiderPpwLoading(boolean isShow) {
		if (isShow) {
			// The loading popup is created once and reused; it is shown only when not already
			// visible, so repeated calls don't stack popups.
			if (mPpwEvaluate == null) {
				mPpwEvaluate = new PpwSaveSignLoading(mContext,"评价创建中...");
			}
			if (!mPpwEvaluate.isShowing()) {
				mPpwEvaluate.showAtLocation(mTvHistory, Gravity.NO_GRAVITY, 0, 0);
			}
		} else {
			if (mPpwEvaluate != null && mPpwEvaluate.isShowing()) {
				mPpwEvaluate.dismiss();
			}
		}

	}

	/**
	 * 上传图片
	 * 
	 * @param fileName
	 */
	public void uploadImage(String fileName) {
		// An empty name only shows a toast; otherwise the loading popup stays up until
		// uploadResult closes it.
		if (fileName.isEmpty()) {
			ToastUtil.showShort(mContext, "图片错误");
		} else {
			loading("图片上传中...");
			mManager.uploadImage(fileName);
		}
	}

	private LayoutInflater inflater;

	// 列表
	private void initListView() {
		// 关闭上拉加载
		mLv.setPullLoadEnable(false);
		// 设置下拉刷新支持
		mLv.setPullRefreshEnable(true);
		// Load-more stays off until a refresh or a server page with more data turns it on.
		mLv.setXListViewListener(this);
		// 底部提示
		footerView = inflater.inflate(R.layout.footer_listview_my, mLv, false);
		mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
		switch (mActiveInfo.getActType()) {
		case exam:
			mTvFooter.setText("暂无测验记录");
			break;
		case bbs:
			mTvFooter.setText("暂无讨论记录");
			break;
		case headerStorm:
			mTvFooter.setText("暂无头脑风暴记录");
			break;
		case evaluate:
			mTvFooter.setText(getResourceText(R.string.t_evaluate_history_no_data));
			break;
		default:
			mTvFooter.setText("暂无记录");
			break;
		}
		// The footer is added as not selectable so the empty-history hint never reaches
		// onItemClick; showOrHideFooterView collapses it when there are rows.
		mLv.addFooterView(footerView, null, false);
		initListAdapter();
	}

	// 列表的适配器
	private void initListAdapter() {
		// mList is the adapter's backing list, so the code changes it in place and calls
		// notifyDataSetChanged rather than replacing it.
		mList = new ArrayList<BeanActiveInfo_Teacher>();
		mAdapter = new GeneralAdapter<BeanActiveInfo_Teacher>(mContext, mList,
				R.layout.item_listview_sign_historys_teahcer) {

			@Override
			public void initItemView(ViewHolder viewHolder,
					BeanActiveInfo_Teacher info, int position) {
		          // 设置背景色
		            LinearLayout lv = (LinearLayout) viewHolder.getView(R.id.rl_item_active);
		            lv.setBackgroundResource(R.color.white);

				// 状态设置 已结束 进行中 未发布
				String status = "";
				// Status 0 means ended, 1 in progress, and any other value is shown as
				// unpublished; ended rows get grey text, all others black.
				if (info.getStatus() == 0) {
					status = "已结束";
				} else if (info.getStatus() == 1) {
					status = "进行中";
				} else {
					status = "未发布";
				}

				TextView mTvStatus = (TextView) viewHolder
						.getView(R.id.t_item_active_status);
				// 改变颜色
				if (info.getStatus() == 0) {
					mTvStatus.setTextColor(Color.parseColor("#999999"));
					mTvStatus.setText(status);
				} else {
					mTvStatus.setTextColor(getResourceColor(com.iflytek.playvideo.R.color.black));
					mTvStatus.setText(status);
				}
				//设置状态
				viewHolder.setText(R.id.t_item_active_status, status);
				// 设置title或者时间
	              viewHolder.setText(R.id.t_item_active_titleOrTime,info.getTitle());
	              
				// 班级名称
				String classNames = "";
				// Class names are joined with a trailing space each; a null name list gives an
				// empty label.
				if (info.getClassNames() != null) {
					for (String name : info.getClassNames()) {
						classNames += name + " ";
					}
				}
				viewHolder.setText(R.id.t_item_active_classes, classNames);

				// 加入人数
				String joinedAndTotalNum = info.getJoinedNum() + "人" + "/"
						+ info.getTotalNum() + "人";
				// Shows joined over total, e.g. 12 joined of 30 gives "12人/30人".
				viewHolder.setText(R.id.itemSignNumbers, joinedAndTotalNum);

			}

		};
		mLv.setOnItemClickListener(this);
		mLv.setOnItemLongClickListener(this);
		mLv.setAdapter(mAdapter);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 and marks the next result as a replacement; load-more is
		// switched on at once and historySuccess then sets it to match the server's hasMore.
		page = 1;
        isLoadMore = false;
        requestHistoryList(page);
		mLv.setPullLoadEnable(true);
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// The page is moved forward before the request; if the request fails, err moves it back so
		// the same page is fetched again next time.
		page = page + 1;
		isLoadMore = true;
		requestHistoryList(page);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 设置条件
		case R.id.t_act_active_filter:
			// The popup gets the current filters and reports the new ones through onClickSetList,
			// which stores them and refreshes.
			PpwActivityFilter ppw=new PpwActivityFilter(mContext,classId, status, mActiveInfo.getCourseId(),showType, this);
			ppw.showAsDropDown(actFindViewByID(R.id.rl_history));
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list's own adapter rather than from mList, so the position is
		// resolved the same way the list counts its rows.
		BeanActiveInfo_Teacher info = (BeanActiveInfo_Teacher) parent
				.getAdapter().getItem(position);
        info.setCourseId(mActiveInfo.getCourseId());
        info.setFromSource(mActiveInfo.isFromSource());
        info.setActType(mActiveInfo.getActType());
        // Course, source and type are copied from the screen's activity so the target pages have
        // them, and the row is kept for onSucess.
        mCurrentInfo = info;
		// 根据类型进行跳转
		switch (info.getActType()) {
		case exam:
			examOpration(info);
			break;
		case bbs:
			bbsOpration(info);
			break;
		case headerStorm:
			headerStormOpration(info);
			break;
		case question:
			questionOpration(info);
			break;
		case evaluate:
			evaluateOpration(info);
			break;
		case sign:
			signOpration(info);
			break;
            case askquestion:
                askQuestion(info);
                break;
		default:
			break;
		}
	}

    private void askQuestion(BeanActiveInfo_Teacher info) {
        // Ended rows open the answering page in its ended mode (true); any other status first
        // takes class and course from the screen's activity and opens it in live mode.
        if(info.getStatus()==0){
            JumpManager.jump2Activity_Teacher_AnswerIng(mContext, info, true);
        }else if(info.getStatus()!=0){
            // This branch runs whenever the status is not 0.
            info.setClassId(mActiveInfo.getClassId());
            info.setCourseId(mActiveInfo.getCourseId());
            JumpManager.jump2Activity_Teacher_AnswerIng(mContext, info, false);
        }
    }

    /**
	 * 签到条目
	 * 
	 * @param info
	 */
	private void signOpration(BeanActiveInfo_Teacher info) {

		if (info.getStatus() == 0) {
			info.setIng(false);
			JumpManager.jump2Activity_Teacher_SignResult(mContext, info);
		} else if (info.getStatus() == 1) {
			info.setIng(true);
			JumpManager.jump2SigningPage(mContext, info);
			// 数据请求
			String signType = "none";
			// Sign type 2 is sent to the socket as "gesture"; every other sign type is sent as
			// "none".
			if (info.getSignType() == 2) {
				signType = "gesture";
			}
			// The last argument is false here, while beginSigning and onekeySign pass true for
			// newly started sign-ins.
			SocketOrderManager.beginSigning(signType, info.getJoinedNum(),
					info.getTotalNum(), info.getNumbers(), info.getActId(),
					info.isFromSource(), false);
		}
	}

	/**
	 * 评价条目
	 * 
	 * @param info
	 */
	private void evaluateOpration(BeanActiveInfo_Teacher info) {
		if (info.getStatus() == 0) {
			info.setIng(false);
		} else {
			info.setIng(true);
		}
		JumpManager.jump2ActivityEvaluate(mContext, info);
	}

	/**
	 * 提问条目
	 * 
	 * @param info
	 */
	private void questionOpration(BeanActiveInfo_Teacher info) {
		if (info.getStatus() == 0) {
			info.setIng(false);
			JumpManager.jump2ActivityQuestionResult(mContext, info);
		} else if (info.getStatus() == 1) {
			info.setIng(true);
			JumpManager.jump2SigningPage(mContext, info);
			// 数据请求
			SocketOrderManager.questionIng(info,false);
		}
	}

	/**
	 * 头脑风暴条目
	 * 
	 * @param info
	 */
	private void headerStormOpration(BeanActiveInfo_Teacher info) {
		info.setCourseId(mActiveInfo.getCourseId());
		// Status 0 shows the finished brainstorm, 1 shows it live and restarts the socket session,
		// 2 fetches its details first, and any other value only shows a busy toast.
		switch (info.getStatus()) {
		case 0:
			info.setIng(false);
			JumpManager.jump2Activity_Teacher_HeaderStormShow(mContext, info);
			break;
		case 1:
			info.setIng(true);
			JumpManager.jump2Activity_Teacher_HeaderStormShow(mContext, info);
			// 解析数据 请求后台
			SocketOrderManager.headerStorming(info.getActId(),
					info.getTotalNum(), info.getJoinedNum(), info.getTitle(),
					info.getContent(), mActiveInfo.isFromSource(), false);
			break;
        // Unpublished rows are not opened straight away; their details are fetched with type code
        // "5" and onSucess decides the page.
        case NOT_RELEASED:
            getActivityInfo(info.getActId(), "5");
            break;
			default:
			// Unknown statuses show the base class's busy message and open nothing.
			ToastUtil.showShort(mContext, toast_system_busy);
			break;
		}
	}

	/**
	 * 讨论条目
	 * 
	 * @param info
	 */
	private void bbsOpration(BeanActiveInfo_Teacher info) {
		// The discussion page takes a resource object, so the row's cell, topic, class and course
		// are copied into one and marked as an activity.
		BeanTeacher_Resource resInfo = new BeanTeacher_Resource();
		resInfo.setId(info.getCellId());
		resInfo.setResType(BeanTeacher_Resource.ResourceType.discuss);
		resInfo.setTitle(info.getTitle());
		resInfo.setActive(true);
		resInfo.setActId(info.getActId());
		resInfo.setClassId(info.getClassId());
		resInfo.setCourseId(info.getCourseId());
		resInfo.setTopicId(info.getTopicId());
		resInfo.setFromRes(mActiveInfo.isFromSource());
		// Status 0 opens the discussion in its ended mode (true); status 1 opens it live and sends
		// the discussing order with the topic id.
		switch (info.getStatus()) {
		case 0:
			JumpManager.jump2CourseDiscussPage(mContext, resInfo, true);
			break;
		case 1:
			JumpManager.jump2CourseDiscussPage(mContext, resInfo, false);
			// 讨论进行中 获得讨论主题 rid
			SocketOrderManager.discussing(info.getActId(), info.getTopicId(),
					mActiveInfo.isFromSource());
			break;
        case NOT_RELEASED:
            getActivityInfo(info.getActId(), "2");
            break;
		default:
			ToastUtil.showShort(mContext, toast_system_busy);
			break;
		}
	}

	/**
	 * 测验条目
	 * 
	 * @param info
	 */
	private void examOpration(BeanActiveInfo_Teacher info) {
		// Ended exams open results, running ones open the live page and send the exam order, and
		// unpublished ones fetch details with type "1".
		switch (info.getStatus()) {
		case 0:
			JumpManager.jump2Activity_Teacher_ExamResult(mContext, info);
			break;
		case 1:
			// 老师获取测验数据
			JumpManager.jump2SigningPage(mContext, info);
			SocketOrderManager.examing(info.getActId(), info.getTotalNum(),
					info.getJoinedNum(), info.isFromSource());
			break;
		case NOT_RELEASED:
            getActivityInfo(info.getActId(), "1");
            break;
		default:
			ToastUtil.showShort(mContext, toast_system_busy);
			break;
		}
	}

    /**
     * The loading popup shown here is closed by onSucess or onFail.
     */
    public void getActivityInfo(String actId, String type) {
		loading("数据加载中...");
		mCommonManager.requestGetActivityInfo(actId, type);
    }

    @Override
	public void err(int code) {
		//刷新完成
		mLv.refreshComplete();
		// Only a failed load-more rolls back page; a failed refresh leaves it at 1.
		if (isLoadMore) {
			page = page - 1;
			isLoadMore = false;
		}
		//显示
		showOrHideFooterView();
		//弹出错误信息
		ViewUtil.viewErrToast(code, mContext);
		//关闭加载框
		closeLoading();
	}
	
	public void closeLoading() {
		if (mLoading != null) {
			// The reference is cleared so a later closeLoading is harmless and loading builds a
			// fresh popup.
			mLoading.dismiss();
			mLoading = null;
		}
	}
	@Override
	public void historySuccess(List<BeanActiveInfo_Teacher> list, boolean hasMore) {
		mLv.refreshComplete();
        // A null list only stops load-more and leaves the rows already shown unchanged.
        if(list==null){
            mLv.setPullLoadEnable(false);
        }else{
            // 更新刷新方式
            if (!hasMore) {
                // Load-more stays on only when the server reports more and this page held rows; an
                // empty page with hasMore true still turns it off.
                mLv.setPullLoadEnable(false);
            } else if (list.size() > 0) {
               // 可以刷新
                mLv.setPullLoadEnable(true);
            } else {
                mLv.setPullLoadEnable(false);
            }
            // 如果是重新刷新，则更新数据
            if (!isLoadMore) {
               // A refresh replaces the rows; a load-more appends to them.
               mList.clear();
            }
            if (list.size() > 0) {
                mList.addAll(list);
            }
            // After notifying, the whole accumulated list is written to the local cache under this
            // course, class and type, so the next historyFromCache can show it.
            mAdapter.notifyDataSetChanged();
            //更新数据库数据
            dbActivityUtil.addActivityInfo(mList,mActiveInfo.getCourseId(),mActiveInfo.getClassId(),mActiveInfo.getActType());
            //显示隐藏
            showOrHideFooterView();
        }
        // Reset in every case, including a null list, so a later success is not treated as an
        // append.
        isLoadMore = false;
	}

	/**
	 * 更新数据库中没有上传的数据
	 */
    private void updateCacheList(){
        // The rows added last time are removed first, so calling this again does not add the same
        // unuploaded rows twice.
        if(mList!=null){
            if(notUploadList.size()>0){
                mList.removeAll(notUploadList);
            }
            // The cache is asked again for the rows marked with the true flag, which the screen
            // treats as not uploaded yet.
            notUploadList = dbActivityUtil.getActivityList(mActiveInfo.getCourseId(),mActiveInfo.getClassId(),mActiveInfo.getActType(),true);
            if(notUploadList.size()>0){
                mList.addAll(notUploadList);
            }
            // Every type except ask-question is re-sorted newest first by creation date, so new
            // unuploaded rows are mixed in by time instead of sitting at the end.
            if(mActiveInfo.getActType()!= BeanActiveInfo_Teacher.ActType.askquestion){
                Collections.sort(mList,new Comparator<BeanActiveInfo_Teacher>() {
                    @Override
                    public int compare(BeanActiveInfo_Teacher lhs, BeanActiveInfo_Teacher rhs) {
                        return	rhs.getDateCreated().compareTo(lhs.getDateCreated());
                    }
                });
            }
        }
    }
    @Override
    public void historyFromCache() {
        // Cached server rows are loaded with the false flag and the unuploaded rows are merged on
        // top, so the list has content before the server answers.
        mList.clear();
        mList.addAll(dbActivityUtil.getActivityList(mActiveInfo.getCourseId(),mActiveInfo.getClassId(),mActiveInfo.getActType(),false));
        updateCacheList();
        mAdapter.notifyDataSetChanged();
        // Load-more stays off for cached data; a later server result decides whether paging is
        // possible.
        mLv.setPullLoadEnable(false);
        mLv.refreshComplete();
		 showOrHideFooterView();
	}

	/**
	 * 设置底部尾部的隐藏和显示
	 */
	private void showOrHideFooterView() {
		// The footer stays attached to the list, so when rows exist it is hidden by setting its
		// height to 0 as well as hiding its text.
		if (mList.size() == 0) {
			footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mTvFooter.setVisibility(View.VISIBLE);
		} else {
			footerView.getLayoutParams().height = 0;
			mTvFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public void uploadResult(boolean isUpload2Server,String url,String filePath) {
		//关闭加载框
		closeLoading();
		// An empty URL counts as an upload failure; the loading popup was already closed above.
		if (url.isEmpty()) {
			ToastUtil.showShort(mContext, "图片上传失败");
		} else {
			// 赋值问题
			mActiveInfo
					.setTitle(DateTimeFormatUtil.currentDateTime("yyyy/MM/dd")
							+ "  "
							+ DateTimeFormatUtil.currentDateTime("HH:mm")
							+ "的提问");
			// 跳转的时候发送数据
			BeanClassQuestionInfo info = new BeanClassQuestionInfo();
			// The question takes questionType from the last option click together with the
			// uploaded URL, and the local file path is passed to the create page as well.
			info.setUrl(url);
			info.setType(questionType);
			info.setCourseId(mActiveInfo.getCourseId());
			info.setmIsUpload2Server(isUpload2Server);
			// 跳转到创建提问的页面
			JumpManager.jump2ActivityTeacherCreateQuestion(mContext, info,
					mActiveInfo, filePath);
		}

	}

	@Override
	public void successCreateEvaluate(BeanActiveInfo_Teacher info) {
		// 关闭加载框
		showOrHiderPpwLoading(false);
		// A newly created evaluation opens live with no participants yet.
		info.setJoinedNum(0);
		info.setIng(true);
		JumpManager.jump2ActivityEvaluate(mContext, info);
	}

	@Override
	public void errEvaluateCreate(int code) {
		showOrHiderPpwLoading(false);
		// -2 means the course is missing, -1 means the login has expired and the login page is
		// opened, and other codes use the shared error toasts.
		switch (code) {
		case -2:
			ToastUtil.showShort(mContext, "当前课程不存在！");
			break;
		case -1:
			ToastUtil.showShort(mContext, "账号未登录，请重新登录！");
			com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2Login(mContext);
			break;
		default:
			ViewUtil.viewErrToast(code, mContext);
			break;
		}

	}

	private PpwSaveSignLoading mPpwEvaluate;

	private void showDialog(String title, String msg) {
		// A new dialog is built on every call and kept in msgDlg so its listener can dismiss it.
		msgDlg = new VocMsgDlg(mContext, title, msg, "确认", "取消");
		msgDlg.show();
		msgDlg.setListener(new VocMsgDlg.ICustom1DlgOpration() {

			@Override
			public void exitCancel() {
				msgDlg.dismiss();
			}

			@Override
			public void exitConfirm() {
				// Only the evaluation type does anything on confirm; for other types the dialog
				// just closes.
				msgDlg.dismiss();
				switch (mActiveInfo.getActType()) {
				
				case evaluate:
					// 显示
					showOrHiderPpwLoading(true);
					if (mActiveInfo == null) {
						showOrHiderPpwLoading(false);
					} else {
						// The screen's own activity object is changed here: its title and id are
						// overwritten before it is turned into the new cached record.
						mActiveInfo.setActType(BeanActiveInfo_Teacher.ActType.evaluate);
						mActiveInfo.setTitle(DateTimeFormatUtil
								.currentDateTime("yyyy/MM/dd")
								+ "  "
								+ DateTimeFormatUtil
										.currentDateTime("HH:mm") + "的评价");
						// 新的评价先存在本地，同一键签到一样在本地生成id
						mActiveInfo.setActId(StringUtils.uniqueId());
						// 把info转换成interactionInfo插入
						BeanActiveInfo_Teacher newInteractionInfo = mCacheInteractionManager
								.newOneInteraction(mActiveInfo);
						// The loading popup comes and goes in the same step because creation is
						// local; the cached record is merged into the list before the evaluation
						// page opens.
						showOrHiderPpwLoading(false);
						updateCacheList();
						mAdapter.notifyDataSetChanged(); 
						JumpManager.jump2ActivityEvaluate(mContext,
								newInteractionInfo);
					}

					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void beginSigning(BeanActiveInfo_Teacher info) {
		//老师发起签到
		closeLoading();
		// The server's sign-in record is completed with this screen's course and source and marked
		// as a one-key sign-in before the signing page opens.
		info.setCourseId(mActiveInfo.getCourseId());
		info.setActType(BeanActiveInfo_Teacher.ActType.sign);
		info.setFromSource(mActiveInfo.isFromSource());
		info.setSignType(1);
		JumpManager.jump2SigningPage(mContext, info);
		// 数据请求
		SocketOrderManager.beginSigning("none", info.getJoinedNum(),
				info.getTotalNum(), info.getNumbers(), info.getActId(),
				info.isFromSource(), true);
		// Refreshing reloads page 1 so the new sign-in appears in the history.
		onRefresh();
	}

	public void onekeySign() {

		//生成一条第二级数据
		BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
		// One-key sign-in builds its record on the device with a locally generated id, marks it as
		// not uploaded and in progress (status 1), and stores it in the cache before opening the
		// signing page.
		info.setActId(StringUtils.uniqueId());
		info.setJoinedNum(0);
		info.setTotalNum(mActiveInfo.getTotalNum());
		info.setCourseId(mActiveInfo.getCourseId());
		info.setClassId(mActiveInfo.getClassId());
		info.setActType(BeanActiveInfo_Teacher.ActType.sign);
		info.setSignType(1);
		//设置为未上传
		info.setUploaded(false);
		info.setIng(true);
		info.setStatus(1);
		Date date=new Date();
		info.setFromSource(mActiveInfo.isFromSource());
		info.setTime(StringUtils.date2String(date, "yyyy-MM-dd"));
		info.setTitle(StringUtils.date2String(date, "yyyy-MM-dd")+"的签到");
		info.setDateCreated(date);
		info.setNoJoinStudents(mActiveInfo.getNoJoinStudents());
		// The record is saved before updateCacheList runs, since that method rebuilds the
		// unuploaded rows from the cache.
		dbActivityUtil.addOneActivityInfo(info);
		JumpManager.jump2SigningPage(mContext, info);
		// 数据请求
		SocketOrderManager.beginSigning("none", info.getJoinedNum(),
				info.getTotalNum(), info.getNumbers(), info.getActId(),
				info.isFromSource(), true);
		//更新数据源
		updateCacheList();
		// The list is refreshed after the merge and sort so the new sign-in shows without a server
		// round trip.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A delete confirmation opens for the pressed row; the choice comes back through
		// iConfirmDelete.
		BeanActiveInfo_Teacher info= (BeanActiveInfo_Teacher) parent.getAdapter().getItem(position);
		ppwDeleteActivity=new PpwDeleteConfirm<BeanActiveInfo_Teacher>(mContext,info,iConfirmDelete,"删除");
		ppwDeleteActivity.showAtLocation(view,Gravity.BOTTOM,0,0);
		// Returning true consumes the long press, so Android does not also deliver an item click
		// for it.
		return true;
	}
    //删除成功
	@Override
	public void deleteActiveSuccess() {
		ToastUtil.showShort(mContext,"活动删除成功");
		onRefresh();
	}
	@Override
	public void signErr(String msg) {
		ToastUtil.showShort(mContext, msg);
		closeLoading();
		
	}
	//点击筛选条件的
	@Override
	public void onClickSetList(String classId, String status, PpwActivityFilter.MyType type) {
		// The filters are saved before the refresh so that request carries them.
		this.classId = classId;
		this.status = status;
		this.showType=type;
	    onRefresh();		
	}

    @Override
    public void onSucess(BeanActivityCommonInfo info) {
        closeLoading();
        // The fetched details are attached to the row tapped last, and a resource holding its cell
        // id and title is built for the pages below.
        mCurrentInfo.setCommonInfo(info);
        BeanTeacher_Resource cellInfo=new BeanTeacher_Resource();
        cellInfo.setId(info.getCellId());
        cellInfo.setTitle(info.getActivityTitle());
        switch (mCurrentInfo.getActType()) {
        case bbs:
        	// A discussion with no cell, either empty or the literal text "null", opens in the
        	// brainstorm editor in edit mode (false); otherwise the shared create page opens in
        	// bbs mode with the cell, and is_create set to false.
        	if(StringUtils.isEmpty(info.getCellId())||(info.getCellId().equals("null"))){
            	 JumpManager.jump2Activity_Teacher_HeaderStormEdit(mContext,mCurrentInfo,false);
        	}else{
                Bundle bundle1=new Bundle();
                bundle1.putSerializable("key_jump2_t_active", mCurrentInfo);
                bundle1.putInt("key_jump2_t_active_type", 1);
                bundle1.putSerializable("key_jump2_t_active_cell", cellInfo);
                bundle1.putSerializable("key_jump2_t_active_page_type",BeanCurrencySwitch.PublicCreateFrgType.bbs);
                bundle1.putBoolean("key_jump2_t_active_page_is_create", false);
                JumpManager.jump2ActivityPublicCreateFrg(mContext, bundle1, BeanCurrencySwitch.PublicCreateFrgType.bbs);
        	}
        	break;
        // An unpublished exam opens the shared test fragment for editing, with the activity and
        // cell in the bundle.
        case exam:
            // 考试
            Bundle bundle=new Bundle();
            bundle.putSerializable("key_jump2_t_active", mCurrentInfo);
            bundle.putInt("key_jump2_t_active_type", 1);
            bundle.putSerializable("key_jump2_t_active_cell", cellInfo);
            bundle.putSerializable("key_jump2_t_active_page_type",BeanCurrencySwitch.PublicCreateFrgType.FrgTest);
            bundle.putBoolean("key_jump2_t_active_page_is_create", false);
            JumpManager.jump2ActivityPublicCreateFrg(mContext,bundle,BeanCurrencySwitch.
            		PublicCreateFrgType.FrgTest);
            break;
        case headerStorm:
        	// A brainstorm opens the editor only when it has no cell; with a cell, nothing opens.
        	if(StringUtils.isEmpty(info.getCellId())||(info.getCellId().equals("null"))){
        		 JumpManager.jump2Activity_Teacher_HeaderStormEdit(mContext,mCurrentInfo,false);
        	}
        	break;
        default:
             	break;
    }
    }

    @Override
    public void onFail(String errorStr) {
        closeLoading();
        ToastUtil.showShort(mContext, errorStr);
    }

    public void loading(String msg){
    	try {
            // A new popup is created on every call and anchored to the options bar.
            mLoading = new PpwSaveSignLoading(mContext, msg);
            mLoading.showAtLocation(mLayoutSource, Gravity.NO_GRAVITY, 0, 0);
		} catch (Exception e) {
			// Any exception while creating or showing the popup is printed and swallowed, so the
			// request that follows still goes out.
			e.printStackTrace();
		}
          
    }
	/**
	 * 条目点击事件接口
	 */
	private class ItemActiveSelectClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The option's meaning depends on the screen's activity type; most types pass the int
			// tag on to their select method.
			switch (mActiveInfo.getActType()) {
			case exam:
				selectToExam((Integer) v.getTag());
				break;
			case bbs:
				selectToBBS((Integer) v.getTag());
				break;
			case headerStorm:
				// Brainstorm has one option, so the tag is ignored and the editor opens in create
				// mode.
				JumpManager.jump2Activity_Teacher_HeaderStormEdit(mContext, mActiveInfo, true);
				break;
			case question:
				// The tag is stored in the field because selectQuestinImage and, later,
				// uploadResult read questionType rather than taking it as an argument.
				questionType = (Integer) v.getTag();
				selectQuestinImage();
				break;
			case evaluate:
				createEvaluate();
				break;
			case sign:
				selectToSign((Integer) v.getTag());
				break;
                case askquestion:
                    selectToShake((Integer) v.getTag());
                    break;
			default:
				break;
			}

		}
	}

}
