/*
 * Lets the signed-in user change their password. One shared TextWatcher enables the commit button
 * only while all three password fields have a non-empty passwordWithRule. A click runs
 * changePassword, which first checks that the two new entries match. It then fills PasswordParams
 * with the session phone and the MD5 strings of the old and new passwords, and sends them through
 * UserApi. Only the success path is handled here: it shows a toast and closes the screen.
 */
package com.cyretor.security_guard_android.module.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.UserApi
import com.cyretor.security_guard_android.entity.params.PasswordParams
import com.cyretor.security_guard_android.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_modify_password.*

/**
 * 修改密码
 */
class ModifyPasswordActivity : BaseActivity() {

    // 三个密码框都有输入时才允许提交
    private val textChangedListener = object : TextWatcher {
        // Runs after an edit in any of the three fields, because bindView registers this single
        // watcher on all of them, so the button state is rebuilt from all three fields every time.
        override fun afterTextChanged(s: Editable) {
            val btnSave = modify_password_btn_commit_changes

            btnSave.isEnabled = !TextUtils.isEmpty(modify_password_tv_old_password.passwordWithRule)
                && !TextUtils.isEmpty(modify_password_tv_new_password.passwordWithRule) && !TextUtils.isEmpty(modify_password_tv_new_password2.passwordWithRule)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before bindTitleBar and bindView, because the synthetic view
        // references used there look up views in it.
        setContentView(R.layout.activity_modify_password)
        bindTitleBar()
        bindView()
    }

    private fun bindView() {
        modify_password_tv_old_password.editText.addTextChangedListener(textChangedListener)
        modify_password_tv_new_password.editText.addTextChangedListener(textChangedListener)
        modify_password_tv_new_password2.editText.addTextChangedListener(textChangedListener)

        modify_password_btn_commit_changes.setOnClickListener {
            changePassword()
        }
    }

    private fun changePassword() {
        //修改密码
        val param = PasswordParams()
        val newPassword = modify_password_tv_new_password.editText.text.toString()
        val newPasswordAgain = modify_password_tv_new_password2.editText.text.toString()

        // Plain string equality on the raw text, so "abc1" and "abc1 " count as different; on a
        // mismatch nothing is sent and the button stays enabled for another try.
        if (newPassword != newPasswordAgain) {
            ToastUtils.showShort("两次密码输入不一致，请重新输入")
            return
        }

        // The phone comes from the session's login info, not from any field on this screen.
        val loginResult = appSession.loginInfo
        param.phone = loginResult.phone

        // Both the old and new passwords go through EncryptUtils.encryptMD5ToString before they are put in the request, so the
        // raw field text is never sent.
        param.oldPassword = EncryptUtils.encryptMD5ToString(modify_password_tv_old_password.editText.text.toString()) //原密码
        param.newPassword = EncryptUtils.encryptMD5ToString(newPassword)

        // The request goes through BaseObservable and HttpObserver; this screen overrides only
        // onSuccess.
        ApiClient.create(UserApi::class.java)
            .changePassword(param)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<String>(this) {
                override fun onSuccess(data: String) {
                    ToastUtils.showShort("修改成功")
                    // The screen closes only after the server confirms the change; otherwise it
                    // stays open with its fields intact.
                    finish()
                }
            })

    }
}
