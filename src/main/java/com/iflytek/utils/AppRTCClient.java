/*
 * Builds WebRTC setup objects: the ICE server list for a peer connection, and the constraint sets
 * for the connection and the video source.
 */
package com.iflytek.utils;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

/**
 * WebRTC 参数：ICE 服务器与媒体约束
 */
public class AppRTCClient {

	/**
	 * stun / turn 服务器列表；turn 为空时不加
	 */
	public List<PeerConnection.IceServer> initwebrtc(String stun, String turn, String pass) {
		List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
		iceServers.add(new PeerConnection.IceServer(stun));
		if (turn != null && turn.length() > 0) {
			// The TURN entry gets an empty username and the supplied password. The STUN entry is
			// always added first.
			iceServers.add(new PeerConnection.IceServer(turn, "", pass));
		}
		return iceServers;
	}

	/**
	 * PeerConnection 约束
	 */
	public MediaConstraints pcConstraints() {
		MediaConstraints constraints = new MediaConstraints();
		// An optional constraint asking for DTLS-SRTP key agreement.
		constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
		return constraints;
	}

	/**
	 * 视频源约束
	 */
	public MediaConstraints videoConstraints() {
		return new MediaConstraints();
	}
}
