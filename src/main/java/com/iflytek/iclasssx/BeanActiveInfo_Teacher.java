/*
 * Holds one teacher-side classroom activity as a serializable bean, plus an enum that names the
 * activity type and maps it to an int code. Every accessor reads or writes its field directly with
 * no checks or copies, so a returned list or Date is the object held here. The joined and
 * not-joined student lists start non-null. classList, classNames, commonInfo and the other object
 * fields start null until set.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 教师端课堂活动（签到、测验、讨论、提问、头脑风暴、评价、抢答、作业）。
 * actType is stored in activity_info_cache by its constant name (toString/valueOf), so the
 * constant names of ActType must not change. joinedStudents and noJoinStudents start as empty
 * lists, so callers may add to them or remove from them right away.
 */
public class BeanActiveInfo_Teacher implements Serializable {

    /**
     * Kept fixed so serialized copies stay readable after compatible field changes such as adding
     * a field.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 活动类型。getTypeInt() gives the code the student side uses for the same activity
     * (BeanActiveInfo.type): 0 签到, 1 随堂测验, 2 讨论, 3 作业, 4 提问, 5 头脑风暴, 6 评价, 7 抢答.
     */
    public enum ActType {
        /**
         * Each code equals the constant's position, 0 to 7, but getTypeInt reads the stored field,
         * so reordering the constants would not change it. Renaming a constant would break
         * serialized copies, because Java serializes enum constants by name.
         */
        sign(0), exam(1), bbs(2), homework(3), question(4), headerStorm(5), evaluate(6), askquestion(7);

        private final int typeInt;

        ActType(int typeInt) {
            this.typeInt = typeInt;
        }

        public int getTypeInt() {
            return typeInt;
        }
    }

    private String actId;
    /**
     * Null until set, so getActType() can return null.
     */
    private ActType actType;
    private String cellId;
    private String classId;
    /**
     * A separate reference from commonInfo's classList; setting one does not update the other.
     */
    private ArrayList<BeanClassInfo> classList;
    private ArrayList<String> classNames;
    private BeanActivityCommonInfo commonInfo;
    private String content;
    private String courseId;
    private String courseTitle;
    /**
     * getDateCreated returns the stored Date itself, so a caller that changes it changes this
     * bean.
     */
    private Date dateCreated;
    private String info;
    /**
     * joinedNum and totalNum are plain counts kept apart from the lists, and addJoinedStudents
     * does not update joinedNum.
     */
    private int joinedNum;
    /**
     * setJoinedStudents(null) replaces this starting list, and the next addJoinedStudents then
     * throws NullPointerException.
     */
    private List<String> joinedStudents = new ArrayList<String>();
    private List<String> noJoinStudents = new ArrayList<String>();
    private String numbers;
    private String questionId;
    private int questionType;
    private String questionUrl;
    private int signType;
    private int status;
    private String studentActId;
    private String studentId;
    private String time;
    private String title;
    private String topicId;
    private int totalNum;
    private boolean fromSource;
    private boolean ing;
    private boolean uploaded;
    /**
     * Has a setter but no getter in this class.
     */
    private int putquestionType;
    private String teacherId;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public ActType getActType() {
        return actType;
    }

    public void setActType(ActType actType) {
        this.actType = actType;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public ArrayList<BeanClassInfo> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<BeanClassInfo> classList) {
        this.classList = classList;
    }

    public ArrayList<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(ArrayList<String> classNames) {
        this.classNames = classNames;
    }

    public BeanActivityCommonInfo getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(BeanActivityCommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getJoinedNum() {
        return joinedNum;
    }

    public void setJoinedNum(int joinedNum) {
        this.joinedNum = joinedNum;
    }

    public List<String> getJoinedStudents() {
        return joinedStudents;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list show up
     * here.
     */
    public void setJoinedStudents(List<String> joinedStudents) {
        this.joinedStudents = joinedStudents;
    }

    public List<String> getNoJoinStudents() {
        return noJoinStudents;
    }

    public void setNoJoinStudents(List<String> noJoinStudents) {
        this.noJoinStudents = noJoinStudents;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudentActId() {
        return studentActId;
    }

    public void setStudentActId(String studentActId) {
        this.studentActId = studentActId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isFromSource() {
        return fromSource;
    }

    public void setFromSource(boolean fromSource) {
        this.fromSource = fromSource;
    }

    public boolean isIng() {
        return ing;
    }

    public void setIng(boolean ing) {
        this.ing = ing;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setPutquestionType(int putquestionType) {
        this.putquestionType = putquestionType;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Appends one student id to the joined list.
     */
    public void addJoinedStudents(String studentId) {
        // No duplicate check is made, so the same id added twice appears twice.
        joinedStudents.add(studentId);
    }
}
