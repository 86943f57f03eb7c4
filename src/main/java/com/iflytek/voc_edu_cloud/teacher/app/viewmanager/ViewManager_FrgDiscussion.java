/*
 * Shows a course's discussion area: it fetches the course's plates, draws one tappable label per
 * plate, and lists the topics of the selected plate page by page in a pull-to-refresh list. The
 * constructor builds the views and then asks ManagerFrgDiscussion for plates. getPlatesSuccess
 * draws the labels and selects the empty plate id, which triggers onRefresh and the first topic
 * request. Topic results and failures come back through getTopicsSuccess and err, which read the
 * index and isRefresh fields set by onRefresh and onLoadMore to decide whether to replace or
 * extend topicList. Tapping a topic opens its discussion page, and the add button opens the
 * add-topic page for plates that accept new topics.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.DensityUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionPlate;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgDiscussion extends BaseViewManager implements
        ManagerFrgDiscussion.IDisscussionOperation, XListView.IXListViewListener {
    private com.iflytek.elpmobile.view.listview.XListView listView;
    private LinearLayout plateGroup;
    /**
     * Holds the label views in the same order as plateList, so plateClick can pair each label with
     * its plate by index.
     */
    private List<TextView> plateTextList = new ArrayList<TextView>();
    private List<BeanDiscussionPlate> plateList = new ArrayList<BeanDiscussionPlate>();
    /**
     * Plates whose state is 2 or 3, minus the teacher answer plate; passed to the add-topic page
     * and checked for emptiness before jumping.
     */
    private ArrayList<BeanDiscussionPlate> canReplyList = new ArrayList<BeanDiscussionPlate>();
    private List<BeanDiscussionInfo> topicList = new ArrayList<BeanDiscussionInfo>();
    private GeneralAdapter<BeanDiscussionInfo> mAdapter;
    private View footerView;
    private TextView mTvFooter;
    /**
     * Page number sent with each topic request; onRefresh resets it to 1, onLoadMore advances it,
     * and err rolls back a failed advance.
     */
    private int index = 1;//因为从1开始，默认为1即可
    /**
     * Id of the selected plate sent with every topic request; it is the empty string right after
     * plates first load.
     */
    private String currentPlateId = "";
    /**
     * True while the pending request is a refresh, so its result replaces topicList instead of
     * being appended to it.
     */
    private boolean isRefresh = true;
    private View addDiscussion;
    private ManagerFrgDiscussion mManager;
    private BeanTeacher_CourseInfo mCourseInfo;
    /**
     * Used only as the source of the pixel text size that is copied onto each plate label.
     */
    private TextView textSize;

    public ViewManager_FrgDiscussion(Bundle bundle, Context mContext, View mView) {
        // The bundle must carry the course under this key, because initData uses its course id
        // straight away.
        this.mCourseInfo = (BeanTeacher_CourseInfo) bundle
                .getSerializable("zhijiaoyunJump2CourseDetail");
        this.mContext = mContext;
        this.mView = mView;
        this.mManager = new ManagerFrgDiscussion(this);
        // Views are looked up before initData, since the plate callback writes into plateGroup and
        // the topic list.
        initView();
        initData();
    }

    public void initData() {
        mManager.getPlates(mCourseInfo.getCourseId());
    }

    public BeanTeacher_CourseInfo returnBeanCourseInfo() {
        return mCourseInfo;
    }

    private void initView() {
        this.plateGroup = (LinearLayout) actFindViewByID(R.id.frg_discussion_plate_list);
        this.addDiscussion = actFindViewByID(R.id.student_add_discussion);
        this.textSize = actFindTextViewById(R.id.textSize);
        this.listView = (XListView) actFindViewByID(R.id.lv_frg_student_discussion);
        initListView();
        addDiscussion();
    }

    private void addDiscussion() {
        addDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到添加发言（回复）页面，问题是，选择哪个版块？
                if (canReplyList.size() > 0) {
                    // Passes every plate that accepts topics, together with the currently selected
                    // plate id.
                    JumpManager.jump2AddDiscussion(mContext, canReplyList, currentPlateId);
                } else {
                    ToastUtil.showShort(mContext, "没有可以添加主题的版块");
                }
            }
        });
    }

    private void initListView() {
        this.mAdapter = new GeneralAdapter<BeanDiscussionInfo>(
                mContext, topicList, R.layout.item_listview_discussion_topic) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanDiscussionInfo t, int position) {
                viewHolder.setText(R.id.item_discussion_topic_title, t.getTitle());
                TextView content = (TextView) viewHolder.getView(R.id.item_discussion_topic_content);
                content.setText(t.getContent());
                viewHolder.setText(R.id.item_discussion_topic_name, t.getUserName());
                viewHolder.setText(R.id.item_discussion_topic_time, t.getDateCreated());
                viewHolder.setText(R.id.item_discussion_topic_reply_count, "回复 " + t.getReplyCount());
            }
        };
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_listview_my, listView, false);
        mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
        //默认增加一个FooterView，无主题时显示文字
        listView.addFooterView(footerView, null, false);
        mTvFooter.setText("此版块暂无主题");
        // The footer stays collapsed until a topic load ends with an empty list.
        showOrHideFooterView(false);
        listView.setAdapter(this.mAdapter);
        this.listView.setXListViewListener(this);
        // Load-more stays off until a topic page arrives with at least one item.
        this.listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position is shifted down by one before indexing topicList, so position
                // 1 maps to the first topic.
                BeanDiscussionInfo info = topicList.get(position - 1);
                if (info != null) {
                    BeanResource beanResource = new BeanResource();
                    beanResource.setTopicId(info.getId());
                    beanResource.setToPc(true);
                    // The last argument is true when the topic does not allow replies.
                    JumpManager.jump2CourseDiscussPage(mContext, beanResource, false, "",
                            !info.isCanReply());
                }
            }
        });
    }

    @Override
    public void getPlatesSuccess(List<BeanDiscussionPlate> list) {
        //列出板块
        plateList = list;
        plateTextList.clear();
        plateGroup.removeAllViews();
        for (BeanDiscussionPlate plate : plateList) {
            TextView text = getPlateTextView(plate.getTitle(), plate.getId());
            plateGroup.addView(text);
            plateTextList.add(text);
            //可添加主题
            if (plate.getState() == 2 || plate.getState() == 3) {
                //老师答疑区不可以给学生自己添加主题
                if (!"老师答疑区".equals(plate.getTitle())) {
                    canReplyList.add(plate);
                }
            }
        }
        //请求讨论区主题
        plateClick("");
    }

    private TextView getPlateTextView(String text, final String id) {
        final TextView t = new TextView(mContext);
        t.setText(text);
        // getTextSize returns pixels, hence COMPLEX_UNIT_PX below; passing the value in the
        // default sp unit would scale it by density a second time.
        float size = this.textSize.getTextSize();
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 4 dp is converted to pixels by DensityUtil and used for all four margins.
        int dp = DensityUtil.dip2px(mContext, 4);
        params.setMargins(dp, dp, dp, dp);
        t.setLayoutParams(params);
        t.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
        t.setTextColor(Color.parseColor("#333333"));
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plateClick(id);
            }
        });
        return t;
    }

    private void plateClick(String id) {
        // Walks plateList and plateTextList with the same index and highlights only the label
        // whose plate id equals id; with the initial empty id no label is highlighted unless a
        // plate's id is also empty.
        for (int i = 0; i < plateList.size(); i++) {
            TextView t = plateTextList.get(i);
            BeanDiscussionPlate p = plateList.get(i);
            if (StringUtils.isEqual(id, p.getId())) {
                t.setBackgroundResource(R.drawable.selector_flow_layout_item_selected);
                t.setTextColor(Color.WHITE);
            } else {
                t.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
                t.setTextColor(Color.parseColor("#333333"));
            }
        }
        currentPlateId = id;
        // Selecting a plate always restarts paging from page 1.
        onRefresh();
    }

    @Override
    public void getTopicsSuccess(List<BeanDiscussionInfo> list) {
        // Ends the refresh animation whichever kind of request this result answers.
        listView.refreshComplete();
        if (isRefresh) {
            topicList.clear();
        }
        // An empty page means there is no more data, so load-more is turned off; a non-empty page
        // turns it back on and is appended.
        if (list.size() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
            topicList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // The footer text shows only when the selected plate has no topics at all, not when a
        // later page is empty.
        showOrHideFooterView(topicList.size() == 0);
    }

    private void showOrHideFooterView(boolean show) {
        if (show) {
            // A height of 0 hides the footer while keeping it in the list.
            footerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mTvFooter.setVisibility(View.VISIBLE);
        } else {
            footerView.getLayoutParams().height = 0;
            mTvFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void err(String s) {
        listView.refreshComplete();
        // A failed load-more undoes its index++ so the next attempt asks for the same page; for
        // example, index 3 becomes 4 in onLoadMore and goes back to 3 here.
        if (!isRefresh) {
            index--;
        }
        ToastUtil.showShort(mContext, s);
    }

    private void getTopicList() {
        mManager.getTopics(mCourseInfo.getCourseId(), currentPlateId, index);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        getTopicList();
    }

    @Override
    public void onLoadMore() {
        // Marks the request as an append before advancing the page, because getTopicsSuccess and
        // err both read this flag.
        isRefresh = false;
        index++;
        getTopicList();
    }
}
