/*
 * Static helpers that wrap Glide, PictureSelector and XPopup to load images into views, pick one
 * image from the gallery and preview images full-screen. Normal loads share one center-crop option
 * set. showImageDialog shows a two-item list whose SelectionListener either opens a viewer or
 * calls selectImage, so the picked image comes back to the activity under the given request code.
 * Every viewer path fetches its images through the nested ImageLoader.
 */
package com.cyretor.security_guard_android.common

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.constant.AppConstants
import com.cyretor.security_guard_android.widget.gridimage.PictureImageEngine

import java.io.File

class ImageUtils {
    companion object {
        /**
         * Built once and reused by every cached load; the same drawable is shown while loading and
         * when loading fails.
         */
        private val mOptions = RequestOptions().centerCrop().placeholder(R.drawable.img_loading).error(R.drawable.img_loading)

        fun showImage(context: Context, imageView: ImageView, imagePath: String?) {
            showImage(context, imageView, imagePath, null)
        }

        fun showSkipCacheImage(context: Context, imageView: ImageView, imagePath: String) {
            // Skipping both disk and memory cache means a changed file at the same path is fetched
            // again instead of served from cache.
            Glide.with(context).load(imagePath).apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(imageView)
        }


        fun showImage(context: Context, imageView: ImageView, imagePath: String?,
                      listener: RequestListener<Drawable>?) {
            // A null path returns before Glide is called, so the view keeps whatever it showed
            // before rather than the placeholder.
            imagePath ?: return
            if (listener == null) {
                Glide.with(context).load(imagePath).apply(mOptions).into(imageView)
            } else {
                Glide.with(context).load(imagePath).apply(mOptions).listener(listener).into(imageView)
            }
        }

        /**
         * Uses PictureConfig.CHOOSE_REQUEST, so the caller's result handling has to check that
         * code.
         */
        fun selectImage(activity: Activity) = selectImage(activity, PictureConfig.CHOOSE_REQUEST)

        /**
         * Opens the gallery for one uncompressed image in a three-column grid; the choice comes
         * back to the activity tagged with requestCode.
         */
        fun selectImage(activity: Activity, requestCode: Int) {
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.getInstance())
                .isCompress(false)
                .isAndroidQTransform(false)
                .compressSavePath(AppConstants.IMAGE_DIR)
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)
                .forResult(requestCode)
        }

        fun showImageDialog(activity: Activity, imageView: ImageView, imagePath: String) = showImageDialog(activity, imageView, imagePath, PictureConfig.CHOOSE_REQUEST)

        fun showImageDialog(activity: Activity, imageView: ImageView, imagePath: String, requestCode: Int) {
            // SelectionListener acts on position alone: index 0 of this array previews imagePath
            // and index 1 opens the gallery.
            XPopup.Builder(activity)
                .asCenterList(
                    "",
                    arrayOf("查看原图", "选择图片"),
                    SelectionListener(activity, imageView, imagePath, requestCode)
                )
                .show()
        }

        /**
         * index should index into imgList, since it picks the first image shown.
         */
        fun previewImage(context: Context, shareView: ImageView, index: Int, imgList: List<String>) {
            // The viewer opens at imgList[index], anchored on shareView, and ignores source-view
            // updates through EmptyViewerListener.
            XPopup.Builder(context)
                .asImageViewer(shareView, index, imgList, EmptyViewerListener, ImageLoader())
                .show()
        }

        /**
         * Image loader handed to XPopup viewers here and in SelectionListener.
         */
        class ImageLoader : XPopupImageLoader {
            override fun loadImage(position: Int, url: Any, imageView: ImageView) {
                // Loading at the original size instead of the view size keeps full resolution when
                // the preview is zoomed.
                Glide.with(imageView).load(url).apply(RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView)
            }

            override fun getImageFile(context: Context, uri: Any): File? =
                try {
                    // submit().get() blocks the calling thread until Glide has the downloaded
                    // file.
                    Glide.with(context).downloadOnly().load(uri).submit().get()
                } catch (e: Exception) {
                    // Any failure is printed and turned into null, so the caller gets no file
                    // rather than an exception.
                    e.printStackTrace()
                    null
                }
        }

    }

}
