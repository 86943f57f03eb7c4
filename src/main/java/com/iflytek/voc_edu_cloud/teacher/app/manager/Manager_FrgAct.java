/*
 * Keeps an activity view interface and the shared HTTP helper instance; no request or other method
 * uses them here.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.voc_edu_cloud.interfaces.IActiveViewOpration_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

public class Manager_FrgAct {
	
	private HttpHelper_Teacher mHelper;
	
	private IActiveViewOpration_Teacher interfaces;
	
	public Manager_FrgAct(IActiveViewOpration_Teacher interfaces){
		this.interfaces = interfaces;
		mHelper = HttpHelper_Teacher.getInstance();
	}

}
