/*
 * Static helpers run at app start for the network context, the configuration file, storage paths
 * and video decoder loading, plus shortcuts for resource strings and MD5 names.
 */
package com.iflytek.voc_edu_cloud.util;

import android.app.Activity;
import android.content.Context;

import com.iflytek.elpmobile.utils.EnCryPtionUtil;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;

import io.vov.vitamio.Vitamio;

/**
 * 应用初始化工具：配置信息、解码库、资源字符串、缓存文件名
 */
public class AppInitUtil {

	/** 本进程是否已初始化配置 */
	public static boolean inited = false;

	/** 初始化配置：全局上下文、配置文件（IniUtils）、所选SD卡上的存储路径 */
	public static void initConfigInfo(Context context) {
		NetworkUtils.onInitContext(context);
		// 配置文件名为包名，SocketService按包名读取同一文件中的用户信息
		IniUtils.createFile(context.getPackageName());
		// The SD card list and the chosen download card together decide the base path used for
		// stored files.
		IClassX_Url.setBasePath(OSUtils.getSdcards(context), GlobalVariables.getDownloadSdcard());
		// Set last, so it stays false if any setup step above throws.
		inited = true;
	}

	/** 加载视频解码库（vitamio） */
	public static void loadDecoder(Activity activity) {
		Vitamio.isInitialized(activity);
	}

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/** 缓存文件名，与EnCryPtionUtil.getMd5相同 */
	public static String getMd5(String str) {
		return EnCryPtionUtil.getMd5(str);
	}
}
