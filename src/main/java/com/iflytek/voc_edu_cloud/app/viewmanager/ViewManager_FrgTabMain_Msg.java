package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgMessage;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 消息页面(作业消息和通知消息)--VIEW
 * </P>
 *
 * @title 消息页面
 */
public class ViewManager_FrgTabMain_Msg extends BaseViewManager implements NoInternet.IReload, ManagerFrgMessage.IMessageInfoOpration, View.OnClickListener {
    private FastLoginView mFastLoginView; // 未登录页面
    private View mNormalView;  	//正常显示页面
    private LoadingView_IclassX mLoadingView;	//加载动画页面
    private NoInternet mNoInternet;		//无网络页面
    private ManagerFrgMessage mManager;		//管理类

    private View noticeView;    //通知消息
    private View homeworkView;  //作业消息
    private TextView noticeCountTv; //通知消息的数字
    private TextView homeworkCountTv;   //作业消息的数字

    private int mPage = 1;  //页面
    private int noticeCount;
    private int homeworkCount;

    public ViewManager_FrgTabMain_Msg(Context context, View view) {
        this.mContext = context;
        this.mView = view;
        this.mManager = new ManagerFrgMessage(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mFastLoginView = (FastLoginView) findvViewByID(R.id.fastLogin_msg);       //未登录显示
        mNormalView = findvViewByID(R.id.message_normal_show);    //主页显示
        mLoadingView = (LoadingView_IclassX) findvViewByID(R.id.loading_act_tab_main_msg); //加载动画页面
        mNoInternet = (NoInternet) findvViewByID(R.id.noInternet_act_tab_main_msg);//断网页面
        mNoInternet.registerInterface(this);

        noticeView = actFindViewByID(R.id.message_notice_view);
        homeworkView = actFindViewByID(R.id.message_homework_view);
        noticeCountTv = actFindTextViewById(R.id.message_notice_noread);
        homeworkCountTv = actFindTextViewById(R.id.message_homework_noread);

        noticeView.setOnClickListener(this);
        homeworkView.setOnClickListener(this);

        if (ManagerActLogin.checkIsLogin()) {
            setCurrentPageSwitch(PageSwitchType.loading);
        } else {
            setCurrentPageSwitch(PageSwitchType.notLogin);
        }
    }


    /**
     * @title 设置相对应逻辑的页面
     */
    public void setCurrentPageSwitch(PageSwitchType mPageSwitchType) {
        mFastLoginView.setVisibility(View.GONE);//未登录显示
        mNormalView.setVisibility(View.GONE);//正常显示
        mLoadingView.setVisibility(View.GONE);//加载动画
        mNoInternet.setVisibility(View.GONE);//断网页面
        switch (mPageSwitchType) {
            case notLogin:
                mFastLoginView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mNormalView.setVisibility(View.VISIBLE);
                break;

            case loading:
                reload();
                mLoadingView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    public void noticeLoadePage() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    public void reload() {
        mManager.getMessageInfo();
    }


    @Override
    public void err(String msg) {
        setCurrentPageSwitch(PageSwitchType.notInternet);
        ToastUtil.showShort(mContext, msg);
    }


    @Override
    public void getMessageInfoSuccess(int notice, int homework) {
        this.noticeCount = notice;
        this.homeworkCount = homework;
        noticeCountTv.setVisibility(notice > 0 ? View.VISIBLE : View.GONE);
        homeworkCountTv.setVisibility(homework > 0 ? View.VISIBLE : View.GONE);
        noticeCountTv.setText(notice + "");
        homeworkCountTv.setText(homework + "");
        setCurrentPageSwitch(PageSwitchType.normalShow);

        MessageEvent event = new MessageEvent();
        event.setKey("key_has_msg_not_read");
        event.setNoReadCount(notice + homework);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_notice_view:
                JumpManager.jump2Message(mContext, 1, noticeCount);
                break;
            case R.id.message_homework_view:
                JumpManager.jump2Message(mContext, 2, homeworkCount);
                break;
        }
    }

    // type: 1 通知消息, 2 作业消息
    public void updateNoReadCount(int count, int type) {
        if (type == 1) {
            getMessageInfoSuccess(count, homeworkCount);
        } else if (type == 2) {
            getMessageInfoSuccess(noticeCount, count);
        }
    }
}
