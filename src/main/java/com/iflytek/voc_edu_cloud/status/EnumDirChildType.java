/*
 * Kinds of directory child entries, with unKnown for anything else.
 */
package com.iflytek.voc_edu_cloud.status;

public enum EnumDirChildType {

    /**
     * 资源
     */
    resource,

    /**
     * 文件夹
     */
    directory,

    /**
     * 未知类型
     */
    unKnown
}
