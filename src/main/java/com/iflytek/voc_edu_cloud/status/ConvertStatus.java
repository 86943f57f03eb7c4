/*
 * Maps numeric conversion status codes from -3 to 4 to constants with Chinese display names.
 * getConvertStatus scans values() linearly and returns null for any code not listed.
 */
package com.iflytek.voc_edu_cloud.status;

public enum ConvertStatus {
    CONVERT_FAILED(-3,"转换失败"),
    CONVERT_UPLOADING(-2,"正在上传"),
    CONVERT_NOT_SUPPORT(-1, "不支持转换"),
    WAIT_TO_INVOKE(0, "等待调度"),
    INVOKE_COMPLETE(1, "调度完成"),
    CONVERTING(2, "正在转换"),
    CONVERT_SUCCESSED(3,"转换成功"),
    WAIT_TO_CONVERT(4,"等待转换");

    private ConvertStatus(int value, String name)
    {
        this.value = value;
        this.name = name;
    }

    private String name;
    private int value;

    public static ConvertStatus getConvertStatus(int type) {
        for (ConvertStatus status : ConvertStatus.values()) {
            if (type == status.getValue()) {
                return status;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * The setters mutate the enum constant itself, so a changed name or value is seen everywhere
     * that constant is used.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
