/*
 * Keeps a question selection in static lists. setSelectQuestionIds loads a selection and snapshots
 * it, toogleQuestion adds or removes one question and records removals of snapshotted ones, and
 * getQuestionids reads the ids out. clearSelectedQuestion starts a new selection for an activity.
 */
package com.iflytek.voc_edu_cloud.model;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;

import java.util.ArrayList;
import java.util.List;

public class GlobalVariables_Question
{
	private static List<BeanClassTestInfo> selectedQuestionList = new ArrayList<BeanClassTestInfo>();
	public static List<String> questionIds = new ArrayList<String>();
	private static List<BeanClassTestInfo> questionLast = new ArrayList<BeanClassTestInfo>();
	public static List<String> deleteQuestionList = new ArrayList<String>();
	
	private static BeanActiveInfo_Teacher actInfo;
	
	public static boolean toogleQuestion(BeanClassTestInfo info)
	{
		boolean ret = false;
		
		// Null or id-less input changes nothing and returns false.
		if(null == info || StringUtils.isEmpty(info.getId()))
		{
			
		}
		else
		{
			if(selectedQuestionList.contains(info))
			{
				// Loops because the list may hold several equal entries, and each remove drops
				// only the first of them.
				while(selectedQuestionList.contains(info))
				{
					selectedQuestionList.remove(info);
				}
				
				if(questionLast.contains(info))
				{
					// Only questions in the setSelectQuestionIds snapshot are recorded as
					// deletions; one added and then removed in the same session leaves no trace.
					deleteQuestionList.add(info.getId());
				}
			}
			else
			{
				// Re-adding cancels a pending deletion by removing one matching id; this add path
				// is the only one that returns true.
				deleteQuestionList.remove(info.getId());
				selectedQuestionList.add(info);
				ret = true;
			}
		}
		
		return ret;
	}
	
	public static boolean isNew = false;
	
	public static boolean hasQuestion(BeanClassTestInfo info)
	{
		return selectedQuestionList.contains(info);
	}
	
	public static void clearSelectedQuestion(BeanActiveInfo_Teacher info)
	{
		// Leaves questionLast and deleteQuestionList as they were.
		isNew = true;
		actInfo = info;
		questionIds.clear();
		selectedQuestionList.clear();
	}

	/**
	 * @return the actInfo
	 */
	public static BeanActiveInfo_Teacher getActInfo() {
		return actInfo;
	}

	public static int getQuestionCount()
	{
		return selectedQuestionList.size();
	}
	
	public static List<BeanClassTestInfo> getQuestionList()
	{
		return selectedQuestionList;
	}
	
	public static void setSelectQuestionIds(List<BeanClassTestInfo> _list)
	{
		if(null == _list)
		{
			_list = new ArrayList<BeanClassTestInfo>();
		}
		
		questionLast.clear();
		questionLast.addAll(_list);
		deleteQuestionList.clear();
		questionIds.clear();
		// The caller's list itself becomes the selection, so later toggles change it, while
		// questionLast keeps its own copy.
		selectedQuestionList = _list;
	}
	
	public static List<String> getQuestionids()
	{
		List<String> ids = new ArrayList<String>();
		
		for(BeanClassTestInfo item : selectedQuestionList)
		{
			ids.add(item.getId());
		}
		
		return ids;
	}
}
