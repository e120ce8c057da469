package com.cyretor.security_guard_android;

import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.d.j.UserApi;
import com.cyretor.security_guard_android.entity.params.LoginParams;
import com.cyretor.security_guard_android.entity.result.LoginResult;
import com.cyretor.security_guard_android.network.ApiClient;
import com.cyretor.security_guard_android.stub.BackendServer;

import org.junit.rules.ExternalResource;

/** Starts the stand-in backend on 127.0.0.1 for one test and points the app at it. */
public class BackendRule extends ExternalResource {

    /** The seeded users' password, hashed as the app sends it (MD5 of 123456). */
    public static final String PASSWORD_HASH = "E1DB6F0379E148A24BE84916D1457BD0";

    /**
     * Public so tests can seed arrays, add routes, read stored objects or shut it down partway
     * through.
     */
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // A new server for each test, so data and routes one test adds never reach the next.
        server = new BackendServer();
        server.start();
    }

    @Override
    protected void after() {
        // A test may already have shut the server down, and a failing shutdown must not hide the
        // test's own result.
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Logs a seeded user in through the app's own service and saves the session as login does. */
    public LoginResult login(String phone) {
        LoginParams params = new LoginParams();
        params.setPhone(phone);
        params.setPassword(PASSWORD_HASH);
        // blockingFirst makes the login synchronous, so the session is saved before the test body
        // runs.
        LoginResult result = ApiClient.create(UserApi.class).login(params).blockingFirst().getContent();
        AppSessionUtils.getInstance().saveLoginResult(result);
        return result;
    }
}
