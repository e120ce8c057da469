package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the messaging SDK's entry point (the SDK is not served by any registry): it keeps
 * the options and one instance of each service class that getService is asked for.
 */
public class NIMClient {

    private static SDKOptions options;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** A non-null loginInfo signs that account in at once (the SDK's automatic login). */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.options = options;
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            try {
                instance = service.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(service.getName(), e);
            }
            services.put(service, instance);
        }
        return (T) instance;
    }
}
