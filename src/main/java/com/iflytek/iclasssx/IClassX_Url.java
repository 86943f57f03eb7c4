/*
 * Holds the server addresses, ports and on-device storage folders the app uses, all as static
 * fields. The server addresses are built once from GlobalVariables_Config.getBaseUrl() at class
 * load. The storage folders start under the primary external storage, and setBasePath later
 * repoints them to the card chosen from a list of storage roots and creates some of the folders.
 * getH5Path and the getters build paths again on each call, from the card roots and sdcardNumber.
 */
package com.iflytek.iclasssx;

import android.os.Environment;

import com.iflytek.mobile.util.FileUtil_Voc;

import java.io.File;
import java.util.ArrayList;

/**
 * Http请求地址抽取
 */
public class IClassX_Url {

	//--教师端接口
	/**基础路径*/
	public static final String BASE_URL =GlobalVariables_Config.getBaseUrl()+ "teacher";
	/**基础学生地址*/
	public static final String BASE_STUDENT_URL =GlobalVariables_Config.getBaseUrl()+ "student/";
	/**更新检查地址*/
	public static final String UPDATE_URL=BASE_STUDENT_URL+ "update/getUpdateInfo";
	/**推送消息给学生*/
	public static final String SEND_GETTUI =BASE_STUDENT_URL+ "getui/send";
	/**活动提交*/
	public static final String ACTIVITY_UPLOAD_URL =BASE_URL+ File.separator+"putquestion/uploadUrl";
	//--文件路径配置
	/** 服务 端口*/
	public static final String SERVER_PORT = "4000";
	/** SOCKET端口（系统属性 voc.socket 的端口，可指向本机的替代程序）*/
	public static final String SOCKET_PORT = String.valueOf(java.net.URI.create(System.getProperty("voc.socket", "http://socket.example:6001")).getPort());
	/** udp本地端口*/
	public static final int udpLocalPort = 10034;
	/** udp电脑端端口*/
	public static final int udpPcPort = 10033;
	/**h5 文件根目录名称*/
	public static final String ROOT_PATH_NAME="icveCloud/h5File";

	public static final int UPLOAD_PORT=7000;

	/**ICE_STUN地址*/
	public static final String ICE_STUN_URL="stun:203.0.113.10";

	/**sdcard 0 父录入为icveCloud文件夹*/
	private static String BASE_PATH= Environment.
			getExternalStorageDirectory().getAbsolutePath()+ File.separator +"icveCloud";
	/**
	 * Root for the second card. It equals BASE_PATH until setBasePath receives a list with at
	 * least two entries.
	 */
	private static String BASE1_PATH= Environment.
			getExternalStorageDirectory().getAbsolutePath()+ File.separator +"icveCloud";
	/**
	 * Until setBasePath replaces it, getH5Path builds its URLs from this bare name instead of an
	 * absolute storage path.
	 */
	private static String SDCARDNAME="sdcard";
	private static String SDCARD1NAME="sdcard1";
	/**
	 * Root of the card last selected in setBasePath. The getters below do not read it.
	 */
	public static String currentBasePath=Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * These public paths are set from BASE_PATH at class load and set again in setBasePath for the
	 * selected card. The getters recompute the same subfolders from BASE_PATH or BASE1_PATH, so a
	 * field and its getter can differ when sdcardNumber does not match the card setBasePath chose.
	 */
	public static String IMGCACHE_PATH =BASE_PATH + File.separator + "imgCache";
	public static String PHOTO_PATH = BASE_PATH + File.separator + "photo";
	public static String VIDEO_CACHE = BASE_PATH + File.separator + "stuVideoCache";
	public static String AUDIOS_CACHE = BASE_PATH + File.separator + "audiosCache";
	public static String QUESTION_PHOTO_PATH = BASE_PATH + File.separator + "questionPhoto";
	/** 拍照稽核评价路径*/
	public static String CAMERA_PHOTO_PATH = BASE_PATH + File.separator + "photo/temp_camera.jpg";
	/**H5文件压缩包下载路径*/
	public static String H5ZIP_DOWNLOAD = BASE_PATH + File.separator + "h5ZipEmpty";
	/**H5文件压缩包解压路径*/
	public static String H5ZIP_UPZIPFILE_PATH = BASE_PATH + File.separator + "h5File";
	/**图片资源压缩包解压路径*/
	public static String PIC_ZIP_UP_ZIP_FILE_PATH = BASE_PATH + File.separator + "picFile";
    /**录屏文件存放路径*/
    public static String RECORD_VIDEO_PATH = BASE_PATH + File.separator + "record";

