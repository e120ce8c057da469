/*
 * A registration screen that collects a phone number, an SMS code and a password typed twice, then
 * creates the account on the server. One shared TextWatcher re-checks all four inputs after every
 * edit and turns the code and register buttons on or off. A successful code request starts a
 * 60-second CountDownTimer that keeps the code button disabled and the phone field locked until it
 * finishes. register() checks that both passwords match, sends an MD5 hash of the password, stores
 * the returned LoginResult and moves on to BasicInfoActivity. initView must run after
 * setContentView, because it looks up views and fills the lateinit fields that the watcher and
 * both requests read.
 */
package com.cyretor.security_guard_android.module.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.SuperButton
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.CallUtils
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.UserApi
import com.cyretor.security_guard_android.entity.params.RegisterParams
import com.cyretor.security_guard_android.entity.params.VerifyCodeParams
import com.cyretor.security_guard_android.entity.result.LoginResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.widget.InputLinearLayout

/**
 * Acts as the click listener for its own views, and onClick picks the action by view id.
 */
class RegisterActivity : BaseActivity(), View.OnClickListener {
    /**
     * These four fields are set in initView, so reading any of them before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    private lateinit var etPassword: EditText
    private lateinit var etAgainPassword: EditText

    /**
     * A single watcher serves all four inputs, so each edit recomputes both buttons from the
     * current state of every field, whatever order the user types in.
     */
    private val textChangedListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // TextUtils.isEmpty treats both null and "" as empty, so either result from
            // getPhoneValidStr greys out and disables the code button.
            if (TextUtils.isEmpty(findViewById<InputLinearLayout>(R.id.register_et_name).getPhoneValidStr())) {
                findViewById<SuperButton>(R.id.register_btn_verification_code).setShapeSelectorNormalColor(resources.getColor(R.color.gray))
                    .setShapeSelectorPressedColor(resources.getColor(R.color.gray)).setUseShape()
                findViewById<SuperButton>(R.id.register_btn_verification_code).isEnabled = false
            } else {
                findViewById<SuperButton>(R.id.register_btn_verification_code)
                    .setShapeSelectorNormalColor(resources.getColor(R.color.brand_transparent))
                    .setShapeSelectorPressedColor(resources.getColor(R.color.brandColor)).setUseShape()
                // While a countdown runs the phone field is locked, and the button stays disabled.
                findViewById<SuperButton>(R.id.register_btn_verification_code).isEnabled = etPhone.isEnabled
            }
            // The register button needs all four checks to pass. A code of 5 or 7 characters keeps
            // it disabled. The two passwords are not compared here; register() does that.
            if (TextUtils.isEmpty(findViewById<InputLinearLayout>(R.id.register_et_name).getPhoneValidStr())
                || etCode.text.length != 6
                || TextUtils.isEmpty(findViewById<InputLinearLayout>(R.id.register_et_password).getPasswordWithRule())
                || TextUtils.isEmpty(findViewById<InputLinearLayout>(R.id.register_input_again_password).getPasswordWithRule())
            ) {
                // Both the colours and the enabled flag are set in each branch, so the button's
                // look always matches its state.
                findViewById<SuperButton>(R.id.register_btn).setShapeSelectorNormalColor(resources.getColor(R.color.gray)).setShapeSelectorPressedColor(resources.getColor(R.color.gray))
                    .setUseShape()
                findViewById<SuperButton>(R.id.register_btn).isEnabled = false
            } else {
                findViewById<SuperButton>(R.id.register_btn).setShapeSelectorNormalColor(resources.getColor(R.color.brand_transparent))
                    .setShapeSelectorPressedColor(resources.getColor(R.color.brandColor)).setUseShape()
                findViewById<SuperButton>(R.id.register_btn).isEnabled = true
            }
        }

        // Left empty because only afterTextChanged is used; the interface requires this method.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Runs for 60,000 ms with a tick every 1000 ms. The label shows millisUntilFinished / 1000, so
     * a tick at 59,500 ms displays 59.
     */
    private val downTimer = object : CountDownTimer(60 * 1000L, 1000) {
        override fun onFinish() {
            // Re-enables the button without checking the phone field again; the next edit runs the
            // watcher, which applies its own rules.
            findViewById<SuperButton>(R.id.register_btn_verification_code).isEnabled = true
            findViewById<SuperButton>(R.id.register_btn_verification_code).text = "获取验证码"
            findViewById<InputLinearLayout>(R.id.register_et_name).unlockInput()
        }

        // Each tick re-disables the code button and locks the phone field, so the number cannot
        // change while a code is pending.
        override fun onTick(millisUntilFinished: Long) {
            findViewById<SuperButton>(R.id.register_btn_verification_code).isEnabled = false
            findViewById<SuperButton>(R.id.register_btn_verification_code).text = "${millisUntilFinished / 1000}秒后可重发"
            findViewById<InputLinearLayout>(R.id.register_et_name).lockInput()
        }

    }


    /**
     * Only a field that is exactly "" is rejected here. A value of only spaces is sent to the
     * server.
     */
    private fun getVerifyCode() {
        val params = VerifyCodeParams()
        if (etPhone.text.toString() == "") {
            ToastUtils.showShort("请输入手机号")
            return
        } else {
            params.phone = etPhone.text.toString()
        }

        // Creates the API proxy, applies BaseObservable to the stream, and passes the activity to
        // HttpObserver.
        ApiClient.create(UserApi::class.java)
            .sendRegisterVerifyCode(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<Any>(this) {
                override fun onSuccess(data: Any) {
                    // The untyped payload is cast to Boolean, so any other payload type throws
                    // ClassCastException here.
                    onCodeSent(data as Boolean)
                }

                private fun onCodeSent(data: Boolean) {
                    // When the server answers false, the toast appears and the button stays
                    // enabled for another try.
                    if (data) {
                        downTimer.start()
                    } else {
                        ToastUtils.showShort("获取验证码失败")
                    }
                }
            })
    }

    /**
     * Builds the request but checks that the passwords match before any hashing or network call.
     */
    private fun register() {
        val params = RegisterParams()
        params.phone = etPhone.text.toString()
        params.verifyCode = etCode.text.toString()
        val pushBean = RegisterParams.PushBean()
        pushBean.osType = 1
        params.push = pushBean
        // A mismatch returns early, so the request is never sent.
        if (etPassword.text.toString() != etAgainPassword.text.toString()) {
            ToastUtils.showShort("两次密码输入不一致")
            return
        }
        // The password is passed through EncryptUtils.encryptMD5ToString before being sent; the raw
        // text is never put into params.
        params.password = EncryptUtils.encryptMD5ToString(etPassword.text.toString())
        ApiClient.create(UserApi::class.java)
            .register(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<LoginResult>(this) {
                // Saves the session first, then opens the next screen and finishes this one, so
                // Back does not come back to registration.
                override fun onSuccess(data: LoginResult) {
                    appSession.saveLoginResult(data)
                    jumpToActivity(BasicInfoActivity::class.java)
                    finish()
                }

                // Shows the server's message unchanged.
                override fun onError(code: Int, message: String) {
                    ToastUtils.showShort(message)
                }
            })
    }

    /**
     * Connects the click targets and the input fields. Each EditText comes from inside an
     * InputLinearLayout, not directly from the layout.
     */
    private fun initView() {
        findViewById<SuperButton>(R.id.register_btn_verification_code).setOnClickListener(this)
        findViewById<SuperButton>(R.id.register_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.register_tv_login).setOnClickListener(this)
        findViewById<ImageView>(R.id.register_iv_sos).setOnClickListener(this)
        findViewById<TextView>(R.id.register_tv_protocol).setOnClickListener(this)
        findViewById<TextView>(R.id.register_tv_policy).setOnClickListener(this)
        etPhone = findViewById<InputLinearLayout>(R.id.register_et_name).editText
        etCode = findViewById<InputLinearLayout>(R.id.register_et_verification_code).editText
        etPassword = findViewById<InputLinearLayout>(R.id.register_et_password).editText
        etAgainPassword = findViewById<InputLinearLayout>(R.id.register_input_again_password).editText
        // The watcher is added only after all four lateinit fields are set, because
        // afterTextChanged reads etPhone and etCode.
        etPhone.addTextChangedListener(textChangedListener)
        etCode.addTextChangedListener(textChangedListener)
        etPassword.addTextChangedListener(textChangedListener)
        etAgainPassword.addTextChangedListener(textChangedListener)
    }


    /**
     * setContentView has to come before initView, or findViewById would find nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        BarUtils.transparentStatusBar(this)
        initView()
    }

    override fun onDestroy() {
        // A countdown still running stops with the screen.
        downTimer.cancel()
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        // The !! turns a null view into a NullPointerException, and ids with no branch fall
        // through to the empty else.
        when (view!!.id) {
            R.id.register_btn_verification_code -> getVerifyCode()
            R.id.register_btn -> register()
            // Opens LoginActivity but does not finish this activity, so it stays on the back
            // stack.
            R.id.register_tv_login -> jumpToActivity(LoginActivity::class.java)
            R.id.register_iv_sos -> CallUtils.call("110")
            // The terms and privacy entries work the same way: each passes a title under KEY_ID
            // and a page address under KEY_URL to WebViewActivity.
            R.id.register_tv_protocol -> {
                val bundle = Bundle()
                bundle.putString("KEY_ID", "用户协议")
                bundle.putString(
                    "KEY_URL",
                    "https://portal.example/rest/securityGuardUserProtocol/userProtocol.html"
                )
                jumpToActivity(WebViewActivity::class.java, bundle)
            }
            R.id.register_tv_policy -> {
                val bundle = Bundle()
                bundle.putString("KEY_ID", "隐私政策")
                bundle.putString(
                    "KEY_URL",
                    "https://portal.example/rest/securityGuardUserProtocol/privacyProtocol.html"
                )
                jumpToActivity(WebViewActivity::class.java, bundle)
            }
            else -> {
            }
        }
    }
}
