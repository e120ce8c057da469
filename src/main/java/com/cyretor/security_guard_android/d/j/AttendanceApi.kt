/*
 * Declares the attendance endpoints as Retrofit POST calls. signInOut sends AttendanceParams and
 * gets back a String payload, getTodayAttendance sends BaseParams for one record, and
 * getAttendanceList sends PageParams for a page of records.
 */
package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.AttendanceParams
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.AttendanceResult
import com.cyretor.security_guard_android.entity.result.ListResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Both read calls carry AttendanceResult, but the paged call wraps it in ListResult, so callers
 * unwrap the two responses differently.
 */
interface AttendanceApi {
    /**
     * 签入签出
     */
    @POST("attendance/signInOut")
    fun signInOut(@Body params: AttendanceParams): Observable<ApiResponse<String>>

    /**
     * 查询今日打卡结果
     */
    @POST("attendance/getTodayAttendance")
    fun getTodayAttendance(@Body params: BaseParams): Observable<ApiResponse<AttendanceResult>>

    /**
     * 查询考勤列表
     */
    @POST("attendance/getAttendanceList")
    fun getAttendanceList(@Body params: PageParams): Observable<ApiResponse<ListResult<AttendanceResult>>>
}
