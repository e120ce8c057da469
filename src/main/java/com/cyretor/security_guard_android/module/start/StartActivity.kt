/*
 * Routes at launch. Without a saved session it goes straight to login. With one it calls
 * autoLogin, and on success LoginActivity.enter saves the fresh result and picks the screen, while
 * an error falls back to login.
 */
package com.cyretor.security_guard_android.module.start

import android.os.Bundle
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.d.j.UserApi
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.LoginResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.login.LoginActivity
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver

/**
 * 启动页: with a saved session it signs in again (user/autoLogin) and opens the screen for the
 * guard's review status; without one it opens the login screen.
 */
class StartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // The session is checked before any request, so with no session the server is never
        // called.
        if (!appSession.isLoggedIn) {
            jumpToActivity(LoginActivity::class.java)
            // Every path calls finish, which removes the launch screen from the back stack.
            finish()
            return
        }
        ApiClient.create(UserApi::class.java)
            .autoLogin(BaseParams())
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<LoginResult>(this) {
                override fun onSuccess(data: LoginResult) {
                    LoginActivity.enter(this@StartActivity, data)
                    finish()
                }

                override fun onError(code: Int, message: String) {
                    // super runs HttpObserver's handling first, and then the user is sent to log
                    // in again.
                    super.onError(code, message)
                    jumpToActivity(LoginActivity::class.java)
                    finish()
                }
            })
    }
}
