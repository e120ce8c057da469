package com.cyretor.security_guard_android.module.complaint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.d.j.ComplaintApi
import com.cyretor.security_guard_android.entity.params.ComplainParams
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.index.MediaAdapter
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.network.OssUploader
import com.cyretor.security_guard_android.widget.gridimage.PictureImageEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.pelnetro.minielectric.http.BaseObservable
import kotlinx.android.synthetic.main.activity_complaint_company.*

/**
 * 投诉公司: the company's name, a title, the content, and photos or a video uploaded through
 * OssUploader; the title bar's right button files it with complaint/saveComplaint.
 */
open class ComplaintCompanyActivity : BaseActivity() {

    /** ComplainParams.beComplaintType: 1 a company, 4 a guard (the type the detail screen shows a guard code for). */
    protected open val complaintType = "1"

    /** The uploaded photos' and videos' object keys, as the detail screen's MediaAdapter shows them. */
    private val media: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_company)
        bindTitleBar().btnRight.setOnClickListener { submit() }
        complaint_rv_media.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is given media; each upload callback adds to media and then notifies it.
        complaint_rv_media.adapter = MediaAdapter(this, media)
        complaint_btn_add.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(PictureImageEngine.getInstance())
                .forResult(PICK)
        }
        // Fetches the upload token now: an upload before the client exists only starts this.
        OssUploader().init(this)
    }

    /** The form as a complaint, or null after a toast for the first empty field. */
    protected fun params(): ComplainParams? {
        // Fields are checked in this order, and only the first empty one gets a toast. Text that
        // is only spaces counts as empty.
        val fields = listOf(complaint_et_object to "请输入投诉对象", complaint_et_title to "请输入投诉主题",
            complaint_et_content to "请输入投诉内容")
        for ((field, hint) in fields) {
            if (field.text.toString().trim().isEmpty()) {
                ToastUtils.showShort(hint)
                return null
            }
        }
        val params = ComplainParams()
        params.beComplaintType = complaintType
        params.beComplaintName = complaint_et_object.text.toString().trim()
        params.complaintTitle = complaint_et_title.text.toString().trim()
        params.complaintContent = complaint_et_content.text.toString().trim()
        params.resources = media
        return params
    }

    protected open fun submit() {
        // A null means a toast was already shown and nothing is sent.
        params()?.let { save(it) }
    }

    protected fun save(params: ComplainParams) {
        ApiClient.create(ComplaintApi::class.java)
            .saveComplaint(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<String>(this) {
                override fun onSuccess(data: String) {
                    ToastUtils.showShort(data)
                    // The screen closes only after the server accepts the complaint.
                    finish()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes and a cancelled pick.
        if (requestCode != PICK || resultCode != Activity.RESULT_OK) {
            return
        }
        // Each picked file uploads on its own. media grows in the order uploads succeed, not the
        // order the files were picked, and a failed file gets a toast but is not added.
        for (picked in PictureSelector.obtainMultipleResult(data)) {
            OssUploader().upload(this, picked.realPath, object : OssUploader.UploadCallback {
                override fun onSuccess(url: String) {
                    media.add(url)
                    complaint_rv_media.adapter!!.notifyDataSetChanged()
                }

                override fun onFailure(error: String) {
                    ToastUtils.showShort(error)
                }
            })
        }
    }

    companion object {
        /**
         * Request code for the PictureSelector pick; onActivityResult ignores any other code.
         */
        private const val PICK = 188
    }
}
