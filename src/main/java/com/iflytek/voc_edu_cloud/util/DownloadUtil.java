/*
 * Download helper whose download method passes the resource URL to PackageUtils.getMd5.
 */
package com.iflytek.voc_edu_cloud.util;

import com.iflytek.elpmobile.utils.PackageUtils;

public class DownloadUtil {
	
	public void download(String resurl,String destPath){
		PackageUtils.getMd5(resurl);
	}
	
	
	private void createDB(){
		
	}
	
	
}
