/*
 * Supplies an image-viewer source-view update callback that ignores every update, used by
 * ImageUtils previews.
 */
package com.cyretor.security_guard_android.common

import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

internal object EmptyViewerListener : OnSrcViewUpdateListener {
    override fun onSrcViewUpdate(view: ImageViewerPopupView, position: Int) {}
}
