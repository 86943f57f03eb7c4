/*
 * Shows a course's classroom interaction activities in a pull-to-refresh, paged list. Server
 * results are merged with locally stored activities rebuilt from push-message JSON. `setIsHistory`
 * must run before anything else, because it stores the course id and builds the child views,
 * footer and adapter that every later call uses. Requests go out through `Manager_FrgInteraction`,
 * which answers through the `IInteraction` methods. `initDatas` merges each page into `mList`,
 * sorts it and switches the visible state. Item clicks dispatch on the activity type code to
 * `JumpManager` screens. Some of them first run a join check behind a popup.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanStudentActivityInfo;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketStudentManager;
import com.iflytek.utils.dbutils.StudentActivityUtil;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgInteraction;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IInteraction;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class ActiveList extends LinearLayout implements XListView.IXListViewListener,
		IInteraction, NoInternet.IReload, AdapterView.OnItemClickListener {
	private View mView;
	private FastLoginView mFastLoginView;
	private XListView mListView;
	private NoInternet mNoInternet;
	private NoStudyView mNoStudyView;
	private LoadingView_IclassX mLoadingView;
	private GeneralAdapter<BeanActiveInfo> mAdapter;
	private List<BeanActiveInfo> mList;
	View footerView;
	/**
	 * Only selects the empty-list footer text. `getActiveList` requests current activities either
	 * way.
	 */
	private boolean mIsHostory = false;
	/**
	 * Starts as `true` so the first result replaces the list. `onRefresh` sets it, and `initDatas`
	 * clears it.
	 */
	private boolean isRefresh = true;
	/**
	 * Page numbers start at 1. `onRefresh` and `successExitLoginUpdateInfo` reset it to 1, and
	 * `onLoadMore` adds 1.
	 */
	private int mPage = 1;
	private StudentActivityUtil activityUtil = new StudentActivityUtil();
	/**
	 * The locally cached entries most recently merged into `mList`.
	 */
	private List<BeanActiveInfo> cacheList;

	/**
	 * Popup shown while a sign or test join check runs. `err`, `checkActiveIsJoin` and
	 * `activeFinish` dismiss it.
	 */
	PpwSaveSignLoading mPpwLoading;
	private Context mContext;

	public ActiveList(Context context) {
		this(context, null);
	}

	private Manager_FrgInteraction mManager;

	public ActiveList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The layout is attached to this view, but children are looked up only in `initView`.
		mView = inflate(context, R.layout.view_active_list, this);
		mManager = new Manager_FrgInteraction(this);
	}

	private String mCourseId = "";

	/**
	 * 是历史还是当前
	 * 
	 * @param courseId
	 *            课程id
	 * @param isHistory
	 *            是否是历史
	 */
	public void setIsHistory(String courseId, boolean isHistory) {
		this.mIsHostory = isHistory;
		this.mCourseId = courseId;
		// Each call looks up the children again, adds another footer and replaces `mList` and
		// `mAdapter`.
		initView();
	}

	/** 退出登录接口 */
	public void successExitLoginUpdateInfo() {
		// Resets paging and notifies the adapter. mList is null until setIsHistory has run.
		mPage = 1;
		mList.clear();
		mAdapter.notifyDataSetChanged();
	}

	private void getActiveList() {
		// `mPage` picks the page. The result arrives in `successGetCurrent` or `err`.
		mManager.getCurrentActive(mCourseId, mPage);
	}

	public void notifyActive() {
		onRefresh();
	}

	/**
	 * 初始化数据源
	 * 
	 * @param list
	 */
	public void initDatas(List<BeanActiveInfo> list) {
		// Stops the pull indicator even when the merge below adds nothing.
		mListView.refreshComplete();
		if (list == null) {
			list = new ArrayList<BeanActiveInfo>();
		}

		// 刷新列表
		if (isRefresh || mPage == 1) {
			// Page 1 or a pull refresh replaces everything, then puts the local cached activities
			// back. Later pages append. For example, after `onLoadMore` sets `mPage` to 2, page-2
			// items join the page-1 items.
			mList.clear();
			updateCacheActivity();
		}

		isRefresh = false;

		// An empty page turns off load-more. The empty text is set only when `mList` holds nothing
		// at all, cached items included.
		if (list.size() == 0) {
			if (mList.size() == 0) {
				if (mIsHostory)
					mTvFooter.setText("暂无课堂互动历史!");
				else
					mTvFooter.setText("暂无课堂互动!");
			}
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
			mList.addAll(list);
		}
		// sort list
		Collections.sort(mList);

		// The sort just before uses `BeanActiveInfo`'s natural order, so cached and server items
		// are interleaved rather than grouped.
		mAdapter.notifyDataSetChanged();
		showOrHideFooterView();
		// The list view is shown even when it is empty. The footer text carries the empty message
		// instead of the `noData` view.
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}

	/**
	 * The footer stays in the list and is collapsed to height 0, not removed, when there are
	 * items.
	 */
	private void showOrHideFooterView() {
		if (mList.size() == 0) {
			footerView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			mTvFooter.setVisibility(View.VISIBLE);
		} else {
			footerView.getLayoutParams().height = 0;
			mTvFooter.setVisibility(View.GONE);
		}
	}

	/**
	 * 读取缓存
	 */
	private void updateCacheActivity() {
		if (cacheList != null) {
			mList.removeAll(cacheList);
		}
		// Rebuilt from the database on every call, so entries saved since the last refresh show
		// up.
		cacheList = new ArrayList<BeanActiveInfo>();
		List<BeanStudentActivityInfo> raw_list = activityUtil
				.getCourseActivity(mCourseId, GlobalVariables.getUserId());
		// Entries whose stored JSON does not parse come back null and are skipped.
		for (BeanStudentActivityInfo bsi : raw_list) {
			BeanActiveInfo tmp = parseActivityInfo(bsi.getInfo());
			if (tmp != null) {
				// `localId` keeps the database row id. The time is the stored time formatted as
				// text.
				tmp.setLocalId(bsi.getId());
				tmp.setTime(StringUtils.date2String(bsi.getTime(),
						"yyyy-MM-dd  HH:mm:ss"));
				cacheList.add(tmp);
			}
		}
		mList.addAll(cacheList);
	}

	/**
	 * 从推送消息中解析BeanActiveInfo
	 * 
	 * @param info
	 *            推送消息的json
	 * @return
	 */
	public static BeanActiveInfo parseActivityInfo(String info) {
		// Returns null if the JSON cannot be parsed. For an order type with no case below, it
		// returns an empty bean with none of the common fields set.
		BeanActiveInfo tmp = null;
		try {
			JsonObject jobj = new JsonObject(info);
			String send_id = jobj.optString("sendId");
			JsonObject objAction = jobj.optJsonObject("action");
			String value = objAction.optString("actionType");
			JsonHelper_ParseSocketMsg.OrderType oType = JsonHelper_ParseSocketMsg.OrderType.valueOf(value);
			if (oType != null) {
				BeanActiveInfo_Teacher.ActType actType = null;
				String title = objAction.optString("title");
				tmp = new BeanActiveInfo();
				switch (oType) {
				case signing:
					actType = BeanActiveInfo_Teacher.ActType.sign;
					// For example, a title of "X" becomes "X的签到".
					title += "的签到";
					value = objAction.optString("signType");
					// `"none"` maps to 1, and any other sign type maps to 2. `onItemClick` runs a
					// join check only for type 2.
					int signType = value.equals("none") ? 1 : 2;
					tmp.setId(objAction.optString("signId"));
					tmp.setSignType(signType);
					tmp.setPosture(objAction.optString("numbers"));
					break;
				case evaluating:
					actType = BeanActiveInfo_Teacher.ActType.evaluate;
					tmp.setId(objAction.optString("activityId"));
					break;
				case question_ing:
					actType = BeanActiveInfo_Teacher.ActType.question;
					String content = objAction.optString("content");
					try {
						// The question title comes from JSON nested in `content`. If that fails to
						// parse, the title from `action` is kept.
						title = new JsonObject(content).optString("title");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					tmp.setId(objAction.optString("actId"));
					tmp.setContent(objAction.optString("content"));
					break;
				case brainStorming:
					actType = BeanActiveInfo_Teacher.ActType.headerStorm;
					tmp.setId(objAction.optString("stormId"));
					tmp.setContent(objAction.optString("content"));
					break;
				default:
					break;
				}
				// `isOver` = 1 makes the adapter show these local items as in progress. The
				// participant count starts at "0".
				if (actType != null) {
					tmp.setActTitle(title);
					tmp.setPartCount("0");
					tmp.setIsOver(1);
					tmp.setLocal(true);
					tmp.setTeacherId(send_id);
					tmp.setFromNotice(true);
					tmp.setType(actType.getTypeInt());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp;
	}

	private void initView() {
		mNoStudyView = (NoStudyView) mView
				.findViewById(R.id.nsv_act_tab_main_my);
		mLoadingView = (LoadingView_IclassX) mView
				.findViewById(R.id.loading_act_tab_main_my);
		mNoInternet = (NoInternet) mView
				.findViewById(R.id.noInternet_act_tab_main_my);
		mFastLoginView = (FastLoginView) mView
				.findViewById(R.id.flv_act_tab_main_found);
		mListView = (XListView) mView.findViewById(R.id.lv_act_tab_main_my);
		mNoInternet.registerInterface(this);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// 加载footer
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the list as parent gives the footer layout params, and `false` keeps it
		// unattached so that `addFooterView` can add it.
		footerView = inflater.inflate(R.layout.footer_listview_my, mListView,
				false);
		mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
		// `false` makes the footer unselectable. Because a footer is present, clicks see a
		// wrapping adapter.
		mListView.addFooterView(footerView, null, false);
		initListViewAdapter();
	}

	private TextView mTvFooter;

	/**
	 * 
	 * DESCRIPTION:初始化列表的adapter
	 * 
	 */
	private void initListViewAdapter() {
		mList = new ArrayList<BeanActiveInfo>();
		mAdapter = new GeneralAdapter<BeanActiveInfo>(mContext, mList,
				R.layout.item_listview_active) {
			@Override
			public void initItemView(ViewHolder viewHolder,
					BeanActiveInfo material, int position) {
				TextView tvTitle = (TextView) viewHolder
						.getView(R.id.tvItemActiveTitle);
				tvTitle.setText(material.getActTitle());
				View root = viewHolder.getView(R.id.rootItemActivity);
				String status = "正在进行";
				// `isOver` = 0 means the activity has ended. Only then is the `rootItemActivity`
				// view shown.
				if (material.getIsOver() == 0) {
					status = "已结束";
					root.setVisibility(View.VISIBLE);
				} else
					root.setVisibility(View.GONE);

				viewHolder.setText(R.id.tvItemActiveStatus, status + "");

				viewHolder.setText(R.id.tvItemActiveJoinPoinAndTime,
						material.getPartCount() + "人参与" + "      "
								+ material.getTime());
				
				
				ImageView Iv = (ImageView) viewHolder.getView(R.id.IvItemActiveType);
				// Type codes 4 and 7 share one icon, and codes without a case leave the image
				// unchanged.
				switch (material.getType()) {
				
				case 0:
					Iv.setImageResource(R.drawable.s_active_sign);
					break;
				case 1:
					Iv.setImageResource(com.iflytek.playvideo.R.drawable.s_active_test);
					break;
				case 2:
					Iv.setImageResource(com.iflytek.playvideo.R.drawable.s_active_discuss);
					break;
				case 4:
					Iv.setImageResource(R.drawable.s_active_question);
					break;	
				case 5:
					Iv.setImageResource(R.drawable.s_active_header_storm);
					break;
				case 6:
					Iv.setImageResource(R.drawable.active_account);
					break;
				case 7:
					Iv.setImageResource(R.drawable.s_active_question);
					break;
			
				}					

			}
		};
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	public void initPageOpration() {
		// The loading state also starts the fetch, via `setCurrentPageSwitch`.
		if (ManagerActLogin.checkIsLogin())
			setCurrentPageSwitch(PageSwitchType.loading);
		else
			setCurrentPageSwitch(PageSwitchType.notLogin);
	}

	/**
	 * Hides all five state views, then shows the single one that matches `pType`.
	 */
	public void setCurrentPageSwitch(PageSwitchType pType) {
		mFastLoginView.setVisibility(GONE);
		mNoStudyView.setVisibility(GONE);
		mListView.setVisibility(GONE);
		mLoadingView.setVisibility(GONE);
		mNoInternet.setVisibility(GONE);

		switch (pType) {
		case notInternet:
			mNoInternet.setVisibility(VISIBLE);
			break;
		case normalShow:
			mListView.setVisibility(VISIBLE);
			break;
		case loading:
			// Starts the request. The spinner stays until a callback switches the state.
			getActiveList();
			mLoadingView.setVisibility(VISIBLE);
			break;
		case noData:
			mNoStudyView.setVisibility(VISIBLE);
			break;
		case notLogin:
			mFastLoginView.setVisibility(VISIBLE);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Makes the next `initDatas` replace the list, not append to it.
		mPage = 1;
		isRefresh = true;
		getActiveList();
	}

	@Override
	public void onLoadMore() {
		// The next page. `initDatas` appends it unless `isRefresh` is still set.
		mPage += 1;
		getActiveList();
	}

	@Override
	public void successGetHistory(List<BeanActiveInfo> mListData) {
		initDatas(mListData);
	}

	@Override
	public void successGetCurrent(List<BeanActiveInfo> mListData) {
		initDatas(mListData);
	}

	@Override
	public void err(int code) {
		if (mPpwLoading != null)
			mPpwLoading.dismiss();

		switch (code) {
		// Not having joined the course is shown as an empty list, not as an error.
		case Manager_FrgInteraction.NOT_JOIN_COURSE:
			if (mIsHostory)
				mTvFooter.setText("暂无历史互动数据！");
			else
				mTvFooter.setText("暂无课堂互动！");
			showOrHideFooterView();
			setCurrentPageSwitch(PageSwitchType.normalShow);
			break;
		case Manager_FrgInteraction.ERR_SIGN:
			ToastUtil.showShort(mContext, "签到失败!");
			break;
		case Manager_FrgInteraction.TIME_OUT:
			ToastUtil.showShort(mContext, "连接超时！");
			break;
		case Manager_FrgInteraction.ERR_SIGN_TIME_OUT:
			ToastUtil.showShort(mContext, "连接超时");
			break;
		case Manager_FrgInteraction.ERR_SIGN_ALREADY:
			ToastUtil.showShort(mContext, "已签到");
			break;
		default:
			// Other codes go through `initDatas(null)`. On page 1 this leaves only the cached
			// items. On a later page it keeps the list and stops load-more.
			setCurrentPageSwitch(PageSwitchType.normalShow);
			initDatas(null);
		}
		// The sign toasts above also reach this, so a pull refresh in progress always stops.
		mListView.refreshComplete();
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Item lookup goes through the parent's adapter, which accounts for the footer. The footer
		// row yields null, which the check below skips.
		BeanActiveInfo detail = (BeanActiveInfo) parent.getAdapter().getItem(
				position);
		if (detail != null) {
			switch (detail.getType()) {
			case 0:
				// Only sign type 2 that is still in progress needs a join check. Ended or type 1
				// signs open the result screen directly.
				if (detail.getSignType() == 2) {
					if (detail.getIsOver() == 0)
						JumpManager.jump2ActiveSignResult(mContext, detail);
					else {
						mPpwLoading = new PpwSaveSignLoading(mContext, "");
						mPpwLoading.hideLoadingView();
						mPpwLoading.showAtLocation(view, Gravity.NO_GRAVITY, 0,
								0);
						// The answer comes back in `checkActiveIsJoin`, `activeFinish` or `err`,
						// and each of those dismisses the popup.
						mManager.checkSignIsJoin(detail);
					}
				} else
					JumpManager.jump2ActiveSignResult(mContext, detail);
				break;
			case 1:
				if (detail.getIsOver() == 0) {
					JumpManager.jump2ClassTestReportPageByActive(mContext,
							detail.getCellId(), detail.getId());
				} else {
					mPpwLoading = new PpwSaveSignLoading(mContext, "");
					mPpwLoading.hideLoadingView();
					mPpwLoading.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
					mManager.checkTestIsJoin(detail);
				}
				break;
			case 2:
				BeanResource res = new BeanResource();
				res.setId(detail.getId());
				res.setTopicId(detail.getTopicId());
				// The last argument is `true` when the discussion has ended.
				JumpManager.jump2CourseDiscussPage(mContext, res, true,
						detail.getId(),
						detail.getIsOver() == 0 ? true
								: false);
				break;
			case 4:
				JumpManager.jump2ActiveQuestion(mContext, detail);
				break;
			case 5:
				if (detail.getIsOver() == 0)
					JumpManager.jump2HeaderStormShow(mContext, detail);
				else
					JumpManager.jump2HeaderStormEdit(mContext, detail);
				break;
			case 6:
				if (detail.getIsOver() == 0) {
					JumpManager.jump2Evaluate(mContext, detail, false);
				} else {
					JumpManager.jump2Evaluate(mContext, detail, true);
				}
				break;
			case 7:
				if (detail.getIsOver() == 0) {
					JumpManager.jump2LookAskQuestion(mContext, detail);
				} else {
					JumpManager.jump2ActivityAnswerIng(mContext, detail);
				}
				break;
			}
		}
	}

	@Override
	public void successSaveSignInfo(String msg, BeanActiveInfo detail) {
		// 跳转到签到结果显示界面
		if (mPpwLoading.isShowing()) {
			// Order matters: the list is refreshed and the teacher is told over the socket before
			// the result screen opens.
			mPpwLoading.dismiss();
			// 更新签到列表
			onRefresh();
			// 上传状态到学生socket,签到完成，跳转到签到结果显示界面
			SocketStudentManager.signed(detail.getTeacherId(),
					GlobalVariables.getLocalUserInfo().getDisPlayName(),
					detail.getId(), detail.getType());
			JumpManager.jump2ActiveSignResult(mContext, detail);
		}

	}

	@Override
	public void successGetCurrentSignDetail(String json) {
	}

	@Override
	public void checkActiveIsJoin(boolean isJoin, BeanActiveInfo detail) {
		if (mPpwLoading != null)
			mPpwLoading.dismiss();

		// Only types 0 and 1 are handled, matching the two join checks started in `onItemClick`.
		switch (detail.getType()) {
		case 0:
			if (isJoin)
				JumpManager.jump2ActiveSignResult(mContext, detail);
			else
				JumpManager.jump2ActiveSignDetail(mContext, detail);
			break;
		case 1:
			if (isJoin) {
				JumpManager.jump2ClassTestReportPageByActive(mContext,
						detail.getCellId(), detail.getId());
			} else {
				BeanResource res = new BeanResource();
				res.setId(detail.getCellId());
				JumpManager.jump2ClassTestPage(mContext, res, false, false,
						detail.getId());
			}
			break;
		}
	}

	@Override
	public void activeFinish(BeanActiveInfo detail) {
		ToastUtil.showShort(mContext, "该互动已经结束！");

		// `remove` matches the item through `BeanActiveInfo.equals`. The refresh below then
		// reloads from page 1.
		mList.remove(detail);
		mAdapter.notifyDataSetChanged();

		if (mPpwLoading != null)
			mPpwLoading.dismiss();

		onRefresh();
	}

	@Override
	public void err(String msg) {
		ToastUtil.showShort(mContext, msg);
	}

	/**
	 * 通知活动更新
	 */
	public static void notifyRefresh() {
		// The key marks the event so that `EventBus` subscribers can tell it is an activity
		// refresh request.
		MessageEvent msg = new MessageEvent();
		msg.setKey("zhijiaoyunGetUseasdfrActiveMsg");
		EventBus.getDefault().post(msg);
	}
}
