/*
 * Lets the user pick a school with two linked wheels, provinces on the left and that province's
 * schools on the right, and passes the pick to IRegisterOpration. initDatas copies the names from
 * the province list into provinceArr and schoolArr using the same indices. initWheelView builds
 * both wheels in code, adds them to the animated panel, and swaps the right wheel's adapter
 * whenever the left one changes. Confirm looks the school up in the original list by the two wheel
 * positions and sends a new BeanSchoolInfo holding its id and name; Cancel or a tap on the
 * background only dismisses.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.view.wheelview.widget.ArrayWheelAdapter;
import com.iflytek.view.wheelview.widget.OnWheelChangedListener;
import com.iflytek.view.wheelview.widget.OnWheelScrollListener;
import com.iflytek.view.wheelview.widget.WheelView;
import com.iflytek.voc_edu_cloud.bean.BeanProvinceInfo;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolInfo;
import com.iflytek.voc_edu_cloud.interfaces.IRegisterOpration;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class PpwSelectSchool extends PopupWindow implements View.OnClickListener {
    public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
    public static final int OPEN_CAMERA_SUCCESS = 67890;
    private Context mContext;
    private View mView;

    /**
     * Animated panel that also receives the wheel row built in initWheelView.
     */
    private LinearLayout li;

    private TextView mTvCancel;
    private TextView mTvConfirm;

    /**
     * Receives the confirmed school.
     */
    private IRegisterOpration mRegisterOpration;
    /**
     * 省份列表
     */
    private List<BeanProvinceInfo> mProVinceList;
    /**
     * 省份名字列表
     */
    private String provinceArr[];
    /**
     * 学校名字二维数组
     */
    private String schoolArr[][];

    /**
     * At least one province is needed, because the right wheel starts out showing the schools of
     * the first one.
     */
    public PpwSelectSchool(Context context,
                           List<BeanProvinceInfo> mProVinceList, IRegisterOpration mRegisterOpration) {
        super();
        this.mRegisterOpration = mRegisterOpration;
        this.mContext = context;
        this.mProVinceList = mProVinceList;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.ppw_select_school, null);
        this.setContentView(mView);
        // li and mTvConfirm must be assigned before initView, because initWheelView adds its row
        // to li and wires the confirm click.
        li = (LinearLayout) mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
        RelativeLayout rl = (RelativeLayout) mView
                .findViewById(R.id.rl_select_photo_ppwRoot);

        mTvCancel = (TextView) mView.findViewById(R.id.tvPpwSelectSchoolCancel);
        mTvConfirm = (TextView) mView.findViewById(R.id.tvPpwSelectSchoolConfirm);
        // Confirm is wired in initWheelView, because its handler needs the two wheels.
        mTvCancel.setOnClickListener(this);

        rl.setOnClickListener(this);

        // initDatas must run first, because the wheels are built from provinceArr and schoolArr.
        initDatas();
        initView();
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.ppw_select_photo_slide_bottom);
        animation.setFillAfter(true);
        li.startAnimation(animation);

    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Both arrays follow the list's order, so index i in either refers to
        // mProVinceList.get(i). With two provinces holding 3 and 1 schools, provinceArr has 2
        // names and schoolArr has rows of length 3 and 1. A province with no schools gets a
        // zero-length row.
        provinceArr = new String[mProVinceList.size()];
        schoolArr = new String[mProVinceList.size()][];
        for (int i = 0; i < mProVinceList.size(); i++) {
            BeanProvinceInfo bean = mProVinceList.get(i);
            provinceArr[i] = bean.getName();
            schoolArr[i] = new String[bean.getSchoolList().size()];
            for (int j = 0; j < bean.getSchoolList().size(); j++) {
                BeanSchoolInfo schoolInfo = bean.getSchoolList().get(j);
                schoolArr[i][j] = schoolInfo.getName();
            }
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        initWheelView(mTvConfirm);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 初始化滚轮控件
     */
    private void initWheelView(TextView tvConfirm) {
        final LinearLayout llContent = new LinearLayout(mContext);
        llContent.setOrientation(LinearLayout.HORIZONTAL);

        final WheelView wheelLeft = new WheelView(mContext);
        // Both wheels show 7 rows; the province wheel stops at its ends while the school wheel
        // wraps around.
        wheelLeft.setVisibleItems(7);
        wheelLeft.setCyclic(false);
        ArrayWheelAdapter<String> adapterLeft = new ArrayWheelAdapter<String>(
                provinceArr);
        wheelLeft.setAdapter(adapterLeft);

        final WheelView wheelRight = new WheelView(mContext);
        wheelRight.setVisibleItems(7);
        wheelRight.setCyclic(true);
        // The school wheel starts out on the first province's schools.
        ArrayWheelAdapter<String> adapterRight = new ArrayWheelAdapter<String>(
                schoolArr[0]);
        wheelRight.setAdapter(adapterRight);

        // Weights 6 and 4 share the row between the province wheel and the school wheel.
        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 6);
        paramsLeft.gravity = Gravity.LEFT;
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 4);
        paramsRight.gravity = Gravity.RIGHT;
        wheelLeft.setLayoutParams(paramsLeft);
        wheelRight.setLayoutParams(paramsRight);
        llContent.addView(wheelLeft, paramsLeft);
        llContent.addView(wheelRight, paramsRight);

        wheelLeft.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each province change rebuilds the school adapter from that province's row and
                // centres the selection: 5 schools select index 2, and 4 schools also select index
                // 2.
                ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                        schoolArr[newValue]);
                wheelRight.setAdapter(adapter);
                wheelRight.setCurrentItem(schoolArr[newValue].length / 2);
            }
        });
        wheelLeft.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });
        // The wheel row is appended to li after the views the layout already places there.
        li.addView(llContent);
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both wheel positions index the source list, which works because each schoolArr
                // row keeps the order of its getSchoolList.
                int provincePosition = wheelLeft.getCurrentItem();
                //学校id
                String schoolId = mProVinceList.get(provincePosition).getSchoolList()
                        .get(wheelRight.getCurrentItem()).getId();
                //学校名字
                String schoolName = mProVinceList.get(provincePosition).getSchoolList()
                        .get(wheelRight.getCurrentItem()).getName();
                // A fresh bean carrying only the id and name is handed on, not the list's own
                // object.
                BeanSchoolInfo schoolInfo = new BeanSchoolInfo();
                schoolInfo.setId(schoolId);
                schoolInfo.setName(schoolName);
                mRegisterOpration.setSchoolInfo(schoolInfo);

                // The outer instance has to be named, because this here refers to the click
                // listener.
                PpwSelectSchool.this.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The background and Cancel both close the popup without reporting a school.
        switch (v.getId()) {
            case R.id.rl_select_photo_ppwRoot:
                dismiss();
            case R.id.tvPpwSelectSchoolCancel:
                dismiss();
                break;
        }
    }
}
