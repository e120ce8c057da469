/*
 * Lists recorded voice calls, each row showing its name, time and duration, and plays a row's
 * audio file when its voice button is tapped. One MediaPlayer serves all rows. curPosition is the
 * row chosen last and prePosition the one before it, with -1 meaning none. Row clicks either load
 * a new file or toggle pause, while the player callbacks start playback and move the button
 * animations between rows. hide pauses playback, and destroy releases the player, which must not
 * be used after that.
 */
package com.cyretor.security_guard_android.module.control.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.widget.TextView
import com.allen.library.SuperButton
import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.data.Audio
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder

class ContactRecordAdapter(
    context: Context?,
    dataList: List<Audio>
) : CommonAdapter<Audio>(context, dataList),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener {

    private var mMediaPlayer: MediaPlayer

    // Voice button animation of each row, keyed by position
    private val mAnimationMap = HashMap<Int, AnimationDrawable>()

    private var prePosition = -1
    private var curPosition = -1

    init {
        mMediaPlayer = MediaPlayer()
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mMediaPlayer.setOnPreparedListener(this)
        mMediaPlayer.setOnCompletionListener(this)
    }

    /**
     * Returns the finished row's animation to its first frame. curPosition is kept, so a later tap
     * on the same row takes the start branch.
     */
    override fun onCompletion(player: MediaPlayer?) {
        if (curPosition != -1) {
            mAnimationMap[curPosition]!!.selectDrawable(0)
            mAnimationMap[curPosition]!!.stop()
        }
    }

    /**
     * Example: tapping row 2 and then row 5 leaves prePosition 2 and curPosition 5, so row 2's
     * animation is reset and stopped and row 5's starts.
     */
    override fun onPrepared(player: MediaPlayer?) {
        mMediaPlayer.start()
        if (prePosition != -1) {
            mAnimationMap[prePosition]!!.selectDrawable(0)
            mAnimationMap[prePosition]!!.stop()
        }
        if (curPosition != -1) {
            mAnimationMap[curPosition]!!.start()
        }
    }

    fun destroy() {
        mMediaPlayer.release()
        mAnimationMap.clear()
    }

    /**
     * Leaves curPosition set, so the next tap on that row resumes from the paused point.
     */
    fun hide() {
        mMediaPlayer.pause()
        if (curPosition != -1) {
            mAnimationMap[curPosition]!!.stop()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_contact_record
    }

    override fun convert(holder: CommonViewHolder, audio: Audio, position: Int) {
        val tvContent = holder.getView<TextView>(R.id.record_tv_content)
        val tvDate = holder.getView<TextView>(R.id.record_tv_date)
        val btnVoice = holder.getView<SuperButton>(R.id.record_btn_voice)
        btnVoice.text = audio.duration

        tvContent.text = "与 " + audio.name + " 语音"
        tvDate.text = TimeUtils.millis2String(audio.time)

        // The button's left compound drawable must be an AnimationDrawable, or the cast throws.
        val drawable: AnimationDrawable = btnVoice.compoundDrawables[0] as AnimationDrawable
        // Rebinding a position replaces its entry, so the map holds the drawable of the view bound
        // there last.
        mAnimationMap[position] = drawable
        btnVoice.setOnClickListener {
            // A tap on a different row resets the player and loads that row's file, while a tap on
            // the current row toggles between pause and play.
            if (curPosition != position) {
                prePosition = curPosition
                curPosition = position
                mMediaPlayer.reset()
                mMediaPlayer.setDataSource(audio.path)
                mMediaPlayer.prepare()
            } else {
                if (mMediaPlayer.isPlaying) {
                    mMediaPlayer.pause()
                    mAnimationMap[curPosition]!!.stop()
                } else {
                    mMediaPlayer.start()
                    mAnimationMap[curPosition]!!.start()
                }
            }
        }

    }
}
