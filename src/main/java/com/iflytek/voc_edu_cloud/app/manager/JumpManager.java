/*
 * Static helpers that open the app's screens: each builds an explicit Intent for one target
 * screen, attaches its arguments as extras under string keys, and starts it from the given
 * Context. The extra key strings are the only contract with the receiving screens, so a key
 * changed here must also change where that screen reads it. Several keys are shared between
 * methods, so one screen can be reached from different entry points. Some methods cast the Context
 * to a specific Activity type, and those calls throw ClassCastException when given any other
 * Context. The video methods hand off to VideoPlayHelper instead of starting an Intent themselves,
 * passing the logged-in user's id from GlobalVariables.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.BeanMcvInfo;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.mobile.office.student.ActivityOffice;
import com.iflytek.mobile.office.student.ActivityPptStudent;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.mobile.office.teacher.ActivityPpt_teacher;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.mobile.video.ActivityMcvPlayer;
import com.iflytek.mobile.video.VideoPlayHelper;
import com.iflytek.voc_edu_cloud.app.ActivityAddDiscussion;
import com.iflytek.voc_edu_cloud.app.ActivityAnswerIngResult;
import com.iflytek.voc_edu_cloud.app.ActivityAskQuestionInfo;
import com.iflytek.voc_edu_cloud.app.ActivityAssignmentPage;
import com.iflytek.voc_edu_cloud.app.ActivityAssignmentResult;
import com.iflytek.voc_edu_cloud.app.ActivityAssignmentStart;
import com.iflytek.voc_edu_cloud.app.ActivityCellDiscussion;
import com.iflytek.voc_edu_cloud.app.ActivityChooseSchool;
import com.iflytek.voc_edu_cloud.app.ActivityClassTestReport;
import com.iflytek.voc_edu_cloud.app.ActivityCourseDiscuss;
import com.iflytek.voc_edu_cloud.app.ActivityCourseDiscussReplyDetail;
import com.iflytek.voc_edu_cloud.app.ActivityCourseNotice;
import com.iflytek.voc_edu_cloud.app.ActivityEditUserInfo;
import com.iflytek.voc_edu_cloud.app.ActivityErrorBook;
import com.iflytek.voc_edu_cloud.app.ActivityEvaluate;
import com.iflytek.voc_edu_cloud.app.ActivityForgetPwd;
import com.iflytek.voc_edu_cloud.app.ActivityFoundCourseList;
import com.iflytek.voc_edu_cloud.app.ActivityFoundDetail;
import com.iflytek.voc_edu_cloud.app.ActivityHERule;
import com.iflytek.voc_edu_cloud.app.ActivityHeaderStormShow;
import com.iflytek.voc_edu_cloud.app.ActivityHeaderStorm_Edit;
import com.iflytek.voc_edu_cloud.app.ActivityHonorExp;
import com.iflytek.voc_edu_cloud.app.ActivityImagesView;
import com.iflytek.voc_edu_cloud.app.ActivityInvitation;
import com.iflytek.voc_edu_cloud.app.ActivityLogin;
import com.iflytek.voc_edu_cloud.app.ActivityMessage;
import com.iflytek.voc_edu_cloud.app.ActivityMusicPlay;
import com.iflytek.voc_edu_cloud.app.ActivityPersonalAuthentication;
import com.iflytek.voc_edu_cloud.app.ActivityQuestionDetail;
import com.iflytek.voc_edu_cloud.app.ActivityReadText;
import com.iflytek.voc_edu_cloud.app.ActivityRecord;
import com.iflytek.voc_edu_cloud.app.ActivityReplyDiscussion;
import com.iflytek.voc_edu_cloud.app.ActivityRequestCodeJoinCourse;
import com.iflytek.voc_edu_cloud.app.ActivitySetting;
import com.iflytek.voc_edu_cloud.app.ActivityShowHeadStorm;
import com.iflytek.voc_edu_cloud.app.ActivitySignDetail;
import com.iflytek.voc_edu_cloud.app.ActivitySignResult;
import com.iflytek.voc_edu_cloud.app.ActivitySocketConnectStatus;
import com.iflytek.voc_edu_cloud.app.ActivityStudentHomework;
import com.iflytek.voc_edu_cloud.app.ActivityStudentQuestionResult;
import com.iflytek.voc_edu_cloud.app.Activity_MemberDetails;
import com.iflytek.voc_edu_cloud.app.Activity_RecommendInfoDetails;
import com.iflytek.voc_edu_cloud.app.Activity_Register;
import com.iflytek.voc_edu_cloud.app.Activity_SaveFeedBack;
import com.iflytek.voc_edu_cloud.app.ActivityingNotice;
import com.iflytek.voc_edu_cloud.app.FrgActivityCache;
import com.iflytek.voc_edu_cloud.app.FrgActivityClassTest;
import com.iflytek.voc_edu_cloud.app.FrgActivityCourse;
import com.iflytek.voc_edu_cloud.app.FrgActivityTabMain;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionPlate;
import com.iflytek.voc_edu_cloud.bean.BeanFoundRecommendInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityStudentsQuestionRight;

import java.util.ArrayList;

/**
 * 所有页面跳转
 *
 */
