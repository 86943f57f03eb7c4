/*
 * Holds the SQL text for the six cache tables and the statements the cache utilities run against
 * them. Tables are declared with bare column names and no types or keys, so SQLite stores whatever
 * type each bound value has and accepts duplicate rows. Readers index cursor columns by position,
 * so each select's column order must match its reader. Statements containing %s are completed with
 * String.format before they run.
 */
package com.iflytek.utils.dbutils;

public class Database_Sql {

	/** ********************数据库接口缓存开始****************************** */

	// 接口id，返回数据
	public static final String CREATE_REQUEST_CACHE_TABLE = "create table if not exists request_cache (id, result)";

	/** ********************数据库学生信息开始****************************** */
	
	
	/** 学生详情相关表创建 */
	public static final String CREATE_STUDENT_INFO_TABLE = "create table if not exists student_info (id,name,studyNum,avator,percent,courseId,classId)";

	/**
	 * Seven placeholders bound in the listed column order; StudentCacheUtil.addStudents uses an
	 * identical literal instead of this constant.
	 */
	public static final String INSERT_INTO_STUDENT_INFO = "insert into student_info (id,name,studyNum,avator,percent,courseId,classId) values(?,?,?,?,?,?,?)";

	/**
	 * By-class lookups match courseId and classId together, while DELETE_STUDENTS_BY_CLASSID
	 * matches classId alone, so that delete removes every row with the classId whatever its
	 * courseId.
	 */
	public static final String GET_STUDENTS_ID_BY_CLASSID = "select id from student_info where courseId = ? and classId = ?";

	public static final String GET_STUDENTS_ID_BY_COURSEID = "select id from student_info where courseId = ?";

	public static final String DELETE_STUDENTS_BY_CLASSID = "delete from student_info where classId = ?";

	public static final String DELETE_STUDENTS_BY_COURSEID = "delete from student_info where courseId = ?";

	public static final String GET_STUDENTS_BY_CLASSID = "select id,name,studyNum,avator,percent,courseId,classId from student_info where courseId = ? and classId = ?";

	public static final String GET_STUDENTS_COUNT_BY_CLASSID = "select count(*) from student_info where courseId = ? and classId = ?";

	public static final String GET_STUDENTS_BY_COURSEID = "select id,name,studyNum,avator,percent,courseId,classId from student_info where courseId = ?";

	public static final String GET_STUDENTS_COUNT_BY_COURSEID = "select count(*) from student_info where courseId = ?";

	public static final String GET_STUDENTS_BY_USERID = "select id,name,studyNum,avator,percent,courseId,classId from student_info where id = ?";

	/**
	 * The %s is replaced with a comma-separated run of ? placeholders, one per id, e.g. three ids
	 * give "in (?,?,?)".
	 */
	public static final String GET_STUDENTS_BY_USERIDS = "select id,name,studyNum,avator,percent,courseId,classId from student_info where id in (%s)";

	/**
	 * Acts on activity_student_info_cache although it sits among the student_info statements;
	 * StudentActivityUtil.deleteActivityById uses it.
	 */
	public static final String DELETE_STUDENT_ACTIVITY_INFO_BY_ID = "delete from activity_student_info_cache where id = ?";
	
	/** 签到相关表创建 */
	public static final String CREATE_SIGN_STUDENT_TABLE = "create table if not exists sign_student (id,userId,actId,time,type,name,avator)";

	/**
	 * The type column holds the sign state: the utilities write 1 when a student signs and 2 for
	 * students added when a sign ends.
	 */
	public static final String INSERT_INTO_SIGN_STUDENT = "insert into sign_student (id,userId,actId,time,type,name,avator) values(?,?,?,?,?,?,?)";

	public static final String DELETE_SIGN_STUDENT_BY_ACTID = "delete from sign_student where actId = ?";

	/**
	 * Matches the record's own id, not userId.
	 */
	public static final String UPDATE_SIGN_STUDENT = "update sign_student set type = ? where id = ?";

	/**
	 * Must end in its where clause, since SignStudentUtil.getStudents appends " and type = 1" or "
	 * and type != 1".
	 */
	public static final String GET_SIGN_STUDENTS_BY_ACTID = "select id,userId,actId,time,type,name,avator from sign_student where actId = ?";

