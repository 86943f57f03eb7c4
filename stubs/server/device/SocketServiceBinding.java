/*
 * The device's part for the app's own SocketService: Android creates the service when the app first binds it
 * (VocApplication.onCreate through SocketUtil.initService) and hands its binder to every bindService; Robolectric does
 * neither by itself (it answers a bind with no binder). bind() creates the service, lets bindService hand out its binder
 * and binds again as the application did at its start; unbind() closes its sockets and destroys it, as the end of
 * the app's process would.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.iflytek.service.SocketService;
import com.iflytek.utils.SocketUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

public final class SocketServiceBinding {

    private SocketServiceBinding() {
    }

    public static ServiceController<SocketService> bind() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SocketService> service = Robolectric.buildService(SocketService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
                service.get().onBind(new Intent(app, SocketService.class)));
        SocketUtil.initService(app);
        ShadowLooper.idleMainLooper();
        return service;
    }

    public static void unbind(ServiceController<SocketService> service) {
        SocketUtil.closeSocket();
        SocketUtil.closeP2PSocket();
        SocketUtil.binder = null;
        service.destroy();
    }
}
