package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

/** Stand-in for the NetEase UI kit's StringUtil (the kit is not served). */
public final class StringUtil {
    private StringUtil() {
    }

    /** A random UUID as 32 hex digits. */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
