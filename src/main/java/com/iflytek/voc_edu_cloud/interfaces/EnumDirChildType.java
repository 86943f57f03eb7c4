/*
 * Lists what a directory node's children can be: resources, directories, or unknown.
 */
package com.iflytek.voc_edu_cloud.interfaces;

/**
 * 目录的孩子结点(目录或资源)类型
 *
 */
public enum EnumDirChildType {
    resource,
    directory,
    unKnown
}
