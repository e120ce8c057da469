/*
 * Adds a server face check after the liveness check and before the license upload. When liveness
 * ends OK while isVerifying holds, the best image is sent as BASE64 in UserParams. A successful
 * reply starts UploadLicenseActivity with the extras this screen received, then closes this
 * screen. The three timeout statuses only show a short toast, and other statuses get no extra
 * handling here.
 */
package com.cyretor.security_guard_android.module.license

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.baidu.idl.face.platform.FaceStatusEnum
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.CertificateApi
import com.cyretor.security_guard_android.entity.params.UserParams
import com.cyretor.security_guard_android.entity.result.CertificateResult
import com.cyretor.security_guard_android.module.face.FaceLivenessActivity

class FaceDetectExpActivity : FaceLivenessActivity() {

    override fun onLivenessCompletion(
        status: FaceStatusEnum?,
        message: String?,
        base64ImageMap: HashMap<String, String>?
    ) {
        // Calling super first lets the parent handle the result before this class acts on the
        // status.
        super.onLivenessCompletion(status, message, base64ImageMap)
        if (status == FaceStatusEnum.OK && isVerifying) {
            // When the status is OK, the map must exist: a null map throws at !!, and a missing
            // "bestImage0" key sends a null image.
            userFaceVerification(base64ImageMap!!["bestImage0"])
        } else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout
            || status == FaceStatusEnum.Error_Timeout) {
            ToastUtils.showShort("认证失败")
        }
    }

    private fun userFaceVerification(imageStr: String?) {
        val params = UserParams()
        params.imageType = "BASE64"
        params.image = imageStr
        ApiClient.create(CertificateApi::class.java)
            .userFaceVerification(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<CertificateResult>(this) {
                override fun onSuccess(data: CertificateResult) {
                    startActivity(Intent(this@FaceDetectExpActivity, UploadLicenseActivity::class.java)
                        .putExtras(intent.extras!!))
                    // Finishing here removes the face check from the back stack, so pressing back
                    // in the upload screen does not return to it.
                    finish()
                }

            })
    }


}
