/*
 * Binds each path string in the list to an item_image row and loads a thumbnail from the session's
 * base URL plus that path. A path ending in "mp4" is treated as a video: the row shows the video
 * marker, and a tap opens PreviewVideoActivity with the full URL. Any other path is treated as an
 * image, and a tap opens a pop-up viewer anchored on the tapped thumbnail.
 */
package com.cyretor.security_guard_android.module.index

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.AppSessionUtils
import com.cyretor.security_guard_android.common.ImageUtils
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder
import com.cyretor.security_guard_android.module.base.PreviewVideoActivity
import com.lxj.xpopup.XPopup

class MediaAdapter(context: Context?, dataList: MutableList<String>) : CommonAdapter<String>(context, dataList) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_image
    }

    override fun convert(holder: CommonViewHolder, data: String, position: Int) {
        val imageView = holder.getView<ImageView>(R.id.iv_image)
        val ivVideo = holder.getView<ImageView>(R.id.iv_video)
        // Only the ending is checked, with no dot and no case folding, so "a.mp4" counts as a
        // video and "a.MP4" does not; the click handler repeats the same test.
        if(data.endsWith("mp4")){
            ivVideo.visibility = View.VISIBLE
        } else {
            ivVideo.visibility = View.GONE
        }
        // This one URL feeds the thumbnail, the player's "KEY_DATA" extra and the image viewer, so
        // all three always point at the same address.
        val url:String = AppSessionUtils.getInstance().baseUrl + data
        ImageUtils.showImage(mContext, imageView, url)

        // Videos open in the player, images in the full-screen viewer
        imageView.setOnClickListener {
            if(data.endsWith("mp4")){
                val intent = Intent(mContext,PreviewVideoActivity::class.java)
                intent.putExtra("KEY_DATA",url)
                mContext.startActivity(intent)
            }else{
                XPopup.Builder(mContext)
                    .asImageViewer(imageView,url,false,-1,-1,0,false,
                        ImageUtils.Companion.ImageLoader())
                    .show()
            }
        }
    }
}
