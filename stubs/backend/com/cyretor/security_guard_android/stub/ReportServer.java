package com.cyretor.security_guard_android.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the event report server of the kept nrtc SDK parts, a host of its own: an
 * in-process HTTP server on 127.0.0.1. POST statics/report/common/form takes a report
 * {"common": {ver, sdk_type, time, device_id}, "event": {key: object or array of objects}} and
 * answers {"code": 200} when it is well formed (a "filename" must name a stored file), else an
 * HTTP 400 with {"code": 400, "msg"}; accepted reports are kept. POST statics/report/common/upload
 * stores the body as a file and answers with the name it is stored under.
 */
public class ReportServer {

    public static final String FORM = "statics/report/common/form";
    public static final String UPLOAD = "statics/report/common/upload";

    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    public ReportServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Starts on 127.0.0.1 and points the report and upload URLs at it. */
    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("nrtc.report_url", url(FORM));
        System.setProperty("nrtc.upload_url", url(UPLOAD));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/" + path;
    }

    /** Requests received so far, answered or not. */
    public int requestCount() {
        return server.getRequestCount();
    }

    public void shutdown() throws IOException {
        System.clearProperty("nrtc.report_url");
        System.clearProperty("nrtc.upload_url");
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath().substring(1);
        if (!"POST".equals(request.getMethod())) {
            return new MockResponse().setResponseCode(405);
        }
        if (UPLOAD.equals(path)) {
            byte[] bytes = request.getBody().readByteArray();
            if (bytes.length == 0) {
                return new MockResponse().setResponseCode(400);
            }
            String name = BackendServer.newId() + ".zip";
            files.put(name, bytes);
            return new MockResponse().setBody(name);
        }
        if (!FORM.equals(path)) {
            return new MockResponse().setResponseCode(404);
        }
        String error;
        try {
            JsonObject report = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
            error = check(report);
            if (error == null) {
                reports.add(report);
                return json(200, null);
            }
        } catch (RuntimeException e) {
            error = "not a JSON object";
        }
        return json(400, error).setResponseCode(400);
    }

    /** What is wrong with the report, or null when it is well formed. */
    private String check(JsonObject report) {
        JsonObject common = report.getAsJsonObject("common");
        if (common == null || !common.has("ver") || !common.has("sdk_type") || !common.has("time")
                || !common.has("device_id")) {
            return "common needs ver, sdk_type, time and device_id";
        }
        JsonObject events = report.getAsJsonObject("event");
        if (events == null || events.size() == 0) {
            return "no events";
        }
        for (Map.Entry<String, JsonElement> entry : events.entrySet()) {
            JsonElement payload = entry.getValue();
            for (JsonElement event : payload.isJsonArray() ? payload.getAsJsonArray() : Collections.singletonList(payload)) {
                if (!event.isJsonObject()) {
                    return entry.getKey() + " holds a non-object";
                }
                JsonElement file = event.getAsJsonObject().get("filename");
                if (file != null && !files.containsKey(file.getAsString())) {
                    return entry.getKey() + " names an unknown file";
                }
            }
        }
        return null;
    }

    private static MockResponse json(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        if (msg != null) {
            body.addProperty("msg", msg);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
