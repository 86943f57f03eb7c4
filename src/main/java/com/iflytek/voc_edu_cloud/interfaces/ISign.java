/*
 * Check-in result callbacks: a result code with an anonymity flag on success, a message on
 * failure.
 */
package com.iflytek.voc_edu_cloud.interfaces;

/*
 * 签到接口
 */
public interface ISign
{
    public void signSuccess(int result, boolean isAyonymout);
    public void signFailure(String msg);
}
