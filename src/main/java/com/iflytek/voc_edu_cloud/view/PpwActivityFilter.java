/*
 * Full-screen popup for filtering activities by class or by status, with two tab headers sharing
 * one ListView. The constructor sets up the window, binds views and listeners, slides the panel in
 * and then simulates a tap on the tab named by showType. The status tab shows a fixed four-row
 * list, while the class tab asks ManagerFrgChooseClass for classes and is filled from
 * requestClassListSucess, which puts an "any" row with an empty id first. Picking a row reports
 * the chosen class id and status through IBtnOnClickListener and dismisses the popup.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStatusInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerFrgChooseClass;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 按班级和状态筛选活动的popwindow
 */
public class PpwActivityFilter extends PopupWindow implements View.OnClickListener,
        ManagerFrgChooseClass.IManagerFrgChooseClass {
    private View mView;

    private Context mContext;

    private ManagerFrgChooseClass mManager;

    private LinearLayout ppwFilterLiClass;
    private LinearLayout ppwFilterLiStatus;
    private TextView ppwFilterTvClass;
    private TextView ppwFilterTvStatus;

    private ListView ppwSelectLv;

    private GeneralAdapter<BeanClassInfo> mAdapter;

    /**
     * The current selection; an empty string matches the "any" row of either list.
     */
    private String mCurrentClassId;
    private String mCurrentStatus;

    //根据当前显示项目来选择子条目
    private MyType mCurrentType;

    private IBtnOnClickListener mIBtnOnClickListener;

    private ArrayList<BeanStatusInfo> mStatusList;
    private GeneralAdapter<BeanStatusInfo> mStatusAdapter;

    private String courseId;

    /**
     * Stays null until a request succeeds; after that its first entry is the added "any" row.
     */
    private ArrayList<BeanClassInfo> mClassList;

    public PpwActivityFilter(Context context, String currentClassId, String currentStatus, String courseId,
                             MyType showType,
                             IBtnOnClickListener iBtnOnClickListener) {
        mContext = context;
        mCurrentClassId = currentClassId;
        mCurrentStatus = currentStatus;
        this.mIBtnOnClickListener = iBtnOnClickListener;
        this.mCurrentType = showType;
        this.courseId = courseId;

        mView = View.inflate(context, R.layout.ppw_activity_filter, null);
        RelativeLayout layout = (RelativeLayout) mView.findViewById(R.id.ppw_li);
        // Taps on the root area fall to the default branch of onClick and close the popup.
        layout.setOnClickListener(this);

        // Order matters: setListener assigns the tab views and mManager that the simulated onClick
        // below relies on.
        initView();
        setListener();

        LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppw_filter_li);
        Animation in = AnimationUtils.loadAnimation(context, com.iflytek.playvideo.R.anim.slide_top2_bottom);
        in.setFillAfter(true);
        li.startAnimation(in);

        // With a null showType neither branch runs and the list stays empty until a tab is tapped.
        if (showType == MyType.showClass) {
            onClick(ppwFilterLiClass);
        } else if (showType == MyType.showStatus) {
            onClick(ppwFilterLiStatus);
        }
    }

    private void setListener() {

        ppwFilterLiClass = (LinearLayout) mView.findViewById(R.id.ppw_li_class);
        ppwFilterLiStatus = (LinearLayout) mView.findViewById(R.id.ppw_li_status);

        ppwFilterTvClass = (TextView) mView.findViewById(R.id.ppw_tv_class);
        ppwFilterTvStatus = (TextView) mView.findViewById(R.id.ppw_tv_status);
        ppwSelectLv = (ListView) mView.findViewById(R.id.ppw_select_lv);

        ppwFilterLiClass.setOnClickListener(this);
        ppwFilterLiStatus.setOnClickListener(this);

        // Status codes: "" any, "0" ended, "1" in progress, "2" not published.
        mStatusList = new ArrayList<BeanStatusInfo>() {
            {
                add(new BeanStatusInfo("", "不限"));
                add(new BeanStatusInfo("0", "已结束"));
                add(new BeanStatusInfo("1", "进行中"));
                add(new BeanStatusInfo("2", "未发布"));
            }
        };
        // The manager reports back to this popup through requestClassListSucess and requestOnFail.
        mManager = new ManagerFrgChooseClass(mContext, this);
    }

    private void initView() {
        setContentView(mView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        setFocusable(true);
        // A background drawable is set so the outside-touchable setting can take effect.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * 消失
     */
    public void close() {
        this.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ppw_li_class:
                mCurrentType = MyType.showClass;
                // Size 1 or less means no class has loaded yet, so the list is requested again;
                // otherwise the cached list is reused.
                if (mClassList == null || mClassList.size() <= 1) {
                    mManager.requestNewsClassList(courseId, "");
                } else {
                    setClassInfo();
                }
                break;
            case R.id.ppw_li_status:
                mCurrentType = MyType.showStatus;
                setStatus();
                break;
            // Any other view routed here, such as the root area, closes the popup.
            default:
                close();
        }
    }

    private void setStatus() {
        setShowPage(mCurrentType);

        // Marks the row whose code equals the current status; with status "" the "any" row gets
        // the check mark.
        for (BeanStatusInfo statusInfo : mStatusList) {
            if (statusInfo.getStatus().equals(mCurrentStatus)) {
                statusInfo.setChecked(true);
            }
        }

        mStatusAdapter = new GeneralAdapter<BeanStatusInfo>(mContext, mStatusList, R.layout.ppw_homework_select) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanStatusInfo entity, int position) {
                TextView tv = viewHolder.getView(R.id.ppw_select_tv);
                ImageView imgView = viewHolder.getView(R.id.ppw_select_img);

                if (entity.isChecked()) {
                    imgView.setVisibility(View.VISIBLE);
                    tv.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
                } else {
                    imgView.setVisibility(View.INVISIBLE);
                    tv.setTextColor(Color.GRAY);
                }

                tv.setText(entity.getName());
            }
        };

        // The item listener is replaced on each tab switch so a row click casts to the right bean
        // type; this one keeps the class id and replaces the status.
        ppwSelectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanStatusInfo info = (BeanStatusInfo) parent.getAdapter().getItem(position);
                mIBtnOnClickListener.onClickSetList(mCurrentClassId, info.getStatus(), mCurrentType);
                closePpw();
            }
        });

        ppwSelectLv.setAdapter(mStatusAdapter);
    }

    /**
     * 设置界面
     */
    private void setClassInfo() {
        setShowPage(mCurrentType);

        for (BeanClassInfo classInfo : mClassList
                ) {
            // Marks the row matching the current class id; an empty id matches the "any" row.
            if (classInfo.getClassId().equals(mCurrentClassId)) {
                classInfo.setCheck(true);
            }
        }

        mAdapter = new GeneralAdapter<BeanClassInfo>(mContext, mClassList, R.layout.ppw_homework_select) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanClassInfo entity, int position) {
                TextView tv = viewHolder.getView(R.id.ppw_select_tv);
                ImageView imgView = viewHolder.getView(R.id.ppw_select_img);

                if (entity.isCheck()) {
                    imgView.setVisibility(View.VISIBLE);
                    tv.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
                } else {
                    imgView.setVisibility(View.INVISIBLE);
                    tv.setTextColor(Color.GRAY);
                }

                tv.setText(entity.getName());
            }
        };

        ppwSelectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanClassInfo info = (BeanClassInfo) parent.getAdapter().getItem(position);
                // Keeps the current status and replaces only the class id.
                mIBtnOnClickListener.onClickSetList(info.getClassId(), mCurrentStatus, mCurrentType);
                closePpw();
            }
        });

        ppwSelectLv.setAdapter(mAdapter);
    }

    private void setShowPage(MyType showType) {
        // Both headers are reset to inactive before the chosen one is highlighted, so only one tab
        // ever looks active.
        setBackGround(ppwFilterTvClass, 0);
        setBackGround(ppwFilterTvStatus, 0);

        switch (showType) {
            case showClass:
                setBackGround(ppwFilterTvClass, 1);
                break;
            case showStatus:
                setBackGround(ppwFilterTvStatus, 1);
                break;
        }

    }

    /**
     * Type 1 draws the active style (main colour on white); any other value draws black on light
     * grey.
     */
    public void setBackGround(TextView tv, int type) {
        if (type == 1) {
            tv.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
            tv.setBackgroundColor(Color.WHITE);
        } else {
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(Color.parseColor("#EFEFF4"));
        }
    }

    /**
     * 选择后关闭该ppw
     */
    public void closePpw() {
        this.dismiss();
    }

    @Override
    public void requestClassListSucess(ArrayList<BeanClassInfo> classInfoList) {
        // The list from the manager is kept and modified directly by inserting the "any" row at
        // index 0.
        mClassList = classInfoList;
        BeanClassInfo classInfo = new BeanClassInfo();
        classInfo.setClassId("");
        classInfo.setName("不限");
        mClassList.add(0, classInfo);

        // If the user switched to the status tab while the request ran, the list is only cached
        // and shown on the next class-tab tap.
        if (mCurrentType == MyType.showClass) {
            setClassInfo();
        }
    }

    @Override
    public void requestOnFail(String errStr) {
        // Shows a short toast saying classes could not be loaded and asking the user to check the
        // network.
        ToastUtil.showShort(mContext, "获取班级失败，请检查网络连接");
    }

    /**
     * 当前显示项目
     */
    public enum MyType {
        /**
         * Identifies which tab is active.
         */
        showClass, showStatus;
    }

    /**
     * 筛选条件选择后的回调
     */
    public interface IBtnOnClickListener {
        /**
         * Called with the resulting class id and status after a row is picked; showType names the
         * tab the pick came from.
         */
        void onClickSetList(String currentClassId, String currentStatus, MyType showType);
    }
}
