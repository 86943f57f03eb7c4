/*
 * Empty bean class with no fields, methods or constructors declared.
 */
package com.iflytek.voc_edu_cloud.bean;

public class BeanMsgInfo {
}
