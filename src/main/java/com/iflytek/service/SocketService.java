/*
 * Keeps two socket.io connections and exposes them to bound clients through the SocketBinder AIDL
 * stub: a cloud socket opened on request, and a local P2P socket whose server is found by UDP
 * broadcast discovery. onCreate loads the user identity, opens the UDP socket and starts
 * discovery, and a valid server reply becomes the P2P URL passed to connectSocket. A connect on
 * either socket re-sends login and broadcasts a status change, and a P2P disconnect restarts
 * discovery. Incoming message and order events are saved and then parsed in-process. The
 * isConnected and isConnectedP2P flags, set by the listeners, decide where login and sendData
 * emit.
 */
package com.iflytek.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsgSave;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.NotificationReturn;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.SocketUtil;

import de.greenrobot.event.EventBus;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.util.List;

public class SocketService extends Service
{
	private SocketBinder binder;
	private Context serviceContext;
	
	private DatagramSocket udpClient;
	private Thread receiveThread;
	private Socket mSocket;
	private Socket mSocketP2P;
	private IO.Options options;
	private NotificationManager manager;
	/**
	 * Host of the P2P server, set from the URL in connectSocket or from the UDP reply address;
	 * returned by getSocketIp.
	 */
	String ip = "";
	/**
	 * Compared by connectSocket to choose between reconnecting the existing P2P socket and
	 * building a new one.
	 */
	String currentSocketUrl = "";

	/* 是否连接上服务器 */
	public boolean isConnected = false;

	/* 是否连接上本地局域网 */
	public boolean isConnectedP2P = false;
	/**
	 * Static identity shared with SocketBinder.emitLogin and clearUserInfo; login sends nothing
	 * while userId is empty.
	 */
	private static String name;
	public static String userId;
	/**
	 * Role 0 logs in as teacher and any other value as student; it defaults to 1 when no
	 * preference is stored.
	 */
	private static int userRole;

	@Override
    public IBinder onBind(Intent arg0) {
        return binder;        
    }

    @Override
    public void onCreate() {
    	NetworkUtils.onInitContext(getApplicationContext());
    	// Registration lets onEventMainThread receive BeanSocketEvent posts until onDestroy
    	// unregisters it.
    	EventBus.getDefault().register(this);
        binder = new SocketBinder();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        serviceContext = this;
        // User info is loaded before startInit because discovery can connect and trigger login,
        // which reads userId.
        initUserInfo();
        startInit();
        super.onCreate();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// START_STICKY has the system recreate the service after it is killed, so onCreate runs
    	// discovery again.
    	return START_STICKY;
    }
    
    @Override
    public void onDestroy()
    {
        if(udpClient != null)
            udpClient.close();
        closeServerSocket();
        closeServerP2PSocket();
        EventBus.getDefault().unregister(this);
    	super.onDestroy();
    }

    /**
     * Only the download notify key with both a URL list and an activity id queues images.
     */
    public void onEventMainThread(BeanSocketEvent socketEvent) {
        if ("download_student_images_notify".equals(socketEvent.getKey())) {
            String urls = socketEvent.getDownloadUrls();
            String actId = socketEvent.getActId();
            if (!StringUtils.isEmpty(urls) && !StringUtils.isEmpty(actId)) {
                QuestionImageUtil.addImageUrls(urls, actId);
            }
        }
    }

    public void initUserInfo(){
    	SharedPreferences sShare = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		name=sShare.getString("zhijiaoyun_display_name", "");
		userId=sShare.getString("zhijiaoyun_user_id", "");
		userRole=sShare.getInt("zhijiaoyun_user_role", 1);
    }
    
    private void startInit()
    {
    	try
		{
			// If the port cannot be bound, udpClient stays null and the discovery thread's first
			// call throws, which that thread catches and logs.
			udpClient = new DatagramSocket(IClassX_Url.udpLocalPort);
		}
		catch (SocketException e)
		{
		}
		receiveUdp();
		// Neither socket is connected yet, so this login emits nothing; the connect listeners send
		// the effective one.
		login();
    }
    
