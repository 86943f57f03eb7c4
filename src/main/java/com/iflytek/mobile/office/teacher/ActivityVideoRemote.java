/*
 * Sends this device's camera and microphone over a one-way WebRTC peer connection, using
 * SocketOrderManager messages to exchange the offer, answer and ICE candidates. onCreate sets the
 * connecting flag and registers with EventBus. On the UI thread it then builds the factory, then
 * the local stream and the first peer connection, and only after that starts signalling. Incoming
 * BeanVideoEvent messages drive handleMessage: init makes an offer, which SDPObserver sets locally
 * and sends out; answer sets the remote description; candidate adds a remote ICE candidate.
 * PCObserver sends local candidates back through send. onDestroy closes signalling first and then
 * disposes the native objects, with the factory last.
 */
package com.iflytek.mobile.office.teacher;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.qr_codescan.ActivityController;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.BeanVideoEvent;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.playvideo.R;
import com.iflytek.utils.AppRTCClient;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class ActivityVideoRemote extends FragmentActivity implements
		View.OnClickListener {

	private GLSurfaceView surfaceView;
	private View back;

	private ImageView audioSwitch;

	/**
	 * Set once initialSystem has built the stream, so a second call does not create another
	 * capturer and tracks.
	 */
	private boolean mIsInited;
	/**
	 * One observer of each kind serves every offer and description call made on pc.
	 */
	private final PCObserver pcObserver = new PCObserver();
	private final SDPObserver sdpObserver = new SDPObserver();

	/**
	 * Supplies the ICE server list and the peer connection and video constraints.
	 */
	private AppRTCClient appRtcClient = new AppRTCClient();

	// RTCView

	private PeerConnectionFactory factory;
	private VideoSource videoSource;
	private MediaStream localMediaStream;
	private VideoTrack localVideoTrack;
	private AudioSource audioSource;
	private AudioTrack audioTrack;

	private MediaConstraints sdpMediaConstraints;
	private PeerConnection pc;
	private List<PeerConnection.IceServer> iceServers;

	private VideoRenderer.Callbacks localRenderer;

	private VideoCapturer capturer;

	/**
	 * Set by getVideoCapturer and passed to VideoRendererGui.create as the mirror flag, so only a
	 * front camera preview is mirrored.
	 */
	private boolean isFront = false;

	/**
	 * Read from the intent extra "jump2activity_fromres" and passed unchanged to videoRemoteStart.
	 */
	private boolean fromRes = false;

	/**
	 * Starts true to match the enabled audio track; audioSwitch flips it.
	 */
	private boolean isAudioAllowed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Raised before any setup and cleared first in onDestroy.
		Socket_key.IS_VIDEO_CONNECTING = true;
		ActivityController.addActivity(this);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_video_remote);
		fromRes = getIntent().getBooleanExtra("jump2activity_fromres", false);
		initView();
		// The order matters: initialSystem needs the factory from factoryInit, and the remote side
		// is told to start only after the local stream and pc exist.
		runOnUiThread(new Runnable() {
			public void run() {
				factoryInit();
				initialSystem();
				SocketOrderManager.videoRemoteStart(fromRes);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		surfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
		back = findViewById(R.id.remoteVideoBack);
		audioSwitch = (ImageView) findViewById(R.id.audio_switch);

		back.setOnClickListener(this);
		audioSwitch.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Signalling is closed before the native objects are released, so no new message reaches
		// handleMessage while pc is being disposed.
		Socket_key.IS_VIDEO_CONNECTING = false;
		SocketOrderManager.videoRemoteClose();
		SocketOrderManager.closeResource();
		EventBus.getDefault().unregister(this);
		runOnUiThread(new Runnable() {
			public void run() {
				// The peer connection goes first and the factory last, because every other object
				// here was created from the factory.
				if (pc != null) {
					pc.dispose();
					pc = null;
				}
				// no video source exists when no camera was found
				if (videoSource != null) {
					videoSource.stop();
					videoSource.dispose();
				}
				if (localRenderer != null) {
					VideoRendererGui.remove(localRenderer);
					localRenderer = null;
				}
				if (audioSource != null) {
					audioSource.dispose();
					audioSource = null;
				}
				if (factory != null) {
					factory.dispose();
					factory = null;
				}
			}
		});
		super.onDestroy();
		ActivityController.removeActivity(this);
	}

	private void factoryInit() {

		// The process-wide WebRTC setup must run before the PeerConnectionFactory constructor
		// below.
		PeerConnectionFactory.initializeAndroidGlobals(this, true, true, false);

		sdpMediaConstraints = new MediaConstraints();
		// With both receive options set to "false", generated offers only send local media and
		// never ask for the remote side's audio or video.
		sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveAudio", "false"));
		sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveVideo", "false"));
		iceServers = appRtcClient.initwebrtc("stun:203.0.113.10", "",
				"");
		factory = new PeerConnectionFactory();

	}

	/**
	 * Called from initialSystem and, lazily, from handleMessage when pc is still null; the local
	 * stream is attached only if creation succeeded.
	 */
	private void beginPeerConnection() {
		pc = factory.createPeerConnection(iceServers,
				appRtcClient.pcConstraints(), pcObserver);
		if (pc != null) {
			pc.addStream(localMediaStream);
		}
	}

	/**
	 * Wraps a message as {type, payload}; a failing put is ignored, so a partly filled object is
	 * still sent.
	 */
	private void send(String type, Object obj) {
		JsonObject data = new JsonObject();
		try {
			data.put("type", type);
			data.put("payload", obj);
		} catch (Exception e) {
		}
		SocketOrderManager.sendVideoRemoteInfo(data);
	}

	private void offer() {
		pc.createOffer(sdpObserver, sdpMediaConstraints);
	}

	/**
	 * EventBus delivers this on the main thread; only the remote-video-info key is acted on.
	 */
	public void onEventMainThread(BeanVideoEvent event) {
		if ("socket_remote_video_info".equals(event.getKey())) {
			handleMessage(event);
		}
	}

	public void onEventMainThread(BeanSocketEvent event) {
		if (StringUtils
				.isEqual("socket_link_computer_cancel", event.getKey())) {
			// Leaving the activity runs onDestroy, which tears down the connection.
			onBackPressed();
		}
	}

	/**
	 * Messages with no type are ignored. Example: "init" leads to createOffer, then
	 * onCreateSuccess, then send("offer", {type:"offer", sdp:...}); the later "answer" completes
	 * negotiation, and each "candidate" is added as it arrives.
	 */
	private void handleMessage(BeanVideoEvent info) {
		if (info.getType() != null) {
			if (pc == null) {
				beginPeerConnection();
			}
			switch (info.getType()) {
			case init: {
				offer();
			}
				break;
			case answer: {
				pc.setRemoteDescription(sdpObserver, info.getSdp());
			}
				break;
			case candidate: {
				pc.addIceCandidate(info.getCandidate());
			}
				break;
			}
		}
	}

	private void initialSystem() {
		if (!mIsInited) {
			capturer = getVideoCapturer();
			// With no camera the activity leaves at once; no source, track or renderer is created,
			// which is why onDestroy null-checks each one.
			if (capturer == null) {
				ToastUtil.showShort(this, "没有摄像头");
				onBackPressed();
			} else {
				videoSource = factory.createVideoSource(capturer,
						appRtcClient.videoConstraints());

				localMediaStream = factory.createLocalMediaStream("ARDAMS");
				localVideoTrack = factory.createVideoTrack("ARDAMSv0",
						videoSource);
				try {
					VideoRendererGui.setView(surfaceView, new Runnable() {
						public void run() {
						}
					});

					// The renderer fills the whole view (0,0 to 100,100 percent), cropping to keep
					// the aspect ratio.
					localRenderer = VideoRendererGui.create(0, 0, 100, 100,
							RendererCommon.ScalingType.SCALE_ASPECT_FILL,
							isFront);

					localVideoTrack.addRenderer(new VideoRenderer(
							localRenderer));

				} catch (Exception e) {
					// A renderer failure only loses the local preview; the track is still added
					// below, so video is still sent.
					e.printStackTrace();
				}

				localMediaStream.addTrack(localVideoTrack);

				audioSource = factory.createAudioSource(new MediaConstraints());
				audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);

				localMediaStream.addTrack(audioTrack);

				// The flag is set before the peer connection is created, so any later call skips
				// the whole block.
				mIsInited = true;

				beginPeerConnection();
			}
		}
	}

	/**
	 * Prefers the back camera and falls back to the front one, recording which was chosen in
	 * isFront; returns null if neither can be opened.
	 */
	private VideoCapturer getVideoCapturer() {
		String cameraDeviceName = CameraEnumerationAndroid
				.getNameOfBackFacingDevice();

		VideoCapturer capturer = VideoCapturer.create(cameraDeviceName);
		isFront = false;

		if (capturer == null) {
			capturer = VideoCapturer.create(CameraEnumerationAndroid
					.getNameOfFrontFacingDevice());
			isFront = true;
		}

		return capturer;

	}

	private class SDPObserver implements SdpObserver {
		@Override
		public void onCreateSuccess(final SessionDescription sdp) {
			// 收到创建sdp消息
			runOnUiThread(new Runnable() {
				// The SDP callback arrives off the UI thread, so the work is reposted there; the
				// pc null check covers a callback that lands after onDestroy has disposed it.
				public void run() {
					if (pc == null) {
						return;
					}
					pc.setLocalDescription(sdpObserver, sdp);
					JsonObject obj = new JsonObject();
					try {
						obj.put("type", sdp.type.canonicalForm());
						obj.put("sdp", sdp.description);
					} catch (Exception e) {
					}
					// The canonical type ("offer" here) serves both as the message type and inside
					// the payload.
					send(sdp.type.canonicalForm(), obj);
				}
			});
		}

		@Override
		public void onSetSuccess() {
			// 设置成功
		}

		@Override
		public void onCreateFailure(String s) {
			// 创建sdp消息失败
		}

		@Override
		public void onSetFailure(String s) {
			// 设置失败
		}
	}

	/**
	 * Of these callbacks only onIceCandidate does anything: it forwards each local candidate to
	 * the remote side.
	 */
	private class PCObserver implements PeerConnection.Observer {

		@Override
		public void onSignalingChange(PeerConnection.SignalingState signalingState) {

		}

		@Override
		public void onIceConnectionChange(
				PeerConnection.IceConnectionState iceConnectionState) {

		}

		@Override
		public void onIceConnectionReceivingChange(boolean b) {

		}

		@Override
		public void onIceGatheringChange(
				PeerConnection.IceGatheringState iceGatheringState) {

		}

		@Override
		public void onIceCandidate(IceCandidate iceCandidate) {
			// 收到新的ice消息
			JsonObject payload = new JsonObject();
			try {
				// The mid, the m-line index and the candidate string go out as id, label and
				// candidate, sent straight from the callback thread.
				payload.put("id", iceCandidate.sdpMid);
				payload.put("label", iceCandidate.sdpMLineIndex);
				payload.put("candidate", iceCandidate.sdp);
			} catch (Exception e) {
			}
			send("candidate", payload);
		}

		@Override
		public void onAddStream(MediaStream mediaStream) {
			// 添加视频流

		}

		@Override
		public void onRemoveStream(MediaStream mediaStream) {

		}

		@Override
		public void onDataChannel(DataChannel dataChannel) {

		}

		@Override
		public void onRenegotiationNeeded() {

		}
	}

	@Override
	public void onClick(View v) {
		// The back button and the audio toggle are the only views registered with this listener.
		if (v.getId() == R.id.remoteVideoBack) {
			onBackPressed();
		} else if (v.getId() == R.id.audio_switch) {
			audioSwitch();
		}
	}

	/**
	 * Audio starts allowed, matching the track added in initialSystem. Muting disables the track
	 * and allowing enables it again.
	 */
	public void audioSwitch() {
		isAudioAllowed = !isAudioAllowed;
		if (isAudioAllowed) {
			audioSwitch.setImageResource(R.drawable.allow_audio);
			audioTrack.setEnabled(true);
		} else {
			audioTrack.setEnabled(false);
			audioSwitch.setImageResource(R.drawable.not_allow_audio);
		}
	}
}
