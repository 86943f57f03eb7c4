/*
 * Static device helpers covering several areas: cached screen size and telephony identifiers
 * filled by InitOs, external-storage checks and volume discovery, vibration and notification
 * sounds, process lookup and orientation mapping. Width and height stay at 480x800 until InitOs
 * succeeds, and the "scene" getters cap them at 960x1600. The IMEI, IMSI and phone-number getters
 * return "" in place of null. A lazily built SoundPool plays the beep resource: the first call
 * only starts loading and plays once loading completes.
 */
package com.iflytek.elpmobile.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;

import com.iflytek.framework_high_edu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class OSUtils {

    public enum NetWorkState {
        NoState, MobileState, WifiState
    }

    private static int sScreenWidth = 480;
    private static int sScreenHeight = 800;
    /**
     * Upper bounds for getScenceWidth and getScenceHeight.
     */
    private static int sMaxWidth = 960;
    private static int sMaxHeight = 1600;

    /**
     * InitOs uses an empty IMEI as its "not yet initialized" test, so these start empty.
     */
    private static String sIMEIId = "";
    private static String sIMSIId = "";
    private static String sPhoneNumber = "";
    private static String sSoftwareVersion = "";

    private static SoundPool sSoundPool;
    private static int sBeepId;
    /**
     * volatile so that the write from the load-complete callback is seen by later tipSoundCustom
     * calls.
     */
    private static volatile boolean sBeepLoaded;

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    public static int getScenceWidth() {
        // Example: a 1080-wide screen yields 960, while a 720-wide screen yields 720.
        return sScreenWidth < sMaxWidth ? sScreenWidth : sMaxWidth;
    }

    public static int getScenceHeight() {
        return sScreenHeight < sMaxHeight ? sScreenHeight : sMaxHeight;
    }

    /**
     * The body runs only while the IMEI is empty, so one call that stores a non-empty IMEI caches
     * the size and identifiers for good. An empty IMEI makes later calls repeat the work. An
     * exception, such as a missing phone-state permission, is printed and keeps the fields
     * assigned before it.
     */
    public static void InitOs(Activity act) {
        if (StringUtils.isEmpty(sIMEIId)) {
            try {
                sScreenWidth = act.getWindowManager().getDefaultDisplay().getWidth();
                sScreenHeight = act.getWindowManager().getDefaultDisplay().getHeight();
                TelephonyManager phoneMgr = (TelephonyManager) act
                        .getSystemService(Context.TELEPHONY_SERVICE);
                sIMEIId = phoneMgr.getDeviceId();
                sSoftwareVersion = phoneMgr.getDeviceSoftwareVersion();
                sIMSIId = phoneMgr.getSubscriberId();
                phoneMgr.getNetworkType();
                phoneMgr.getPhoneType();
                phoneMgr.getSimOperator();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static String getIMEIId() {
        // getDeviceId can return null; it is normalized to "" here.
        if (sIMEIId == null) {
            return "";
        } else {
            return sIMEIId;
        }
    }

    public static String getIMSIId() {
        if (sIMSIId == null) {
            return "";
        } else {
            return sIMSIId;
        }
    }

    public static String getPhoneNumber() {
        if (sPhoneNumber == null) {
            return "";
        } else {
            return sPhoneNumber;
        }
    }

    public static String getSoftwareVersion() {
        // Not normalized like the other getters: returns whatever getDeviceSoftwareVersion gave,
        // which can be null.
        return sSoftwareVersion;
    }

    public static boolean IsSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static String getSdCardDirectory() {
        File path = Environment.getExternalStorageDirectory();
        return path.getPath();
    }

    @SuppressWarnings("deprecation")
    public static StatFs getSdCardStatFs() {
        File path = Environment.getExternalStorageDirectory();
        return new StatFs(path.getPath());
    }

    /**
     * Same check as IsSdCardMounted.
     */
    public static boolean ExistSDCard() {
        boolean flag = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @SuppressLint("NewApi")
    public static ArrayList<String> getSdcards(Context context) {
        ArrayList<String> sdcardPathList = new ArrayList<String>();
        ArrayList<Long> sdcardSizeList = new ArrayList<Long>();
        try {
            String path1 = getSdCardDirectory();
            StatFs localStatFs1 = new StatFs(path1);
            // The block count, not a byte size, is the key compared for duplicates below.
            long blockSize1 = localStatFs1.getBlockCount();
            sdcardSizeList.add(blockSize1);
            sdcardPathList.add(path1);

            // Writable volumes under "storage" whose size differs from those already found
            File file = new File("storage");
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File tmpFile : listFiles) {
                    if (tmpFile.canWrite()) {
                        StatFs localStatFs = new StatFs(tmpFile.getPath());
                        long blockSize = localStatFs.getBlockCount();
                        if (blockSize > 0) {
                            if (!sdcardSizeList.contains(blockSize)) {
                                sdcardSizeList.add(blockSize);
                                sdcardPathList.add(tmpFile.getAbsolutePath());
                            }
                        }
                    }
                }
            }

            // Fallback when the scan found only the primary volume; the cache-dirs call exists
            // from API 19.
            if (sdcardPathList.size() == 1) {
                try {
                    if (Build.VERSION.SDK_INT >= 19) {
                        File[] fs = context.getExternalCacheDirs();
                        // The first entry is the primary volume's cache directory, so with exactly
                        // two entries the second one lies on another volume.
                        if (fs.length == 2) {
                            sdcardPathList.add(fs[1].getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {

        }
        return sdcardPathList;
    }

    public static void mobileShake(Context activity, int _milliseconds) {
        // Skips vibrating when the service is missing or is not a Vibrator.
        Object vibrator = activity.getSystemService("vibrator");
        if (vibrator instanceof Vibrator) {
            ((Vibrator) vibrator).vibrate(_milliseconds);
        }
    }

    public static void tipSound(Context _context) {
        try {
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(_context, notification);
            // getRingtone can return null; the resulting exception is caught and printed, so no
            // sound plays.
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void tipSoundCustom(Context context) {
        if (sSoundPool == null) {
            // Up to 10 simultaneous streams, routed to the system audio stream.
            sSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5 );
            sSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the load succeeded; the first beep plays here because the
                    // call that started loading has already returned.
                    if (status == 0) {
                        sBeepLoaded = true;
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            sBeepId = sSoundPool.load(context, R.raw.beep, 1);
        } else if (sBeepLoaded) {
            sSoundPool.play(sBeepId, 1, 1, 0, 0, 1);
        }
    }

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

    /**
     * Returns true at the first process whose name matches, and false when none matches or the
     * list is unavailable.
     */
    public static boolean checkProcessIsExistByName(Context cxt, String processName) {
        boolean isExist = false;
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (StringUtils.isEqual(procInfo.processName, processName)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    // Maps the current configuration and rotation to a fixed screen orientation
    public static int getOrientation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int orientationResult;
        // Rotations are paired because rotation 0 is landscape on devices whose natural
        // orientation is landscape, and 90 is landscape on portrait-natural phones. Example:
        // landscape with ROTATION_90 gives LANDSCAPE, while ROTATION_270 gives REVERSE_LANDSCAPE.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    orientationResult = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                default:
                    orientationResult = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }
        } else {
            // Portrait mirrors this: rotations 0 and 270 give PORTRAIT, and 90 and 180 give
            // REVERSE_PORTRAIT.
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_270:
                    orientationResult = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    orientationResult = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
            }
        }
        return orientationResult;
    }
}
