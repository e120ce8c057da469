/*
 * Groups an app identifier, a client identifier and a logging switch for an SDK as constants in
 * one nested class.
 */
package com.cyretor.security_guard_android.constant;

/**
 * SDK 密钥配置
 */
public class SdkCredentials {
    /**
     * 应用密钥
     */
    public static final class AppKeys {
        public static final String APP_ID = "YOUR_APP_ID";
        public static final String CLIENT_ID = "YOUR_CLIENT_ID";
        public static final Boolean ENABLE_LOG = true;
    }
}
