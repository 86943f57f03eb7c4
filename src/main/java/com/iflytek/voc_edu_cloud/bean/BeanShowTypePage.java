package com.iflytek.voc_edu_cloud.bean;

public class BeanShowTypePage {
	
	/**
	 * 当前的每一个页面的表现形式
	 * @createAdd 只是创建的时候添加
	 * @managermentAdd 整体的管理界面添加
	 * @remove 删除所有的后面的页面
	 * @serch 查询操作需要的页面
	 */
	public enum PageShowType{
		createAdd,
		managermentAdd,
		remove,
		serch,
		notPlacement
	}
}
