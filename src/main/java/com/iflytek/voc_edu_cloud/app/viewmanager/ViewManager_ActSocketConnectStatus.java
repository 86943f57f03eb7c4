/*
 * Shows the side-panel state of the peer connection: connected with the computer's LAN IP,
 * searching with an animated loader, or not found. initView picks connected or finding from
 * VocApplication.isConnectedP2P. Finding starts a UDP broadcast and a background thread that posts
 * once a second to handler, which draws dots and, after 30 ticks or once connected, calls
 * updataStatus to settle on connected or notfound.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.utils.SocketUtil;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 连接学生Socket的页面管理类
 *
 *
 */
public class ViewManager_ActSocketConnectStatus extends BaseViewManager implements View.OnClickListener{


    //定义侧边栏 Socket连接状态
    private static enum SocketStatus {
        /**
         * Selects which of the three panels switchPage shows.
         */
        connected, finding, notfound; //已连接,查找中,未找到
    }

    private LinearLayout socketConnected; // 已经连接
    private RelativeLayout socketNotFound; // 未找到
    private RelativeLayout socketFounding; // 查找并连接

    private TextView tvSocketConnectedIp; // 局域网IP
    private TextView tvSocketFounding; // 连接中更新

    private ImageView loading; //连接gif的动画
    private AnimationDrawable anim;

    // 定义Handler主要用来连接过程中更新信息时使用
    Handler handler = new Handler() {
        // msg.what is the dot count and msg.arg1 the tick number; e.g. tick n=7 posts what 2 and
        // arg1 8, showing "..". Dots cycle from 1 to 6. The handler was built with the
        // constructing thread's Looper, so this runs on that thread rather than on the worker.
        public void handleMessage(Message msg) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0;i<msg.what;i++) {
                sb.append(".");
            }
            tvSocketFounding.setText(sb.toString()); //设置连接过程中的点
            // 查找30次后或连接成功后更新状态
            if (msg.arg1 >= 30 || VocApplication.isConnectedP2P) {
                updataStatus();
            }
        };
    };

    /**
     * Written by the worker thread and reset by foundSocket; volatile so each thread sees the
     * other's writes.
     */
    private volatile int times = 0;

    public ViewManager_ActSocketConnectStatus(Context mContext) {
        super();
        this.mContext = mContext;
        initView();
    }

    public void initView() {
        socketConnected = (LinearLayout) actFindViewByID(R.id.socket_connected);
        socketNotFound = (RelativeLayout) actFindViewByID(R.id.socket_not_found);
        socketFounding = (RelativeLayout) actFindViewByID(R.id.socket_finding);
        loading = actFindImageViewById(R.id.img_finding_socket_loading);
        tvSocketConnectedIp = actFindTextViewById(R.id.tv_socket_connected_ip);
        tvSocketFounding = actFindTextViewById(R.id.tv_founding_socket_point);
        anim = (AnimationDrawable) loading.getDrawable();

        if (VocApplication.isConnectedP2P) {
            switchPage(SocketStatus.connected);
        } else {
            switchPage(SocketStatus.finding);
        }
    }

    public void updataStatus(){
        if (VocApplication.isConnectedP2P) {
            switchPage(SocketStatus.connected);
        } else {
            switchPage(SocketStatus.notfound);
        }
    }

    /**
     * 按连接状态切换显示的页面
     * @param status
     */
    private void switchPage(SocketStatus status){
        // The animation is stopped and all panels hidden first, so exactly one panel stays
        // visible; only the finding case restarts the animation, through foundSocket.
        anim.stop();
        socketConnected.setVisibility(View.GONE);
        socketNotFound.setVisibility(View.GONE);
        socketFounding.setVisibility(View.GONE);

        switch (status) {
            case connected: // 已经连接
                socketConnected.setVisibility(View.VISIBLE);
                tvSocketConnectedIp.setText("局域网IP:" + Socket_key.computerIp);
                break;
            case finding: // 连接中
                socketFounding.setVisibility(View.VISIBLE);
                foundSocket();
                break;
            case notfound: // 未连接
                socketNotFound.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    public void foundSocket(){
        SocketUtil.startUdp(); //开启UDP的广播连接
        anim.start(); //开启动画
        // Each search starts a fresh run of 30 ticks.
        times = 0;
        new Thread(){
            @Override
            public void run() {
                // The loop stops after 30 ticks or as soon as the connection flag is set, sleeping
                // one second per tick.
                while (times < 30 && !VocApplication.isConnectedP2P) {
                    int n = times;
                    handler.sendMessage(handler.obtainMessage(n % 6 + 1, n + 1, 0));
                    times = n + 1;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
        }.start();
    }

    @Override
    public void onClick(View v) {

    }
}
