/*
 * Shows the students who have not joined a teacher's activity, read from the
 * BeanActiveInfo_Teacher passed in the launching intent. If that activity is already uploaded,
 * ManagerHeaderStorm is asked for the list, with this activity as its IHeaderStormNoJoin callback.
 * Otherwise the list is built locally from the activity's non-joined user ids and the student
 * cache. Both paths end in getNoJoinHeaderStormSuccess, which swaps the adapter's data. Because
 * the local path calls back at once, the adapter must be built before the request starts.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.utils.dbutils.StudentCacheUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHeaderStorm;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderStormNoJoinMember extends ActivityBase_Voc implements View.OnClickListener,
        ManagerHeaderStorm.IHeaderStormNoJoin {

    private ListView mLvNoJoin;

    /**
     * Holds the adapter's current rows; each result replaces the whole list instead of appending
     * to it.
     */
    private List<BeanHeaderStorm> mList;

    private GeneralAdapter<BeanHeaderStorm> mAdapter;

    private BeanActiveInfo_Teacher mActiveinfo;

    private ManagerHeaderStorm mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.header_storm_no_join_member_list);

        // Must run first, because the request below reads mActiveinfo to pick the remote or the
        // local path.
        getIntentInfo();

        mManager = new ManagerHeaderStorm(this);
        initTopView();
        initView();

        // Runs after initView because the local path calls mAdapter.setList right away.
        reqeustNoJoinList();
    }

    /**
     * 请求未参加人员列表
     */
    private void reqeustNoJoinList() {
        // Uploaded activities get their list from the server; others use only the ids stored in
        // the activity info.
        if (mActiveinfo.isUploaded()) {
            mManager.getNoJoinMember(mActiveinfo.getCourseId(), mActiveinfo.getActId(),
                    mActiveinfo.getClassId());
        } else {
            getNoJoinMember();
        }
    }

    private void getNoJoinMember() {

        StudentCacheUtil util = new StudentCacheUtil();

        // Maps each stored user id to cached member info; each member becomes one row with avatar,
        // id and name, so three cached students give three rows.
        ArrayList<BeanTeacher_MemberInfo> list = util.getStudentsByUserIds(mActiveinfo
                .getNoJoinStudents());

        List<BeanHeaderStorm> items = new ArrayList<BeanHeaderStorm>();
        for (BeanTeacher_MemberInfo per : list) {
            BeanHeaderStorm item = new BeanHeaderStorm();

            item.setAvator(per.getAvator());
            item.setUserId(per.getId());
            item.setStuName(per.getName());

            items.add(item);
        }

        // Sends the local result through the same callback as the server path, so both display the
        // same way.
        getNoJoinHeaderStormSuccess(items.size(), items);
    }

    @SuppressWarnings("unchecked")
    private void getIntentInfo() {
        mActiveinfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
                "key_jump2_t_active_header_storm_no_join");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Hides the right header area; only the left back control gets a listener below.
        mLiHeaderRight.setVisibility(View.GONE);

        mTvHeaderTitle.setText("未参加成员");

        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mLvNoJoin = (ListView) findViewById(R.id.lvHeaderStormNoJoin);

        initListViewAdapter();
        mLvNoJoin.setAdapter(mAdapter);

    }

    /** 初始化列表adapter */
    private void initListViewAdapter() {
        mList = new ArrayList<BeanHeaderStorm>();

        mAdapter = new GeneralAdapter<BeanHeaderStorm>(this, mList,
                R.layout.item_headerstorm_no_join_member) {

            @Override
            public void initItemView(ViewHolder viewHolder, BeanHeaderStorm info, int pos) {

                // Each row shows the student name, and the avatar is loaded from its address into
                // the ImageView with the shared avatar options.
                ImageView ivAvaotr = (ImageView) viewHolder
                        .getView(R.id.itemLvHeaderStormNoJoinAvator);

                viewHolder.setText(R.id.itemTvHeaderStormNoJoinDisplayName, info.getStuName());

                VocImageLoader.getInstance().displayImage(info.getAvator(), ivAvaotr,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);

            }
        };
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
    public void err(int errCode) {

    }

    @Override
    public void getNoJoinHeaderStormSuccess(int arrCount, List<BeanHeaderStorm> list) {
        // Replaces the field with the new list and hands that list to the adapter for display.
        mList = list;
        mAdapter.setList(mList);
    }

}
