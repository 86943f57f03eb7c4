/*
 * Full-screen delete confirmation popup, generic over the type T of the item it carries. It shows
 * a delete and a cancel option, optionally relabelling the delete option with deleteContent, and
 * reports the outcome through IConfirmDelete. confirmDelete receives the stored item; the cancel
 * option and a tap on the root area both call cancel. Every click reaching onClick ends in
 * dismiss.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 确认删除的ppw
 */
public class PpwDeleteConfirm<T> extends PopupWindow  implements View.OnClickListener {

    private Context mContext;

    /**
     * The item handed back unchanged to confirmDelete.
     */
    private T mCourseInfo;

    private IConfirmDelete<T> mCourseViewOpration;

    private String deleteContent;

    public interface IConfirmDelete<T> {
        void confirmDelete(T courseInfo);

        void cancel();
    }

    public PpwDeleteConfirm(Context context, T info, IConfirmDelete<T>
            iCourseViewOpration,String deleteContent) {
        mContext = context;
        this.mCourseInfo = info;
        this.mCourseViewOpration = iCourseViewOpration;
        this.deleteContent = deleteContent;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.ppw_delete_course, null);
        setContentView(mView);

        LinearLayout li = (LinearLayout) mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
        RelativeLayout layout = (RelativeLayout) mView.findViewById(R.id
                .rl_select_photo_ppwRoot);
        // The root fills the window, so a tap outside the options counts as cancel.
        layout.setOnClickListener(this);

        Animation in = AnimationUtils.loadAnimation(context, R.anim
                .ppw_select_photo_slide_bottom);
        in.setFillAfter(true);
        li.startAnimation(in);

        initView();
    }

    private View mView;

    private void initView() {

        TextView tvDelete = (TextView) mView.findViewById(R.id.tv_ppw_delete_course_delete);
        TextView tvCancel = (TextView) mView.findViewById(R.id.tv_ppw_delete_course_cancel);

        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // When deleteContent is empty the layout's own label is kept.
        if (!StringUtils.isEmpty(deleteContent)) {
            tvDelete.setText(deleteContent);
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // 000000 is octal zero, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(000000));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_photo_ppwRoot:
                mCourseViewOpration.cancel();
                break;
            case R.id.tv_ppw_delete_course_delete:
                mCourseViewOpration.confirmDelete(mCourseInfo);
                break;
            case R.id.tv_ppw_delete_course_cancel:
                mCourseViewOpration.cancel();
                break;
        }

        // Dismissed after the switch so every path closes the popup, and only once the callback
        // has run.
        dismiss();
    }
}
