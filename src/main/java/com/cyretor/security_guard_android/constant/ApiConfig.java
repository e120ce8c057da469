/*
 * Holds two base URLs, one plain HTTP and one HTTPS, and four integer error codes as static
 * constants.
 */
package com.cyretor.security_guard_android.constant;

public class ApiConfig {
    public static final String SERVER_URL = "http://203.0.113.10:8083/";
    public static final String REST_URL = "https://api.example/rest/";

    public static final int ERROR_CODE_600 = 600;
    public static final int ERROR_CODE_601 = 601;
    public static final int ERROR_CODE_602 = 602;
    public static final int ERROR_CODE_603 = 603;

}
