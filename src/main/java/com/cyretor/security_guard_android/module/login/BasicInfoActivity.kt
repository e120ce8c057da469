/*
 * Collects a person's details (name, sex, ID number, affiliated company, two addresses and three
 * photos) and sends them through UserApi.updateBaseInfo. The shared params object is filled in
 * pieces: the sex popup and the company result write to it as they happen, each finished photo
 * upload writes its returned string, and submit copies the typed text fields in last. onCreate
 * binds the click listeners, and the pickers they open report back through onActivityResult, which
 * either records the company or uploads the chosen image. submit only sends once every field and
 * all three photos are present, then moves on to CommitStatusActivity.
 */
package com.cyretor.security_guard_android.module.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

import com.blankj.utilcode.util.ToastUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.luck.picture.lib.PictureSelector
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.ImageUtils
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.network.OssUploader
import com.cyretor.security_guard_android.d.j.UserApi
import com.cyretor.security_guard_android.entity.params.UserParams
import com.cyretor.security_guard_android.entity.result.CompanyResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.mine.SelectCompanyActivity

class BasicInfoActivity  : BaseActivity() {
    private var lastBackPressTime: Long = 0
    /**
     * Request body built up across the screen's lifetime; fields set by popups and uploads stay
     * set until submit reads them.
     */
    val params = UserParams()
    /**
     * Local file path of the last successfully uploaded picture for this slot; submit treats a
     * non-empty value as "photo done", while the uploaded result goes to params instead.
     */
    var userFrontPic = ""
    var cardFrontPic = ""
    var cardBackPic = ""
    /**
     * Photo request codes 101 to 103 must stay distinct from 201, the company-picker code, because
     * onActivityResult treats every code other than 201 as an image result.
     */
    val userFrontPicRequestCode: Int = 101
    val cardFrontPicRequestCode: Int = 102
    val cardBackPicRequestCode: Int = 103

    private fun bindListeners() {

        // The title bar's right button is the only path to submit.
        bindTitleBar().btnRight.setOnClickListener {
            submit()
        }

        this.findViewById<TextView>(R.id.basic_info_tv_sex).setOnClickListener {
            XPopup.Builder(this@BasicInfoActivity)
                .asCenterList("请选择性别", arrayOf("女", "男"),
                    object : OnSelectListener {
                        // index follows the array order, so picking the first item stores 0 and
                        // the second stores 1.
                        override fun onSelect(index: Int, item: String) {
                            params.sex = index
                            this@BasicInfoActivity.findViewById<TextView>(R.id.basic_info_tv_sex).text = item
                        }
                    }).show()
        }

        this.findViewById<RelativeLayout>(R.id.basic_info_rl_affiliation).setOnClickListener{
            jumpToActivityForResult(SelectCompanyActivity::class.java , 201)
        }

        // Each photo has two views: the tip image starts a fresh pick, and the photo view (shown
        // after an upload) opens a dialog with the current local path and the same request code
        // for that slot.
        this.findViewById<ImageView>(R.id.basic_info_iv_front_photo_tip).setOnClickListener {
            ImageUtils.selectImage(this@BasicInfoActivity, userFrontPicRequestCode)
        }

        this.findViewById<ImageView>(R.id.basic_info_iv_front_photo).setOnClickListener {
            ImageUtils.showImageDialog(this@BasicInfoActivity, this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_front_photo), this.userFrontPic, userFrontPicRequestCode)
        }


        this.findViewById<ImageView>(R.id.basic_info_iv_identity_front_tip).setOnClickListener {
            ImageUtils.selectImage(this@BasicInfoActivity, cardFrontPicRequestCode)
        }

