/*
 * Shows a course's notices in a list and opens a notice when it is tapped. The Bundle constructor
 * reads the course, creates a message manager and a notice manager with this class as their
 * callback, and builds the list over an empty adapter. refresh and requestMsgList both request the
 * notices by course id. requestNoticeSuccess swaps in the returned list, and onItemClick opens the
 * tapped notice and reports it as read through the message manager. The remaining interface
 * callbacks have empty bodies.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgCourseNoticeList;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_Msg;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeListOpration;
import com.iflytek.voc_edu_cloud.interfaces.IMsgViewOpration;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgNoticeList extends BaseViewManager implements
        ICourseNoticeListOpration, AdapterView.OnItemClickListener, IMsgViewOpration {

    public ViewManager_FrgNoticeList(Context c, View v, Bundle b) {
        mContext = c;
        mView = v;
        // The bundle must carry a BeanCourseInfo under this key, because every notice request
        // reads its course id.
        mCourseInfo = (BeanCourseInfo) b
                .getSerializable("zhijiaoyunJump2CourseDetail");

        //小红点刷新
        msgManager = new Manager_FrgTabMain_Msg(this);
        // Creating the manager does not load anything; the first request comes from refresh or
        // requestMsgList.
        mManager = new ManagerFrgCourseNoticeList(this);
        initView();
    }

    public void refresh() {
        mManager.requestNoticeList(mCourseInfo.getCourseId());
    }

    private ManagerFrgCourseNoticeList mManager;
    private ListView mListView;
    private List<BeanCourseNoticeInfo> mList;
    private GeneralAdapter<BeanCourseNoticeInfo> mAdapter;
    private BeanCourseInfo mCourseInfo;

    /**
     * Sets no context, view, course or managers.
     */
    public ViewManager_FrgNoticeList() {
        super();
    }
    private Manager_FrgTabMain_Msg msgManager;

    public void requestMsgList() {
        mManager.requestNoticeList(mCourseInfo.getCourseId());
    }

    private void initView() {
        mListView = (ListView) findvViewByID(R.id.lv_courseNotice);
        mList = new ArrayList<BeanCourseNoticeInfo>();
        mAdapter = new GeneralAdapter<BeanCourseNoticeInfo>(mContext, mList,
                R.layout.item_listview_course_notice) {
            @Override
            public void initItemView(ViewHolder vh,
                    BeanCourseNoticeInfo item, int position) {

                vh.setText(R.id.itemCourseNoticeTitle, item.getTitle());
                vh.setText(R.id.itemCourseNoticeTime, item.getDateCreated() + "");

            }
        };

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void requestNoticeSuccess(List<BeanCourseNoticeInfo> aList) {

        // A null list shows a parse-error toast and keeps whatever notices are already shown.
        if (aList == null) {
            ToastUtil.showShort(mContext, "解析错误！");
        } else {
            // The old list is emptied before mList points to the new one. This keeps mList, which
            // onItemClick indexes, the same list the adapter shows.
            mList.clear();
            mList = aList;
            mAdapter.setList(mList);
        }
    }

    @Override
    public void requestErr(int err) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The list has no header rows, so the click position indexes mList directly.
        BeanCourseNoticeInfo info = mList.get(position);
        JumpManager.jump2CourseNoticePage(mContext, info);
        // Passes the notice id as both arguments.
        msgManager.setIsReady(info.getNoticeId(), info.getNoticeId());
    }

    @Override
    public void loadeNoticeSuccess(List<BeanCourseNoticeInfo> list) {
    }

    @Override
    public void loadeNoticeErr(int err) {
    }

    @Override
    public void loadeDataSuccess(Object o) {
    }

    @Override
    public void loadeDataFailure(Object o) {
    }

    @Override
    public void setMsgReadSuccess(String msgID) {
    }

    @Override
    public void err(int errCode){
    }
}
