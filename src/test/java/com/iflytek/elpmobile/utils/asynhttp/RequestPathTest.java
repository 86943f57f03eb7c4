/*
 * Tests the request helpers against a loopback HttpServer on a free port. The server has four
 * handlers: a form endpoint, a 500 endpoint, an upload endpoint and a download endpoint that
 * understands Range. Handlers record the last Content-Type and body in atomic references.
 * Callbacks are posted to the paused Robolectric main looper, so each test pumps it with
 * ShadowLooper.idleMainLooper in 20ms steps until a callback arrives or a timeout passes. Each
 * test then checks both what the callback saw and what the server received. tearDown stops the
 * server after every test.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.playvideo.util.HttpHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The request path under every job: StringRequestHelper, UploadWrapper and DownloadWrapper
 * against a loopback HTTP server, callbacks delivered through the (paused) main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RequestPathTest {

    private HttpServer mServer;
    private String mBase;
    /**
     * Handlers write these on server threads while the test thread reads them, hence
     * AtomicReference.
     */
    private final AtomicReference<String> mLastBody = new AtomicReference<String>();
    private final AtomicReference<String> mLastContentType = new AtomicReference<String>();

    /** Bytes the download endpoint serves; honours "Range: bytes=N-". */
    private static final byte[] DOWNLOAD = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes(StandardCharsets.US_ASCII);

    @Before
    public void setUp() throws IOException {
        // NetworkUtils gets the Robolectric application context before any request is made.
        NetworkUtils.onInitContext(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which the line building mBase reads back.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/form", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                mLastContentType.set(ex.getRequestHeaders().getFirst("Content-Type"));
                // Form bodies are URL-encoded text, so decoding them as UTF-8 keeps the non-ASCII
                // user id intact for parseForm.
                mLastBody.set(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                reply(ex, 200, "{\"code\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8), null);
            }
        });
        mServer.createContext("/broken", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                readAll(ex.getRequestBody());
                reply(ex, 500, "server error".getBytes(StandardCharsets.UTF_8), null);
            }
        });
        mServer.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                mLastContentType.set(ex.getRequestHeaders().getFirst("Content-Type"));
                // ISO-8859-1 maps each byte to one char, so the multipart body, file bytes
                // included, can be searched with contains.
                mLastBody.set(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1));
                reply(ex, 200, "{\"code\":1,\"url\":\"/files/a.jpg\"}".getBytes(StandardCharsets.UTF_8), null);
            }
        });
        mServer.createContext("/download", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range != null && range.startsWith("bytes=")) {
                    // Example: "bytes=10-" gives from = 10, a 26-byte reply and a Content-Range of
                    // "bytes 10-35/36".
                    int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                    byte[] rest = new byte[DOWNLOAD.length - from];
                    System.arraycopy(DOWNLOAD, from, rest, 0, rest.length);
                    reply(ex, 206, rest, "bytes " + from + "-" + (DOWNLOAD.length - 1) + "/" + DOWNLOAD.length);
                } else {
                    reply(ex, 200, DOWNLOAD, null);
                }
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void formPostFromJsonArrivesAndAnswerReachesOnSuccess() throws Exception {
        RecordingStringCallback callback = new RecordingStringCallback();
        // the video player's progress report: a JSON text that StringRequestHelper turns into form fields
        HttpHelper.getInstance().uploadeProgress(90500, "cell-7", "张三", mBase + "/form", callback);
        idleUntil(callback, 15000);

        assertEquals(Integer.valueOf(200), callback.successCode);
        assertEquals("{\"code\":1,\"msg\":\"ok\"}", callback.successText);
        assertTrue(mLastContentType.get().startsWith("application/x-www-form-urlencoded"));
        Map<String, String> fields = parseForm(mLastBody.get());
        assertEquals("90", fields.get("length"));
        assertEquals("cell-7", fields.get("cellId"));
        assertEquals("张三", fields.get("userId"));
        assertEquals(3, fields.size());
    }

    @Test
    public void serverErrorReachesOnFailureWithItsStatus() throws Exception {
        RecordingStringCallback callback = new RecordingStringCallback();
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // A 500 reply must reach onFailure with both its status and its body text, and never reach
        // onSuccess.
        helper.request(mBase + "/broken", new com.loopj.android.http.RequestParams("token", "t"));
        idleUntil(callback, 15000);

        assertNull(callback.successCode);
        assertEquals(Integer.valueOf(500), callback.failureCode);
        assertEquals("server error", callback.failureText);
    }

    @Test
    public void refusedConnectionReachesOnFailureWithCodeZero() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket yields a loopback port with nothing listening, so
        // the connection is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closedPort = socket.getLocalPort();
        socket.close();

        RecordingStringCallback callback = new RecordingStringCallback();
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        helper.request("http://127.0.0.1:" + closedPort + "/form", null);
        // loopj retries a refused connection a few times before giving up
        idleUntil(callback, 30000);

        assertNull(callback.successCode);
        // A refused connection has no HTTP status, so the failure code is expected to be 0.
        assertEquals(Integer.valueOf(0), callback.failureCode);
    }

    @Test
    public void uploadSendsTheFileAndTheBodyIsReadableOnTheMainThread() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "fake image bytes".getBytes(StandardCharsets.US_ASCII));

        final AtomicReference<String> responseBody = new AtomicReference<String>();
        // The flag starts as true, so the assertion also fails if getResponse is never called.
        final boolean[] fromSocket = {true};
        final int[] lastProgress = {-1};
        final boolean[] finished = {false};
        IUploadRequestCallback callback = new IUploadRequestCallback() {
            @Override
            public void getResponse(HttpResponse response) {
                // the body must already be in memory: on a device the main thread may not read a socket
                fromSocket[0] = response.getEntity().isStreaming();
                try {
                    responseBody.set(StringUtils.changeInputStream(response.getEntity().getContent(), "utf-8"));
                } catch (IOException e) {
                    responseBody.set("unreadable: " + e);
                }
            }

            @Override
            public void onProgress(int progress) {
                lastProgress[0] = progress;
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onUploadFinish() {
                finished[0] = true;
            }
        };
        UploadWrapper wrapper = new UploadWrapper();
        wrapper.upload(mBase + "/upload", file.getAbsolutePath(), callback);
        long end = System.currentTimeMillis() + 10000;
        // This callback is not a RecordingStringCallback, so the looper-pumping loop is written
        // inline here.
        while (!finished[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(finished[0]);
        assertFalse(fromSocket[0]);
        assertEquals("{\"code\":1,\"url\":\"/files/a.jpg\"}", responseBody.get());
        // The last progress value is expected to be 100 once the upload is done.
        assertEquals(100, lastProgress[0]);
        assertTrue(mLastContentType.get().startsWith("multipart/form-data"));
        assertTrue(mLastBody.get().contains("name=\"file\""));
        assertTrue(mLastBody.get().contains("fake image bytes"));
    }

    @Test
    public void rangedDownloadAppendsTheRestToThePartialFile() throws Exception {
        File file = File.createTempFile("download", ".bin");
        OutputStream out = new FileOutputStream(file);
        // The first 10 bytes are written ahead of time, so the wrapper should request bytes=10-.
        // The 206 check proves the range was used, and the full-content check proves the rest was
        // appended after them.
        out.write(DOWNLOAD, 0, 10);
        out.close();

        final Integer[] code = {null};
        final File[] result = {null};
        final int[] lastProgress = {-1};
        IDownloadRequestCallback callback = new IDownloadRequestCallback() {
            @Override
            public void onDownloadSuccess(int statusCode, File f) {
                code[0] = statusCode;
                result[0] = f;
            }

            @Override
            public void onProgress(int progress) {
                lastProgress[0] = progress;
            }

            @Override
            public void onDownloadFailure(int statusCode, File f) {
                // Maps any failure to a negative code (500 becomes −501, 0 becomes −1), which ends
                // the wait loop and fails the 206 assertion.
                code[0] = -statusCode - 1;
            }
        };
        new DownloadWrapper().download(mBase + "/download", file.getAbsolutePath(), callback);
        long end = System.currentTimeMillis() + 10000;
        while (code[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(Integer.valueOf(206), code[0]);
        assertEquals(file, result[0]);
        assertArrayEquals(DOWNLOAD, Files.readAllBytes(file.toPath()));
        assertEquals(100, lastProgress[0]);
    }

    /**
     * Fields stay null until a callback sets them, which is how done() and the assertNull checks
     * tell success from failure.
     */
    private static class RecordingStringCallback implements IStringRequestCallback {
        Integer successCode;
        String successText;
        Integer failureCode;
        String failureText;

        @Override
        public void onSuccess(int code, String result) {
            successCode = code;
            successText = result;
        }

        @Override
        public void onFailure(int code, String error) {
            failureCode = code;
            failureText = error;
        }

        boolean done() {
            return successCode != null || failureCode != null;
        }
    }

    /**
     * The paused looper runs queued callbacks only when idled; the sleep gives worker threads
     * time, and a timeout simply returns, leaving the assertions to fail.
     */
    private static void idleUntil(RecordingStringCallback callback, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!callback.done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] body, String contentRange) throws IOException {
        if (contentRange != null) {
            // Headers go out in sendResponseHeaders, so Content-Range must be set before that
            // call.
            ex.getResponseHeaders().set("Content-Range", contentRange);
        }
        // Passing body.length sends a fixed Content-Length instead of chunked encoding.
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads until end of stream, 4096 bytes at a time.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Expects each &-separated pair to contain '='; the key and value are split at the first '='
     * and URL-decoded as UTF-8.
     */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
