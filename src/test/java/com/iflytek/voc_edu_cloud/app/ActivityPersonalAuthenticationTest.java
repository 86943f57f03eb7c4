/*
 * Drives the teacher authentication screen against a local CloudServer, signed in as teacher03 in
 * every test except the read-only one. setUp registers the test instance on the default EventBus,
 * so onEvent records the key of each posted MessageEvent in mEvents; tearDown unregisters it
 * before the server stops. chooseSchool opens the school picker from the screen's result request,
 * taps the wanted school and hands the picker's result back to the screen. Each test then fills in
 * the name and number, taps save, and checks the server's user record, GlobalVariables and the
 * screen's status area.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import de.greenrobot.event.EventBus;

/** A teacher not yet checked picks a school, gives name and job number; the server stores them and isAuthen turns true. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPersonalAuthenticationTest {


    /** The keys of the MessageEvents posted while the test runs. */
    public final List<String> mEvents = new ArrayList<String>();

    /**
     * EventBus calls this method by its name, onEvent, for each MessageEvent posted while the
     * instance is registered, and the key is kept so a test can check which events were posted.
     */
    public void onEvent(MessageEvent event) {
        mEvents.add(event.getKey());
    }

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        // teacher03 starts out unauthenticated, which the first test asserts before it opens the
        // screen.
        SignedIn.as("teacher03");
        // Registering before any screen opens makes sure the success event posted during the save
        // is caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops this test instance from receiving events posted in later tests.
        EventBus.getDefault().unregister(this);
        CloudServer.stop();
    }

    @Test
    public void chosenSchoolNameAndNumberAreStoredAndTheUserIsAuthenticated() throws Exception {
        assertFalse(GlobalVariables.isAuthen());
        Activity activity = Phone.open(ActivityPersonalAuthentication.class);

        // The 江苏省 group holds 北河工业职业技术学院, which the server then stores as schoolId s201.
        chooseSchool(activity, "江苏省", "北河工业职业技术学院");
        assertEquals("北河工业职业技术学院", ((TextView) activity.findViewById(R.id.tv_show_school)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_input_name)).setText("孙立");
        ((EditText) activity.findViewById(R.id.edt_jobNumberOrStuNumber)).setText("T2001");
        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);
        // Polling until the local display name equals the typed name waits for the save's answer
        // before server and local state are read.
        Phone.idleUntil(() -> "孙立".equals(GlobalVariables.getLocalUserInfo().getDisPlayName()), 15000);

        JSONObject user = CloudServer.data().findUser("teacher03");
        assertTrue(user.optBoolean("isAuthen"));
        // Along with the authenticated flag, the server stores role 0, the school's id, the name
        // and the job number.
        assertEquals(0, user.optInt("role"));
        assertEquals("s201", user.optString("schoolId"));
        assertEquals("孙立", user.optString("displayName"));
        assertEquals("T2001", user.optString("number"));
        assertTrue(GlobalVariables.isAuthen());
        assertEquals("北河工业职业技术学院", GlobalVariables.getLocalUserInfo().getSchoolName());
        assertEquals("T2001", GlobalVariables.getLocalUserInfo().getNumber());
        // The success key must have been posted on the EventBus and caught by onEvent.
        assertTrue(mEvents.contains("zhijiaoyunAuthenticationSuccess"));
        // On success the status area becomes visible and shows the success text from the app's
        // resources.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_show_autentication_is_sucess).getVisibility());
        assertEquals(activity.getString(R.string.autentication_sucess_info),
                ((TextView) activity.findViewById(R.id.tv_is_sucess)).getText().toString());
    }

    @Test
    public void numberAlreadyCheckedAtThatSchoolIsRefused() throws Exception {
        Activity activity = Phone.open(ActivityPersonalAuthentication.class);

        chooseSchool(activity, "安徽省", "东山职业技术学院");
        ((EditText) activity.findViewById(R.id.edt_input_name)).setText("孙立");
        // teacher01's job number at that school
        ((EditText) activity.findViewById(R.id.edt_jobNumberOrStuNumber)).setText("T0001");
        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);
        // On refusal, the status area's visibility is the wait condition, and that area then
        // carries the server's message.
        Phone.idleUntil(() -> activity.findViewById(R.id.ll_show_autentication_is_sucess).getVisibility() == View.VISIBLE, 15000);

        assertEquals("该工号已被认证", ((TextView) activity.findViewById(R.id.tv_is_sucess)).getText().toString());
        // After the refusal, neither the server record nor GlobalVariables is marked as
        // authenticated.
        assertFalse(CloudServer.data().findUser("teacher03").optBoolean("isAuthen"));
        assertFalse(GlobalVariables.isAuthen());
    }

    @Test
    public void missingNumberIsRefusedByTheScreen() throws Exception {
        Activity activity = Phone.open(ActivityPersonalAuthentication.class);

        chooseSchool(activity, "安徽省", "西岭商贸职业学院");
        ((EditText) activity.findViewById(R.id.edt_input_name)).setText("孙立");
        // With the number left empty, the screen refuses at once: the toast is checked without
        // waiting, and the server record stays unauthenticated.
        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);

        assertEquals("请填写工号", ShadowToast.getTextOfLatestToast());
        assertFalse(CloudServer.data().findUser("teacher03").optBoolean("isAuthen"));
    }

    @Test
    public void anAuthenticatedTeacherSeesTheStoredInformationReadOnly() throws Exception {
        // teacher01 is already authenticated at 东山职业技术学院 with T0001, the same number that the
        // refusal test tries to reuse.
        SignedIn.as("teacher01");
        // With isAfterAutentication set to true, the screen shows the stored details: the title
        // 我是老师, both fields filled and disabled, and the save button gone.
        Activity activity = Phone.open(Phone.intent(ActivityPersonalAuthentication.class).putExtra("isAfterAutentication", true));

        assertEquals("我是老师", ((TextView) activity.findViewById(R.id.tv_includeHeaderTitle)).getText().toString());
        assertEquals("东山职业技术学院", ((TextView) activity.findViewById(R.id.tv_show_school)).getText().toString());
        EditText name = (EditText) activity.findViewById(R.id.edt_input_name);
        EditText number = (EditText) activity.findViewById(R.id.edt_jobNumberOrStuNumber);
        assertEquals("李老师", name.getText().toString());
        assertEquals("T0001", number.getText().toString());
        assertFalse(name.isEnabled());
        assertFalse(number.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.li_includeHeaderRight).getVisibility());
    }

    /** Opens the school picker from the screen, picks the school in its province's group and returns to the screen. */
    private static void chooseSchool(Activity activity, String province, String school) throws Exception {
        Phone.tap(Phone.screen(activity), R.id.ll_choose_school);
        // The screen starts the picker for a result, and the request's intent is opened here as a
        // real activity.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Phone.open(request.intent);
        final ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.el_school_list);
        // The picker's adapter is polled until it is set, which gives its school list time to
        // load.
        Phone.idleUntil(() -> list.getExpandableListAdapter() != null, 15000);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Groups are matched by the province name in each group view, and that view is built
            // fresh from the adapter.
            if (!province.equals(((TextView) adapter.getGroupView(group, false, null, list)
                    .findViewById(R.id.item_group_tv_province_name)).getText().toString())) {
                continue;
            }
            // The group is expanded first so that its children get flat list positions that can be
            // tapped.
            list.expandGroup(group);
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                View row = adapter.getChildView(group, child, false, null, list);
                if (school.equals(((TextView) row.findViewById(R.id.item_child_tv_show_school)).getText().toString())) {
                    // The packed child position is converted into the list's flat position, which
                    // is what tapRow takes.
                    int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    Phone.tapRow(list, position);
                }
            }
        }
        // If no school row matched the name, the picker is not finishing and this assertion fails.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's result code and result intent are fed back to the screen against the
        // original request intent, as an activity result would arrive.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
    }
}
