/*
 * Base RxJava observer for API calls that unwraps the ApiResponse envelope. onNext sends status 2
 * to the login screen, passes status 1 with content to onSuccess, and reports every other case
 * through onError(code, message). onError(Throwable) maps transport and parsing exceptions to
 * fixed error codes. Subclasses implement onSuccess and may override onError(code, message), which
 * by default shows a toast.
 */
package com.cyretor.security_guard_android.network

import android.content.Context
import android.content.Intent
import android.net.ParseException
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.cyretor.security_guard_android.constant.ApiConfig
import com.cyretor.security_guard_android.module.login.LoginActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class HttpObserver<T>(private val context: Context?) :
    Observer<ApiResponse<T>> {

    override fun onNext(result: ApiResponse<T>) {
        try {
            // NEW_TASK lets a non-Activity context start the login screen; a null context throws,
            // and the catch reports it as ERROR_CODE_601.
            if (result.status == 2) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(intent)
                return
            }
            // Status 1 with null content is reported as an error.
            if (result.status == 1 && result.content != null) {
                onSuccess(result.content!!)
            } else {
                // A null message is replaced by a fixed message, with the response's code kept.
                if (result.message == null) {
                    onError(result.code, "返回数据为空")
                } else {
                    onError(result.code, result.message!!)
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by a subclass's onSuccess and reports their text
            // with ERROR_CODE_601.
            onError(ApiConfig.ERROR_CODE_601, e.toString())
        }
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }


    override fun onError(e: Throwable) {
        // Example: UnknownHostException gives ERROR_CODE_601, SocketTimeoutException gives 602, a
        // Gson parse failure gives 603; any other throwable gives 600.
        if (e is UnknownHostException || e is ConnectException) {
            onError(ApiConfig.ERROR_CODE_601, "网络不可用")
        } else if (e is SocketTimeoutException) {
            onError(ApiConfig.ERROR_CODE_602, "网络连接超时")
        } else if (e is JsonParseException
            || e is ParseException
            || e is JSONException
            || e is JsonIOException
        ) {
            onError(ApiConfig.ERROR_CODE_603, "数据解析错误")
        } else {
            onError(ApiConfig.ERROR_CODE_600, "未知错误")
        }

    }

    /**
     * 请求失败，错误信息
     */
    open fun onError(code: Int, message: String) {
        // An override that does not call super shows no toast.
        ToastUtils.showShort(message)
    }

    /**
     * 请求成功
     */
    abstract fun onSuccess(t: T)
}