	/**
	 * The %s is filled verbatim with the caller's string, which must already be a valid SQL list
	 * of actIds.
	 */
	public static final String DELETE_SIGN_STUDENT_BY_ACTIDS = "delete from sign_student where actId in (%s)";

	/** 消息推送消息缓存 */
	public static final String CREATE_ACTIVITY_INFO_TABLE = "create table if not exists activity_info_cache "
			+ "(actId, title,time,totalNum,joinedNum,status,actType,cellId,courseId,classId,isIng,"
			+ "questionId,questionType,signType,numbers,isUploaded,info,dateCreated,joinedStudents,noJoinStudents,content,questionUrl)";

	/**
	 * Returns 22 columns in this fixed order; the by-course and by-class selects below repeat the
	 * same list in the same order.
	 */
	public static final String GET_ACTIVITY_INFO_BY_ACTID = "select actId,title,time,totalNum," + "joinedNum,status,actType,cellId,"
			+ "courseId,classId,isIng,questionId,questionType,signType,numbers,"
			+ "isUploaded,info,dateCreated,joinedStudents,noJoinStudents,content,questionUrl from activity_info_cache where actId = ?";

	/**
	 * Lists 21 columns, leaves joinedStudents unset, and ends with content, questionUrl,
	 * noJoinStudents, an order that differs from the selects; arguments must follow this insert's
	 * order.
	 */
	public static final String INSERT_INTO_ACTIVITY_INFO = "insert into activity_info_cache (actId,title,"
			+ "time,totalNum,joinedNum,status,actType,cellId,courseId,classId,isIng,questionId,questionType,signType,numbers,isUploaded,info,dateCreated,content,questionUrl,noJoinStudents) "
			+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Eight placeholders: the first sets the row's actId and the last selects the row.
	 */
	public static final String UPDATE_INTO_ACTIVITY_INFO = "update activity_info_cache set actId=?,joinedNum=?,status=?,"
			+ "isIng=?,questionId=?,isUploaded=?,info=? where actId = ?";

	public static final String GET_ACTIVITY_INFO_BY_COURSEID = "select actId,title,time,totalNum,joinedNum,status,actType,cellId,"
			+ "courseId,classId,isIng,questionId,questionType,signType,numbers,isUploaded,info,dateCreated,joinedStudents,noJoinStudents,content,questionUrl from activity_info_cache where courseId = ? ";

	/**
	 * count(1) always yields one row; a value above zero means the actId is cached.
	 */
	public static final String ACTIVITY_INFO_IS_EXISTED = " select count(1) from activity_info_cache where actId = ?";

	/**
	 * Removes only rows with the given actType and isUploaded = 1, so rows not marked uploaded
	 * survive.
	 */
	public static final String DELETE_ACTIVITY_INFO_BY_COURSEID = "delete from activity_info_cache where courseId = ? and actType = ? and isUploaded = 1";

	public static final String DELETE_ACTIVITY_INFO_BY_CLASSID = "delete from activity_info_cache where classId = ? and actType = ? and isUploaded = 1";

	/**
	 * Despite the name, it matches a list of actIds supplied as the %s text.
	 */
	public static final String DELETE_ACTIVITYS_BY_COURSEID = "delete from activity_info_cache where actId in (%s)";

	public static final String GET_ACTIVITY_INFO_BY_CLASSID = "select actId,title,time,totalNum,joinedNum,status,actType,cellId,"
			+ "courseId,classId,isIng,questionId,questionType,signType,numbers,"
			+ "isUploaded,info,dateCreated,joinedStudents,noJoinStudents,content,questionUrl from activity_info_cache where classId = ?  ";

	public static final String DELETE_ACTIVITY_INFO_BY_ACTID = "delete from activity_info_cache where actId = ?";

	public static final String GET_JOINED_STUDENT_LIST = "select joinedStudents from activity_info_cache where actId = ?";

	/**
	 * The status = 1 condition makes this a no-op once END_ONE_ACTIVITY has set status to 0;
	 * UPDATE_ONE_ACTIVITY_STUDENT has no such check.
	 */
	public static final String ADD_ONE_ACTIVITY_STUDENT = "update activity_info_cache set joinedNum = ?, joinedStudents = ?, noJoinStudents = ? where actId = ? and status = 1";

