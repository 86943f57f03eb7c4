/*
 * Hosts the teaching-course tab: it keeps one inflated root view for the fragment's whole lifetime
 * and finds the course view and the not-authenticated view in it once. It registers with EventBus
 * and with a connectivity receiver in onCreate, and releases both in onDestroy. Between those
 * calls, socket and message events refresh, reload or reset the course view. Each network change
 * opens or closes the P2P socket, then updates the connected state on the course view.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.MyTeachCourseView;
import com.iflytek.voc_edu_cloud.view.NotAuthentication;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 我的教学fragment
 */
public class FrgMainHome extends FragmentBase_Voc implements View.OnClickListener {
    /**
     * 视图根元素
     */
    private View mRootView = null;
    /**
     * The hosting activity, captured in onCreate, which the jump calls in onClick use as their
     * context.
     */
    private Context mContext;
    /**
     * 是否首次加载
     */
    private boolean isFirstLoaded = false;
    /**
     * 我的教学视图
     */
    private MyTeachCourseView mTeachCourseView;
    private NotAuthentication mNotAuthenView;//未认证的提示view
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private NetworkChangeBroadcast networkChangeBroadcast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once, so the views found in initView stay valid when the
        // framework asks for this fragment's view again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_home, container,false);
        }
        // A cached root may still be attached to its old container; detaching it avoids the "child
        // already has a parent" IllegalStateException when it is added again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in a view callback keeps events arriving for the whole
        // fragment lifetime, even while its view is detached.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        networkChangeBroadcast = new NetworkChangeBroadcast();
        getActivity().registerReceiver(networkChangeBroadcast,networkChangeBroadcast.filter);
        JsonHelper_ParseSocketMsg.getActivityLast();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up only on the first call; later calls reuse the fields because the
        // root view is cached.
        if (!isFirstLoaded) {
            initTopView(mRootView);
            initView();
            isFirstLoaded = true;
        }
        // Runs on every onActivityCreated, not only the first, so the connection state is
        // refreshed each time the activity is recreated.
        mTeachCourseView.setConnected();
    }

    @Override
    public void initTopView(View pView) {//此页面没有topview就不显示了
    }

    @Override
    public void initView() {
        mTeachCourseView = (MyTeachCourseView) mRootView.findViewById(R.id.myTeachView);
        mNotAuthenView = (NotAuthentication)mRootView.findViewById(R.id.notAuthentication);
    }
    private void showOrHideTeachView(boolean show){
        if (mTeachCourseView!= null && mNotAuthenView != null) {
            if (show){
                if (GlobalVariables.isAuthen()) {
                    mTeachCourseView.setVisibility(View.VISIBLE);
                    mNotAuthenView.setVisibility(View.GONE);
                } else {
                    mTeachCourseView.setVisibility(View.GONE);
                    mNotAuthenView.setVisibility(View.VISIBLE);
                }

            } else {
                mTeachCourseView.setVisibility(View.GONE);
                mNotAuthenView.setVisibility(View.GONE);
            }
        }
    }
    /*----------------onEvent---------------------*/
    public void onEventMainThread(BeanSocketEvent msgEntity) {//连接p2p
        // Only the P2P connection-status key is handled; other socket events are ignored.
        if (StringUtils.isEqual("socket_p2p_connected_status", msgEntity.getKey())) {
            mTeachCourseView.setConnected();
        }
    }

    public void onEventMainThread(MessageEvent msgEntity){
        // A registration success, and an authentication success for a teacher only, both put the
        // course view back into its loading state. The study-course refresh key is left to
        // FrgMainMy.
        if ("zhijiaoyunregisterSuccessclosepage".equals(msgEntity.getKey())){//注册成功后重新加载页面
            mTeachCourseView.setCurrentPageSwitch(PageSwitchType.loading);
        }else if ("key_msg_refresh_teachercourse_page".equals(msgEntity.getKey())){//刷新我的教学课程页面
            mTeachCourseView.onRefresh();
        }else if ("key_msg_refresh_mycourse_page".equals(msgEntity.getKey())){//刷新我的学习课程页面，此处不处理
        }else if ("zhijiaoyunAuthenticationSuccess".equals(msgEntity.getKey())){//身份认证成功回调
            if (ManagerActLogin.checkIsTeacher()){
                mTeachCourseView.setCurrentPageSwitch(PageSwitchType.loading);
            }
        } else if("course_change_broadcast".equals(msgEntity.getKey())){

            // A course change calls reload rather than onRefresh.
            mTeachCourseView.reload();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(networkChangeBroadcast);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_tvHonor:{
                JumpManager.jump2ActivityHonorExp(mContext,"0");
            }break;
            case R.id.header_teaching_help: {
                // If the static link flag is set, the computer-login screen opens; otherwise the
                // linking guide opens. getActivity() and mContext are the same object here.
                if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
                    com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ComputerLogin(mContext, false);
                } else {
                    com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2LinkingGuide(getActivity());
                }
            }break;
            case R.id.header_invitation: {
                JumpManager.jump2ActivityInvitation(mContext);
            }break;
            case R.id.header_bestAnswer: {
                ToastUtil.showShort(mContext,"功能建设中,敬请期待");
            }break;
        }
    }

    private class NetworkChangeBroadcast extends BroadcastReceiver{

        /**
         * Matches the system connectivity-change action; onCreate registers the receiver with this
         * filter.
         */
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        @Override
        public void onReceive(Context context, Intent intent) {
            // With Wi-Fi active, P2P connects to the last stored socket IP; on any other network
            // state the P2P socket is closed.
            if (NetworkUtils.isWiFiActive()) {
                SocketUtil.connectScoketP2P(Socket_key.currentSocketIp);
            } else {// 断开P2P socket链接
                SocketUtil.closeP2PSocket();
            }
            mTeachCourseView.setConnected();
            // UDP discovery starts only when Wi-Fi is active and the application flag still
            // reports no P2P link at this point.
            if (NetworkUtils.isWiFiActive()){// WiFi可用且未连接P2P时启动UDP检测
                if (!VocApplication.isConnectedP2P){
                    SocketUtil.startUdp();
                }
            }
        }
    };
}
