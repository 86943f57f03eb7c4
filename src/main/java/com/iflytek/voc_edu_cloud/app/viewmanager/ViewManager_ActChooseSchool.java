/*
 * Shows a province-grouped school list in an expandable list and hands the tapped school back to
 * the screen that opened this one. The constructor looks up the list view and creates
 * Manager_ActChooseSchool with this object as its callback. The list is filled only when
 * getChooseSchoolListInfoSucess delivers the provinces, and a failure shows its message as a long
 * toast. A child tap puts the school into the result intent and closes the screen.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.ActivityPersonalAuthentication;
import com.iflytek.voc_edu_cloud.app.adapter.MyExpandableListViewAdapter;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActChooseSchool;
import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolInfo;
import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolProvinceList;
import com.iflytek.voc_edu_cloud.interfaces.IGetChooseSchoolListInfo;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ViewManager_ActChooseSchool extends BaseViewManager implements IGetChooseSchoolListInfo, android.widget.ExpandableListView.OnChildClickListener {
    private ExpandableListView mElSchoolListView;
    private Manager_ActChooseSchool mManager;
    private MyExpandableListViewAdapter adapter;

    /**
     * mContext is assigned before initView because initView passes it to Manager_ActChooseSchool.
     */
    public ViewManager_ActChooseSchool(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        mElSchoolListView = (ExpandableListView) actFindViewByID(R.id.el_school_list);
        mManager = new Manager_ActChooseSchool(mContext, this);
    }

    /**
     * A new adapter replaces the old one on each successful load. The child-click listener is
     * registered only here, so onChildClick always has an adapter to read from.
     */
    private void initExpandableList(List<BeanChooseSchoolProvinceList> provinceList) {
        adapter = new MyExpandableListViewAdapter(mContext, provinceList);
        mElSchoolListView.setAdapter(adapter);
        mElSchoolListView.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(mContext, ActivityPersonalAuthentication.class);
        // The child at (groupPosition, childPosition) is cast to BeanChooseSchoolInfo, so the
        // adapter's children must be of that type.
        BeanChooseSchoolInfo schoolInfo = (BeanChooseSchoolInfo) adapter.getChild(groupPosition, childPosition);
        // The caller reads the school under the key "schoolInfo". mContext must
        // be an Activity for the casts below.
        intent.putExtra("schoolInfo", schoolInfo);
        ((Activity) mContext).setResult(ActivityPersonalAuthentication.RESULTCODE, intent);
        ((Activity) mContext).onBackPressed();
        System.out.println("schoolInfoId:" + schoolInfo.getSchoolId() + ",schoolInfoName:" + schoolInfo.getSchoolName());
        // Returning false tells the list view the click was not consumed.
        return false;
    }

    @Override
    public void getFail(String msg) {
        ToastUtil.showLong(mContext, msg);
    }

    @Override
    public void getChooseSchoolListInfoSucess(List<BeanChooseSchoolProvinceList> provinceList) {
        initExpandableList(provinceList);
    }
}
