package com.cyretor.security_guard_android.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: the address book (communicate/getFrientList: the guards of the signed-in
 * guard's company). As the real backend does with its messaging accounts, it registers every guard
 * in the messaging cloud's stand-in (NimCloud) by phone, makes the guards of one company friends,
 * and replays the seeded messages there.
 */
final class CommunicateEndpoints {

    private CommunicateEndpoints() {
    }

    static void register(BackendServer server) {
        server.seed("communicate.json");
        server.route("communicate/getFrientList", call -> {
            JsonArray records = new JsonArray();
            for (JsonObject guard : guards(server)) {
                if (sameCompany(guard, call.user) && !guard.get("phone").equals(call.user.get("phone"))) {
                    JsonObject record = new JsonObject();
                    record.add("userId", guard.get("userId"));
                    record.add("name", guard.get("name"));
                    record.add("phone", guard.get("phone"));
                    records.add(record);
                }
            }
            JsonObject result = new JsonObject();
            result.add("records", records);
            return result;
        });
        NimCloud.reset();
        for (JsonObject guard : guards(server)) {
            String name = guard.has("name") ? guard.get("name").getAsString() : null;
            NimCloud.register(guard.get("phone").getAsString(), name, null);
            for (JsonObject other : guards(server)) {
                if (other != guard && sameCompany(guard, other)) {
                    NimCloud.befriend(guard.get("phone").getAsString(), other.get("phone").getAsString());
                }
            }
        }
        for (JsonElement e : server.array("imMessages")) {
            JsonObject message = e.getAsJsonObject();
            NimCloud.send(message.get("from").getAsString(), message.get("to").getAsString(), SessionTypeEnum.P2P,
                    MsgStatusEnum.valueOf(message.get("status").getAsString()), message.get("time").getAsLong());
        }
    }

    /** The users and the other seeded guards. */
    private static List<JsonObject> guards(BackendServer server) {
        List<JsonObject> guards = new ArrayList<>();
        for (JsonElement e : server.array("users")) {
            guards.add(e.getAsJsonObject());
        }
        for (JsonElement e : server.array("colleagues")) {
            guards.add(e.getAsJsonObject());
        }
        return guards;
    }

    private static boolean sameCompany(JsonObject a, JsonObject b) {
        return a.has("companyNo") && b.has("companyNo") && a.get("companyNo").equals(b.get("companyNo"));
    }
}
