package com.cyretor.security_guard_android.module.face

import android.os.Bundle
import android.widget.TextView
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.FaceStatusEnum
import com.baidu.idl.face.platform.ILivenessStrategy
import com.baidu.idl.face.platform.ILivenessStrategyCallback
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.BaseActivity

/**
 * 活体检测界面: runs the face SDK's liveness check while the screen is shown and tells the tip
 * line its message. Subclasses act on the result in onLivenessCompletion.
 */
open class FaceLivenessActivity : BaseActivity(), ILivenessStrategyCallback {
    /** Set once a check has succeeded; later results are ignored. */
    var isVerifying = false
    private var livenessStrategy: ILivenessStrategy? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_liveness)
        bindTitleBar()
    }

    override fun onResume() {
        super.onResume()
        // After a success, coming back to the screen does not start a new check.
        if (!isVerifying) {
            livenessStrategy = FaceSDKManager.getInstance().livenessStrategyModule
            livenessStrategy!!.setLivenessStrategyConfig(this)
        }
    }

    override fun onPause() {
        // Stops the check while the screen is hidden; onResume sets it up again.
        livenessStrategy?.reset()
        super.onPause()
    }

    override fun onLivenessCompletion(status: FaceStatusEnum?, message: String?, base64ImageMap: HashMap<String, String>?) {
        if (isVerifying) return
        findViewById<TextView>(R.id.face_liveness_tv_tip).text = message
        // Only OK ends the check. Any other status just shows its message, and checking goes on.
        if (status == FaceStatusEnum.OK) isVerifying = true
    }
}
