/*
 * Shows the screen for linking this phone to a Windows computer, switching between a linked panel
 * and an unlinked panel by the shared flag Socket_key.SOCKET_IS_LINK_COMPUTER. updateView runs
 * again from onCreate, from socket link and cancel events delivered by EventBus, and from network
 * change callbacks through the static NetBroadcastReceiver listener list. While unlinked, the
 * scan-code view pulses because two scale animations start each other for as long as animing is
 * true. A scanned code comes back in onActivityResult, is split on ';' into socket id, P2P id and
 * computer IP, and the IP is checked against the phone's Wi-Fi subnet to either open a P2P socket
 * or clear the stored computer addresses before a computer-link order is sent. The EventBus and
 * listener registrations made in onCreate are undone in onDestroy.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.receiver.NetBroadcastReceiver;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityLinkingGuide extends ActivityBase_Voc implements View.OnClickListener, NetBroadcastReceiver.NetEventHandler {

    private View back;
    private View viewInstructions;
    private View scanCode;
    /**
     * True while the unlinked panel is shown; each half of the pulse starts the other half only
     * while this holds, so clearing it stops the pulse once the running half ends.
     */
    private boolean animing = false;
    private View layout_linked;
    private View layout_breaked;
    private View iconNext;
    private TextView iconLeft;
    private TextView tvTips;
    private View rlTips;

    private View pptControl;
    private View whiteBoard;
    private View imageBoard;
    private View videoRemote;
    private View videoConnect;

    WifiManager wifiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, so onEventMainThread can fire as soon as onCreate
        // returns; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_linking_guide);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The listener list is static and shared, so this activity stays in it until onDestroy
        // removes it; while it is there, every network change calls onNetChange.
        NetBroadcastReceiver.mListeners.add(this);
        initView();
        // Must come after initView, because both branches of updateView write to views that
        // initView looks up.
        updateView();
    }

    @Override
    public void initView() {
        back = findViewById(R.id.act_linking_back);
        viewInstructions = findViewById(R.id.act_linking_view_guide);
        scanCode = this.findViewById(R.id.im_code_guide);
        layout_linked = findViewById(R.id.sl_computer_linked);
        layout_breaked = findViewById(R.id.rl_computer_not_linked);
        iconNext = findViewById(R.id.icon_linking_next);
        iconLeft = (TextView) findViewById(R.id.icon_linking_wifi);
        tvTips = (TextView) findViewById(R.id.tv_linking_tips);
        rlTips = findViewById(R.id.rl_linking_tips);

        pptControl = findViewById(R.id.linking_ppt_control);
        whiteBoard = findViewById(R.id.linking_white_board);
        imageBoard = findViewById(R.id.linking_image_board);
        videoRemote = findViewById(R.id.linking_video_remote);
        videoConnect = findViewById(R.id.linking_video_connect);

        pptControl.setOnClickListener(this);
        whiteBoard.setOnClickListener(this);
        imageBoard.setOnClickListener(this);
        videoRemote.setOnClickListener(this);
        videoConnect.setOnClickListener(this);

        rlTips.setOnClickListener(this);

        back.setOnClickListener(this);
        viewInstructions.setOnClickListener(this);
        scanCode.setOnClickListener(this);
    }

    private void updateView() {
        if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
            computerLinked();
        } else {
            computerBreaked();
        }
    }

    /**
     * Clears animing, so the pulse stops after the half that is already running ends, and shows
     * the computer icon and tip instead of the Wi-Fi state.
     */
    private void computerLinked() {
        animing = false;
        layout_linked.setVisibility(View.VISIBLE);
        layout_breaked.setVisibility(View.GONE);
        iconLeft.setText(com.iflytek.playvideo.R.string.icon_computer);
        tvTips.setText("Windows 电脑端已连接");
    }

    private void computerBreaked() {
        // Set before largeAnimation starts, so the first onAnimationEnd goes on into
        // smallAniamtion and the loop keeps running.
        animing = true;
        // Read on every call, but only used when Wi-Fi is active.
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        layout_linked.setVisibility(View.GONE);
        layout_breaked.setVisibility(View.VISIBLE);
        if (NetworkUtils.isWiFiActive()) {
            String wifiName = connectionInfo.getSSID();
            // ssid  \"会自动加上双引号
            if (wifiName.startsWith("\"") && wifiName.endsWith("\"")) {
                // For example, an SSID of "Office" with its quotes becomes Office in the tip text.
                wifiName = wifiName.substring(1, wifiName.length() - 1);
            }
            iconLeft.setText(com.iflytek.playvideo.R.string.icon_wifi_linked);
            tvTips.setText("当前网络：" + wifiName);
        } else {
            iconLeft.setText(com.iflytek.playvideo.R.string.icon_wifi_breaked);
            tvTips.setText("WIFI未连接");
        }
        // Each call starts a new pulse; startAnimation replaces whatever animation the scan-code
        // view is running, so repeated network changes don't stack animations.
        largeAnimation();
    }

    /**
     * 放大动画
     */
    public void largeAnimation() {
        Animation animation = null;
        // Grows the view from 1.0 to 1.15 times its size about its centre (0.5 of its own width
        // and height); with 650 ms per half, one full grow and shrink cycle takes 1300 ms.
        animation = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(650);//设置动画持续时间
        // Keeps the 1.15 scale when this half ends, so the shrinking half starts from the same
        // size with no visible jump.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animing)
                    smallAniamtion();
            }
        });
        /** 开始动画 */
        scanCode.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Stops the pulse loop so no further animation is started on this screen after it is
        // destroyed.
        animing = false;
        EventBus.getDefault().unregister(this);
        NetBroadcastReceiver.mListeners.remove(this);
        super.onDestroy();
    }

    /**
     * 缩小动画
     */
    public void smallAniamtion() {
        Animation animation = null;
        // The mirror of largeAnimation, from 1.15 back down to 1.0 about the centre, handing back
        // to largeAnimation while animing is true.
        animation = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(650);//设置动画持续时间
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animing)
                    largeAnimation();
            }
        });
        /** 开始动画 */
        scanCode.startAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Request codes 1000 and 2000 are passed to GetPhotoBySys to get an image path; only a
            // non-empty path opens the white board with that image.
            case 1000:
            case 2000:
                String imgPath = GetPhotoBySys.getImage(this, requestCode, resultCode, intent);
                if (!StringUtils.isEmpty(imgPath))
                    JumpManager.jump2whiteBoard(this, imgPath);
                break;
            case JumpManager.SCANNIN_GREQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    String result = bundle.getString("result");

                    if (!StringUtils.isEmpty(result)) {
                        try {

                            DhcpInfo info = wifiManager.getDhcpInfo();
                            int ipCompare = info.ipAddress & info.netmask;
                            String[] contents = result.split(";", -1);
                            if (contents.length == 0) {
                                ToastUtil.showShort(this, "电脑端网络错误，请检查设置");
                                return;
                            }
                            String socketId = contents[0];
                            String socket_p2p_id = "";
                            String ipAdress = "";
                            // 此处如果为空，则默认为连接在一个局域网
                            if (contents.length >= 3) {
                                socket_p2p_id = contents[1];
                                ipAdress = contents[2];
                            }

                            // The socket id and P2P id are stored even when the IP check below
                            // fails or is skipped.
                            Socket_key.setCurrentSocketId(socketId);
                            Socket_key.socket_p2p_id = socket_p2p_id;

                            // 将手机和电脑的IP连接到P2P通道
                            if (!StringUtils.isEmpty(ipAdress) && !StringUtils.isEqual(ipAdress, Socket_key.computerIp)) {
                                long nIpAdress = NetworkUtils.ip2int(ipAdress);

                                if (NetworkUtils.isWiFiActive()
                                        && (info.netmask & (int) nIpAdress) != ipCompare) {
                                    ToastUtil.showShort(this, "请将手机和电脑连接在同一WIFI下，体验更多功能");
                                    Socket_key.computerIp = "";
                                    Socket_key.currentServerIp = "";
                                    SocketUtil.closeP2PSocket();
                                } else {
                                    Socket_key.computerIp = ipAdress;
                                    // The HTTP server is reached on port 4000 and the P2P socket
                                    // on the socket port (IClassX_Url.SOCKET_PORT) of the same address.
                                    Socket_key.currentServerIp = "http://" + ipAdress + ":" + IClassX_Url.SERVER_PORT;
                                    SocketUtil.connectScoketP2P("http://" + ipAdress + ":" + IClassX_Url.SOCKET_PORT);
                                }
                            }
                            // Sent for every non-empty scan result that reaches this point,
                            // whether or not the subnet check passed.
                            SocketOrderManager.order_ComputerLink();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in parsing or connecting ends here and shows only the
                            // scan error toast.
                            ToastUtil.showShort(this,
                                    AppInitUtil.getString(this, R.string.scanError));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread by EventBus; only the link and link-cancel keys refresh the
     * panels, and every other BeanSocketEvent key is ignored.
     */
    public void onEventMainThread(BeanSocketEvent event) {
        if (StringUtils.isEqual("socket_link_computer", event.getKey()) ||
                StringUtils.isEqual("socket_link_computer_cancel", event.getKey()))
            updateView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_linking_back:
                this.onBackPressed();
                break;
            case R.id.rl_linking_tips:
                // The tip row opens the computer login screen while linked, and the system Wi-Fi
                // settings otherwise.
                if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
                    JumpManager.jump2ComputerLogin(this, false);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
                break;
            case R.id.im_code_guide:
                JumpManager.jump2Scan(this);
                break;
            case R.id.act_linking_view_guide:
                JumpManager.jump2ActivityUsingGuide(this);
                break;
            case R.id.linking_ppt_control:
                JumpManager.jump2ActivityChooseCourse(this);
                break;
            case R.id.linking_white_board:
                JumpManager.jump2whiteBoard(this, "");
                break;
            case R.id.linking_image_board:
                // The image board and remote video need VocApplication.isConnectedP2P; the white
                // board and video connect options open without it.
                if (VocApplication.isConnectedP2P) {
                    PpwSelectPhoto ppwSelectPhoto = new PpwSelectPhoto(this);
                    ppwSelectPhoto.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtil.showShort(this, "请在同一局域网下使用此功能");
                }
                break;
            case R.id.linking_video_remote:
                if (VocApplication.isConnectedP2P) {
                    JumpManager.jump2RemoteVideo(this, false);
                } else {
                    ToastUtil.showShort(this, "请在同一局域网下使用此功能");
                }
                break;
            case R.id.linking_video_connect:
                JumpManager.jump2SelectContacts(this, false);
                break;
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        updateView();
    }
}
