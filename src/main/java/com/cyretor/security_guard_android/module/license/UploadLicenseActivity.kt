/*
 * Collects two licence photos before filing. Each image view starts a picker with its own request
 * code, the picked file is uploaded, and the returned url goes into the matching field of the
 * scanned params. Submitting requires both urls, then adds the licence, posts the event and opens
 * the status screen.
 */
package com.cyretor.security_guard_android.module.license

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.ImageUtils
import com.cyretor.security_guard_android.d.j.CertificateApi
import com.cyretor.security_guard_android.entity.event.ELicenseEvent
import com.cyretor.security_guard_android.entity.params.CertificateParams
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.network.OssUploader
import org.greenrobot.eventbus.EventBus

/**
 * 上传证件照片: the licence's information page and photo page are uploaded, then the licence
 * (the "KEY_DATA" params from the scan) is added; the licence list hears of it through ELicenseEvent.
 */
class UploadLicenseActivity : BaseActivity() {
    private lateinit var params: CertificateParams
    /**
     * The two request codes, 101 and 102, tell the two photo slots apart when the picker returns.
     */
    private val infoRequestCode = 101
    private val photoRequestCode = 102

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_license)
        // The screen cannot open without these params, and a missing bundle or key throws here.
        params = intent.extras!!.getSerializable("KEY_DATA") as CertificateParams
        bindTitleBar()
        findViewById<View>(R.id.upload_license_iv_info).setOnClickListener { ImageUtils.selectImage(this, infoRequestCode) }
        findViewById<View>(R.id.upload_license_iv_photo).setOnClickListener { ImageUtils.selectImage(this, photoRequestCode) }
        findViewById<View>(R.id.upload_license_btn_submit).setOnClickListener { submit() }
        // Fetches the upload token now: an upload before the client exists only starts this.
        OssUploader().init(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick changes nothing; only the result code is checked here.
        if (resultCode != Activity.RESULT_OK) return
        // Only the first picked file is used.
        val localImgPath = PictureSelector.obtainMultipleResult(data)[0].realPath
        loadingView.show()
        OssUploader().upload(this, localImgPath, object : OssUploader.UploadCallback {
            override fun onSuccess(url: String) {
                loadingView.dismiss()
                val imageView = findViewById<ImageView>(
                    if (requestCode == infoRequestCode) R.id.upload_license_iv_info else R.id.upload_license_iv_photo)
                // The image view shows the local file just picked, not the uploaded url.
                ImageUtils.showSkipCacheImage(this@UploadLicenseActivity, imageView, localImgPath)
                // Picking the same slot again replaces its url.
                if (requestCode == infoRequestCode) params.certInfoUrl = url else params.certPhotoUrl = url
            }

            override fun onFailure(error: String) {
                loadingView.dismiss()
                ToastUtils.showShort(error)
            }
        })
    }

    private fun submit() {
        // For example, with only the information page uploaded, certPhotoUrl is still null, so the
        // toast shows and nothing is sent.
        if (params.certInfoUrl == null || params.certPhotoUrl == null) {
            ToastUtils.showShort("请上传证件照片")
            return
        }
        ApiClient.create(CertificateApi::class.java)
            .addCertificate(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<Boolean>(this) {
                override fun onSuccess(data: Boolean) {
                    // Tells the licence list that a licence was added; the event's text is empty.
                    EventBus.getDefault().post(ELicenseEvent(""))
                    val bundle = Bundle()
                    // LicenseStatusActivity gets KEY_ID 1, and finish then removes this screen so
                    // back does not return to the form.
                    bundle.putInt("KEY_ID", 1)
                    jumpToActivity(LicenseStatusActivity::class.java, bundle)
                    finish()
                }
            })
    }
}
