/*
 * Declares Retrofit POST calls for the friend list and for reading and reporting locations, the
 * first under communicate/ and the other two under address/. All three send BaseParams as the JSON
 * body.
 */
package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.CommunicateResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.entity.result.LocationResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getFriendList is paged through ListResult, whereas getLocationList returns a plain List and
 * reportLocation returns only a Boolean payload.
 */
interface CommunicateApi {
    /**
     * 获取好友列表
     */
    @POST("communicate/getFrientList")
    fun getFriendList(@Body params: BaseParams): Observable<ApiResponse<ListResult<CommunicateResult>>>

    /**
     * 获取位置
     */
    @POST("address/getLocationList")
    fun getLocationList(@Body params: BaseParams): Observable<ApiResponse<List<LocationResult>>>

    /**
     * 上报位置
     */
    @POST("address/reportLocation")
    fun reportLocation(@Body params: BaseParams): Observable<ApiResponse<Boolean>>
}
