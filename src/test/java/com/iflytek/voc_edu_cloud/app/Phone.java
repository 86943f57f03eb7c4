package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.utils.dbutils.DatabaseHelper;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherMain;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.HtmlChartControl;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the user's phone does in the tests: opens the launcher entry, follows the screens the app
 * starts, types and taps, and lets the paused main looper run while the app waits for the cloud
 * server stand-in.
 */
final class Phone {

    private Phone() {
    }

    /** The application whose test last got a fresh EventBus. */
    private static Context sBusOf;

    /** The screens opened and not yet closed. */
    private static final List<ActivityController<? extends Activity>> sOpen = new ArrayList<>();

    /**
     * Each test gets the preference file of its own application: IniUtils keeps the first file it
     * opened in a static field, which outlives the test's application under Robolectric. So does the
     * default EventBus: the screens of earlier tests, never destroyed, would still answer this test's
     * events (a refresh of a topic that this test's server doesn't hold toasts over its answer), so
     * the test's first call gives it an EventBus of its own.
     */
    static void freshPreferences() throws Exception {
        Field share = IniUtils.class.getDeclaredField("mShare");
        share.setAccessible(true);
        share.set(null, null);
        if (sBusOf != RuntimeEnvironment.getApplication()) {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            sBusOf = RuntimeEnvironment.getApplication();
            closeScreens();
            // and the app's cache database (DatabaseHelper, whose tables static helpers hold open) empty, as after
            // installing: a list shown from an earlier test's cached answer looked like this test's server's answer
            SQLiteDatabase cache = DatabaseHelper.getDbHelper().getWritableDatabase();
            for (String table : new String[]{"request_cache", "student_info", "sign_student", "activity_info_cache",
                    "activity_student_info_cache", "course_ware_info"}) {
                cache.delete(table, null, null);
            }
        }
        AppInitUtil.initConfigInfo(RuntimeEnvironment.getApplication());
    }

    /** Taps the app's icon: the manifest's launcher activity, created, started and resumed. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        return open(intent);
    }

    /** The intent that opens that screen of the app (extras may be added). */
    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static Activity open(Class<? extends Activity> screen) throws ClassNotFoundException {
        return open(intent(screen));
    }

    /** Opens the screen an intent names, as the system would after startActivity. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        sOpen.add(controller);
        return controller.setup().get();
    }

    /**
     * Closes (destroys) the screens opened, as leaving them would: a screen left open keeps its threads (the assignment
     * page's clock ticks each second) posting to its views, which would then lay out while Robolectric sets up a later
     * test and fail it. Called when a test ends, and for an earlier test's leftovers when the next one signs in.
     */
    static void closeScreens() {
        for (int i = sOpen.size() - 1; i >= 0; i--) {
            try {
                sOpen.get(i).destroy();
            } catch (RuntimeException e) {
                // best effort: a screen of an earlier test may fail to close in this test's application
            }
        }
        sOpen.clear();
    }

