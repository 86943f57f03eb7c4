/*
 * Single-choice class picker. It copies the global class list, clears every check mark and drops
 * classes whose id is the string "null". Tapping a row unchecks all rows and checks the tapped
 * one. "完成" posts the chosen class id as a MessageEvent keyed "zhijiaoyunchooseclass", which
 * ActivityAddRemoveSerch handles, and then closes the screen.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerChooseClass;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 选择班级界面
 * 
 */
public class ActivityChooseClass extends ActivityBase_Voc implements View.OnClickListener {
    private XListView mXListView;
    private GeneralAdapter<BeanClassInfo> mAdapter;
    /**
     * addAll copies references, so check flags set here change the same bean objects held by
     * GlobalVariables_Teacher.
     */
    private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
    private ManagerChooseClass mManager;
    /**
     * The last tapped class, which stays null until a row is tapped.
     */
    private BeanClassInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class);
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();

        mLiHeaderLeft.setOnClickListener(this);

        mTvHeaderTitle.setText("选择班级");

        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        mTvHeaderRight.setText("完成");

        mLiHeaderRight.setOnClickListener(this);
    }

    @Override
    public void initView() {
        this.initTopView();
        mXListView = (XListView) findViewById(R.id.lv_class);
        mClassList.addAll((ArrayList<BeanClassInfo>) GlobalVariables_Teacher.getClassList());
        // Removal goes through the iterator so the list can shrink during traversal. The flag is
        // cleared before the id test, so dropped beans are unchecked too.
        for (Iterator<BeanClassInfo> iterator = mClassList.iterator(); iterator.hasNext();) {
            BeanClassInfo tempInfo = iterator.next();
            tempInfo.setCheck(false);
            if(tempInfo.getClassId().equals("null")){
                iterator.remove();
            }
        }
        this.initListView();
    }

    private void initListView() {
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(false);
        this.initListViewAdapter();
    }

    private void initListViewAdapter() {

        // 设置适配器
        mAdapter = new GeneralAdapter<BeanClassInfo>(this, mClassList, R.layout.item_classes) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanClassInfo info, int position) {
                TextView className = (TextView) viewHolder.getView(R.id.tv_className);
                ImageView checkImg = (ImageView) viewHolder.getView(R.id.check_img);
                className.setText(info.getName());
                if (info.isCheck()) {
                    checkImg.setVisibility(View.VISIBLE);
                } else {
                    checkImg.setVisibility(View.GONE);
                }
            }
        };
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanClassInfo info = (BeanClassInfo) parent.getAdapter().getItem(position);
                // All marks are cleared first, so at most one class is checked at a time.
                for (BeanClassInfo tempInfo : mClassList) {
                    tempInfo.setCheck(false);
                }
                info.setCheck(true);
                ActivityChooseClass.this.info = info;
                // Redraws the rows so that only the new selection shows its check image.
                mAdapter.notifyDataSetChanged();
            }
        });
        mXListView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                this.onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // A class can be checked only by a tap, which also sets info, so info is non-null
                // inside this branch.
                if (getState()) {
                    // EventBus 发消息选中班级
                    MessageEvent event = new MessageEvent();
                    event.setKey("zhijiaoyunchooseclass");
                    event.setObjMsg(info.getClassId());
                    EventBus.getDefault().post(event);
                    // The event is posted before closing, and the registered receiver gets it on
                    // the main thread.
                    this.onBackPressed();
                } else {
                    ToastUtil.showShort(this, "请选择班级");
                }
                break;

        }
    }

    /**
     * Returns true as soon as any class is checked, and false for an empty list.
     */
    private boolean getState() {
        for (BeanClassInfo tempInfo : mClassList) {
            if (tempInfo.isCheck()) {
                return true;
            }
        }
        return false;
    }
}
