/*
 * Shows toasts. The plain ones go through show with Toast.makeText, while showCustom inflates the
 * custom_toast layout, puts the text into its tvToast view and builds a short toast around it.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.framework_high_edu.R;

/**
 * 提示工具类
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * 自定义样式的提示（custom_toast 布局），显示在屏幕中间
     */
    public static void showCustom(Context context, String msg) {
        // Inflated with no parent because the Toast, not a view group, holds the view.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        TextView tvToast = (TextView) layout.findViewById(R.id.tvToast);
        tvToast.setText(msg);
        Toast toast = new Toast(context);
        // Zero offsets put the toast exactly at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
