package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.AlertParams
import com.cyretor.security_guard_android.entity.params.AssignedParams
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.AlertDetailResult
import com.cyretor.security_guard_android.entity.result.AlertResult
import com.cyretor.security_guard_android.entity.result.AlertTypeListResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.entity.result.PersonResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for the alert endpoints. Every call is a POST with a JSON body, and each one
 * returns an unsubscribed Observable stream, so no request is sent until the caller subscribes.
 * finishAlert and assignAlert share AssignedParams, which means a field added to it reaches both
 * endpoints.
 */
interface AlertApi {

    /**
     * 上报告警记录
     */
    @POST("alert/uploadAlert")
    fun uploadAlert(@Body params: AlertParams): Observable<ApiResponse<String>>

    /**
     * 任务完成
     */
    @POST("alert/finish")
    fun finishAlert(@Body params: AssignedParams): Observable<ApiResponse<String>>

    /**
     * 获取告警类型
     */
    @POST("dict/data/getAlertTypeList")
    fun getAlertTypeList(@Body params: BaseParams): Observable<ApiResponse<List<AlertTypeListResult>>>

    /**
     * 获取任务列表
     */
    @POST("alert/getAlertList")
    fun getAlertList(@Body params: PageParams): Observable<ApiResponse<ListResult<AlertResult>>>

    /**
     * 任务主抄送
     */
    @POST("alert/assigned")
    fun assignAlert(@Body params: AssignedParams): Observable<ApiResponse<String>>

    /**
     * 获取任务详情
     */
    @POST("alert/getAlertDetail")
    fun getAlertDetail(@Body params: BaseParams): Observable<ApiResponse<AlertDetailResult>>

    /**
     * 获取抄送人列表
     */
    @POST("alert/getAssignedPersonList")
    fun getAssignedPersonList(@Body params: PageParams): Observable<ApiResponse<ListResult<PersonResult>>>
}
