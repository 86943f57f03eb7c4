/*
 * Keeps a local SQLite cache of classroom activities in activity_info_cache and applies student
 * responses to it. The two readers map the same 22-column row into a BeanActiveInfo_Teacher. The
 * add and update helpers first load that bean through getActivityInfo, then merge the student's
 * data into its JSON info text or into its semicolon-joined lists of joined and not-joined ids,
 * and write the row back. The join-style writes (evaluations, questions, storm entries, joins)
 * filter on status = 1, so they stop applying once endOneActivity sets status to 0. Bulk refreshes
 * go through addActivityInfo, which deletes the matching uploaded rows and reinserts the given
 * list inside one transaction.
 */
package com.iflytek.utils.dbutils;

import android.database.Cursor;

import com.iflytek.elpmobile.utils.ArrayUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher.ActType;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Works on the db handle inherited from DbUtilBase; no method here opens or closes it.
 */
public class ActivityCacheUtil extends DbUtilBase {
	/****
	 * 获取学应用缓存记录
	 */
	public List<BeanActiveInfo_Teacher> getActivityList(String courseId,
			String classId, ActType actType, boolean isUploaded) {
		List<BeanActiveInfo_Teacher> actInfos = new ArrayList<>();
		// With neither id there is nothing to filter on, so an empty list is returned without
		// querying.
		if (StringUtils.isEmpty(courseId) && StringUtils.isEmpty(classId)) {
			return actInfos;
		}
		String mSql = "select actId,title,time,totalNum,joinedNum,status,actType,cellId,courseId,classId,"
				+ "isIng,questionId,questionType,signType,numbers,isUploaded,info,dateCreated,joinedStudents,noJoinStudents,content,questionUrl from activity_info_cache where courseId = ? ";
		String id = courseId;
		// classId wins over courseId when both are given; only one of them is bound as the first
		// parameter.
		if (!StringUtils.isEmpty(classId)) {
			id = classId;
			mSql = "select actId,title,time,totalNum,joinedNum,status,actType,cellId,courseId,classId,"
					+ "isIng,questionId,questionType,signType,numbers,isUploaded,info,dateCreated,joinedStudents,noJoinStudents,content,questionUrl from activity_info_cache where classId = ?  ";
		}
		List<String> params = new ArrayList<String>();
		params.add(id);
		// The flag maps inversely: true selects rows whose isUploaded column is 0 (inserted by
		// addOneActivityInfo), false selects rows stored as 1 by addActivityInfo.
		if (isUploaded) {
			mSql += " and isUploaded = 0";
		} else {
			mSql += " and isUploaded = 1";
		}
		// A null actType returns every type; otherwise the enum's toString() must match the stored
		// text, which is how the insert methods write it.
		if (actType != null) {
			mSql += " and actType = ? ";
			params.add(actType.toString());
		}
		mSql += " order by dateCreated desc";

		// Columns are read by position, so the order of the select list must match the getX
		// indexes below.
		Cursor cursor = db
				.rawQuery(mSql, params.toArray(new String[params.size()]));
		while (cursor.moveToNext()) {
			BeanActiveInfo_Teacher aInfo = new BeanActiveInfo_Teacher();
			aInfo.setActId(cursor.getString(0));
			aInfo.setTitle(cursor.getString(1));
			aInfo.setTime(cursor.getString(2));
			aInfo.setTotalNum(cursor.getInt(3));
			aInfo.setJoinedNum(cursor.getInt(4));
			aInfo.setStatus(cursor.getInt(5));
			// The stored text must be an ActType constant name or valueOf throws.
			aInfo.setActType(ActType.valueOf(cursor.getString(6)));
			aInfo.setCellId(cursor.getString(7));
			aInfo.setCourseId(cursor.getString(8));
			aInfo.setClassId(cursor.getString(9));
			aInfo.setIng(cursor.getInt(10) == 0 ? false : true);
			aInfo.setQuestionId(cursor.getString(11));
			aInfo.setQuestionType(cursor.getInt(12));
			aInfo.setSignType(cursor.getInt(13));
			aInfo.setNumbers(cursor.getString(14));
			aInfo.setUploaded((cursor.getInt(15) == 0 ? false : true));
			aInfo.setInfo(cursor.getString(16));
			// dateCreated is stored as epoch milliseconds by the insert methods.
			aInfo.setDateCreated(new Date(cursor.getLong(17)));
			String joinedStudents = cursor.getString(18);
			String noJoinStudents = cursor.getString(19);
			aInfo.setContent(cursor.getString(20));// 抢答题目
			aInfo.setQuestionUrl(cursor.getString(21));// 图片地址
			if (!StringUtils.isEmpty(joinedStudents)) {
				// Limit -1 keeps trailing empty entries, e.g. "s1;s2;" gives [s1, s2, ""].
				aInfo.setJoinedStudents(ArrayUtils.array2List(joinedStudents
						.split(";", -1)));
			}
			if (!StringUtils.isEmpty(noJoinStudents)) {
				aInfo.setNoJoinStudents(ArrayUtils.array2List(noJoinStudents
						.split(";", -1)));
			}
			actInfos.add(aInfo);
		}
		cursor.close();
		return actInfos;
	}

