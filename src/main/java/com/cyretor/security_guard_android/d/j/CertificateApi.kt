/*
 * Groups Retrofit POST calls for certificates and work history, covering the certificate/ and
 * workHistory/ path prefixes, behind one interface. Five of the seven calls send BaseParams,
 * addCertificate sends CertificateParams, and userFaceVerification sends UserParams. The list
 * calls return plain Lists, not the paged ListResult wrapper used by other services in this
 * package.
 */
package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.params.CertificateParams
import com.cyretor.security_guard_android.entity.params.UserParams
import com.cyretor.security_guard_android.entity.result.CertificateResult
import com.cyretor.security_guard_android.entity.result.ServiceResult
import com.cyretor.security_guard_android.entity.result.WorkHistoryResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * addCertificate and both untie calls report only a Boolean payload. userFaceVerification returns
 * a single CertificateResult, the same type that getCertificateList returns as a list.
 */
interface CertificateApi {
    /**
     * 查询保安工作履历
     */
    @POST("workHistory/getWorkHistoryList")
    fun getWorkHistoryList(@Body params: BaseParams): Observable<ApiResponse<List<WorkHistoryResult>>>

    /**
     * 新增证件
     */
    @POST("certificate/add")
    fun addCertificate(@Body params: CertificateParams): Observable<ApiResponse<Boolean>>

    /**
     * 发起人脸采集验证
     */
    @POST("certificate/userFaceVerification")
    fun userFaceVerification(@Body params: UserParams): Observable<ApiResponse<CertificateResult>>

    /**
     * 解除纸质证件
     */
    @POST("certificate/untiePaperCert")
    fun untiePaperCert(@Body params: BaseParams): Observable<ApiResponse<Boolean>>

    /**
     * 解除证件
     */
    @POST("certificate/untie")
    fun untieCertificate(@Body params: BaseParams): Observable<ApiResponse<Boolean>>

    /**
     * 员工服务记录列表
     */
    @POST("workHistory/getServiceList")
    fun getServiceList(@Body params: BaseParams): Observable<ApiResponse<List<ServiceResult>>>

    /**
     * 查询证件列表
     */
    @POST("certificate/getList")
    fun getCertificateList(@Body params: BaseParams): Observable<ApiResponse<List<CertificateResult>>>
}
