package com.netease.nim.uikit.api.model.main;

/**
 * Stand-in for the messaging UI kit's push-text hook (not served by any registry). Nothing in the
 * app sends messages through the kit, so the hook declares no methods.
 */
public interface CustomPushContentProvider {
}
