/*
 * Carries the activity, view, path and request code from ImageUtils.showImageDialog to the list
 * choice. The preview branch reuses the nested ImageUtils ImageLoader. The other branch reuses
 * selectImage, so the gallery result returns under requestCode.
 */
package com.cyretor.security_guard_android.common

import android.app.Activity
import android.widget.ImageView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

internal class SelectionListener(
    private val activity: Activity,
    private val imageView: ImageView,
    private val imagePath: String,
    private val requestCode: Int
) : OnSelectListener {
    // The first item previews the current image, any other opens the gallery
    override fun onSelect(position: Int, text: String?) {
        if (position == 0) {
            XPopup.Builder(activity)
                .asImageViewer(imageView, imagePath, false, -1, -1, 0, false, ImageUtils.Companion.ImageLoader())
                .show()
        } else {
            ImageUtils.selectImage(activity, requestCode)
        }
    }

}
