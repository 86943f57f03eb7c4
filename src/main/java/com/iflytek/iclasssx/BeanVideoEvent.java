/*
 * Signalling message for a WebRTC peer connection: a type, an optional SDP or ICE candidate, a
 * sender, a room key and a mobile flag. getVideoEvent builds one from a JSON message by reading
 * its type and payload. It chooses a SessionDescription when the payload has an sdp and an
 * IceCandidate otherwise.
 */
package com.iflytek.iclasssx;

import com.iflytek.elpmobile.utils.StringUtils;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Description: 视频流的信令
 */
public class BeanVideoEvent {
    private boolean mobile;//是否是移动端请求
    private String key; // 加入房间的key（就是老师或者学生答案的key）
    private String from;
    private SessionDescription sdp;
    private PeerConnectionInfoType type;
    private IceCandidate candidate;

    public SessionDescription getSdp() {
        return sdp;
    }

    public void setSdp(SessionDescription sdp) {
        this.sdp = sdp;
    }

    public PeerConnectionInfoType getType() {
        return type;
    }

    public void setType(PeerConnectionInfoType type) {
        this.type = type;
    }

    public IceCandidate getCandidate() {
        return candidate;
    }

    public void setCandidate(IceCandidate candidate) {
        this.candidate = candidate;
    }

    /**
     * 解析接收到的信令并封装成对象
     *
     * @param object websocket接收到的json格式的信令
     */
    public static BeanVideoEvent getVideoEvent(JsonObject object, boolean isMobile) {
        // The object is built and its mobile flag set before the type check, but it is discarded
        // when the type is empty.
        BeanVideoEvent mBeanPeerConnection = new BeanVideoEvent();
        mBeanPeerConnection.setMobile(isMobile);
        String typeString = object.optString("type");//get type to build signal
        JsonObject payload = object.optJsonObject("payload");
        // An empty type returns null, so callers have to check for it.
        if (StringUtils.isEmpty(typeString))
            return null;
        // valueOf is case-sensitive and throws IllegalArgumentException for any string other than
        // init, offer, answer or candidate.
        mBeanPeerConnection.setType(PeerConnectionInfoType.valueOf(typeString));//string to enum
        if (null != payload) {
            String sdp = payload.optString("sdp");
            // Example: a message of type answer whose payload sdp is non-empty yields a
            // SessionDescription of that type. When sdp reads empty, the payload's id, index and
            // candidate fill an IceCandidate instead.
            if (StringUtils.isEmpty(sdp)) {
                IceCandidate candidate = new IceCandidate(
                    payload.optString("id"),
                    payload.optInt("index"),
                    payload.optString("candidate"));
                mBeanPeerConnection.setCandidate(candidate);
            } else {
                // The same type string supplies the SDP type through fromCanonicalForm, so an sdp
                // payload has to come with a type that names an SDP type.
                SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(typeString), payload.optString("sdp"));
                mBeanPeerConnection.setSdp(sessionDescription);
            }
        }
        // key and from are not set here; with a null payload, only type and mobile are filled.
        return mBeanPeerConnection;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    /**
     * Constant names must match the incoming type strings exactly for valueOf to find them.
     */
    public enum PeerConnectionInfoType {init, offer, answer, candidate}

}
