/*
 * Base class for the screen helpers. It finds views either inside its own mView or in the Activity
 * held as mContext, with typed shortcuts for the Activity lookup. It also reads an EditText's text
 * as a String.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewManager {
	/**View*/
	protected View mView;
	/**Context*/
	protected Context mContext;
	/**
	 * Searches only inside mView, so mView must be assigned before this is called.
	 */
	public View findvViewByID(int ResId){
		return mView.findViewById(ResId);
	}
	/**
	 * mContext must be an Activity whose content view is already set, or the cast fails. An id
	 * that is not in that layout gives null.
	 */
	public View actFindViewByID(int ResId){
		return ((Activity)mContext).findViewById(ResId);
	}

	/**
	 * The typed helpers only cast the Activity lookup. A view of another type throws
	 * ClassCastException, while a missing id passes through as null.
	 */
	public EditText actFindEditextById(int ResId) {
		return (EditText) actFindViewByID(ResId);
	}
	
	public TextView actFindTextViewById(int ResId) {
		return (TextView) actFindViewByID(ResId);
	}
	
	public Button actFindButtonById(int ResId) {
		return (Button) actFindViewByID(ResId);
	}
	
	public ImageView actFindImageViewById(int ResId) {
		return (ImageView) actFindViewByID(ResId);
	}
	
	public CheckBox actFindCheckBoxById(int ResId) {
		return (CheckBox) actFindViewByID(ResId);
	}
	
	/**
     * 获取填写结果（提交数据的调用）
     */
    public String getEdt(EditText edt) {
        // Returns the current text as a plain String, with any spans dropped.
        return edt.getText().toString();
}
}
