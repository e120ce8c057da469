package com.cyretor.security_guard_android.module.login

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.d.j.UserApi
import com.cyretor.security_guard_android.entity.params.LoginParams
import com.cyretor.security_guard_android.entity.result.LoginResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.index.IndexActivity
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.nim.NimCache
import com.cyretor.security_guard_android.nim.preference.NimCredentials
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录: phone and password (sent as RegisterActivity sends it, MD5 upper-hex).
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        login_btn.setOnClickListener(this)
        login_tv_register.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.login_btn -> login()
            R.id.login_tv_register -> jumpToActivity(RegisterActivity::class.java)
        }
    }

    private fun login() {
        val phone = login_et_phone.text.toString()
        val password = login_et_password.text.toString()
        if (phone == "") {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (password == "") {
            ToastUtils.showShort("请输入密码")
            return
        }
        val params = LoginParams()
        params.phone = phone
        params.password = EncryptUtils.encryptMD5ToString(password)
        val pushBean = LoginParams.PushBean()
        pushBean.osType = 1
        params.push = pushBean
        loadingView.show()
        ApiClient.create(UserApi::class.java)
            .login(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<LoginResult>(this) {
                override fun onSuccess(data: LoginResult) {
                    loadingView.dismiss()
                    enter(this@LoginActivity, data)
                    finish()
                }

                override fun onError(code: Int, message: String) {
                    loadingView.dismiss()
                    super.onError(code, message)
                }
            })
    }

    companion object {

        /**
         * Keeps the session and the messaging credentials (the phone is the messaging account),
         * logs in to the messaging SDK, and opens the screen for the review status: 2 approved →
         * home, 1 awaiting review → status page, else the profile form.
         */
        fun enter(activity: BaseActivity, data: LoginResult) {
            activity.appSession.saveLoginResult(data)
            NimCredentials.save(data.phone, data.yunxinToken)
            NimCache.setAccount(data.phone.toLowerCase())
            NIMClient.getService(AuthService::class.java).login(LoginInfo(data.phone, data.yunxinToken))
            when (data.authStatus) {
                2 -> activity.jumpToActivity(IndexActivity::class.java)
                1 -> activity.jumpToActivity(CommitStatusActivity::class.java)
                else -> activity.jumpToActivity(BasicInfoActivity::class.java)
            }
        }
    }
}
