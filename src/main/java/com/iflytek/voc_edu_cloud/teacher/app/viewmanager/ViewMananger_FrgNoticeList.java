/*
 * Shows a course's notices in a paged pull-to-refresh list, with the unread count per notice, and
 * opens a notice when it is tapped. setCurrentPageSwitch shows exactly one of four views: login
 * prompt, no-network, loading or list. Entering the loading state also fires a request to
 * ManagerFrgCourseNoticeList for page index of size pageSize. The result arrives in
 * requestNoticeSuccess, which replaces or appends to mList, recomputes the next page number and
 * decides whether pulling up may load more. Refresh and reload reset paging to page 1; load-more
 * keeps the computed index and appends.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeListOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerFrgCourseNoticeList;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgTabMain_My;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewMananger_FrgNoticeList extends BaseViewManager implements
		ICourseNoticeListOpration, AdapterView.OnItemClickListener, NoInternet.IReload,
		XListView.IXListViewListener {

    private XListView mListView;
    private GeneralAdapter<BeanCourseNoticeInfo> mAdapter;
    private List<BeanCourseNoticeInfo> mList;
    private FastLoginView mFastLoginView;
    private LoadingView_IclassX mLoadingView;
    private NoInternet mNoInternet;
    private TextView mTvFooter;
    View footerView;

    private Manager_FrgTabMain_My.DataLoadType loadType = Manager_FrgTabMain_My.DataLoadType.reload;
    /**
     * index is the next page to request, recomputed from the total rows after every successful
     * load.
     */
    private int index = 1, pageSize = 10;
    private boolean isLoadMore = false;

    private ManagerFrgCourseNoticeList mManager;
    private BeanTeacher_CourseInfo mCourseInfo;

	public ViewMananger_FrgNoticeList() {
	}

	public ViewMananger_FrgNoticeList(Context context, View view, BeanTeacher_CourseInfo courseInfo) {
		this.mContext = context;
		this.mView = view;
		this.mCourseInfo = courseInfo;
		mManager = new ManagerFrgCourseNoticeList(this);
		initView();
	}

	public BeanTeacher_CourseInfo returnBeanCourseInfo() {
		return mCourseInfo;
	}

	private void initView() {
		mListView = (XListView) findvViewByID(R.id.lv_courseNotice);
		mFastLoginView = (FastLoginView) findvViewByID(R.id.fastLogin_msg);
		mLoadingView = (LoadingView_IclassX) findvViewByID(R.id.loading_act_tab_main_msg);
		mNoInternet = (NoInternet) findvViewByID(R.id.noInternet_act_tab_main_msg);
		mNoInternet.registerInterface(this);
		initListView();
		// Only a logged-in user triggers a request; otherwise the fast-login view is shown and
		// nothing is fetched.
		if (ManagerActLogin.checkIsLogin()) {
			setCurrentPageSwitch(PageSwitchType.loading);
		} else {
			setCurrentPageSwitch(PageSwitchType.notLogin);
		}
	}

	private void initListView() {
		mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_listview_my, mListView, false);
        mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
        // The footer is added before setAdapter and is not selectable. It carries the empty-list
        // hint shown by showOrHideFooter.
        mListView.addFooterView(footerView, null, false);

        initListAdapter();
	}

	private void initListAdapter() {
		mList = new ArrayList<BeanCourseNoticeInfo>();
        mAdapter = new GeneralAdapter<BeanCourseNoticeInfo>(mContext, mList, R.layout.item_listview_teacher_course_notice) {

            @Override
            public void initItemView(ViewHolder viewHolder, BeanCourseNoticeInfo info, int position) {
                viewHolder.setText(R.id.itemCourseNoticeTitle, info.getTitle());
                viewHolder.setText(R.id.itemCourseNoticeTime,""+info.getPublishTime());

                TextView tvNoReadCount = (TextView) viewHolder.getView(R.id.itemCourseNoticeNoReadCount);
                TextView tvTitle = (TextView) viewHolder.getView(R.id.itemCourseNoticeTitle);
                // Unread notices get a black title and a highlighted count; fully read ones get a
                // highlighted title and grey text. A negative count matches neither branch, so the
                // recycled row keeps its previous text and colours.
                if(info.getNoReadCount() > 0) {
                    tvTitle.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
                    tvNoReadCount.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
                    tvNoReadCount.setText(info.getNoReadCount()+" 人未读");
                } else
                if(info.getNoReadCount() == 0) {
                    tvTitle.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
                    tvNoReadCount.setTextColor(Color.parseColor("#999999"));
                    tvNoReadCount.setText("全部已读");
                }
            }
        };

        mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

    public void setCurrentPageSwitch(PageSwitchType type) {

        // Everything is hidden first so that only the view for the requested state ends up
        // visible.
        mFastLoginView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);

        switch (type) {
            case notLogin:
                mFastLoginView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mListView.setVisibility(View.VISIBLE);
                break;
            case loading:
                // Loading both starts the request and shows the spinner; the result switches the
                // page to list or no-network.
                request();
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void request() {
        mManager.requestNoticeList(mCourseInfo.getCourseId(), index, pageSize);
    }

    @Override
    public void requestNoticeSuccess(List<BeanCourseNoticeInfo> list) {
        mListView.refreshComplete();
		// A null list means the request failed. The no-network view, with its reload, appears only
		// if nothing is shown yet; otherwise existing rows stay.
		if(list == null) {
            ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
            if(mList.size() == 0)
                setCurrentPageSwitch(PageSwitchType.notInternet);
            return;
        }

        // Refresh and reload replace the rows; load-more appends to them.
        if (!isLoadMore) {
            mList.clear();
        }
        mList.addAll(list);

        // Integer division gives the next page. With 10 rows, index is 2; with 14 rows, it stays
        // 2.
        index = mList.size() / pageSize + 1;
        // More pages are possible only when the last page came back full. Example: a first page of
        // 10 enables load-more; a second page of 4 disables it.
        if (index == 1 || list.size() < pageSize) {
            mListView.setPullLoadEnable(false);
        } else {
            mListView.setPullLoadEnable(true);
        }

        // With no notices the list is still shown, but only the footer hint is visible.
        if (mList.size() == 0) {
            setCurrentPageSwitch(PageSwitchType.normalShow);
            showOrHideFooter(true);
            mTvFooter.setText("右上角可以添加公告哦！");
        } else {
            mAdapter.setList(mList);
            showOrHideFooter(false);
            setCurrentPageSwitch(PageSwitchType.normalShow);
        }
    }

    public void showOrHideFooter (boolean isShow) {
        if (isShow) {
            footerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mTvFooter.setVisibility(View.VISIBLE);
        } else {
            // A zero height collapses the footer so it takes no space while notices are listed.
            footerView.getLayoutParams().height = 0;
            mTvFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestErr(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of mList, so position 1 is the first notice.
        BeanCourseNoticeInfo info = mList.get(position - 1);
        if(info != null)
		    JumpManager.jump2CourseNoticePage(mContext, info, mCourseInfo);
    }

    @Override
    public void reload() {
        // Paging is reset before the loading state issues a fresh first-page request.
        index = 1;
        isLoadMore = false;
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    public void onRefresh() {
        // Unlike reload, refresh requests page 1 directly without switching to the loading view.
        index = 1;
        isLoadMore = false;
        request();
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the page stored in index and appends the result.
        isLoadMore = true;
        request();
    }
}
