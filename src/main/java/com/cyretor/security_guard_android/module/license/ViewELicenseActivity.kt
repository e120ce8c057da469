/*
 * Shows one security guard e-certificate passed in as the "KEY_DATA" extra: the name, the number,
 * a button for the full e-license popup and, when certUrl yields image paths, a photo viewer.
 * Other rows open the practice record screen and LicenseStatusActivity with KEY_ID 0. The
 * license-management row opens a bottom sheet whose two options call the unbind endpoints. Both
 * post an ELicenseEvent on success, but only unbinding the e-certificate closes the screen;
 * removing the paper certificate just hides the photo controls.
 */
package com.cyretor.security_guard_android.module.license

import android.os.Bundle
import android.view.View
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ToastUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.lxj.xpopup.core.BasePopupView
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.AppSessionUtils
import com.cyretor.security_guard_android.entity.event.ELicenseEvent
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.CertificateResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.CertificateApi
import com.cyretor.security_guard_android.widget.popup.ELicensePopupView
import com.cyretor.security_guard_android.widget.popup.IOSBottomPopupView
import com.cyretor.security_guard_android.widget.popup.LicensePhotoPopupView
import kotlinx.android.synthetic.main.activity_view_e_license.*
import org.greenrobot.eventbus.EventBus

/**
 * 查看电子证件界面
 */
class ViewELicenseActivity : BaseActivity() {

    /**
     * Created on the first license-management tap and reused afterwards, so the bottom sheet is
     * built once per activity instance.
     */
    private var bottomPopupView: BasePopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_e_license)
        bindTitleBar()
        initView()
    }

    private fun initView() {
        // The extra must be present and be a CertificateResult; a missing bundle throws at !! and
        // a value of another type throws at the cast.
        val data = intent.extras!!.getSerializable("KEY_DATA") as CertificateResult

        // 地址
        val imgList = mutableListOf<String>()
        val urlBase = AppSessionUtils.getInstance().baseUrl
        // Pieces shorter than two characters are skipped, and each kept path is prefixed with the
        // session base URL.
        data.certUrl.split("^_^").forEach {
            if (it.length > 1) imgList.add("$urlBase$it")
        }
        // The click listener is attached only when there are images; otherwise the button and its
        // divider are hidden.
        if (imgList.size > 0) {
            // 查看证件照片点击事件
            tv_view_id_photo.setOnClickListener {
                XPopup.Builder(this).asCustom(LicensePhotoPopupView(this, imgList)).show()
            }
        } else {
            license_view.visibility = View.GONE
            tv_view_id_photo.visibility = View.GONE
        }
        // Unlike the list row, the name is shown in full without masking.
        license_tv_name.text = data.name
        license_tv_number.text = data.sgNo
        // 执业记录
        view_license_stv_practice_record.setOnClickListener {
            jumpToActivity(PracticeRecordActivity::class.java)
        }
        // 查看电子证件点击事件
        tv_view_e_license.setOnClickListener {
            XPopup.Builder(this).asCustom(ELicensePopupView(this, data)).show()
        }
        // 职业等级点击事件
        view_license_stv_occupation_grade.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("KEY_ID", 0)
            jumpToActivity(LicenseStatusActivity::class.java, bundle)
        }
        // 证件管理点击事件
        view_license_stv_license_manage.setOnClickListener(LicenseManageClickListener(this, data))
    }

    /**
     * Holds the activity and the record so the popup and its option callback can reach the
     * activity's private bottomPopupView field and unbind methods, which a nested class is allowed
     * to access.
     */
    class LicenseManageClickListener(private val activity: ViewELicenseActivity, private val data: CertificateResult) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (activity.bottomPopupView == null) {
                // Order matters: BottomOptionClickListener maps index 0 to the first label and
                // index 1 to the second.
                val iosBottomList = listOf("解绑保安员电子证件", "删除实体证件")
                activity.bottomPopupView = XPopup.Builder(activity).asCustom(IOSBottomPopupView(activity, iosBottomList, BottomOptionClickListener())).show()
            } else {
                activity.bottomPopupView!!.show()
            }
        }

        inner class BottomOptionClickListener : IOSBottomPopupView.OnOptionSelectedListener {
            override fun onOptionSelected(index: Int) {
                when (index) {
                    // Any index other than 0 or 1 does nothing.
                    0 -> activity.untieCertificate(data.id)
                    1 -> activity.untiePaperCert(data.id)
                }
            }

        }

    }

    /**
     * 解绑保安员证件
     */
    private fun untieCertificate(id: String) {
        val params = BaseParams()
        params.id = id
        ApiClient.create(CertificateApi::class.java).untieCertificate(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<Boolean>(this) {
                // The returned Boolean is not checked; any onSuccess call shows the toast, posts
                // the event with an empty string and closes the screen.
                override fun onSuccess(data: Boolean) {
                    ToastUtils.showShort("解绑证件成功")
                    EventBus.getDefault().post(ELicenseEvent(""))
                    finish()
                }
            })
    }

    /**
     * 解绑实体证件
     */
    private fun untiePaperCert(id: String) {
        val params = BaseParams()
        params.id = id
        ApiClient.create(CertificateApi::class.java).untiePaperCert(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<Boolean>(this) {
                // As above, the Boolean result is ignored and reaching onSuccess counts as
                // success.
                override fun onSuccess(data: Boolean) {
                    ToastUtils.showShort("解绑实体证件成功")
                    EventBus.getDefault().post(ELicenseEvent(""))
                    // The activity stays open, and hiding the photo button and divider gives the
                    // same layout as a record with no image paths.
                    license_view.visibility = View.GONE
                    tv_view_id_photo.visibility = View.GONE
                }
            })
    }
}
