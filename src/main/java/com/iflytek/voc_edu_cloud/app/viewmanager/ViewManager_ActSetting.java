/*
 * Backs the settings screen: video quality, download storage card, caching over mobile data, cache
 * sizes and clearing, update check, authentication status and logout. Stored choices are read from
 * GlobalVariables at construction and written back whenever they change. Cache sizes are summed,
 * and folders cleared, on background threads that walk every storage card by temporarily setting
 * the shared IClassX_Url.sdcardNumber under a lock on IClassX_Url.class and then restoring it.
 * Each thread then messages handler, which is bound to the constructing thread's looper; it
 * dismisses the loading popup and refreshes the labels. The constructor fills sdcards and the
 * stored values in initConfig before initView and initEvent use them.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.AppInfoUtils;
import com.iflytek.elpmobile.utils.FileUtil;
import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.util.CheckUpdateHelper;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectDownloadSdcard;
import com.iflytek.voc_edu_cloud.view.PpwSelectVideoHd;
import com.iflytek.voc_edu_cloud.view.VocExitDlg;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class ViewManager_ActSetting extends BaseViewManager implements View.OnClickListener, PpwSelectVideoHd.ISelectHd, PpwSelectDownloadSdcard.ISelectSdcard, VocExitDlg.ICustom1DlgOpration {
    private View rlSelectHd, rlSelectPath, rlCache, rlAuthen, rlCheckUpdate, rlCacheDownload;
    private TextView hdName, selectedPath, tvCache, tvCacheDownload,tvAuthen;
    private CheckBox checkBoxAllowNoWifi;
    private TextView tvVersion, mTvExit;
    private VocExitDlg mCustom1Dlg;
    private ArrayList<String> sdcards;
    private String hdConfig;
    /**
     * Index into sdcards; updateView labels 0 as internal storage and 1 as external storage.
     */
    private int sdcardNumber = 0;
    private boolean isAllowNoWifiCache = true;
    /**
     * cacheSize covers the image cache; cacheDownloadSize covers videos, H5 zips and their
     * unpacked files, unpacked picture zips and photos. Worker threads write both, and updateView
     * reads them on the handler thread.
     */
    private long cacheSize = 0, cacheDownloadSize = 0;
    PpwSaveSignLoading mLoading;

    /**
     * Receives the messages sent by the worker threads below and refreshes the views on the thread
     * that created this manager. what 0 means the sizes have been computed and shows no toast;
     * what 1 means the download cache clear has finished, what 2 the image cache clear.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mLoading != null)
                mLoading.dismiss();
            updateView();
            if(msg.what != 0){
                ToastUtil.showShort(mContext, msg.what == 2 ? "缓存清理成功" : "下载缓存清理成功");
            }
        }
    };
    private ManagerActLogin mLoginManager;


    public ViewManager_ActSetting(Context context) {
        this.mContext = context;
        mLoginManager = new ManagerActLogin();
        initConfig();
        initView();
        updateView();
        initEvent();
    }

    private void initConfig() {
        hdConfig = GlobalVariables.getVideoHd();
        sdcardNumber = GlobalVariables.getDownloadSdcard();
        isAllowNoWifiCache = GlobalVariables.getAllowNoWifiDownload();
        sdcards = OSUtils.getSdcards(mContext);
        // With one card or none, the choice is forced back to card 0 and saved, so a stored
        // external choice cannot point at a missing card.
        if (sdcards.size() <= 1) {
            sdcardNumber = 0;
            GlobalVariables.setDownloadSdcard(0);
        }
        // Compute cache sizes over all sdcards in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock keeps the sizing and clearing threads from interleaving, because all of
                // them switch the shared static sdcardNumber and the path getters resolve against
                // it.
                synchronized (IClassX_Url.class) {
                // The previous card number is restored after the loop, so other code keeps seeing
                // the user's chosen card.
                int savedNumber = IClassX_Url.sdcardNumber;
                for (int index = 0; index < sdcards.size(); index++) {
                    IClassX_Url.sdcardNumber = index;
                    File file = new File(IClassX_Url.getIMGCACHE_PATH());
                    if (file.exists()) {
                        // Sizes are added to the fields, which start at 0 when this runs from the
                        // constructor.
                        cacheSize += FileUtil.getFolderSize(file);
                    }
                    file = new File(IClassX_Url.getVIDEO_CACHE());
                    if (file.exists()) {
                        cacheDownloadSize += FileUtil.getFolderSize(file);
                    }
                    file = new File(IClassX_Url.getH5ZIP_DOWNLOAD());
                    if (file.exists()) {
                        cacheDownloadSize += FileUtil.getFolderSize(file);
                    }
                    file = new File(IClassX_Url.getH5ZIP_UPZIPFILE_PATH());
                    if (file.exists()) {
                        cacheDownloadSize += FileUtil.getFolderSize(file);
                    }
                    file = new File(IClassX_Url.getPIC_ZIP_UP_ZIP_FILE_PATH());
                    if (file.exists()) {
                        cacheDownloadSize += FileUtil.getFolderSize(file);
                    }
                    file = new File(IClassX_Url.getPHOTO_PATH());
                    if (file.exists()) {
                        cacheDownloadSize += FileUtil.getFolderSize(file);
                    }
                }
                IClassX_Url.sdcardNumber = savedNumber;
                }
                // Sent after the lock is released; what 0 refreshes the labels without a toast.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    public void updateView() {
        // An unrecognised quality string leaves the label unchanged.
        if (StringUtils.isEqual("360p", hdConfig)) {
            hdName.setText("流畅");
        } else if (StringUtils.isEqual("480p", hdConfig)) {
            hdName.setText("标清");
        } else if (StringUtils.isEqual("720p", hdConfig)) {
            hdName.setText("高清");
        }

        if (sdcardNumber == 0) {
            selectedPath.setText("内部存储");
        } else if (sdcardNumber == 1) {
            selectedPath.setText("外部存储");
        }

        tvCache.setText(FileUtil.getSizeString(cacheSize));
        tvCacheDownload.setText(FileUtil.getSizeString(cacheDownloadSize));
    }


    private void initView() {
        rlAuthen = actFindViewByID(R.id.setAuthen);
        tvAuthen = actFindTextViewById(R.id.setIsAuthen);
        // Needs tvAuthen, which is looked up on the line before.
        authenTvChanage();
        rlSelectHd = actFindViewByID(R.id.setVideoHD);
        rlSelectPath = actFindViewByID(R.id.setSelectDownloadPath);
        hdName = actFindTextViewById(R.id.setVideoHDName);
        selectedPath = actFindTextViewById(R.id.setDownloadPath);
        checkBoxAllowNoWifi = actFindCheckBoxById(R.id.setAllowNoWifiCache);
        // Set before initEvent attaches the listener, so loading the stored value does not write
        // it back.
        checkBoxAllowNoWifi.setChecked(isAllowNoWifiCache);
        rlCache = actFindViewByID(R.id.setting_cache_rl);
        rlCacheDownload = actFindViewByID(R.id.setting_cache_download_rl);
        tvCache = actFindTextViewById(R.id.setting_cache_size);
        tvCacheDownload = actFindTextViewById(R.id.setting_cache_download_size);
        rlCheckUpdate = actFindViewByID(R.id.rl_checkUpdate);
        tvVersion = actFindTextViewById(R.id.tv_current_version);
        tvVersion.setText("V" + AppInfoUtils.getAppVersionName());

        mTvExit = actFindTextViewById(R.id.tvLoginOrExit);
    }

    private void initEvent() {
        rlSelectHd.setOnClickListener(this);
        rlCache.setOnClickListener(this);
        rlCacheDownload.setOnClickListener(this);
        rlAuthen.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        // The path row is clickable only when there is more than one card, matching initConfig
        // forcing card 0 otherwise.
        if (sdcards.size() > 1) {
            rlSelectPath.setOnClickListener(this);
        }
        mTvExit.setOnClickListener(this);
        checkBoxAllowNoWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAllowNoWifiCache = b;
                GlobalVariables.setAllowNoWifiDownload(b);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setAuthen:
                JumpManager.jump2PersonalAuthentication(mContext,GlobalVariables.isAuthen());
                break;

            case R.id.setVideoHD:
                PpwSelectVideoHd ppwSelectVideo = new PpwSelectVideoHd(mContext, hdConfig, this);
                ppwSelectVideo.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                break;

            case R.id.setSelectDownloadPath:
                PpwSelectDownloadSdcard ppwSelectSdcard = new PpwSelectDownloadSdcard(mContext, sdcardNumber, this);
                ppwSelectSdcard.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                break;

            case R.id.setting_cache_rl:
                clearCache();
                break;

            case R.id.setting_cache_download_rl:
                clearDownloadCache();
                break;

            case R.id.rl_checkUpdate:
                CheckUpdateHelper checkInTernetVersion = new CheckUpdateHelper();
                checkInTernetVersion.checkUpdate(mContext);
                break;
            case R.id.tvLoginOrExit:
                // A logged-in user gets a confirmation dialog; otherwise the login screen opens.
                if (ManagerActLogin.checkIsLogin()) {
                    showDialog();
                } else {
                    JumpManager.jump2Login(mContext);
                }
                break;
            case R.id.setRlEditUserInfo:
                JumpManager.jump2EditInfoPage(mContext);
                break;
        }
    }

    private void clearDownloadCache() {
        // Download records are deleted from the database on the calling thread, before the files
        // are cleared.
        DataSupport.deleteAll(BeanDownloadInfo.class);
        mLoading = new PpwSaveSignLoading(mContext, "清理下载缓存中...");
        mLoading.showAtLocation(rlCache, Gravity.CENTER, 0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (IClassX_Url.class) {
                int savedNumber = IClassX_Url.sdcardNumber;
                for (int index = 0; index < sdcards.size(); index++) {
                    IClassX_Url.sdcardNumber = index;
                    File file = new File(IClassX_Url.getVIDEO_CACHE());
                    if (file.exists()) {
                        FileUtil.clearFolder(file);
                    }
                    file = new File(IClassX_Url.getH5ZIP_DOWNLOAD());
                    if (file.exists()) {
                        FileUtil.clearFolder(file);
                    }
                    file = new File(IClassX_Url.getH5ZIP_UPZIPFILE_PATH());
                    if (file.exists()) {
                        FileUtil.clearFolder(file);
                    }
                    file = new File(IClassX_Url.getPIC_ZIP_UP_ZIP_FILE_PATH());
                    if (file.exists()) {
                        FileUtil.clearFolder(file);
                    }
                    file = new File(IClassX_Url.getPHOTO_PATH());
                    if (file.exists()) {
                        FileUtil.clearFolder(file);
                    }
                }
                // The size is reset to 0 rather than recounted, so the handler shows 0 afterwards.
                cacheDownloadSize = 0;
                IClassX_Url.sdcardNumber = savedNumber;
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void clearCache() {
        mLoading = new PpwSaveSignLoading(mContext, "清理缓存中...");
        mLoading.showAtLocation(rlCache, Gravity.CENTER, 0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (IClassX_Url.class) {
                int savedNumber = IClassX_Url.sdcardNumber;
                for (int index = 0; index < sdcards.size(); index++) {
                    IClassX_Url.sdcardNumber = index;
                    File file = new File(IClassX_Url.getIMGCACHE_PATH());
                    if (file.exists()) {
                        FileUtil.clearFolder(file);
                    }
                }
                // Only the image cache folders are cleared; the download size is left unchanged.
                cacheSize = 0;
                IClassX_Url.sdcardNumber = savedNumber;
                }
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void selectHd(String hd) {
        hdConfig = hd;
        GlobalVariables.setVideoHd(hd);
        updateView();
    }

    @Override
    public void selectSdcard(int number) {
        sdcardNumber = number;
        GlobalVariables.setDownloadSdcard(number);
        updateView();
        // Passes the card list and the chosen index to IClassX_Url.setBasePath after the label and
        // the stored value are updated.
        IClassX_Url.setBasePath(sdcards, number);
    }

    private void showDialog() {
        // The dialog is created once and reused; the listener is set again on each show.
        if (mCustom1Dlg == null) {
            mCustom1Dlg = new VocExitDlg(mContext, "注销账号", "确定退出当前账号？", "确定", "取消");
        }
        mCustom1Dlg.setListener(this);
        mCustom1Dlg.show();
    }

    @Override
    public void exitConfirm() {
        // Logs out before the dialog is dismissed.
        exitCurrentAccount();
        mCustom1Dlg.dismiss();
    }

    @Override
    public void exitCancel() {
        mCustom1Dlg.dismiss();
    }

    private void exitCurrentAccount() {
        // Logs out locally, sends the socket logout order, then opens the login screen.
        mLoginManager.offlineExit();
        SocketOrderManager.order_ComputerLoginExit();
        JumpManager.jump2Login(mContext);
    }

    public void authenTvChanage() {
        // The label text comes from string resources, chosen by the stored authentication flag.
        if(GlobalVariables.isAuthen()){
            tvAuthen.setText(mContext.getResources().getString(R.string.authen_yes));
        }else{
            tvAuthen.setText(mContext.getResources().getString(R.string.authen_no));
        }
    }
}
