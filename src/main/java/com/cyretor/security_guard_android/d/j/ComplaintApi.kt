/*
 * Declares the complaint endpoints as Retrofit POST calls: reading one complaint's detail, saving
 * a complaint, checking a guard, and paging through the complaint list. Each call sends its own
 * params type except the detail call, which sends BaseParams.
 */
package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.params.ComplainParams
import com.cyretor.security_guard_android.entity.params.GuardParams
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.ComplainResult
import com.cyretor.security_guard_android.entity.result.ComplaintListResult
import com.cyretor.security_guard_android.entity.result.ListResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * saveComplaint and checkGuard both yield a String payload. The detail call returns
 * ComplainResult, but the list holds ComplaintListResult items, so the two reads map to different
 * types.
 */
interface ComplaintApi {

    /**
     * 获取投诉详情
     */
    @POST("complaint/getComplaintDetail")
    fun getComplaintDetail(@Body params: BaseParams): Observable<ApiResponse<ComplainResult>>

    /**
     * 保存投诉信息
     */
    @POST("complaint/saveComplaint")
    fun saveComplaint(@Body params: ComplainParams): Observable<ApiResponse<String>>

    /**
     * 校验保安
     */
    @POST("complaint/checkGuard")
    fun checkGuard(@Body params: GuardParams): Observable<ApiResponse<String>>

    /**
     * 投诉列表
     */
    @POST("complaint/getComplaintList")
    fun getComplaintList(@Body params: PageParams): Observable<ApiResponse<ListResult<ComplaintListResult>>>
}
