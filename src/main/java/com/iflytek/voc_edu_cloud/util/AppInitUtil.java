package com.iflytek.voc_edu_cloud.util;

import android.app.Activity;
import android.content.Context;

import com.iflytek.elpmobile.utils.EnCryPtionUtil;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.NetworkUtils;

import io.vov.vitamio.Vitamio;

/**
 * 应用初始化工具：配置信息、解码库、资源字符串、缓存文件名
 */
public class AppInitUtil {

	/** 本进程是否已初始化配置 */
	public static boolean inited = false;

	/** 初始化配置：全局上下文和配置文件（IniUtils） */
	public static void initConfigInfo(Context context) {
		NetworkUtils.onInitContext(context);
		IniUtils.createFile(context.getPackageName());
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
