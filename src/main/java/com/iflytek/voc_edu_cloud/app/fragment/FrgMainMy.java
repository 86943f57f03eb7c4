/*
 * Provides the study-course tab, with the same lifecycle as the teaching tab. It keeps one cached
 * root view and finds the course view and the not-authenticated view in it once. It registers with
 * EventBus and a connectivity receiver in onCreate and unregisters both in onDestroy. Message
 * events reset or refresh MyCourseView. Network changes open or close the P2P socket and may start
 * UDP discovery. Connection-state updates go through setConnected, which calls the static
 * setStudents.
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
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.MyCourseView;
import com.iflytek.voc_edu_cloud.view.NotAuthentication;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 我的学习
 */
public class FrgMainMy extends FragmentBase_Voc implements View.OnClickListener {
    private View mRootView = null;
    /**
     * 是否首次加载
     */
    private boolean isFirstLoaded = false;
    /**
     * The hosting activity, set in onCreate.
     */
    private Context mContext;

    /**
     * 我的学习课程视图
     */
    private MyCourseView mCourseView;
    private NotAuthentication mNotAuthenView;//未认证的提示view

    /**
     * Registered in onCreate and released in onDestroy; these two calls must stay paired, or
     * unregisterReceiver throws.
     */
    private NetworkChangeBroadcast networkChangeBroadcast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once, so the view references from initView survive later onCreateView
        // calls.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_my, container,false);
        }
        // Detaches the cached root from any previous parent before returning it, because a view
        // can have only one parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means events are delivered even while the view is detached.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        networkChangeBroadcast = new NetworkChangeBroadcast();
        getActivity().registerReceiver(networkChangeBroadcast,networkChangeBroadcast.filter);
        JsonHelper_ParseSocketMsg.getActivityLast();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up only the first time; the cached root keeps them valid afterwards.
        if (!isFirstLoaded) {
            initTopView(mRootView);
            initView();
            isFirstLoaded = true;
        }
        // Called on every onActivityCreated, not only the first.
        setConnected();
    }

    @Override
    public void initTopView(View pView) {
    }

    /**
     * Both onActivityCreated and the network receiver reach setStudents through this method.
     */
    private void setConnected() {
        setStudents();
    }
    public static void setStudents(){
    }
    @Override
    public void initView() {
        mCourseView = (MyCourseView) mRootView.findViewById(R.id.myStudyView);
        mNotAuthenView = (NotAuthentication)mRootView.findViewById(R.id.notAuthentication);
    }
    /*----------------onEvent---------------------*/

    public void onEventMainThread(MessageEvent msgEntity){
        // Registration success and authentication success both reset MyCourseView to loading;
        // unlike the teaching tab, there is no teacher check. The study-course refresh key calls
        // onRefresh.
        if ("zhijiaoyunregisterSuccessclosepage".equals(msgEntity.getKey())){//注册成功后重新加载页面
            mCourseView.setCurrentPageSwitch(PageSwitchType.loading);
        }else if ("key_msg_refresh_mycourse_page".equals(msgEntity.getKey())){//刷新我的学习课程页面
            mCourseView.onRefresh();
        }else if ("zhijiaoyunAuthenticationSuccess".equals(msgEntity.getKey())){//身份认证成功回调
            mCourseView.setCurrentPageSwitch(PageSwitchType.loading);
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
    }

    private class NetworkChangeBroadcast extends BroadcastReceiver{

        /**
         * Matches the system connectivity-change action used when the receiver is registered.
         */
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        @Override
        public void onReceive(Context context, Intent intent) {
            // With Wi-Fi active, P2P connects to the stored socket IP; otherwise the P2P socket is
            // closed.
            if (NetworkUtils.isWiFiActive()) {
                SocketUtil.connectScoketP2P(Socket_key.currentSocketIp);
            } else {// 断开P2P socket链接
                SocketUtil.closeP2PSocket();
            }
            setConnected();
            // UDP discovery starts only when Wi-Fi is up and the application flag still shows no
            // P2P link.
            if (NetworkUtils.isWiFiActive()){// WiFi可用且未连接P2P时启动UDP检测
                if (!VocApplication.isConnectedP2P){
                    SocketUtil.startUdp();
                }
            }
        }
    };
}
