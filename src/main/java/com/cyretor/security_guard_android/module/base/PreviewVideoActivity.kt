/*
 * Plays the video whose path arrives in the KEY_DATA extra, with a preview image shown first.
 * Tapping the preview hides the play icon and starts playback under an attached MediaController.
 * Once the player reports that rendering has started, the preview is hidden and the video view's
 * background turns transparent so frames show.
 */
package com.cyretor.security_guard_android.module.base

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.ImageUtils
import kotlinx.android.synthetic.main.activity_preview_video.*

class PreviewVideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_video)
        val url = intent.getStringExtra("KEY_DATA")
        video_view.setVideoPath(url)
        val controller = MediaController(this)
        video_view.setMediaController(controller)
        controller.setMediaPlayer(video_view)
        // The info listener can only be attached after preparation, on the prepared player
        // instance.
        video_view.setOnPreparedListener { mediaPlayer -> mediaPlayer!!.setOnInfoListener { mp, what, extra ->
            when(what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    iv_video_preview.visibility = View.GONE
                    video_view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                }
            }
            // Returning true marks every info event as handled.
            return@setOnInfoListener true
        } }
        ImageUtils.showImage(this, iv_video_preview, url)
        iv_video_preview.setOnClickListener {
            iv_video_play.visibility = View.GONE
            video_view.start()
        }
        iv_back.setOnClickListener { finish() }
    }

}
