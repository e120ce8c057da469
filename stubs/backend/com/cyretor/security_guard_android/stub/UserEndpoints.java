package com.cyretor.security_guard_android.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: accounts (user/*), the company list and the OSS upload token.
 * A user's password is kept as the app sends it (already hashed); login hands out a new token.
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        server.routePublic("user/login", call -> {
            JsonObject user = server.find("users", "phone", call.string("phone"));
            if (user == null || !user.get("password").getAsString().equals(call.string("password"))) {
                throw new BackendServer.ApiError(1001, "手机号或密码错误");
            }
            user.addProperty("token", BackendServer.newId());
            return loginResult(user);
        });
        server.route("user/autoLogin", call -> loginResult(call.user));
        server.route("user/getUserInfo", call -> call.user);
        server.route("company/getPageForApp", call -> {
            String keyword = call.string("keyword");
            JsonArray matches = new JsonArray();
            for (JsonElement e : server.array("companies")) {
                JsonObject company = e.getAsJsonObject();
                if (keyword == null || keyword.isEmpty()
                        || company.get("companyName").getAsString().contains(keyword)
                        || company.get("companyNo").getAsString().contains(keyword)) {
                    matches.add(company);
                }
            }
            return BackendServer.page(matches, call);
        });
        server.route("oss-service/getUploadToken", call -> {
            String endpoint = server.url().substring(0, server.url().length() - 1);
            JsonObject token = new JsonObject();
            token.addProperty("endpoint", endpoint);
            token.addProperty("bucketName", "guard");
            token.addProperty("url", endpoint + "/guard");
            token.addProperty("dir", "upload");
            token.addProperty("accessKeyId", BackendServer.newId());
            token.addProperty("accessKeySecret", BackendServer.newId());
            token.addProperty("securityToken", BackendServer.newId());
            return token;
        });
    }

    /** The user as LoginResult reads him, without the password. */
    static JsonObject loginResult(JsonObject user) {
        JsonObject result = user.deepCopy();
        result.remove("password");
        return result;
    }
}
