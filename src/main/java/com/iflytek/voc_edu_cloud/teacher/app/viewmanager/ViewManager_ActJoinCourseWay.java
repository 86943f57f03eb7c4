/*
 * Lets the teacher pick one of four join methods for a course and save it. joinWayId and
 * joinWayImgId are parallel arrays: index i is both a row and its check mark, and the course's
 * join method is that same index. Clicks change only courseInfo and the visible mark. saveJoinWay
 * sends the result through the manager, whose replies show as a toast in err or returnRequestMsg;
 * returnRequestMsg also posts a course_change_broadcast event.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActJoinCourseWay;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @Description: 加入班级方式的设置
 */
public class ViewManager_ActJoinCourseWay extends BaseViewManager
        implements View.OnClickListener, IReturnRequestMsgOpration
{

    // 加入班级方式的头布局
    private ArrayList<RelativeLayout> joinWayList = new ArrayList<RelativeLayout>();

    // 加入班级方式选择的后面显示的ImageView
    private ArrayList<ImageView> joinWayImgList = new ArrayList<ImageView>();

    /**
     * Order matters: a row's index here is the value stored as the course's join method, so
     * R.id.student_join_invitation_code means 2.
     */
    private int[] joinWayId = new int[]{R.id.student_join_free,
            R.id.student_join_school_free, R.id.student_join_invitation_code,
            R.id.student_join_forbid};

    /**
     * Kept in the same order as joinWayId so that index i holds the mark for row i.
     */
    private int[] joinWayImgId = new int[]{R.id.student_join_free_img,
            R.id.student_join_school_free_img,
            R.id.student_join_invitation_code_img, R.id.student_join_forbid_img};

    // 课程的详细信息
    private BeanTeacher_CourseInfo courseInfo;

    // 加入班级方式的设置管理中心
    private Manager_ActJoinCourseWay mManager;

    public ViewManager_ActJoinCourseWay(Context context,
                                        BeanTeacher_CourseInfo courseInfo)
    {
        mContext = context;
        this.courseInfo = courseInfo;
        mManager = new Manager_ActJoinCourseWay(this);
        initView();
    }

    /**
     * FunctionDescription:　实例化所有控件并初始化监听事件
     */
    private void initView()
    {
        // Both lists are filled in array order, so joinWayImgList.get(i) belongs to row i of
        // joinWayList.
        for (int i = 0; i < joinWayId.length; i++)
        {
            RelativeLayout layout = (RelativeLayout) actFindViewByID(joinWayId[i]);
            layout.setOnClickListener(this);
            joinWayList.add(layout);
            joinWayImgList.add(actFindImageViewById(joinWayImgId[i]));
        }
        updateView();
    }

    /**
     * FunctionDescription: 更新界面显示
     */
    private void updateView()
    {
        // All marks are hidden, then the one at the stored join method is shown; the stored value
        // must be 0 to 3 because it indexes the list directly.
        for (ImageView view : joinWayImgList)
        {
            view.setVisibility(View.GONE);
        }
        joinWayImgList.get(courseInfo.getJoinMethod()).setVisibility(
                View.VISIBLE);
    }

    /**
     * FunctionDescription: 更新班级加入方式
     */
    public void saveJoinWay()
    {
        // Sends courseInfo as edited by the clicks; nothing reaches the manager until this is
        // called.
        mManager.saveCourseJoinWay(courseInfo);
    }

    /**
     * FunctionDescription: 班级勾选监听
     *
     * @see: View.OnClickListener
     */
    @Override
    public void onClick(View v)
    {
        // The clicked row id maps back to its index. An id that is not found leaves the join
        // method unchanged, and the view is redrawn either way.
        for (int i = 0; i < joinWayId.length; i++)
        {
            if (joinWayId[i] == v.getId())
            {
                courseInfo.setJoinMethod(i);
                break;
            }
        }
        updateView();
    }

    /**
     * FunctionDescription: 接口请求错误码处理
     */
    @Override
    public void err(int error)
    {
        String errString = "系统繁忙";
        switch (error)
        {
            // Codes other than the params error keep 系统繁忙.
            case GlobalVariables_Teacher.ERR_CODE_SYSTEM_BUSY:
                errString = "系统繁忙";
                break;
            case GlobalVariables_Teacher.ERR_CODE_PARAMS_ERR:
                errString = "参数错误";
                break;
            default:
                break;
        }
        ToastUtil.showShort(mContext, errString);
    }

    /**
     * FunctionDescription: 接口请求成功回调
     *
     * @see: IReturnRequestMsgOpration
     */
    @Override
    public void returnRequestMsg(String msg)
    {
        ToastUtil.showShort(mContext, msg);

        // 发送班级修改的消息，通知相关界面刷新
        MessageEvent broadcast = new MessageEvent();
        // Only the key is set on this event; no object is attached.
        broadcast.setKey("course_change_broadcast");
        EventBus.getDefault().post(broadcast);
    }

}
