/*
 * Fetches question details and saves exams for a teacher's create-test screen, sending requests
 * through the shared HttpHelper_Teacher instance and reporting results to the ICreateTestOption
 * view. getQuestions sends the joined id list, and GetQuestionsCallback turns the returned rows
 * into BeanClassTestInfo objects, including options and correct answers chosen by question type.
 * saveExam picks one of two server calls, and SaveExamInfoCallback passes the new exam id and
 * study count to the view. Both callbacks reject an empty body or a code other than 1 before using
 * the data, and report problems to err as message text.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Manager_FrgCreateTest {
	private ICreateTestOption mView;
	private HttpHelper_Teacher mHelper;

	public Manager_FrgCreateTest(ICreateTestOption view) {
		this.mView = view;
		mHelper = HttpHelper_Teacher.getInstance();
	}

	/**
	 * 根据编号集合获取试题集合
	 * 
	 * @param questionIds
	 */
	public void getQuestions(List<String> questionIds) {
		// The ids are sent as one comma-joined string, and each call gets its own
		// GetQuestionsCallback.
		mHelper.GetQuestionsByIds(StringUtils.join(questionIds, ","), new GetQuestionsCallback());
	}

	/**
	 * 保存试题集合信息
	 * 
	 * @param info
	 * @param classIdList
	 * @param questionIds
	 * @param isPublish
	 */
	public void saveExam(BeanActiveInfo_Teacher info, List<String> classIdList, List<String> questionIds,
			boolean isPublish) {
        // A blank cell id selects questionExamCreate, which sends the question ids plus the ids in
        // GlobalVariables_Question.deleteQuestionList. Otherwise examCreate is used with the cell
        // id, and the question ids are not sent.
        if(StringUtils.isEmpty(info.getCellId())){
            mHelper.questionExamCreate(info.getCourseId(), info.getActId(),
                    StringUtils.join(classIdList, ","), info.getTitle(), StringUtils.join(questionIds, ","),StringUtils.join(GlobalVariables_Question.deleteQuestionList,","),isPublish,
                    new SaveExamInfoCallback());
        }else{
            mHelper.examCreate(info.getActId(), info.getTitle(), info.getCourseId(), info.getCellId(),
			StringUtils.join(classIdList, ","), isPublish, new SaveExamInfoCallback());
        }
	}

	private class GetQuestionsCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err("服务器错误");
				return;
			}
			try {
				JsonObject obj = new JsonObject(data);
				// Any code other than 1 stops here and shows the server's msg text.
				if (obj.optInt("code") != 1) {
					mView.err(obj.optString("msg"));
					return;
				}
				mView.getQuestionListSuccess(parseList(obj.optJSONArray("rows")));
			} catch (Exception e) {
                mView.err("返回数据错误");
			}
		}

		private List<BeanClassTestInfo> parseList(JSONArray arr) throws JSONException {
			List<BeanClassTestInfo> list = new ArrayList<>();
			// A missing rows array gives an empty list rather than an error.
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JsonObject obj = new JsonObject(arr.getJSONObject(i));
					BeanClassTestInfo info = new BeanClassTestInfo();
					info.setId(obj.optString("bankQuestionId"));
					info.setTitle(obj.optString("content"));
					info.setQuestionType(BeanClassTestInfo.QuestionType.getTypeByInt(obj.optInt("questionType")));
					info.setDifficulty(obj.optInt("difficulty"));
					info.setParseString(obj.optString("analyze"));
					// parseQuestionOption catches its own JSON errors, so such a question is still
					// added, just without its option list or correct-answer list.
					parseQuestionOption(info, obj.optString("selectContent"));
					list.add(info);
				}
			}
			return list;
		}

		/**
		 * selectContent is read by question type: a JSON array of option objects for single and
		 * multiple choice, the text "true" or "false" for judge, a JSON array of answer objects
		 * for fill, and the raw text as the answer for qa.
		 */
		public void parseQuestionOption(BeanClassTestInfo info, String arrStr) {
			try {
				List<BeanClassTestItemInfo> list = new ArrayList<>();
				ArrayList<String> correctAnswers = new ArrayList<>();
				switch (info.getQuestionType()) {
					case single:
					case multiple:
						JSONArray arr = new JSONArray(arrStr);
						for (int i = 0; i < arr.length(); i++) {
							BeanClassTestItemInfo item = new BeanClassTestItemInfo();
							JsonObject obj = new JsonObject(arr.getJSONObject(i));
							item.setContent(obj.optString("content"));
							item.setAnswer(obj.optBoolean("isAnswer"));
							// 根据选项的索引值生成选项编号
							item.setNumber(ClassTestFormatUtil.formatNumber(i));
							// Correct options are recorded by the same generated number as the
							// option, so the answer list and the option labels match.
							if (item.isAnswer())
								correctAnswers.add(ClassTestFormatUtil.formatNumber(i));
							list.add(item);
						}
						info.setList(list);
						break;
					case judge:
						BeanClassTestItemInfo infoTrue = new BeanClassTestItemInfo();
						infoTrue.setAnswer(true);
						infoTrue.setContent("对");
						infoTrue.setNumber(ClassTestFormatUtil.formatNumber(0));
						// This later call decides the flag, so the 对 item is the answer only when
						// arrStr is exactly "true".
						infoTrue.setAnswer(StringUtils.isEqual("true", arrStr));
						BeanClassTestItemInfo infoFalse = new BeanClassTestItemInfo();
						infoFalse.setAnswer(false);
						infoFalse.setContent("错");
						infoFalse.setNumber(ClassTestFormatUtil.formatNumber(1));
						infoFalse.setAnswer(StringUtils.isEqual("false", arrStr));
						list.add(infoTrue);
						list.add(infoFalse);
						// Any value other than "true" counts as false, so the recorded answer is
						// 错.
						info.setTrue(StringUtils.isEqual("true", arrStr));
						correctAnswers.add(info.isTrue() ? "对" : "错");
						info.setList(list);
						break;
					// Fill questions get no option list, and each element's content becomes one
					// accepted answer.
					case fill:
						JSONArray array = new JSONArray(arrStr);
						for (int i = 0; i < array.length(); i++) {
							correctAnswers.add(array.optJSONObject(i).optString("content"));
						}
						break;
					case qa:
						correctAnswers.add(arrStr);
						break;
                    // Other types keep an empty correct-answer list.
                    default:
                        break;
				}
				info.setCorrectAnswerList(correctAnswers);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err("网络错误");
		}

	}

	private class SaveExamInfoCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err("服务器错误");
				return;
			}
			try {
				JsonObject obj = new JsonObject(data);
				if (obj.optInt("code") != 1) {
					mView.err(obj.optString("msg"));
					return;
				}
				mView.cteateExamSuccess(obj.optString("id"),obj.optInt("studycount"));
			} catch (Exception e) {
				mView.err("服务器错误");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err("网络错误");
		}
	}

	/**
	 * Implemented by the screen; each server reply ends in exactly one of these calls.
	 */
	public interface ICreateTestOption {
		void cteateExamSuccess(String testId,int studyCount);

		void getQuestionListSuccess(List<BeanClassTestInfo> infos);

		void err(String msg);
	}
}
