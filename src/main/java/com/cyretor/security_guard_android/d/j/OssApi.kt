/*
 * Declares a single Retrofit POST call under the oss-service/ path that sends BaseParams and
 * receives a TokenResult payload wrapped in ApiResponse.
 */
package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.TokenResult
import retrofit2.http.Body
import retrofit2.http.POST

interface OssApi {
    /**
     * 获取上传凭证
     */
    @POST("oss-service/getUploadToken")
    fun getUploadToken(@Body params: BaseParams): Observable<ApiResponse<TokenResult>>
}
