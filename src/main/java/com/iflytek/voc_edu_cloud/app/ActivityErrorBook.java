/*
 * Lists how many wrong questions the user has in each course. Creation builds the header and list,
 * registers this activity as the no-internet view's reload callback, and creates the manager with
 * this activity as its callback. It then calls reload, which shows the loading view and starts the
 * request. The manager answers through getCourseQuesCount, which swaps in the new list and shows
 * it, or through getOnFail, which shows the no-internet view and a toast. Pull-to-refresh asks
 * again, while load-more and item clicks do nothing.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActErrorBook;
import com.iflytek.voc_edu_cloud.bean.BeanErrorBook;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 类描述：错题本 列表
 */
public class ActivityErrorBook extends ActivityBase_Voc implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, NoInternet.IReload, ManagerActErrorBook.IErrorBook {

    private XListView mXListView;
    private NoInternet mNoInternet;
    private LoadingView_IclassX mLoadingView;
    private GeneralAdapter<BeanErrorBook> mAdapter;
    private ArrayList<BeanErrorBook> mList;
    private ManagerActErrorBook mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_error_book);
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();

        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("错题本");
    }

    @Override
    public void initView() {
        // The header is set up from here rather than from onCreate.
        initTopView();

        mXListView = (XListView) findViewById(R.id.lv_act_error_book);
        mLoadingView = (LoadingView_IclassX) findViewById(R.id.loading_act_error_book);
        mNoInternet = (NoInternet) findViewById(R.id.noInternet_act_error_book);

        initListView();

        mNoInternet.registerInterface(this);

        // The manager must exist before reload, because reload leads to requestCourseQuesCount,
        // which uses mManager.
        mManager = new ManagerActErrorBook(this, this);

        reload();
    }

    /**
     * 初始化展示列表
     */
    private void initListView() {
        // Paging is disabled, which is why onLoadMore is empty.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);

        initListViewAdapter();
    }

    private void initListViewAdapter() {
        mList = new ArrayList<BeanErrorBook>();
        // The adapter gets two layouts: one for course rows, and footer_listview_my, whose
        // listViewFotter text initFirstView fills with the no-errors message.
        mAdapter = new GeneralAdapter<BeanErrorBook>(this, mList, R.layout.item_error_book, R.layout.footer_listview_my) {

            @Override
            public int getItemViewType(int position) {
                // 列表仅含一个空元素时显示空提示
                boolean isEmptyHint = ActivityErrorBook.this.mList.size() == 1 && ActivityErrorBook.this.mList.get(position) == null;
                // For example, a list of [null] gives type 1. A list with two courses gives 0 for
                // each row, and the size check short-circuits before get(position) is read.
                return isEmptyHint ? 1 : 0;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, BeanErrorBook info, int position) {
                viewHolder.setText(R.id.tv_title, info.getCourseName());
                // The count is turned into a string so setText gets text rather than a number.
                viewHolder.setText(R.id.tv_number, "" + info.getCount());
            }


            @Override
            public void initFirstView(ViewHolder viewHolder, BeanErrorBook info, int position) {
                viewHolder.setText(R.id.listViewFotter, "暂时没有错题哦,继续保持吧!");
            }
        };
        mXListView.setAdapter(mAdapter);
        mXListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A pull-refresh requests again without switching to the loading view, so the list stays
        // visible until the callback arrives.
        requestCourseQuesCount();
    }

    @Override
    public void onLoadMore() {

    }

    public void requestCourseQuesCount() {
        mManager.requestErrorBook();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public void setCurrentPageSwitch(PageSwitchType type) {
        // All three views are hidden first, so exactly one of them is visible once a known type is
        // chosen.
        mXListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);

        switch (type) {

            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mXListView.setVisibility(View.VISIBLE);
                break;
            case loading:
                // Switching to loading also starts the request, so both the first load and a
                // no-internet retry trigger a fetch.
                requestCourseQuesCount();
                mLoadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    public void getOnFail(String errStr) {
        // Both callbacks end the pull-refresh indicator, whichever way the request finishes.
        mXListView.refreshComplete();
        setCurrentPageSwitch(PageSwitchType.notInternet);
        ToastUtil.showShort(this, errStr);
    }

    @Override
    public void getCourseQuesCount(ArrayList<BeanErrorBook> errorBookList) {
        mXListView.refreshComplete();
        // The field is replaced with the manager's list so getItemViewType, which reads
        // ActivityErrorBook.this.mList, checks the same list the adapter shows.
        mList = errorBookList;
        mAdapter.setList(mList);
        setCurrentPageSwitch(PageSwitchType.normalShow);
    }
}
