/*
 * Part of the classroom PC stand-in (classroom.ClassroomServer): the PC program's player of a course video the phone
 * opens and controls. On "open" of a cell it asks the cloud server (voc.server: teacher/directory/getPrivew, with the
 * token of the phone's login order) what the cell is; for a video it fetches the file and answers "videoDuration"
 * with its length in seconds (the mp4's movie header). "control" play, pause and seek move its playhead, each
 * answered with "videoInfo" {currentTime, paused}; "close" puts the video away.
 */
package classroom;

import com.corundumstudio.socketio.SocketIOClient;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class PcPlayer {

    /** The token of the teacher whose phone logged in on the PC. */
    private static String sToken = "";
    /** The open video's length in seconds, 0 while none is open. */
    private static float sDuration;
    private static float sPosition;
    private static boolean sPaused = true;

    private PcPlayer() {
    }

    static synchronized void reset() {
        sToken = "";
        sDuration = 0;
    }

    /** An order the PC got from the phone. */
    static synchronized void order(SocketIOClient phone, JSONObject action) throws Exception {
        String operate = action.optString("operate");
        switch (action.optString("actionType")) {
            case "login":
                sToken = action.optString("token");
                break;
            case "open":
                sDuration = videoSeconds(action.optString("cellId"));
                sPosition = 0;
                sPaused = true;
                if (sDuration > 0) {
                    answer(phone, new JSONObject().put("actionType", "videoDuration").put("duration", String.valueOf(sDuration)));
                }
                break;
            case "close":
                sDuration = 0;
                break;
            case "control":
                if (sDuration > 0 && ("play".equals(operate) || "pause".equals(operate) || "seek".equals(operate))) {
                    sPosition = Math.max(0, Math.min(sDuration, Float.parseFloat(action.optString("position", "0"))));
                    sPaused = "seek".equals(operate) ? sPaused : "pause".equals(operate);
                    answer(phone, new JSONObject().put("actionType", "videoInfo").put("currentTime", String.valueOf(sPosition))
                            .put("paused", sPaused));
                }
                break;
            default:
                break;
        }
    }

    private static void answer(SocketIOClient phone, JSONObject action) throws Exception {
        phone.sendEvent("order", new JSONObject().put("sendId", "pc").put("action", action).toString());
    }

    /** The length of the cell's video as the cloud server serves it; 0 when the cell is no video. */
    private static float videoSeconds(String cellId) throws Exception {
        HttpURLConnection preview = (HttpURLConnection) new URL(System.getProperty("voc.server", "http://127.0.0.1:18080")
                + "/teacher/directory/getPrivew").openConnection();
        preview.setDoOutput(true);
        try (OutputStream out = preview.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(sToken, "UTF-8") + "&cellId=" + URLEncoder.encode(cellId, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        JSONObject cell;
        try (InputStream in = preview.getInputStream()) {
            cell = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (cell.optInt("code") != 1 || !"video".equals(new JSONObject(cell.optString("url", "{}")).optString("category"))) {
            return 0;
        }
        JSONObject qualities = new JSONObject(cell.optString("allUrl", "{}"));
        String file = qualities.keys().hasNext() ? qualities.getString(qualities.keys().next()) : cell.optString("videoUrl");
        byte[] video;
        try (InputStream in = new URL(file).openStream()) {
            video = in.readAllBytes();
        }
        // mvhd: size, "mvhd", version 0, flags, created, modified, timescale, duration (32 bits each)
        String boxes = new String(video, StandardCharsets.ISO_8859_1);
        int header = boxes.indexOf("mvhd");
        if (header < 0) {
            return 0;
        }
        ByteBuffer fields = ByteBuffer.wrap(video, header + 4, 20);
        fields.position(header + 4 + 12);
        float scale = fields.getInt();
        return fields.getInt() / scale;
    }
}