    private void initSocket()
    {
    	options = new IO.Options();
		// A 1000 ms timeout and equal minimum and maximum reconnection delays keep retries at
		// about one per second; connectSocket passes these options to the P2P socket too.
		options.timeout = 1000;
		options.reconnectionDelay = 1000;
		options.reconnectionDelayMax = 1000;
		try
		{
			// 系统属性 voc.socket 可把云端socket指向本机的替代服务器
			mSocket = IO.socket(System.getProperty("voc.socket", "http://socket.example:6001"));
			mSocket.connect();
			// Clears any listeners already on the socket before the handlers below are attached.
			mSocket.off();
			mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {

				@Override
				public void call(Object... arg0) {
					isConnected = true;
					// Login is re-sent on every connect, including reconnects, after isConnected
					// is set so that login emits on this socket.
					login();
					sendSocketConnected();
				}
			});
			mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
				
				@Override
				public void call(Object... arg0) {
					isConnected = false;
					sendSocketConnected();
				}
			});
			initSocketEvent(mSocket);
		}
		catch (URISyntaxException e)
		{
		}
    }
    
    public void connectSocket(String url){
    	if(!StringUtils.isEmpty(url)){
    		// With the same URL and an existing socket, the listeners are re-attached and the
    		// socket reconnects. Otherwise the old socket loses its listeners and is closed before
    		// its replacement is built.
    		if(StringUtils.isEqual(currentSocketUrl, url) && mSocketP2P != null){
    			connectSocket();
    		}else{
    			currentSocketUrl = url;
    			// getSocketIp 给出P2P所连电脑的ip（扫码、登录确认、UDP查找都经过这里）
    			ip = Uri.parse(url).getHost();
    			try
    			{
    				if(mSocketP2P != null){
    					mSocketP2P.off();
    					mSocketP2P.close();
    				}
    				mSocketP2P = IO.socket(currentSocketUrl, options);
    				initP2PSocketEvent();
    				mSocketP2P.connect();
    			}
    			catch (URISyntaxException e)
    			{
    				// On a malformed URL the P2P socket is dropped and marked down, while
    				// currentSocketUrl and ip already hold the new values.
    				mSocketP2P = null;
    				isConnectedP2P = false;
    				Log.e("SocketService", "invalid p2p socket url", e);
    			}
    		}
    	}
    }

    /**
     * initP2PSocketEvent clears listeners before adding them, so repeating this call never
     * duplicates handlers.
     */
    public void connectSocket(){
    	if(mSocketP2P != null){
    		initP2PSocketEvent();
    		mSocketP2P.connect();
    	}
    }

    /**
     * The status broadcast is sent even when no P2P socket existed.
     */
    public void closeServerP2PSocket() {
		if (mSocketP2P != null) {
			isConnectedP2P = false;
			mSocketP2P.off();
			mSocketP2P.close();
			mSocketP2P = null;
		}
		sendSocketConnected();
	}

    /**
     * Unlike the P2P close, this sends no status broadcast.
     */
    public void closeServerSocket(){
    	if(mSocket != null){
    		isConnected = false;
    		mSocket.off();
    		mSocket.close();
    		mSocket = null;
    	}
    }
    
    private Emitter.Listener connectListener=new Emitter.Listener() {
		
		@Override
		public void call(Object... arg0)
		{
			isConnectedP2P = true;
			login();
			sendSocketConnected();
		}
	};
	
	private Emitter.Listener reconnectingListener=new Emitter.Listener() {
		
		@Override
		public void call(Object... arg0)
		{
		}
	};
	
	private Emitter.Listener disconnectListener=new Emitter.Listener() {
		
		@Override
		public void call(Object... arg0)
		{
			isConnectedP2P = false;
			sendSocketConnected();
			// Restarts discovery so a server that answers again is reconnected; receiveUdp does
			// nothing while a discovery thread is alive.
			receiveUdp();
		}
	};
	
    private void initP2PSocketEvent()
    {
    	mSocketP2P.off();
    	mSocketP2P.on(Socket.EVENT_CONNECT, connectListener);
    	mSocketP2P.on(Socket.EVENT_RECONNECTING, reconnectingListener);
    	mSocketP2P.on(Socket.EVENT_DISCONNECT, disconnectListener);
    	
    	initSocketEvent(mSocketP2P);
    }
    
    private void initSocketEvent(Socket socket)
	{
    	socket.off("message");
		socket.on("message", msgListener);
    	socket.off("order");
    	socket.on("order", orderListener);
	}
    
    /**
     * Only the first event argument is used; the message is saved with the binder before the
     * in-process parse.
     */
    private Emitter.Listener msgListener = new Emitter.Listener()
	{

		@Override
		public void call(Object... args)
		{
			String msg = args[0].toString();
			JsonHelper_ParseSocketMsgSave.parseJsonMessage(msg, binder);
			sendSocketData("", ServiceMsgType.msg, msg);
		}
	};

    private Emitter.Listener orderListener = new Emitter.Listener()
	{

		@Override
		public void call(Object... args)
		{
			//判断应用是否在前台
			boolean isBack = !appIsOnForeground();
			//当处于后台或处于锁屏界面时在状态栏显示通知
			boolean isLock = isLockScreen();
			
			String msg = args[0].toString();
			// The same generated id goes to saveJsonOrder and parseJsonOrder.
			String id = StringUtils.uniqueId();
			NotificationReturn notifyReturn = JsonHelper_ParseSocketMsgSave.saveJsonOrder(id, msg, serviceContext, binder);
			if (notifyReturn != null) {
				// A notification appears only if saving returned one and the app is backgrounded
				// or locked; the order is forwarded either way.
				if (notifyReturn.notify != null && manager != null && (isLock || isBack)) {
					manager.notify(notifyReturn.flag, notifyReturn.notify);
				}
			}
			sendSocketData(id, ServiceMsgType.order, msg);
		}
	};
    
    /**
     * udp 请求
     */
    public void receiveUdp()
    {
    	// Only one discovery thread runs at a time.
    	if(receiveThread == null || !receiveThread.isAlive()){
    		receiveThread =new Thread(new Runnable() 
    	    {
    	        @Override
    	        public void run() 
    	        {
    	        	try {
    					// Each receive waits at most 5 s; a timeout throws an IOException, which
    					// the loop catches and answers by resending the probe.
    					udpClient.setSoTimeout(5000);

    					// 接收服务器端响应的数据
    	                byte[] recvBuf = new byte[100];
    	                DatagramPacket recvPacket = new DatagramPacket(recvBuf,
    	                          recvBuf.length);

    	                // 首先向服务器端发送一个数据包，目的是为了获取服务器端的ip和端口号
    	                String sendStr = "I'm client";
    	                byte[] sendBuf;
    	                sendBuf = sendStr.getBytes();
    	                InetAddress addr;
						// 系统属性 voc.broadcast 可把广播地址指向本机
						addr = InetAddress.getByName(System.getProperty("voc.broadcast", "255.255.255.255"));
    	                DatagramPacket sendPacket = new DatagramPacket(sendBuf , sendBuf.length ,addr, IClassX_Url.udpPcPort);
    	                udpClient.send(sendPacket);
    	                // With up to 100 attempts of 5 s each, discovery gives up after about 500
    	                // s if nothing answers. A non-matching reply uses up an attempt without a
    	                // resend.
    	                int time=100;
    	                while(time > 0){
    	                	time--;
    	                	try {
	    	                	udpClient.receive(recvPacket);
	    	                	// A reply is accepted only if it is non-empty, carries the
	    	                	// expected server text and comes from udpPcPort; its sender
	    	                	// address plus SOCKET_PORT forms the P2P URL.
	    	                	if(recvPacket.getLength() > 0 && new String(recvPacket.getData(), 0, recvPacket.getLength()).equals("I'm server") && recvPacket.getPort() == IClassX_Url.udpPcPort){
	    	                		String url = recvPacket.getAddress().getHostAddress();
	    	                		ip = url;
	    	                		url = "http://"+url+":"+IClassX_Url.SOCKET_PORT;
	    	                		connectSocket(url);
	    	                		break;
	    	                	}
    	                	} catch (IOException e) {
    	                		udpClient.send(sendPacket);
    	                	}
    	                }
    				} catch (Exception e) {
    					Log.e("SocketService", "udp discovery failed", e);
    				}
    	        }
    	    });
    	    receiveThread.start();
    	}
        
    }
    
    
    /**
     * Sends the same login JSON to each connected socket, and any exception is swallowed.
     */
    public void login()
	{
		if(!StringUtils.isEmpty(userId)){
			String userType = "teacher";
			if(userRole != 0){
				userType = "student";
			}
			
			try
			{
				JsonObject loginJson=new JsonObject();
				loginJson.put("userId",  userId);
				loginJson.put("userType", userType);
				loginJson.put("equipment", "mobile");
				loginJson.put("userName", name);
				if(isConnected){
					mSocket.emit("login", loginJson.toString());
				}
				if(isConnectedP2P){
					mSocketP2P.emit("login", loginJson.toString());
				}
				
			}catch(Exception e){
				
			}
		}
		
	}
    
	/**
	 * Runs the same dispatch as SocketServiceReceiver, directly in this process.
	 */
	private void sendSocketData(String id, ServiceMsgType type, String data)
	{
		switch (type) {
		case order:
			JsonHelper_ParseSocketMsg.parseJsonOrder(id, data);
			break;
		case msg:
			JsonHelper_ParseSocketMsg.parseJsonMessage(data);
			break;
		case status:
			SocketUtil.updateSocketStatus();
			BeanSocketEvent socketEvent = new BeanSocketEvent();
			socketEvent.setKey("socket_p2p_connected_status");
			EventBus.getDefault().post(socketEvent);
			break;
		case last:
			JsonHelper_ParseSocketMsg.getActivityLast();
			break;
		}
	}
	
	private void sendSocketData(String id, ServiceMsgType type, String data, int flag)
	{
		Intent intent = new Intent("socket_service_to_application");
		intent.putExtra("socket_service_to_application_type", type);
		intent.putExtra("socket_service_to_application_data", data);
		intent.putExtra("socket_service_to_application_id", id);
		sendBroadcast(intent);
	}
	
	/**
	 * Only the status type leaves the service by broadcast, to be handled by
	 * SocketServiceReceiver.
	 */
	private void sendSocketConnected()
	{
		Intent intent=new Intent("socket_service_to_application");
		intent.putExtra("socket_service_to_application_type", ServiceMsgType.status);
		sendBroadcast(intent);
	}
	
	public static final String		DOWNLOAD_IMAGES_ACTION	= "download.images.action";	// 题目图片下载Action

	private boolean isLockScreen() {
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * Foreground means the package's process has IMPORTANCE_FOREGROUND; a null process list counts
	 * as background, so orders can then notify.
	 */
	private boolean appIsOnForeground() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (mActivityManager != null) {
			String mPackageName = getPackageName();
			List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
			if (appProcesses == null) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(mPackageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * AIDL entry points; calls run on binder threads and act on the service's shared fields and
	 * sockets.
	 */
	public class SocketBinder extends ISocketService.Stub{
    	
    	@Override
    	public void connectScoketP2P(String url) throws RemoteException
    	{
    		connectSocket(url);
    	}
    	
    	@Override
		public void emitLogin(String userid, String username, int role) throws RemoteException
		{
    		userId = userid;
    		name = username;
			userRole = role;
			login();
		}
    	
    	@Override
    	public void startUdp() throws RemoteException
    	{
    		receiveUdp();
    	}
    	
    	/**
    	 * Prefers the P2P socket and falls back to the cloud socket, whereas sendDataTwo emits on
    	 * every connected socket.
    	 */
    	@Override
    	public void sendData(String key, String data) throws RemoteException
    	{
    		if(isConnectedP2P){
    			mSocketP2P.emit(key, data);
    		}else if(isConnected){
    			mSocket.emit(key, data);
    		}
    	}
    	
    	@Override
    	public void sendDataTwo(String key, String data) throws RemoteException
    	{
    		if(isConnected){
    			mSocket.emit(key, data);
    		}
    		if(isConnectedP2P){
    			mSocketP2P.emit(key, data);
    		}
    	}
    	
    	@Override
    	public boolean getRemoteSocketStatus() throws RemoteException
    	{
    		return isConnected;
    	}
    	
    	@Override
    	public boolean getLocalSocketStatus() throws RemoteException
    	{
    		return isConnectedP2P;
    	}
    	
    	@Override
    	public String getSocketIp() throws RemoteException
    	{
    		return ip;
    	}
    	
    	/**
    	 * Clears the identity so later logins send nothing, then emits exit on every connected
    	 * socket.
    	 */
    	@Override
    	public void clearUserInfo() throws RemoteException
    	{
    		userId = "";
			name = "";
			userRole = 1;
			sendDataTwo("exit", "");
    	}
    	
    	@Override
    	public void closeP2PSocket() throws RemoteException
    	{
    		closeServerP2PSocket();
    	}

		@Override
		public void startSocket() throws RemoteException
		{
			// The cloud socket is created only here; onCreate does not call initSocket.
			initSocket();
		}

		@Override
		public void closeSocket() throws RemoteException
		{
			closeServerSocket();
		}
    }
	
	/**
	 * The type selects the branch in sendSocketData and in SocketServiceReceiver, and travels in
	 * the broadcast as a Serializable extra.
	 */
	public static enum ServiceMsgType
	{
		status, msg, order, last
	}
}
