package com.netease.nimlib.sdk;

/**
 * Stand-in for the messaging SDK's options (not served by any registry): the one field the app sets.
 */
public class SDKOptions {

    public String sdkStorageRootPath;
}
