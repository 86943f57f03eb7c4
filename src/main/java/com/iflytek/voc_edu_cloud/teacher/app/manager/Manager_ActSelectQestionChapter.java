/*
 * Asks the teacher HTTP helper for the question chapters under a course and node, turns the JSON
 * reply into BeanExamChapter beans and hands them to the view, or reports an error string instead.
 * getQuestionChapter sends each request with the one callback built in the constructor. That
 * callback's onSuccess checks the reply, parses the list and calls getChapterSuccess or err.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanExamChapter;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Manager_ActSelectQestionChapter {

	private ISelectQuestionChapterOprate mView;
	
	private HttpHelper_Teacher mHelper;
	
	private GetQuestionChapterCallback getChapterCallback;
	
	public Manager_ActSelectQestionChapter(ISelectQuestionChapterOprate view) {
		this.mView = view;
		mHelper = HttpHelper_Teacher.getInstance();
		getChapterCallback = new GetQuestionChapterCallback();
	}
	
	public void getQuestionChapter(String cid, String rootId, String id){
		mHelper.requestGetQuestionChapter(cid, rootId, id, getChapterCallback);
	}
	
	private class GetQuestionChapterCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int requestId, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err("服务器错误");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int code = obj.optInt("code");
					// Any code other than 1 passes the server's msg text to the view unchanged.
					if (code != 1) {
						mView.err(obj.optString("msg"));
					} else {
						mView.getChapterSuccess(parseList(obj.optJSONArray("list")));
					}
				} catch (Exception e) {
					mView.err("返回数据错误");
				}
			}
		}
		
		private List<BeanExamChapter> parseList(JSONArray arr) throws JSONException{
			List<BeanExamChapter> list = new ArrayList<BeanExamChapter>();
			for (int i = 0; i < arr.length(); i++) {
				JsonObject obj = new JsonObject(arr.getJSONObject(i));
				BeanExamChapter info = new BeanExamChapter();
				info.setId(obj.optString("id"));
				info.setTitle(obj.optString("title"));
				info.setQuestionCount(obj.optInt("count"));
				// A chapter counts as last when isHasDir is false or absent; e.g. isHasDir true
				// gives setLast(false).
				info.setLast(!obj.optBoolean("isHasDir", false));
				list.add(info);
			}
			return list;
		}

		@Override
		public void onFailure(int requestId, String message) {
			mView.err("网络错误");
		}
		
	}
	
	public interface ISelectQuestionChapterOprate{
		void getChapterSuccess(List<BeanExamChapter> list);
		void err(String msg);
	}
}
