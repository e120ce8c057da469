/*
 * Small string helpers: join puts the separator only between parts, so join(",", "a", "b") gives
 * "a,b", and isNotEmpty is false for null or empty.
 */
package com.netease.nrtc.base;

public final class StringUtils {

    private StringUtils() {
    }

    public static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
