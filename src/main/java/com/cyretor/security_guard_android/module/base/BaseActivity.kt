/*
 * Gives screens a common base: onCreate locks portrait, pans the window for the soft keyboard,
 * turns on light status bar mode, and prepares a loading popup and the application reference. The
 * lateinit fields loadingView and application are set only in onCreate, so subclasses must call
 * super.onCreate before using them. Helpers bind a CommonTitleBar whose left button finishes the
 * screen, and start other activities, optionally with extras or for a result.
 */
package com.cyretor.security_guard_android.module.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.cyretor.security_guard_android.MyApplication
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.AppSessionUtils
import com.cyretor.security_guard_android.widget.CommonTitleBar

abstract  class BaseActivity : AppCompatActivity() {
    /**
     * Built in onCreate with no shadow background; reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingView: LoadingPopupView
    val appSession: AppSessionUtils = AppSessionUtils.getInstance()
    lateinit var application: MyApplication

    fun bindTitleBar(): CommonTitleBar {
        // Looks up the fixed R.id.title view, so the layout must already be set; otherwise the
        // null result fails on assignment to the non-null type.
        var titleBar: CommonTitleBar = findViewById<CommonTitleBar>(R.id.title)
        titleBar.btnLeft.setOnClickListener { finish() }
        return titleBar
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        BarUtils.setStatusBarLightMode(this, true)
        loadingView = XPopup.Builder(this).hasShadowBg(false).asLoading()
        application = MyApplication.getApplication()
    }

    fun bindTitleBar(titleBarId: Int, titleText: String?): CommonTitleBar {
        var titleBar: CommonTitleBar = findViewById<CommonTitleBar>(titleBarId)
        titleBar.titleText = titleText
        titleBar.btnLeft.setOnClickListener { finish() }
        return titleBar
    }

    fun jumpToActivity(clazz: Class<out Activity>) {
        val i = Intent(this@BaseActivity, clazz)
        startActivity(i)
    }

    fun jumpToActivity(clazz: Class<out Activity>, bundle: Bundle) {
        val i = Intent(this@BaseActivity, clazz)
        i.putExtras(bundle)
        startActivity(i)
    }

    fun jumpToActivityForResult(clazz: Class<out Activity>, requestCode: Int) {
        // Delegates with null options, so no extras are added.
        jumpToActivityForResult(clazz, requestCode, null)
    }

    fun jumpToActivityForResult(clazz: Class<out Activity>, requestCode: Int, options: Bundle?) {
        val i = Intent(this@BaseActivity, clazz)
        if (options != null) {
            i.putExtras(options)
        }
        startActivityForResult(i, requestCode)
    }

}
