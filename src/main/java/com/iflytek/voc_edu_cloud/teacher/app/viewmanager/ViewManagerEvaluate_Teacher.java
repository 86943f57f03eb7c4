/*
 * Drives a teacher's screen for an in-class evaluation activity: it shows a loading state, asks
 * ManagerEvaluate_Teacher for the evaluation list, and receives the outcome through
 * successGetEvaluate or err. Evaluations arriving later go through addNewEvaluate, which edits the
 * same mList the adapter displays and updates the joined counter. The end and delete buttons open
 * a confirmation dialog that updates the local activity cache, posts a refresh event for the
 * history list and closes the screen. mContext is cast to ActivityEvaluate_Teacher in several
 * places, so the context passed in must be that activity.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IActivitySynchronize;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityEvaluate_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.CacheManager_TeachingActive;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActivitySynchronize;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerEvaluate_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.StarView;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener, the evaluation manager's callback, the no-internet reload handler
 * and the sync callback, so every result lands back in this one object.
 */
public class ViewManagerEvaluate_Teacher extends BaseViewManager implements
		View.OnClickListener, ManagerEvaluate_Teacher.ITeacherEvaluateOpration,
		NoInternet.IReload, IActivitySynchronize {
	/** 数据集合 */
	private List<BeanEvaluate> mList = new ArrayList<BeanEvaluate>();
	/**
	 * Reads mList only when setList is called, so changes to mList need a setList call before they
	 * show.
	 */
	private GeneralAdapter<BeanEvaluate> mAdapter;

	private ListView mListView; // 列表控件
	private LinearLayout mLiControl; // 结束/删除按钮所在的控制布局
	private TextView mTvActiveJoinedCount; // 课上活动参与人数
	private TextView mTvActiveTotalCount; // 课上活动训练总人数
	private Button mActiveOver; // 课上活动的结束按钮
	private Button mActiveCancel; // 课上活动的取消按钮
	private LoadingView_IclassX mLoadingView; // 显示加载动画的控件
	private NoInternet mNoInternet; // 没有网络页面

	private ManagerEvaluate_Teacher mManager;
	private VocMsgDlg mDialog; // 自定义对话框
	private CacheManager_TeachingActive mManagerActiveCache; // 课上活动的缓存控制器
	private ManagerActivitySynchronize mSyncManager; // 活动同步的管理类
	/** 课上活动的基本信息 */
	private BeanActiveInfo_Teacher mActiveInfo;
	/** 参与活动人数 */
	private int mJoinedCount;
	/** 参与活动总人数 */
	private int mTotalCount;

	/**
	 * Order matters here: mManager must exist and initView must have found the views before
	 * setCurrentPage(loading), which both hides views and starts the request.
	 */
	public ViewManagerEvaluate_Teacher(Context context,
			BeanActiveInfo_Teacher info) {
		mManagerActiveCache = new CacheManager_TeachingActive(context);
		mContext = context;
		mActiveInfo = info;
		// The counters start from the activity info, and later only mJoinedCount changes, when a
		// first evaluation arrives.
		mJoinedCount = info.getJoinedNum();
		mTotalCount = info.getTotalNum();

		mManager = new ManagerEvaluate_Teacher(this);
		mSyncManager = new ManagerActivitySynchronize(this);
		initView();
		setCurrentPage(PageSwitchType.loading);
	}

	/**
	 * 初始化各种控件.
	 **/
	private void initView() {

		mListView = (ListView) actFindViewByID(R.id.lvEvaluate_teacher);
		mLiControl = actFindLinearLayoutById(R.id.liEvaluateControl);
		mTvActiveJoinedCount = actFindTextViewById(R.id.activity_signed_student);
		mTvActiveTotalCount = actFindTextViewById(R.id.activity_signing_total);
		mActiveOver = actFindButtonById(R.id.activity_sign_end);
		mActiveCancel = actFindButtonById(R.id.activity_sign_cancel);

		mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loadingView);
		mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet);

		mTvActiveJoinedCount.setText("" + mJoinedCount);
		mTvActiveTotalCount.setText("" + mTotalCount);

		mActiveOver.setOnClickListener(this);
		mActiveCancel.setOnClickListener(this);

		mNoInternet.registerInterface(this);
		initListViewAdapter();

		// The end and delete controls are offered only while the activity is running.
		if (!mActiveInfo.isIng())
			mLiControl.setVisibility(View.GONE);
	}

	/** 初始化适配器中的数据 */
	private void initListViewAdapter() {
		mAdapter = new GeneralAdapter<BeanEvaluate>(mContext, mList,
				R.layout.item_evaluate_teacher, R.layout.footer_listview_my) {

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			// A null element in mList is reported as view type 1, kept apart from real evaluations
			// of type 0.
			@Override
			public int getItemViewType(int position) {
				int type = 0;
				if (mList.get(position) == null) {
					type = 1;
				}

				return type;
			}

			@Override
			public void initItemView(ViewHolder viewHolder,
					BeanEvaluate info, int position) {
				ImageView mIvAvator = (ImageView) viewHolder.getView(R.id.ivAvator);
				StarView star = (StarView) viewHolder.getView(R.id.star_evaluate);
				// The star view is built and checked with the same star count taken from the
				// evaluation.
				star.initView(true, info.getStarNum());
				star.setCheckedNum(info.getStarNum());

				VocImageLoader.getInstance().displayImage(
						info.getAvator(), // 图片路径
						mIvAvator, // 图片所在布局
						MyDisplayImageOptions.getAvatorImageOption(), // 显示参数
						null, null);

				viewHolder.setText(R.id.tvStuName, info.getStuName());
				viewHolder.setText(R.id.tvCreateDate, info.getTime());
				viewHolder.setText(R.id.tvContent, info.getContent());
			}

			@Override
			public void initFirstView(ViewHolder viewHolder,
					BeanEvaluate info, int position) {
				// This placeholder text reads "no evaluation data yet".
				viewHolder.setText(R.id.listViewFotter, "暂无评价数据！");
			}
		};
		mListView.setAdapter(mAdapter);
	}

	/** 控制各布局的显示与消失 */
	private void setCurrentPage(PageSwitchType type) {
		// Hides all three areas first so that at most one is visible afterwards; a type not
		// handled by the switch leaves all of them hidden.
		mListView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);

		switch (type) {
		case loading:
			// The loading state also fires the fetch, so both the constructor and reload refetch
			// the list through this branch.
			mManager.getEvaluateList(mActiveInfo, "");
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mListView.setVisibility(View.VISIBLE); // 显示列表
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 重新加载评价活动列表
	 */
	@Override
	public void reload() {
		setCurrentPage(PageSwitchType.loading);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 点击结束评论按钮 */
		case R.id.activity_sign_end:
			// The third argument picks the action the dialog confirms: true ends the evaluation,
			// false deletes it.
			showDialog("结束评价", "评价正在进行中，确定结束当前评价？", true);
			break;
		/** 点击删除评论按钮 */
		case R.id.activity_sign_cancel:
			showDialog("删除评价", "评价正在进行中，确定删除当前评价？", false);
			break;
		}
	}

	/**
	 * 向列表中添加评价和同步列表数据时调用,用以刷新列表数据.
	 */
	public void addNewEvaluate(BeanEvaluate evaluate) {
		// 匿名，将评价填充名字头像
		if (evaluate.isAnonymous()) {
			// Anonymous evaluations lose their name and avatar before any check, even when they
			// are later ignored.
			evaluate.setStuName("匿名");
			evaluate.setAvator("");
		}

		// Once the activity is no longer running, incoming evaluations are dropped and the list
		// stays unchanged.
		if (mActiveInfo.isIng()) { // 只有评价进行时，才会添加数据
			// 非首次评价，替换列表中对应的评价
			if (!evaluate.isFirst()) {
				// Every element with the same act id is swapped for the incoming one in place; set
				// keeps the list size, so this for-each loop is not disturbed.
				for (BeanEvaluate msg : mList) {
					if (StringUtils.isEqual(evaluate.getActId(),
							msg.getActId())) {
						int index = mList.indexOf(msg);
						mList.set(index, evaluate);
					}
				}
			}

			if (evaluate.isFirst()) {
				Manager_TeahcerActive.sendMsgToRefreshHistoryList();
				// A first evaluation goes to the top, and the joined count becomes the list size,
				// e.g. 3 entries plus one new gives 4 on the label and in the activity.
				mList.add(0, evaluate);
				mJoinedCount = mList.size();
				mTvActiveJoinedCount.setText(mList.size() + "");
				((ActivityEvaluate_Teacher) mContext).setJoinedNum(mList.size());
			}

			mAdapter.setList(mList);
			// The local refresh event is sent for updates as well as first evaluations; first ones
			// also notify through Manager_TeahcerActive above.
			sendMsgToRefreshHistoryList();
		}
	}

	/**
	 * 获取评价接口成功后回调该函数
	 */
	@Override
	public void successGetEvaluate(List<BeanEvaluate> list) {
		// The list from the callback replaces mList, so later addNewEvaluate calls edit that list.
		mList = list;
		this.setCurrentPage(PageSwitchType.normalShow);
		mAdapter.setList(mList);
	}

	/**
	 * 评价相关接口调用返回异常,回调该函数
	 */
	@Override
	public void err(int errCode, ManagerEvaluate_Teacher.EvaluateRequestType requestType) {
		// Each request type has its own error handler, so the messages can differ per operation.
		switch (requestType) {
		case getEvaluate:
			getEvaluateErr(errCode);
			break;
		case deleteEvaluate:
			deleteEvaluateErr(errCode);
			break;
		case overEvaluate:
			overEvaluateErr(errCode);
			break;
		}
	}

	/**
	 * 结束评价接口异常,调用的该函数
	 */
	private void overEvaluateErr(int errCode) {
		switch (errCode) {
		// Codes -2 and -1 get fixed messages; any other code is passed to ViewUtil.viewErrToast.
		case -2:
			toast("该评价不存在！");
			break;
		case -1:
			toast("参数错误!");
			break;
		default:
			ViewUtil.viewErrToast(errCode, mContext);
			break;
		}
	}

	/**
	 * 删除评价接口异常,调用的该函数
	 */
	private void deleteEvaluateErr(int errCode) {
		switch (errCode) {
		case -2:
			toast("该评价不存在！");
			break;
		case -1:
			toast("参数错误!");
			break;
		default:
			ViewUtil.viewErrToast(errCode, mContext);
			break;
		}
	}

	/**
	 * 获取评价接口异常,掉用的该函数
	 */
	private void getEvaluateErr(int errCode) {
		// A failed fetch still shows the list view rather than the no-internet page, and a timeout
		// shows no toast at all.
		setCurrentPage(PageSwitchType.normalShow);
		switch (errCode) {
		case -2:
			toast("当前活动不存在！");
			break;
		case -1:
			toast("参数错误！");
			break;
		case GlobalVariables_Teacher.ERR_CODE_TIME_OUT:
			setCurrentPage(PageSwitchType.normalShow);
			break;
		default:
			ViewUtil.viewErrToast(errCode, mContext);
			break;
		}
	}

	/**
	 * Description: 封装对话框
	 * 
	 * @param msg
	 *            取消、删除意义对应的对话框信息
	 * @param isOver
	 *            真：结束评价，假：删除评价
	 */
	private void showDialog(String title, String msg, final boolean isOver) {
		// A new dialog is built on every click and stored in mDialog, which the listener
		// dismisses.
		mDialog = new VocMsgDlg(mContext, title, msg, "确认", "取消");
		mDialog.setListener(new VocMsgDlg.ICustom1DlgOpration() {
			@Override
			public void exitConfirm() {
				mDialog.dismiss();

				// 如果是结束，则修改缓存结束，否则，删除
				if (isOver) {
					// Ending is written to the local cache first; the server sync starts only when
					// VocApplication.isConnected is true, while deletion touches only the cache.
					mManagerActiveCache.overActivity(mActiveInfo.getActId());
					
					if(VocApplication.isConnected){
						mSyncManager.beginSync(mActiveInfo.getCourseId(), false);
					}
				} else {
					mManagerActiveCache.deleteActivity(mActiveInfo.getActId());
				}

				// The screen refreshes the history list and closes right after confirming, without
				// waiting for a sync result.
				sendMsgToRefreshHistoryList();
				((ActivityEvaluate_Teacher) mContext).onBackPressed();
			}

			@Override
			public void exitCancel() {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	/** 吐司信息 */
	private void toast(String str) {
		ToastUtil.showShort(mContext, str);
	}

	/**
	 * 结束活动成功
	 */
	@Override
	public void successOver(int joinedCount, int notJoinCount) {
		((ActivityEvaluate_Teacher) mContext).onBackPressed();
	}

	/**
	 * Both success callbacks simply leave the screen through the activity's back handling.
	 */
	@Override
	public void successDel() {
		((ActivityEvaluate_Teacher) mContext).onBackPressed();
	}

	/**
	 * 向历史记录界面发送事件，刷新历史记录界面的数据
	 */
	private void sendMsgToRefreshHistoryList() {
		MessageTeacherEvent messageEvent = new MessageTeacherEvent();
		// Subscribers pick out this event by this key string.
		messageEvent.setKey("key_msg_refresh_active_list");
		EventBus.getDefault().post(messageEvent);
	}

	/**
	 * Sync results get no handling here, since the confirm handler has already started closing the
	 * screen.
	 */
	@Override
	public void syncSuccess() {

	}

	@Override
	public void syncError(String error) {

	}
}
