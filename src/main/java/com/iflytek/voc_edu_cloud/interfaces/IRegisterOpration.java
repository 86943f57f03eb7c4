/*
 * Callbacks for the registration view, covering file upload progress as a ratio, its finish and
 * error, the school list grouped by province, registration and confirmation results, saved user
 * info and the chosen school. Errors arrive either as a type code alone or with a message.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanProvinceInfo;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;

import java.util.List;

/*
 * 注册View操作接口
 */
public interface IRegisterOpration
{
    public void uploadFileProgress(int ratio);

    public void upLoadFileFinish();

    public void uploadFileErr(int errType, String err);

    public void err(int errType);

    public void err(int errType, String err);

    public void successGetSchoolList(List<BeanProvinceInfo> provinces);

    public void successRegister(String userName);

    public void successGetConfirmInfo(String token, String phoneCode, String deadline);

    public void successSaveRegistInfo(BeanUserInfo user);

    public void setSchoolInfo(BeanSchoolInfo schoolInfo);
}