public class JumpManager {

    /**
     * Starts the login screen with no extras and returns at once; the caller stays on the back
     * stack.
     */
    public static void jump2Login(Context context){
        context.startActivity(new Intent(context, ActivityLogin.class));
    }


    /**
     * Opens registration with no extras.
     */
    public static void jump2Register(Context context){
        context.startActivity(new Intent(context, Activity_Register.class));
    }

    /**
     * Opens password recovery with no extras.
     */
    public static void jump2ForgetPwd(Context context){
        context.startActivity(new Intent(context, ActivityForgetPwd.class));
    }

    /**
     * Opens the join-course-by-code screen, which is also the Context that
     * jump2CourseDetailPageByAddCoure casts to.
     */
    public static void jump2AddCourse(Context context){
        context.startActivity(new Intent(context, ActivityRequestCodeJoinCourse.class));
    }

    /**
     * Passes the course under "zhijiaoyunJump2CourseDetail", the key the two other course-detail
     * entry points also use. The context is cast to FrgActivityTabMain, so a call from any other
     * screen throws before anything starts. setIsUseAnim(true) runs on the caller before
     * startActivity.
     */
    public static void jump2CourseDetailPage(Context context , BeanCourseInfo info){
        Intent intent = new Intent(context, FrgActivityCourse.class);
        intent.putExtra("zhijiaoyunJump2CourseDetail", info);
        ((FrgActivityTabMain)context).setIsUseAnim(true);
        context.startActivity(intent);
    }

    /**
     * Passes the boolean under its key for the found-course list. It has the same
     * FrgActivityTabMain cast and setIsUseAnim call as jump2CourseDetailPage, so it must be called
     * from that screen.
     */
    public static void jump2CourseFoundPage(Context context,boolean isSchoolCouse){
        Intent intent = new Intent(context, ActivityFoundCourseList.class);
        intent.putExtra("zhijiaoyunJump2Coursefoundschoolcourse", isSchoolCouse);
        ((FrgActivityTabMain)context).setIsUseAnim(true);
        context.startActivity(intent);
    }

    /**
     * Sends the activity bean under "zhijiaoyunJump2signdetail", the same key
     * jump2ActiveSignResult uses for its screen.
     */
    public static void jump2ActiveSignDetail(Context context , BeanActiveInfo info){
        Intent intent = new Intent(context, ActivitySignDetail.class);
        intent.putExtra("zhijiaoyunJump2signdetail", info);
        context.startActivity(intent);
    }

    /**
     * Matches jump2CourseDetailPage except that the caller must be an ActivityFoundDetail, which
     * is the type the cast requires.
     */
    public static void jump2CourseDetailPageByFound(Context context , BeanCourseInfo info){
        Intent intent = new Intent(context, FrgActivityCourse.class);
        intent.putExtra("zhijiaoyunJump2CourseDetail", info);
        ((ActivityFoundDetail)context).setIsUseAnim(true);
        context.startActivity(intent);
    }

    /**
     * Same extras as the other course-detail entries; the caller must be an
     * ActivityRequestCodeJoinCourse or the cast throws.
     */
    public static void jump2CourseDetailPageByAddCoure(Context context , BeanCourseInfo info){
        Intent intent = new Intent(context, FrgActivityCourse.class);
        intent.putExtra("zhijiaoyunJump2CourseDetail", info);
        ((ActivityRequestCodeJoinCourse)context).setIsUseAnim(true);
        context.startActivity(intent);
    }

