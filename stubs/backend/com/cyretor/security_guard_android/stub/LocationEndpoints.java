package com.cyretor.security_guard_android.stub;

import static com.cyretor.security_guard_android.stub.BackendServer.read;
import static com.cyretor.security_guard_android.stub.BackendServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: colleagues' last reported places (address/*). Each place is kept by phone with
 * the member's name, company and photo; the list answers the caller's company. The seeded photos
 * are served from the object store under the bucket "guard", as the OSS url joins them.
 */
final class LocationEndpoints {

    private LocationEndpoints() {
    }

    static void register(BackendServer server) {
        server.seed("locations.json");
        byte[] photo = read("avatar.png");
        for (JsonElement e : server.array("locations")) {
            JsonObject place = e.getAsJsonObject();
            if (place.has("userFrontPic")) {
                server.objects.put("guard/" + place.get("userFrontPic").getAsString(), photo);
            }
        }
        server.route("address/getLocationList", call -> {
            JsonArray colleagues = new JsonArray();
            String company = string(call.user, "companyName");
            for (JsonElement e : server.array("locations")) {
                if (company != null && company.equals(string(e.getAsJsonObject(), "companyName"))) {
                    colleagues.add(e);
                }
            }
            return colleagues;
        });
        server.route("address/reportLocation", call -> {
            if (!call.body.has("lat") || !call.body.has("lng")) {
                throw new BackendServer.ApiError(1002, "缺少位置");
            }
            JsonObject place = server.find("locations", "phone", string(call.user, "phone"));
            if (place == null) {
                place = new JsonObject();
                place.addProperty("phone", string(call.user, "phone"));
                server.array("locations").add(place);
            }
            place.addProperty("name", string(call.user, "name"));
            place.addProperty("companyName", string(call.user, "companyName"));
            place.addProperty("userFrontPic", string(call.user, "userFrontPic"));
            place.addProperty("lat", call.body.get("lat").getAsDouble());
            place.addProperty("lng", call.body.get("lng").getAsDouble());
            return true;
        });
    }
}
