package com.cyretor.security_guard_android.stub;

import static com.cyretor.security_guard_android.stub.BackendServer.read;
import static com.cyretor.security_guard_android.stub.BackendServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Stand-in backend: the guard's licences (certificate/*) and work record (workHistory/*), kept by
 * userId. An added licence keeps its two photos' keys joined by "^_^" as certUrl; untie removes the
 * licence, untiePaperCert drops its photos; a licence number can be bound once. Face verification
 * takes a Base64 image (PNG or JPEG) and hands out a faceId that it keeps on the user. The seeded
 * licence's photos are served from the object store under the bucket "guard".
 */
final class LicenseEndpoints {

    private LicenseEndpoints() {
    }

    static void register(BackendServer server) {
        server.seed("licenses.json");
        byte[] photo = read("avatar.png");
        for (JsonElement e : server.array("certificates")) {
            for (String key : e.getAsJsonObject().get("certUrl").getAsString().split("\\^_\\^")) {
                server.objects.put("guard/" + key, photo);
            }
        }
        server.route("certificate/getList", call -> mine(server.array("certificates"), "userId", call.user.get("userId").getAsString()));
        server.route("certificate/add", call -> {
            if (call.string("sgNo") == null || call.string("certInfoUrl") == null || call.string("certPhotoUrl") == null) {
                throw new BackendServer.ApiError(1002, "证件信息不完整");
            }
            if (server.find("certificates", "sgNo", call.string("sgNo")) != null) {
                throw new BackendServer.ApiError(1006, "该证件已绑定");
            }
            JsonObject cert = new JsonObject();
            for (String field : new String[]{"name", "sgNo", "cardNo", "birthDate", "issueDate", "issueAddress", "faceId"}) {
                if (call.body.has(field)) cert.add(field, call.body.get(field));
            }
            cert.addProperty("id", BackendServer.newId());
            cert.addProperty("userId", call.user.get("userId").getAsString());
            cert.add("userName", call.user.get("name"));
            cert.addProperty("certUrl", call.string("certInfoUrl") + "^_^" + call.string("certPhotoUrl"));
            cert.addProperty("status", 1);
            cert.addProperty("createTime", System.currentTimeMillis());
            server.array("certificates").add(cert);
            return true;
        });
        server.route("certificate/untie", call -> server.array("certificates").remove(owned(server, call)));
        server.route("certificate/untiePaperCert", call -> {
            JsonObject cert = owned(server, call);
            if (cert.get("certUrl").getAsString().isEmpty()) {
                throw new BackendServer.ApiError(1007, "未绑定实体证件");
            }
            cert.addProperty("certUrl", "");
            return true;
        });
        server.route("certificate/userFaceVerification", call -> {
            byte[] image = call.string("image") == null ? new byte[0] : Base64.getDecoder().decode(call.string("image"));
            boolean png = image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
            boolean jpeg = image.length > 2 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8;
            if (!png && !jpeg) {
                throw new BackendServer.ApiError(1005, "人脸验证失败");
            }
            call.user.addProperty("faceId", BackendServer.newId());
            JsonObject result = new JsonObject();
            result.addProperty("result", true);
            result.add("faceId", call.user.get("faceId"));
            return result;
        });
        server.route("workHistory/getWorkHistoryList", call -> mine(server.array("workHistories"), "userId", call.user.get("userId").getAsString()));
        server.route("workHistory/getServiceList", call -> {
            JsonObject work = server.find("workHistories", "id", call.string("id"));
            if (work == null || !work.get("userId").equals(call.user.get("userId"))) {
                throw new BackendServer.ApiError(1004, "记录不存在");
            }
            return mine(server.array("services"), "workHistoryId", call.string("id"));
        });
    }

    /** The caller's licence named by the body's id. */
    private static JsonObject owned(BackendServer server, BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject cert = server.find("certificates", "id", call.string("id"));
        if (cert == null || !cert.get("userId").equals(call.user.get("userId"))) {
            throw new BackendServer.ApiError(1004, "证件不存在");
        }
        return cert;
    }

    private static JsonArray mine(JsonArray items, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : items) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) result.add(e);
        }
        return result;
    }
}
