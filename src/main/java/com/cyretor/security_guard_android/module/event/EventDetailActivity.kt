/*
 * Shows one alert's details, fetched by the id that the launching intent carries under "KEY_ID".
 * The first response from getData builds the whole screen through initView. Later responses only
 * rebuild the process list through reloadProcess, because alertResult is already set by then. A
 * later response comes after AssignedPersonnelActivity returns RESULT_OK. The first voice clip
 * plays through one MediaPlayer that this activity owns and releases in onDestroy, and onPrepared
 * and onCompletion drive the voice-bar animation. Ending the event posts the typed result and
 * closes with RESULT_OK.
 */
package com.cyretor.security_guard_android.module.event

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.AlertApi
import com.cyretor.security_guard_android.entity.params.AssignedParams
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.AlertDetailResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.index.AssignedPersonnelActivity
import com.cyretor.security_guard_android.module.index.MediaAdapter

class EventDetailActivity : BaseActivity(), MediaPlayer.OnPreparedListener , MediaPlayer.OnCompletionListener{
    /**
     * Stays null until the first detail arrives. getData checks it to choose between a full build
     * and a list refresh.
     */
    private var alertResult: AlertDetailResult ?= null
    /**
     * The one list the process adapter shows. reloadProcess clears it and refills it in place.
     */
    private val resultList = mutableListOf<AlertDetailResult.ResultList>()
    private var adapter: EventDetailAdapter ?= null
    /**
     * Created with the activity and reused for every play through reset(). It is released in
     * onDestroy, so it must not be touched after that.
     */
    private var mediaPlayer : MediaPlayer = MediaPlayer()
    /**
     * Set only in initMediaPlayer. Playback can start only from the click listener installed
     * there, so the callbacks that dereference it with !! run after it is assigned.
     */
    private var animationDrawable : AnimationDrawable ?= null

    // request code
    private val COOPERATION_CODE = 201

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate( savedInstanceState)

