/*
 * Checks the per-course local tables for the teacher side: the class list and the last chapter
 * opened. Class rows are saved in one batch, read back filtered by course id, and deleted by
 * course, with the other course's rows left alone. Chapter rows keep only the latest save for each
 * course.
 */
package com.iflytek.voc_edu_cloud.util.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanChapterInfo;
import com.iflytek.voc_edu_cloud.teacher.app.DBChapterInfoUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The classes and the last opened chapter that the teacher side keeps per course (LitePal tables).
 */
@RunWith(RobolectricTestRunner.class)
public class DBClassInfoUtilTest {

    /**
     * Each class is given the same member count, "30", so that the read-back can check a text
     * field besides the id and name.
     */
    private static BeanClassInfo classInfo(String courseId, String classId, String name, boolean check) {
        BeanClassInfo info = new BeanClassInfo();
        info.setCourseId(courseId);
        info.setClassId(classId);
        info.setName(name);
        info.setMemberNum("30");
        info.setCheck(check);
        return info;
    }

    @Test
    public void classListsAreKeptPerCourse() {
        ArrayList<BeanClassInfo> list = new ArrayList<BeanClassInfo>();
        list.add(classInfo("c1", "k1", "一班", true));
        list.add(classInfo("c1", "k2", "二班", false));
        list.add(classInfo("c2", "k3", "三班", true));
        // All three rows are saved in one call, across two courses.
        DBClassInfoUtil.saveAll(list);

        // Only course c1's two rows come back, in the order they were saved, so k1 is first.
        ArrayList<BeanClassInfo> course1 = DBClassInfoUtil.getClassListByCourseId("c1");
        assertEquals(2, course1.size());
        assertEquals("k1", course1.get(0).getClassId());
        assertEquals("一班", course1.get(0).getName());
        assertEquals("30", course1.get(0).getMemberNum());
        assertTrue(course1.get(0).isCheck());
        // The check flag is read back as false as well as true, not only as the default.
        assertEquals(false, course1.get(1).isCheck());

        // Deleting by course id removes c1's rows only; c2 keeps its single row.
        DBClassInfoUtil.deleteClassInfoByCourseId("c1");
        assertEquals(0, DBClassInfoUtil.getClassListByCourseId("c1").size());
        assertEquals(1, DBClassInfoUtil.getClassListByCourseId("c2").size());
    }

    @Test
    public void savingAChapterReplacesTheCoursesEarlierOne() {
        DBChapterInfoUtil.save(new BeanChapterInfo("c1", "ch1"));
        DBChapterInfoUtil.save(new BeanChapterInfo("c2", "ch5"));
        // A second save for c1 replaces "ch1", so c1 ends with one row, "ch2", and c2's "ch5" is
        // unaffected.
        DBChapterInfoUtil.save(new BeanChapterInfo("c1", "ch2"));

        ArrayList<BeanChapterInfo> chapters = DBChapterInfoUtil.getChapterListByCourseId("c1");
        assertEquals(1, chapters.size());
        assertEquals("ch2", chapters.get(0).getChapterId());
        assertEquals("ch5", DBChapterInfoUtil.getChapterListByCourseId("c2").get(0).getChapterId());
    }
}
