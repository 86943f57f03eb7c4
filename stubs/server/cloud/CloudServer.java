/*
 * Stand-in for the cloud server (phoneapi host: /student/..., /teacher/...; portal host: /users/getpwd-...).
 * A small working replacement on loopback for tests and the start command: com.sun.net.httpserver and org.json,
 * data from seed.json kept in memory (CloudData), one handler per path. Requests are form-encoded POSTs (or
 * multipart for uploads, with the part "file"); replies are the envelope {"code":1,"msg":...,fields} the app parses.
 */
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CloudServer {

    /** One endpoint: reads the request, answers the envelope. */
    public interface Endpoint {
        JSONObject handle(Request request) throws Exception;
    }

    /** An endpoint for a signed-in user: gets the user of the request's token. */
    public interface UserEndpoint {
        JSONObject handle(JSONObject user, Request request) throws Exception;
    }

    /** The endpoint, answered for the user of the request's token; -3 without a session. */
    static Endpoint signedIn(UserEndpoint endpoint) {
        return request -> {
            JSONObject user = sData.userByToken(request.param("token"));
            return user == null ? fail(-3, "登录已失效，请重新登录") : endpoint.handle(user, request);
        };
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public String fileName;
        public byte[] bytes;
    }

    /** What a handler gets: the path, the form fields (and query), the uploaded files. */
    public static class Request {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();

        /** The field's value, "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static HttpServer sServer;
    private static CloudData sData;
    private static final Map<String, Endpoint> sRoutes = new HashMap<>();

    /** The port of the setting voc.server (README), where tests and the start command run this stand-in. */
    public static int port() {
        return java.net.URI.create(System.getProperty("voc.server", "http://127.0.0.1:18080")).getPort();
    }

    /** Starts on 127.0.0.1:port with fresh data from the seed (a running one is stopped first). */
    public static synchronized void start(int port) throws IOException {
        stop();
        sData = CloudData.load("http://127.0.0.1:" + port);
        sRoutes.clear();
        AccountApi.register(sRoutes, sData);
        SettingApi.register(sRoutes, sData);
        ProfileApi.register(sRoutes, sData);
        ActivityApi.register(sRoutes, sData);
        TeacherActivityApi.register(sRoutes, sData);
        TeacherTestApi.register(sRoutes, sData);
        TeacherCourseApi.register(sRoutes, sData);
        CourseApi.register(sRoutes, sData);
        HomeworkApi.register(sRoutes, sData);
        NoticeApi.register(sRoutes, sData);
        ForumApi.register(sRoutes, sData);
        CoursewareApi.register(sRoutes, sData);
        TeacherHomeworkApi.register(sRoutes, sData);
        TeacherCoursewareApi.register(sRoutes, sData);
        ClassroomCloudApi.register(sRoutes, sData);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", CloudServer::serve);
        server.start();
        sServer = server;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** The server's data, for tests to read what it stored. */
    public static CloudData data() {
        return sData;
    }

    /** The envelope of a success. */
    public static JSONObject ok() throws Exception {
        return new JSONObject().put("code", 1).put("msg", "成功");
    }

    /** The envelope of a refusal. */
    public static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith(CloudData.FILES_PATH)) {
                byte[] file = sData.file(path.substring(CloudData.FILES_PATH.length()));
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (file != null && range != null && range.matches("bytes=\\d+-")) {
                    // a download resumed from the bytes it has: the rest, or 416 when it has them all
                    int from = Integer.parseInt(range.substring(6, range.length() - 1));
                    if (from >= file.length) {
                        exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                        send(exchange, 416, "application/octet-stream", new byte[0]);
                        return;
                    }
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                    send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(file, from, file.length));
                    return;
                }
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Endpoint endpoint = sRoutes.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request();
            request.path = path;
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            JSONObject reply;
            synchronized (sData) {
                reply = endpoint.handle(request);
            }
            send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** multipart/form-data: text parts go to params, parts with a file name to files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Upload upload = new Upload();
                upload.fileName = fileName;
                upload.bytes = content;
                request.files.put(name, upload);
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
