/*
 * Fetches statistics for a single test question, either by activity or by courseware page. It
 * saves the raw reply through DatabaseRequestHelper and turns it into a BeanSingleTestStatistics
 * for the ISingleTest view. Each public call builds its own GetSingleTestCallback and stores in it
 * the id that the helper returns. The callback's result method merges per-answer counts by option
 * index. It builds the option list from a true/false flag for judgement questions or from a JSON
 * array otherwise.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanSingleTestStatistics;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 单题测试
 */
public class Manager_ActSingleExamStatistics {
	
	private ISingleTest iView;
	
	private HttpHelper_Teacher mHelper;
	
	private GetSingleTestCallback getSingleTestCallback;
	
	public Manager_ActSingleExamStatistics(ISingleTest iView){
		this.iView = iView;
		mHelper = HttpHelper_Teacher.getInstance();
		getSingleTestCallback = new GetSingleTestCallback();
	}
	
	public void getTestQuestion(String actId, int seq){
		// Stores the id the helper returns so onSuccess can save the reply under it; each request
		// gets its own callback holding its own id.
		GetSingleTestCallback callback = new GetSingleTestCallback();
		callback.requestId = mHelper.getExamSingleStatistics(actId, seq, callback);
	}
	
	public void getExamSingleCoursewareStatistics(String pageInfoId, int seq) {
		GetSingleTestCallback callback = new GetSingleTestCallback();
		callback.requestId = mHelper.getExamSingleCoursewareStatistics(pageInfoId, seq, callback);
	}
	
	private class GetSingleTestCallback implements IStringRequestCallback{
		
		public String requestId;

		@Override
		public void onSuccess(int statusCode, String data) {
			// The raw reply is saved under the request id before any checks, so empty or malformed
			// replies are stored as well.
			DatabaseRequestHelper.saveData(this.requestId, statusCode, data);
			result(data);
		}
		
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				iView.err("系统错误");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int code = obj.optInt("code");
					if(code == 1){
						BeanSingleTestStatistics beanSingleTest = new BeanSingleTestStatistics();
						
						JSONArray list = obj.optJSONArray("list"); //选项统计
						String content = obj.optString("content"); //题干
						String selects = obj.optString("select");	//选项，判断题为 true/false
						String selectOption = obj.optString("option"); //学生选项
						
						beanSingleTest.setContent(content);
						beanSingleTest.setSelectOptions(selectOption);
						
						//去掉重复统计，将相同的选项的统计数累加
						HashMap<String, Integer> optionMap = new HashMap<String, Integer>();
						
						for(int i = 0 ; i < list.length() ; i++){
							JsonObject optionObj = new JsonObject(list.optJSONObject(i));
							int count = optionObj.optInt("count");
							String optionStr = optionObj.optString("option");
							// A limit of -1 keeps trailing empty pieces; each piece must parse as
							// an integer at the map step below, or the whole reply ends in the
							// error branch.
							String[] options = optionStr.split(",", -1);
							for(String option : options){
								if(optionMap.containsKey(option)){
									// Counts for the same option add up across entries; e.g.
									// option 0,1 with count 3 and option 1 with count 2 give 0 to
									// 3 and 1 to 5.
									optionMap.put(option, optionMap.get(option) + count);
								}else{
									optionMap.put(option, count);
								}
							}
						}
						
						// HashMap iteration order is unspecified, so option counts are added in no
						// fixed order.
						for(String key : optionMap.keySet()){
							beanSingleTest.addOptionCounts(beanSingleTest.new OptionCount(Integer.parseInt(key), optionMap.get(key)));
						}
						
						// A select text of false makes the second label the answer and true makes
						// the first; any other value is parsed as a JSON array of objects with
						// content and isAnswer.
						if(StringUtils.isEqual("false", selects)){
							beanSingleTest.addOptions(beanSingleTest.new TestOption("正确", false));
							beanSingleTest.addOptions(beanSingleTest.new TestOption("错误", true));
						}else if(StringUtils.isEqual("true", selects)){
							beanSingleTest.addOptions(beanSingleTest.new TestOption("正确", true));
							beanSingleTest.addOptions(beanSingleTest.new TestOption("错误", false));
						}else{
							JSONArray selectsArr = new JSONArray(selects);
							for(int i = 0 ; i < selectsArr.length() ; i++){
								JsonObject select = new JsonObject(selectsArr.getJSONObject(i));
								beanSingleTest.addOptions(beanSingleTest.new TestOption(select.optString("content"), select.optBoolean("isAnswer")));
							}
						}
						
						// The raw data string goes to the view alongside the bean.
						iView.getExamQuestionSuccess(beanSingleTest, data);
					
					}else{
						iView.err("参数错误");
					}
				} catch (Exception e) {
					iView.err("服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String message) {
			iView.err("网络错误");
		}
	}
	
	public interface ISingleTest{
		void getExamQuestionSuccess(BeanSingleTestStatistics bean, String data);
		void err(String msg);
	}
}
