/*
 * Declares a view manager that adds nothing to BaseViewManager.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.BaseViewManager;

public class ViewManagerActivityAddRemoveSerch extends BaseViewManager {
}
