package com.iflytek.voc_edu_cloud.status;

/**
 * Video quality choices, ordered from lowest to highest resolution.
 */
public enum EnumVideoDefinition {

    /**
     * 流畅 360p
     */
    definition_360p,

    /**
     * 标清 480p
     */
    definition_480p,

    /**
     * 高清 720p
     */
    definition_720p

}
