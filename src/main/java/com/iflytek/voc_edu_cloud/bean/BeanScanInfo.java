/*
 * Read-only serializable scan result holding the cell id, scan type and sign id, exposed through
 * getters only, with no setters and no field-setting constructor.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 扫二维码得到的签到信息。
 */
public class BeanScanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cellID;
	/**
	 * 扫码类型："Sign" 或 "Test"
	 */
	private String type;
	private String signId;

	public String getCellID() {
		return cellID;
	}

	public String getType() {
		return type;
	}

	public String getSignId() {
		return signId;
	}
}
