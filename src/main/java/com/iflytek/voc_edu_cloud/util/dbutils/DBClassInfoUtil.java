/*
 * Wraps LitePal `DataSupport` queries on `BeanClassInfo` rows, keyed by the `courseId` column.
 */
package com.iflytek.voc_edu_cloud.util.dbutils;

import com.iflytek.iclasssx.BeanClassInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 本地课堂数据库
 *
 */
public class DBClassInfoUtil {

	
	/**
	 * 获取该课程下的课堂列表
	 * 
	 * @param courseId
	 * @return
	 */
	public static ArrayList<BeanClassInfo> getClassListByCourseId(String courseId) 
	{
		List<BeanClassInfo> result = 
						DataSupport.where("courseId = ?", courseId)
								   .find(BeanClassInfo.class);
		// The cast assumes the list that `find` returns is an `ArrayList`. Any other `List` type
		// would throw `ClassCastException` here.
		return (ArrayList<BeanClassInfo>) result;
	}
	
	/**
	 * 删除该课程下的所有课堂信息
	 * @param courseId
	 */
	public static void deleteClassInfoByCourseId(String courseId){
		// Removes every row whose `courseId` matches, not just the first one. If nothing matches,
		// nothing changes.
		DataSupport.deleteAll(BeanClassInfo.class, "courseId = ?", courseId);
	}
	
	public static void saveAll(ArrayList<BeanClassInfo> classInfoList){
		DataSupport.saveAll(classInfoList);
	}
	
}
