/*
 * Runs one video call between this device and a remote user, either placing the call or receiving
 * it, and can forward the call to a web client. onCreate builds the WebRTC factory, the renderers
 * and two peer connections (one to the mobile peer, one to the web side), then starts either the
 * outgoing countdown or the incoming wait. Call-control codes go out through SocketOrderManager,
 * and answers come back as EventBus events that handleAnswer turns into connecting, closing or
 * extending the wait. Signalling messages go out through send() and come back through
 * handleMessage, which routes each one by its isMobile flag. The backed and isConnected flags are
 * shared with the worker threads and stop their loops.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.qr_codescan.ActivityController;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.BeanVideoEvent;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.utils.AppRTCClient;
import com.iflytek.utils.PeerConnectionClient;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.CircleProgressBar;
import com.iflytek.vocation_edu_cloud.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * 接通视频的主界面
 */
public class ActivityVideoConnect extends ActivityBase_Voc implements View.OnClickListener, PeerConnectionClient.IPeerConnectionOption {

	/**
	 * Holds the ICE servers and video constraints used by factoryInit and initialSystem.
	 */
	private AppRTCClient appRtcClient = new AppRTCClient();

	/**
	 * Built once in factoryInit and passed to both peer connections.
	 */
	private List<PeerConnection.IceServer> iceServers;

	/**
	 * Asks the peer to send both audio and video and allows DTLS-SRTP key agreement; both peer
	 * connections share it.
	 */
	private MediaConstraints sdpMediaConstraints;
	private PeerConnectionFactory factory;
	/**
	 * Link to the mobile peer, chosen when an incoming signal has isMobile set.
	 */
	private PeerConnectionClient pc;
	// 网页端的连接
	private PeerConnectionClient pcWeb;
	/**
	 * Camera and microphone stream; it is created only when the call is accepted and is attached
	 * to pc only, not to pcWeb.
	 */
	private MediaStream localMediaStream;
	/**
	 * On the calling side, wraps the tracks received from the mobile peer so they can be sent on
	 * through pcWeb.
	 */
	private MediaStream remoteMediaStream;
	private VideoTrack localVideoTrack;
	private AudioTrack localAudioTrack;
	private VideoTrack remoteVideotrack;
	private AudioTrack remoteAudioTrack;
	private org.webrtc.VideoRenderer.Callbacks localRenderer;
	private org.webrtc.VideoRenderer.Callbacks remoteRenderer;
	private AudioSource audioSource;

	private GLSurfaceView surfaceView;
	private VideoSource videoSource;
	private VideoCapturerAndroid capturer;

	// 用户信息显示部分的view
	private View userInfoBox;
	// 控制按钮的box
	private View videoControlBox;
	// 视频挂断的box
	private View videoHangupBox;
	// 视频接听的box
	private View videoAnswerBox;

	// 用户头像
	private CircleProgressBar userAvator;
	// 用户姓名
	private TextView userName;
	// 视频提示文字
	private TextView videoTips;
	// 视频动态三点
	private TextView videoTipsPoint;
	// 视频挂断主动挂断和中断的
	private View videoHangup;

	// 正常情况下挂断
	private View connectHangup;
	// 接听
	private View connectAnswer;

	/**
	 * This button gets its listener twice in initView; the second call only replaces the first.
	 */
	private View cameraChange;

	/**
	 * Chooses which camera getVideoCapturer tries first and whether the local preview is mirrored;
	 * getVideoCapturer writes back the side it actually opened.
	 */
	private boolean isFront = true;

	// 是否是云教室的远程调用
	private boolean fromRes = false;

	// 连通后的计时器
	private TextView connectTime;
	// 记录开始时间
	private long timeStart;
	// 页面是否已经退出
	private volatile boolean backed = false;
	// 是否收到对方的回应
	private boolean isReceived = false;
	// 当前连接是否已经连通
	private volatile boolean isConnected = false;

	// 是否为主动呼出方
	private boolean isCall = false;

	/**
	 * Remote party's id, from the launching intent; every call-control message is addressed to it.
	 */
	private String userId = "";
	private String displayName = "";
	private String avator = "";

