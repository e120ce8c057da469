/*
 * Exposes one Retrofit POST call that pages through notices with PageParams and receives
 * AnnouncementResult items in a ListResult inside ApiResponse.
 */
package com.cyretor.security_guard_android.d.j

import io.reactivex.Observable
import com.cyretor.security_guard_android.network.ApiResponse
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.AnnouncementResult
import com.cyretor.security_guard_android.entity.result.ListResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * This interface has no call that creates or changes a notice.
 */
interface NoticeApi {
    /**
     * 获取公告信息
     */
    @POST("notice/getNoticeList")
    fun getNoticeList(@Body  params: PageParams): Observable<ApiResponse<ListResult<AnnouncementResult>>>
}
