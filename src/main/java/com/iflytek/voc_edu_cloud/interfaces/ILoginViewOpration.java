/*
 * Callback through which login logic asks the login view to show a toast of a given type.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;

/*
 * 登录View操作接口
 */
public interface ILoginViewOpration extends IBaseInterface
{
    public void loginToastManage(ManagerActLogin.ToastType toastType);
}
