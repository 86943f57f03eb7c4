/*
 * Holds the values gathered for one registration: login name or phone, real name, password,
 * verification code, a verificationMd5 value, an optional school id and an upload URL. It is not
 * Serializable, unlike most beans here, and each accessor stores or returns its string unchanged.
 */
package com.iflytek.voc_edu_cloud.bean;

public class BeanRegisterInfo {
    private String loginInfo; //注册时填写的登录名称或手机号
    private String nickName; //用户真实名称
    private String password; //用户密码
    private String fillCode; //验证码
    /**
     * Kept as an opaque string; the bean neither computes it nor checks it against fillCode.
     */
    private String verificationMd5;
    private String schoolId; //学校ID, 可选参数. 该参数传空时,表示进行学校的映射
    
    private String mUploadUrl; //成功拿到上传用户本地数据的完成时候的接口
    
	public String getmUploadUrl() {
		return mUploadUrl;
	}

	public void setmUploadUrl(String mUploadUrl) {
		this.mUploadUrl = mUploadUrl;
	}

	public String getLoginInfo() {
        return loginInfo;
    }
    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getFillCode() {
        return fillCode;
    }
    public void setFillCode(String fillCode) {
        this.fillCode = fillCode;
    }
    public String getVerificationMd5() {
        return verificationMd5;
    }
    public void setVerificationMd5(String verificationMd5) {
        this.verificationMd5 = verificationMd5;
    }
	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
    
    
}
