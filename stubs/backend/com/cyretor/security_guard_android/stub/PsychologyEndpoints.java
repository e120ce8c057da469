package com.cyretor.security_guard_android.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: psychological assessments (psychological/*). The topics are listed for every
 * guard; a topic the signed-in guard has submitted (with the chosen option of each question) is
 * listed as finished (complete 1).
 */
final class PsychologyEndpoints {

    private PsychologyEndpoints() {
    }

    static void register(BackendServer server) {
        server.seed("psychology.json");
        server.route("psychological/getList", call -> {
            JsonArray topics = new JsonArray();
            for (JsonElement e : server.array("psychTopics")) {
                JsonObject topic = e.getAsJsonObject().deepCopy();
                topic.addProperty("complete", submitted(server, topic.get("id").getAsString(), call) ? 1 : 0);
                topics.add(topic);
            }
            return BackendServer.page(topics, call);
        });
        server.route("psychological/submit", call -> {
            String topicId = call.string("topicId");
            if (topicId == null || server.find("psychTopics", "id", topicId) == null) {
                throw new BackendServer.ApiError(1004, "测评不存在");
            }
            if (!submitted(server, topicId, call)) {
                JsonObject submission = new JsonObject();
                submission.addProperty("topicId", topicId);
                submission.addProperty("userId", call.user.get("userId").getAsString());
                submission.add("answers", call.body.get("answers"));
                server.array("psychSubmissions").add(submission);
            }
            return true;
        });
    }

    private static boolean submitted(BackendServer server, String topicId, BackendServer.Call call) {
        for (JsonElement e : server.array("psychSubmissions")) {
            JsonObject submission = e.getAsJsonObject();
            if (submission.get("topicId").getAsString().equals(topicId)
                    && submission.get("userId").getAsString().equals(call.user.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
