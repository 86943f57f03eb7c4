/*
 * Turns one student's answer to a classroom question into a BeanClassQuestionInfo for the view,
 * and also forwards it through SocketOrderManager.questionStudentAnswer. getCorrectAnswers must
 * run first, because it fills the correctAnswers field that jsonConvert reads to mark each blank
 * right or wrong. getQuestionInfo picks the source of the answer. Uploaded activities fetch it
 * over HTTP through the shared GetStudentAnswerCallback and end in parseQuestionInfoNet. Other
 * activities parse the local result and build the forwarded object in jsonConvert, with the same
 * type, arr, name and url fields. setQuestionScore is a separate request whose outcome goes to
 * markScoreSuccess or err.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerActStudentQuestionResult {
	
	private IStudentQuestionResultOpration mView;
	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	
	public ManagerActStudentQuestionResult (IStudentQuestionResultOpration view){
		mView = view;
		getStudentAnswerCallback = new GetStudentAnswerCallback();
	}
	
	/**
	 * Correct answers, one entry per blank, left by the last getCorrectAnswers call; jsonConvert
	 * indexes it in step with the student's answers, so it must hold at least as many entries as
	 * the student gave.
	 */
	ArrayList<String> correctAnswers;
	/**
	 * For uploaded activities the content itself is the ";"-separated answer list; otherwise it is
	 * JSON whose correctAnswer field holds that list. Empty content or unparsable JSON yields
	 * null, and that null also overwrites the stored field.
	 */
	public ArrayList<String> getCorrectAnswers(BeanActiveInfo_Teacher actInfo){
		ArrayList<String> answers = null;
		String info = actInfo.getContent();
		if(!StringUtils.isEmpty(info)){
			if(actInfo.isUploaded()){
				answers = StringUtils.split(info, ";");
			}else{
				try {
					JsonObject jsonInfo = new JsonObject(info);
					String correctAnswerString = jsonInfo.optString("correctAnswer");
					answers = StringUtils.split(correctAnswerString, ";");
				} catch (Exception e) {
				}
			}
		}
		correctAnswers = answers;
		
		return answers;
		
	}
	
	/**
	 * Treats each answer as a set of options: the result is true only when the student chose
	 * exactly as many options as the correct string lists and every listed option is among them,
	 * so order does not matter. For example ["1","3"] against "3,1" is true, while against "1,3,4"
	 * it fails the size check. The -1 limit keeps trailing empty parts, so "1," counts as two
	 * options.
	 */
	public boolean answerIsRight(ArrayList<String> studentAnswers, String correctAnswer){
		String[] correctAnswers = correctAnswer.split(",",-1);
		boolean isSame = false;
		if(studentAnswers.size() == correctAnswers.length){
			isSame = true;
		}

		if(isSame){
			for(String correctOption:correctAnswers){
				if(!studentAnswers.contains(correctOption)){
					return false;
				}
			}
		}
		
		return isSame;
	}
	
	/**
	 * Sorts the caller's list in place by plain string order, so "10" comes before "2". It then
	 * maps each 1-based number n to GlobalVariables.A_Z[n-1] and joins the results with commas, so
	 * ["3","1"] becomes entries 0 and 2 of A_Z. Every answer must be a number from 1 to the
	 * array's length, or parsing or indexing throws.
	 */
	public String getStringAbc(ArrayList<String> answers){
		ArrayList<String> answerList = new ArrayList<String>();
		Collections.sort(answers, new Comparator<String>(){
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
		
		for(String answer:answers){
			answerList.add(GlobalVariables.A_Z[Integer.parseInt(answer)-1]);
		}

		return StringUtils.join(answerList, ",");
	}
	
	/**
	 * Sends the score along with the question, course, class and student ids, the fixed value 3,
	 * and a flag that is true when the result already has a positive score. On a response with
	 * code 1 the view gets the score passed in here, not a value from the server.
	 */
	public void setQuestionScore(BeanActiveInfo_Teacher actInfo, BeanTeacher_ActiveResult activeResult, final int score){
		mHelper.markQuestionScore(actInfo.getQuestionId(), score,3,
				actInfo.getCourseId(), actInfo.getClassId(), activeResult.getUserId(), 
				activeResult.getScore()>0,new IStringRequestCallback(){

					@Override
					public void onSuccess(int code, String data) {
						if (StringUtils.isEmpty(data)) {
							mView.err("系统繁忙");
						} else {
							try {
								JsonObject obj = new JsonObject(data);
								if (obj.optInt("code") == 1) {
									mView.markScoreSuccess(score);
								} else {
									mView.err(obj.optString("msg"));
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
					
		});
	}
	
	/**
	 * One callback instance serves every request, so its name, fromRes and requestId fields
	 * describe only the latest getQuestionInfo call.
	 */
	private GetStudentAnswerCallback getStudentAnswerCallback;
	String content;
	
	public void getQuestionInfo(BeanActiveInfo_Teacher actInfo, BeanTeacher_ActiveResult activeResult){
		if(actInfo.isUploaded()){
			getStudentAnswerCallback.name = activeResult.getDisPlayName();
			getStudentAnswerCallback.fromRes = actInfo.isFromSource();
			getStudentAnswerCallback.requestId = mHelper.getStudentQuestionAnswer(
					actInfo.getActId(), activeResult.getUserId(), actInfo.getQuestionId(), getStudentAnswerCallback);
		}else{
			// Must hold the activity's JSON, since jsonConvert parses it for preview_url.
			content = actInfo.getContent();
			parseQuestionInfo(activeResult.getInfo(), actInfo.isFromSource());
		}
	}
	
	public void parseQuestionInfo(String info, boolean fromRes){
		BeanClassQuestionInfo questionInfo = new BeanClassQuestionInfo();
		// Set once the view has the result, so an exception thrown later by jsonConvert is not
		// reported to the view as an error.
		boolean shown = false;
		try {
			JsonObject objInfo = new JsonObject(info);
			questionInfo.setType(objInfo.optInt("type"));
			String answers = objInfo.optString("answer");
			questionInfo.setScore(objInfo.optInt("score"));
			// Picture answers split both picAnswerList and answer on commas; the other types split
			// answer on ";" into one entry per blank.
			if(questionInfo.getType() == 2){//问答题
				questionInfo.setUrls(StringUtils.split(objInfo.optString("picAnswerList"), ","));
				questionInfo.setPreviewUrls(StringUtils.split(answers, ","));
			}else{
				questionInfo.setAnswers(StringUtils.split(answers, ";"));
				questionInfo.setCount(questionInfo.getAnswers().size());
			}
			mView.getQuestionInfoSuccess(questionInfo);
			shown = true;
			jsonConvert(objInfo, fromRes);
		} catch (Exception e) {
			if(!shown){
				mView.err("服务器错误");
			}
		}
	}
	
	/**
	 * Example: answer "1,2;3" with correctAnswers ["2,1","4"] gives [{option "1,2", num 0, isRight
	 * true}, {option "3", num 1, isRight false}].
	 */
	private void jsonConvert(JsonObject info, boolean fromRes) throws JSONException{
		JsonObject data = new JsonObject();
		JsonObject objContent = new JsonObject(content);
		int type = info.optInt("type");
		data.put("type", type);
		String answerString = info.optString("answer");
		JSONArray arr = new JSONArray();
		if(type == 2){//问答题
			String[] answers = answerString.split(",", -1);
			for(String answer:answers){
				arr.put(answer);
			}
		}else{
			ArrayList<String> answers = StringUtils.split(answerString, ";");
			for(int i=0; i<answers.size(); i++){
				JsonObject obj = new JsonObject();
				String options = answers.get(i);
				obj.put("option", options);
				obj.put("num", i);
				obj.put("isRight", answerIsRight(StringUtils.split(options, ","), correctAnswers.get(i)));
				arr.put(obj);
			}
		}
		data.put("arr", arr);
		data.put("name", info.optString("userName"));
		data.put("url", objContent.opt("preview_url"));		
		SocketOrderManager.questionStudentAnswer(data, fromRes);
	}
	
	/**
	 * Reads the server's reply, whose arr holds plain URL strings for type 2 and {option} objects
	 * otherwise. It forwards that same object unchanged to SocketOrderManager, with the name added
	 * by the callback. A missing arr throws, and the callback reports that as a server error.
	 */
	private void parseQuestionInfoNet(JsonObject info, boolean fromRes) throws JSONException{
		BeanClassQuestionInfo questionInfo = new BeanClassQuestionInfo();
		int type = info.optInt("type");
		questionInfo.setType(type);
		questionInfo.setUrl(info.optString("url"));
		JSONArray arr = info.optJSONArray("arr");			
		if(type == 2){//问答题
			ArrayList<String> urls = new ArrayList<String>();
			for(int i=0; i<arr.length(); i++){
				urls.add(arr.getString(i));
			}
			questionInfo.setScore(info.optInt("performanceScore"));
			questionInfo.setUrls(urls);
			questionInfo.setPreviewUrls(urls);
		}else{
			ArrayList<String> answers = new ArrayList<String>();
			for(int i=0; i<arr.length(); i++){
				JsonObject obj = new JsonObject(arr.getJSONObject(i));
				answers.add(obj.optString("option"));
			}			
			questionInfo.setAnswers(answers);
			questionInfo.setCount(answers.size());
		}			
		mView.getQuestionInfoSuccess(questionInfo);
		SocketOrderManager.questionStudentAnswer(info, fromRes);
	}
	
private class GetStudentAnswerCallback implements IStringRequestCallback{
	String requestId;
	String name;
	boolean fromRes;
	@Override
	public void onSuccess(int code, String data) {
		// The raw body goes to DatabaseRequestHelper.saveData with the request id before any
		// parsing, whatever it contains.
		DatabaseRequestHelper.saveData(requestId, code, data);
		try {
			JsonObject obj = new JsonObject(data);
			int respCode = obj.optInt("code");
			// Code 1 carries the answer, -3 means the question does not exist, and any other code
			// is reported as a parameter error.
			if(respCode == 1){
				obj.put("name", name);
				parseQuestionInfoNet(obj, fromRes);
			}else if(respCode == -3){
				mView.err("提问不存在");
			}else{
				mView.err("参数错误");
			}
		} catch (Exception e) {
			mView.err("服务器错误");
		}
	}
	
	@Override
	public void onFailure(int code, String error) {
		mView.err("网络错误");
	}
	
}

	public interface IStudentQuestionResultOpration{
		void err(String errMsg);
		void getQuestionInfoSuccess(BeanClassQuestionInfo questionInfo);
		void markScoreSuccess(int score);
	}
}
