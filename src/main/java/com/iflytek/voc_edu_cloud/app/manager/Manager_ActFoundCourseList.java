/*
 * Fetches two paged course lists, the in-school list and the all-course list, and turns each JSON
 * response into beans for the IFoundCourseList view. A request method stores the id that
 * HttpHelper returns on a fresh callback. On success that callback caches the body under the id
 * through RequestCacheUtil, then parses it in result(). A response code of 1 yields a list plus a
 * hasMore flag. Code -1 reports that the school does not exist. Any other code, an empty body or a
 * parse error reports a fixed failure message instead.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanFoundAllCourse;
import com.iflytek.voc_edu_cloud.bean.BeanFoundCoverUrlInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fetches the found course lists and hands parsed results to the view; each request gets a new
 * callback.
 */
public class Manager_ActFoundCourseList {

	/**
	 * Receives every outcome of both list requests. It is set only in the constructor, so it must
	 * not be null.
	 */
	private IFoundCourseList mView;
	private HttpHelper mHttpHelper;

	private RequestCacheUtil dbRequestUtil;
	/**
	 * Replaced on each in-school request. An earlier callback still delivers and caches its own
	 * response under its own id.
	 */
	private FoundInSchoolListCallback mGetFoundInSchoolListCallback;
	private FoundAllCourseListCallback mFoundAllCourseListCallback;

	public Manager_ActFoundCourseList(IFoundCourseList interfaces) {
		mView = interfaces;
		mHttpHelper = HttpHelper.getInstance();
		mGetFoundInSchoolListCallback = new FoundInSchoolListCallback();
		mFoundAllCourseListCallback = new FoundAllCourseListCallback();
		dbRequestUtil = new RequestCacheUtil();
	}

	/**
	 * Arguments pass straight through to HttpHelper, whose requestInSchoolCourse defines their
	 * meaning.
	 */
	public void requestInSchoolCourse(int index, String search,
			String oftenSort, String interestSort) {
		// Each request gets its own callback holding the returned id, so the response is cached
		// under the id of the request that produced it.
		mGetFoundInSchoolListCallback = new FoundInSchoolListCallback();
		mGetFoundInSchoolListCallback.requestId = mHttpHelper
				.requestInSchoolCourse(index, search, oftenSort, interestSort,
						mGetFoundInSchoolListCallback);
	}

	/**
	 * Follows the same pattern as requestInSchoolCourse, with a fresh callback and a stored id,
	 * for the all-course endpoint.
	 */
	public void requestAllCourse(int index, boolean isInterDepart,
			String search, String courseTypeId) {
		mFoundAllCourseListCallback = new FoundAllCourseListCallback();
		mFoundAllCourseListCallback.requestId = mHttpHelper.requestAllCourse(
				index, isInterDepart, search, courseTypeId,
				mFoundAllCourseListCallback);
	}

	// 回调接口
	public interface IFoundCourseList {
		/**
		 * Called with the parsed courses and the response's hasMore flag; an empty schoolCourse
		 * array gives an empty list.
		 */
		void getInSchoolCourseListSucess(ArrayList<BeanCourseInfo> list,
				boolean mHasMore);

		void getAllCourseListsucess(BeanFoundAllCourse allCourseInfo,
				boolean hasMore);

		/**
		 * Receives a fixed message chosen by the callback, not text from the server.
		 */
		void getFail(String errorMsg);
	}

	/**
	 * Handles in-school list responses. Non-empty data is cached unless the code is
	 * DATA_FROM_DATABASE, then parsed.
	 */
	private class FoundInSchoolListCallback implements IStringRequestCallback {

		/**
		 * Stays empty until the request method assigns the id returned by HttpHelper.
		 */
		String requestId = "";

		@Override
		public void onSuccess(int code, String data) {
			// Only non-empty bodies are cached, and never those that come with code
			// DATA_FROM_DATABASE; parsing runs either way.
			if (!StringUtils.isEmpty(data) && code != DatabaseRequestHelper.DATA_FROM_DATABASE) {
				dbRequestUtil.addRequest(requestId, data);
			}
			result(data);

		}

		@Override
		public void onFailure(final int code, final String error) {
			// The code and error are ignored, so every transport failure shows the same
			// network-error message.
			mView.getFail("网络错误");

		}

