/*
 * Drives the message-center screen: each public method hands a request to the shared HttpHelper,
 * and an inner callback parses the JSON reply and reports to the IMessageOpration view given to
 * the constructor. A reply succeeds only with code 1; any other code passes the server's msg text
 * to err, an empty body reports -1, and a parse exception reports -2. A transport failure reports
 * -2 for the mark-read requests and 404 for the list request. The list and mark-all callbacks are
 * single reused instances, while marking one message builds a new callback per call so the reply
 * can hand back that exact BeanMessage.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanMessage;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 消息中心逻辑
 * 
 */

public class ManagerActMessage {
	/**
	 * Receives results on the view side; each success method carries the unread count taken from
	 * the reply's noReadCount field, which defaults to 0 when absent.
	 */
	public interface IMessageOpration {
		public void getMessageListSuccess(List<BeanMessage> list, int unReadCount);

		public void setReadSuccess(int unReadCount);

		public void setOneReadSuccess(int unReadCount, BeanMessage message);

		public void err(int code, String msg);
	}

	private IMessageOpration mView;

	private HttpHelper mHelper = HttpHelper.getInstance();

	private GetMessageListCallback getMessageListCallback;

	private SetMessageReadedCallback setMessageReadedCallback;

	public ManagerActMessage(IMessageOpration view) {
		this.mView = view;
		// These two callbacks keep no per-request state, so one instance of each serves every list
		// or mark-all request.
		getMessageListCallback = new GetMessageListCallback();
		setMessageReadedCallback = new SetMessageReadedCallback();
	}

	public void getMessageList(int type, int page) {
		mHelper.getMessageList(type, page, getMessageListCallback);
	}

	public void setOneMessageReaded(int type, BeanMessage message) {
		// A new callback per call captures this message, so setOneReadSuccess names the right item
		// even when several marks are in flight; message must be non-null because its readId is
		// read here.
		mHelper.setOneMessageReaded(message.getReadId(), type, new SetOneMessageReadedCallback(message));
	}

	public void setAllMessageReaded(int type) {
		mHelper.setAllMessageReaded(type, setMessageReadedCallback);
	}

	private class SetMessageReadedCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			// A null or empty body is reported as -1 before any parsing is tried.
			if (StringUtils.isEmpty(result)) {
				mView.err(-1, "系统错误");
				return;
			}
			try {
				JsonObject json = new JsonObject(result);
				int code = json.optInt("code");
				// Only code 1 counts as success; e.g. a reply of {"code":0,"msg":"x"} reaches
				// err(0, "x") and no count is read.
				if (code != 1) {
					String errMsg = json.optString("msg");
					mView.err(code, errMsg);
				} else {
					int unReadCount = json.optInt("noReadCount", 0);
					mView.setReadSuccess(unReadCount);
				}
			} catch (Exception e) {
				// A malformed body throws from the JsonObject constructor and lands here as -2.
				mView.err(-2, "服务器错误");
			}
		}

		@Override
		public void onFailure(int statusCode, String error) {
			mView.err(-2, "服务器错误");
		}

	}

	private class SetOneMessageReadedCallback implements IStringRequestCallback {

		private BeanMessage message;

		public SetOneMessageReadedCallback(BeanMessage message) {
			this.message = message;
		}

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(-1, "系统错误");
				return;
			}
			try {
				JsonObject json = new JsonObject(result);
				int code = json.optInt("code");
				if (code != 1) {
					String errMsg = json.optString("msg");
					mView.err(code, errMsg);
				} else {
					int unReadCount = json.optInt("noReadCount", 0);
					mView.setOneReadSuccess(unReadCount, message);
				}
			} catch (Exception e) {
				mView.err(-2, "服务器错误");
			}
		}

		@Override
		public void onFailure(int statusCode, String error) {
			mView.err(-2, "服务器错误");
		}

	}

	private class GetMessageListCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.err(-1, "系统错误");
				return;
			}
			try {
				JsonObject json = new JsonObject(result);

				int code = json.optInt("code");
				if (code != 1) {
					String errMsg = json.optString("msg");
					mView.err(code, errMsg);
				} else {
					// optJSONArray gives null when list is missing, so parseMessageList throws and
					// the catch below reports -2 instead of delivering an empty list.
					List<BeanMessage> list = parseMessageList(json.optJSONArray("list"));
					mView.getMessageListSuccess(list, json.optInt("noReadCount", 0));
				}
			} catch (Exception e) {
				mView.err(-2, "服务器错误");
			}
		}

		/**
		 * Builds one BeanMessage per array element, in order. Absent string fields take whatever
		 * optString yields for a missing key. A message counts as read only when isReaded equals
		 * 1, so a missing value means unread.
		 */
		private List<BeanMessage> parseMessageList(JSONArray jsonMessages) throws JSONException {
			List<BeanMessage> result = new ArrayList<BeanMessage>();
			for (int i = 0; i < jsonMessages.length(); i++) {
				JsonObject item = new JsonObject(jsonMessages.optJSONObject(i));
				BeanMessage message = new BeanMessage();
				message.setId(item.optString("id"));
				message.setReadId(item.optString("readId"));
				message.setDateCreated(item.optString("dateCreated"));
				message.setLinkId(item.optString("linkId"));
				message.setCourseId(item.optString("courseId"));
				message.setTitle(item.optString("title"));
				message.setContent(item.optString("content"));
				// The integer contentType is turned into an enum by BeanMessage.ContentType.parse,
				// which holds the mapping.
				message.setContentType(BeanMessage.ContentType.parse(item.optInt("contentType")));
				message.setType(item.optInt("type"));
				message.setRead(item.optInt("isReaded", 0) == 1);

				result.add(message);
			}
			return result;
		}

		@Override
		public void onFailure(int statusCode, String error) {
			// The list request reports 404 for any transport failure, whatever statusCode is.
			mView.err(404, "网络错误！");
		}

	}
}
