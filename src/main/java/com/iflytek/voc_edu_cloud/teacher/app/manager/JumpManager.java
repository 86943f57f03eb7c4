/*
 * Gathers the teacher app's screen navigation into static helpers. Each helper builds an explicit
 * Intent for one target screen, packs its arguments as extras under string keys, and starts that
 * screen from the given Context. The key strings are the only contract with each target, which
 * must read the same keys with matching types. Several helpers cast the Context to a specific
 * screen class and call setIsUseAnim(true) on it before launching, so they work only from that
 * caller. Overloads fill in default values and delegate to the fullest variant, and the two video
 * helpers hand off to VideoPlayHelper instead of building an Intent.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.qr_codescan.MipcaActivityCapture;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.mobile.office.teacher.ActivityBoardTeacher;
import com.iflytek.mobile.office.teacher.ActivityOffice_teacher;
import com.iflytek.mobile.office.teacher.ActivityPpt_teacher;
import com.iflytek.mobile.office.teacher.ActivityVideoRemote;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.mobile.video.VideoPlayHelper;
import com.iflytek.voc_edu_cloud.app.ActivitySingleQuestionStatistic;
import com.iflytek.voc_edu_cloud.app.ActivityVideoConnect;
import com.iflytek.voc_edu_cloud.app.FrgActivityTabMain;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassManagerInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanExamChapter;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkDetails;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityAddCourseNotice;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityAddRemoveSerch;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityChooseClass;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityChooseCourse;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityChooseCoursePpt;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityClassMember;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCourseDiscuss;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCourseDiscussReplyDetail;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCourseNotice;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCoursewareStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCreateClass;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCreateHomeworkDetail;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCreateQuestion;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCurrencyToScore;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityEditCourse;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityEvaluate_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityHeaderStormShow;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityHeaderStorm_Edit;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityJoinClass;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityJoinCourseWay;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityLinkingGuide;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityManagermentMember;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityManualSelection;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityNoticeList;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicCreateFrg;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicFrg;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityQuestionResult;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityReadText;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectContacts;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectCourseCover;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectQuestion;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectQuestionChapter;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectedQuestion;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySetClassNameAndCode;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySignDetailHistory;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySingleExamStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityStatisticsSign;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherGroupMarking;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherMain;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherMarking;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityUsingGuide;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityViewQuestionDetail;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_CreateHomework;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Homework;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_ReadGoupStudent;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_ReadStudent;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_TeacherMemberDetails;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveExamResult;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveIng;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveSelect;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveShake;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveSignEdit;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active_SignGesture;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_AnswerIng;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ComputerLoginConfirm;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_NewShark;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_SignDetails;
import com.iflytek.voc_edu_cloud.teacher.app.FrgActivityClassTest;
import com.iflytek.voc_edu_cloud.teacher.app.FrgActivity_Teacher_TabMain;
import com.iflytek.voc_edu_cloud.teacher.app.HeaderStormNoJoinMember;

import java.util.ArrayList;

/**
 * Has no instance state and every member is static, so any screen can call these helpers directly.
 * Extra keys are written inline in each method, so renaming a key needs the same change wherever
 * the target screen reads it.
 */
public class JumpManager {
	/**
	 * Request code that jump2Scan passes to startActivityForResult. The calling Activity receives
	 * 1003 as requestCode in onActivityResult and must compare it with this constant to recognise
	 * the scan result.
	 */
	public static final int SCANNIN_GREQUEST_CODE = 1003;

	/**
	 * Opens the computer-login confirmation screen with a single boolean extra, stored under the
	 * key "orderConrim" spelled exactly as written here.
	 */
	public static void jump2ComputerLogin(Context context, boolean orderConrim) {
		Intent intentTeacher = new Intent(context,
				Activity_Teacher_ComputerLoginConfirm.class);
		intentTeacher.putExtra("orderConrim", orderConrim);
		context.startActivity(intentTeacher);
	}

	public static void jump2ActiveSignGester_teacher(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intentTeacher = new Intent(context,
				Activity_Teacher_Active_SignGesture.class);
		// The key is shared with jump2ActivityQuestionResult and jump2SingleQuestion, each
		// carrying a BeanActiveInfo_Teacher. The cast below requires the caller to be an
		// Activity_Teacher_Active; any other Context throws ClassCastException before the target
		// starts.
		intentTeacher.putExtra("zhijiaoyunjump2activityactiveinfo", info);
		((Activity_Teacher_Active) context).setIsUseAnim(true);
		context.startActivity(intentTeacher);
	}

	public static void jump2ActiveSignHistory(Context context,
			BeanActiveInfo info) {
		Intent intentTeacher = new Intent(context,
				ActivitySignDetailHistory.class);
		// The same target and key are used by jump2ActiveSignHistoryByCourseDetail. This variant
		// requires the caller to be a FrgActivity_Teacher_TabMain because of the cast that
		// follows.
		intentTeacher.putExtra("zhijiaoyunJump2signdetail", info);
		((FrgActivity_Teacher_TabMain) context).setIsUseAnim(true);
		context.startActivity(intentTeacher);
	}

