/*
 * Lookup of switch case numbers by SessionTypeEnum ordinal: P2P maps to 1, and every other
 * constant stays 0.
 */
package com.cyretor.security_guard_android.module.control.adapter;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话类型 switch 映射表
 */

public final class SessionTypeSwitchMap {
    public static final int[] CASE_BY_ORDINAL = new int[SessionTypeEnum.values().length];

    static {
        CASE_BY_ORDINAL[SessionTypeEnum.P2P.ordinal()] = 1;
    }
}
