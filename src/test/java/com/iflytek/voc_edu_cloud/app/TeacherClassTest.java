/*
 * Robolectric tests that drive the teacher's class screens of course c101 against a local
 * CloudServer, checking both what the screens show and the JSON the server stores. Each test
 * starts the server and signs in as teacher01 first, and the server is stopped afterwards, so
 * every test begins from the same seeded classes (three in all, two of them in c101). The helpers
 * members() and management() open a page and wait until its data has loaded. rows() reads the
 * texts a list's adapter would render, and tapRow() turns a data row into a list position. The
 * tests then tap and type, and compare toast texts, rows and CloudServer.data().
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityAddRemoveSerch;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityChooseClass;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityClassMember;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCreateClass;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityManagermentMember;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySetClassNameAndCode;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/** A course's classes and their members, a new class, renaming and dissolving one, moving and searching students. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassTest {

    /**
     * Runs before each test. The counts asserted below, such as three classes before a create,
     * rely on the server being started anew here.
     */
    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    /**
     * JUnit runs this after failed tests too, so a failing test never leaves the server running
     * for the next one.
     */
    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The 成员 page of Java程序设计 (c101), as its dashboard's tile opens it, with its classes loaded. */
    private static Activity members() throws Exception {
        // Tile 1 of the dashboard grid is the 成员 tile, the one the course test reads as "成员 3". A
        // visible list is taken as the sign that the classes have arrived.
        Activity members = Phone.open(Phone.dashboardTile("c101", "Java程序设计", 1));
        ListView list = (ListView) members.findViewById(R.id.lv_act_tab_main_Msg);
        Phone.idleUntil(() -> list.getVisibility() == View.VISIBLE, 15000);
        return members;
    }

    /** The texts of the given views in each row of the list (header, footer and empty rows left out). */
    private static List<String> rows(ListView list, int... ids) {
        // Each row is built with adapter.getView and no recycled view, so rows that are scrolled
        // off screen are read as well. A missing adapter gives an empty list.
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items that are null are treated as non-data rows and skipped. Every other row must
            // hold each requested id, or findViewById returns null and the cast text read fails.
            if (adapter.getItem(i) == null) {
                continue;
            }
            View row = adapter.getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                // A space goes only between values. For example, 软件1601班 and 2人 become "软件1601班
                // 2人".
                text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString().trim());
        }
        return rows;
    }

    /**
     * ListView positions count header views first, so with one header, data row 0 is tapped at
     * position 1.
     */
    private static void tapRow(ListView list, int row) {
        Phone.tapRow(list, row + list.getHeaderViewsCount());
    }

    @Test
    public void classesShowWithTheirMembers() throws Exception {
        Activity members = members();
        ListView classes = (ListView) members.findViewById(R.id.lv_act_tab_main_Msg);
        // Each class shows its name followed by its member count.
        assertEquals("[软件1601班 2人, 软件1602班 1人]", rows(classes, R.id.item_member_className_tv, R.id.item_member_number_tv).toString());

        tapRow(classes, 0);
        // The tap only starts the class page, so the test waits up to 15 s for that screen before
        // opening it.
        Activity classMembers = Phone.open(Phone.waitForNextScreen(members, 15000));
        assertEquals(ActivityClassMember.class, classMembers.getClass());
        ListView list = (ListView) classMembers.findViewById(R.id.lv_act_class_member);
        // The members load after the page opens, so the test waits for both rows.
        Phone.idleUntil(() -> rows(list, R.id.member_item_tvName).size() == 2, 15000);
        assertEquals("[张小明 2016010101, 王小红 2016010102]", rows(list, R.id.member_item_tvName, R.id.member_item_stuNumber).toString());
        assertEquals(View.GONE, classMembers.findViewById(R.id.actClassMemberLoading).getVisibility());   // no longer over the list

        // the search box keeps the members whose name holds the text
        Phone.type(Phone.screen(classMembers), R.id.edt_search, "红");
        // Filtering happens after typing, so the test waits for the list to shrink from two rows
        // to one.
        Phone.idleUntil(() -> rows(list, R.id.member_item_tvName).size() == 1, 15000);
        assertEquals("[王小红]", rows(list, R.id.member_item_tvName).toString());
    }

    @Test
    public void aNewClassIsCreatedAndAnOverLongNameRefused() throws Exception {
        Activity members = members();
        Phone.tap(Phone.screen(members), R.id.iv_includeHeaderRight2);
        Activity create = Phone.open(Phone.waitForNextScreen(members, 15000));
        assertEquals(ActivityCreateClass.class, create.getClass());
        View screen = Phone.screen(create);
        Phone.type(screen, R.id.edt_input_invitation_code, "R03");
        Phone.type(screen, R.id.edt_create_className, "软件技术一六零三班级甲");
        // The name has 11 characters, one more than the limit, so the page refuses it with this
        // toast.
        assertEquals("班级名称长度不能大于10个字符", Phone.tapForToast(screen, R.id.li_includeHeaderRight, 15000));
        // Still three classes on the server, so nothing was created for the refused name.
        assertEquals(3, CloudServer.data().classes.size());

        Phone.type(screen, R.id.edt_create_className, "软件1603班");
        assertEquals("创建成功", Phone.tapForToast(screen, R.id.li_includeHeaderRight, 15000));
        // The new class is appended after the three seeded ones, at index 3.
        JSONObject created = CloudServer.data().classes.get(3);
        assertEquals("软件1603班", created.getString("name"));
        assertEquals("R03", created.getString("code"));
        // A new class has no members, so the page shows its empty view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noMemberview).getVisibility());

        // the same invitation code again: the server's refusal shows
        Activity again = Phone.open(Phone.intent(ActivityCreateClass.class).putExtra("key_jump2_create_class_courseinfo",
                members.getIntent().getBundleExtra("key_jump2_public_teach_frg_bundle").getSerializable("zhijiaoyunJump2CourseDetail")));
        Phone.type(Phone.screen(again), R.id.edt_create_className, "软件1604班");
        Phone.type(Phone.screen(again), R.id.edt_input_invitation_code, "R03");
        assertEquals("该班级邀请码已存在", Phone.tapForToast(Phone.screen(again), R.id.li_includeHeaderRight, 15000));
        // The refused second create leaves the count at the four classes from before.
        assertEquals(4, CloudServer.data().classes.size());
    }

    /** The management page of 软件1601班 (cl1011) of c101 with its settings loaded. */
    private static Activity management() throws Exception {
        // Opens the class page directly with only the class id and name set, plus the course id,
        // instead of going through the member list.
        BeanClassInfo info = new BeanClassInfo();
        info.setClassId("cl1011");
        info.setName("软件1601班");
        Activity classMembers = Phone.open(Phone.intent(ActivityClassMember.class)
                .putExtra("key_jump2_class_member_info", info).putExtra("courseId", "c101"));
        Phone.tap(Phone.screen(classMembers), R.id.li_includeHeaderRight);
        Activity management = Phone.open(Phone.waitForNextScreen(classMembers, 15000));
        assertEquals(ActivityManagermentMember.class, management.getClass());
        TextView name = (TextView) management.findViewById(R.id.setClassName);
        // The settings arrive after the page opens. A non-empty class name is the sign that they
        // have loaded.
        Phone.idleUntil(() -> name.getText().length() > 0, 15000);
        return management;
    }

    @Test
    public void aClassIsRenamedKeepsItsCodeWhenTakenAndIsDissolved() throws Exception {
        Activity management = management();
        View screen = Phone.screen(management);
        assertEquals("软件1601班", ((TextView) screen.findViewById(R.id.setClassName)).getText().toString());

        Phone.tap(screen, R.id.setClass);
        Activity rename = Phone.open(Phone.waitForNextScreen(management, 15000));
        assertEquals(ActivitySetClassNameAndCode.class, rename.getClass());
        Phone.type(Phone.screen(rename), R.id.edt_setting, "提高班");
        assertEquals("修改成功", Phone.tapForToast(Phone.screen(rename), R.id.li_includeHeaderRight, 15000));
        assertEquals("提高班", ((TextView) screen.findViewById(R.id.setClassName)).getText().toString());
        // Class 0 on the server is 软件1601班 (cl1011), the class this management page belongs to.
        assertEquals("提高班", CloudServer.data().classes.get(0).getString("name"));

        // a code that 软件1602班 has already
        CloudServer.data().classes.get(1).put("code", "B02");
        Phone.tap(screen, R.id.setClassCode);
        Activity recode = Phone.open(Phone.waitForNextScreen(management, 15000));
        Phone.type(Phone.screen(recode), R.id.edt_setting, "B02");
        // The failure toast joins the generic failure text and the server's message with no
        // separator.
        assertEquals("修改失败该班级邀请码已存在", Phone.tapForToast(Phone.screen(recode), R.id.li_includeHeaderRight, 15000));
        // Class 0 keeps its seeded code R1601 after the refusal.
        assertEquals("R1601", CloudServer.data().classes.get(0).getString("code"));

        // dissolved: its two students stay in the course, in no class
        Phone.tap(screen, R.id.rl_dissolve_class);
        // Dissolving only opens a confirmation dialog. Its confirm button sends the request.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlgConfirm_custom1));
        // The page finishes itself once the server has dissolved the class, so the test waits for
        // that.
        Phone.idleUntil(management::isFinishing, 15000);
        assertTrue(management.isFinishing());
        // Three classes minus the dissolved one leaves two.
        assertEquals(2, CloudServer.data().classes.size());
        JSONObject course = CloudServer.data().course("c101");
        assertEquals("", CloudServer.data().member(course, "u1001").getString("classId"));
        assertEquals("", CloudServer.data().member(course, "u1002").getString("classId"));
    }

    /** Renames the class of that management page. */
    private static void rename(Activity management, String name) throws Exception {
        // Expects a management page from management(), and fails unless the server reports
        // success.
        Phone.tap(Phone.screen(management), R.id.setClass);
        Activity rename = Phone.open(Phone.waitForNextScreen(management, 15000));
        Phone.type(Phone.screen(rename), R.id.edt_setting, name);
        assertEquals("修改成功", Phone.tapForToast(Phone.screen(rename), R.id.li_includeHeaderRight, 15000));
    }

    @Test
    public void aClassRenamedAndRenamedBackShowsItsNameAgain() throws Exception {
        CloudServer.data().classes.get(0).put("name", "甲班"); // the page takes names of up to 3 characters
        // The second members() call reuses the classes kept by the first visit. That second list
        // stays open while the class is renamed elsewhere, so the test sees whether it picks up
        // the change.
        members().finish(); // a first visit: the classes are kept for the next one
        ListView classes = (ListView) members().findViewById(R.id.lv_act_tab_main_Msg);
        Activity management = management();
        rename(management, "乙班");
        // Waiting on the new name, not the row count, because renaming keeps the count at two.
        Phone.idleUntil(() -> rows(classes, R.id.item_member_className_tv).contains("乙班"), 15000);
        assertEquals("[乙班, 软件1602班]", rows(classes, R.id.item_member_className_tv).toString());

        rename(management, "甲班");
        // Renaming back to the earlier name must refresh the row again, not leave it on 乙班.
        Phone.idleUntil(() -> rows(classes, R.id.item_member_className_tv).contains("甲班"), 15000);
        assertEquals("[甲班, 软件1602班]", rows(classes, R.id.item_member_className_tv).toString());
    }

    @Test
    public void aStudentIsMovedToAnotherClassAndFoundBySearch() throws Exception {
        members(); // the course's classes, which the class chooser offers
        BeanCreateClassInfo info = new BeanCreateClassInfo();
        info.setCourseId("c101");
        info.setClassId("cl1011");
        // The remove mode lists only the members of the class given in info, here cl1011.
        Activity remove = Phone.open(Phone.intent(ActivityAddRemoveSerch.class)
                .putExtra("key_jump2_addremoveserch_info", info).putExtra("PageShowType", BeanShowTypePage.PageShowType.remove));
        ListView list = (ListView) remove.findViewById(R.id.lv_act_class_member);
        Phone.idleUntil(() -> rows(list, R.id.member_item_tvName).size() == 2, 15000);
        assertEquals("[张小明 软件1601班, 王小红 软件1601班]", rows(list, R.id.member_item_tvName, R.id.member_item_tvClassName).toString());

        // 王小红 into 软件1602班
        tapRow(list, 1);
        Phone.tap(Phone.screen(remove), R.id.tv_placement);
        Activity choose = Phone.open(Phone.waitForNextScreen(remove, 15000));
        assertEquals(ActivityChooseClass.class, choose.getClass());
        ListView classes = (ListView) choose.findViewById(R.id.lv_class);
        assertEquals("[软件1601班, 软件1602班]", rows(classes, R.id.tv_className).toString());
        // Row 1 of the chooser is 软件1602班, whose id is cl1012.
        tapRow(classes, 1);
        assertEquals("添加成功", Phone.tapForToast(Phone.screen(choose), R.id.li_includeHeaderRight, 15000));
        assertEquals("cl1012", CloudServer.data().member(CloudServer.data().course("c101"), "u1002").getString("classId"));
        // The moved student leaves the list of cl1011, so one row remains.
        Phone.idleUntil(() -> rows(list, R.id.member_item_tvName).size() == 1, 15000);
        assertEquals("[张小明]", rows(list, R.id.member_item_tvName).toString());

        // searched in the whole course by name
        info.setClassId(null);
        // The same info object is reused, now with no class id.
        Activity search = Phone.open(Phone.intent(ActivityAddRemoveSerch.class)
                .putExtra("key_jump2_addremoveserch_info", info).putExtra("PageShowType", BeanShowTypePage.PageShowType.serch));
        ListView found = (ListView) search.findViewById(R.id.lv_act_class_member);
        // All three students of c101 are listed before any text is typed.
        Phone.idleUntil(() -> rows(found, R.id.member_item_tvName).size() == 3, 15000);
        Phone.type(Phone.screen(search), R.id.edt_search, "王");
        Phone.idleUntil(() -> rows(found, R.id.member_item_tvName).size() == 1, 15000);
        assertEquals("[王小红 软件1602班]", rows(found, R.id.member_item_tvName, R.id.member_item_tvClassName).toString());
        Phone.type(Phone.screen(search), R.id.edt_search, "赵");
        // With no match, rows() skips the null item and so reads an empty list.
        Phone.idleUntil(() -> rows(found, R.id.member_item_tvName).isEmpty(), 15000);
        // The first row after the headers is then a placeholder with a null item rather than a
        // member.
        assertNull(found.getAdapter().getItem(found.getHeaderViewsCount()));
    }
}
