/*
 * Static facade over a bound ISocketService. initService binds SocketService, and the connection
 * callback stores the proxy in binder and at once syncs login and connection state. Every other
 * method forwards one call to binder and does nothing while binder is null. Calls made before
 * binding completes, or after the service disconnects, are therefore lost without notice.
 * RemoteExceptions are printed and swallowed.
 */
package com.iflytek.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.service.ISocketService;
import com.iflytek.service.SocketService;

public class SocketUtil {
	
	/**
	 * Shared by all callers; set when the service connects and cleared when it disconnects.
	 */
	public static ISocketService binder;
	
	public static ServiceConnection conn = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = ISocketService.Stub.asInterface(service);
			// Login and the cached server addresses refresh as soon as the proxy is available.
			updateSocketStatus();
		}
	};
	
	public static void initService(Context context) {
		Intent intentService = new Intent(context, SocketService.class);
		context.bindService(intentService, conn, Context.BIND_AUTO_CREATE);	
	}
	
	public static void connectScoketP2P(String ip) {
		if(SocketUtil.binder != null) {
			try {
				SocketUtil.binder.connectScoketP2P(ip);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static void updateSocketStatus() {
		if (SocketUtil.binder != null) {
			// Any exception is swallowed; fields already set before the failure keep their new
			// values.
			try {
				// binder is non-null here, so login(null) sends the login and never reads the null
				// context.
				login(null);
				VocApplication.isConnectedP2P = SocketUtil.binder.getLocalSocketStatus();
				String ip = SocketUtil.binder.getSocketIp();
				if (!StringUtils.isEqual(ip, Socket_key.computerIp)) {
					Socket_key.computerIp = ip;
					Socket_key.currentServerIp = "http://" + ip + ":4000";
					Socket_key.currentSocketIp = "http://" + ip + ":6001";
				}
			} catch (Exception e) {
			}
		}
	}
	
	public static void sendData(String channel, String jsonStr) {
		if (binder != null) {
			try {
				Log.e("3333", channel + "/" + jsonStr);
				binder.sendData(channel, jsonStr);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void sendDataTwo(String channel, String jsonStr) {
		if (binder != null) {
			try {
				binder.sendDataTwo(channel, jsonStr);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void closeP2PSocket(){
		if (binder != null) {
			try {
				binder.closeP2PSocket();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isConnectedP2P() {
		// Stays false when there is no binder or the remote call fails.
		boolean isConneted = false;
		if (binder != null) {
			try {
				isConneted = binder.getLocalSocketStatus();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return isConneted;
	}
	
	public static void login(Context context) {
			// With no binder this only starts binding, and only if a context is given; the login
			// is then sent by updateSocketStatus once connected.
			if(binder == null) {
				if(context != null) {
					SocketUtil.initService(context);
				}
			} else {
				try {
					binder.emitLogin(Socket_key.getUserId(),
							Socket_key.getUserName(),
							Socket_key.getRole());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
	}
	
	public static void startUdp() {
		if (binder != null) {
			try {
				binder.startUdp();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void clearUserInfo() {
		if(binder != null) {
			try {
				binder.clearUserInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}	
	}
	
	public static void startSocket() {
		if(binder != null) {
			try {
				binder.startSocket();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}	
	}
	
	public static void closeSocket() {
		if (binder != null) {
			try {
				binder.closeSocket();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
