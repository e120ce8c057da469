package com.netease.nim.uikit.api;

/**
 * Stand-in for the messaging UI kit's options (not served by any registry): the field the app sets.
 */
public class UIKitOptions {

    public String appCacheDir;
}