    /** Runs the main looper until the activity starts another one; null after timeoutMillis. */
    static Intent waitForNextScreen(Activity activity, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper until done says so (the server's answer has been handled), at most timeoutMillis. */
    static void idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps, then runs the main looper until a new toast shows; gives its text (null if none came). */
    static String tapForToast(View root, int id, long timeoutMillis) throws InterruptedException {
        final int shown = ShadowToast.shownToastCount();
        tap(root, id);
        idleUntil(() -> ShadowToast.shownToastCount() > shown, timeoutMillis);
        return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        tap(view);
    }

    /** Taps the view as a user would: it must be shown, have a size and lie in its window once laid out and scrolled to. */
    static void tap(View view) {
        assertTappable(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Fails unless a user could see and tap the view: shown, not 0 px high or wide, inside its window once laid out. */
    static void assertTappable(View view) {
        laidOut(view);
        String name = view.getId() >= 0x01000000 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px high or wide", view.getWidth() > 0 && view.getHeight() > 0);
        Rect inWindow = new Rect();
        if (!view.getGlobalVisibleRect(inWindow)) {
            // the device's next frame: a page still sliding in comes to rest (a ViewPager scrolls as it is drawn), and a
            // view below the fold is scrolled to, as a user would
            View root = view.getRootView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(name + " lies outside its window", view.getGlobalVisibleRect(inWindow));
    }

    /**
     * The layout pass of the device's next frame: a window not laid out yet (a popup just shown) gets its first frame; in one
     * that is, the view waiting for layout (just made visible, its list scrolled) is laid out at once, as the frame's traversal
     * would (idling could run without end where a playing video polls the main looper).
     */
    private static void laidOut(View view) {
        View root = view.getRootView();
        if (root.getWidth() == 0) {
            ShadowLooper.idleMainLooper();
        }
        if (root.getWidth() == 0) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);   // a frame that waits for the clock (Choreographer paused)
        }
        if (view.isLayoutRequested() && root.getWidth() > 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
    }

    /** Opens the main screen's tab of that title; gives the tab's view. */
    static View tab(FragmentActivity main, int title) {
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(main.getString(title));
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView();
    }

    /** Taps the view of that id in the row of the list that holds it (a head row of the list, say). */
    static void tapInList(ListView list, int id) {
        // the rows shown first: a list may drop its 0 px high head row (XListView's refresh head) from its children
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                tap(list.getChildAt(i), id);
                return;
            }
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null) {
                tap(row, id);
                return;
            }
        }
        throw new AssertionError("no view " + id + " in the list");
    }

    /** Taps the row the list shows at that position (head rows counted), as a user would. */
    static void tapRow(AbsListView list, int position) {
        View row = row(list, position);
        assertTappable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The row the list shows at that position (head rows counted), scrolled to as a user would. */
    static View row(AbsListView list, int position) {
        laidOut(list);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            laidOut(list);
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("the list shows no row " + position, row);
        return row;
    }

    /** The items of that type a list shows, in order (its head and foot rows left out). */
    static <T> List<T> items(ListView list, Class<T> type) {
        List<T> items = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) {
                items.add(type.cast(list.getAdapter().getItem(i)));
            }
        }
        return items;
    }

    /** Taps the first row of the list whose item the test accepts. */
    static <T> void tapItem(ListView list, Class<T> type, java.util.function.Predicate<T> which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (type.isInstance(item) && which.test(type.cast(item))) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no such item in the list");
    }

    /** A private field of an app object: a server's answer that a screen keeps for later and shows nowhere. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows a list shows, its headers and footers left out; 0 before it has an adapter. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A tile of a teacher's course dashboard (ActivityTeacherMain with the course handed on), tapped: the screen it starts. */
    static Intent dashboardTile(String courseId, String title, int tile) throws Exception {
        BeanTeacher_CourseInfo course = new BeanTeacher_CourseInfo();
        course.setCourseId(courseId);
        course.setTitle(title);
        Activity dashboard = open(intent(ActivityTeacherMain.class).putExtra("zhijiaoyunjump2founddetail", course));
        ((GridView) dashboard.findViewById(R.id.actFrgGrid)).performItemClick(null, tile, tile);
        return waitForNextScreen(dashboard, 15000);
    }

    static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The chart page the app preloads (HtmlChartControl) finishes loading, as a device's WebView would: the statistics
     * screens waiting for it take it, and wait no longer (into later tests). Screens an earlier test left open look for it
     * every 200 ms and then make a new page, which is not loaded: they take theirs first, then the new page loads too.
     */
    static void chartLoaded() throws Exception {
        finishChartPage();
        Thread.sleep(250);
        ShadowLooper.idleMainLooper();
        finishChartPage();
    }

    private static void finishChartPage() throws Exception {
        Field holder = HtmlChartControl.class.getDeclaredField("tempView");
        holder.setAccessible(true);
        Object chart = holder.get(null);
        Field web = chart.getClass().getDeclaredField("webView");
        web.setAccessible(true);
        WebView view = (WebView) web.get(chart);
        assertEquals("file:///android_asset/chart/index.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }
}
