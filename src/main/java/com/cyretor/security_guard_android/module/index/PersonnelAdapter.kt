/*
 * Binds each PersonResult to the assigned-personnel row, using one layout at every position. The
 * avatar is loaded from the session's image base URL plus the person's photo, then name, post and
 * phone fill the text view.
 */
package com.cyretor.security_guard_android.module.index

import android.content.Context
import com.allen.library.SuperTextView
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.PersonResult
import com.cyretor.security_guard_android.module.base.BaseListAdapter
import com.cyretor.security_guard_android.module.base.ItemViewHolder
import com.cyretor.security_guard_android.common.AppSessionUtils
import com.cyretor.security_guard_android.common.ImageUtils
import com.cyretor.security_guard_android.widget.CircleImageView

/**
 * 分配人员适配器
 * [PersonnelAdapter]
 */
class PersonnelAdapter(context: Context?, dataList: List<PersonResult>) : BaseListAdapter<PersonResult>(context, dataList) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_assigned_personnel
    }

    override fun bindItem(holder: ItemViewHolder, data: PersonResult, position: Int) {
        val avatarIv: CircleImageView = holder.getView(R.id.personnel_civ_avatar) as CircleImageView
        val contentTv = holder.getView(R.id.personnel_tv_content) as SuperTextView
        // The URL is the base URL and the photo joined with nothing added between them; e.g. base
        // "B/" and photo "p.jpg" give "B/p.jpg".
        ImageUtils.showImage(mContext,avatarIv,AppSessionUtils.getInstance().getImageBaseUrl()+data.photo)
        // Name goes top left, post left and phone right on the same SuperTextView.
        contentTv.setLeftTopString(data.name)
        contentTv.setLeftString(data.post)
        contentTv.setRightString(data.phone)
    }

}
