/*
 * Receives the socket_service_to_application broadcast and dispatches on its type extra. Orders
 * and messages go to JsonHelper_ParseSocketMsg with the data and id extras. Status refreshes
 * SocketUtil and posts a socket_p2p_connected_status event on EventBus, and last calls
 * getActivityLast. SocketService.sendSocketData runs the same dispatch directly, and its
 * sendSocketConnected sends the status broadcast handled here.
 */
package com.iflytek.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.service.SocketService;
import com.iflytek.utils.SocketUtil;

import de.greenrobot.event.EventBus;

public class SocketServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SocketService.ServiceMsgType type=(SocketService.ServiceMsgType)intent.getSerializableExtra("socket_service_to_application_type");
		String data=intent.getStringExtra("socket_service_to_application_data");
		String id=intent.getStringExtra("socket_service_to_application_id");
		Log.e("sssss", type+"/"+data+"/"+id);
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
	
}
