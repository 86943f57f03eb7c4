/*
 * Fetches, for one question of an activity, which students answered right and which answered
 * wrong, and reports them through an IAnswerGetIsSucess view. requestMemberList sends the activity
 * id, question id and question index mNum to the shared HTTP helper. The inner callback caches
 * each changed reply under the returned request id and parses the trueArr and falseArr arrays into
 * answer beans. parseStuList is a separate path that builds the same beans from a JSON map keyed
 * by student id. It grades each answer against a given correct answer and takes avatars from the
 * local student cache.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.dbutils.StudentCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_AnswerStudent;
import com.iflytek.voc_edu_cloud.interfaces.IAnswerGetIsSucess;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查看正确错误的学生
 *
 */
public class Manager_ActStudentsQuestionRight {

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private IAnswerGetIsSucess mView;
	GetStudentsAnswerCallback mGetStudentAnswerCallback;
	private BeanActiveInfo_Teacher actInfo;
	private int mNum; // 取出第几题的正确答题User集合
	private Context mContext;
	private StudentCacheUtil mStudentCacheUtil; // 应该统一将此抽出来

	public Manager_ActStudentsQuestionRight(Context context,IAnswerGetIsSucess interfaces,
			BeanActiveInfo_Teacher actInfo, int num) {
		this.mContext = context;
		this.actInfo = actInfo;
		this.mNum = num;
		mView = interfaces;

		mGetStudentAnswerCallback = new GetStudentsAnswerCallback();
		mStudentCacheUtil = new StudentCacheUtil();
	}

	/**
	 * The index mNum is sent as a string; the returned id is kept so onSuccess can cache the reply
	 * under it.
	 */
	public void requestMemberList() {
		mGetStudentAnswerCallback.requestId = mHelper.getStudentAnswerList(
				actInfo.getActId(), actInfo.getQuestionId(), mNum + "", mGetStudentAnswerCallback);
	}
	
	private class GetStudentsAnswerCallback implements IStringRequestCallback{

		String requestId;
		String data = "";
		
		@Override
		public void onSuccess(int code, String data) {
			// Only a reply that differs from the data field is saved and parsed; an equal one is
			// dropped with no view callback.
			if (!StringUtils.isEqual(data, this.data)) {
				DatabaseRequestHelper.saveData(requestId, code, data);
				result(data);
			}
			
		}
		
		@Override
		public void onFailure(int code, String error) {
			System.out.println("获取失败");
			mView.err(code);
		}
		
		public void result(String data) {

			System.out.println("获取成功");
			System.out.println("data:" + data);

			JsonObject obj;
			try {
				obj = new JsonObject(data);
				String msg = obj
						.optString("msg");
				System.out.println("msg:" + msg);
				int respCode = obj
						.optInt("code");
				// Any code other than 1 yields no view callback, and parse exceptions are only
				// printed, so the view hears nothing in those cases.
				if (respCode == 1) {		
					List<BeanTeacher_AnswerStudent> stuList = new ArrayList<BeanTeacher_AnswerStudent>();
					// 解析回答正确的学生
					JSONArray array = obj
							.getJSONArray("trueArr");
					List<BeanTeacher_AnswerStudent> trueList = parseTrueOrFalseList(array,true);

					// 解析回答错误的学生
					JSONArray array1 = obj
							.getJSONArray("falseArr");
					List<BeanTeacher_AnswerStudent> falseList = parseTrueOrFalseList(array1,false);
					// Wrong answers are placed before right ones in the combined list; the two
					// halves are also passed separately.
					stuList.addAll(falseList);
					stuList.addAll(trueList);					
					mView.getAnswerDataSucess(stuList,trueList,falseList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 解析获取到的正确或者错误学生数据
		 * 
		 * @param array
		 * @return
		 * @throws JSONException
		 */
		public List<BeanTeacher_AnswerStudent> parseTrueOrFalseList(JSONArray array,boolean isTrue)
				throws JSONException {
			List<BeanTeacher_AnswerStudent> stuList = new ArrayList<BeanTeacher_AnswerStudent>();
			for (int i = 0; i < array.length(); i++) {
				// Absent id, userName, answer or avator fields become null; isTrue marks every
				// entry of the array alike.
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				BeanTeacher_AnswerStudent baInfo = new BeanTeacher_AnswerStudent();
				baInfo.setId(obj.optString("id", null));
				baInfo.setUserName(obj.optString("userName", null));
				baInfo.setAnswer(obj.optString("answer", null));
				baInfo.setImgUrl(obj.optString("avator", null));
				baInfo.setTrue(isTrue);
				stuList.add(baInfo);
			}
			return stuList;
		}
	}

	/**
	 * 答题的学生数据。
	 * @param info
	 * @param trueAnswer 取出该题的正确答案
	 */
	public List<BeanTeacher_AnswerStudent> parseStuList(String info,String trueAnswer) {
		// Builds one entry per joined student id in actInfo that has answer info, in that order. The
		// answer is split on ";" keeping empty parts, and slot mNum is taken, or "" if there is no
		// such slot; for example, "A;;C" with mNum 1 gives "". A JSON error returns the entries
		// built so far.
		List<BeanTeacher_AnswerStudent> stuList = new ArrayList<BeanTeacher_AnswerStudent>();
		JsonObject obj;
		try {
			obj = new JsonObject(info);
			List<String> userIdList = actInfo.getJoinedStudents();
			for (int i = 0; i < userIdList.size(); i++) {
				BeanTeacher_AnswerStudent stu = new BeanTeacher_AnswerStudent();
				JsonObject newObj = obj.optJsonObject(userIdList.get(i));
				if (newObj == null) {
					continue;
				}
				stu.setId(newObj
						.optString("userId"));
				String[] parts = newObj.optString(
						"answer").split(";", -1);
				String answer = parts.length > mNum ? parts[mNum] : "";
				stu.setAnswer(answer);
				// The avatar comes from the local student cache, not from the reply, while the
				// name still comes from the JSON.
				BeanTeacher_MemberInfo bminfo = mStudentCacheUtil.getStudentById(newObj
						.optString("userId"));
				stu.setImgUrl(bminfo.getAvator());
				stu.setUserName(newObj
						.optString("userName"));
				
				// trueAnswer must be non-null; the comparison is exact, so "a" against "A" is
				// graded wrong.
				if (trueAnswer.equals(answer)) {
					stu.setTrue(true);
				} else {
					stu.setTrue(false);
				}
				stuList.add(stu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stuList;
	}
}