        this.findViewById<ImageView>(R.id.basic_info_iv_identity_front).setOnClickListener {
            ImageUtils.showImageDialog(this@BasicInfoActivity, this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_front), this.cardFrontPic, cardFrontPicRequestCode)
        }

        this.findViewById<ImageView>(R.id.basic_info_iv_identity_back_tip).setOnClickListener {
            ImageUtils.selectImage(this@BasicInfoActivity, cardBackPicRequestCode)
        }

        this.findViewById<ImageView>(R.id.basic_info_iv_identity_back).setOnClickListener {
            ImageUtils.showImageDialog(this@BasicInfoActivity, this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_back), this.cardBackPic, cardBackPicRequestCode)
        }
    }

    /**
     * Reads the form and stops at the first missing item in a fixed order (text fields, then the
     * three photos), so only one toast appears per tap. Blank checks compare with "" only, so
     * whitespace-only input passes.
     */
    private fun submit() {
        val name = findViewById<EditText>(R.id.basic_info_et_name).text.toString()
        val sex = findViewById<TextView>(R.id.basic_info_tv_sex).text.toString()
        val cardId = findViewById<EditText>(R.id.basic_info_et_identity_number).text.toString()
        val affiliation = findViewById<TextView>(R.id.basic_info_tv_affiliation).text.toString()
        val residenceAddress = findViewById<EditText>(R.id.basic_info_et_household_register_address).text.toString()
        val currentAddress = findViewById<EditText>(R.id.basic_info_et_current_address).text.toString()

        if(name == "") {
            ToastUtils.showShort("请输入姓名")
            return
        }
        if(sex == "") {
            ToastUtils.showShort("请选择性别")
            return
        }
        if(cardId == "") {
            ToastUtils.showShort("请输入身份证号")
            return
        }
        if(affiliation == "") {
            ToastUtils.showShort("请选择所属单位")
            return
        }
        if(residenceAddress == "") {
            ToastUtils.showShort("请输入户籍地址")
            return
        }
        if(currentAddress == "") {
            ToastUtils.showShort("请输入现居地址")
            return
        }

        if(userFrontPic == "") {
            ToastUtils.showShort("请上传本人正面照")
            return
        }
        if(cardFrontPic == "") {
            ToastUtils.showShort("请上传身份证正面照")
            return
        }
        if(cardBackPic == "") {
            ToastUtils.showShort("请上传身份证背面照")
            return
        }

        // Only these four values are copied here; sex, company and photo results were already put
        // into params when chosen.
        params.name = name
        params.cardId = cardId
        params.residenceAddress = residenceAddress
        params.currentAddress = currentAddress

        ApiClient.create(UserApi::class.java)
            .updateBaseInfo(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<String>(this@BasicInfoActivity) {
                // The server's returned string is shown as the toast, and finish() removes this
                // screen so Back from the status screen does not return to the form.
                override fun onSuccess(data: String) {
                    ToastUtils.showShort(data)
                    jumpToActivity(CommitStatusActivity::class.java)
                    finish()
                }
            })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers are ignored, leaving earlier selections and uploads unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // result of SelectCompanyActivity
        if(requestCode == 201) {
            // The company picker returns a CompanyResult under "KEY_DATA"; its name fills the
            // affiliation text that submit checks, and both number and name go into params.
            val result = data!!.getSerializableExtra("KEY_DATA") as CompanyResult
            this@BasicInfoActivity.findViewById<TextView>(R.id.basic_info_tv_affiliation).text = result.companyName
            params.companyNo = result.companyNo
            params.companyName = result.companyName
        } else {
            // The loading view stays up until one of the upload callbacks dismisses it; only the
            // first selected media item is used.
            loadingView.show()
            val media = PictureSelector.obtainMultipleResult(data).get(0)
            val localImgPath = media.realPath
            OssUploader().upload(this@BasicInfoActivity, localImgPath, object:OssUploader.UploadCallback{
                // On failure nothing is recorded, so the slot's path stays as it was and submit
                // keeps blocking if it was empty.
                override fun onFailure(errorResult: String) {
                    loadingView.dismiss()
                    ToastUtils.showShort(errorResult)
                }

                override fun onSuccess(ossUploadResult: String) {
                    loadingView.dismiss()
                    // requestCode is captured from the enclosing call, which routes the result to
                    // the slot that started the pick even though the upload finishes later.
                    if (requestCode == userFrontPicRequestCode) {
                        // The tip is hidden and the preview shown so further taps open the image
                        // dialog rather than a new pick; the cache-skipping load refreshes the
                        // preview when a slot is replaced with a new file.
                        this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_front_photo_tip).visibility = View.INVISIBLE
                        this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_front_photo).visibility = View.VISIBLE
                        ImageUtils.showSkipCacheImage(this@BasicInfoActivity, this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_front_photo), localImgPath)
                        this@BasicInfoActivity.userFrontPic = localImgPath
                        params.userFrontPic = ossUploadResult

                    } else if (requestCode == cardFrontPicRequestCode) {
                        this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_front_tip).visibility = View.INVISIBLE
                        this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_front).visibility = View.VISIBLE
                        ImageUtils.showSkipCacheImage(this@BasicInfoActivity, this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_front), localImgPath)
                        this@BasicInfoActivity.cardFrontPic = localImgPath
                        params.cardFrontPic = ossUploadResult
                        }
                    else if (requestCode == cardBackPicRequestCode) {
                        this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_back_tip).visibility = View.INVISIBLE
                        this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_back).visibility = View.VISIBLE
                        ImageUtils.showSkipCacheImage(this@BasicInfoActivity, this@BasicInfoActivity.findViewById<ImageView>(R.id.basic_info_iv_identity_back), localImgPath)
                        this@BasicInfoActivity.cardBackPic = localImgPath
                    params.cardBackPic = ossUploadResult
                    }
                }

            })

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_info)
        bindListeners()
        // Fetches the upload token now: an upload before the client exists only starts this.
        OssUploader().init(this)
    }

    /**
     * Back is handled as a double-press exit: with lastBackPressTime 0, a press at t=10000 is more
     * than 2000 ms later, so it toasts and records 10000. A second press at 11500 (1500 ms) exits
     * the process, while one at 12500 (2500 ms) toasts again and restarts the window.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showShort("再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                System.exit(0)
            }
            // Returning true consumes the Back press, so the default handler does not finish the
            // activity on the first press.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
