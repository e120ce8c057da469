/*
 * Declares Retrofit POST calls for psychological assessments. submitPsychology sends PsychParams
 * and yields a Boolean payload, and getPsychologyList pages through past assessments with
 * PageParams, yielding PsychologyResult items in a ListResult.
 */
package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.params.PsychParams
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.entity.result.PsychologyResult
import retrofit2.http.Body
import retrofit2.http.POST

interface PsychologyApi {

    /**
     * 提交心理测评卷
     */
    @POST("psychological/submit")
    fun submitPsychology(@Body params: PsychParams): Observable<ApiResponse<Boolean>>

    /**
     * 查询心理测评卷列表
     */
    @POST("psychological/getList")
    fun getPsychologyList(@Body params: PageParams): Observable<ApiResponse<ListResult<PsychologyResult>>>
}
