/*
 * Takes the raw push text that ActiveReceiver re-broadcasts under RECEIVER_ACTION and DATA_INTENT,
 * parses its "action" object again and passes it to in-app listeners. Video types start the socket
 * and hand the whole text to the socket message parser. Activity and notice types post a
 * MessageEvent with a category key on the default EventBus; new_homework also refreshes the
 * homework list and cell_publish carries its content. For responding, signing and brainstorming,
 * parseAction builds a BeanActiveInfo_Teacher and posts it as a BeanSocketEvent only while
 * FrgActivityTabMain.appIsFront is set.
 */
package com.iflytek.voc_edu_cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher.ActType;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.app.FrgActivityTabMain;
import com.iflytek.voc_edu_cloud.app.fragment.FrgHomework;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.receiver.ActiveReceiver.GeTuiType;

import de.greenrobot.event.EventBus;

public class GeTuiBroadcastReceiver extends BroadcastReceiver {
	/**
	 * ActiveReceiver builds its broadcast from these two constants, so any change here changes
	 * both sides.
	 */
	public static final String RECEIVER_ACTION = "com.iflytek.voc_edu_cloud.action.getuireceiver";
	public static final String DATA_INTENT = "getui_broadcast_intent_data";
	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra(DATA_INTENT);
		try {
			if(data!=null){
				Log.e("1111", data);
				JsonObject obj=new JsonObject(data);
				JsonObject action = obj.getJsonObject("action");
				String actionType = action.optString("actionType");
				GeTuiType geTuiType = null;
				try {
					// An actionType that is not a GeTuiType constant is ignored, the same way
					// ActiveReceiver handles it.
					geTuiType = GeTuiType.valueOf(actionType);
				} catch (Exception e) {
					return;
				}
				EventBus eventBus=EventBus.getDefault();
				// One event is created per broadcast and given its key inside the switch; the
				// video branch never posts it.
				MessageEvent event=new MessageEvent();
				switch (geTuiType) {
				case videoConnectAnswer:
				case videoConnectStart:
				case videoRemoteInfo:
					// The socket is started before the raw text is passed to parseJsonOrder.
					SocketUtil.startSocket();
					JsonHelper_ParseSocketMsg.parseJsonOrder("", data);
					break;
				case responding:
				case signing:
				case brainstorming:
					event.setKey("zhijiaoyunGetUseasdfrActiveMsg");
					// The event is posted before parseAction, so its listeners run even when
					// appIsFront is false.
					eventBus.post(event);
					parseAction(geTuiType, action);
					break;
				case activity_bbs:
				case quizing:
				case examing:
					event.setKey("zhijiaoyunGetUseasdfrActiveMsg");
					eventBus.post(event);
					break;
				case news_publish:
					event.setKey("zhijiaoyunGetUseasdfrnoticeMsg");
					eventBus.post(event);
					break;
				case new_homework:
					FrgHomework.refreshHomeWrokList();
					event.setKey("zhijiaoyunGetUseasdfrnoticeMsg");
					eventBus.post(event);
					break;

				case cell_publish:
					String cellContent = action.optString("content");
					event.setKey("zhijiaoyunGetUseasdfrnoticecellpublish");
					event.setCellContent(cellContent);
					eventBus.post(event);
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void parseAction(GeTuiType geTuiType,JsonObject action){
		BeanActiveInfo_Teacher activeInfo=new BeanActiveInfo_Teacher();
		activeInfo.setIng(true);
		activeInfo.setActId(action.optString("actId"));
		activeInfo.setTeacherId(action.optString("teacherId"));
		activeInfo.setTitle(action.optString("title"));
		activeInfo.setCourseId(action.optString("courseId"));
		activeInfo.setCourseTitle(action.optString("courseTitle"));
		activeInfo.setSignType(action.optInt("signType"));
		activeInfo.setNumbers(action.optString("numbers"));
		// onReceive calls this only for responding, signing and brainstorming, so act ends up as
		// askquestion, sign or headerStorm.
		ActType act=null;
		switch (geTuiType) {
		case responding:
			act=ActType.askquestion;
			break;
		case signing:
			act=ActType.sign;
			break;
		case activity_bbs:
			act=ActType.bbs;
			break;
		case brainstorming:
			act=ActType.headerStorm;
			break;
		default:
			break;
		}
		activeInfo.setActType(act);
		// When the flag is false nothing is posted; in that case ActiveReceiver may show a
		// notification, but it decides from process importance, not from this flag.
		if(FrgActivityTabMain.appIsFront){
			BeanSocketEvent event=new BeanSocketEvent();
			event.setKey("socket_activitying");
			event.setActiveInfo(activeInfo);
			EventBus.getDefault().post(event);
		}
	}
}
