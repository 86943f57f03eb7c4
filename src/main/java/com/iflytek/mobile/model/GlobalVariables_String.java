/*
 * Holds shared string constants: three definition labels, the file-name suffixes of the matching
 * video files, bundle keys for passing the chosen definition, and event keys for study-state
 * update messages.
 */
package com.iflytek.mobile.model;

public class GlobalVariables_String {

    public static final String DEFINITION_LOW = "流畅360p";
    public static final String DEFINITION_MEDIUM = "清晰480p";
    public static final String DEFINITION_HEIGH = "高清720p";

    /**
     * Each suffix is appended to a video's base path to pick the file for that definition, pairing
     * in order with the three labels above.
     */
    public static final String DEFINITION_360P = "/360p.mp4";
    public static final String DEFINITION_480P = "/480p.mp4";
    public static final String DEFINITION_720P = "/720p.mp4";

    public static final String KEY_DEFINITION_TYPE = "keyDefinitionType";
    public static final String KEY_DEFINITION_VALUE = "keyDefinitionValue";

    public static final String KEY_MSG_UPDATE_STUDY_STATE = "KEY_MSG_UPDATE_STUDY_STATE";
    public static final String KEY_MSG_UPDATE_STUDY_STATE_LOCAL = "key_msg_update_study_state_local";
}