	/**
	 * Returns null when no row matches; if several rows share actId, the last one read wins. The
	 * updaters below use this bean as the starting point for their read-modify-write.
	 */
	public BeanActiveInfo_Teacher getActivityInfo(String actId) {
		BeanActiveInfo_Teacher aInfo = null;
		Cursor cursor = db
				.rawQuery(
						"select actId,title,time,totalNum,joinedNum,status,actType,cellId,courseId,classId,"
								+ "isIng,questionId,questionType,signType,numbers,isUploaded,info,dateCreated,joinedStudents,noJoinStudents,content,questionUrl from activity_info_cache where actId = ?",
						new String[] { actId });
		while (cursor.moveToNext()) {
			aInfo = new BeanActiveInfo_Teacher();
			aInfo.setActId(cursor.getString(0));
			aInfo.setTitle(cursor.getString(1));
			aInfo.setTime(cursor.getString(2));
			aInfo.setTotalNum(cursor.getInt(3));
			aInfo.setJoinedNum(cursor.getInt(4));
			aInfo.setStatus(cursor.getInt(5));
			aInfo.setActType(ActType.valueOf(cursor.getString(6)));
			aInfo.setCellId(cursor.getString(7));
			aInfo.setCourseId(cursor.getString(8));
			aInfo.setClassId(cursor.getString(9));
			aInfo.setIng(cursor.getInt(10) == 0 ? false : true);
			aInfo.setQuestionId(cursor.getString(11));
			aInfo.setQuestionType(cursor.getInt(12));
			aInfo.setSignType(cursor.getInt(13));
			aInfo.setNumbers(cursor.getString(14));
			aInfo.setUploaded((cursor.getInt(15) == 0 ? false : true));
			aInfo.setInfo(cursor.getString(16));
			aInfo.setDateCreated(new Date(cursor.getLong(17)));
			String joinedStudents = cursor.getString(18);
			String noJoinStudents = cursor.getString(19);
			aInfo.setContent(cursor.getString(20));// 抢答题目
			aInfo.setQuestionUrl(cursor.getString(21));// 图片地址

			if (!StringUtils.isEmpty(joinedStudents)) {
				// Uses StringUtils.split where getActivityList uses String.split with limit -1;
				// the updaters below add to and remove from these lists.
				aInfo.setJoinedStudents(StringUtils.split(joinedStudents, ";"));
			}
			if (!StringUtils.isEmpty(noJoinStudents)) {
				aInfo.setNoJoinStudents(StringUtils
						.split(noJoinStudents, ";"));

			}
		}
		cursor.close();
		return aInfo;
	}

