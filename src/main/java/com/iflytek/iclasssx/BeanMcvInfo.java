/*
 * Serializable holder for one media item: whether it is local, its resource and audio paths, a
 * stoke string and a RecordVideoManager.RecordType.
 */
package com.iflytek.iclasssx;

import com.iflytek.utils.RecordVideoManager;

import java.io.Serializable;

/**
 * Description:微课
 */
public class BeanMcvInfo implements Serializable {

    //是否是本地资源
    private boolean isLocal = false;
    //资源路径
    private String resourcePath;

    public String getStoke() {
        return stoke;
    }

    public void setStoke(String stoke) {
        this.stoke = stoke;
    }

    //音频文件路径
    private String audioPath;

    private String stoke;

    private RecordVideoManager.RecordType type;

    /**
     * Fixed at 1 so serialized instances stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Sets isLocal, which starts false.
     */
    public void setLocal(boolean local) {
        isLocal = local;
    }

    public RecordVideoManager.RecordType getType() {
        return type;
    }

    public void setType(RecordVideoManager.RecordType type) {
        this.type = type;
    }
}