    /**
     * The key here is all lower case. Keys are case-sensitive, so it is a different key from
     * "zhijiaoyunJump2CourseDetail" even though both carry a BeanCourseInfo.
     */
    public static void jump2FoundDetailPage(Context context , BeanCourseInfo info){
        Intent intent = new Intent(context, ActivityFoundDetail.class);
        intent.putExtra("zhijiaoyunjump2founddetail", info);
        context.startActivity(intent);
    }

    /**
     * Opens the feedback screen with no extras.
     */
    public static void jump2FeedBack(Context context){
        Intent intent = new Intent(context, Activity_SaveFeedBack.class);
        context.startActivity(intent);
    }
    /**
     * Starts ActivityEditUserInfo with no extras, the same as jump2UpdateUserInfo.
     */
    public static void jump2EditInfoPage(Context context){
        Intent intent = new Intent(context, ActivityEditUserInfo.class);
        context.startActivity(intent);
    }
    /**
     * The values are first put in a Bundle, and putExtras copies them into the intent's top-level
     * extras, so the receiver reads them straight from the intent. jump2MusicPlay, by contrast,
     * nests its Bundle under a key. BeanResource goes in through putSerializable, so it must be
     * Serializable. For example, isReport=true and isErrParse=false store true and false under the
     * two type keys.
     */
    public static void jump2ClassTestPage(Context context , BeanResource info, boolean isReport, boolean isErrParse,String actid){
        Intent intent = new Intent(context, FrgActivityClassTest.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("zhijiaoyunjump2classtest", info);
        mBundle.putBoolean("zhijiaoyunjump2classtest_type", isReport);
        mBundle.putBoolean("zhijiaoyunjump2classtest_parsetype", isErrParse);
        mBundle.putString("actid", actid);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * info must be non-null. Its id goes under the same key the String overload uses, so the
     * report screen finds the id either way; this overload also adds the whole resource under a
     * second key.
     */
    public static void jump2ClassTestReportPage(Context context , BeanResource info){
        Intent intent = new Intent(context, ActivityClassTestReport.class);
        intent.putExtra("zhijiaoyunjump2classtestreport", info.getId());
        intent.putExtra("zhijiaoyunjump2classtestreportresource", info);
        context.startActivity(intent);
    }

    /**
     * Only the id is sent, so the resource key is absent and the receiver gets null if it reads
     * it.
     */
    public static void jump2ClassTestReportPage(Context context , String id){
        Intent intent = new Intent(context, ActivityClassTestReport.class);
        intent.putExtra("zhijiaoyunjump2classtestreport", id);
        context.startActivity(intent);
    }

    /**
     * Same id key as the other report entries, plus the active id under its own key.
     */
    public static void jump2ClassTestReportPageByActive(Context context , String id,String activeId){
        Intent intent = new Intent(context, ActivityClassTestReport.class);
        intent.putExtra("zhijiaoyunjump2classtestreport", id);
        intent.putExtra("zhijiaoyunjump2classtestreportactiveid", activeId);
        context.startActivity(intent);
    }

    /**
     * Passes the notice bean under its key.
     */
    public static void jump2CourseNoticePage(Context context , BeanCourseNoticeInfo info){
        Intent intent = new Intent(context, ActivityCourseNotice.class);
        intent.putExtra("zhijiaoyunJump2NoticeDetail", info);
        context.startActivity(intent);
    }

    /**
     * BeanResource is Serializable, as jump2ClassTestPage shows, so it is stored through the
     * Serializable overload. isEnd, isActive and activeId each go under their own key, and
     * activeId may be null because it is stored as given.
     */
    public static void jump2CourseDiscussPage(final Context context , final BeanResource info,final boolean isActive,final String activeId,boolean isEnd){
        Intent intent = new Intent(context, ActivityCourseDiscuss.class);
        intent.putExtra("zhijiaoyunjump2classdiscuss", info);
        intent.putExtra("key_jump2_class_discuss_end",isEnd);
        intent.putExtra("isActive",isActive);
        intent.putExtra("bbsActiveId",activeId);
        context.startActivity(intent);
    }

    /**
     * Passes the reply bean for the reply-detail screen.
     */
    public static void jump2CourseDiscussReplyDetail(Context context , BeanReplyInfo info){
        Intent intent = new Intent(context, ActivityCourseDiscussReplyDetail.class);
        intent.putExtra("zhijiaoyunjump2classdiscussreplydetail", info);
        context.startActivity(intent);
    }

    /**
     * resource is dereferenced here, so a null resource throws NullPointerException.
     * VideoPlayHelper receives the context cast to Activity, the path, studyTime, the resource id,
     * the current user id, the study-length URL and the title, then two fixed false flags and
     * showDiscussion.
     */
    public static void jump2VideoPlayPage(final Context context, String videoPath,int studyTime,BeanResource resource,boolean showDiscussion){
        if(resource.isStudy()){
        }

        // A fresh helper is created on each call, so no state is carried between plays.
        VideoPlayHelper helper = new VideoPlayHelper();
        helper.jump2VideoPlayer((Activity) context, videoPath, studyTime,resource.getId(), GlobalVariables.getLocalUserInfo().getUserId(), GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH, resource.getTitle(), false, false,showDiscussion);
    }

    /**
     * Local playback starts with studyTime fixed at 0, and the caller's resid and title are passed
     * in place of a BeanResource. The context must be an Activity.
     */
    public static void jump2LocalVideoPlayPage(final Context context , String videoPath,String resid,String title){
        VideoPlayHelper helper = new VideoPlayHelper();
        helper.jump2LocVideoPlayer((Activity) context, videoPath, 0,resid, GlobalVariables.getLocalUserInfo().getUserId(), GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH,"",title,false, false);
    }

    /**
     * Makes exactly the same helper call with the same arguments as jump2LocalVideoPlayPage.
     */
    public static void jump2LocalVideoPlayPageByDir(final Context context , String videoPath,String resid,String title){
        VideoPlayHelper helper = new VideoPlayHelper();
        helper.jump2LocVideoPlayer((Activity) context, videoPath, 0,resid, GlobalVariables.getLocalUserInfo().getUserId(), GlobalVariables_Url.UPDATE_VIDEO_STUDY_LENGTH,"",title,false, false);
    }

    /**
     * Uses key "jump2office", which the other office previews also use; only the target screen
     * differs.
     */
    public static void jump2OfficePreview(Context context,BeanOfficeInfo info){
        Intent intent = new Intent(context, ActivityOffice.class);
        intent.putExtra("jump2office", info);
        context.startActivity(intent);
    }


    /**
     * Same bean and key as jump2OfficePreview, but it starts ActivityPptStudent.
     */
    public static void jump2OfficeH5Preview(Context context,BeanOfficeInfo info){
        Intent intent = new Intent(context, ActivityPptStudent.class);
        intent.putExtra("jump2office", info);
        context.startActivity(intent);
    }


    /**
     * The whole HTML string travels as an extra. The resid key is shared with jump2MusicPlay,
     * which puts it inside a nested Bundle instead.
     */
    public static void jump2ReadText(Context context , String html,String resid){
        Intent intent = new Intent(context, ActivityReadText.class);
        intent.putExtra("zhijiaoyunjump2richttext", html);
        intent.putExtra("zhijiaoyunjump2richttextresid", resid);
        context.startActivity(intent);
    }

    /**
     * isFromDir is stored under "key_jump_downloading" for the cache screen.
     */
    public static void jump2DownloadCache(Context context,boolean isFromDir) {
        Intent intent = new Intent(context, FrgActivityCache.class);
        intent.putExtra("key_jump_downloading", isFromDir);
        context.startActivity(intent);
    }
    /**
     * Sends the course and the member's user id under two separate keys.
     */
    public static void jump2MemberDetails(Context context , BeanCourseInfo courseInfo,String userId){
        Intent intent = new Intent(context, Activity_MemberDetails.class);
        intent.putExtra("zhijiaoyunJump2MemberDetail", courseInfo);
        intent.putExtra("zhijiaoyunJump2MemberDetailUserId", userId);
        context.startActivity(intent);
    }

    /**
     * Reaches the same screen with the same empty intent as jump2EditInfoPage.
     */
    public static void jump2UpdateUserInfo(Context context) {
        Intent intent = new Intent(context, ActivityEditUserInfo.class);
        context.startActivity(intent);
    }
    /**
     * The flag goes under "isAfterAutentication", spelled exactly as the receiver must read it.
     */
    public static void jump2PersonalAuthentication(Context context, boolean isAfterAutentication){
        Intent intent = new Intent(context, ActivityPersonalAuthentication.class);
        intent.putExtra("isAfterAutentication", isAfterAutentication);
        context.startActivity(intent);
    }

    /**
     * The edit screen reads "key_jump2_header_storm_edit"; the show screen uses the key with the
     * "_show" suffix.
     */
    public static void jump2HeaderStormEdit(Context context ,BeanActiveInfo info){
        Intent intent = new Intent(context, ActivityHeaderStorm_Edit.class);
        intent.putExtra("key_jump2_header_storm_edit", info);
        context.startActivity(intent);
    }

    /**
     * Its key "key_jump2_header_storm_edit_show" is reused by jump2Evaluate for a different
     * screen.
     */
    public static void jump2HeaderStormShow(Context context ,BeanActiveInfo info){
        Intent intent = new Intent(context, ActivityHeaderStormShow.class);
        intent.putExtra("key_jump2_header_storm_edit_show", info);
        context.startActivity(intent);
    }

    /**
     * The whole BeanActiveInfo is placed under the key, not just an id.
     */
    public static void jump2ActiveQuestion(Context context , BeanActiveInfo info){
        Intent intent = new Intent(context, ActivityQuestionDetail.class);
        intent.putExtra("zhijiaoyunjump2classactiveid", info);
        context.startActivity(intent);
    }

    /**
     * ArrayList matches no list-specific putExtra overload, so each list is stored as a
     * Serializable. index should point into urls. For example, index 2 with five urls asks the
     * viewer to start at the third image, and previewUrls is expected to line up with urls by
     * position.
     */
    public static void jump2ImagesView(Context context , int index, ArrayList<String> urls,ArrayList<String> previewUrls){
        Intent intent = new Intent(context, ActivityImagesView.class);
        intent.putExtra("zhijiaoyunjump2imagesindex", index);
        intent.putExtra("zhijiaoyunjump2imagesurl", urls);
        intent.putExtra("zhijiaoyunjump2imagespreviewurl", previewUrls);
        context.startActivity(intent);
    }
    /**
     * The activity bean reuses the header-storm show key, and isEdit goes under the evaluate key.
     */
    public static void jump2Evaluate(Context context , BeanActiveInfo info,boolean isEdit){
        Intent intent = new Intent(context, ActivityEvaluate.class);
        intent.putExtra("key_jump2_header_storm_edit_show", info);
        intent.putExtra("zhijiaoyunjump2classactiveevaluate", isEdit);
        context.startActivity(intent);
    }

    /**
     * Takes the teacher-side bean under "zhijiaoyunjump2classactiveinfo", the key
     * jump2StudentQuestionResult also uses.
     */
    public static void jump2ActivityingNotice(Context context , BeanActiveInfo_Teacher info){
        Intent intent = new Intent(context, ActivityingNotice.class);
        intent.putExtra("zhijiaoyunjump2classactiveinfo", info);
        context.startActivity(intent);
    }

    /**
     * Uses the same key as jump2ActiveSignDetail, so both sign screens read the bean the same way.
     */
    public static void jump2ActiveSignResult(Context context,BeanActiveInfo info){
        Intent intent = new Intent(context, ActivitySignResult.class);
        intent.putExtra("zhijiaoyunJump2signdetail", info);
        context.startActivity(intent);
    }

    /**
     * Opens the socket-status screen with no extras.
     */
    public static void jump2SocketConnectStatus(Context context){
        Intent intent = new Intent(context, ActivitySocketConnectStatus.class);
        context.startActivity(intent);
    }

    /**
     * The result bean and the activity bean go under separate keys. The activity key matches
     * jump2ActivityingNotice.
     */
    public static void jump2StudentQuestionResult(Context context ,  BeanActiveInfo_Teacher actInfo,BeanTeacher_ActiveResult activeResult){
        Intent intent = new Intent(context, ActivityStudentQuestionResult.class);
        intent.putExtra("key_jump2_question_result_info", activeResult);
        intent.putExtra("zhijiaoyunjump2classactiveinfo",actInfo);
        context.startActivity(intent);
    }

    /**
     * The list is stored as a Serializable ArrayList. position goes under the plain key "num",
     * which the receiver must read as an int.
     */
    public static void jump2ActivityStudentsQuestionRight(Context context , ArrayList<BeanQuestionStatistics> questions, BeanActiveInfo_Teacher actInfo,int position){
        Intent intent = new Intent(context, ActivityStudentsQuestionRight.class);
        intent.putExtra("zhijiaoyunjump2questionstatisticsresultlist", questions);
        intent.putExtra("key_jump_studentquestionright", actInfo);
        intent.putExtra("num",position);
        context.startActivity(intent);
    }
    /**
     * The three values go into a Bundle that is stored under "key_jump2_music_play_bundle". The
     * receiver must fetch that Bundle first and then read the url, the downloaded flag and the
     * resid from it.
     */
    public static void jump2MusicPlay(Context context,String url,String resId,boolean downloaded){
        Intent intent = new Intent(context , ActivityMusicPlay.class);
        Bundle bundle=new Bundle();
        bundle.putString("zhijiaoyunjump2musicplayurl",url);
        bundle.putBoolean("key_jump2_music_play_downloaded", downloaded);
        bundle.putString("zhijiaoyunjump2richttextresid", resId);
        intent.putExtra("key_jump2_music_play_bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the recommendation bean to its detail screen.
     */
    public static void jump2Activity_RecommendInfoDetails(Context context,BeanFoundRecommendInfo info){
        Intent intent = new Intent(context , Activity_RecommendInfoDetails.class);
        intent.putExtra("zhijiaoyunjump2recommendinfodeatils",info);
        context.startActivity(intent);
    }

    /**
     * Uses startActivityForResult, so the chosen school comes back through the caller's
     * onActivityResult. The context must be an Activity, or the cast throws.
     */
    public static void jump2ActivityChooseSchool(Context context){
        Intent intent = new Intent(context , ActivityChooseSchool.class);
        ((Activity)context).startActivityForResult(intent,ActivityPersonalAuthentication.REQUESTCODE);

    }

    /**
     * HomeworkType is an enum, and Java enums are Serializable, so type is stored and read back as
     * a Serializable. courseInfo uses the course-detail key, and info uses the homework key shared
     * by the assignment screens.
     */
    public static void jump2ActivityStudentHomework(Context context,BeanAssignmentInfo info,BeanCourseInfo courseInfo,BeanCurrencySwitch.HomeworkType type){
        Intent intent = new Intent(context , ActivityStudentHomework.class);
        intent.putExtra("zhijiaoyunjump2studenthomework",info);
        intent.putExtra("zhijiaoyunJump2CourseDetail",courseInfo);
        intent.putExtra("zhijiaoyunJump2coursedetailtype",type);
        context.startActivity(intent);
    }
    
    /**
     * Teacher variant of the office preview: same "jump2office" key, but the bean is
     * BeanTeacher_OfficeInfo.
     */
    public static void jump2OfficePptPreview(Context context,BeanTeacher_OfficeInfo info){
        Intent intent = new Intent(context, ActivityPpt_teacher.class);
        intent.putExtra("jump2office", info);
        context.startActivity(intent);
    }

    /**
     * Passes the activity bean to the answering-result screen.
     */
    public static void jump2ActivityAnswerIng(Context context , BeanActiveInfo actInfo){
        Intent intent = new Intent(context, ActivityAnswerIngResult.class);
        intent.putExtra("zhijiaoyunjump2classansweringinfo", actInfo);
        context.startActivity(intent);
    }

    /**
     * Passes the activity bean to the ask-question info screen.
     */
    public static void jump2LookAskQuestion(Context context , BeanActiveInfo info){
        Intent intent = new Intent(context, ActivityAskQuestionInfo.class);
        intent.putExtra("zhijiaoyunjump2classlookaskquestioninfo", info);
        context.startActivity(intent);
    }

    /**
     * Opens settings with no extras.
     */
    public static void jump2Setting(Context context){
        Intent intent = new Intent(context, ActivitySetting.class);
        context.startActivity(intent);
    }

    /**
     * Both ints are stored as given, with no range checks; count is sent under the no-read-count
     * key.
     */
    public static void jump2Message(Context context,int type,int count){
        Intent intent = new Intent(context, ActivityMessage.class);
        intent.putExtra("key_jump2_activity_message_type", type);
        intent.putExtra("key_jump2_activity_message_noreadcount", count);
        context.startActivity(intent);
    }

    /**
     * The plate list is stored as a Serializable ArrayList, with the preselected plate id under
     * its own key.
     */
    public static void jump2AddDiscussion(Context context,ArrayList<BeanDiscussionPlate> plates,String id){
        Intent intent = new Intent(context, ActivityAddDiscussion.class);
        intent.putExtra("key_jump2_activity_add_discussion_plates", plates);
        intent.putExtra("key_jump2_activity_add_discussion_plate_id", id);
        context.startActivity(intent);
    }

    /**
     * All reply parameters travel inside a single BeanReplyParams extra.
     */
    public static void jump2ReplyDiscussion(Context context,BeanReplyParams params){
        Intent intent = new Intent(context, ActivityReplyDiscussion.class);
        intent.putExtra("key_jump2_activity_reply_discussion_params", params);
        context.startActivity(intent);
    }

    /**
     * title and cellId are put as strings; null is stored as given.
     */
    public static void jump2CellDiscussion(Context context,String title,String cellId){
        Intent intent = new Intent(context, ActivityCellDiscussion.class);
        intent.putExtra("key_jump2_activity_cell_discussion_title", title);
        intent.putExtra("key_jump2_activity_cell_discussion_id", cellId);
        context.startActivity(intent);
    }

    /**
     * Opens the invitation screen with no extras.
     */
    public static void jump2ActivityInvitation(Context context){
        Intent intent = new Intent(context, ActivityInvitation.class);
        context.startActivity(intent);
    }

    /**
     * type goes under the plain key "type", which ActivityHERule and ActivityRecord also use.
     */
    public static void jump2ActivityHonorExp(Context context , String type){
        Intent intent = new Intent(context, ActivityHonorExp.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same "type" key as jump2ActivityHonorExp.
     */
    public static void jump2ActivityHERule(Context context , String type){
        Intent intent = new Intent(context, ActivityHERule.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same "type" key as the honor and rule screens.
     */
    public static void jump2ActivityRecord(Context context,String type){
        Intent intent = new Intent(context, ActivityRecord.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    /**
     * Opens the error book with no extras.
     */
    public static void jump2ActivityErrorBook(Context context){
        Intent intent = new Intent(context, ActivityErrorBook.class);
        context.startActivity(intent);
    }

    /**
     * Uses the upper-case key "JUMP2MCVPLAYER_INFO" for the player screen.
     */
    public static void jump2McvPlayer(Context context,BeanMcvInfo mcvInfo){
        Intent intent = new Intent(context, ActivityMcvPlayer.class);
        intent.putExtra("JUMP2MCVPLAYER_INFO", mcvInfo);
        context.startActivity(intent);
    }

    /**
     * Shares the homework key with the assignment page and result screens.
     */
    public static void jump2ActivityAssignmentStart(Context context,BeanAssignmentInfo info){
        Intent intent = new Intent(context, ActivityAssignmentStart.class);
        intent.putExtra("zhijiaoyunjump2studenthomework",info);
        context.startActivity(intent);
    }

    /**
     * Delegates with an empty user id, so the page's bean carries "" as its view user.
     */
    public static void jump2ActivityAssignmentPage(Context context,BeanAssignmentInfo info,boolean isAnalysis){
        jump2ActivityAssignmentPage(context,info,"",isAnalysis);
    }
    /**
     * setViewUserId runs before the bean goes into the intent so the page receives the id. The
     * caller's own bean keeps the new value after the call, and info must be non-null.
     */
    public static void jump2ActivityAssignmentPage(Context context,BeanAssignmentInfo info,String userId,boolean isAnalysis){
        info.setViewUserId(userId);
        Intent intent = new Intent(context, ActivityAssignmentPage.class);
        intent.putExtra("zhijiaoyunjump2studenthomework",info);
        intent.putExtra("key_jump2_student_homework_isanalysis",isAnalysis);
        context.startActivity(intent);
    }

    /**
     * Same homework key as the start and page screens.
     */
    public static void jump2ActivityAssignmentResult(Context context,BeanAssignmentInfo info){
        Intent intent = new Intent(context, ActivityAssignmentResult.class);
        intent.putExtra("zhijiaoyunjump2studenthomework",info);
        context.startActivity(intent);
    }


    /**
     * content is a string and type an int, each under its own key.
     */
    public static void jump2ActivityShowHeadStorm(Context context,String content,int type){
        Intent intent = new Intent(context, ActivityShowHeadStorm.class);
        intent.putExtra("content",content);
        intent.putExtra("key_jump_activity_image_click_type",type);
        context.startActivity(intent);
    }

}