	/**
	 * Selects the card: getH5Path treats only 1 as the second card, while the getters treat any
	 * nonzero value as the second card. setBasePath does not change it.
	 */
	public static int sdcardNumber=0;

	/**
	 * paths lists the storage roots and sdcardValue indexes the active one. Example: paths
	 * ["/storage/a","/storage/b"] with sdcardValue 1 gives BASE_PATH "/storage/a/icveCloud",
	 * BASE1_PATH "/storage/b/icveCloud" and PHOTO_PATH "/storage/b/icveCloud/photo".
	 */
	public static void setBasePath(ArrayList<String> paths,int sdcardValue){
		if(paths==null) return;
		 // Nothing changes unless the index is inside the list. A negative index passes this test,
		 // replaces the card names, and then fails in paths.get.
		 if(paths.size()>sdcardValue){
			 if(paths.size()>0){
				 SDCARDNAME=paths.get(0);
				 BASE_PATH=SDCARDNAME + File.separator +"icveCloud";
			 }
			 if(paths.size()>1){
				 SDCARD1NAME=paths.get(1);
				 BASE1_PATH=SDCARD1NAME + File.separator +"icveCloud";
			 }
			 currentBasePath=paths.get(sdcardValue);
			 String basePath=currentBasePath+ File.separator +"icveCloud";//当前SD卡创建父目录
			 IMGCACHE_PATH =basePath + File.separator + "imgCache";
			 PHOTO_PATH = basePath + File.separator + "photo";
			 VIDEO_CACHE = basePath + File.separator + "stuVideoCache";
			 AUDIOS_CACHE = basePath + File.separator + "audiosCache";
			 QUESTION_PHOTO_PATH = basePath + File.separator + "questionPhoto";
			 CAMERA_PHOTO_PATH = basePath + File.separator + "photo/temp_camera.jpg";
			 H5ZIP_DOWNLOAD = basePath + File.separator + "h5ZipEmpty";
			 H5ZIP_UPZIPFILE_PATH = basePath + File.separator + "h5File";
			 PIC_ZIP_UP_ZIP_FILE_PATH = basePath + File.separator + "picFile";
			 RECORD_VIDEO_PATH = basePath + File.separator + "record";
			 //创建对应路径
			 FileUtil_Voc.createDir(basePath);
			 // The icveCloud root is created first, then photo, stuVideoCache, questionPhoto and
			 // record. The imgCache, audiosCache, h5ZipEmpty, h5File and picFile paths are only
			 // assigned here.
			 FileUtil_Voc.createDir(PHOTO_PATH);
			 FileUtil_Voc.createDir(VIDEO_CACHE);
			 FileUtil_Voc.createDir(QUESTION_PHOTO_PATH);
			 FileUtil_Voc.createDir(RECORD_VIDEO_PATH);
		 }
	}

	/** 根据当前SD卡盘符返回对应H5页面路径 */
	public static String getH5Path(String fileFlag){
		String url="file://"+SDCARDNAME+"/icveCloud/h5File/"+fileFlag+"/html/html.html";
		if(sdcardNumber==1){
			url="file://"+SDCARD1NAME+"/icveCloud/h5File/"+fileFlag+"/html/html.html";
		}
		return url;
	}

	/**
	 * Each getter builds its path again on every call from BASE_PATH or BASE1_PATH, choosing by
	 * sdcardNumber, instead of returning the matching public field.
	 */
	public static String getIMGCACHE_PATH() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "imgCache":
				BASE1_PATH+ File.separator + "imgCache";
	}

	public static String getPHOTO_PATH() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "photo":
				BASE1_PATH+ File.separator + "photo";
	}

	public static String getVIDEO_CACHE() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "stuVideoCache":
				BASE1_PATH+ File.separator + "stuVideoCache";
	}

	public static String getQUESTION_PHOTO_PATH() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "questionPhoto":
				BASE1_PATH+ File.separator + "questionPhoto";
	}

	public static String getCAMERA_PHOTO_PATH() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "photo/temp_camera.jpg":
				BASE1_PATH+ File.separator + "photo/temp_camera.jpg";
	}

	public static String getH5ZIP_DOWNLOAD() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "h5ZipEmpty":
				BASE1_PATH+ File.separator + "h5ZipEmpty";
	}

	public static String getH5ZIP_UPZIPFILE_PATH() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "h5File":
				BASE1_PATH+ File.separator + "h5File";
	}

	public static String getPIC_ZIP_UP_ZIP_FILE_PATH() {
		return sdcardNumber==0?BASE_PATH+ File.separator + "picFile":
				BASE1_PATH+ File.separator + "picFile";
	}
}
