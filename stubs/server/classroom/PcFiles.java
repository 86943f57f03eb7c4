/*
 * Part of the classroom PC stand-in (classroom.ClassroomServer): the PC program's file ports on PC_IP, where the
 * phone puts a whiteboard photo or a local resource before it opens it on the PC. TCP 7000 (IClassX_Url.UPLOAD_PORT):
 * the phone writes "name:length", gets back the name the PC keeps the file under, writes the bytes and waits for a
 * last answer. HTTP 4000 (IClassX_Url.SERVER_PORT): POST /uploadFile (multipart, part "file") answers
 * {code:1, msg, fileName}; GET /fileIsExisted?name=&size= answers {code:1, fileName} for a file it has, else
 * {code:0}; GET /<fileName> serves the file. A file is kept under its name followed by its length, the name the app
 * opens an uploaded resource by.
 */
package classroom;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PcFiles {

    /** The PC program's fixed ports (IClassX_Url.UPLOAD_PORT, SERVER_PORT). */
    public static final int TCP_PORT = 7000;
    public static final int HTTP_PORT = 4000;

    private static ServerSocket sTcp;
    private static HttpServer sHttp;
    /** File name -> bytes, as the PC keeps what it was sent. */
    private static final Map<String, byte[]> sFiles = new HashMap<>();

    private PcFiles() {
    }

    /** Listens on PC_IP with no files (running ports are closed first). */
    static synchronized void start() {
        stop();
        sFiles.clear();
        try {
            InetAddress pc = InetAddress.getByName(ClassroomServer.PC_IP);
            sTcp = new ServerSocket();
            sTcp.setReuseAddress(true);
            sTcp.bind(new InetSocketAddress(pc, TCP_PORT));
            sHttp = HttpServer.create(new InetSocketAddress(pc, HTTP_PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final ServerSocket tcp = sTcp;
        Thread accept = new Thread(() -> {
            while (!tcp.isClosed()) {
                try (Socket phone = tcp.accept()) {
                    receive(phone);
                } catch (IOException e) {
                    // closed, or the phone gave up
                }
            }
        }, "classroom-tcp");
        accept.setDaemon(true);
        accept.start();
        sHttp.createContext("/", PcFiles::serve);
        sHttp.start();
    }

    static synchronized void stop() {
        try {
            if (sTcp != null) {
                sTcp.close();
            }
        } catch (IOException e) {
            // already closed
        }
        sTcp = null;
        if (sHttp != null) {
            sHttp.stop(0);
            sHttp = null;
        }
    }

    /** The bytes of a file the PC was sent, null if none has that name. */
    public static synchronized byte[] file(String name) {
        return sFiles.get(name);
    }

    private static synchronized String keep(String name, byte[] bytes) {
        String kept = name + bytes.length;
        sFiles.put(kept, bytes);
        return kept;
    }

    /** One TCP upload: "name:length", the kept name back, the bytes, a last answer. */
    private static void receive(Socket phone) throws IOException {
        InputStream in = phone.getInputStream();
        OutputStream out = phone.getOutputStream();
        byte[] buffer = new byte[1024];
        int n = in.read(buffer);
        String header = new String(buffer, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        int colon = header.lastIndexOf(':');
        String name = header.substring(0, colon);
        int length = Integer.parseInt(header.substring(colon + 1).trim());
        out.write((name + length).getBytes(StandardCharsets.UTF_8));
        out.flush();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (bytes.size() < length && (n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        keep(name, bytes.toByteArray());
        out.write("ok".getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            JSONObject reply = null;
            byte[] file = null;
            if ("/uploadFile".equals(path)) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String[] upload = type == null ? null : upload(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                reply = upload == null ? new JSONObject().put("code", 0).put("msg", "没有文件")
                        : new JSONObject().put("code", 1).put("msg", "").put("fileName",
                                keep(upload[0], upload[1].getBytes(StandardCharsets.ISO_8859_1)));
            } else if ("/fileIsExisted".equals(path)) {
                Map<String, String> query = new HashMap<>();
                for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String kept = query.get("name") + query.get("size");
                reply = file(kept) == null ? new JSONObject().put("code", 0) : new JSONObject().put("code", 1).put("fileName", kept);
            } else {
                file = file(URLDecoder.decode(path.substring(1), "UTF-8"));
            }
            byte[] answer = reply != null ? reply.toString().getBytes(StandardCharsets.UTF_8) : file == null ? new byte[0] : file;
            exchange.sendResponseHeaders(reply == null && file == null ? 404 : 200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The file part of a multipart body: {its file name, its bytes as ISO-8859-1 text}; null if none. */
    private static String[] upload(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int name = part.indexOf("filename=\"");
            int start = part.indexOf("\r\n\r\n");
            if (name >= 0 && start > name) {
                String fileName = new String(part.substring(name + 10, part.indexOf('"', name + 10))
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                return new String[] {fileName, part.substring(start + 4, part.length() - 2)};
            }
        }
        return null;
    }
}
