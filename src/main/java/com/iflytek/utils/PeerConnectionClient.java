/*
 * Wraps one WebRTC PeerConnection and relays its signaling through IPeerConnectionOption. The
 * calling side runs init to create an offer, while the answering side passes the remote offer to
 * offer; in both cases SDPObserver sets the created description as local and sends it out. Remote
 * answers and ICE candidates come in through answer and candidate. Locally gathered candidates,
 * added streams and ICE state changes go out through the same option object, with isMobile
 * attached to every send.
 */
package com.iflytek.utils;

import com.iflytek.iclasssx.JsonObject;

import java.util.List;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class PeerConnectionClient {
	
	private PeerConnection pc;
	private PCObserver pcObserver;
	private SDPObserver sdpObserver;
	private IPeerConnectionOption iOption;
	private MediaConstraints mediaConstraints;
	private boolean isMobile;
	
	public PeerConnectionClient(PeerConnectionFactory factory, List<PeerConnection.IceServer> iceServers,
			MediaConstraints mediaConstraints, IPeerConnectionOption option, boolean isMobile) {
		this.isMobile = isMobile;
		this.iOption = option;
		this.mediaConstraints = mediaConstraints;
		pcObserver = new PCObserver();
		sdpObserver = new SDPObserver();
		pc = factory.createPeerConnection(iceServers, mediaConstraints, pcObserver);
	}
	
	/**
	 * 添加MediaStream
	 * @param ms
	 */
	public void addStream(MediaStream ms) {
		pc.addStream(ms);
	}

	public void init(){
		// Only the offering side calls this; the created offer arrives in
		// SDPObserver.onCreateSuccess.
		pc.createOffer(sdpObserver, mediaConstraints);
	}
	
	public void offer(SessionDescription sdp) {
		// The remote offer is set before createAnswer, since the answer is built against it.
		pc.setRemoteDescription(sdpObserver, sdp);
		pc.createAnswer(sdpObserver, mediaConstraints);
	}
	
	public void answer(SessionDescription sdp) {
		pc.setRemoteDescription(sdpObserver, sdp);
	}
	
	public void candidate(IceCandidate candidate) {
		pc.addIceCandidate(candidate);
	}
	
	public void dispose() {
		pc.dispose();
	}

	private class SDPObserver implements SdpObserver {

		@Override
		public void onCreateSuccess(SessionDescription sdp) {
			// Set and send both use this created description; onSetSuccess and both failure
			// callbacks do nothing, so errors pass silently.
			pc.setLocalDescription(this, sdp);
			JsonObject jo = new JsonObject();
			try {
				// A JSON error is swallowed and the possibly incomplete object is still sent.
				jo.put("type", sdp.type.canonicalForm());
				jo.put("sdp", sdp.description);
			} catch (Exception e) {
				
			}
			// The message type is the SDP type's canonical form, such as "offer" or "answer".
			iOption.send(sdp.type.canonicalForm(), jo, isMobile);
		}

		@Override
		public void onSetSuccess() {
			
		}

		@Override
		public void onCreateFailure(String arg0) {
			
		}

		@Override
		public void onSetFailure(String arg0) {
			
		}
		
	}
	
	private class PCObserver implements PeerConnection.Observer {

		@Override
		public void onAddStream(MediaStream ms) {
			iOption.onAddStream(ms);
		}
		
		@Override
		public void onDataChannel(DataChannel arg0) {
			
		}

		@Override
		public void onIceCandidate(IceCandidate ic) {
			JsonObject jo = new JsonObject();
			try {
				jo.put("id", ic.sdpMid);
				// The field names id and label carry sdpMid and sdpMLineIndex.
				jo.put("label", ic.sdpMLineIndex);
				jo.put("candidate", ic.sdp);
			} catch(Exception e) {
				
			}
			iOption.send("candidate", jo, isMobile);
		}

		@Override
		public void onIceConnectionChange(PeerConnection.IceConnectionState ics) {
			iOption.onIceConnectionChange(ics);
		}

		@Override
		public void onIceConnectionReceivingChange(boolean arg0) {
			
		}

		@Override
		public void onIceGatheringChange(PeerConnection.IceGatheringState arg0) {
			
		}

		@Override
		public void onRemoveStream(MediaStream ms) {
			
		}

		@Override
		public void onRenegotiationNeeded() {
			
		}

		@Override
		public void onSignalingChange(PeerConnection.SignalingState ss) {
			
		}
		
	}

	public interface IPeerConnectionOption {
		public void send(String type, Object msg, boolean isMobile);
		public void onAddStream(MediaStream ms);
		public void onIceConnectionChange(PeerConnection.IceConnectionState ice);
	}
	
}
