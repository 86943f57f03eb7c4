/*
 * Application class built on LitePalApplication that does its setup only in the process whose name
 * equals the package name. That setup starts the socket service, adds itself as a network-change
 * listener and pushes the current network state into Socket_key. It also configures the global
 * ImageLoader, preloads the chart WebView and registers a receiver for the
 * "socket_service_to_application" action. onNetChange turns a numeric state into a connected flag:
 * zero means offline, anything else online. Static fields hand the application instance and
 * connection flags to the rest of the app. A ping helper on a scheduled executor can refresh
 * isConnected every ten seconds.
 */
package com.iflytek.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.receiver.NetBroadcastReceiver;
import com.iflytek.mobile.util.FileUtil_Voc;
import com.iflytek.mobile.util.NetUtil;
import com.iflytek.playvideo.R;
import com.iflytek.receiver.SocketServiceReceiver;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.util.HtmlChartControl;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePalApplication;

public class VocApplication extends LitePalApplication implements NetBroadcastReceiver.NetEventHandler {
    /**
     * Set in onCreate before the process check, so getInstance returns this instance in every
     * process of the app once onCreate has run, and null before that.
     */
    private static Application mApplication = null;
    /**
     * Holds the state read by initData; it stays 0 in processes that skip setup.
     */
    public static int mNetWorkState;
    /**
     * Written only by the ping task; starts true, so readers see "connected" until the first ping
     * result arrives.
     */
    public static boolean isConnected = true;
    public static boolean isConnectedP2P = false;

    private SocketServiceReceiver socketConnectedReceiver;

    public static synchronized Application getInstance() {
        return mApplication;
    }

    /**
     * Feeds the current state through onNetChange so Socket_key holds a correct flag before any
     * change is reported.
     */
    public void initData() {
        mNetWorkState = NetUtil.getNetworkState(this);
        onNetChange(mNetWorkState);
    }

    public static Context getAppContext() {
        // getContext is the static accessor inherited from LitePalApplication.
        return VocApplication.getContext();
    }

    /**
     * Scans the running app processes for the given pid. Returns null if the list is unavailable
     * or no entry matches. onCreate uses the OSUtils copy instead.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // Android runs onCreate once in every process of the app, so this name comparison lets
        // secondary processes skip the setup below.
        String processName = OSUtils.getProcessName(VocApplication.this, android.os.Process.myPid());
        String packageName = getPackageName();
        // Only the main process initializes services and receivers
        if (!StringUtils.isEqual(packageName, processName)) {
            return;
        }
        SocketUtil.initService(this);
        NetworkUtils.onInitContext(this);
        NetBroadcastReceiver.mListeners.add(this);
        // Called after the listener is added, so the first state reaches Socket_key right away.
        initData();

        initImageLoader(getApplicationContext());
        // 预先加载图表页面，统计界面等待其加载完成后取用
        HtmlChartControl.initWebView();

        // Created only in the main process, which is why onTerminate checks it for null.
        socketConnectedReceiver = new SocketServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("socket_service_to_application");
        registerReceiver(socketConnectedReceiver, filter);


    }

    private void checkNetwork() {
        Runnable runnable = new Runnable() {
            public void run() {
                isConnected = ping();
            }
        };

        ScheduledExecutorService service = Executors
                .newSingleThreadScheduledExecutor();
        // First run is immediate, then once every 10 seconds; with scheduleAtFixedRate, a ping
        // that runs longer than the period delays the next run instead of overlapping it.
        service.scheduleAtFixedRate(runnable, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Runs the system ping once (-c 1, -w 100) and blocks in waitFor until it exits. Exit status 0
     * counts as reachable. Any exception, including an interrupted wait, yields false.
     */
    private static final boolean ping() {
        boolean isReachable = false;
        try {
            String ip = "115.239.210.27";
            Process p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + ip);
            int status = p.waitFor();

            if (status == 0) {
                isReachable = true;
            } else {
                isReachable = false;
            }
        } catch (Exception ex) {
            isReachable = false;
            ex.printStackTrace();
        }
        return isReachable;
    }


    @Override
    public void onTerminate() {
        if (socketConnectedReceiver != null) {
            unregisterReceiver(socketConnectedReceiver);
        }
        super.onTerminate();
    }

    /**
     * Creates the cache directory named by IClassX_Url.IMGCACHE_PATH, then sets display defaults:
     * the app icon for empty or failed URIs, with memory and disk caching. The disk cache goes
     * under "icveCloud/imgCache" in the app's own cache directory, with MD5-named files. init must
     * run before VocImageLoader or anything else displays images.
     */
    private static void initImageLoader(Context context) {

        FileUtil_Voc.createDirReturnPath(IClassX_Url.IMGCACHE_PATH);
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "icveCloud/imgCache");
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.app)
                .showImageOnFail(R.drawable.app)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileCount(100)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onNetChange(int statu) {
        // Example: a state of 0 marks the socket layer offline, and 1 or any other non-zero value
        // marks it online.
        if (statu == 0) {
            Socket_key.setNetWorkStatu(false);
        } else {
            Socket_key.setNetWorkStatu(true);
        }
    }
}
