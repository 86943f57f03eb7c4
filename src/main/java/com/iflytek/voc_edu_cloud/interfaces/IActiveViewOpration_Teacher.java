/*
 * Adds nothing to IBaseInterfaceEx, so implementers supply only err(int).
 */
package com.iflytek.voc_edu_cloud.interfaces;

public interface IActiveViewOpration_Teacher  extends IBaseInterfaceEx{
}
