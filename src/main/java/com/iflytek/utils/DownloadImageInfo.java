/*
 * Pairs an image download URL with the activity id it belongs to.
 */
package com.iflytek.utils;

class DownloadImageInfo {
	public String url;
	
	public String actId;
	
	public DownloadImageInfo(String url, String actId) {
		this.url = url;
		this.actId = actId;
	}
}
