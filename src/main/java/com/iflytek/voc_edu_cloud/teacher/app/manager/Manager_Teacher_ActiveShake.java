/*
 * Runs the teacher-side shake that picks a random student and the scoring of that pick.
 * getShakePeople sends the ids already picked as a filter. Its callback rejects a student already
 * in the list and otherwise records and reports the student, mapping failures to numeric codes on
 * mView.err. requestMarkScore stores the view, student and score, then builds a fresh callback
 * that copies them, so each request updates its own student. removeShakedStu lets a student be
 * picked again.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_UserInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.IBaseInterfaceEx;
import com.iflytek.voc_edu_cloud.interfaces.IShakeMarkScore;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 教师端的摇一摇逻辑处理单元<br>
 *
 */

public class Manager_Teacher_ActiveShake {

	/**
	 * Negative codes -2 and -3 come from the server reply; -4 is raised locally for a repeated
	 * pick.
	 */
	public static final int NO_STUDENT_THIS_COURSE = -2;
	public static final int NO_MORE_STUDENT_THIS_COURSE = -3;
	public static final int IN_SHAKED_LIST = -4;

	private HttpHelper_Teacher mHelper;
	private ITeacherActiveShake mView;
	private GetShakePeopleCallback mShakeCallback;

	/**
	 * The last values given to requestMarkScore, read only when a ShakeMarkScoreCallback is
	 * constructed.
	 */
	private IShakeMarkScore mMarkScoreView;
	private ShakeMarkScoreCallback mShakeMarkScoreCallback;
	private BeanTeacher_UserInfo mBrinfo;
	private String score;


	/**
	 * Picked students in pick order, kept unique by userId by the check in GetShakePeopleCallback.
	 */
	private List<BeanTeacher_UserInfo> mShakedList;
	
	public Manager_Teacher_ActiveShake(ITeacherActiveShake interfaces){
		this.mView = interfaces;
		this.mHelper = HttpHelper_Teacher.getInstance();
		this.mShakeCallback = new GetShakePeopleCallback();
		this.mShakedList = new ArrayList<BeanTeacher_UserInfo>();
        this.mShakeMarkScoreCallback=new ShakeMarkScoreCallback();
	}


	/**
	 *获取摇一摇的学生
	 *
	 * @param courseId 课堂id
	 * @param classId 班级id
	 */
	public void getShakePeople(String courseId,String classId){
		mHelper.shakePeopleRequest(courseId, classId, getFilterNameArr(), mShakeCallback);
	}
	/**
	 * 摇一摇打分
	 *
	 * @param mMarkScoreView 对应摇一摇学生打分成功的接口
	 * @param mBrinfo 摇一摇对象
	 * @param score 摇一摇打的分数
	 * @param activeInfo 主题对象
	 */
	public void requestMarkScore(IShakeMarkScore mMarkScoreView,BeanTeacher_UserInfo mBrinfo,String score,
								 BeanActiveInfo_Teacher activeInfo) {
		// Kept in fields; each request gets its own callback that holds these values.
		this.mMarkScoreView=mMarkScoreView;
		this.mBrinfo=mBrinfo;
		this.score=score;
		// Must come after the three assignments, since the callback's field initializers copy them
		// at construction.
		this.mShakeMarkScoreCallback=new ShakeMarkScoreCallback();
		// The flag is true when the student already has a non-empty score, sent together with its
		// performanceId.
		mHelper.shakeMarkScoreRequest(mBrinfo.getUserId(), score,activeInfo.getCourseId(), activeInfo.getClassId(),
				"0",!StringUtils.isEmpty(mBrinfo.getScore()),mBrinfo.getPerformanceId(),mShakeMarkScoreCallback);
	}
	/**
	 * 通过id,判断集合中是否已经有对象
	 * @param userId
	 * @return
	 */
	private boolean checkIsInShakedList(String userId){
		boolean isIn = false;

		for(BeanTeacher_UserInfo info : mShakedList){
			if(StringUtils.isEqual(userId, info.getUserId())){
				isIn = true;
				break;
			}
		}

		return isIn;
	}
	/**
	 * 把摇到的学生加入到集合中
	 * @param info
	 */
	private void setShakedStu(BeanTeacher_UserInfo info){

		mShakedList.add(info);
	}
	/**
	 * 从集合中移除指定学生
	 * @param userId
	 */
	public void removeShakedStu(String userId){
		for(BeanTeacher_UserInfo info : mShakedList){
			if(StringUtils.isEqual(userId, info.getUserId())){
				// Breaking right after remove is required; continuing the for-each after removing
				// would throw ConcurrentModificationException.
				mShakedList.remove(info);
				break;
			}
		}
	}
	/**
	 * 获取摇过的学生
	 * @return
	 */
	public List<BeanTeacher_UserInfo> getShakedStuList(){
		// A new list is returned, so callers can change it without changing mShakedList, though
		// the student objects are shared.
		List<BeanTeacher_UserInfo> shakedList = new ArrayList<BeanTeacher_UserInfo>();
		traverseList(shakedList);
		 return shakedList;
	}
	/**
	 * 遍历集合
	 * @param list 接收摇过学生的列表
	 */
	private void traverseList(List<BeanTeacher_UserInfo> list){
		for(BeanTeacher_UserInfo info : mShakedList){
			list.add(info);
        }
	}
	/**
	 * 获取过滤名单
	 * @return
	 */
	private String getFilterNameArr(){
		String[] arr = new String[mShakedList.size()];
		int emptyIndex = 0;
		for(BeanTeacher_UserInfo info : mShakedList){
			arr[emptyIndex] = info.getUserId();
			emptyIndex++;
		}
		// Example: ids "a" and "b" give "[a, b]"; an empty list gives "[]".
		return Arrays.toString(arr);
	}

