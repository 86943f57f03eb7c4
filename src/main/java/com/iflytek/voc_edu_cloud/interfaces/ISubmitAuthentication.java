/*
 * Callbacks reporting success or failure of submitting an authentication request, each with a
 * message.
 */
package com.iflytek.voc_edu_cloud.interfaces;

/*
 * 提交认证接口
 */
public interface ISubmitAuthentication
{
    public void submitSucess(String msg);
    public void submitFail(String msg);
}
