/*
 * Lets a wrapping adapter expose the RecyclerView adapter it wraps.
 */
package com.iflytek.voc_edu_cloud.app.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * 头部Adapter
 *
 */
public interface WrapperAdapter
{
    RecyclerView.Adapter getWrappedAdapter();
}
