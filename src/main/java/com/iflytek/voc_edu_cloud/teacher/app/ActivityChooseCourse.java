/*
 * Lists the teacher's courses so one can be chosen as the courseware source.
 * ManagerActChooseCourse fetches the list and answers through successFoundList or requestErr.
 * Tapping a course opens the slide picker via JumpManager. An empty result becomes a single null
 * entry, drawn through initFirstView as an empty-list message.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActChooseCourse;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityChooseCourse extends ActivityBase_Voc implements ManagerActChooseCourse.IMangerActChooseCourse, AdapterView.OnItemClickListener
{

    private XListView mListView;
    private ManagerActChooseCourse mManager;
    /**
     * The same instance the adapter holds. It contains either courses or exactly one null
     * placeholder.
     */
    private List<BeanTeacher_CourseInfo> mList;
    private GeneralAdapter<BeanTeacher_CourseInfo> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        setNeedBackGesture(false);
        setContentView(R.layout.act_choose_course);

        // The manager must exist before initView, because initView calls requestGetCourseList.
        mManager = new ManagerActChooseCourse(this, this);
        initTopView();
        initView();

    }

    @Override
    public void initTopView()
    {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("从课件中选择");
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                ActivityChooseCourse.this.onBackPressed();
            }
        });
    }

    @Override
    public void initView()
    {
        mListView = (XListView) findViewById(R.id.lv_chooseCourse);
        initListView();
        mManager.requestGetCourseList();
    }

    private void initListView()
    {
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        initListViewAdapter();
    }

    private void initListViewAdapter()
    {
        mList = new ArrayList<BeanTeacher_CourseInfo>();
        mAdapter=new GeneralAdapter<BeanTeacher_CourseInfo>(this, mList, R.layout.item_listview_choose_course,R.layout.footer_listview_my){
            // 空值项显示为空列表提示
            @Override
            public int getItemViewType(int position){
                // Type 1 marks the null placeholder, drawn by initFirstView. Type 0 marks real
                // courses. A count of 2 keeps recycled views of one type from being reused for the
                // other.
                if(mList.get(position)==null){
                    return 1;
                }else{
                    return 0;
                }
            }
            @Override
            public int getViewTypeCount() {
                return 2;
            }
            @Override
            public void initItemView(ViewHolder viewHolder, BeanTeacher_CourseInfo info, int position)
            {
                TextView mCourseName = (TextView) viewHolder.getView(R.id.tv_courseName);
                mCourseName.setText(info.getTitle());
            }

            @Override
            public void initFirstView(ViewHolder viewHolder, BeanTeacher_CourseInfo info, int position)
            {
                // 设置空列表提示
                viewHolder.setText(R.id.listViewFotter, "暂无相关学生信息");
            }

        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public void onEventMainThread(MessageEvent event)
    {
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        BeanTeacher_CourseInfo info = (BeanTeacher_CourseInfo) parent.getAdapter().getItem(position);
        // The null check makes a tap on the empty-list placeholder do nothing.
        if (info != null)
        {
            JumpManager.jump2ActivityChooseCoursePpt(this, info);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void successFoundList(List<BeanTeacher_CourseInfo> list)
    {
        // The list's loading state is finished before the result is checked, even on a parse
        // error.
        mListView.refreshComplete();
        // A null list is treated as a parse failure: a toast is shown and the existing rows are
        // kept.
        if(list==null){
            ToastUtil.showShort(this, "解析错误！");
        }else {
            mList.clear();
            // Zero courses give a list of one null entry, so a single "no data" row is shown
            // instead of a blank list.
            if(list.size()==0){
                mList.add(null);
            }else {
                mList.addAll(list);
            }
            // Handing over the refilled list makes the adapter redraw.
            mAdapter.setList(mList);
        }
           
    }

    @Override
    public void requestErr(String errStr)
    {
        // Shows the manager's error text, and the current rows stay as they are.
        ToastUtil.showShort(this, errStr);
    }

}