	/**
	 * 本地添加单条活动信息;
	 * 
	 * @param aInfo
	 */
	public void addOneActivityInfo(BeanActiveInfo_Teacher aInfo) {
		// Inserts a locally created activity with isUploaded fixed at 0 and leaves joinedStudents
		// unset; getActType() and getDateCreated() must be non-null or the argument array cannot
		// be built.
		db.execSQL(
				"insert into activity_info_cache (actId,title,time,totalNum,joinedNum,status,actType,cellId,courseId,"
						+ "classId,isIng,questionId,questionType,signType,numbers,isUploaded,info,dateCreated,content,questionUrl,noJoinStudents) "
						+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { aInfo.getActId(), aInfo.getTitle(),
						aInfo.getTime(), aInfo.getTotalNum(),
						aInfo.getJoinedNum(), aInfo.getStatus(),
						aInfo.getActType().toString(), aInfo.getCellId(),
						aInfo.getCourseId(), aInfo.getClassId(),
						aInfo.isIng(), aInfo.getQuestionId(),
						aInfo.getQuestionType(), aInfo.getSignType(),
						aInfo.getNumbers(), 0, aInfo.getInfo(),
						aInfo.getDateCreated().getTime(), aInfo.getContent(),
						aInfo.getQuestionUrl(),
						StringUtils.join(aInfo.getNoJoinStudents(), ";") });

	}

	/**
	 * Rewrites only the progress fields; actId is written as well, so passing the old id as the
	 * last argument lets the row take the bean's new id.
	 */
	public void saveActivityInfo(BeanActiveInfo_Teacher aInfo, String actId) {
		db.execSQL(
				"update activity_info_cache set actId=?,joinedNum=?,status=?,isIng=?,"
						+ "questionId=?,isUploaded=?,info=? where actId = ?",
				new Object[] { aInfo.getActId(), aInfo.getJoinedNum(),
						aInfo.getStatus(), aInfo.isIng(), aInfo.getQuestionId(),
						aInfo.isUploaded(), aInfo.getInfo(), actId });
	}

	/***
	 * 根据活动id，向表中添加评价数据
	 * 
	 * @param mEvaluate
	 */
	public String addEvaluate2Table(BeanEvaluate mEvaluate) {
		// Fails early with a message when the activity is missing or no longer running; an empty
		// string means success.
		BeanActiveInfo_Teacher mAct = getActivityInfo(mEvaluate.getActId());
		if (mAct == null)
			return "活动不存在";
		if (!mAct.isIng()) {
			return "活动已结束";
		}
		String info = mAct.getInfo();
		List<String> temp = new ArrayList<String>();
		JsonObject obj = null;
		try {
			temp.addAll(mAct.getNoJoinStudents());
			if (!StringUtils.isEmpty(info)) {
				obj = new JsonObject(info);
			} else {
				obj = new JsonObject();
			}
			JsonObject signInfo = new JsonObject();
			signInfo.put("starNum", mEvaluate.getStarNum());
			signInfo.put("content", mEvaluate.getContent());
			signInfo.put("isAnonymous", mEvaluate.isAnonymous());
			signInfo.put("avator", mEvaluate.getAvator());
			signInfo.put("userName", mEvaluate.getStuName());
			// Each evaluation is keyed by user id, so a repeat evaluation replaces the earlier
			// entry instead of adding a key.
			obj.put(mEvaluate.getUserId(), signInfo);
			@SuppressWarnings("unchecked")
			Iterator<String> it = obj.keys();
			// temp is reused: after the clear it holds every key of info, i.e. everyone who has
			// responded. Example: info already has u1 and u2 evaluates, so temp is [u1, u2],
			// joinedNum becomes 2 and joinedStudents "u1;u2".
			temp.clear();
			while (it.hasNext()) {
				String key = it.next();
				temp.add(key);
			}
			// Responders are dropped from the not-joined list before both lists are joined with
			// ';' for storage.
			mAct.getNoJoinStudents().removeAll(temp);
			// Order must match the placeholders in updateOneStuActiveContentInfo: joinedNum,
			// joinedStudents, noJoinStudents, info, actId.
			Object[] o = new Object[] { temp.size(),
					StringUtils.join(temp, ";"),
					StringUtils.join(mAct.getNoJoinStudents(), ";"),
					obj.toString(), mEvaluate.getActId() };
			updateOneStuActiveContentInfo(o);
		} catch (Exception e) {
			// Any exception during the merge is reported as a message rather than thrown.
			return "发知错误";
		}
		return "";
	}