	// 摄像头数量
	int cameraCount = 0;

	// video 页面展示的不同类型
	private enum ShowType {call, called, result, control}

	// 等待被接听的秒数
	volatile int count = 10;

	/**
	 * Callee path: sends code 5 so the caller stretches its countdown to 50 seconds, then shows
	 * the answer and reject buttons.
	 */
	private void isCalled() {
		// 发送接受VideoConnect的消息
		SocketOrderManager.videoConnectAnswer(userId, 5);
		showPage(ShowType.called);
		videoTips.setText("视频通话");

		// 超时
		Handler timerHanlder = new Handler();
		// Closes the screen after 50 seconds unless answer() or beginConnect has set isConnected
		// by then.
		timerHanlder.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isConnected) {
					finish();
				}
			}
		}, 50000);
	}

	/**
	 * Caller path: shows the hang-up box and sends the call request, then waits on a background
	 * thread.
	 */
	private void isCalling() {
		// 发送视频请求
		showPage(ShowType.call);
		videoTips.setText("等待对方接听");
		SocketOrderManager.videoConnectStart(userId);

		// Ticks once a second: each tick animates the dots and lowers count. With the starting
		// value of 10 the wait is about 10 seconds, unless a code 5 answer resets count to 50.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int point = 0;
				while (!backed && count > 0 && !isConnected) {
					timeHandler.sendEmptyMessage(point);
					point++;
					// Locked on the activity, as handleAnswer is when it sets count to 50, so the
					// two writes never overlap.
					synchronized (ActivityVideoConnect.this) {
						count--;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Sends -2 only when the countdown ran out. Leaving the screen or connecting ends
				// the loop without a timeout.
				if (!backed && count == 0 && !isConnected) {
					timeHandler.sendEmptyMessage(-2);
				}
			}
		}).start();

	}

	/**
	 * Created on the UI thread, so the worker thread's messages update the views safely. what is
	 * either the tick number or -2 for a timeout.
	 */
	Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			int point = msg.what;
			if (point == -2) {
				back();
			} else {
				StringBuffer pointStr = new StringBuffer();
				// Shows one to three dots in a cycle. For example, tick 4 gives 4 % 3 = 1, the
				// loop runs for j = 0 and 1, and the text is "..".
				for (int j = 0; j <= point % 3; j++) {
					pointStr.append(".");
				}
				videoTipsPoint.setText(pointStr);
			}
		}
	};

	/**
	 * Ends an unanswered call. isReceived is already true if the other side sent any answer code
	 * (a callee sends 5 as soon as its screen opens), so the toast says the user cannot answer. If
	 * no answer came, it says the user is offline.
	 */
	public void back() {
		if (isReceived) {
			ToastUtil.showShort(this, "您所拨打用户暂时无法接听");
		} else {
			ToastUtil.showShort(this, "您所拨打用户不在线");
		}

		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Sends code 3 on every back press, including the one from back() and the one after a
		// missing camera.
		SocketOrderManager.videoConnectAnswer(userId, 3);
		super.onBackPressed();
	}

	/**
	 * The video-connecting flag set first here is cleared again in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 标志是否处于视频连接中
		Socket_key.IS_VIDEO_CONNECTING = true;

		super.onCreate(savedInstanceState);
		this.setNeedBackGesture(false);
		ActivityController.addActivity(this);
		EventBus.getDefault().register(this);
		this.setContentView(R.layout.act_video_connect);

		Intent intent = getIntent();
		this.fromRes = intent.getBooleanExtra("jump2activity_fromres", false);
		// True makes this side the caller. That decides isCalling or isCalled below, and later
		// whether the remote stream is forwarded to the web side.
		this.isCall = intent.getBooleanExtra("jump2activity_video_iscalled", false);
		this.userId = intent.getStringExtra("jump2activity_video_userid");
		this.displayName = intent.getStringExtra("jump2activity_video_username");
		this.avator = intent.getStringExtra("jump2activity_video_useravator");

		this.initView();

		// onCreate runs on the UI thread, so this block runs at once. The factory, renderers and
		// both peer connections therefore exist before the call flow below sends anything.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				factoryInit();
				initVideoView();
				createPeerConnection();
			}
		});

		if (this.isCall) {
			isCalling();
		} else {
			isCalled();
		}
	}

	/**
	 * Looks up every view and puts the callee's name and avatar in place. The call timer starts at
	 * zero until onAddStream starts counting.
	 */
	@Override
	public void initView() {

		this.surfaceView = (GLSurfaceView) this.findViewById(R.id.videoSurfaceView);

		// 多个box的划分
		this.userInfoBox = this.findViewById(R.id.videoUserInfo);
		this.videoControlBox = this.findViewById(R.id.video_control);
		this.videoHangupBox = this.findViewById(R.id.video_hangup);
		this.videoAnswerBox = this.findViewById(R.id.video_answer);

		this.videoHangup = this.findViewById(R.id.video_connect_hangup);
		this.connectHangup = this.findViewById(R.id.connect_hangup);
		this.connectAnswer = this.findViewById(R.id.connect_answer);
		this.cameraChange = this.findViewById(R.id.cameraChange);
		this.userAvator = (CircleProgressBar) this.findViewById(R.id.userCallAvator);
		this.userName = (TextView) this.findViewById(R.id.userCallName);
		this.videoTips = (TextView) this.findViewById(R.id.videoTips);
		this.videoTipsPoint = (TextView) this.findViewById(R.id.videoTipsPoint);
		this.connectTime = (TextView) this.findViewById(R.id.connectTime);

		this.userName.setText(this.displayName);
		ImageLoader.getInstance().displayImage(this.avator, userAvator, MyDisplayImageOptions.getAvatorImageOption(),
				null, null);

		this.connectTime.setText(StringUtils.getTime(0));
		connectHangup.setOnClickListener(this);
		connectAnswer.setOnClickListener(this);
		cameraChange.setOnClickListener(this);
		videoHangup.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		cameraChange.setOnClickListener(this); // 前后摄像头切换
	}

	/**
	 * Hides all four boxes, then shows the pair for the given type. result is not matched, so it
	 * leaves every box hidden and the video fills the screen.
	 */
	private void showPage(ShowType showType) {
		// 隐藏所有的box
		this.userInfoBox.setVisibility(View.GONE);
		this.videoControlBox.setVisibility(View.GONE);
		this.videoHangupBox.setVisibility(View.GONE);
		this.videoAnswerBox.setVisibility(View.GONE);

		switch (showType) {
			case call:
				this.userInfoBox.setVisibility(View.VISIBLE);
				this.videoHangupBox.setVisibility(View.VISIBLE);
				break;
			case called:
				this.userInfoBox.setVisibility(View.VISIBLE);
				this.videoAnswerBox.setVisibility(View.VISIBLE);
				break;
			case control:
				this.videoControlBox.setVisibility(View.VISIBLE);
				this.videoHangupBox.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	// 获得GL surfaceView
	private void initVideoView() {
		// Binds the GL view to the renderer. The ready callback does nothing.
		VideoRendererGui.setView(surfaceView, new Runnable() {
			@Override
			public void run() {
			}
		});

		// Renderer positions are percentages of the surface. The remote picture fills it (0,0 with
		// size 100x100).
		remoteRenderer = VideoRendererGui.create(0, 0, 100, 100, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);

		// The local preview is a 25% square starting at 72,72, near the lower right. It is
		// mirrored while the front camera is in use.
		localRenderer = VideoRendererGui.create(72, 72, 25, 25, RendererCommon.ScalingType.SCALE_ASPECT_FILL, isFront);
	}

	@Override
	protected void onPause() {
		// videoSource stays null until a call is accepted, so before then these pause and resume
		// hooks do nothing.
		if (videoSource != null) {
			videoSource.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (videoSource != null) {
			videoSource.restart();
		}
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		// Stops the dot-countdown thread and the call-timer thread, since both loop on !backed.
		backed = true;
		// 关闭socket
		if (!ManagerActLogin.checkIsTeacher()) {
			SocketUtil.closeSocket();
		}
		Socket_key.IS_VIDEO_CONNECTING = false;
		// Only the caller that actually connected tells the server to close the remote relay and
		// its resource.
		if (isCall && isConnected) {
			SocketOrderManager.videoRemoteClose();
			SocketOrderManager.closeResource();
		}

		EventBus.getDefault().unregister(this);

		// Already on the UI thread, so this runs before super.onDestroy. The factory is disposed
		// last because the connections and sources were all made from it.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (remoteMediaStream != null) {
					remoteMediaStream.removeTrack(remoteAudioTrack);
					remoteMediaStream.removeTrack(remoteVideotrack);
				}

				if (pc != null) {
					pc.dispose();
					pc = null;
				}

				if (pcWeb != null) {
					pcWeb.dispose();
					pcWeb = null;
				}
				if (videoSource != null) {
					videoSource.stop();
					videoSource.dispose();
					videoSource = null;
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
		// Renderer GL state is released after every track and connection has been disposed.
		VideoRendererGui.dispose();
	}

	/**
	 * Must run before createPeerConnection and initialSystem, which use the factory, constraints
	 * and ICE servers set here. The global init enables audio and video.
	 */
	private void factoryInit() {
		// 初始化设置
		PeerConnectionFactory.initializeAndroidGlobals(this, true, true, false);
		sdpMediaConstraints = new MediaConstraints();
		sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
		sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
		sdpMediaConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

		// 此处需要真实的服务器地址等参数
		String stun = "stun:203.0.113.10";
		String turn = "";
		String pass = "";

		// Builds the ICE server list from the STUN, TURN and password strings above.
		iceServers = this.appRtcClient.initwebrtc(stun, turn, pass);

		factory = new PeerConnectionFactory();

		// toggleCamera needs at least two.
		cameraCount  = CameraEnumerationAndroid.getDeviceCount();
	}

	private void createPeerConnection() {
		// The last argument is true for the mobile peer and false for the web peer. Both report
		// back through this activity's send, onAddStream and onIceConnectionChange.
		pc = new PeerConnectionClient(factory, iceServers, sdpMediaConstraints, this, true);
		pcWeb = new PeerConnectionClient(factory, iceServers, sdpMediaConstraints, this, false); // 发往web
	}

	@Override
	public void send(String type, Object orderValue, boolean isMobile) {
		// Wraps a signalling message as type plus payload. If a put fails, that field is simply
		// left out and the message is still sent.
		JsonObject json = new JsonObject();
		try {
			json.put("type", type);
			json.put("payload", orderValue);
		} catch (Exception e) {
		}

		// Mobile-side messages go to the remote user. Web-side messages go to the id Socket_key
		// returns.
		SocketOrderManager.sendVideoConnectInfo(json, isMobile ? this.userId : Socket_key.getUserId(), isMobile);
	}

	/**
	 * EventBus delivers this on the main thread. Only remote video-info events are handled; any
	 * other key is ignored.
	 */
	public void onEventMainThread(BeanVideoEvent event) {
		if ("socket_remote_video_info".equals(event.getKey())) {
			this.handleMessage(event);
			return;
		}
	}

	public void onEventMainThread(BeanSocketEvent event) {
		if ("socket_video_connect_answer".equals(event.getKey())) {
			this.handleAnswer(event.getActType());
			return;
		}
	}

	/**
	 * Codes from the other side: 1 accepted, 2 and 3 hang up, 4 rejected, 5 callee screen open.
	 * The same codes go out from onClick and onBackPressed.
	 */
	private void handleAnswer(int type) {
		isReceived = true;
		switch (type) {
			// Only the caller sees this: the callee accepted, so local media starts and the
			// signalling handshake begins.
			case 1:
				beginConnect();
				break;
			case 2:
				finish();
				break;
            case 3:
                finish();
                break;
			// A rejection goes through back(). Because isReceived is already true, it shows the
			// "cannot answer" toast.
			case 4:
				back();
				break;
			// Raises the countdown so the caller waits about 50 more seconds once the callee's
			// screen is open.
			case 5:
				synchronized (this) {
					count = 50;
				}
				break;
		}
	}

	/**
	 * 开始接通后的视频方法
	 */
	private void beginConnect() {
		// On the caller side, media is created only after the callee accepts. The init message
		// sent afterwards asks the mobile peer to start negotiating over pc.
		isReceived = true;
		isConnected = true;
		initialSystem();

		// Hides every box so the video is in full view.
		showPage(ShowType.result);

		//发送init数据给对方
		this.send("init", "", true);
	}

	/**
	 * 处理视频连接中的各种消息
	 *
	 * @param info
	 */
	private void handleMessage(BeanVideoEvent info) {
		// Messages with an unknown type are dropped. Each remaining type is passed to the
		// connection that matches the side it came from.
		if (info.getType() == null)
			return;
		PeerConnectionClient pcCon = info.isMobile() ? pc : pcWeb;
		switch (info.getType()) {
			case init:
				pcCon.init();
				break;
			case offer:
				pcCon.offer(info.getSdp());
				break;
			case answer:
				pcCon.answer(info.getSdp());
				break;
			case candidate:
				pcCon.candidate(info.getCandidate());
				break;
		}
	}

	/**
	 * 视频初始化
	 */
	private void initialSystem() {
		// If no camera can be opened, the call is abandoned through onBackPressed, which sends
		// code 3. answer() checks capturer for the same case.
		capturer = getVideoCapturer(isFront);
		if (capturer == null) {
			ToastUtil.showShort(this, "没有摄像头");
			this.onBackPressed();
		} else {
			// Capture uses the constraints from the RTC client. onPause and onResume later stop
			// and restart this source.
			videoSource = factory.createVideoSource(capturer, appRtcClient.videoConstraints());

			localMediaStream = factory.createLocalMediaStream("ARDAMS");
			localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
			try {
				localVideoTrack.addRenderer(new org.webrtc.VideoRenderer(localRenderer));
			} catch (Exception e) {
				e.printStackTrace();
			}
			localMediaStream.addTrack(localVideoTrack);

			audioSource = factory.createAudioSource(new MediaConstraints());
			localAudioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
			localMediaStream.addTrack(localAudioTrack);

			// Only the mobile connection carries local media. pcWeb gets the forwarded remote
			// stream in onAddStream instead.
			pc.addStream(localMediaStream);
		}
	}

	/**
	 * 获取摄像头，优先使用指定朝向的摄像头，没有时使用另一个
	 * @param isFront
	 * @return
	 */
	private VideoCapturerAndroid getVideoCapturer(boolean isFront) {

		// Tries the preferred camera first and falls back to the other one. The result is null
		// only when neither can be opened.
		String frontName = CameraEnumerationAndroid.getNameOfFrontFacingDevice();
		String backName = CameraEnumerationAndroid.getNameOfBackFacingDevice();

		VideoCapturerAndroid res = null;

		if (isFront) {
			res = VideoCapturerAndroid.create(frontName, null);
			if (res == null) {
				res = VideoCapturerAndroid.create(backName, null);
				isFront = false;
			}
		} else {
			res = VideoCapturerAndroid.create(backName, null);
			if (res == null) {
				res = VideoCapturerAndroid.create(frontName, null);
				isFront = true;
			}
		}

		// Stores the side that was actually opened, so toggleCamera and the preview mirroring
		// start from the real camera.
		this.isFront = isFront;
		return res;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.videoSurfaceView:
				toggleControl();
				break;
			case R.id.cameraChange:
				toggleCamera();
				break;
			case R.id.video_connect_hangup:
				// Hanging up sends 3 after connecting and 2 before. The other side's handleAnswer
				// closes its screen on either code.
				if (this.isConnected) {
					SocketOrderManager.videoConnectAnswer(this.userId, 3);
				} else {
					SocketOrderManager.videoConnectAnswer(this.userId, 2);
				}
				this.finish();
				break;
			// Rejecting an incoming call sends 4. The caller then leaves through back().
			case R.id.connect_hangup:
				SocketOrderManager.videoConnectAnswer(this.userId, 4);
				this.finish();
				break;
			case R.id.connect_answer:
				this.answer();
				break;
		}
	}

	private void toggleCamera() {
		// Switching needs at least two cameras. It flips isFront and remirrors the preview to
		// match.
		if (cameraCount>=2) {
			isFront = !isFront;
			capturer.switchCamera(null);
			updateView();
		}
	}

	/**
	 * Tracks whether the control box is showing. It is flipped on each tap of the video once the
	 * call is connected.
	 */
	private boolean controlShowed = false;

	public void toggleControl() {
		if (isConnected) {
			if (controlShowed) {
				showPage(ShowType.result);
			} else {
				showPage(ShowType.control);
			}
			controlShowed = !controlShowed;
		}
	}

	/**
	 * Callee accepts: media starts first, so a device with no camera never sends code 1. Code 1
	 * starts beginConnect on the caller side.
	 */
	private void answer() {
		initialSystem();
		if (capturer == null) {
			return;
		}
		this.isConnected = true;
		showPage(ShowType.result);
		SocketOrderManager.videoConnectAnswer(this.userId, 1);
	}

	/**
	 * Formats elapsed milliseconds as mm:ss. For example, 125000 becomes 125 seconds, then minute
	 * 2 and second 5, giving "02:05".
	 */
	public static String getTime(long time) {
		time = time / 1000;
		int second = (int) (time % 60);
		int minute = (int) (time / 60);

		return String.format("%02d:%02d", minute, second);
	}

	private void updateView() {
		// 视频设置
		VideoRendererGui.update(remoteRenderer, 0, 0, 100, 100, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
		// Reapplies the layouts. The local preview switches to SCALE_ASPECT_FIT here and is
		// mirrored only for the front camera.
		VideoRendererGui.update(localRenderer, 72, 72, 25, 25, RendererCommon.ScalingType.SCALE_ASPECT_FIT, isFront);
	}

	private void timeStart() {
		this.timeStart = System.currentTimeMillis();
		// Records the start of the call, then starts the timer thread that refreshes the display
		// once a second.
		this.timeThread.start();
	}

	private Handler connectTimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the UI thread and shows the time since timeStart in mm:ss.
			long cha = System.currentTimeMillis() - timeStart;
			connectTime.setText(getTime(cha));
		}
	};

	////////////////////////////
	// 通话计时线程
	////////////////////////////
	private Thread timeThread = new Thread(new Runnable() {

		@Override
		public void run() {
			// Stops once onDestroy sets backed.
			while (!backed) {
				connectTimeHandler.sendEmptyMessage(0);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});

	/**
	 * WebRTC calls this when the peer's stream arrives. Renderer work is posted to the UI thread,
	 * and only the first video track is shown.
	 */
	@Override
	public void onAddStream(final MediaStream stream) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VideoTrack remoteVideoTrack = stream.videoTracks.get(0);
				remoteVideoTrack.setEnabled(true);

				remoteVideoTrack.addRenderer(new org.webrtc.VideoRenderer(remoteRenderer));

				updateView();
			}
		});

		// On the caller side, the received audio and video tracks are put into a new stream and
		// sent on through pcWeb. The server is then told to start the remote session.
		if (isCall) {
			// 远程合并转为webrtc流
			remoteMediaStream = factory.createLocalMediaStream("ARDAMS");
			remoteVideotrack = stream.videoTracks.getFirst();
			remoteAudioTrack = stream.audioTracks.getFirst();

			remoteMediaStream.addTrack(remoteVideotrack);
			remoteMediaStream.addTrack(remoteAudioTrack);

			pcWeb.addStream(remoteMediaStream);

			// 发送消息，开启远程连接
			SocketOrderManager.videoRemoteStart(fromRes);
		}


		// The call timer starts when the remote stream arrives.
		this.timeStart();
	}

	@Override
	public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
		// Only CLOSED closes the screen. Other ICE states are ignored.
		switch (iceConnectionState) {
			case CLOSED:
				this.finish();
				break;
		}
	}

}
