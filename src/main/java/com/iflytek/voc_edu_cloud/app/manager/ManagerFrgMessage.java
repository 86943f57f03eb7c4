/*
 * Fetches the counts of notices and homework for a view and reports either both numbers or an
 * error message. The single GetMessageCountInfoCallback made in the constructor is reused for
 * every getMessageInfo call.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

public class ManagerFrgMessage {
	private HttpHelper mHelper;
	private IMessageInfoOpration mView;
	private GetMessageCountInfoCallback getCountInfoCallback ;
	
	public ManagerFrgMessage(IMessageInfoOpration iView){
		mHelper=HttpHelper.getInstance();
		mView=iView;
		getCountInfoCallback=new GetMessageCountInfoCallback();
	}
	
	public interface IMessageInfoOpration{
		void getMessageInfoSuccess(int noticeCount,int homeworkCount);
		void err(String errMsg);
	}
	
	public void getMessageInfo(){
		mHelper.getMessageCountInfo(getCountInfoCallback);
	}
	
	private class GetMessageCountInfoCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int statusCode, String result) {

			if(StringUtils.isEmpty(result)){
				mView.err("系统错误");
			}
			else{
				try{
					JsonObject obj = new JsonObject(result);
					// Any code other than 1 passes the server's "msg" text to the view.
					if(obj.optInt("code")!=1){
						mView.err(obj.optString("msg"));
					}
					else{
						
						// A missing count falls back to 0, so the view always receives two ints on
						// success.
						int noticeCount=obj.optInt("noticeCount", 0);
						int homeworkCount=obj.optInt("homeworkCount",0);
						mView.getMessageInfoSuccess(noticeCount, homeworkCount);
					}
				}
				catch(Exception e){
					mView.err("服务器错误");
				}
			}
			
		}
		
		@Override
		public void onFailure(int statusCode, String error) {

			// The failure's status and text are ignored; the view always gets the same fixed
			// message.
			mView.err("网络错误！");
		}
		
	}
}
