package com.netease.nimlib;

/**
 * State the SDK keeps for the signed-in user. The account is null until a login sets it, and the
 * index then keeps its metadata under "null".
 */
public final class SdkCache {

    private static volatile String account;

    private SdkCache() {
    }

    public static String getAccount() {
        return account;
    }
}
