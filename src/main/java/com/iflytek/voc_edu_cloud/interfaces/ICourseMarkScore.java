/*
 * Result of marking a score: success gives the list position and the reply, and failure gives a
 * status string.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanReplyInfo;

public interface ICourseMarkScore {
	public void markScoreSucess(int position, BeanReplyInfo info);

	public void markScoreFail(String stuats);
}
