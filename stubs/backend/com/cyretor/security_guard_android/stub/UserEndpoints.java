package com.cyretor.security_guard_android.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend: accounts (user/*), the company list, the notices (newest first) and the OSS
 * upload token.
 * A user's password is kept as the app sends it (already hashed); login hands out a new token.
 * A sign-up code is kept in the state under "verifyCodes" (phone → code) until register uses it.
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
        server.routePublic("user/sendRegisterVerifyCode", call -> {
            String phone = call.string("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendServer.ApiError(1002, "手机号格式不正确");
            }
            if (server.find("users", "phone", phone) != null) {
                throw new BackendServer.ApiError(1003, "该手机号已注册");
            }
            verifyCodes(server).addProperty(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return true;
        });
        server.routePublic("user/register", call -> {
            String phone = call.string("phone");
            JsonObject codes = verifyCodes(server);
            if (phone == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(call.string("verifyCode"))) {
                throw new BackendServer.ApiError(1004, "验证码错误");
            }
            if (server.find("users", "phone", phone) != null) {
                throw new BackendServer.ApiError(1003, "该手机号已注册");
            }
            codes.remove(phone);
            String id = BackendServer.newId();
            JsonObject user = new JsonObject();
            user.addProperty("userId", id);
            user.addProperty("id", id);
            user.addProperty("phone", phone);
            user.addProperty("password", call.string("password"));
            user.addProperty("authStatus", 0);
            user.addProperty("yunxinToken", BackendServer.newId());
            user.addProperty("createTime", System.currentTimeMillis());
            user.addProperty("token", BackendServer.newId());
            server.array("users").add(user);
            return loginResult(user);
        });
        server.route("user/updateBaseInfo", call -> {
            for (String field : PROFILE) {
                call.user.add(field, call.body.get(field));
            }
            call.user.add("realname", call.body.get("name"));
            call.user.addProperty("authStatus", 1);
            return "提交成功，请等待审核";
        });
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
        server.route("notice/getNoticeList", call -> {
            List<JsonElement> notices = new ArrayList<>();
            server.array("notices").forEach(notices::add);
            notices.sort(Comparator.comparingLong((JsonElement e) -> e.getAsJsonObject().get("createTime").getAsLong()).reversed());
            JsonArray newest = new JsonArray();
            notices.forEach(newest::add);
            return BackendServer.page(newest, call);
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

    /** The profile fields that user/updateBaseInfo sets. */
    private static final String[] PROFILE = {"name", "sex", "cardId", "companyNo", "companyName",
            "residenceAddress", "currentAddress", "userFrontPic", "cardFrontPic", "cardBackPic"};

    private static final java.util.Random RANDOM = new java.util.Random();

    static JsonObject verifyCodes(BackendServer server) {
        if (!server.state.has("verifyCodes")) {
            server.state.add("verifyCodes", new JsonObject());
        }
        return server.state.getAsJsonObject("verifyCodes");
    }

    /** The user as LoginResult reads him, without the password. */
    static JsonObject loginResult(JsonObject user) {
        JsonObject result = user.deepCopy();
        result.remove("password");
        return result;
    }
}
