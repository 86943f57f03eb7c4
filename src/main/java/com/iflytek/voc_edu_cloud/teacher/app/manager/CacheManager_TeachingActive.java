/*
 * Creates, ends and deletes teacher-side classroom interactions in a local activity cache, and
 * parses cached interaction JSON. newOneInteraction copies the caller's details into a fresh
 * record, saves it through the shared ActivityCacheUtil and then sends the matching socket order,
 * so a new interaction is stored before it is announced. Ending and deleting only touch the cache,
 * keyed by activity id.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.json.JsonHelper_ActiveCache;

import java.util.Date;

public class CacheManager_TeachingActive {

	/**
	 * Cache helper created once per manager instance; every instance method goes through it.
	 */
	private ActivityCacheUtil mDB;

	public CacheManager_TeachingActive(Context context) {
		mDB = new ActivityCacheUtil();
	}

	/**
	 * 新建一个互动
	 * 
	 * @param infp
	 * @return
	 */
	public BeanActiveInfo_Teacher newOneInteraction(BeanActiveInfo_Teacher infp) {
		// A new record is built rather than reusing the argument: joined count starts at 0,
		// uploaded false, in-progress true and status 1, with the current time as creation date.
		BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
		info.setActId(infp.getActId());
		info.setJoinedNum(0);
		info.setTotalNum(infp.getTotalNum());
		info.setCourseId(infp.getCourseId());
		info.setClassId(infp.getClassId());
		info.setActType(infp.getActType());
		info.setFromSource(infp.isFromSource());
		info.setUploaded(false);
		info.setQuestionType(infp.getQuestionType());
		info.setIng(true);
		info.setStatus(1);
		Date date = new Date();
		info.setFromSource(infp.isFromSource());
		info.setTitle(infp.getTitle());
		info.setDateCreated(date);
		info.setClassId(infp.getClassId());
		info.setNoJoinStudents(infp.getNoJoinStudents());
		info.setQuestionUrl(infp.getQuestionUrl());
		// Only sign and question interactions carry extra fields: sign keeps its sign type and
		// numbers, question keeps its content, and other types need nothing more.
		switch (info.getActType()) {
		case sign:
			info.setSignType(infp.getSignType());
			info.setNumbers(infp.getNumbers());
			break;
		case question:
			info.setContent(infp.getContent());
			break;
		}

		// Stored first, then announced; types other than sign, question and evaluate are stored
		// but send no order.
		mDB.addOneActivityInfo(info);
		sendNewInteractionOrder(info);
		return info;
	}

	/**
	 * 删除一个活动
	 * 
	 * @param actId
	 */
	public void deleteActivity(String actId) {
		mDB.deleteActivityByActId(actId);
	}

	/**
	 * 结束一个活动
	 * 
	 * @param actId
	 */
	public void overActivity(String actId) {
		mDB.endOneActivity(actId);
	}

	/*************************************************
	 * helper functions
	 ***********************************************************/
	/**
	 * 发送互动命令
	 * 
	 * @param info
	 */
	private void sendNewInteractionOrder(BeanActiveInfo_Teacher info) {
		switch (info.getActType()) {
		case sign:
			// The joined count comes from the new record, so it is always 0 when a sign starts
			// here.
			SocketOrderManager.beginSigning("none", info.getJoinedNum(),
					info.getTotalNum(), info.getNumbers(), info.getActId(),
					info.isFromSource(), true);
			break;
		case question:
			SocketOrderManager.questionIng(info, true);
			break;
		case evaluate:
			SocketOrderManager.evaluating(info.getActId(), true);
			break;
		}
	}

	/*******************************************
	 * static functions
	 *****************************************/
	/**
	 * 互动缓存数据解析
	 * 
	 * @param tp
	 * @param object
	 * @return
	 */
	public static Object getCacheInteractionList(BeanActiveInfo_Teacher.ActType tp, String object) {
		// Pure delegation; what comes back depends on the parser and the requested type.
		return JsonHelper_ActiveCache.parseActiveList(tp, object);
	}

}
