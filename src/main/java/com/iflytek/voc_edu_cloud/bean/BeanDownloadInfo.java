/*
 * Persists one resource download as a LitePal row: ids, names, URL, sizes and progress, finished
 * and in-progress flags, and the parent courseware it belongs to. The only derived value is type,
 * which setRealType packs from the resource type and the storage card index so that one column
 * carries both. All other fields are stored as given. Sizes and positions are ints, so values
 * above Integer.MAX_VALUE do not fit.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 资源下载记录（LitePal表beandownloadinfo）。
 * The raw SQL of LocalResourceManager and FrgActivityCache reads the columns resid, urlstring, type,
 * isfinish, parentid and parentname, which are these fields' names in lower case.
 */
public class BeanDownloadInfo extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cellId;
	private String resId;
	private String resName;
	private String title;
	private String urlString;
	/** 高8位为存储卡序号，低8位为资源类型（realType） */
	private int type;
	private int realType;
	private int sdcardNumber;
	private int length;
	private int totalSize;
	/**
	 * finishedSize, finishedPosition and totalSize are independent ints; nothing here keeps
	 * finishedSize at or below totalSize, so any progress arithmetic is left to callers.
	 */
	private int finishedSize;
	private int finishedPosition;
	private boolean isFinish;
	/**
	 * downloading has a setter but, unlike isFinish, no getter in this class.
	 */
	private boolean downloading;
	private String parentId;
	private String parentName;

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	public int getType() {
		return type;
	}

	public int getRealType() {
		return realType;
	}

	public int getSdcardNumber() {
		return sdcardNumber;
	}

	/**
	 * 设置资源类型与存储卡序号，type同时记为 存储卡序号<<8 | 资源类型
	 */
	public void setRealType(int realType, int sdcardNumber) {
		// This is the only writer of type, realType and sdcardNumber in this class, so the three
		// stay consistent as long as rows are built through it.
		this.realType = realType;
		this.sdcardNumber = sdcardNumber;
		// Example: realType 3 on card 1 gives (1 << 8) | 3 = 256 + 3 = 259, so type & 0xFF
		// recovers 3 and type >> 8 recovers 1. realType must stay within 0..255, or its high bits
		// mix into the card number.
		this.type = (sdcardNumber << 8) | realType;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getFinishedSize() {
		return finishedSize;
	}

	public void setFinishedSize(int finishedSize) {
		this.finishedSize = finishedSize;
	}

	public int getFinishedPosition() {
		return finishedPosition;
	}

	public void setFinishedPosition(int finishedPosition) {
		this.finishedPosition = finishedPosition;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
