/*
 * Main tabbed home screen. It also receives app-wide events and socket events. onCreate stores
 * itself in a static context, registers with ActivityController and EventBus, and starts an update
 * check. It then logs the socket in by role, builds the tabs and opens any pending course from the
 * static courseId. A re-login runs when not authenticated. Events arrive through onEventMainThread
 * and either update a tab's unread dot or open other screens. onActivityResult handles a QR scan
 * of "socketId;socketP2PId;ip": it sets the socket ids and connects over P2P only when the
 * computer's IP is on the phone's Wi-Fi subnet.
 */
package com.iflytek.voc_edu_cloud.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.qr_codescan.ActivityController;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsgSave;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.util.CheckUpdateHelper;
import com.iflytek.receiver.NotificationReceiver;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainAccount;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainFound;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainHome;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainMsg;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainMy;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.ILoginViewOpration;
import com.iflytek.voc_edu_cloud.receiver.ActiveReceiver;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class FrgActivityTabMain extends FragmentActivityBase_Voc implements ILoginViewOpration {

    /**
     * Set to the live instance in onCreate and cleared in onDestroy; startActiveActivity uses it
     * as the launch context and does nothing while it is null.
     */
    private static Context contextThis;
    /**
     * Pending course to open; onCreate consumes it and then clears both it and getuiType.
     */
    public static String courseId;
    /**
     * Push type name handed to the course screen by startActiveActivity, both as an intent extra
     * and through valueOf.
     */
    public static String getuiType;
    /**
     * Set to true in onCreate.
     */
    public static boolean appIsFront = false;

    /**
     * Tab order: each index here matches mTabTvArray, mTabImageviewArray and redPoints. Index 0 is
     * only added for teachers.
     */
    @SuppressWarnings("rawtypes")
    private Class[] mFragmentArray = {
            FrgMainHome.class,
            FrgMainMy.class,
            FrgMainFound.class,
            FrgMainMsg.class,
            FrgMainAccount.class
    };

    private FragmentTabHost fragmentTabHost;
    private String[] mTabTvArray = new String[5];
    /**
     * Filled by getTabItemView for each tab that is built. It stays null for tabs that are
     * skipped, so index 0 stays null for students. Index 3 is the message tab.
     */
    private View[] redPoints = new View[5];
    private int[] mTabImageviewArray = {
            R.drawable.selector_actfrg_tabmain_item_btn_home,
            R.drawable.selector_actfrg_tabmain_item_btn_my,
            R.drawable.selector_actfrg_tabmain_item_btn_found,
            R.drawable.selector_actfrg_tabmain_item_btn_msg,
            R.drawable.selector_actfrg_tabmain_item_btn_account
    };
    private NotificationManager notifyManager;
    /**
     * Time of the previous back press in milliseconds. Starting at 0 makes the first press always
     * show the toast.
     */
    private long lastTime = 0L;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextThis = this;
        appIsFront = true;

        ActivityController.addActivity(this);
        NotificationReceiver.mainActivityIsExisted = true;

        notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        CheckUpdateHelper checkUpdate = new CheckUpdateHelper();
        checkUpdate.autoCheckUpdate(this);

        // Paired with unregister in onDestroy; the onEventMainThread methods below only receive
        // events while registered.
        EventBus.getDefault().register(this);

        setNeedBackGesture(false);
        setContentView(R.layout.actfrg_tab_main);
        checkIsTeacher();

        initView();

        // Opened once and then cleared, so a later onCreate does not open the same course again.
        if (!StringUtils.isEmpty(courseId)) {
            startActiveActivity(courseId);
            courseId = null;
            getuiType = null;
        }

        // Runs a fresh login when no authentication is held; the results come back through the
        // empty ILoginViewOpration callbacks.
        if (!ManagerActLogin.checkHasIsAuthtn()) {
            ManagerActLogin mLogin = new ManagerActLogin(this, this);
            mLogin.loginAgain(this);
        }
    }

    /**
     * Does nothing when logged out. Otherwise it logs the socket in and keeps the socket running
     * only for teachers, closing it for any other role. It runs again on the login-success event.
     */
    private void checkIsTeacher() {
        if (ManagerActLogin.checkIsLogin()) {
            SocketUtil.login(this);
            if (ManagerActLogin.checkIsTeacher()) {
                SocketUtil.startSocket();
            } else {
                SocketUtil.closeSocket();
            }
        }
    }

    @Override
    protected void onResume() {
        // Clears the notification each time the screen returns to the front.
        notifyManager.cancel(JsonHelper_ParseSocketMsgSave.NOTIFICATION_FLAG);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ;
    }

    /**
     * EventBus's onEventMainThread convention delivers these on the UI thread, so views can be
     * touched directly. Events are told apart only by their key.
     */
    public void onEventMainThread(MessageEvent event) {// 放主线程发送消息
        if ("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())) {
            ;
        } else if (StringUtils.isEqual(event.getKey(), "zhijiaoyunGetUseasdfrnoticecellpublish")) {
            OSUtils.mobileShake(this, 2000);
            // Uses a fixed default text when the event has no cell content.
            ToastUtil.showLong(this, StringUtils.isEmpty(event
                    .getCellContent()) ? "老师添加了一个教学活动！" : event.getCellContent());
        } else if (StringUtils.isEqual(event.getKey(), "key_has_msg_not_read")) {//显示最新的消息未读
            // Shows the message tab's dot when the unread count is above 0 and hides it at 0. The
            // null check covers the case where the dot was never built.
            if (redPoints[3] != null)
                redPoints[3].setVisibility(event.getNoReadCount() > 0 ? View.VISIBLE : View.GONE);
        } else if (StringUtils.isEqual(event.getKey(), "zhijiaoyunLoginSuccess")) {// 登录成功，判断是否是老师，老师启动Socket
            checkIsTeacher();
        } else if (StringUtils.isEqual(event.getKey(), "zhijiaoyunLoginSuccess")) {

        }
    }

    public void onEventMainThread(BeanSocketEvent event) {// 放在主线程处理Socket事件
        if (StringUtils.isEqual("socket_link_computer_confirm", event.getKey())) {//扫码了，让电脑确认是否登录
            JumpManager.jump2ComputerLogin(this, true);
        } else if (StringUtils.isEqual("socket_other_login", event.getKey())) {//他人登录客户端
            startActivity(new Intent(this,ActivityOtherLogin.class));
        } else if (StringUtils.isEqual("socket_activitying", event.getKey())) {// 开始活动，弹出提示开启互动课堂

            // Fully qualified because the imported JumpManager is the teacher package's class.
            com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2ActivityingNotice(this, event.getActiveInfo());

        } else if (StringUtils.isEqual("socket_video_connect_start", event.getKey())) {// 视频连接通知
            JumpManager.jump2ConnectVideo(this, false, false, event.getUserId(), event.getName(),
                    event.getAvator());
        } else if (StringUtils.isEqual("res_jump2_active", event.getKey())) {// 跳转到活动
            JumpManager.jump2T_Active(event.getContext(), event.getActiveInfo());

        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so that startActiveActivity cannot launch from a destroyed screen.
        contextThis = null;
        NotificationReceiver.mainActivityIsExisted = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        initTabView();
    }

    /**
     * <p>
     * Description:导航Tab的View初始化
     * </p>
     */
    private void initTabView() {
        fragmentTabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // setup must run before any addTab; tab fragments are placed in the frg_frgActTabMain
        // container.
        fragmentTabHost.setup(this, fragmentManager, R.id.frg_frgActTabMain);
        // Labels must exist before the loop, because each tab's tag and text come from
        // mTabTvArray.
        initTabTvArray();
        int fragmentCount = mFragmentArray.length;
        // Teachers get all 5 tabs. Other users start at i = 1, so the home tab is skipped and 4
        // tabs remain.
        if (ManagerActLogin.checkIsTeacher()) {
            for (int i = 0; i < fragmentCount; i++) {
                // 新建一个TabSpec对象
                TabHost.TabSpec _TabSpec = fragmentTabHost.newTabSpec(mTabTvArray[i]).setIndicator(
                        getTabItemView(i));
                // 将Tab按钮添加进Tab选项卡中
                fragmentTabHost.addTab(_TabSpec, mFragmentArray[i], null);
            }
        } else {
            for (int i = 1; i < fragmentCount; i++) {
                // 新建一个TabSpec对象
                TabHost.TabSpec _TabSpec = fragmentTabHost.newTabSpec(mTabTvArray[i]).setIndicator(
                        getTabItemView(i));
                // 将Tab按钮添加进Tab选项卡中
                fragmentTabHost.addTab(_TabSpec, mFragmentArray[i], null);
            }
        }
    }

    /**
     * <p>
     * Description:初始化首页5个Tab的文字数组，可直接在此修改文字
     * </p>
     */
    private void initTabTvArray() {

        Resources mRes = getResources();
        int[] _TabTvArrayInts = {
                R.string.frg_tabMain_home,
                R.string.frg_tabMain_my,
                R.string.frg_tabMain_found,
                R.string.frg_tabMain_msg,
                R.string.frg_tabMain_account
        };
        // Fills labels in the same order as mFragmentArray, so mTabTvArray[i] names fragment i.
        for (int i = 0; i < _TabTvArrayInts.length; i++) {
            mTabTvArray[i] = mRes.getString(_TabTvArrayInts[i]);
        }
    }

    /**
     * <p>
     * Description:设置每个Tab的View
     * </p>
     */
    private View getTabItemView(int pPosition) {
        // Inflated once per tab. The two text views get the same label, and the unread dot is
        // recorded in redPoints at this tab's position.
        View _TabItemView = LayoutInflater.from(this).inflate(
                R.layout.actfrg_tab_main_item, null);
        ImageView pIv = (ImageView) _TabItemView.findViewById(R.id.iv_frgAct_mainTab);
        TextView pTv = (TextView) _TabItemView.findViewById(R.id.tv_frgAct_mainTabs);
        TextView pTv2 = (TextView) _TabItemView.findViewById(R.id.tv_frgAct_mainTabs_active);
        redPoints[pPosition] = _TabItemView.findViewById(R.id.has_message_not_read);
        pIv.setImageResource(mTabImageviewArray[pPosition]);
        pTv.setText(mTabTvArray[pPosition]);
        pTv2.setText(mTabTvArray[pPosition]);

        return _TabItemView;
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart exit. For example, a press at 10000 ms shows the
        // toast and stores 10000; a press at 11500 gives 1500, so the screen finishes and
        // System.exit(0) ends the process. A press at 12500 instead gives 2500, so the toast shows
        // again and 12500 is stored.
        long time = System.currentTimeMillis();
        if (time - lastTime < 2000) {
            finish();
            System.exit(0);
        } else {
            ToastUtil.showShort(this, "再按一次退出云课堂");
            lastTime = time;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("11111", requestCode + "");
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        DhcpInfo d = wifi.getDhcpInfo();
        int ipComparet = d.ipAddress & d.netmask;

        switch (requestCode) {
            case 1003: {
                if (Activity.RESULT_OK == resultCode) {
                    // The scanned text is read from the "result" extra of the returned intent.
                    String scanResult = data.getExtras().getString("result");
                    if (!StringUtils.isEmpty(scanResult)) {
                        try {
                            //电脑端socket连接，"socketId;socketP2PId;ip"
                            String[] socketInfo = scanResult.split(";", -1);
                            if (socketInfo.length == 0) {
                                ToastUtil.showShort(FrgActivityTabMain.this, "电脑端网络错误，请检查设置");
                                return;
                            }
                            String socketId = socketInfo[0];
                            String socket_p2p_id = "";
                            String ip = "";
                            // With fewer than three fields only the socket id is used. The P2P id
                            // and ip stay empty, so no P2P connection is made.
                            if (socketInfo.length >= 3) {
                                socket_p2p_id = socketInfo[1];
                                ip = socketInfo[2];
                            }
                            Socket_key.setCurrentSocketId(socketId);
                            Socket_key.socket_p2p_id = socket_p2p_id;
                            // Reconnects only for a non-empty IP that differs from the stored
                            // computer IP. Rescanning the same computer skips this block.
                            if (!StringUtils.isEmpty(ip) && !StringUtils.isEqual(ip, Socket_key.computerIp)) {
                                int ipint = (int) NetworkUtils.ip2int(ip);
                                if (NetworkUtils.isWiFiActive()) {
                                    // On Wi-Fi the computer must share the phone's prefix.
                                    // Otherwise the stored IPs are cleared and any P2P socket is
                                    // closed.
                                    if ((d.netmask & ipint) != ipComparet) {
                                        ToastUtil.showShort(FrgActivityTabMain.this, "请将手机和电脑连接在同一WIFI下，体验更多功能");
                                        Socket_key.computerIp = "";
                                        Socket_key.currentServerIp = "";
                                        SocketUtil.closeP2PSocket();
                                    } else {
                                        Socket_key.computerIp = ip;
                                        Socket_key.currentServerIp = "http://" + ip + ":4000";
                                        SocketUtil.connectScoketP2P("http://" + ip + ":" + IClassX_Url.SOCKET_PORT);
                                    }
                                } else {
                                    // Without active Wi-Fi there is no subnet to compare, so the
                                    // connection is attempted directly.
                                    Socket_key.computerIp = ip;
                                    Socket_key.currentServerIp = "http://" + ip + ":4000";
                                    SocketUtil.connectScoketP2P("http://" + ip + ":" + IClassX_Url.SOCKET_PORT);
                                }
                            }
                            // Sent after any successful parse, whether or not a P2P connection was
                            // started.
                            SocketOrderManager.order_ComputerLink();

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(this, AppInitUtil.getString(this, R.string.scanError));
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
            // Case 1003 has no break, so a non-OK result, or a handled scan, also reaches super
            // here. Only the early returns skip it.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void startActiveActivity(String courseId) {
        // Nothing happens unless a main screen is alive and a course id is given.
        if (contextThis == null || StringUtils.isEmpty(courseId)) {
            return;
        }
        Activity lastActvity = ActivityController.getLastActivity();
        // If the top screen already shows this course, it is reused and told to open the push
        // activity. A course screen for another course is finished and replaced.
        if (lastActvity != null && lastActvity.getClass() == FrgActivityCourse.class) {
            FrgActivityCourse fac = (FrgActivityCourse) lastActvity;
            if (StringUtils.isEqual(courseId, fac.courseId)) {
                fac.openActive(ActiveReceiver.GeTuiType.valueOf(FrgActivityTabMain.getuiType));
                return;
            } else {
                fac.finish();
            }
        }
        // The new course screen gets an info object holding only the id, plus the push type.
        // FrgActivityCourse.getIntentInfo reads both back under the same keys.
        Intent intent = new Intent(contextThis, FrgActivityCourse.class);
        intent.putExtra("key_my_course2_course_getuitype", FrgActivityTabMain.getuiType);
        BeanCourseInfo info = new BeanCourseInfo();
        info.setCourseId(courseId);
        intent.putExtra("zhijiaoyunJump2CourseDetail", info);
        contextThis.startActivity(intent);
    }

    /**
     * Login results need no view changes on this screen, so these callbacks are empty.
     */
    @Override
    public void successViewOpration() {

    }

    @Override
    public void failueViewOpration() {

    }

    @Override
    public void loginToastManage(ManagerActLogin.ToastType toastType) {

    }
}
