/*
 * Stand-in for the classroom PC program and the cloud socket.io relay (the PC side is a Windows program and the relay a
 * server that can't be had here). A plain stand-in on loopback that lets the app's socket side run: two socket.io
 * servers (netty-socketio, the socket.io 1.x/2.x protocol with engine.io 3 that the app's socket.io-client 1.0.0
 * speaks) on the port of the setting voc.socket, the relay on its host (127.0.0.1) and the PC on PC_IP (127.0.0.2, the
 * address its QR code and its UDP answer give), and the PC's answer to the app's UDP search on PC_IP:10033.
 * It answers a PC "login" order with "confirmLogin", "confirmLogin" with message "connected", "cancelLogin" with
 * "disconnected" and "exit" with "exited"; the relay tells an earlier phone of the same account "otherLogin" when a
 * second one logs in. Every event it gets is recorded, so a test can read what the app sent. The PC's file ports are
 * classroom.PcFiles, its video player classroom.PcPlayer.
 */
package classroom;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClassroomServer {

    /** Where the PC program runs: its QR code and its UDP answer give this address. */
    public static final String PC_IP = "127.0.0.2";
    /** The PC's socket ids on the relay and on its own server, as its QR code shows them. */
    public static final String PC_SOCKET_ID = "pc-relay";
    public static final String PC_P2P_ID = "pc-p2p";

    private static SocketIOServer sRelay;
    private static SocketIOServer sPc;
    private static DatagramSocket sUdp;
    /** Event name → payloads received, in order (both servers). */
    private static final Map<String, List<String>> sReceived = new HashMap<>();
    private static final List<String> sOrderTypes = new ArrayList<>();
    /** Relay sessions that logged in: the login of each. */
    private static final Map<SocketIOClient, JSONObject> sLogins = new HashMap<>();
    /** The teacher whose phone confirmed the PC login ("" while none). */
    private static String sLinkedTeacher = "";

    private ClassroomServer() {
    }

    /** The port of the setting voc.socket (README), where tests and the start command run this stand-in. */
    public static int port() {
        return java.net.URI.create(System.getProperty("voc.socket", "http://127.0.0.1:6001")).getPort();
    }

    /** The text of the QR code the PC program shows: "socketId;p2pId;ip". */
    public static String qrCode() {
        return PC_SOCKET_ID + ";" + PC_P2P_ID + ";" + PC_IP;
    }

    /** Starts the relay and the PC on port with nothing recorded (running ones are stopped first). */
    public static void start(int port) {
        stop();
        synchronized (ClassroomServer.class) {
            sReceived.clear();
            sOrderTypes.clear();
            sLogins.clear();
            sLinkedTeacher = "";
        }
        sRelay = server(java.net.URI.create(System.getProperty("voc.socket", "http://127.0.0.1:6001")).getHost(), port, true);
        sPc = server(PC_IP, port, false);
        PcPlayer.reset();
        PcFiles.start();
    }

    /** Lets the PC answer the app's UDP search ("I'm client" → "I'm server" from PC_IP:10033). */
    public static void answerSearch() throws Exception {
        sUdp = new DatagramSocket(null);
        sUdp.setReuseAddress(true);
        sUdp.bind(new InetSocketAddress(PC_IP, 10033));
        final DatagramSocket udp = sUdp;
        Thread answer = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[100];
                while (!udp.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        udp.receive(packet);
                        if ("I'm client".equals(new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8))) {
                            byte[] reply = "I'm server".getBytes(StandardCharsets.UTF_8);
                            udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "classroom-udp");
        answer.setDaemon(true);
        answer.start();
    }

    /** Stops what runs (not under the lock of the records: the servers' threads wait for it while they stop). */
    public static void stop() {
        PcFiles.stop();
        if (sUdp != null) {
            sUdp.close();
            sUdp = null;
        }
        if (sRelay != null) {
            sRelay.stop();
            sRelay = null;
        }
        if (sPc != null) {
            sPc.stop();
            sPc = null;
        }
    }

    /** The payloads of that event received so far (login, order, exit, orderReceived, ...). */
    public static synchronized List<String> received(String event) {
        List<String> got = sReceived.get(event);
        return got == null ? new ArrayList<String>() : new ArrayList<>(got);
    }

    /** The action types of the orders received so far, in order. */
    public static synchronized List<String> orderTypes() {
        return new ArrayList<>(sOrderTypes);
    }

    private static SocketIOServer server(String host, int port, final boolean relay) {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config);
        for (final String event : new String[] {"login", "order", "exit", "orderReceived", "deleteActivityOrder", "students"}) {
            server.addEventListener(event, String.class, (client, data, ack) -> received(client, event, data, relay));
        }
        server.addDisconnectListener(client -> {
            synchronized (ClassroomServer.class) {
                sLogins.remove(client);
            }
        });
        server.start();
        return server;
    }

    private static synchronized void received(SocketIOClient client, String event, String data, boolean relay)
            throws Exception {
        List<String> got = sReceived.get(event);
        if (got == null) {
            got = new ArrayList<>();
            sReceived.put(event, got);
        }
        got.add(data);
        if ("login".equals(event) && relay) {
            login(client, new JSONObject(data));
        } else if ("order".equals(event)) {
            JSONObject order = new JSONObject(data);
            sOrderTypes.add(order.getJSONObject("action").optString("actionType"));
            if (toPc(order)) {
                pc(client, order.getString("sendId"), order.getJSONObject("action").optString("actionType"));
                PcPlayer.order(client, order.getJSONObject("action"));
            }
        } else if ("exit".equals(event)) {
            sLogins.remove(client);
        }
    }

    /** The relay: a phone logging in on an account whose phone is already logged in tells the earlier one. */
    private static void login(SocketIOClient client, JSONObject login) {
        for (Map.Entry<SocketIOClient, JSONObject> other : sLogins.entrySet()) {
            JSONObject was = other.getValue();
            if (other.getKey() != client && was.optString("userId").equals(login.optString("userId"))
                    && "mobile".equals(was.optString("equipment")) && "mobile".equals(login.optString("equipment"))) {
                other.getKey().sendEvent("message", "{\"type\":\"otherLogin\"}");
            }
        }
        sLogins.put(client, login);
        client.sendEvent("message", "{\"type\":\"login\"}");
    }

    /** Orders the PC gets: those sent to one of its socket ids, and once linked, those to its teacher's web client. */
    private static boolean toPc(JSONObject order) {
        if ("id".equals(order.optString("receiveType"))) {
            String id = order.optString("socketId");
            return PC_SOCKET_ID.equals(id) || PC_P2P_ID.equals(id);
        }
        JSONObject receiver = order.optJSONObject("receiver");
        return receiver != null && !sLinkedTeacher.isEmpty() && sLinkedTeacher.equals(receiver.optString("userId"))
                && !"mobile".equals(receiver.optString("equipment"));
    }

    /** The PC program: a phone asks to log in, confirms, cancels or exits. */
    private static void pc(SocketIOClient phone, String userId, String actionType) throws JSONException {
        if ("login".equals(actionType) || "noInternetLogin".equals(actionType)) {
            JSONObject action = new JSONObject().put("actionType", "confirmLogin").put("socketId", PC_SOCKET_ID)
                    .put("socketP2PId", PC_P2P_ID).put("ip", PC_IP);
            phone.sendEvent("order", new JSONObject().put("sendId", "pc").put("action", action).toString());
        } else if ("confirmLogin".equals(actionType)) {
            sLinkedTeacher = userId;
            phone.sendEvent("message", "{\"type\":\"connected\"}");
        } else if ("cancelLogin".equals(actionType)) {
            sLinkedTeacher = "";
            phone.sendEvent("message", "{\"type\":\"disconnected\"}");
        } else if ("exit".equals(actionType)) {
            sLinkedTeacher = "";
            phone.sendEvent("message", "{\"type\":\"exited\"}");
        }
    }
}
