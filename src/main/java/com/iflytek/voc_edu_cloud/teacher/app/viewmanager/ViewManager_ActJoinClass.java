/*
 * Shows the join instructions for a course, with its invitation code in the third step, and once
 * the screen is built it sends a join-course order with that code through SocketOrderManager.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.vocation_edu_cloud.R;

/**
 * @Description: 加入班级
 */
public class ViewManager_ActJoinClass extends BaseViewManager
{

    // 课程详细信息
    private BeanTeacher_CourseInfo courseInfo;

    // 显示课程邀请码
    private TextView courseJoinThird;

    /**
     * 创建课程成功，通过邀请码加入
     */
    public ViewManager_ActJoinClass(Context context,
                                    BeanTeacher_CourseInfo courseInfo)
    {
        super();
        this.mContext = context;
        this.courseInfo = courseInfo;
        initView();
        // The order is sent once per construction, after the text is set, using the same code the
        // teacher sees.
        SocketOrderManager.joinCourse(courseInfo.getInvitationCode());
    }

    /**
     * FunctionDescription: 初始化界面
     */
    private void initView()
    {
        courseJoinThird = actFindTextViewById(R.id.student_join_course_third);
        courseJoinThird.setText("3. 点击应用上界面的“ + ”,输入课程邀请码“"
                + courseInfo.getInvitationCode() + "”,点击“ 加入 ”");
    }

}
