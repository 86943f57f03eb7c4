/*
 * Lists the discussion topics of one cell page by page in a pull-to-refresh list. The constructor
 * wires the views and requests page 1; the manager answers through getTopicsSuccess or err. index
 * and isRefresh are shared state: onRefresh resets to page 1 so the next success replaces the
 * list, while onLoadMore moves to the next page so the next success appends. Tapping a topic opens
 * its discussion page, and the add button opens the new-topic screen for this cell.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionPlate;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论区
 */
public class ViewManager_ActCellDiscussion extends BaseViewManager implements View.OnClickListener, ManagerFrgDiscussion.IDisscussionOperation, XListView.IXListViewListener {


    private String cellId;
    private XListView listView;
    private View addDiscussion;
    private GeneralAdapter<BeanDiscussionInfo> mAdapter;
    private List<BeanDiscussionInfo> topicList = new ArrayList<BeanDiscussionInfo>();
    private ManagerFrgDiscussion mManager;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int index = 1;
    private View footerView;
    private TextView mTvFooter;
    /**
     * Whether the next success replaces the list; starts true so the first load replaces.
     */
    private boolean isRefresh = true;

    public ViewManager_ActCellDiscussion(Context context, String cellId) {
        this.mContext = context;
        this.cellId = cellId;

        mManager = new ManagerFrgDiscussion(this);
        initView();
        getTopicList();
    }

    @Override
    public void onClick(View view) {
    }

    /*-------以下方法为view初始化---------*/

    public void initView() {
        addDiscussion = actFindViewByID(R.id.cell_add_discussion);
        listView = (XListView) actFindViewByID(R.id.lv_cell_discussion);
        initListView();
        addDiscussion();
    }

    /*-------以下方法为view事件逻辑---------*/
    private void addDiscussion() {
        addDiscussion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                JumpManager.jump2AddDiscussion(mContext, null,cellId);
            }
        });

    }


    private void initListView() {
        // The adapter reads topicList directly, so changes show only after notifyDataSetChanged.
        mAdapter = new GeneralAdapter<BeanDiscussionInfo>(mContext, topicList, R.layout.item_listview_discussion_topic) {

            @Override
            public void initItemView(ViewHolder viewHolder, BeanDiscussionInfo model, int position) {
                viewHolder.setText(R.id.item_discussion_topic_title, model.getTitle());
                TextView textView = (TextView) viewHolder.getView(R.id.item_discussion_topic_content);
                textView.setText(model.getContent());
                viewHolder.setText(R.id.item_discussion_topic_name, model.getUserName());
                viewHolder.setText(R.id.item_discussion_topic_time, model.getDateCreated());
                viewHolder.setText(R.id.item_discussion_topic_reply_count, "回复 " + model.getReplyCount());
            }
        };


        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list without attaching, so the footer gets layout params that
        // showOrHideFooterView can resize.
        footerView = inflater.inflate(R.layout.footer_listview_my, listView, false);// fotter信息
        mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
        // The footer row is not selectable.
        listView.addFooterView(footerView, null, false);
        mTvFooter.setText("暂无答疑提问");
        showOrHideFooterView(false);


        listView.setAdapter(mAdapter);
        listView.setXListViewListener(this);
        // Loading more stays off until a non-empty page arrives.
        listView.setPullLoadEnable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts one row before the topics, so position 1 maps to
                // topicList index 0.
                BeanDiscussionInfo discussionInfo = topicList.get(position - 1);
                if (discussionInfo != null) {
                    BeanResource bean = new BeanResource();
                    bean.setTopicId(discussionInfo.getId());
                    // The last argument is true when the topic cannot be replied to.
                    JumpManager.jump2CourseDiscussPage(mContext, bean, false, "", !discussionInfo.isCanReply());
                }
            }
        });
    }

    /**
     * Setting the footer height to 0 collapses its row instead of removing it.
     */
    private void showOrHideFooterView(boolean isShow) {
        if (isShow) {
            footerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mTvFooter.setVisibility(View.VISIBLE);
        } else {
            footerView.getLayoutParams().height = 0;
            mTvFooter.setVisibility(View.GONE);
        }
    }

    /*----以下方法为数据操作---------*/

    /**
     * 获取topic
     */

    private void getTopicList() {
        //index 目前是代表页码
        mManager.getTopicsByCellId(Socket_key.courseId, cellId, index);
    }

    @Override
    public void getPlatesSuccess(List<BeanDiscussionPlate> plateList) {
    }

    @Override
    public void getTopicsSuccess(List<BeanDiscussionInfo> topicList) {
        // Ends the pull indicator whether this was a refresh or a load-more.
        listView.refreshComplete();
        if (isRefresh) {
            this.topicList.clear();
        }
        // An empty page is treated as the end of the data and disables loading more.
        if (topicList.size() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
            this.topicList.addAll(topicList);
        }
        mAdapter.notifyDataSetChanged();

        // The empty-state footer appears only when no topics are held at all, not when a later
        // page is empty.
        showOrHideFooterView(this.topicList.size() == 0 ? true : false);
    }


    @Override
    public void err(String errorMsg) {
        listView.refreshComplete();
        // Only a failed load-more changes the page number; a failed refresh keeps index at 1.
        if (!isRefresh) {
            index--;
        }
        ToastUtil.showShort(mContext, errorMsg);
    }

    @Override
    public void onRefresh() {
        // Replacing mode and page 1, so a successful response clears the old topics first.
        isRefresh = true;
        index = 1;
        getTopicList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page number is advanced before the request, and err moves it back on failure.
        index++;
        getTopicList();
    }
}
