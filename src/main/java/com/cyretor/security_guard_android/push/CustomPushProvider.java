package com.cyretor.security_guard_android.push;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;

/**
 * The app's push text for messages sent through the messaging UI kit; the kit's default text
 * serves, so it adds none.
 */
public class CustomPushProvider implements CustomPushContentProvider {
}
