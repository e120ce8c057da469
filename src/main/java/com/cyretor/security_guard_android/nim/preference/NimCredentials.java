package com.cyretor.security_guard_android.nim.preference;

import com.blankj.utilcode.util.SPUtils;

/**
 * The messaging account and token of the signed-in guard, kept so the SDK can log in by itself at
 * the next start.
 */
public class NimCredentials {

    /**
     * The preferences file name. Renaming it loses the credentials already saved on installed
     * apps.
     */
    private static final String FILE = "NIM_CREDENTIALS";
    private static final String ACCOUNT = "account";
    private static final String TOKEN = "token";

    public static void save(String account, String token) {
        SPUtils.getInstance(FILE).put(ACCOUNT, account);
        SPUtils.getInstance(FILE).put(TOKEN, token);
    }

    /**
     * Null when save has never run.
     */
    public static String getAccount() {
        return SPUtils.getInstance(FILE).getString(ACCOUNT, null);
    }

    /**
     * Null when save has never run.
     */
    public static String getToken() {
        return SPUtils.getInstance(FILE).getString(TOKEN, null);
    }
}
