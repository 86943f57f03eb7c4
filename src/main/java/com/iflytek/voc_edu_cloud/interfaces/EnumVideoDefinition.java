/*
 * Three video quality choices, declared from lowest to highest resolution.
 */
package com.iflytek.voc_edu_cloud.interfaces;

/**
 * 视频画质类型
 *
 */
public enum EnumVideoDefinition {
    definition_360p,
    definition_480p,
    definition_720p
}
