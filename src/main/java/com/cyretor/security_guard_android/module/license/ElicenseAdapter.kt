/*
 * Binds each certificate record to a list row that shows the holder's name with its first
 * character masked and the certificate number. The row's e-license button opens a popup built from
 * the whole record. The photo button and its divider appear only when certUrl yields at least one
 * image path, and each path is prefixed with the session's base URL.
 */
package com.cyretor.security_guard_android.module.license

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.AppSessionUtils
import com.cyretor.security_guard_android.entity.result.CertificateResult
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder
import com.cyretor.security_guard_android.widget.popup.ELicensePopupView
import com.cyretor.security_guard_android.widget.popup.LicensePhotoPopupView

class ElicenseAdapter(context: Context?, dataList: List<CertificateResult>) : CommonAdapter<CertificateResult>(context, dataList) {


    override fun convert(holder: CommonViewHolder, data: CertificateResult, position: Int) {
        val tvName = holder.getView<TextView>(R.id.license_tv_name)
        val tvNumber = holder.getView<TextView>(R.id.license_tv_number)
        val tvViewELicense = holder.getView<TextView>(R.id.tv_view_e_license)
        val tvViewPhoto = holder.getView<TextView>(R.id.tv_view_id_photo)
        val view = holder.getView<View>(R.id.view_e_license)
        // Replaces the first character with an asterisk, so a three-character name shows "*"
        // followed by its last two characters; an empty name throws here, since substring(1) needs
        // at least one character.
        tvName.text = "*${data.name.substring(1)}"
        tvNumber.text = data.sgNo
        tvViewELicense.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(ELicensePopupView(mContext, data))
                .show()
        }
        val imgList = mutableListOf<String>()
        val urlBase = AppSessionUtils.getInstance().baseUrl
        // certUrl holds paths joined by "^_^". Pieces of length 0 or 1, such as the empty piece
        // left by a trailing separator, are dropped, so "a/b.jpg^_^" gives exactly one URL.
        data.certUrl.split("^_^").forEach {
            if (it.length > 1) imgList.add("$urlBase$it")
        }
        // Visibility is set in both branches, so the holder's views match this item whatever they
        // showed for a previous one.
        if (imgList.size > 0) {
            tvViewPhoto.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
            tvViewPhoto.setOnClickListener {
                XPopup.Builder(mContext)
                    .asCustom(LicensePhotoPopupView(mContext, imgList))
                    .show()
            }
        } else {
            tvViewPhoto.visibility = View.GONE
            view.visibility = View.GONE
        }
        holder.setText(R.id.license_tv_name, "*${data.name.substring(1)}")
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_e_license
    }
}