	public static void jump2ActiveSignHistoryByCourseDetail(Context context,
			BeanActiveInfo info) {
		Intent intentTeacher = new Intent(context,
				ActivitySignDetailHistory.class);
		// Identical extras to jump2ActiveSignHistory. The only difference is the cast, which
		// requires an Activity_Teacher_Active_SignGesture caller, so pick the variant by the
		// calling screen's class.
		intentTeacher.putExtra("zhijiaoyunJump2signdetail", info);
		((Activity_Teacher_Active_SignGesture) context).setIsUseAnim(true);
		context.startActivity(intentTeacher);
	}

	public static void jump2CourseMainPage(Context context,
			BeanTeacher_CourseInfo info) {
		Intent intentTeacher = new Intent(context,
				FrgActivity_Teacher_TabMain.class);
		// The key "zhijiaoyunjump2founddetail" is also used by jump2TeacherCourseMainPage, which
		// opens ActivityTeacherMain instead. Both require a FrgActivityTabMain caller, which gets
		// setIsUseAnim(true) before the launch.
		intentTeacher.putExtra("zhijiaoyunjump2founddetail", info);
		((FrgActivityTabMain) context).setIsUseAnim(true);
		context.startActivity(intentTeacher);
	}

	public static void jump2SigningPage(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intentTeacher = new Intent(context,
				Activity_Teacher_ActiveIng.class);
		// Here "zhijiaoyunjump2activityactid" holds a BeanActiveInfo_Teacher, while
		// jump2SingleExam stores a String under the same key. Each target must read the type its
		// own helper writes.
		intentTeacher.putExtra("zhijiaoyunjump2activityactid", info);
		context.startActivity(intentTeacher);
	}

	public static void jump2Scan(Context context) {
		Intent intent = new Intent();
		// Uses setClass on an empty Intent, which has the same effect as the two-argument
		// constructor used elsewhere.
		intent.setClass(context, MipcaActivityCapture.class);
		((Activity) context).startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
	}

