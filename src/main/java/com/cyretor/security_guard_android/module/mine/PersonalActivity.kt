/*
 * Shows the signed-in user's profile and ID pictures. onCreate inflates the layout and calls
 * getUserInfo, which fetches a UserResult through UserApi. On success, getUserInfo stores the
 * result and passes it to initView. initView fills the text views, loads up to three pictures from
 * relative paths joined to appSession.imageBaseUrl, and wires tap-to-preview listeners over one
 * shared list of the loaded URLs. The three picture-path fields start empty and are set only for
 * non-null paths, so the listeners use them to tell whether a picture was loaded.
 */
package com.cyretor.security_guard_android.module.mine

import android.os.Bundle
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.ImageUtils
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.UserApi
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.UserResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_personal_info.*

/**
 * -----个人信息界面
 * */
class PersonalActivity : BaseActivity() {

    // Holds a default UserResult until a fetch succeeds, then the server's result.
    var userResult = UserResult()
    // Relative path, stays empty when the server sends null; the matching click listener checks
    // for emptiness.
    var userFrontPic = ""
    var cardFrontPic = ""
    var cardBackPic = ""

    //获取用户信息
    private fun getUserInfo() {
        // Sends a fresh BaseParams, so the request carries no fields set by this screen.
        ApiClient.create(UserApi::class.java)
            .getUserInfo(BaseParams())
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<UserResult>(this) {
                override fun onSuccess(data: UserResult) {
                    userResult = data
                    initView(data)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info)
        bindTitleBar()
        getUserInfo()
    }

    private fun initView(userResult: UserResult) {
        // Rebuilt on each initView call and captured by all three click listeners, so preview
        // indexes follow the order in which pictures were added.
        val imgPaths = ArrayList<String>()

        personal_tv_name.setText(userResult.name)
        // Only 0 shows 女; any other value, including codes outside 0 and 1, shows 男.
        if (userResult.sex == 0) {
            personal_tv_sex.text = "女"
        } else {
            personal_tv_sex.text = "男"
        }

        // A null field leaves the view's existing text as it is; the same holds for the three
        // checks below.
        if (userResult.cardId != null) {
            personal_tv_identity_number.text = userResult.cardId
        }

        if (userResult.companyName != null) {
            personal_tv_affiliation.text = userResult.companyName
        }

        if (userResult.residenceAddress != null) {
            personal_tv_household_register_address.text = userResult.residenceAddress
        }

        if (userResult.currentAddress != null) {
            personal_et_current_address.text = userResult.currentAddress
        }

        // Each picture path is relative and is joined to appSession.imageBaseUrl. A null path is
        // skipped, so that picture stays unloaded, is not added to imgPaths and opens no viewer; a
        // tap on a loaded one opens the viewer at its place in imgPaths.
        userResult.userFrontPic?.let {
            userFrontPic = it
            imgPaths.add(appSession.imageBaseUrl + userFrontPic)
            ImageUtils.showImage(this, personal_iv_front_photo, appSession.imageBaseUrl + userFrontPic)
        }
        // Example: with userFrontPic null and both card pictures present, imgPaths is
        // [base+cardFront, base+cardBack], so this picture sits at index 0.
        userResult.cardFrontPic?.let {
            cardFrontPic = it
            imgPaths.add(appSession.imageBaseUrl + cardFrontPic)
            ImageUtils.showImage(this, personal_iv_identity_front, appSession.imageBaseUrl + cardFrontPic)
        }
        userResult.cardBackPic?.let {
            cardBackPic = it
            imgPaths.add(appSession.imageBaseUrl + cardBackPic)
            ImageUtils.showImage(this, personal_iv_identity_back, appSession.imageBaseUrl + cardBackPic)
        }

        //监听图片展示
        personal_iv_front_photo.setOnClickListener {
            // An empty path means no picture was loaded, so the tap is ignored and no preview
            // opens with a missing index.
            if (userFrontPic.isEmpty()) return@setOnClickListener
            ImageUtils.previewImage(
                this@PersonalActivity,
                shareView = personal_iv_front_photo,
                index = imgPaths.indexOf(appSession.imageBaseUrl + userFrontPic),
                imgList = imgPaths
            )
        }
        //监听图片展示
        personal_iv_identity_front.setOnClickListener {
            // Same guard as the front photo: an unloaded ID-front picture opens no preview.
            if (cardFrontPic.isEmpty()) return@setOnClickListener
            ImageUtils.previewImage(
                this@PersonalActivity,
                shareView = personal_iv_identity_front,
                index = imgPaths.indexOf(appSession.imageBaseUrl + cardFrontPic),
                imgList = imgPaths
            )
        }
        //监听图片展示
        personal_iv_identity_back.setOnClickListener {
            // Same guard for the ID back; from the example above, a tap here opens the preview at
            // index 1.
            if (cardBackPic.isEmpty()) return@setOnClickListener
            ImageUtils.previewImage(
                this@PersonalActivity,
                shareView = personal_iv_identity_back,
                index = imgPaths.indexOf(appSession.imageBaseUrl + cardBackPic),
                imgList = imgPaths
            )
        }
    }
}
