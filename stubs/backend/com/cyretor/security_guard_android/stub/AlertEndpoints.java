package com.cyretor.security_guard_android.stub;

import static com.cyretor.security_guard_android.stub.BackendServer.read;
import static com.cyretor.security_guard_android.stub.BackendServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: the event centre's alerts (alert/*, dict/data/getAlertTypeList). An alert keeps
 * its reporter, company, status (0 unhandled, 1 finished) and its handling steps (type 1: the
 * handler assigned it to someone; type 2: the handler finished it with a result). The list is the
 * signed-in guard's company's alerts, filtered by type (1 reported by him, 2 assigned to him,
 * 3 forwarded by him, else all) and status (0, 1, else all). The seeded images and voice clips are
 * served from the object store under the bucket "guard", as the OSS url joins them.
 */
final class AlertEndpoints {

    private AlertEndpoints() {
    }

    static void register(BackendServer server) {
        server.seed("alerts.json");
        byte[] image = read("avatar.png");
        byte[] voice = read("voice.wav");
        for (JsonElement e : server.array("alerts")) {
            for (JsonElement path : e.getAsJsonObject().getAsJsonArray("resourceImgList")) {
                server.objects.put("guard/" + path.getAsString(), image);
            }
            for (JsonElement path : e.getAsJsonObject().getAsJsonArray("resourceVoiceList")) {
                server.objects.put("guard/" + path.getAsString(), voice);
            }
        }
        server.route("dict/data/getAlertTypeList", call -> server.array("alertTypes"));
        server.route("alert/uploadAlert", call -> {
            JsonObject alert = call.body.deepCopy();
            alert.remove("authParams");
            alert.remove("clientParams");
            alert.addProperty("id", BackendServer.newId());
            alert.addProperty("reporter", string(call.user, "userId"));
            alert.addProperty("reporterName", string(call.user, "name"));
            alert.addProperty("companyNo", string(call.user, "companyNo"));
            alert.addProperty("companyName", string(call.user, "companyName"));
            alert.addProperty("createTime", System.currentTimeMillis());
            alert.addProperty("status", 0);
            for (String list : new String[]{"resourceImgList", "resourceVoiceList", "resultList"}) {
                if (!alert.has(list)) alert.add(list, new JsonArray());
            }
            server.array("alerts").add(alert);
            return "上报成功";
        });
        server.route("alert/getAlertList", call -> {
            String me = string(call.user, "userId");
            Integer type = call.integer("type");
            Integer status = call.integer("status");
            JsonArray matches = new JsonArray();
            for (JsonElement e : server.array("alerts")) {
                JsonObject alert = e.getAsJsonObject();
                boolean ofType = type == null || type == 0
                        || type == 1 && me.equals(string(alert, "reporter"))
                        || type == 2 && hasStep(alert, "assignedId", me)
                        || type == 3 && hasStep(alert, "handlerId", me);
                boolean ofStatus = status == null || status == -1 || status == alert.get("status").getAsInt();
                if (ofType && ofStatus && string(call.user, "companyNo").equals(string(alert, "companyNo"))) {
                    matches.add(alert);
                }
            }
            return BackendServer.page(matches, call);
        });
        server.route("alert/getAlertDetail", call -> alert(server, call.string("id")));
        server.route("alert/getAssignedPersonList", call -> {
            String keyword = call.string("keyword");
            JsonArray people = new JsonArray();
            for (JsonElement e : server.array("staff")) {
                JsonObject person = e.getAsJsonObject();
                if (string(call.user, "companyNo").equals(string(person, "companyNo"))
                        && (keyword == null || string(person, "name").contains(keyword) || string(person, "phone").contains(keyword))) {
                    people.add(person);
                }
            }
            return BackendServer.page(people, call);
        });
        server.route("alert/assigned", call -> {
            JsonObject alert = open(server, call);
            JsonObject person = server.find("staff", "userId", call.string("assignedUser"));
            if (person == null) {
                throw new BackendServer.ApiError(1003, "指派人员不存在");
            }
            JsonObject step = step(alert, call, 1);
            step.addProperty("assignedId", string(person, "userId"));
            step.addProperty("assignedName", string(person, "name"));
            return "指派成功";
        });
        server.route("alert/finish", call -> {
            JsonObject alert = open(server, call);
            if (call.string("result") == null || call.string("result").isEmpty()) {
                throw new BackendServer.ApiError(1002, "处理意见不能为空");
            }
            step(alert, call, 2).addProperty("result", call.string("result"));
            alert.addProperty("status", 1);
            return "事件已处理完成";
        });
    }

    private static JsonObject alert(BackendServer server, String id) throws BackendServer.ApiError {
        JsonObject alert = id == null ? null : server.find("alerts", "id", id);
        if (alert == null) {
            throw new BackendServer.ApiError(1004, "事件不存在");
        }
        return alert;
    }

    /** The alert named by alertId, while it is not finished. */
    private static JsonObject open(BackendServer server, BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject alert = alert(server, call.string("alertId"));
        if (alert.get("status").getAsInt() == 1) {
            throw new BackendServer.ApiError(1005, "事件已结束");
        }
        return alert;
    }

    /** Adds a handling step by the signed-in guard to the alert's timeline. */
    private static JsonObject step(JsonObject alert, BackendServer.Call call, int type) {
        JsonObject step = new JsonObject();
        step.addProperty("id", BackendServer.newId());
        step.addProperty("alertId", string(alert, "id"));
        step.addProperty("type", type);
        step.addProperty("handlerId", string(call.user, "userId"));
        step.addProperty("handlerName", string(call.user, "name"));
        step.addProperty("createTime", System.currentTimeMillis());
        alert.getAsJsonArray("resultList").add(step);
        return step;
    }

    private static boolean hasStep(JsonObject alert, String field, String userId) {
        for (JsonElement e : alert.getAsJsonArray("resultList")) {
            if (e.getAsJsonObject().get("type").getAsInt() == 1 && userId.equals(string(e.getAsJsonObject(), field))) {
                return true;
            }
        }
        return false;
    }
}
