package com.cyretor.security_guard_android.stub;

import com.cyretor.security_guard_android.network.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's backend, which can't be had here: an in-process HTTP server on 127.0.0.1
 * that answers the REST API as the app's ApiResponse reads it ({status, code, message, content};
 * status 2 for an unknown token), keeps its state in memory, seeded from a JSON data file, and
 * computes every answer from that state. It is also an OSS-compatible object store: PUT stores the
 * bytes under the path, GET returns them.
 */
public class BackendServer {

    /** One REST endpoint; the returned object is the response's content. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    /** A request as an endpoint sees it: the JSON body and the signed-in user (null on public paths). */
    public static class Call {
        public final JsonObject body;
        public final JsonObject user;

        Call(JsonObject body, JsonObject user) {
            this.body = body;
            this.user = user;
        }

        public String string(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public Integer integer(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsInt();
        }
    }

    /** An error answer: status 0 with the code and message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Gson GSON = new Gson();

    public final JsonObject state;
    public final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> publicPaths = new HashSet<>();
    private final MockWebServer server = new MockWebServer();

    public BackendServer() {
        this("seed.json");
    }

    public BackendServer(String seedResource) {
        state = new JsonObject();
        seed(seedResource);
        UserEndpoints.register(this);
        CommunicateEndpoints.register(this);
        LocationEndpoints.register(this);
        MineEndpoints.register(this);
        PsychologyEndpoints.register(this);
        AlertEndpoints.register(this);
        LicenseEndpoints.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Adds the arrays and values of a JSON data file beside this class to the state. */
    public void seed(String resource) {
        try (InputStream in = BackendServer.class.getResourceAsStream(resource)) {
            JsonObject data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                state.add(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void routePublic(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        publicPaths.add(path);
    }

    /** Starts on 127.0.0.1 and points the app's ApiClient at it; returns the base URL. */
    public String start() throws IOException {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String url = url();
        System.setProperty(ApiClient.SERVER_URL_PROPERTY, url);
        return url;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        System.clearProperty(ApiClient.SERVER_URL_PROPERTY);
        server.shutdown();
    }

    public JsonArray array(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The first element of the array whose field has the value, or null. */
    public JsonObject find(String array, String field, String value) {
        for (JsonElement e : array(array)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The field's value as a string, or null. */
    static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** The bytes of a data file beside this class. */
    static byte[] read(String resource) {
        try (InputStream in = BackendServer.class.getResourceAsStream(resource)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** One page of items as ListResult reads it: pageNum from 1, pageSize items a page. */
    public static JsonObject page(JsonArray items, Call call) {
        int pageNum = call.integer("pageNum") == null ? 1 : call.integer("pageNum");
        int pageSize = call.integer("pageSize") == null ? 10 : call.integer("pageSize");
        JsonArray records = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < items.size() && records.size() < pageSize; i++) {
            records.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", items.size());
        return result;
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath().substring(1);
        if ("PUT".equals(request.getMethod())) {
            // The SDK sends a PUT to an IP endpoint without its bucket ("//key"): it is kept under the
            // one bucket, "guard", where the app's OSS url (endpoint/guard/key) reads it.
            objects.put("guard/" + path.replaceFirst("^/+", ""), request.getBody().readByteArray());
            // The ETag is a fresh random id, unrelated to the stored bytes, unlike OSS, whose ETag
            // for a simple PUT is the MD5 of the object's content.
            return new MockResponse().setResponseCode(200).setHeader("ETag", "\"" + newId() + "\"");
        }
        if ("GET".equals(request.getMethod())) {
            byte[] bytes = objects.get(path);
            // A missing key gets a bare 404 with no body here, unlike OSS, which sends an XML
            // NoSuchKey error with its 404.
            return bytes == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setResponseCode(200).setBody(new Buffer().write(bytes));
        }
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject response = new JsonObject();
        synchronized (this) {
            try {
                String text = request.getBody().readUtf8();
                JsonObject body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                JsonObject user = null;
                if (!publicPaths.contains(path)) {
                    user = userOf(body);
                    if (user == null) {
                        response.addProperty("status", 2);
                        response.addProperty("code", 401);
                        response.addProperty("message", "登录已失效，请重新登录");
                        return json(response);
                    }
                }
                Object content = endpoint.handle(new Call(body, user));
                response.addProperty("status", 1);
                response.addProperty("code", 200);
                response.addProperty("message", "success");
                response.add("content", GSON.toJsonTree(content));
            } catch (ApiError e) {
                response.addProperty("status", 0);
                response.addProperty("code", e.code);
                response.addProperty("message", e.getMessage());
            }
        }
        return json(response);
    }

    private JsonObject userOf(JsonObject body) {
        JsonObject auth = body.getAsJsonObject("authParams");
        if (auth == null || !auth.has("token")) {
            return null;
        }
        return find("users", "token", auth.get("token").getAsString());
    }

    private static MockResponse json(JsonObject response) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(response));
    }
}
