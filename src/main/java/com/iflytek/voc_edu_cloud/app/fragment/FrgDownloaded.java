/*
 * Subclass of FragmentBase_Voc whose initView is empty, adding no setup of its own.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;

public class FrgDownloaded extends FragmentBase_Voc {

    @Override
    public void initView() {

    }
}
