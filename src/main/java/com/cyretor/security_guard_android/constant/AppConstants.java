/*
 * Collects storage key names, one HTTP status value and the app's storage folder paths as static
 * constants. The folder paths are built once, when the class is initialized, by appending to the
 * external storage root, so every subfolder sits under one root folder and ends with a slash.
 */
package com.cyretor.security_guard_android.constant;

import com.blankj.utilcode.util.PathUtils;

public class AppConstants {

    /**
     * Each key is a plain string, so two keys sharing a value would read and write the same stored
     * entry.
     */
    public static final String SESSION_KEY = "APP_SESSION";
    public static final String OSS_URL_KEY = "OSS_URL";
    public static final String ACCOUNT_KEY = "ACCOUNT";
    public static final String LOGIN_INFO_KEY = "LOGIN_INFO";
    public static final String USER_INFO_KEY = "USER_INFO";
    /**
     * 201 is the standard HTTP status for Created.
     */
    public static final int HTTP_CREATED = 201;
    public static final String ID_KEY = "KEY_ID";
    public static final String DATA_KEY = "KEY_DATA";
    public static final String POSITION_KEY = "KEY_POSITION";
    public static final String URL_KEY = "KEY_URL";


    /**
     * 根文件夹
     */
    public static final String ROOT_DIR = PathUtils.getExternalStoragePath() + "/com.cyretor.security_guard_android";
    /**
     * 图片文件夹
     */
    public static final String IMAGE_DIR = ROOT_DIR + "/images/";
    /**
     * 视频文件夹
     */
    public static final String VIDEO_DIR = ROOT_DIR + "/video/";
    /**
     * 录音文件夹
     */
    public static final String AUDIO_DIR = ROOT_DIR + "/audio/";
    /**
     * 更新安装包存放目录
     */
    public static final String UPDATE_DIR = ROOT_DIR + "/update/";


}