	/**
	 * Sets a score on one user's entry in the bean's info JSON and writes the whole info back;
	 * false when the bean is null, has no info, or any step throws. The bean's info is changed in
	 * memory before the database write.
	 */
	public boolean updateQuestionScore(BeanActiveInfo_Teacher mCurrentActive,
			String userId, int score) {
		if(mCurrentActive==null)
			return false;
		try {
			String info = mCurrentActive.getInfo();
			JsonObject mAnswer = null;
			if (!StringUtils.isEmpty(info)) {
				mAnswer = new JsonObject(info);
			} else {
				return false;
			}
			JsonObject mUser = mAnswer.optJsonObject(userId);
			mUser.put("score", score);
			mAnswer.put(userId, mUser);
			mCurrentActive.setInfo(mAnswer.toString());
			db.execSQL(
					"update activity_info_cache set info = ? where actId = ?",
					new Object[] { mAnswer.toString(), mCurrentActive.getActId() });
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same merge as addEvaluate2Table, but the stored value is the student's own info JSON from
	 * mAct, keyed by mAct.getStudentId().
	 */
	public String addQuestion2Table(BeanActiveInfo_Teacher mAct) {
		BeanActiveInfo_Teacher mActive = getActivityInfo(mAct.getActId());
		if (mActive == null) {
			return "活动不存在";
		}
		if (!mActive.isIng()) {
			return "活动已结束";
		}
		String info = mActive.getInfo();
		List<String> temp = new ArrayList<String>();
		JsonObject obj;
		try {
			temp.addAll(mActive.getNoJoinStudents());
			if (!StringUtils.isEmpty(info)) {
				obj = new JsonObject(info);
			} else {
				obj = new JsonObject();
			}
			JsonObject obj1 = new JsonObject(mAct.getInfo());
			// When answer images are present, answer keeps the original http URLs while
			// picAnswerList holds the same text with http replaced by ftp;
			// updateStudentQuestionImage later matches that ftp form when swapping in a new URL.
			String imageUrls = obj1.optString("picAnswerList");// 答案图片集合
			if (!StringUtils.isEmpty(imageUrls)) {
				obj1.put("answer", imageUrls);
				obj1.put("picAnswerList",
						imageUrls.replace("http", "ftp"));
                // Posts the http URLs on the EventBus so a subscriber can fetch the images.
                BeanSocketEvent mEvent = new BeanSocketEvent();
                mEvent.setKey("download_student_images_notify");
                mEvent.setActId(mAct.getActId());
                mEvent.setDownloadUrls(imageUrls);
                EventBus.getDefault().post(mEvent);
			}
			obj.put(mAct.getStudentId(), obj1);
			@SuppressWarnings("unchecked")
			Iterator<String> it = obj.keys();
			temp.clear();
			while (it.hasNext()) {
				String key = it.next();
				temp.add(key);
			}
			mActive.getNoJoinStudents().removeAll(temp);
			Object[] o = new Object[] { temp.size(),
					StringUtils.join(temp, ";"),
					StringUtils.join(mActive.getNoJoinStudents(), ";"),
					obj.toString(), mAct.getActId() };
			updateOneStuActiveContentInfo(o);
		} catch (Exception e) {
			e.printStackTrace();
			return "发生错误";
		}
		return "";

	}

	/*****
	 * 修改活动内容
	 * 
	 * @param value
	 */
	private void updateOneStuActiveContentInfo(Object... value) {
		db.execSQL(
				"update activity_info_cache set joinedNum = ?, joinedStudents = ?, noJoinStudents = ?,"
						+ "info = ? where actId = ? and status = 1", value);
	}

	/**
	 * Stores a storm entry under userId without checking isIng, without the status = 1 filter and
	 * without touching the joined lists; true only if the write completes.
	 */
	public boolean updateActivityStrom(String actId, String userId,
			String content, String name, int prise) {
		BeanActiveInfo_Teacher activityInfo = getActivityInfo(actId);
		if (activityInfo == null) {
			return false;
		}
		String info = activityInfo.getInfo();
		JsonObject obj = new JsonObject();
		try {
			if (!StringUtils.isEmpty(info)) {
				obj = new JsonObject(info);
			}
			JsonObject json = new JsonObject();
			json.put("content", content);
			json.put("name", name);
			json.put("prise", prise);
			obj.put(userId, json);
			db.execSQL(
					"update activity_info_cache set info = ? where actId = ?",
					new Object[] { obj.toString(), actId });
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Like updateActivityStrom but also recomputes the joined and not-joined lists from the info
	 * keys; returns null on success and a message otherwise, unlike the empty string used by
	 * addEvaluate2Table.
	 */
	public String addOneActivityStorm(String actId, String userId,
			String content, String name, int prise) {
		BeanActiveInfo_Teacher activityInfo = getActivityInfo(actId);
		if (activityInfo == null) {
			return "活动不存在";
		}
		if (!activityInfo.isIng()) {
			return "活动已结束";
		}
		String info = activityInfo.getInfo();
		JsonObject obj = new JsonObject();
		List<String> temp = new ArrayList<String>();
		List<String> noJoin = activityInfo.getNoJoinStudents();

		try {
			if (!StringUtils.isEmpty(info)) {
				obj = new JsonObject(info);
			}
			JsonObject json = new JsonObject();
			json.put("content", content);
			json.put("name", name);
			json.put("prise", prise);
			obj.put(userId, json);
			@SuppressWarnings("unchecked")
			Iterator<String> it = obj.keys();
			temp.clear();
			while (it.hasNext()) {
				String key = it.next();
				temp.add(key);
			}
			noJoin.removeAll(temp);
			db.execSQL(
					"update activity_info_cache set joinedNum = ?, joinedStudents = ?, noJoinStudents = ?,"
							+ "info = ? where actId = ? and status = 1",
					new Object[] { temp.size(), StringUtils.join(temp, ";"),
							StringUtils.join(noJoin, ";"), obj.toString(),
							actId });
		} catch (Exception e) {
			return "发生错误";
		}
		return null;
	}

	/**
	 * Records a join without touching info; a repeat join is rejected with a message, and null
	 * means success.
	 */
	public String addOneActivityJoinedStudent(String actId, String studentId) {
		BeanActiveInfo_Teacher aInfo = getActivityInfo(actId);
		if (aInfo == null) {
			return "活动不存在";
		}
		if (!aInfo.isIng()) {
			return "活动已结束";
		}
		List<String> stuJoined = aInfo.getJoinedStudents();
		List<String> stuNoJoin = aInfo.getNoJoinStudents();
		if (stuJoined.contains(studentId)) {
			// 该学生已经参与过
			return "您已经参与过了";
		}
		stuJoined.add(studentId);
		// remove(Object) drops only the first occurrence.
		stuNoJoin.remove(studentId);
		db.execSQL(
				"update activity_info_cache set joinedNum = ?, joinedStudents = ?, noJoinStudents = ? "
						+ "where actId = ? and status = 1",
				new Object[] { stuJoined.size(), StringUtils.join(stuJoined, ";"),
						StringUtils.join(stuNoJoin, ";"), actId });
		return null;
	}

	/**
	 * Moves a student between the two lists in either direction; the contains checks keep repeated
	 * calls from adding duplicates. There is no isIng or status check, so it also applies to ended
	 * activities.
	 */
	public String updateActivityStudent(String actId, String studentId,
			boolean isIn) {
		BeanActiveInfo_Teacher aInfo = getActivityInfo(actId);
		if (aInfo == null) {
			return "活动不存在";
		}
		List<String> stuJoined = aInfo.getJoinedStudents();
		List<String> stuNoJoin = aInfo.getNoJoinStudents();
		if (isIn) {
			if (!stuJoined.contains(studentId))
				stuJoined.add(studentId);
			stuNoJoin.remove(studentId);
		} else {
			if (!stuNoJoin.contains(studentId)) {
				stuNoJoin.add(studentId);
			}
			stuJoined.remove(studentId);
		}

		db.execSQL(
				"update activity_info_cache set joinedNum = ?, joinedStudents = ?, noJoinStudents = ? where actId = ?",
				new Object[] { stuJoined.size(), StringUtils.join(stuJoined, ";"),
						StringUtils.join(stuNoJoin, ";"), actId });
		return null;
	}

	/********
	 * 结束活动
	 * 
	 * @param actId
	 */
	public void endOneActivity(String actId) {
		// Setting status to 0 turns later updates filtered on status = 1 into no-ops; time is
		// overwritten with the end moment as text.
		db.execSQL(
				"update activity_info_cache set status = 0, isIng = 0, time = ? where actId = ?",
				new Object[] {
						StringUtils.date2String(new Date(),
								"yyyy-MM-dd HH:mm:ss"), actId });
		// 删除对该活动相关的命令
		SocketOrderManager.deleteActivityOrder(actId);
	}

	/**
	 * Reads only the joined column, returning an empty list when the row or value is missing.
	 */
	public List<String> getJoinedList(String actId) {
		List<String> stuList = new ArrayList<String>();
		Cursor cursor = db
				.rawQuery(
						"select joinedStudents from activity_info_cache where actId = ?",
						new String[] { actId });
		if (cursor.moveToFirst()) {
			String sJoined = cursor.getString(0);
			if (!StringUtils.isEmpty(sJoined)) {
				stuList = ArrayUtils.array2List(sJoined.split(";", -1));
			}
		}
		cursor.close();
		return stuList;
	}

	/**
	 * 获取没有签到的学生id列表
	 * 
	 * @param actId
	 * @return
	 */
	public List<String> getNoJoinList(String actId) {
		// Builds the roster from student_info (narrowed by class when the activity has one) and
		// subtracts the joined ids, so the stored noJoinStudents column is not used. Null means
		// the activity does not exist.
		BeanActiveInfo_Teacher aInfo = getActivityInfo(actId);
		if (aInfo == null) {
			return null;
		}
		List<String> noInList = new ArrayList<String>();
		String sql = "select id from student_info where courseId = ?";
		String[] args = new String[] { aInfo.getCourseId() };
		if (!StringUtils.isEmpty(aInfo.getClassId())) {
			sql = "select id from student_info where courseId = ? and classId = ?";
			args = new String[] { aInfo.getCourseId(), aInfo.getClassId() };
		}
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			noInList.add(cursor.getString(0));
		}
		cursor.close();
		// 去掉已经签到的学生
		noInList.removeAll(aInfo.getJoinedStudents());

		return noInList;
	}

	/**
	 * 根据活动ID删除活动
	 * 
	 * @param actId
	 */
	public void deleteActivityByActId(String actId) {
		String sql = "delete from activity_info_cache where actId = ?";
		db.execSQL(sql, new Object[] { actId });
		// 删除对应当前活动的命令
		SocketOrderManager.deleteActivityOrder(actId);
	}

	/**
	 * 添加活动信息
	 * 
	 * @param activeInfo
	 */
	public void addActivityInfo(List<BeanActiveInfo_Teacher> activeInfo,
								String courseId, String classId, ActType actType) {
		// A null list leaves the cache untouched.
		if (activeInfo == null) {
			return;
		}
		// Delete and reinsert share one transaction; when deleteActivityInfo refuses (null actType
		// or no ids) it is never marked successful, so endTransaction rolls it back.
		db.beginTransaction();
		if (deleteActivityInfo(courseId, classId, actType)) {
			for (BeanActiveInfo_Teacher aInfo : activeInfo) {
				// Only uploaded activities are cached here, and an askquestion refresh inserts
				// nothing, so that type is only deleted.
				if (!aInfo.isUploaded()||actType==ActType.askquestion) {
					// 如果不是已上传过的活动,还是抢答则不予添加
					continue;
				}
				// Rows take the caller's courseId and classId rather than the bean's, plus
				// isUploaded 1, so getActivityList with isUploaded false finds them.
				db.execSQL(
						"insert into activity_info_cache (actId,title,time,totalNum,joinedNum,status,actType,cellId,courseId,"
								+ "classId,isIng,questionId,questionType,signType,numbers,isUploaded,info,dateCreated,content,questionUrl,noJoinStudents) "
								+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { aInfo.getActId(), aInfo.getTitle(),
								aInfo.getTime(), aInfo.getTotalNum(),
								aInfo.getJoinedNum(), aInfo.getStatus(),
								aInfo.getActType().toString(), aInfo.getCellId(),
								courseId, classId, aInfo.isIng(),
								aInfo.getQuestionId(), aInfo.getQuestionType(),
								aInfo.getSignType(), aInfo.getNumbers(), 1,
								aInfo.getInfo(), aInfo.getDateCreated().getTime(),
								aInfo.getContent(), aInfo.getQuestionUrl(),
								StringUtils.join(aInfo.getNoJoinStudents(), ";") });
			}
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}

	/***
	 * 在添加前，删除原有数据
	 * 
	 * @param courseId
	 * @param classId
	 * @param actType
	 */
	public boolean deleteActivityInfo(String courseId, String classId,
			ActType actType) {
		// Returns whether the delete ran; only rows marked uploaded are removed, so locally added
		// activities with isUploaded 0 survive a refresh.
		if (actType == null
				|| (StringUtils.isEmpty(courseId) && StringUtils
						.isEmpty(classId))) {
			return false;
		}
		String sql = "delete from activity_info_cache where courseId = ? and actType = ? and isUploaded = 1";
		String id = courseId;
		if (!StringUtils.isEmpty(classId)) {
			sql = "delete from activity_info_cache where classId = ? and actType = ? and isUploaded = 1";
			id = classId;
		}
		db.execSQL(sql, new Object[] { id, actType.toString() });
		return true;
	}

	/**
	 * 根据ID集合删除数据
	 * 
	 * @param actIds
	 */
	public void deleteActivityByActIds(String actIds) {
		if (StringUtils.isEmpty(actIds)) {
			return;
		}
		// Accepts a comma-separated list whose items may be wrapped in single or double quotes,
		// with doubled quotes inside collapsed. Example: 'a', "b" , c gives ids a, b and c;
		// 'it''s' gives it's.
		List<String> ids = new ArrayList<String>();
		for (String part : actIds.split(",")) {
			String id = part.trim();
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1).replace("''", "'");
			} else if (id.length() >= 2 && id.startsWith("\"")
					&& id.endsWith("\"")) {
				id = id.substring(1, id.length() - 1).replace("\"\"", "\"");
			}
			if (id.length() > 0) {
				ids.add(id);
			}
		}
		if (ids.isEmpty()) {
			return;
		}
		// One ? per id so every value is bound, e.g. three ids produce in (?,?,?).
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
		}
		String sql = String
				.format("delete from activity_info_cache where actId in (%s)",
						placeholders.toString());
		db.execSQL(sql, ids.toArray(new Object[ids.size()]));
	}

	/***
	 * 更新学生举手题目图片地址
	 * 
	 * @param oldUrl
	 * @param newUrl
	 */
	public void updateStudentQuestionImage(String oldUrl, String newUrl,
			String actId) {
		// picAnswerList holds the ftp form written by addQuestion2Table, so oldUrl is converted
		// the same way before matching.
		oldUrl = oldUrl.replace("http", "ftp");
		// SQL replace() swaps every occurrence of the old URL inside this activity's info text.
		String sql = "update activity_info_cache set info = replace(info, ?, ?) where actId = ?";

		// Both URLs go through replaceJsonStr so they match slashes written as \/ in the JSON
		// text.
		db.execSQL(sql, new Object[] { replaceJsonStr(oldUrl),
				replaceJsonStr(newUrl), actId });
	}

	/***
	 * 更新抢答图片地址
	 * 
	 * @param newUrl
	 * @param actId
	 */
	public void updateQuestionUrl(String newUrl, String actId) {
		String sql = "update activity_info_cache set questionUrl = ? where actId = ?";
		db.execSQL(sql, new Object[] { newUrl, actId });
	}

	/*******
	 * 替换json中字符串url中的/
	 * 
	 * @param url
	 * @return
	 */
	public String replaceJsonStr(String url) {
		// Example: a/b becomes a\/b.
		return url.replace("/", "\\/");
	}

	/******
	 * 表中是否已存在该ID
	 * 
	 * @param actId
	 * @return
	 */
	public boolean activityIsExisted(String actId) {
		int i = 0;
		Cursor cursor = db
				.rawQuery(
						" select count(1) from activity_info_cache where actId = ?",
						new String[] { actId });
		// count(1) always yields one row, so moveToFirst succeeds and the value is 0 or more.
		cursor.moveToFirst();
		i = cursor.getInt(0);
		cursor.close();
		return i > 0;
	}
}