	public static final String UPDATE_ONE_ACTIVITY_STUDENT = "update activity_info_cache set joinedNum = ?, joinedStudents = ?, noJoinStudents = ? where actId = ?";

	public static final String ADD_ONE_STORM_ACTIVITY_STUDENT = "update activity_info_cache set joinedNum = ?, joinedStudents = ?, noJoinStudents = ?,info = ? where actId = ? and status = 1";

	public static final String UPDATE_ONE_STORM_ACTIVITY_STUDENT = "update activity_info_cache set info = ? where actId = ?";

	public static final String END_ONE_ACTIVITY = "update activity_info_cache set status = 0, isIng = 0, time = ? where actId = ?";

	/**
	 * Rewrites info in place, replacing every occurrence of the first argument with the second,
	 * e.g. arguments "a" and "b" turn "a-a" into "b-b".
	 */
	public static final String UPDATE_ACTIVITY_QUESTION_IMAGE = "update activity_info_cache set info = replace(info, ?, ?) where actId = ?";

	public static final String UPDATE_ACTIVITY_QUESTION_SCORE = "update activity_info_cache set info = ? where actId = ?";

	public static final String UPDATE_ACTIVITY_QUESTION_URL = "update activity_info_cache set questionUrl = ? where actId = ?";

	/** 学生消息 以及消息表创建 **/
	public static final String CREATE_STUDENT_ACTIVITY_INFO_TABLE = "create table if not exists activity_student_info_cache (id,studentId,courseId,info,time,readed,courseName)";

	public static final String ADD_STUDENT_ACTIVITY_INFO = "insert into activity_student_info_cache(id,studentId,courseId,info,time,readed,courseName) values(?,?,?,?,?,?,?)";

	/**
	 * Existence is decided by the info text plus studentId, not by id, so the same info for two
	 * students counts as two records.
	 */
	public static final String STUDENT_ACTIVITY_INFO_IS_EXISTED = "select count(1) from activity_student_info_cache where info = ? and studentId = ?";

	public static final String GET_STUDENT_ACTIVITY_INFO_BY_COURSEID = "select id,studentId,courseId,info,time,readed,courseName from activity_student_info_cache where courseId = ? and studentId = ? order by time desc";

	/**
	 * Newest unread row only: rows are ordered by time descending and limit 0,1 keeps the first.
	 */
	public static final String GET_LAST_STUDENT_ACTIVITY_INFO = "select id,studentId,courseId,info,time,readed,courseName from activity_student_info_cache where studentId = ? and readed = 0 order by time desc limit 0,1";

	/**
	 * Pattern match on info; the caller wraps actId in % wildcards.
	 */
	public static final String DELETE_STUDENT_ACTIVITY_INFO_BY_ACTID = "delete from activity_student_info_cache where info like ?";

	public static final String UPDATE_STUDENT_ACTIVITY_INFO_READED = "update activity_student_info_cache set readed = 1 where id = ?";

	public static final String GET_STUDENT_ACTIVITY_INFO_BY_ID = "select id,studentId,courseId,info,time,readed,courseName from activity_student_info_cache where id = ?";

	/** 课件学习进度表创建 **/
	public static final String CREATE_COURSE_WARE_INFO_TABLE = 
			"create table if not exists course_ware_info (userId,courseId,cellId,page,anim,info)";
	
	/**
	 * Starts a progress row at page 0 and anim 0; info stays NULL until UPDATE_COURSE_WARE_INFO
	 * sets it.
	 */
	public static final String INSERT_INTO_NEW_STUDY_INFO = "insert into course_ware_info(userId,courseId,cellId,page,anim) values(?,?,?,0,0)";
	
	/**
	 * Matches userId, courseId and cellId together; with no matching row nothing changes, so the
	 * insert must run first.
	 */
	public static final String UPDATE_COURSE_WARE_INFO = "update course_ware_info set page=?,anim=?,info=? where userId = ? and courseId = ? and cellId = ?";
	
	public static final String GET_STUDY_LAST_PAGE = "select page,anim from course_ware_info where userId =? and courseId = ? and cellId = ?";
	
}
