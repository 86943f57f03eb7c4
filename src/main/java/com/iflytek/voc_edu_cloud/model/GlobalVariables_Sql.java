/*
 * Holds ready-made SQL text for three tables: sign_student rows keyed by actId, student_info rows
 * looked up by course, class or id, and request_cache results keyed by id. Each ? is bound in the
 * order it appears; for example, UPDATE_SIGN_STUDENT takes the type first and the row id second.
 * The two statements ending in in (%s) are not valid SQL as written. Their %s must first be
 * replaced with an id list, such as ?,? for two ids, before the string is prepared.
 */
package com.iflytek.voc_edu_cloud.model;

/**
 * For sign_student and student_info, each insert lists its columns in the same order as the
 * matching selects, so a row read by one can be written back by binding its values in that order.
 * request_cache's insert and update both bind result before id, so the same two arguments work for
 * either statement.
 */
public class GlobalVariables_Sql {

	/*学生签到*/

    //取某次签到下的所有学生信息
    public static final String GET_SIGN_STUDENTS_BY_ACTID = "select id,userId,actId,time,type,name,avator from sign_student where actId = ?";

    //更新某班某次签到下某学生类型
    public static final String UPDATE_SIGN_STUDENT = "update sign_student set type = ? where id = ?";

    //删除某班某次签到下所有学生类型
    public static final String DELETE_SIGN_STUDENT_BY_ACTID = "delete from sign_student where actId = ?";

    //删除一组签到下所有学生类型
    public static final String DELETE_SIGN_STUDENT_BY_ACTIDS = "delete from sign_student where actId in (%s)";

    //插入某班某次签到下某类型学生信息
    public static final String INSERT_INTO_SIGN_STUDENT = "insert into sign_student (id,userId,actId,time,type,name,avator) values(?,?,?,?,?,?,?)";

    /*学生信息*/

    //取某课程,某班的学生总数
    public static final String GET_STUDENTS_COUNT_BY_CLASSID = "select count(*) from student_info where courseId = ? and classId = ?";

    //取某课程下的学生总数
    public static final String GET_STUDENTS_COUNT_BY_COURSEID = "select count(*) from student_info where courseId = ?";

    //取某课程，某班的学生信息
    public static final String GET_STUDENTS_BY_CLASSID = "select id,name,studyNum,avator,percent,courseId,classId from student_info where courseId = ? and classId = ?";

    //取某课程，某班的学生的id
    public static final String GET_STUDENTS_ID_BY_CLASSID = "select id from student_info where courseId = ? and classId = ?";

    //取某课程的学生信息
    public static final String GET_STUDENTS_BY_COURSEID = "select id,name,studyNum,avator,percent,courseId,classId from student_info where courseId = ?";

    //取某课的学生的id
    public static final String GET_STUDENTS_ID_BY_COURSEID = "select id from student_info where courseId = ?";

    //取某ID的学生信息
    public static final String GET_STUDENTS_BY_USERID = "select id,name,studyNum,avator,percent,courseId,classId from student_info where id = ?";

    //取一组ID的学生信息
    public static final String GET_STUDENTS_BY_USERIDS = "select id,name,studyNum,avator,percent,courseId,classId from student_info where id in (%s)";

    //通过班级Id删除学生信息
    public static final String DELETE_STUDENTS_BY_CLASSID = "delete from student_info where classId = ?";

    //通过课程Id删除学生信息
    public static final String DELETE_STUDENTS_BY_COURSEID = "delete from student_info where courseId = ?";

    //插入学生信息
    public static final String INSERT_INTO_STUDENT_INFO = "insert into student_info (id,name,studyNum,avator,percent,courseId,classId) values(?,?,?,?,?,?,?)";


    /*缓存*/

    //插入缓存
    public static final String INSERT_INTO_REQUEST_CACHE = "insert into request_cache(result,id) values(?,?)";

    //更新缓存
    public static final String UPDATE_ID_REQUEST_CACHE = "update request_cache set result = ? where id = ?";

    //删除缓存
    public static final String DELETE_ID_FROM_REQUEST_CACHE = "delete from request_cache where id = ?";

    //根据ID取缓存结果
    public static final String ID_RESULT_REQUEST_CACHE = "select result from request_cache where id = ?";

    //根据ID取缓存个数
    public static final String ID_COUNT_REQUEST_CACHE = "select count(*) from request_cache where id = ?";

}
