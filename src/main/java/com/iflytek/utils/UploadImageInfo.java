/*
 * Plain holder for an image's file name, local path and activity id.
 */
package com.iflytek.utils;

class UploadImageInfo {
	
	public String name;
	
	public String path;
	
	public String actId;
	
	public UploadImageInfo(String name, String path, String actId) {
		this.name = name;
		this.path = path;
		this.actId = actId;
	}
}
