/*
 * Single callback telling a listener that the displayed page or fragment changed.
 */
package com.iflytek.voc_edu_cloud.interfaces;

public interface IPageFragmentChange
{
    public void onPageChange();
}
