/*
 * Serializable type that declares only serialVersionUID, so its instances carry no data of their
 * own.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 教师端发现课程的详情。
 */
public class BeanTeacher_FoundDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