	public static void jump2ClassTestPage(Context context,
			BeanTeacher_Resource info, boolean res_type, boolean res_parse,String actid) {
		// Unlike most helpers, this one fills a Bundle first and merges it with putExtras. The
		// four entries then sit directly among the intent's extras rather than nested under one
		// key. putSerializable only accepts a Serializable, so info's type must implement it.
		Intent intent = new Intent(context, FrgActivityClassTest.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("zhijiaoyunjump2classtest", info);
		mBundle.putBoolean("zhijiaoyunjump2classtest_type", res_type);
		mBundle.putBoolean("zhijiaoyunjump2classtest_parsetype", res_parse);
		// actid is put as a plain String and may be null. A null value is still stored under the
		// key, and the target reads it back as null.
		mBundle.putString("actid", actid);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	public static void jump2CourseNoticePage(Context context,
			BeanCourseNoticeInfo info, BeanTeacher_CourseInfo teacher_courseinfo) {
		Intent intent = new Intent(context, ActivityCourseNotice.class);
		// This pair of keys, for notice detail and course info, is reused by
		// jump2ActivityNoticeList for a different target.
		intent.putExtra("zhijiaoyunJump2NoticeDetail", info);
		intent.putExtra("zhijiaoyunJump2NoticeCourseInfo",teacher_courseinfo);
		context.startActivity(intent);
	}

	public static void jump2CourseDiscussPage(Context context,
			BeanTeacher_Resource info, boolean isDroped) {
		// Delegates with an empty title, so the target always receives the title key, holding ""
		// when the caller gave none, rather than a missing extra.
		jump2CourseDiscussPage(context, info, isDroped, "");
	}

	public static void jump2CourseDiscussPage(Context context,
			BeanTeacher_Resource info, boolean isDroped, String resTitle) {
		Intent intent = new Intent(context, ActivityCourseDiscuss.class);
		intent.putExtra("zhijiaoyunjump2classdiscuss", info);
		// The title key is shared with jump2CourseDiscussReplyDetail. isDroped is stored under the
		// key ending in "_end", not under its parameter name.
		intent.putExtra("key_jump2_class_discuss_title", resTitle);
		intent.putExtra("key_jump2_class_discuss_end", isDroped);
		context.startActivity(intent);
	}

	public static void jump2CourseDiscussReplyDetail(Context context,
			BeanReplyInfo info, String title) {
		Intent intent = new Intent(context, ActivityCourseDiscussReplyDetail.class);
		intent.putExtra("zhijiaoyunjump2classdiscussreplydetail", info);
		intent.putExtra("key_jump2_class_discuss_title", title);
		context.startActivity(intent);
	}
	
	public static void jump2OfficePreview(Context context,
			BeanTeacher_OfficeInfo info, boolean isShowActive) {
		// Uses the same two keys as jump2OfficePptPreview. The two helpers differ only in the
		// target class, ActivityOffice_teacher here.
		Intent intent = new Intent(context, ActivityOffice_teacher.class);
		intent.putExtra("jump2courseware_is_show_active", isShowActive);
		intent.putExtra("jump2office", info);
		context.startActivity(intent);
	}
	
	public static void jump2OfficePreview(Context context,
			BeanTeacher_OfficeInfo info) {
		// Shorter form that passes isShowActive as false.
		jump2OfficePreview(context, info, false);
	}
	
	public static void jump2OfficePptPreview(Context context, BeanTeacher_OfficeInfo info){
		// Shorter form that passes isShowActive as false, then opens ActivityPpt_teacher.
		jump2OfficePptPreview(context, info, false);
	}
	
	public static void jump2OfficePptPreview(Context context,
			BeanTeacher_OfficeInfo info, boolean isShowActive) {
		Intent intent = new Intent(context, ActivityPpt_teacher.class);
		intent.putExtra("jump2courseware_is_show_active", isShowActive);
		intent.putExtra("jump2office", info);
		context.startActivity(intent);
	}
	public static void jump2ReadText(Context context, String text) {
		Intent intent = new Intent(context, ActivityReadText.class);
		// Passes the text as a single String extra and does no length or null check.
		intent.putExtra("zhijiaoyunjump2richttext", text);
		context.startActivity(intent);
	}

	public static void jump2CourseJoin(Context context,
			BeanTeacher_CourseInfo info) {
		Intent intent = new Intent(context, ActivityJoinClass.class);
		// Uses the same key as jump2CourseJoinWay but starts ActivityJoinClass. Both targets read
		// a BeanTeacher_CourseInfo from it.
		intent.putExtra("zhijiaoyunjump2coursesetdetails", info);
		context.startActivity(intent);
	}

	public static void jump2CourseJoinWay(Context context,
			BeanTeacher_CourseInfo info) {
		Intent intent = new Intent(context, ActivityJoinCourseWay.class);
		intent.putExtra("zhijiaoyunjump2coursesetdetails", info);
		context.startActivity(intent);
	}

	public static void jump2CourseEdit(Context context,
			BeanTeacher_CourseInfo info) {
		Intent intent = new Intent(context, ActivityEditCourse.class);
		// The course info goes under its own edit key, separate from the keys used by the join
		// helpers.
		intent.putExtra("zhijiaoyunjump2courseedit", info);
		context.startActivity(intent);
	}

	public static void jump2CourseCoverSelect(Context context,
			ArrayList<String> imgs, String current) {
		Intent intent = new Intent(context, ActivitySelectCourseCover.class);
		// The ArrayList<String> binds to the Serializable overload of putExtra. The String current
		// is stored beside it under a second key.
		intent.putExtra("zhijiaoyunjump2selectcoursecoverimgs", imgs);
		intent.putExtra("zhijiaoyunjump2selectcoursecovercurrent", current);
		context.startActivity(intent);
	}

	public static void jump2AddCourseNotice(Context context,
			String course_Id) {
		Intent intent = new Intent(context, ActivityAddCourseNotice.class);
		// Carries only the course id string, so the target has to load any other course data
		// itself.
		intent.putExtra("zhijiaoyunjump2editcourseid", course_Id);
		context.startActivity(intent);
	}

	public static void jump2T_Active(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, Activity_Teacher_Active.class);
		// "key_jump2_t_active" is shared with the shake, new-shake, sign-statistics,
		// manual-selection, currency-to-score and answering helpers. Each of them stores a
		// BeanActiveInfo_Teacher under it.
		intent.putExtra("key_jump2_t_active", info);
		context.startActivity(intent);
	}
	
	public static void jump2T_ActiveSelect(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, Activity_Teacher_ActiveSelect.class);
		intent.putExtra("key_jump2_t_active_select", info);
		context.startActivity(intent);
	}