		/**
		 * For example, {"code":-1} reports that the school does not exist, and
		 * {"code":1,"schoolCourse":[...],"hasMore":true} builds the list. Any code other than 1 or
		 * -1 gives the generic empty-response message.
		 */
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.getFail("服务器返回为空");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (1 != respCode) {
						if (-1 == respCode) {
							mView.getFail("此学校不存在");
						} else {
							mView.getFail("服务器返回为空");
						}
					} else {
						// getJSONArray and getBoolean are strict, so a missing schoolCourse or
						// hasMore key jumps to the catch block rather than producing a partial
						// list.
						JSONArray array = obj.getJSONArray("schoolCourse");
						boolean hasMore = obj.getBoolean("hasMore");
						ArrayList<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
						// Each element becomes one BeanCourseInfo. Its fields are read with opt
						// accessors, so an absent field does not abort the whole list.
						for (int i = 0; i < array.length(); i++) {
							BeanCourseInfo info = new BeanCourseInfo();
							JsonObject courseObj = new JsonObject(
									array.getJSONObject(i));
							info.setCourseCover(courseObj
									.optString("courseCover"));
							info.setTeacherName(courseObj
									.optString("teacherName"));
							info.setSchoolName(courseObj.optString("schoolName"));
							// The server's courseName is stored as the bean's title.
							info.setTitle(courseObj.optString("courseName"));
							info.setCourseId(courseObj.optString("courseId"));
							info.setStudyPersonNum(courseObj
									.optInt("studyCount"));
							info.setJoinType(courseObj.optInt("jointype"));
							list.add(info);
						}
						mView.getInSchoolCourseListSucess(list, hasMore);
					}
				} catch (Exception e) {
					// Parse failures are printed and reported to the view as a failure.
					e.printStackTrace();
					mView.getFail("服务器返回为空");
				}
			}

		}

	}

	/**
	 * Caches a response under its request id like the in-school callback does, but it parses a
	 * response with two arrays into a single BeanFoundAllCourse.
	 */
	private class FoundAllCourseListCallback implements IStringRequestCallback {

		String requestId = "";

		@Override
		public void onSuccess(int code, String data) {
			if (!StringUtils.isEmpty(data) && code != DatabaseRequestHelper.DATA_FROM_DATABASE) {
				dbRequestUtil.addRequest(requestId, data);
			}
			result(data);
		}

		@Override
		public void onFailure(final int code, final String error) {
			// Every transport failure on this path shows a fixed timeout message, whatever the
			// code.
			mView.getFail("连接超时，出错");

		}

		/**
		 * A success needs code 1 plus the list, coverUrlList and hasMore keys. If any of them is
		 * absent, the catch block reports the generic message.
		 */
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.getFail("服务器返回为空");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (1 != respCode) {
						if (-1 == respCode) {
							mView.getFail("此学校不存在");
						} else {
							mView.getFail("服务器返回为空");
						}
					} else {
						BeanFoundAllCourse allCourseInfo = new BeanFoundAllCourse();
						JSONArray array = obj.getJSONArray("list");
						JSONArray cArray = obj.getJSONArray("coverUrlList");

						boolean hasMore = obj.getBoolean("hasMore");
						ArrayList<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
						for (int i = 0; i < array.length(); i++) {
							BeanCourseInfo info = new BeanCourseInfo();
							JsonObject courseObj = new JsonObject(
									array.getJSONObject(i));

							// This endpoint names its fields cover and id, while the in-school
							// response uses courseCover and courseId.
							info.setCourseCover(courseObj.optString("cover"));
							info.setTeacherName(courseObj
									.optString("teacherName"));
							info.setSchoolName(courseObj.optString("schoolName"));
							info.setTitle(courseObj.optString("courseName"));
							info.setCourseId(courseObj.optString("id"));
							info.setStudyPersonNum(courseObj
									.optInt("studyCount"));
							info.setJoinType(courseObj.optInt("jointype"));

							list.add(info);
						}
						allCourseInfo.setAllCourseList(list);

						ArrayList<BeanFoundCoverUrlInfo> cInfolist = new ArrayList<BeanFoundCoverUrlInfo>();
						// Cover entries are parsed on their own as id and coverUrl pairs; they are
						// not merged into the course beans here.
						for (int i = 0; i < cArray.length(); i++) {
							BeanFoundCoverUrlInfo cInfo = new BeanFoundCoverUrlInfo();
							JsonObject courseObj = new JsonObject(
									cArray.getJSONObject(i));

							cInfo.setId(courseObj.optString("id"));
							cInfo.setCoverUrl(courseObj.optString("coverUrl"));

							cInfolist.add(cInfo);
						}
						allCourseInfo.setcInfoList(cInfolist);

						// Both lists reach the view together in one bean, along with the hasMore
						// flag.
						mView.getAllCourseListsucess(allCourseInfo, hasMore);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.getFail("服务器返回为空");
				}
			}

		}

	}
}
