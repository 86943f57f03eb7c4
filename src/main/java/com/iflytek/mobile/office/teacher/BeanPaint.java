/*
 * Plain bean for one point of a drawn stroke: its position, the pen color and width, and a
 * pointType code marking whether the point starts, continues or ends the stroke. Values are stored
 * as given, with no range checks.
 */
package com.iflytek.mobile.office.teacher;

/**
 * 画笔轨迹中的一个点。pointType: 0 按下, 1 移动, 2 抬起.
 */
public class BeanPaint {

	private int paintColor;
	private int paintWidth;
	private int pointType;
	private float pointX;
	private float pointY;

	public int getPaintColor() {
		return paintColor;
	}

	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}

	public int getPaintWidth() {
		return paintWidth;
	}

	public void setPaintWidth(int paintWidth) {
		this.paintWidth = paintWidth;
	}

	public int getPointType() {
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	public float getPointX() {
		return pointX;
	}

	public void setPointX(float pointX) {
		this.pointX = pointX;
	}

	public float getPointY() {
		return pointY;
	}

	public void setPointY(float pointY) {
		this.pointY = pointY;
	}
}
