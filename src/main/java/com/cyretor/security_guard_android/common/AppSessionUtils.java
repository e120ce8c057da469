package com.cyretor.security_guard_android.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cyretor.security_guard_android.constant.AppConstants;
import com.cyretor.security_guard_android.entity.result.LoginResult;

/**
 * The signed-in session, kept in the preferences file APP_SESSION: the login result (with its
 * token) and the OSS base URL that relative file paths are joined to.
 */
public class AppSessionUtils {

    private static AppSessionUtils instance;

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized AppSessionUtils getInstance() {
        if (instance == null) {
            instance = new AppSessionUtils();
        }
        return instance;
    }

    private SPUtils preferences() {
        return SPUtils.getInstance(AppConstants.SESSION_KEY);
    }

    public void saveLoginResult(LoginResult loginResult) {
        preferences().put(AppConstants.LOGIN_INFO_KEY, GsonUtils.toJson(loginResult));
    }

    /**
     * The saved login result; an empty one when nobody is signed in.
     */
    public LoginResult getLoginInfo() {
        String json = preferences().getString(AppConstants.LOGIN_INFO_KEY);
        if (TextUtils.isEmpty(json)) {
            // Returns an empty result rather than null, so getToken and isLoggedIn need no null
            // check.
            return new LoginResult();
        }
        return GsonUtils.fromJson(json, LoginResult.class);
    }

    public String getToken() {
        return getLoginInfo().getToken();
    }

    public boolean isLoggedIn() {
        // A null or empty token both count as signed out.
        return !TextUtils.isEmpty(getToken());
    }

    public void clear() {
        // Wipes the whole file, the OSS URL as well as the login.
        preferences().clear();
    }

    public void setOssUrl(String ossUrl) {
        preferences().put(AppConstants.OSS_URL_KEY, ossUrl);
    }

    public String getOssUrl() {
        return preferences().getString(AppConstants.OSS_URL_KEY);
    }

    /**
     * These three getters all return the OSS URL, so one setOssUrl changes them all.
     */
    public String getBaseUrl() {
        return getOssUrl();
    }

    public String getImageBaseUrl() {
        return getOssUrl();
    }

    public String getAvatarUrlPrefix() {
        return getOssUrl();
    }
}
