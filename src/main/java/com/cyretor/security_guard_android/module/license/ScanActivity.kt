/*
 * Scans a QR code with the camera and decodes its text as Base64, AES-encrypted JSON under a fixed
 * key. It copies the holder's fields from that JSON into the CertificateParams received as
 * "KEY_DATA", then forwards them to ELicenseInfoActivity and closes. The camera follows the
 * activity lifecycle: onStart checks the camera permission and starts preview and detection,
 * onStop stops the camera, and onDestroy releases the scanner view. Results reach this class
 * through the QRCodeView.Delegate callbacks registered in onCreate.
 */
package com.cyretor.security_guard_android.module.license

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.PermissionUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.params.CertificateParams
import com.cyretor.security_guard_android.entity.result.ScanResult
import com.cyretor.security_guard_android.module.base.BaseActivity

class ScanActivity : BaseActivity(), QRCodeView.Delegate {
    private var mQRCodeView: QRCodeView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        bindTitleBar()
        mQRCodeView = findViewById(R.id.scan_zbv_code)
        // Registering the delegate makes the view report decoded codes and camera failures to the
        // callbacks at the end of this class.
        mQRCodeView!!.setDelegate(this)
    }

    protected override fun onDestroy() {
        // The scanner view is released before the activity's own teardown.
        mQRCodeView!!.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is empty when the request was interrupted; only a granted first result
        // reruns onStart, which then starts the scan.
        if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onStart()
        }
    }

    @SuppressLint("WrongConstant")
    protected override fun onStart() {
        super.onStart()
        // Without the camera permission, the request is made and onStart returns; scanning begins
        // only from onGranted, and a denial just shows a toast with the camera left off.
        if (!PermissionUtils.isGranted(android.Manifest.permission.CAMERA)) {
            PermissionUtils.permission(android.Manifest.permission.CAMERA).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    startScan()
                }

                override fun onDenied() {
                    ToastUtils.showShort("使用扫描需要相机权限")
                }
            }).request()
            return
        }
        startScan()
    }

    private fun startScan() {
        // The view is made visible and the camera started before spotting begins, so the frame and
        // detection run on a live preview.
        mQRCodeView!!.visibility = View.VISIBLE
        mQRCodeView!!.startCamera()
        mQRCodeView!!.startSpotAndShowRect()
    }

    protected override fun onStop() {
        // Stopping the camera whenever the screen is hidden frees it for other apps; onStart
        // starts it again on return.
        mQRCodeView!!.stopCamera()
        super.onStop()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
    override fun onScanQRCodeSuccess(result: String) {
        // Kotlin's toByteArray encodes the scanned text as UTF-8 before Base64 decoding.
        val data = result.toByteArray()
        // A code that isn't Base64 or doesn't decrypt with the key is no licence code.
        val decryptBytes = try {
            // Base64-decodes the bytes, then decrypts them with AES under the "AES" transformation
            // and no IV.
            EncryptUtils.decryptBase64AES(data, "AES_KEY_16_BYTES".toByteArray(), "AES", null)
        } catch (e: IllegalArgumentException) {
            null
        }
        // Both a failed decryption and a caught exception end here with a toast, and the screen
        // stays open.
        if (decryptBytes == null) {
            ToastUtils.showShort("scan error")
            return
        }
        // The decrypted bytes are read as a JSON object with the holder's birth date, ID card
        // number, name, issue date and certificate number.
        val scanResult = GsonUtils.fromJson(String(decryptBytes), ScanResult::class.java)
        val extras = intent.extras
        // The incoming params are extended, not replaced, so fields filled on the previous screen
        // are kept.
        val certificateParams = extras!!.getSerializable("KEY_DATA") as CertificateParams
        certificateParams.setBirthDate(scanResult.getBirthDate())
        certificateParams.setCardNo(scanResult.getIdCard())
        certificateParams.setName(scanResult.getName())
        // The issue date arrives as text and is converted to milliseconds with the library's
        // default pattern.
        certificateParams.setIssueDate(TimeUtils.string2Millis(scanResult.getIssueDate()))
        certificateParams.setSgNo(scanResult.getSgNo())
        val bundle = Bundle()
        bundle.putSerializable("KEY_DATA", certificateParams)
        jumpToActivity(ELicenseInfoActivity::class.java, bundle)
        // Finishing here keeps the scanner out of the back stack behind the info screen.
        finish()
    }

    override fun onScanQRCodeOpenCameraError() {
        // Reports camera errors with the same toast used for undecodable codes.
        ToastUtils.showShort("scan error")
    }
}
