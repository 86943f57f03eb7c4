/*
 * Backs a paged, searchable student list on which a teacher selects students, then deletes them
 * from the course or assigns them to a class, depending on pageShowType. request() picks the
 * manager call for the page type from the search key, page size and page index. The manager
 * answers through the IAddRemoveSerch callbacks, which rebuild mList or reload it. The selection
 * lives in two places, the checked flag on each bean and mCurrentList, and the click handlers keep
 * them in step. An empty result is stored as a single null row, which the adapter draws as the
 * "暂无成员" row.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberListInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityAddRemoveSerch;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerAddRemoveSerch;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ViewManagerActivityAddRemoveSerch extends BaseViewManager implements
		XListView.IXListViewListener, ManagerAddRemoveSerch.IAddRemoveSerch,
		VocMsgDlg.ICustom1DlgOpration {

	private EditText mEdtSearch;
	/**
	 * Current search text; every search request sends it, and an empty string is sent until the
	 * user types.
	 */
	private String key = "";
	private XListView mXListView;
	/**
	 * Rows asked for per page; every request sends it unchanged.
	 */
	private int pageSize = 15;
	/**
	 * One-based page number; a refresh, search or successful add or delete sets it to 1, and
	 * onLoadMore raises it by one.
	 */
	private int index = 1;
	private BeanCreateClassInfo info;
	private ManagerAddRemoveSerch mManager;
	private GeneralAdapter<BeanStudentMemberInfo> mAdapter;
	private ArrayList<BeanStudentMemberInfo> mList;
	private FrameLayout mFlShowBootm;
	private TextView mTvDelete;
	private TextView mTvPlacement;
	/**
	 * Holds the selected rows as the same objects held in mList, so removing one by identity in
	 * the click handler works. request() empties it on every reload except a load-more.
	 */
	private ArrayList<BeanStudentMemberInfo> mCurrentList = new ArrayList<BeanStudentMemberInfo>();
	private BeanStudentMemberListInfo bsmlInfo;
	/**
	 * True only between onLoadMore and the next success or failure callback; while set, request()
	 * keeps the selection and a successful result is appended.
	 */
	private boolean isLoadMore = false;
	private BeanShowTypePage.PageShowType pageShowType;
	private View mSelectAll;
	private CheckBox mCbSelectAll;
	private VocMsgDlg msgDlg;
	private String classId;

	public ViewManagerActivityAddRemoveSerch(Context context,
			BeanCreateClassInfo info,
			BeanShowTypePage.PageShowType pageShowType) {
		this.mContext = context;
		this.info = info;
		this.pageShowType = pageShowType;
		initView();

	}

	/**
	 * Views are looked up before request() runs, because request() writes to mTvPlacement and
	 * mTvDelete. The manager is built just before the first request.
	 */
	private void initView() {
		mEdtSearch = (EditText) actFindViewByID(R.id.edt_search);
		mXListView = (XListView) actFindViewByID(R.id.lv_act_class_member);
		mFlShowBootm = (FrameLayout) actFindViewByID(R.id.show_bottom);
		mTvDelete = (TextView) actFindViewByID(R.id.tv_addremoveserchdelete);
		mTvPlacement = (TextView) actFindViewByID(R.id.tv_placement);
		mSelectAll= actFindViewByID(R.id.select_all);
		mCbSelectAll=(CheckBox)actFindViewByID(R.id.cb_select_all);
		
		initListView();
		mManager = new ManagerAddRemoveSerch(mContext, this);
		request();

		mEdtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit to the search text starts over at page 1 with the new key, so typing
				// sends one request per change.
				key = s.toString();
				index = 1;
				request();

			}
		});

		mTvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A selection of [null] can happen: select-all on an empty result copies the
				// placeholder null row, so the first element is checked too.
				if (mCurrentList.size() == 0 || mCurrentList.get(0) == null) {
					ToastUtil.showShort(mContext, "当前没有选中任何人");
				} else {
					msgDlg = new VocMsgDlg(mContext, "删除成员",
							"删除后该学生则无法进行学习，是否删除", "确定", "取消");
					msgDlg.setListener(ViewManagerActivityAddRemoveSerch.this);
					msgDlg.show();
				}
			}
		});

		mTvPlacement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCurrentList.size() == 0 || mCurrentList.get(0) == null) {
					ToastUtil.showShort(mContext, "当前没有选中任何人");
					return;
				}
				// The createAdd page already knows its class from request(), so it adds at once;
				// the other listed types open the class chooser instead. managermentAdd falls
				// through to default and does nothing.
				switch (pageShowType) {
				case notPlacement:
					
					JumpManager.jump2ActivityChooseClass(mContext);
					break;
				case remove:

					JumpManager.jump2ActivityChooseClass(mContext);
					break;
				case createAdd:
					addClass();
					break;
				case serch:
					JumpManager.jump2ActivityChooseClass(mContext);
					break;
				default:
					break;
				}

			}
		});

		mSelectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Any partial selection becomes a full one; only a full selection is cleared. For
				// example, with 15 rows and 3 selected, a tap selects all 15, and a second tap
				// clears them.
				if (mCurrentList.size() != mList.size()) {
					mCurrentList.clear();
					mCurrentList.addAll(mList);
					mCbSelectAll.setChecked(true);
					setAllCheckbox(true);
					
				} else {
					mCurrentList.clear();
					mCbSelectAll.setChecked(false);
					setAllCheckbox(false);
				}
				mAdapter.notifyDataSetChanged();
 
			}

		
		});
	}

	public void setAllCheckbox(boolean checked) {
		for (BeanStudentMemberInfo bsmi : mList) {
			if (bsmi != null)
				bsmi.setChecked(checked);
		}
	}

	@Override
	public void exitConfirm() {
		// Sends the selected ids as one comma-joined string under the course id; the list reloads
		// only in deleteStudentSucess.
		mManager.requestDeleteMember(info.getCourseId(), getStudentIds());
		msgDlg.dismiss();
	}

	@Override
	public void deleteStudentSucess() {
		index = 1;
		request();
		ToastUtil.showShort(mContext, "删除成功");
	}

	private void refeshUpPage(){
		MessageEvent event = new MessageEvent();
		event.setKey("zhijiaoyunrefeshing");
		EventBus.getDefault().post(event);
	}

	@Override
	public void exitCancel() {
		msgDlg.dismiss();
	}

	public void addClass() {
		mManager.requestAddClass(info.getCourseId(), classId, getStudentIds());
	}

	@Override
	public void addStudentSucess() {
		index = 1;
		request();
		ToastUtil.showShort(mContext, "添加成功");
		// Runs after request(), which has emptied the selection unless a load-more is in flight,
		// so the count passed here is normally zero.
		setComfirText();
	}

	/**
	 * Joins the user ids with commas and no trailing comma. For example, ids a, b and c give
	 * "a,b,c"; the break skips the comma after the last id, and an empty selection gives "".
	 */
	private String getStudentIds() {
		String ids = "";
		for (int i = 0; i < mCurrentList.size(); i++) {
			ids = ids + mCurrentList.get(i).getUserId();
			if (i == mCurrentList.size() - 1)
				break;
			ids = ids + "" + ",";
		}

		return ids;
	}

	private void request() {
		// Any reload other than a load-more drops the current selection, and every reload resets
		// the action button text. The createAdd case then changes it to "确定".
		if (!isLoadMore)
			mCurrentList.clear();
		mTvPlacement.setText("分班");
		// The remove page lists by class id; every other page lists by course id. Only createAdd
		// hides the delete button and takes its class id from info.
		switch (pageShowType) {
		case createAdd:
			classId = info.getClassId();
			mManager.requestAddStudentList(info.getCourseId(), key, pageSize,
					index);
			mTvDelete.setVisibility(View.GONE);
			mTvPlacement.setText("确定");
			break;
		case notPlacement:
			mManager.requestAddStudentList(info.getCourseId(), key, pageSize,
					index);
			break;
		case remove:
			mManager.requestRemoveStudentList(info.getClassId(), key, pageSize,
					index);
			break;
		case serch:
			mManager.requestSerchStudentList(info.getCourseId(), key, pageSize,
					index);
			break;
		case managermentAdd:
			mManager.requestAddStudentList(info.getCourseId(), key, pageSize,
					index);
			break;
		default:
			break;

		}
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		mXListView.setXListViewListener(this);
		mXListView.setPullLoadEnable(true);
		initListViewAdapter();
	}

	private void initListViewAdapter() {

		mList = new ArrayList<BeanStudentMemberInfo>();
		mAdapter = new GeneralAdapter<BeanStudentMemberInfo>(mContext, mList,
				R.layout.item__addremoveserch_listview,
				R.layout.footer_listview_my) {

			/**
			 * 是否显示第一行
			 */
			@Override
			public int getItemViewType(int position) {
				// The null placeholder row gets type 1, the second of the two view types;
				// initFirstView fills it with the "暂无成员" text.
				int type = 0;
				if (mList.get(position) == null)
					type = 1;
				return type;

			}

			/**
			 * 两种布局
			 */
			@Override
			public int getViewTypeCount() {
				return 2;
			};

			@Override
			public void initItemView(ViewHolder viewHolder,
					BeanStudentMemberInfo bean, int position) {
				final CheckBox mCheckBox = (CheckBox) viewHolder
						.getView(R.id.cb_select);
				ImageView ivAvator = (ImageView) viewHolder
						.getView(R.id.member_item_ivAvator);
				TextView itemTvName = (TextView) viewHolder
						.getView(R.id.member_item_tvName);
				TextView itemTvNumber = (TextView) viewHolder
						.getView(R.id.member_item_stuNumber);
				TextView itemTvClassName = (TextView) viewHolder
						.getView(R.id.member_item_tvClassName);
				itemTvName.setText(bean.getDisplayName());

				// The string values "0" and "null" are shown as blank. equals is called on the
				// getter's result, so a bean with a null student number or class name would throw
				// here.
				itemTvNumber
						.setText(bean.getStudentNum().equals("0") ? ""
								: bean.getStudentNum().equals("null") ? ""
										: bean.getStudentNum());
				itemTvClassName
						.setText(bean.getClassName().equals("null") ? "" : bean
								.getClassName());

				mCheckBox.setChecked(bean.isChecked());

				itemTvClassName.setTextColor(Color.parseColor("#808080"));

				VocImageLoader.getInstance().displayImage(bean.getAvatorUrl(),
						ivAvator, MyDisplayImageOptions.getAvatorImageOption(),
						null, null);

			}

			@Override
			public void initFirstView(ViewHolder viewHolder,
					BeanStudentMemberInfo bean, int position) {
				viewHolder.setText(R.id.listViewFotter, "暂无成员");
			}
		};
		mXListView.setAdapter(mAdapter);

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				BeanStudentMemberInfo info = (BeanStudentMemberInfo) adapterView
						.getAdapter().getItem(position);
				// Taps on the null placeholder change nothing. Real rows flip their flag and are
				// added to or removed from mCurrentList to match.
				if (info != null) {
					info.setChecked(!info.isChecked());
					if (info.isChecked())
						mCurrentList.add(info);
					else {
						mCurrentList.remove(info);
					}
					mAdapter.notifyDataSetChanged();
				}
				// Select-all shows checked only while every row in mList is selected.
				mCbSelectAll.setChecked(mCurrentList.size()==mList.size()?true:false);
			}
		});

	}

	private void setComfirText() {
		((ActivityAddRemoveSerch) mContext).setRightText(mCurrentList.size());
	}

	@Override
	public void onRefresh() {
		index = 1;
		request();

	}

	@Override
	public void onLoadMore() {
		// The flag must be set before request(), so that the selection survives and the new page
		// is appended to mList, not put in its place.
		isLoadMore = true;
		index++;
		request();

	}

	@Override
	public void requestStudentSucess(BeanStudentMemberListInfo bsmlInfo) {
		
		// Select-all is unchecked on every result, including a load-more that keeps the earlier
		// selection.
		mCbSelectAll.setChecked(false);
		mXListView.refreshComplete();
		this.bsmlInfo = bsmlInfo;
		// Pull-to-load stays enabled only while the server reports more pages.
		mXListView.setPullLoadEnable(bsmlInfo.isHasMore());
		if (isLoadMore) {
			mList.addAll(bsmlInfo.getStudentList());
		} else {
			mList.clear();
			if (bsmlInfo.getStudentList().size() > 0) {
				// mList now refers to the returned list itself, so later appends and checked flags
				// change that list. setList below points the adapter at it.
				mList = bsmlInfo.getStudentList();
			} else {
				// An empty first page is stored as one null row, so the list shows the empty-state
				// row and not a blank list.
				mList.add(null);
			}

		}
		mAdapter.setList(mList);
		isLoadMore = false;
	}

	@Override
	public void onFail(String errStr) {
		// A failed load-more undoes its page increment, so the next attempt asks for the same page
		// again. For example, if page 3 fails, index goes back to 2, and the next onLoadMore
		// requests 3.
		if (isLoadMore) {
			isLoadMore = false;
			index--;
		}
		mXListView.refreshComplete();
		ToastUtil.showShort(mContext, errStr);
	}

	/**
	 * Stores the chosen class and sends the add request for the current selection at once.
	 */
	public void setClassId(String classId) {
		this.classId = classId;
		addClass();
	}

	public void closesoft() {
		// Hides the soft keyboard using the search field's window token.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0); // 强制隐藏键盘
	}

}
