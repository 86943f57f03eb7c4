/*
 * Stores chapter records per course through LitePal, where saving one record first removes every
 * stored record for the same courseId.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import com.iflytek.voc_edu_cloud.bean.BeanChapterInfo;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class DBChapterInfoUtil {

	public static ArrayList<BeanChapterInfo> getChapterListByCourseId(String courseId) {

		return (ArrayList<BeanChapterInfo>) DataSupport.where("courseId = ?", courseId).find(BeanChapterInfo.class);
	}

	public static void deleteChapterInfoByCourseId(String courseId) {
		DataSupport.deleteAll(BeanChapterInfo.class, "courseId = ?", courseId);
	}

	public static void save(BeanChapterInfo mChapterInfo) {
		if (mChapterInfo != null) {
			// Deleting first keeps a single row per course. A null argument is ignored.
			deleteChapterInfoByCourseId(mChapterInfo.getCourseId());
			mChapterInfo.save();
		}

	}

}