	public static void jump2Activity_Teacher_ExamResult(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context,
				Activity_Teacher_ActiveExamResult.class);
		// jump2Activity_Teacher_SignResult writes to the same "exam_result" key for
		// Activity_Teacher_SignDetails, so both targets read the info from that key.
		intent.putExtra("key_jump2_t_active_exam_result", info);
		context.startActivity(intent);
	}

	public static void jump2Activity_Teacher_SignResult(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, Activity_Teacher_SignDetails.class);
		// The sign-details screen receives its info under the "exam_result" key, not a key named
		// for signing.
		intent.putExtra("key_jump2_t_active_exam_result", info);
		context.startActivity(intent);
	}

	public static void jump2Activity_Teacher_HeaderStormEdit(Context context,
			BeanActiveInfo_Teacher info, boolean isCreate) {
		Intent intent = new Intent(context, ActivityHeaderStorm_Edit.class);
		intent.putExtra("key_jump2_t_active_header_storm", info);
		// isCreate uses a plain key and lets the edit screen tell new content from existing
		// content by the flag alone.
		intent.putExtra("isCreate", isCreate);
		context.startActivity(intent);
	}

	public static void jump2Activity_Teacher_HeaderStormShow(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, ActivityHeaderStormShow.class);
		// jump2ActivityEvaluate reuses this "header_storm_show" key for ActivityEvaluate_Teacher.
		intent.putExtra("key_jump2_t_active_header_storm_show", info);
		context.startActivity(intent);
	}

	public static void jump2Activity_Teacher_HeaderStormNoJoin(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, HeaderStormNoJoinMember.class);
		// Opens HeaderStormNoJoinMember with the info under its own "no_join" key.
		intent.putExtra("key_jump2_t_active_header_storm_no_join", info);
		context.startActivity(intent);
	}

	public static void jump2Activity_Teacher_ActiveShake(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, Activity_Teacher_ActiveShake.class);
		// Uses the generic "key_jump2_t_active" key, the same one jump2T_Active uses for
		// Activity_Teacher_Active.
		intent.putExtra("key_jump2_t_active", info);
		context.startActivity(intent);
	}

	public static void jump2ActivityTeacherCreateQuestion(Context context,
			BeanClassQuestionInfo info, BeanActiveInfo_Teacher activeInfo,
			String filePath) {
		Intent intent = new Intent(context, ActivityCreateQuestion.class);
		// activeInfo goes under the key ending in "fromres". The create-homework helpers put a
		// boolean under that same key, so this target must read it as a bean, not a flag.
		intent.putExtra("zhijiaoyunjump2activitycreatequestioninfo", info);
		intent.putExtra("zhijiaoyunjump2activityfromres", activeInfo);
		intent.putExtra("zhijiaoyunjump2activityfilepath", filePath);
		context.startActivity(intent);
	}

	public static void jump2ActivityQuestionResult(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, ActivityQuestionResult.class);
		// Shares "zhijiaoyunjump2activityactiveinfo" with the sign-gesture and single-question
		// helpers.
		intent.putExtra("zhijiaoyunjump2activityactiveinfo", info);
		context.startActivity(intent);
	}

	public static void jump2ActivityEvaluate(Context context,
			BeanActiveInfo_Teacher info) {
		Intent intent = new Intent(context, ActivityEvaluate_Teacher.class);
		// Writes under the header-storm-show key, so ActivityEvaluate_Teacher reads the same key
		// as ActivityHeaderStormShow.
		intent.putExtra("key_jump2_t_active_header_storm_show", info);
		context.startActivity(intent);
	}

	/**
	 * The isUploaded argument is stored under "key_activity_info_isuploaded". The target reads it
	 * by that key, not by the parameter name.
	 */
	public static void jump2ActivitySignEdit(Context context,
			BeanTeacher_SignResult info, boolean isUploaded) {
		Intent intent = new Intent(context, Activity_Teacher_ActiveSignEdit.class);
		// The sign result bean has its own key. The flag beside it is described in the method's
		// existing comment.
		intent.putExtra("zhijiaoyunJump2activitysignedit", info);
		intent.putExtra("key_activity_info_isuploaded", isUploaded);
		context.startActivity(intent);
	}

	public static void jump2ActivitySignStatistics(Context context,
			BeanActiveInfo_Teacher info,
			ArrayList<BeanTeacher_ActiveResult> arrayList) {
		Intent intent = new Intent(context, ActivityStatisticsSign.class);
		intent.putExtra("key_jump2_t_active", info);
		// The list key is also used by jump2SingleQuestion, which stores BeanQuestionStatistics
		// there instead of BeanTeacher_ActiveResult. An ArrayList binds to the Serializable
		// overload of putExtra.
		intent.putExtra("zhijiaoyunjump2questionstatisticsresultlist",
				arrayList);
		context.startActivity(intent);
	}

	public static void jump2ActivityUsingGuide(Context context) {
		// Starts the guide with no extras.
		Intent intent = new Intent(context, ActivityUsingGuide.class);
		context.startActivity(intent);
	}

	public static void jump2VideoPlayPage(Context context, String url,
			int length, BeanTeacher_Resource res, boolean isStudy,
			boolean isFromRes) {
		if (res.isStudy()) {

		}
		// Requires context to be an Activity and res to be non-null, because res supplies the id
		// and title. The user id is read from GlobalVariables.getLocalUserInfo() at call time, so
		// a local user must already be set. The study-length URL constant is passed along for the
		// player's own use.
		new VideoPlayHelper().jump2VideoPlayer((Activity) context, url, 0,
				res.getId(), GlobalVariables.getLocalUserInfo().getUserId(),
				GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH, true, isStudy,
				res.getTitle(), isFromRes, false);
	}

	public static void jump2LocalVideoPlayPageByDir(Context context, String url,
			String courseId, String dir, String title, boolean isFromRes) {
		// Same hand-off pattern as jump2VideoPlayPage but to jump2LocVideoPlayer. courseId, dir
		// and title are given directly rather than taken from a resource object. The context must
		// be an Activity, and a local user must be set.
		new VideoPlayHelper().jump2LocVideoPlayer((Activity) context, url, 0,
				courseId, GlobalVariables.getLocalUserInfo().getUserId(),
				GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH, dir,
				title, true, isFromRes);
	}

	public static void jump2SingleQuestion(Context context,
			BeanActiveInfo_Teacher actInfo,
			ArrayList<BeanQuestionStatistics> list, int position) {
		Intent intent = new Intent(context, ActivitySingleQuestionStatistic.class);
		intent.putExtra("zhijiaoyunjump2activityactiveinfo", actInfo);
		// The list and the int position travel as separate extras. The "resultposition" key is
		// shared with jump2SingleExam, where it likewise holds an int.
		intent.putExtra("zhijiaoyunjump2questionstatisticsresultlist", list);
		intent.putExtra("zhijiaoyunjump2questionstatisticsresultposition",
				position);
		context.startActivity(intent);
	}

	public static void jump2SingleExam(Context context, String actId,
			int count, int position, String examType) {
		Intent intent = new Intent(context, ActivitySingleExamStatistics.class);
		// actId is a String here, while jump2SigningPage puts a bean under this key. count and
		// position are ints, and examType is a String under the "resulttype" key.
		intent.putExtra("zhijiaoyunjump2activityactid", actId);
		intent.putExtra("zhijiaoyunjump2questionstatisticsresultposition",
				position);
		intent.putExtra("zhijiaoyunjump2questionstatisticsresultcount",
				count);
		intent.putExtra("zhijiaoyunjump2questionstatisticsresulttype",
				examType);
		context.startActivity(intent);
	}

	public static void jump2Statistics(Context context, String courseId,
			BeanTeacher_Resource resourceInfo) {
		Intent intent = new Intent(context, ActivityStatistics.class);
		// Uses the plain keys "courseId" and "resourceInfo". "courseId" is also written by the
		// create-homework, class-member and member-management helpers.
		intent.putExtra("courseId", courseId);
		intent.putExtra("resourceInfo", resourceInfo);
		context.startActivity(intent);
	}

	public static void jump2whiteBoard(Context context,String picPath){
		// Default chain: this call becomes jump2whiteBoard(context, picPath, false), which in turn
		// calls the full form with isJumpToPC true.
		jump2whiteBoard(context, picPath, false);
	}
	
	public static void jump2whiteBoard(Context context,String picPath, boolean isFromRes){
		// Passes isJumpToPC as true. For example, jump2whiteBoard(ctx, path) ends with
		// fromres=false and topc=true on the intent.
		jump2whiteBoard(context, picPath, isFromRes, true);
	}
	
	public static void jump2whiteBoard(Context context,String picPath, boolean isFromRes, boolean isJumpToPC){
		Intent intent = new Intent(context, ActivityBoardTeacher.class);
		// picPath goes under an "image_url" key. The two flags use the "jump2activity_" prefix
		// that the remote-video, connect-video and contacts helpers also use for fromres.
		intent.putExtra("jump2white_board_image_url", picPath);
		intent.putExtra("jump2activity_fromres", isFromRes);
		intent.putExtra("jump2activity_topc", isJumpToPC);
		context.startActivity(intent);
	}
	
	public static void jump2Homework(Context context, BeanActiveInfo_Teacher info){
		Intent intent = new Intent(context, Activity_Homework.class);
		// Opens the homework screen with the active info under its own homework key.
		intent.putExtra("key_jump2_teacher_homework", info);
		context.startActivity(intent);
	}
	
	public static void jump2CreateHomework(Context context, BeanHomeworkItemInfo info, String courseId, boolean isFromRes){
		Intent intent = new Intent(context, Activity_CreateHomework.class);
		intent.putExtra("key_jump2_create_homework", info);
		intent.putExtra("courseId", courseId);
		// isFromRes is a boolean here under the same key where jump2ActivityTeacherCreateQuestion
		// stores a BeanActiveInfo_Teacher.
		intent.putExtra("zhijiaoyunjump2activityfromres", isFromRes);
		context.startActivity(intent);
	}
	
	/**
	 * markingStatus and is_starflag are Strings, not booleans, and go under keys named for marking
	 * status and star flag.
	 */
	public static void jump2ActivityReadStudnet(Context context, BeanActiveInfo_Teacher activityInfo, BeanHomeworkItemInfo info, ArrayList<BeanClassInfo> classeslist, String markingStatus, String is_starflag){
		Intent intent = new Intent(context, Activity_ReadStudent.class);
		intent.putExtra("key_jump2_teacher_read_student_ActiveInfo", activityInfo);
		intent.putExtra("key_jump2_teacher_read_student_homework_item_info", info);
		// The class list key is shared with jump2ActivityCreateHomeworkDetail. Both store an
		// ArrayList<BeanClassInfo> through the Serializable overload.
		intent.putExtra("key_jump2_teacher_homework_classeslist", classeslist);
		intent.putExtra("key_jump2_teacher_marking_status", markingStatus);
		intent.putExtra("key_jump2_teacher_is_starflag", is_starflag);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityReadGroupStudnet(Context context, BeanActiveInfo_Teacher activeInfo, BeanHomeworkItemInfo info, String type) {
		Intent intent = new Intent(context, Activity_ReadGoupStudent.class);
		intent.putExtra("key_jump2_teacher_read_student_ActiveInfo", activeInfo);
		intent.putExtra("key_jump2_teacher_read_student_homework_item_info", info);
		// type is a String under the "is_status" key, which is separate from the marking-status
		// key used by jump2ActivityReadStudnet.
		intent.putExtra("key_jump2_teacher_is_status", type);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityTeacherMarking(Context context, Bundle bundle, BeanCurrencySwitch.UserType userType){
		Intent intent = new Intent(context, ActivityTeacherMarking.class);
		// The Bundle is nested under one key through putExtra(String, Bundle), so the target must
		// fetch it with getBundleExtra. Its entries are not merged into the intent's own extras,
		// unlike in jump2ClassTestPage.
		intent.putExtra("key_jump2_bundle", bundle);
		intent.putExtra("key_jump2_usertype", userType);
		context.startActivity(intent);
	}
	
	/**
	 * Gathers the homework detail, class-selection flag, course id, class list and source flag.
	 * Each goes under its own key, and the list and flag keys are shared with other homework
	 * helpers.
	 */
	public static void jump2ActivityCreateHomeworkDetail(Context context, BeanHomeworkDetails bhdInfo, boolean isSelectClass, String courseId, ArrayList<BeanClassInfo> mClassList, boolean isFromRes) {
		Intent intent = new Intent(context, ActivityCreateHomeworkDetail.class);
		intent.putExtra("key_jump2_create_homework_detail", bhdInfo);
		intent.putExtra("isSelectClass", isSelectClass);
		intent.putExtra("courseId", courseId);
		intent.putExtra("key_jump2_teacher_homework_classeslist", mClassList);
		intent.putExtra("zhijiaoyunjump2activityfromres", isFromRes);
		context.startActivity(intent);
	}

	/**
	 * 手动选择获取信息
	 */
	public static void jump2Activity_Teacher_ManualSelection(Context context,
			BeanActiveInfo_Teacher info, String studentIds, String activityId) {
		// Uses the plain keys "studentIds" and "activityId", which differ from the
		// "key_jump2_currency_to_" keys that jump2Activity_Teacher_NewShake uses for the same
		// kinds of values.
		Intent intent = new Intent(context, ActivityManualSelection.class);
		intent.putExtra("key_jump2_t_active", info);
		intent.putExtra("studentIds", studentIds);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
	}
	
	public static void jump2CurrencyToScoreActivity(Context context ,BeanActiveInfo_Teacher info, ArrayList<BeanStudentMemberInfo> currencyList, String studentIds, String activityId, String times, int type) {
		Intent intent = new Intent(context, ActivityCurrencyToScore.class);
		intent.putExtra("key_jump2_t_active", info);
		intent.putExtra("key_jump2_currency_to_score", currencyList);
		intent.putExtra("key_jump2_currency_to_userstudentIds", studentIds);
		intent.putExtra("key_jump2_currency_to_activityId", activityId);
		// type is an int and times is a String stored under the key ending in "_num". The order of
		// putExtra calls does not matter because each extra is read back by its key.
		intent.putExtra("key_jump2_currency_to_type", type);
		intent.putExtra("key_jump2_currency_to_num", times);
		context.startActivity(intent);
	}
	
	public static void jump2Activity_Teacher_NewShake(Context context, BeanActiveInfo_Teacher info, String studentIds, String activityId) {
		Intent intent = new Intent(context, Activity_Teacher_NewShark.class);
		intent.putExtra("key_jump2_t_active", info);
		// These student-id and activity-id keys are shared with jump2CurrencyToScoreActivity, so
		// both targets read the same names.
		intent.putExtra("key_jump2_currency_to_userstudentIds", studentIds);
		intent.putExtra("key_jump2_currency_to_activityId", activityId);
		context.startActivity(intent);
	}
	
	public static void jump2Activity_Teacher_AnswerIng(Context context,
			BeanActiveInfo_Teacher info, boolean isAnswering) {
		Intent intent = new Intent(context, Activity_Teacher_AnswerIng.class);
		intent.putExtra("key_jump2_t_active", info);
		// isAnswering is carried as a boolean beside the shared active-info key.
		intent.putExtra("key_jump2_teacher_answering", isAnswering);
		context.startActivity(intent);
	}
	
	public static void jump2RemoteVideo(Context context, boolean isFromRes){
		Intent intent = new Intent(context, ActivityVideoRemote.class);
		// Carries only the source flag, under the key the white board and contacts helpers also
		// use.
		intent.putExtra("jump2activity_fromres", isFromRes);
		context.startActivity(intent);
	}
	
	public static void jump2CreateClass(Context context, BeanTeacher_CourseInfo info){
		Intent intent = new Intent(context, ActivityCreateClass.class);
		// The course info goes under a key specific to class creation.
		intent.putExtra("key_jump2_create_class_courseinfo", info);
		context.startActivity(intent);
	}
	
	public static void jump2ConnectVideo(Context context,boolean isFromRes, boolean iscalled, String userid, String username, String avatorurl){
		// Carries the two flags plus the other user's id, name and avatar URL as Strings. None of
		// them are checked, so null values are passed through as null.
		Intent intent = new Intent(context, ActivityVideoConnect.class);
		intent.putExtra("jump2activity_fromres", isFromRes);
		intent.putExtra("jump2activity_video_iscalled", iscalled);
		intent.putExtra("jump2activity_video_userid", userid);
		intent.putExtra("jump2activity_video_username", username);
		intent.putExtra("jump2activity_video_useravator", avatorurl);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityClassMember(Context context, BeanClassInfo info, String courseId) {
		Intent intent = new Intent(context, ActivityClassMember.class);
		// The class info is passed together with the course id under the shared "courseId" key.
		intent.putExtra("key_jump2_class_member_info", info);
		intent.putExtra("courseId", courseId);
		context.startActivity(intent);
	}
	
	public static void jump2Activity_TeacherMemberDetails(Context context, BeanClassMemberInfo info) {
		Intent intent = new Intent(context, Activity_TeacherMemberDetails.class);
		// Passes only the member details bean.
		intent.putExtra("key_jump2_class_member_details_info", info);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityManagementMember(Context context, BeanClassInfo classInfo, String courseId) {
		Intent intent = new Intent(context, ActivityManagermentMember.class);
		// jump2ActivitySetClassNameAndCode reuses this key for a BeanClassManagerInfo rather than
		// a BeanClassInfo. Each target reads the type its helper writes.
		intent.putExtra("key_jump2_managerment_member_info", classInfo);
		intent.putExtra("courseId", courseId);
		context.startActivity(intent);
	}
	
	public static void jump2ActivitySetClassNameAndCode(Context context, BeanClassManagerInfo classInfo, boolean isName){
		Intent intent = new Intent(context, ActivitySetClassNameAndCode.class);
		intent.putExtra("key_jump2_managerment_member_info", classInfo);
		// isName is stored as "isSetClassName", a flag telling the screen which of the two fields
		// is being set.
		intent.putExtra("isSetClassName", isName);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityAddRemoveSerch(Context context, BeanCreateClassInfo info, BeanShowTypePage.PageShowType Pagetype) {
        Intent intent = new Intent(context, ActivityAddRemoveSerch.class);
        // Pagetype goes under "PageShowType", next to the class-creation info.
        intent.putExtra("key_jump2_addremoveserch_info", info);
        intent.putExtra("PageShowType", Pagetype);
        context.startActivity(intent);
    }
	
	public static void jump2ActivityChooseClass(Context context) {
        // Starts the class chooser with no extras.
        Intent intent = new Intent(context, ActivityChooseClass.class);
        context.startActivity(intent);
    }
	
	public static void jump2SelectContacts(Context context, boolean isFromRes) {
		// Carries only the source flag.
		Intent intent = new Intent(context, ActivitySelectContacts.class);
		intent.putExtra("jump2activity_fromres", isFromRes);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityPublicFrg(Context context, Bundle bundle, BeanCurrencySwitch.PublicFrgType frgType) {
		// The Bundle is nested under its own key next to the fragment type, so the target must
		// read it with getBundleExtra.
		Intent intent = new Intent(context, ActivityPublicFrg.class);
		intent.putExtra("key_jump2_publicfrg_type", frgType);
		intent.putExtra("key_jump2_publicfrg_bundle", bundle);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityPublicCreateFrg(Context context, Bundle bundle, BeanCurrencySwitch.PublicCreateFrgType frgType) {
		// Same pattern as jump2ActivityPublicFrg, but with "public_create" keys and a
		// PublicCreateFrgType.
		Intent intent = new Intent(context, ActivityPublicCreateFrg.class);
		intent.putExtra("key_jump2_public_create_frg_type", frgType);
		intent.putExtra("key_jump2_public_create_frg_bundle", bundle);
		context.startActivity(intent);
	}
	
	public static void jump2ActiviTeacherGroupMarking(Context context, Bundle bundle, BeanCurrencySwitch.UserType userType) {
		// Uses the same two keys as jump2ActivityTeacherMarking, a nested Bundle and a user type,
		// but starts the group marking screen.
		Intent intent = new Intent(context, ActivityTeacherGroupMarking.class);
		intent.putExtra("key_jump2_bundle", bundle);
		intent.putExtra("key_jump2_usertype", userType);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityCoursewareStatistics(Context context, BeanTeacher_CourseInfo courseInfo, BeanTeacher_Resource info, BeanTeacher_Resource.ResourceType type) {
		Intent intent = new Intent(context, ActivityCoursewareStatistics.class);
		// The resource key is spelled "key_jum2_teacher_resource", and the target must match that
		// spelling exactly.
		intent.putExtra("key_jum2_teacher_resource", info);
		intent.putExtra("key_jump2_resource_type", type);
		intent.putExtra("key_jump2_courseinfo", courseInfo);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityNoticeList(Context context, BeanCourseNoticeInfo mNoticeInfo, BeanTeacher_CourseInfo courseInfo) {
		Intent intent = new Intent(context, ActivityNoticeList.class);
		// Reuses the notice detail and course info keys from jump2CourseNoticePage for the list
		// screen.
		intent.putExtra("zhijiaoyunJump2NoticeDetail", mNoticeInfo);
		intent.putExtra("zhijiaoyunJump2NoticeCourseInfo", courseInfo);
		context.startActivity(intent);
	}

	public static void jump2ActivitySelectChapter(Context context, BeanExamChapter chapter, BeanExamChapter section) {
		Intent intent = new Intent(context, ActivitySelectQuestionChapter.class);
		// Chapter and section use the same two keys as jump2ActivitySelectChapterQuestion, which
		// adds a third key for knowledge.
		intent.putExtra("key_jump2_select_question_chapter", chapter);
		intent.putExtra("key_jump2_select_question_section", section);
		context.startActivity(intent);
	}
	
	public static void jump2ActivitySelectChapterQuestion(Context context, BeanExamChapter chapter, BeanExamChapter section, BeanExamChapter knowledge) {
		Intent intent = new Intent(context, ActivitySelectQuestion.class);
		intent.putExtra("key_jump2_select_question_chapter", chapter);
		intent.putExtra("key_jump2_select_question_section", section);
		intent.putExtra("key_jump2_select_question_knowledge", knowledge);
		context.startActivity(intent);
	}
	
	/**
	 * The "can_alert" key is shared with jump2ActivitySelectedQuestion.
	 */
	public static void jump2ActivityViewQuestionDetail(Context context, BeanClassTestInfo questionInfo, boolean isCanAlert) {
		Intent intent = new Intent(context, ActivityViewQuestionDetail.class);
		intent.putExtra("key_jump2_view_question_detail_info", questionInfo);
		intent.putExtra("key_jump2_view_selected_question_can_alert", isCanAlert);
		context.startActivity(intent);
	}
	
	public static void jump2ActivitySelectedQuestion(Context context, boolean isCanAlert) {
		// Passes only the alert flag. The selected-question screen has to obtain the question list
		// some other way.
		Intent intent = new Intent(context, ActivitySelectedQuestion.class);
		intent.putExtra("key_jump2_view_selected_question_can_alert", isCanAlert);
		context.startActivity(intent);
	}
	
	public static void jump2LinkingGuide(Context context) {
		// Starts the linking guide with no extras.
		Intent intent = new Intent(context, ActivityLinkingGuide.class);
		context.startActivity(intent);
	}
	
	public static void jump2TeacherCourseMainPage(Context context,
			BeanTeacher_CourseInfo info) {
		Intent intentTeacher = new Intent(context,
				ActivityTeacherMain.class);
		// The cast requires a FrgActivityTabMain caller, the same precondition as
		// jump2CourseMainPage, but the target here is ActivityTeacherMain.
		intentTeacher.putExtra("zhijiaoyunjump2founddetail", info);
		((FrgActivityTabMain) context).setIsUseAnim(true);
		context.startActivity(intentTeacher);
	}
	
	public static void jump2ActivityPublicTeacheFrg(Context context, Bundle bundle, BeanCurrencySwitch.PublicTeachFrgType frgType) {
		// Follows the nested-Bundle pattern with "public_teach" keys and a PublicTeachFrgType.
		Intent intent = new Intent(context, ActivityPublicTeachFrg.class);
		intent.putExtra("key_jump2_public_teach_frg_bundle", bundle);
		intent.putExtra("key_jump2_public_teach_frg_type", frgType);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityChooseCourse(Context context) {
		// Starts the course chooser with no extras.
		Intent intent = new Intent(context, ActivityChooseCourse.class);
		context.startActivity(intent);
	}
	
	public static void jump2ActivityChooseCoursePpt(Context context, BeanTeacher_CourseInfo courseInfo) {
		Intent intent = new Intent(context, ActivityChooseCoursePpt.class);
		// Passes the course info to the PPT chooser under its own key.
		intent.putExtra("key_jump2_choose_course_ppt", courseInfo);
		context.startActivity(intent);
	}
}
