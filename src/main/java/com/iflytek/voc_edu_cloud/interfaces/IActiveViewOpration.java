/*
 * Declares nothing of its own; implementers supply only loadeDataSuccess and loadeDataFailure from
 * IBaseInterfaceWithData.
 */
package com.iflytek.voc_edu_cloud.interfaces;

public interface IActiveViewOpration extends IBaseInterfaceWithData {
}