        setContentView(R.layout.activity_event_detail)
        bindTitleBar()
        getData()

    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed return from the assignment screen leaves the screen as it is.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when(requestCode) {
            COOPERATION_CODE -> getData()
        }
    }

    private fun getData() {
        val params = BaseParams()
        // The !! throws if the activity was started without extras. A missing "KEY_ID" passes null
        // into the request.
        params.id = intent.extras!!.getString("KEY_ID")
        ApiClient.create(AlertApi::class.java)
            .getAlertDetail(params)
            .compose( BaseObservable())
            .subscribe(object :HttpObserver<AlertDetailResult>(this) {
                override fun onSuccess(data: AlertDetailResult) {
                    // Example: the first load runs initView. After a successful assignment,
                    // getData runs again and reaches reloadProcess, so the click listeners and the
                    // media player are not set up a second time.
                    if (alertResult == null) {
                        alertResult = data
                        initView(data)
                    } else {
                        alertResult = data
                        reloadProcess()
                    }
                }

            })
    }

    private fun initView(data: AlertDetailResult) {
        // The image list is optional. When it is present, the media files are shown in a
        // horizontal strip.
        if (data.resourceImgList != null) {
            val picList = data.resourceImgList!!
            val mediaAdapter = MediaAdapter(this, picList)
            val rvMedia = findViewById<RecyclerView>(R.id.event_detail_report_rl)
            rvMedia.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            rvMedia.adapter = mediaAdapter
        }
        // 事件状态
        if (data.status == 1) {
            val ivStatus = findViewById<ImageView>(R.id.event_detail_iv_status)
            ivStatus.setImageResource(R.drawable.icon_processed)
            val llProgress = findViewById<LinearLayout>(R.id.event_detail_ll_process)
            llProgress.visibility = View.GONE
        }
        // 事件主体
        val title = findViewById<TextView>(R.id.event_detail_tv_title)
        title.text = data.title
        if (data.reporterName != null) {
            val publisher = findViewById<TextView>(R.id.event_detail_tv_publisher)
            publisher.text = data.reporterName
        }
        if (data.typeStr != null) {
            val type = findViewById<TextView>(R.id.event_detail_tv_event_type)
            type.text = data.typeStr
        }
        if (data.description != null) {
            val desc = findViewById<TextView>(R.id.event_detail_tv_event_desc)
            desc.visibility = View.VISIBLE
            desc.text = data.description
        }
        // resourceVoiceList is read without a null check. Only its first entry is ever played.
        if (data.resourceVoiceList.size > 0) {
            val voice = findViewById<LinearLayout>(R.id.event_detail_ll_event_voice)
            voice.visibility = View.VISIBLE
            val voiceUrl = data.resourceVoiceList[0]
            initMediaPlayer(voiceUrl)
        }
        if (data.address != null) {
            val location = findViewById<TextView>(R.id.event_detail_tv_location)
            location.text = data.address
        }
        if (data.createTime != null) {
            val time = findViewById<TextView>(R.id.event_detail_tv_time)
            time.text = TimeUtils.millis2String(data.createTime)
        }
        // 按钮

        val btnCooperation = findViewById<Button>(R.id.event_detail_btn_cooperation)
        // Opens the assignment screen with this alert's id. A RESULT_OK reply comes back through
        // onActivityResult as COOPERATION_CODE and reloads the data.
        btnCooperation.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("KEY_ID", data.id)
                jumpToActivityForResult(
                    AssignedPersonnelActivity::class.java,
                    COOPERATION_CODE, bundle)
            }
        })

        val btnEnd = findViewById<Button>(R.id.event_detail_btn_end)
        btnEnd.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // finishEvent runs only when the user confirms the dialog. Dismissing it sends
                // nothing.
                XPopup.Builder(this@EventDetailActivity)
                    .asConfirm("结束事件","确定要结束事件?",object : OnConfirmListener {
                        override fun onConfirm() {
                            finishEvent()
                        }
                    }).show()
            }

        })

        // Runs last, because reloadProcess reads alertResult, which onSuccess assigned just before
        // it called initView.
        reloadProcess()
    }

    private fun reloadProcess() {
        // Each call builds a new adapter and sets a layout manager again, so the list always shows
        // the latest resultList.
        resultList.clear()
        resultList.addAll(alertResult!!.resultList)
        adapter = EventDetailAdapter(this, resultList)
        findViewById<RecyclerView>(R.id.event_detail_rv_result).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.event_detail_rv_result).adapter = adapter
    }

    private fun finishEvent() {
        val appParams = AssignedParams()
        appParams.alertId = intent.extras!!.getString("KEY_ID")
        appParams.assignedUser = alertResult!!.id
        // An empty opinion stops before any request is sent. The text is not trimmed, so input
        // made only of spaces still goes through.
        if (findViewById<EditText>(R.id.event_detail_et_result).text.toString() == "") {
            ToastUtils.showShort("处理意见不能为空")
            return
        }
        appParams.result = findViewById<EditText>(R.id.event_detail_et_result).text.toString()
        ApiClient.create(AlertApi::class.java)
            .finishAlert(appParams)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<String>(this) {
                override fun onSuccess(data: String) {
                    // Shows the string returned by the server, then reports RESULT_OK to the
                    // caller before closing.
                    ToastUtils.showShort(data)
                    setResult(Activity.RESULT_OK)
                    finish()
                }

            })
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Prepared playback and the bar animation start together. onCompletion later rewinds the
        // animation to its first frame.
        mediaPlayer.start()
        animationDrawable!!.start()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        //播放完成后，停止播放动画并重置资源
        animationDrawable!!.selectDrawable(0)
        animationDrawable!!.stop()
    }

    private fun initMediaPlayer(voiceUrl: String) {
        // Configured once here. Only the data source changes on each tap.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnCompletionListener(this)
        val voiceIv = findViewById<ImageView>(R.id.event_detail_iv_event_voice)
        // 获取语音bar的动画
        animationDrawable = voiceIv.drawable as AnimationDrawable
        findViewById<LinearLayout>(R.id.event_detail_ll_event_voice).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // reset() returns the player to its idle state, so each tap plays the clip again
                // from the start, even during playback. The URL is appSession.baseUrl joined with
                // the clip path from the response.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(appSession.baseUrl + voiceUrl)
                // The stream is prepared off the main thread; onPrepared starts playback, and a
                // clip that can't be read ends through onCompletion.
                mediaPlayer.prepareAsync()

            }
        })
    }


}
