package com.cyretor.security_guard_android.d.j

import c.a.b0
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.AttendanceParams
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.AttendanceResult
import com.cyretor.security_guard_android.entity.result.ListResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for attendance. signInOut returns only a String, so a caller needing the
 * updated state must fetch it again through getTodayAttendance. The daily result and the paged
 * list both use AttendanceResult.
 */
interface AttendanceApi {
    /**
     * 签入签出
     */
    @POST("attendance/signInOut")
    fun signInOut(@Body params: AttendanceParams): b0<ApiResponse<String>>

    /**
     * 查询今日打卡结果
     */
    @POST("attendance/getTodayAttendance")
    fun getTodayAttendance(@Body params: BaseParams): b0<ApiResponse<AttendanceResult>>

    /**
     * 查询考勤列表
     */
    @POST("attendance/getAttendanceList")
    fun getAttendanceList(@Body params: PageParams): b0<ApiResponse<ListResult<AttendanceResult>>>
}
