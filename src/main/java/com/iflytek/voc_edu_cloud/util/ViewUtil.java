/*
 * UI helpers for screens: turn a request error code into a short toast, hide the soft keyboard for
 * the focused view or a given window token, and build square LinearLayout params from a dp size.
 */
package com.iflytek.voc_edu_cloud.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.iflytek.elpmobile.utils.DensityUtil;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;

public class ViewUtil {

	/**
	 * 按错误码提示，返回错误码（1000为网络出错，调用方据此显示无网络页）
	 */
	public static int viewErrToast(int code, Context context) {
		// Each of the five listed codes gets its own message; any other code gets the generic one.
		switch (code) {
		case GlobalVariables.ERR_CODE_TIME_OUT:
			ToastUtil.showShort(context, "连接超时，请稍后再试！");
			break;
		case GlobalVariables.ERR_CODE_SYSTEM_BUSY:
			ToastUtil.showShort(context, "系统繁忙，请稍后再试！");
			break;
		case GlobalVariables.ERR_CODE_DATA_ERR:
			ToastUtil.showShort(context, "数据解析错误！");
			break;
		case GlobalVariables.ERR_CODE_NOT_LOGIN:
			ToastUtil.showShort(context, "请登录！");
			break;
		case GlobalVariables.ERR_CODE_PARAMS_ERR:
			ToastUtil.showShort(context, "参数错误！");
			break;
		default:
			ToastUtil.showShort(context, "发生未知错误");
			break;
		}
		// The code comes back unchanged, so a caller can show the toast and branch on the code in
		// one expression.
		return code;
	}

	/** 关闭当前获得焦点的输入框的软键盘 */
	public static void closeInputMethod(Context context) {
		// The cast requires an Activity context; when no view has focus, nothing is hidden.
		View view = ((Activity) context).getCurrentFocus();
		if (view != null) {
			closeInputMethod(context, view.getWindowToken());
		}
	}

	public static void closeInputMethod(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	/** 标题栏右侧图片的宽高（dp） */
	public static ViewGroup.LayoutParams setIncludeHeaderRightImgWidth(int dp, Context context) {
		int px = DensityUtil.dip2px(context, dp);
		// Width and height take the same converted size, so the image is square; these are
		// LinearLayout params, so the parent must be a LinearLayout.
		return new LinearLayout.LayoutParams(px, px);
	}
}
