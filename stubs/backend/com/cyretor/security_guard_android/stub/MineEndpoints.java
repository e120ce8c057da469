package com.cyretor.security_guard_android.stub;

import static com.cyretor.security_guard_android.stub.BackendServer.read;
import static com.cyretor.security_guard_android.stub.BackendServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

/**
 * Stand-in backend: the guard's own account (the rest of user/*), attendance/* and complaint/*.
 * Attendance records and complaints are kept in the state under "attendance" and "complaints",
 * each with the userId of its author, and listed newest first. The seeded profile photos are
 * served from the object store under the bucket "guard", as the OSS url joins them.
 */
final class MineEndpoints {

    /** ComplainParams.beComplaintType of a complaint against a guard. */
    static final String AGAINST_GUARD = "4";

    private MineEndpoints() {
    }

    static void register(BackendServer server) {
        byte[] photo = read("avatar.png");
        for (JsonElement e : server.array("users")) {
            for (String field : new String[]{"userFrontPic", "cardFrontPic", "cardBackPic"}) {
                String key = string(e.getAsJsonObject(), field);
                if (key != null) {
                    server.objects.put("guard/" + key, photo);
                }
            }
        }
        server.route("user/changePassword", call -> {
            if (!call.user.get("password").getAsString().equals(call.string("oldPassword"))) {
                throw new BackendServer.ApiError(1005, "原密码错误");
            }
            call.user.addProperty("password", call.string("newPassword"));
            return "修改成功";
        });
        server.route("user/getGuardInfo", call -> {
            JsonObject user = call.string("id") == null ? call.user : server.find("users", "userId", call.string("id"));
            if (user == null) {
                throw new BackendServer.ApiError(1006, "用户不存在");
            }
            return UserEndpoints.loginResult(user);
        });
        server.route("user/changePhoto", call -> {
            call.user.add("userFrontPic", call.body.get("userFrontPic"));
            return true;
        });
        server.route("user/logout", call -> {
            call.user.remove("token");
            return "已退出登录";
        });
        server.route("user/leave", call -> {
            call.user.remove("companyNo");
            call.user.remove("companyName");
            return true;
        });

        server.route("attendance/signInOut", call -> {
            Integer type = call.integer("type");
            if (type == null || type < 0 || type > 1) {
                throw new BackendServer.ApiError(1201, "打卡类型错误");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", BackendServer.newId());
            record.addProperty("userId", string(call.user, "userId"));
            record.addProperty("type", type);
            record.addProperty("address", call.string("address"));
            record.addProperty("createTime", System.currentTimeMillis());
            server.array("attendance").add(record);
            return type == 0 ? "签到成功" : "签退成功";
        });
        server.route("attendance/getTodayAttendance", call -> {
            JsonArray today = attendance(server, call, since(LocalDate.now()));
            return today.size() == 0 ? null : today.get(0);
        });
        server.route("attendance/getAttendanceList", call -> {
            LocalDate now = LocalDate.now();
            Integer tab = call.integer("type");
            long from = tab == null || tab == 0 ? Long.MIN_VALUE
                    : since(tab == 1 ? now.withDayOfMonth(1) : now.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
            return BackendServer.page(attendance(server, call, from), call);
        });

        server.route("complaint/checkGuard", call -> guard(server, call.string("guardNo"), call.string("name")));
        server.route("complaint/saveComplaint", call -> {
            String type = call.string("beComplaintType");
            if (blank(call.string("complaintTitle")) || blank(call.string("complaintContent"))
                    || blank(call.string("beComplaintName")) || blank(type)) {
                throw new BackendServer.ApiError(1301, "请填写投诉对象、主题和内容");
            }
            if (AGAINST_GUARD.equals(type)) {
                guard(server, call.string("beComplaintGuardNo"), call.string("beComplaintName"));
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("id", BackendServer.newId());
            complaint.addProperty("userId", string(call.user, "userId"));
            complaint.addProperty("title", call.string("complaintTitle"));
            complaint.addProperty("content", call.string("complaintContent"));
            complaint.addProperty("beComplaintType", Integer.parseInt(type));
            complaint.addProperty("beComplaintName", call.string("beComplaintName"));
            complaint.addProperty("beComplaintGuardNo", call.string("beComplaintGuardNo"));
            complaint.add("resources", call.body.has("resources") ? call.body.get("resources") : new JsonArray());
            complaint.addProperty("date", System.currentTimeMillis());
            server.array("complaints").add(complaint);
            return "投诉成功";
        });
        server.route("complaint/getComplaintList", call -> {
            JsonArray mine = new JsonArray();
            JsonArray all = server.array("complaints");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (string(all.get(i).getAsJsonObject(), "userId").equals(string(call.user, "userId"))) {
                    mine.add(all.get(i));
                }
            }
            return BackendServer.page(mine, call);
        });
        server.route("complaint/getComplaintDetail", call -> {
            JsonObject complaint = server.find("complaints", "id", call.string("id"));
            if (complaint == null || !string(complaint, "userId").equals(string(call.user, "userId"))) {
                throw new BackendServer.ApiError(1302, "投诉不存在");
            }
            return complaint;
        });
    }

    /** The caller's attendance records made at or after the time, newest first. */
    private static JsonArray attendance(BackendServer server, BackendServer.Call call, long from) {
        JsonArray records = new JsonArray();
        JsonArray all = server.array("attendance");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject record = all.get(i).getAsJsonObject();
            if (string(record, "userId").equals(string(call.user, "userId")) && record.get("createTime").getAsLong() >= from) {
                records.add(record);
            }
        }
        return records;
    }

    private static long since(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The guard's name when the number is a guard's and the name is his. */
    private static String guard(BackendServer server, String guardNo, String name) throws BackendServer.ApiError {
        JsonObject guard = blank(guardNo) ? null : server.find("users", "guardNo", guardNo);
        if (guard == null || !string(guard, "name").equals(name)) {
            throw new BackendServer.ApiError(1303, "保安编号与姓名不符");
        }
        return name;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
