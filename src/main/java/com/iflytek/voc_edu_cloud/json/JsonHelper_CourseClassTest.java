/*
 * Turns server JSON arrays of class-test questions into BeanClassTestInfo objects, each with its
 * options, correct answers and user answers. parseClassTestParse serves the answer-review view.
 * Type 4 questions get two fixed options built here. Other types parse option objects from a JSON
 * string stored under "content" via parseTestItemListParse. When isErrParse is set,
 * isErrByComparison keeps only the wrongly answered questions. parseClassTestList is a lighter
 * parser for the question list: it reads a boolean "content" for type 4 and option arrays via
 * parseItemList otherwise. Every method is static and keeps no state, and parse errors propagate
 * to the caller as exceptions.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_CourseClassTest {

	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String CORRECT_ANSWER = "correctAnswer";
	public static final String USER_ANSWER = "userAnswer";
	public static final String CONTENT = "content";
	public static final String ISANSWER = "isAnswer";
	public static final String CODE = "code";
	public static final String LIST = "list";
	public static final String ANALYSIS = "analysis";

	/**
	 * Returns questions in input order. Two lists of correct answers are built: correctListNum
	 * holds option labels and is stored on the bean, while correctList holds option texts and is
	 * used only for the error comparison. The method throws if an element is not an object, if
	 * "id" can't be read through getString, or, for non-type-4 questions, if "content" is not a
	 * JSON array string.
	 */
	public static List<BeanClassTestInfo> parseClassTestParse(boolean isErrParse, JSONArray objList) throws Exception {
		List<BeanClassTestInfo> beanValue = new ArrayList<BeanClassTestInfo>();
		for (int i = 0; i < objList.length(); i++) {
			JsonObject obj = new JsonObject(objList.getJSONObject(i));
			BeanClassTestInfo info = new BeanClassTestInfo();
			info.setId(obj.getString(ID));
			info.setTitle(obj.optString(TITLE));
			info.setType(obj.optInt(TYPE));
			List<String> correctListNum = new ArrayList<String>();
			List<String> userAnswerList = new ArrayList<String>();
			List<String> correctList = new ArrayList<String>();
			if (4 == obj.optInt(TYPE)) {
				// 判断题：固定生成“对”“错”两个选项
				List<BeanClassTestItemInfo> itemList = new ArrayList<BeanClassTestItemInfo>();
				BeanClassTestItemInfo infoTrue = new BeanClassTestItemInfo();
				infoTrue.setAnswer(true);
				infoTrue.setContent("对");
				// The true option is labelled from index 0 and the false option from index 1,
				// matching the order in which they are added to itemList.
				infoTrue.setNumber(ClassTestFormatUtil.formatNumber(0));
				BeanClassTestItemInfo infoFalse = new BeanClassTestItemInfo();
				infoFalse.setAnswer(false);
				infoFalse.setContent("错");
				infoFalse.setNumber(ClassTestFormatUtil.formatNumber(1));
				itemList.add(infoTrue);
				itemList.add(infoFalse);

				// correctAnswer只处理值为true或false的情况
				String correctAnswer = obj.optString(CORRECT_ANSWER);
				if (StringUtils.isEqual(correctAnswer, "true") || StringUtils.isEqual(correctAnswer, "false")){
					// Any value other than the literal strings true or false leaves correctListNum
					// and correctList empty, so the true option keeps its initial answer flag. A
					// false answer swaps both flags so that the 错 option is the marked answer.
					if (obj.optBoolean(CORRECT_ANSWER)) {
						correctListNum.add(ClassTestFormatUtil.formatNumber(0));
						correctList.add("对");
					} else {
						correctListNum.add(ClassTestFormatUtil.formatNumber(1));
						correctList.add("错");
						infoTrue.setAnswer(false);
						infoFalse.setAnswer(true);
					}
				}
				info.setCorrectAnswerList(correctListNum);

				// userAnswer只处理值为true或false的情况
				String userAnswer = obj.optString(USER_ANSWER);
				// The user answer is stored as option text (对 or 错), not as a label, so
				// isErrByComparison can compare it with the texts in correctList.
				if (StringUtils.isEqual(userAnswer, "true") || StringUtils.isEqual(userAnswer, "false")){
					if (obj.optBoolean(USER_ANSWER)) {
						userAnswerList.add("对");
					} else {
						userAnswerList.add("错");
					}
				}
				info.setUserAnswerList(userAnswerList);

				info.setList(itemList);
			} else {
				String jsonlist = obj.optString(CONTENT);
				// "content" holds a JSON array encoded as a string. An empty or malformed string
				// makes the JSONArray constructor throw, which aborts the parse of the whole
				// batch.
				JSONArray itemArray = new JSONArray(jsonlist);
				List<BeanClassTestItemInfo> itemList = parseTestItemListParse(itemArray);
				// A correct answer is recorded by both its position label and its text. For
				// example, options flagged false, true, true give labels for indexes 1 and 2 and
				// put the contents of those two options into correctList.
				for (int j = 0; j < itemList.size(); j++) {
					if (itemList.get(j).isAnswer()) {
						correctListNum.add(ClassTestFormatUtil.formatNumber(j));
						correctList.add(itemList.get(j).getContent());
					}
				}
				info.setCorrectAnswerList(correctListNum);
				String user = obj.optString(USER_ANSWER);
				// The limit of -1 keeps trailing empty pieces. "A；B" gives [A, B], and an empty
				// string gives one empty element rather than an empty list.
				String[] usersplitString = user.split("；", -1); // 当遇到多选时；切割字符串
				for (String tempString : usersplitString) {
					userAnswerList.add(tempString);
				}
				info.setUserAnswerList(userAnswerList);
				info.setList(itemList);
			}
			info.setParseString(obj.optString(ANALYSIS));
			if (isErrParse) {
				boolean isErr = isErrByComparison(info.getType(), userAnswerList, correctList);
				if (isErr) {
					beanValue.add(info);
				}
			} else {
				beanValue.add(info);
			}

		}
		return beanValue;
	}

	/**
	 * For type 2, a question is wrong when the user answered nothing, when the counts differ, or
	 * when any user answer is missing from correctList. For example, with correct answers [A, B],
	 * the user answer [B, A] is right and [A] is wrong. For every other type, a question is wrong
	 * only when some correct answer is absent from the user answers, so extra user answers are not
	 * penalised and an empty correctList never counts as wrong.
	 */
	private static boolean isErrByComparison(int type, List<String> userAnswerList, List<String> correctList) {
		boolean isErr = false;
		switch (type) {

		case 2:// 多选
			if (userAnswerList.size() == 0) {
				isErr = true;
			}
			for (String userAnswer : userAnswerList) {
				if (userAnswerList.size() == correctList.size() && correctList.contains(userAnswer)) {
					continue;
				} else {
					isErr = true;
					break;
				}
			}
			break;
		default:// 其他题型：每个正确答案都须在用户答案中
			for (String correctAnswer : correctList) {
				if (!userAnswerList.contains(correctAnswer)) {
					isErr = true;
					break;
				}
			}
			break;
		}
		return isErr;
	}

	/**
	 * Labels each option by its array position through formatNumber, so the labels line up with
	 * the indexes used for correctListNum.
	 */
	private static List<BeanClassTestItemInfo> parseTestItemListParse(JSONArray objList) throws Exception {
		List<BeanClassTestItemInfo> beanValue = new ArrayList<BeanClassTestItemInfo>();
		for (int i = 0; i < objList.length(); i++) {
			JsonObject obj = new JsonObject(objList.getJSONObject(i));
			BeanClassTestItemInfo info = new BeanClassTestItemInfo();
			info.setContent(obj.optString(CONTENT));
			info.setAnswer(obj.optBoolean(ISANSWER));
			info.setNumber(ClassTestFormatUtil.formatNumber(i));
			beanValue.add(info);
		}
		return beanValue;
	}

	/**
	 * Reads no user answers or analysis, and reads id with optString rather than getString. A type
	 * 4 question stores the boolean under "content" through setTrue and gets no option list.
	 */
	public static List<BeanClassTestInfo> parseClassTestList(JSONArray objList) throws Exception {

		List<BeanClassTestInfo> beanValue = new ArrayList<BeanClassTestInfo>();
		for (int i = 0; i < objList.length(); i++) {
			BeanClassTestInfo info = new BeanClassTestInfo();
			JsonObject obj = new JsonObject(objList.getJSONObject(i));
			info.setId(obj.optString(ID));
			info.setTitle(obj.optString(TITLE));
			info.setType(obj.optInt(TYPE));
			if (4 == info.getType()) {
				boolean isTrue = obj.optBoolean(CONTENT);
				info.setTrue(isTrue);
			} else {
				String itemListJson = obj.optString(CONTENT);
				JSONArray itemJsonArray = new JSONArray(itemListJson);
				List<BeanClassTestItemInfo> itemList = parseItemList(itemJsonArray);
				info.setList(itemList);
			}
			beanValue.add(info);
		}
		return beanValue;
	}

	/**
	 * Produces the same option fields and position labels as parseTestItemListParse, for use by
	 * the list parser.
	 */
	private static List<BeanClassTestItemInfo> parseItemList(JSONArray itemJsonArray) throws Exception {
		List<BeanClassTestItemInfo> beanValue = new ArrayList<BeanClassTestItemInfo>();
		for (int i = 0; i < itemJsonArray.length(); i++) {
			BeanClassTestItemInfo info = new BeanClassTestItemInfo();
			JsonObject obj = new JsonObject(itemJsonArray.getJSONObject(i));
			info.setContent(obj.optString(CONTENT));
			info.setAnswer(obj.optBoolean(ISANSWER));
			info.setNumber(ClassTestFormatUtil.formatNumber(i));
			beanValue.add(info);
		}
		return beanValue;
	}

}
