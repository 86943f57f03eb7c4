/*
 * Checks that the teacher's video-control screen drives the classroom PC through socket orders.
 * The test swaps in a socket service that only records the "action" object of each sendData call.
 * It then walks through the screen's order of events: opening sends "open", play is refused until
 * the PC reports the video's duration, play then sends a "control" order, and leaving sends
 * "close".
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.service.ISocketService;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_VideoControl;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity_VideoControl: a teacher plays a resource's video on the classroom PC from the phone. The orders go out
 * through the bound socket service, here one that keeps the orders it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoControlTest {

    /**
     * Actions recorded by the proxy binder, in the order they were sent; the test reads them by
     * index.
     */
    private final List<JSONObject> mOrders = new ArrayList<>();

    @After
    public void tearDown() {
        // The binder is static, so it is reset here; otherwise the recording proxy would carry
        // over into later tests.
        SocketUtil.binder = null;
    }

    @Test
    public void theVideoOpensOnThePcAndPlaysOnceThePcHasItsDuration() throws Exception {
        // the application's binding to the socket service has been answered (with no service under Robolectric)
        ShadowLooper.idleMainLooper();
        // The binder is set only after the main looper has run, so that handling the application's
        // own binding cannot overwrite it.
        SocketUtil.binder = (ISocketService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ISocketService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendData")) {
                        // args[1] is the message text; only its "action" object is kept.
                        mOrders.add(new JSONObject((String) args[1]).getJSONObject("action"));
                    }
                    // Every call gets null. Java's Proxy turns that into a void or object result,
                    // but a method with a primitive return type would throw NullPointerException.
                    return null;
                });
        BeanTeacher_Resource video = new BeanTeacher_Resource();
        video.setId("r1");
        video.setTitle("车床操作演示");
        // The resource goes in under the extra key the screen reads. The title check and the
        // "open" order that follows show it was read, with its id sent as cellId.
        Activity screen = Phone.open(Phone.intent(Activity_VideoControl.class).putExtra("zhijiaoyunjump2classdiscussreplydetail", video));
        View root = Phone.screen(screen);
        assertEquals("车床操作演示", ((TextView) root.findViewById(R.id.videoControl_title)).getText().toString());
        assertEquals("open", mOrders.get(0).optString("actionType"));
        assertEquals("r1", mOrders.get(0).optString("cellId"));

        // The PC has not yet sent a duration, so play shows a toast instead of sending an order,
        // and the list still holds only "open".
        assertEquals("请连接PC端！", Phone.tapForToast(root, R.id.videoControl_btnLi, 15000));
        assertEquals(1, mOrders.size());

        // This feeds in a message as if it came from the PC. A duration of 95.5 s is expected to
        // show as "01:35" (95 s = 1 min 35 s, the half second dropped).
        JsonHelper_ParseSocketMsg.parseJsonOrder(null, "{\"action\":{\"actionType\":\"videoDuration\",\"duration\":\"95.5\"}}");
        assertEquals("01:35", ((TextView) root.findViewById(R.id.videoControlTime)).getText().toString());
        Phone.tap(root, R.id.videoControl_btnLi);
        assertEquals("control", mOrders.get(1).optString("actionType"));
        assertEquals("play", mOrders.get(1).optString("operate"));

        // Leaving the screen sends "close" as the third order.
        screen.onBackPressed();
        assertEquals("close", mOrders.get(2).optString("actionType"));
    }
}