	public interface ITeacherActiveShake extends IBaseInterfaceEx{
		void shakePeopleSuccess(BeanTeacher_UserInfo info);
	}
	private class GetShakePeopleCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int statusCode, String result) {
			if(StringUtils.isEmpty(result)){
				// Error codes: 1001 for an empty body or an unexpected code, 1002 for a parse
				// error, 1000 for an HTTP failure.
				mView.err(1001);
			}else{
				try {
					JsonObject o = new JsonObject(result);
					int code = o.optInt("code");
					if(1 != code){
						if(NO_STUDENT_THIS_COURSE == code){
							mView.err(NO_STUDENT_THIS_COURSE);
						}else if(NO_MORE_STUDENT_THIS_COURSE == code){
							mView.err(NO_MORE_STUDENT_THIS_COURSE);
						}else{
							mView.err(1001);
						}
					}else{
						BeanTeacher_UserInfo info = new BeanTeacher_UserInfo();
						info.setDisPlayName(o.optString("username"));
						info.setUserId(o.optString("id"));
						info.setUrl(o.optString("avator"));

						// Even a valid reply is rejected with IN_SHAKED_LIST if the id was picked
						// before.
						if(checkIsInShakedList(info.getUserId())){
							mView.err(IN_SHAKED_LIST);
						}else{
							setShakedStu(info);
							mView.shakePeopleSuccess(info);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.err(1002);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String result) {
			mView.err(1000);
		}
	}
	/**
	 * 摇一摇打分回调
	 */
    private class ShakeMarkScoreCallback implements IStringRequestCallback {
        /**
         * Captured when the callback is built, so a later requestMarkScore does not change this
         * request's target.
         */
        private final IShakeMarkScore view = mMarkScoreView;
        private final BeanTeacher_UserInfo info = mBrinfo;
        private final String scoreValue = score;

        @Override
        public void onSuccess(int errCode, String result) {
            if (StringUtils.isEmpty(result)){
				// An empty body is reported on the shake view's err, not on the score view.
				mView.err(1001);
            }else{

                try {
                    JsonObject jsonObject = new JsonObject(result);
                    int code=jsonObject.optInt("code");
                    // Code 1 reaches shakeMarkScoreSucess; other codes and parse errors reach
                    // shakeMarkScoreFail.
                    if(code==1){
                        String performanceId=jsonObject.optString("performanceId");
                        // Storing the score makes a later requestMarkScore for this student send a
                        // true flag with the new performanceId.
                        info.setScore(scoreValue);
                        info.setPerformanceId(performanceId);
                        view.shakeMarkScoreSucess(code,info);

                    }else{
                        view.shakeMarkScoreFail(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.shakeMarkScoreFail(result);
                }

            }
        }

        @Override public void onFailure(int errCode, String result) {
            view.shakeMarkScoreFail(result);

        }
    }
	
}
