/*
 * Throws NullPointerException for null; otherwise returns the value unchanged so it can be used
 * inline.
 */
package com.netease.nrtc.base;

public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
