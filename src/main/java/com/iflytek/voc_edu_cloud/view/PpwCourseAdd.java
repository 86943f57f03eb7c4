/*
 * Full-screen popup of ways to add a course: join by authorization code, create a course, scan, or
 * cancel. The constructor inflates the layout, lets a tap on the root area dismiss, slides the
 * option panel up from the bottom and then wires the options in initView. Each option runs its
 * action through one of the two JumpManager classes and then dismisses the popup. Creating a
 * course goes ahead only when GlobalVariables reports the user as authenticated; otherwise a toast
 * is shown.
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

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 添加课程选项的ppw
 */
public class PpwCourseAdd extends PopupWindow  implements View.OnClickListener{

    public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
    public static final int OPEN_CAMERA_SUCCESS = 67890;

    private Context mContext;

    public PpwCourseAdd(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.ppw_course_add, null);
        setContentView(mView);

        LinearLayout li = (LinearLayout) mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
        RelativeLayout layout = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
        // The root covers the whole window, so a tap outside the option panel reaches onClick and
        // dismisses.
        layout.setOnClickListener(this);

        Animation in = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
        in.setFillAfter(true);
        // Fill-after keeps the panel at the animation's end position once the slide finishes.
        li.startAnimation(in);

        initView();
    }

    private View mView;
    private void initView() {

        TextView tvAddCourse = (TextView) mView.findViewById(R.id.ppw_course_add_tvAdd);
        //通过授权码加入课程
        TextView tvCourseAddByCode = (TextView) mView.findViewById(R.id.ppw_course_add_by_code);
        TextView tvScan = (TextView) mView.findViewById(R.id.ppw_course_add_tvScan);
        TextView tvCancel = (TextView) mView.findViewById(R.id.ppw_course_add_tvCancel);

        tvAddCourse.setOnClickListener(this);
        tvScan.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCourseAddByCode.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // 000000 is an octal literal for zero, giving a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(000000));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_photo_ppwRoot:
                this.dismiss();
                break;

            case R.id.ppw_course_add_tvCancel:
                this.dismiss();
                break;

            case R.id.ppw_course_add_by_code:
                // Uses the app-side JumpManager, while the create and scan options use the
                // teacher-side one.
                JumpManager.jump2AddCourse(mContext);
                this.dismiss();
                break;
            case R.id.ppw_course_add_tvAdd:
                if (GlobalVariables.isAuthen()) {
                    // Passing null opens the course editor with no existing course.
                    com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2CourseEdit(mContext, null);
                } else {
                    // The toast asks the user to create a course after passing authentication.
                    ToastUtil.showShort(mContext, "请在认证后创建课程");
                }

                // The popup closes whether or not the editor was opened.
                this.dismiss();
                break;

            case R.id.ppw_course_add_tvScan:
                com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2Scan(mContext);
                this.dismiss();
                break;
        }
    }
}
