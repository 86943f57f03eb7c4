package com.iflytek.iclasssx;

/**
 * Description: For test or release to distinguish environment
 */
public class GlobalVariables_Config {

    /**
     * == Set current AppType.
     * <code>iclassx</code> for iclassx3.
     * <code>icveCloud</code> for icve-cloud.
     */
    private static final AppType mAppType = AppType.iclassx;

    /**
     * iClassX节点（系统属性 voc.server 指向本机的替代服务器）
     */
    public static final String HOST_ICLASSX = System.getProperty("voc.server", "http://phoneapi.example") + "/";
    /**
     * Icve（local）节点
     */
    public static final String HOST_ICVE = "http://203.0.113.10:81/";
    /**
     * 选择初始服务器IP参数
     */
    public static final String PING = "portal.example";

    /**
     * 重置密码接口
     */
    public static final String RESET_PWD_ICLASSX = System.getProperty("voc.server", "http://portal.example") + "/users";
    /**
     * Same value as RESET_PWD_ICLASSX when voc.server is unset, so getResetBaseUrl returns the same URL for either AppType.
     */
    public static final String RESET_PWD_ICVE = "http://portal.example/users";
    /**
     * web socket 请求服务器节点
     */
    public static final String BASE_URL_SOCKET = "http://socket.example:6001";

    /**
     * 初始化的请求地址
     */
    public static String getBaseUrl() {
        // mAppType is a constant, so only one case is reachable. The final return "" is reached
        // only by an AppType with no case.
        switch (mAppType) {
            case iclassx:
                return HOST_ICLASSX;
            case icveCloud:
                return HOST_ICVE;
        }
        return "";
    }

    public static String getResetBaseUrl() {
        switch (mAppType) {
            case iclassx:
                return RESET_PWD_ICLASSX;
            case icveCloud:
                return RESET_PWD_ICVE;
        }
        return "";
    }

    /**
     * A new constant here needs a case in both switches, or it gets an empty base URL.
     */
    private enum AppType {
        iclassx, icveCloud
    }
}
