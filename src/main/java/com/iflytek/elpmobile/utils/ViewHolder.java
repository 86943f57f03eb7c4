/*
 * Caches the child views of one list row by id, so findViewById runs once per id for each row. The
 * constructor stores the holder in the row's tag, which is how GeneralAdapter finds it again for a
 * recycled row. The set methods return this so calls can be chained.
 */
package com.iflytek.elpmobile.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * GeneralAdapter 的条目 View 持有者，缓存条目里按 id 找到的子 View
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    /**
     * Package-private, so only code in this package, such as GeneralAdapter, creates holders.
     */
    ViewHolder(View convertView) {
        mConvertView = convertView;
        mConvertView.setTag(this);
    }

    /**
     * 按 id 取条目里的 View（第一次查找后缓存）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found caches null and is searched again on the next call; the cast is
        // unchecked, so a wrong target type fails where the caller assigns it.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        // The id must name a TextView or one of its subclasses.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
