package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.params.LoginParams
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.params.PasswordParams
import com.cyretor.security_guard_android.entity.params.RegisterParams
import com.cyretor.security_guard_android.entity.params.UserParams
import com.cyretor.security_guard_android.entity.params.VerifyCodeParams
import com.cyretor.security_guard_android.entity.result.CompanyResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.entity.result.LoginResult
import com.cyretor.security_guard_android.entity.result.UserInfoResult
import com.cyretor.security_guard_android.entity.result.UserResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for account operations. login, register and autoLogin all return LoginResult,
 * so one handler can process the result of any of them. updateBaseInfo and changePhoto share
 * UserParams but return String and Boolean respectively. getCompanyPage is the one call here under
 * "company/" instead of "user/". As in every service in this package, each method returns an Observable
 * stream that does nothing until subscribed, and each wraps its payload in ApiResponse.
 */
interface UserApi {

    /**
     * 登录
     */
    @POST("user/login")
    fun login(@Body params: LoginParams): Observable<ApiResponse<LoginResult>>

    /**
     * 获取本人信息
     */
    @POST("user/getUserInfo")
    fun getUserInfo(@Body params: BaseParams): Observable<ApiResponse<UserResult>>

    /**
     * 获取保安信息
     */
    @POST("user/getGuardInfo")
    fun getGuardInfo(@Body params: BaseParams): Observable<ApiResponse<UserInfoResult>>

    /**
     * 修改密码
     */
    @POST("user/changePassword")
    fun changePassword(@Body params: PasswordParams): Observable<ApiResponse<String>>

    /**
     * 注册
     */
    @POST("user/register")
    fun register(@Body params: RegisterParams): Observable<ApiResponse<LoginResult>>

    /**
     * 更新基本信息
     */
    @POST("user/updateBaseInfo")
    fun updateBaseInfo(@Body params: UserParams): Observable<ApiResponse<String>>

    /**
     * 发送注册验证码
     */
    @POST("user/sendRegisterVerifyCode")
    fun sendRegisterVerifyCode(@Body params: VerifyCodeParams): Observable<ApiResponse<Boolean>>

    /**
     * 获取公司分页列表
     */
    @POST("company/getPageForApp")
    fun getCompanyPage(@Body params: PageParams): Observable<ApiResponse<ListResult<CompanyResult>>>

    /**
     * 修改头像
     */
    @POST("user/changePhoto")
    fun changePhoto(@Body params: UserParams): Observable<ApiResponse<Boolean>>

    /**
     * 自动登录
     */
    @POST("user/autoLogin")
    fun autoLogin(@Body params: BaseParams): Observable<ApiResponse<LoginResult>>

    /**
     * 登出接口
     */
    @POST("user/logout")
    fun logout(@Body params: BaseParams): Observable<ApiResponse<String>>

    /**
     * 离职
     */
    @POST("user/leave")
    fun leave(@Body params: BaseParams): Observable<ApiResponse<Boolean>>
}
