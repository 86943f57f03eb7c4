/*
 * Loads discussion plates and topics for a course and reports them to an IDisscussionOperation
 * view. Plates pass through GetPlatesCallback, which saves successful replies through
 * DatabaseRequestHelper and skips a reply identical to the last one it parsed. As a result, a
 * stored copy replayed by getPlates and a matching network reply update the view only once. Topics
 * go through one shared GetTopicsCallback, whether they are requested by plate or by cell id. In
 * both callbacks a code other than 1 reports the server's msg, while parse exceptions and
 * transport failures report fixed messages.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionPlate;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerFrgDiscussion {
	private HttpHelper mHelper = HttpHelper.getInstance();
	private IDisscussionOperation mView;
	private RequestCacheUtil dbRequestUtil;
	private GetPlatesCallback getPlatesCallback;
	private GetTopicsCallback getTopicsCallback;

	public ManagerFrgDiscussion(IDisscussionOperation view) {
		mView = view;
		getPlatesCallback = new GetPlatesCallback();
		getTopicsCallback = new GetTopicsCallback();
		dbRequestUtil = new RequestCacheUtil();
	}

	/**
	 * Sends the request, then replays any stored response for the same request id through onSuccess
	 * with code DATA_FROM_DATABASE. The view can therefore get plates twice, once from storage and
	 * once from the network.
	 */
	public void getPlates(String courseId) {
		String requestId = mHelper.getDiscussionPlate(courseId,
				getPlatesCallback);
		// Set only after the request is issued, because the id is the helper's return value. Both
		// the lookup below and saveData in onSuccess rely on it.
		getPlatesCallback.requestId = requestId;
		String data = dbRequestUtil.getRequest(requestId);
		if (!StringUtils.isEmpty(data)) {
			getPlatesCallback.onSuccess(DatabaseRequestHelper.DATA_FROM_DATABASE, data);
		}
	}

	/**
	 * The false flag marks plateId as a plate id, and getTopicsByCellId passes true for a cell id.
	 * index is forwarded unchanged.
	 */
	public void getTopics(String courseId, String plateId, int  index) {
		mHelper.getDiscussionTopics(courseId, plateId, index , false, getTopicsCallback);
	}
	
	public void getTopicsByCellId(String courseId, String cellId, int index){
		mHelper.getDiscussionTopics(courseId, cellId, index, true, getTopicsCallback);
	}

	private class GetTopicsCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err("系统错误");
				return;
			}
			List<BeanDiscussionInfo> list = null;
			try {
				JsonObject obj = new JsonObject(data);

				int respCode = obj.optInt("code");
				if (respCode != 1) {
					String msg = obj.optString("msg");
					mView.err(msg);
					return;
				}

				list = parseTopicList(obj.optJSONArray("topics"));
				mView.getTopicsSuccess(list);

			} catch (Exception e) {
				mView.err("服务器错误");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err("网络错误");
		}

		List<BeanDiscussionInfo> parseTopicList(JSONArray array)
				throws JSONException {
			List<BeanDiscussionInfo> list = new ArrayList<BeanDiscussionInfo>();

			JsonObject info;
			for (int i = 0; i < array.length(); i++) {
				info = new JsonObject(array.optJSONObject(i));
				JsonObject user = info.optJsonObject("user");

				BeanDiscussionInfo discussion = new BeanDiscussionInfo();
				discussion.setId(info.optString("topicId"));
				discussion.setTitle(info.optString("topicTitle"));
				
				String content = info.optString("topicContent");
				// Image tags become a fixed placeholder first, then every other tag is stripped.
				// For example, <p>Hi<img src='a.png'/></p> becomes <p>Hi[图片]</p> and then Hi[图片].
				// In the other order the images would be stripped with no placeholder left.
				content = content.replaceAll("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "[图片]");
				content = content.replaceAll("<[^>]*>", "");
				discussion.setContent(content);
				discussion.setDateCreated(info.optString("dateCreated"));
				discussion.setReplyCount(info.optInt("replyCount"));
				discussion.setUserId(user.optString("userId"));
				discussion.setUserName(user.optString("displayName"));
				discussion.setCanReply(info.optBoolean("isReply"));
				list.add(discussion);
			}

			return list;
		}

	}

	private class GetPlatesCallback implements IStringRequestCallback {
		public String requestId;
        /**
         * Holds the last payload that parsed with code 1; onSuccess compares incoming data against
         * it by content to drop repeats.
         */
        String data;
		@Override
		public void onSuccess(int code, String data) {

			if (StringUtils.isEmpty(data)) {
				mView.err("系统错误");
			} else {
				// Example: the stored copy X is replayed, shown and remembered. If the network
				// then returns X, nothing happens; if it returns Y, Y is shown and saved.
				if (StringUtils.isEqual(data, this.data)) {
					return;
				}
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (respCode != 1) {
						String msg = obj.optString("msg");
						mView.err(msg);
					} else {
						List<BeanDiscussionPlate> list = parsePlateList(obj
								.optJSONArray("plates"));
						mView.getPlatesSuccess(list);
						// Runs for stored replays as well, and saves respCode, which is 1 on this
						// branch, rather than the incoming code.
						DatabaseRequestHelper.saveData(requestId, respCode, data);
						this.data = data;
					}
				} catch (Exception e) {
					mView.err("服务器错误");
				}
			}

		}

		@Override
		public void onFailure(int code, String error) {
			mView.err("网络错误");
		}

		List<BeanDiscussionPlate> parsePlateList(JSONArray array)
				throws JSONException {
			List<BeanDiscussionPlate> list = new ArrayList<BeanDiscussionPlate>();
			JsonObject obj;

			// 添加全部标签
			BeanDiscussionPlate plate = new BeanDiscussionPlate();
			// This added entry has an empty id and stands for all plates, so the list always holds
			// one more entry than the array.
			plate.setId("");
			plate.setTitle("全部");
			plate.setState(0);
			plate.setUserType(1);
			list.add(plate);

			BeanDiscussionPlate plate1;

			for (int i = 0; i < array.length(); i++) {
				plate1 = new BeanDiscussionPlate();
				// Each array element wraps its fields under a plate key.
				obj = new JsonObject(array.optJSONObject(i)
						.optJSONObject("plate"));
				plate1.setId(obj.optString("id"));
				plate1.setTitle(obj.optString("title"));
				plate1.setState(obj.optInt("state"));
				plate1.setUserType(obj.optInt("userType"));
				list.add(plate1);
			}
			return list;
		}

	}

	public interface IDisscussionOperation {
		void getPlatesSuccess(List<BeanDiscussionPlate> list);

		void getTopicsSuccess(List<BeanDiscussionInfo> list);

		void err(String msg);
	}
}
