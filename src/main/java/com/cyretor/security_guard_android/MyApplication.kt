/*
 * Initializes the app's process-wide services when the process starts. onCreate first stores the
 * static instance, then starts crash reporting, configures the face SDK, initializes the messaging
 * client, and finally opens the database session. The messaging client is initialized in every
 * process the app runs in, but the UI kit and audio/video chat are set up only in the main
 * process. Database objects are built last, so daoSession cannot be read until all earlier steps
 * have returned.
 */
package com.cyretor.security_guard_android

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.baidu.idl.face.platform.FaceConfig
import com.baidu.idl.face.platform.FaceSDKManager
import com.aserbao.aserbaosandroid.functions.database.greenDao.db.DaoMaster
import com.aserbao.aserbaosandroid.functions.database.greenDao.db.DaoSession
import com.netease.nim.avchatkit.AVChatKit
import com.netease.nim.avchatkit.ActivityMgr
import com.netease.nim.avchatkit.config.AVChatOptions
import com.netease.nim.avchatkit.model.IUserInfoProvider
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.netease.nimlib.sdk.util.NIMUtil
import com.cyretor.security_guard_android.constant.AppConstants
import com.cyretor.security_guard_android.push.CustomPushProvider
import com.cyretor.security_guard_android.module.start.StartActivity
import com.cyretor.security_guard_android.nim.NimCache
import com.cyretor.security_guard_android.nim.NimConfig
import com.cyretor.security_guard_android.nim.NimUIKitConfig
import com.cyretor.security_guard_android.nim.preference.NimCredentials
import com.tencent.bugly.crashreport.CrashReport

class MyApplication : Application() {

    /**
     * The helper, database and master are null until initGreenDao runs and are kept only to build
     * mDaoSession.
     */
    private var mHelper: DaoMaster.DevOpenHelper? = null
    private var db: SQLiteDatabase? = null
    private var mDaoMaster: DaoMaster? = null
    private var mDaoSession: DaoSession? = null

    private fun initAVChatKit() {
        val avChatOptions = AVChatOptions()
        // The audio/video chat kit is given StartActivity as its entrance activity.
        avChatOptions.entranceActivity = StartActivity::class.java
        ActivityMgr.INST.init(this)
        AVChatKit.init(avChatOptions)
        // The same provider logic is set twice; the second call replaces the first, and both
        // resolve display names and user info through the UI kit.
        AVChatKit.setUserInfoProvider(object: IUserInfoProvider(){
            override fun getUserDisplayName(account: String): String? {
                return UserInfoHelper.getUserDisplayName(account)
            }

            override fun getUserInfo(account: String): UserInfo? {
                return NimUIKit.getUserInfoProvider().getUserInfo(account)
            }

        })
        AVChatKit.setUserInfoProvider(object : IUserInfoProvider() {
            override fun getUserDisplayName(account: String): String? {
                return UserInfoHelper.getUserDisplayName(account)
            }

            override fun getUserInfo(account: String): UserInfo? {
                return NimUIKit.getUserInfoProvider().getUserInfo(account)
            }
        })
    }

    /**
     * 初始化人脸
     */
    private fun initFaceConfig() {
        // The SDK must be initialized before its config is read on the next line; the config is
        // fetched, changed and written back.
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android")
        val faceConfig: FaceConfig = FaceSDKManager.getInstance().getFaceConfig()
        faceConfig.setSound(false) //设置是否进行语音提示的开关--参数：bool
        FaceSDKManager.getInstance().setFaceConfig(faceConfig)
    }

    /**
     * 初始化greendao
     */
    private fun initGreenDao() {
        // Opens or creates the database named "security-guard"; the writable handle is what
        // DaoMaster and the session are built on.
        mHelper = DaoMaster.DevOpenHelper(this, "security-guard", null)
        db = mHelper!!.writableDatabase
        mDaoMaster = DaoMaster(db)
        mDaoSession = mDaoMaster!!.newSession()
    }

    private fun initUIKit() {
        // 初始化
        NimUIKit.init(this, options())
        NimUIKitConfig.init()

        // 添加自定义推送文案
        NimUIKit.setCustomPushContentProvider(CustomPushProvider())
    }

    /**
     * Builds a login only when both stored account and token are non-empty, otherwise returns
     * null.
     */
    private fun loginInfo(): LoginInfo? {
        val account: String? = NimCredentials.getAccount()
        val token: String? = NimCredentials.getToken()
        return if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(
                token
            )
        ) {
            // Only the cached account is lowercased: stored account "Alice" puts "alice" in
            // NimCache while LoginInfo keeps "Alice".
            NimCache.setAccount(account!!.toLowerCase())
            // 返回登录信息
            LoginInfo(account, token)
        } else {
            null
        }
    }

    /**
     * The context is given to NimCache before loginInfo() runs, and loginInfo() writes the account
     * into NimCache before NIMClient.init receives its result.
     */
    private fun nimInit() {
        NimCache.setContext(this)

        // SDK初始化
        NIMClient.init(this, loginInfo(), NimConfig.getSDKOptions(this))

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this)
            // 初始化UIKit模块
            initUIKit()

            //初始化音视频聊天
            initAVChatKit()
        }
    }

    /**
     * 构建 UIKitOptions
     *
     * @return UIKitOptions
     */
    private fun options(): UIKitOptions {
        // The cache directory is AppConstants.ROOT_DIR with "/app" appended.
        val options = UIKitOptions()
        // 设置app缓存目录
        options.appCacheDir = AppConstants.ROOT_DIR + "/app"
        return options
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any other initialization so getApplication() works for the rest of onCreate.
        instance = this
        //bugly
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)

        //初始化人脸识别
        initFaceConfig()

        //网易云初始化
        nimInit()

        //初始化greendao
        initGreenDao()
    }

    /**
     * The !! throws NullPointerException if this is read before initGreenDao has finished in
     * onCreate.
     */
    val daoSession: DaoSession
        get() = mDaoSession!!

    companion object {

        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException;
         * only this class can set it.
         */
        lateinit var instance: MyApplication
            private set

        fun getApplication(): MyApplication = instance
    }
}
