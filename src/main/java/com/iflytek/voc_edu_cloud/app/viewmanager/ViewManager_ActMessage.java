/*
 * Runs the message list screen for one message type: it loads pages of messages through
 * ManagerActMessage, supports pull-to-refresh and load-more, marks all messages read from the
 * header text, and opens a message's course. The manager reports back through the IMessageOpration
 * callbacks, which update mList, the adapter and the unread count. page and isLoadMore are the
 * shared paging state: onRefresh and onLoadMore set them before request, and the success and error
 * callbacks read and reset them. Every change to the unread count goes through updateNoReadCount,
 * which recolours the header action and broadcasts the count on EventBus.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.FrgActivityCourse;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActMessage;
import com.iflytek.voc_edu_cloud.bean.BeanMessage;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.receiver.ActiveReceiver;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 *
 */
public class ViewManager_ActMessage extends BaseViewManager implements View.OnClickListener,
        XListView.IXListViewListener, ManagerActMessage.IMessageOpration,
        AdapterView.OnItemClickListener{

    private XListView listView;
    private View footerView;
    private View loadingView;
    private GeneralAdapter<BeanMessage> mAdapter;
    private ManagerActMessage mManager;
    private TextView setReaded;
    private boolean isSetReaded;

    private int readedColor;
    private int notReadColor;

    private int type;

    private List<BeanMessage> mList;
    private TextView mTvFooter;

    private int noReadCount;
    /**
     * noReadCount seeds the header action until the first list response supplies a fresh count;
     * the first request for page 1 is sent right away.
     */
    public ViewManager_ActMessage(Context context,int type,int noReadCount){
        mContext = context;
        this.type = type;
        this.noReadCount = noReadCount;
        readedColor = mContext.getResources().getColor(R.color.font_color_light);
        notReadColor = mContext.getResources().getColor(R.color.font_color);
        mManager = new ManagerActMessage(this);
        initView();
        request();
    }


    public void initView() {
        listView = (XListView) actFindViewByID(R.id.lv_message_list);
        setReaded = actFindTextViewById(R.id.tv_includeHeaderRight);
        loadingView = actFindViewByID(R.id.message_loading_view);
        // 第一次加载不显示ListView
        listView.setVisibility(View.GONE);
        // 字体变灰色
        setReaded.setTextColor(mContext.getResources().getColor(R.color.font_color_white_light));
        setReaded.setOnClickListener(this);
        initListView();
    }

    private void initListView(){
        mList = new ArrayList<BeanMessage>();
        mAdapter = new GeneralAdapter<BeanMessage>(mContext,mList,R.layout.item_message_listview) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanMessage info, int position) {
                TextView title = viewHolder.getView(R.id.message_title);
                TextView content = viewHolder.getView(R.id.message_content);
                TextView time = viewHolder.getView(R.id.message_titme);
                title.setTextColor(info.isRead()?readedColor:notReadColor);
                title.setText(info.getTitle());
                content.setText(Html.fromHtml(info.getContent()));
                time.setText(DateTimeFormatUtil.showDateTime(info.getDateCreated()));
            }
        };
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_listview_my, listView, false);
        mTvFooter = (TextView)footerView.findViewById(R.id.listViewFotter);
        mTvFooter.setText("暂时没有任何消息！");
        // The footer holds the empty-list notice and is added as non-selectable; it starts visible
        // because mList is still empty.
        listView.addFooterView(footerView,null,false);
        showOrHideFooterView();
        listView.setPullLoadEnable(false);
        listView.setAdapter(mAdapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Collapses the footer to zero height instead of removing it, so the same view can expand
     * again when a refresh returns no messages.
     */
    private void showOrHideFooterView(){
        if (mList.size() == 0 ){
            footerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mTvFooter.setVisibility(View.VISIBLE);
        }
        else{
            footerView.getLayoutParams().height = 0;
            mTvFooter.setVisibility(View.GONE);
        }
    }

    /** 标题栏右侧文本：全部标记为已读*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_includeHeaderRight:
                // Mark-all is sent only while something is unread, and isSetReaded blocks further
                // requests; nothing in this class clears it, so this instance sends it at most
                // once.
                if (noReadCount > 0 && !isSetReaded) {
                    isSetReaded = true;
                    mManager.setAllMessageReaded(type);
                }
                break;
        }
    }

    /**
     * page is the page last requested, counting from 1, and includes a load-more still in flight.
     */
    private int page = 1;
    private boolean isLoadMore;
    @Override
    public void onRefresh() {
        page = 1;
        isLoadMore = false;
        request();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so err can roll it back: a failed load of page 3
        // returns page to 2, and the next attempt asks for 3 again.
        page++;
        isLoadMore = true;
        request();
    }

    public void request(){
        mManager.getMessageList(type,page);
    }

    @Override
    public void err(int code, String msg) {
        // Only a failed load-more changes paging state; a failed refresh keeps page at 1 and
        // leaves the current rows as they are.
        if (isLoadMore) {
            page--;
            isLoadMore = false;
        }
        ToastUtil.showShort(mContext,msg);
        listView.refreshComplete();
    }

    @Override
    public void getMessageListSuccess(List<BeanMessage> list,int noReadCount) {
        listView.refreshComplete();
        // The unread count is applied even when list is null; a null list leaves the rows, loading
        // view and footer untouched.
        updateNoReadCount(noReadCount);
        if (list != null){
            if (!isLoadMore ){
                mList.clear();
            }
            isLoadMore = false;
            mList.addAll(list);
            // An empty page turns load-more off, so paging stops at the first empty page until a
            // refresh returns rows again.
            if (list.size() > 0){
                listView.setPullLoadEnable(true);
            }
            else{
                listView.setPullLoadEnable(false);
            }
            listView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            showOrHideFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setReadSuccess(int noReadCount) {
        // Marks the local copies read to match the server without reloading the list, then applies
        // the count the server returned.
        for (BeanMessage info : mList){
            info.setRead(true);
        }
        ToastUtil.showShort(mContext,"已标记全部为已读");
        mAdapter.notifyDataSetChanged();
        updateNoReadCount(noReadCount);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Row positions are one ahead of mList indexes, so position 1 maps to mList.get(0).
        BeanMessage info = mList.get(position-1);
        if (info != null) {
            // A read message opens at once; an unread one is first marked read through the
            // manager, and setOneReadSuccess opens it once that succeeds.
            if (info.isRead()) {
                switch2page(info);
            } else {
                mManager.setOneMessageReaded(type, info);
            }

        }
    }

    private void updateNoReadCount(int noReadCount){
        this.noReadCount = noReadCount;
        // With unread messages the header text takes a colour state list, so it shows as an active
        // action; at zero it returns to the grey set in initView.
        if (noReadCount > 0) {
            setReaded.setTextColor(mContext.getResources().getColorStateList(R.color.selector_set_message_read));
        }
        else{
            setReaded.setTextColor(mContext.getResources().getColor(R.color.font_color_white_light));
        }
        // Posted on every count change and tagged with the message type, so subscribers can tell
        // which list the count belongs to.
        MessageEvent event = new MessageEvent();
        event.setKey("key_refesh_message_no_read");
        event.setNoReadCount(noReadCount);
        event.setNoReadType(type);
        EventBus.getDefault().post(event);
    }

    @Override
    public void setOneReadSuccess(int noReadCount,BeanMessage info) {
        info.setRead(true);
        mAdapter.notifyDataSetChanged();
        updateNoReadCount(noReadCount);
        switch2page(info);
    }

    public void switch2page(BeanMessage message){
        // Messages without a content type open nothing.
        if (message.getContentType() != null){
            // 产生跳转
            Intent intent = new Intent(mContext, FrgActivityCourse.class);
            BeanCourseInfo courseInfo = new BeanCourseInfo();
            courseInfo.setCourseId(message.getCourseId());
            intent.putExtra("zhijiaoyunJump2CourseDetail", courseInfo);
            // new_courseware is the fallback for content types not listed below; homework types
            // map to new_homework and notices to news_publish.
            ActiveReceiver.GeTuiType type = ActiveReceiver.GeTuiType.new_courseware;
            switch (message.getContentType()){
                case HomeworkEnd:
                    type = ActiveReceiver.GeTuiType.new_homework;
                    break;
                case HomeworkMarked:
                    type = ActiveReceiver.GeTuiType.new_homework;
                    break;
                case NewCourseware:
                    type = ActiveReceiver.GeTuiType.new_courseware;
                    break;
                case NewCoursewareMany:
                    type = ActiveReceiver.GeTuiType.new_courseware;
                    break;
                case NewHomework:
                    type = ActiveReceiver.GeTuiType.new_homework;
                    break;
                case NewNotice:
                    type = ActiveReceiver.GeTuiType.news_publish;
                    break;
                default:
                    break;
            }
            intent.putExtra("key_my_course2_course_getuitype", type.toString());
            mContext.startActivity(intent);
        }
    }
}
