/*
 * Moves text HTTP results onto the thread of its Looper for an IStringRequestCallback. onSuccess
 * and onFailure pack {status code, text} into a message tagged MSG_HTTP_OK or MSG_HTTP_FAILURE;
 * handleMessage unpacks that pair and calls the matching callback method, dropping the message
 * when no callback is set. Other message codes are ignored.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class StringRequestHandler extends Handler {
		public static final int MSG_HTTP_OK = 200;
		
		public static final int MSG_HTTP_FAILURE = 201;
		private IStringRequestCallback mCallBack = null;
		
		public StringRequestHandler(){
			super();
		}
		
		public StringRequestHandler (Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case MSG_HTTP_OK:
				if(mCallBack != null){
					Object[] objs = (Object[]) msg.obj;
					mCallBack.onSuccess( (Integer)objs[0], (String)objs[1]);
				}
				break;
			case MSG_HTTP_FAILURE:
		       	if(mCallBack != null){
					Object[] objs = (Object[]) msg.obj;
					mCallBack.onFailure( (Integer)objs[0], (String)objs[1]);
				}
				break;
			default:
				break;
			}
		}
		
		/**
		 * Replaces any earlier callback; messages already queued but not yet handled go to the new
		 * one.
		 */
		public void setCallback(IStringRequestCallback callback){
			mCallBack = callback;
		}
		
		public void onSuccess(int code, String result) {
			Object[] objects =new Object[]{code,result};
			sendmsg(MSG_HTTP_OK,objects);
		}
		
		private void sendmsg(int what,Object[] objects) {
			Message msgMessage  =  obtainMessage();
			msgMessage.what =what;
			msgMessage.obj =objects;
			sendMessage(msgMessage);
		}
		

		public void onFailure(int code, String error) {
			Object[] objects =new Object[]{code,error};
			sendmsg(MSG_HTTP_FAILURE,objects);
		}
	}
