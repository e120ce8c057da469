package com.netease.nimlib;

/**
 * State the SDK keeps for the signed-in user: the account, null while none is signed in.
 */
public final class SdkCache {

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads.
     */
    private static volatile String account;

    private SdkCache() {
    }

    public static String getAccount() {
        return account;
    }
}
