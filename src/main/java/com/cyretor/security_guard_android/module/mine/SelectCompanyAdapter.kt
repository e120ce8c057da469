/*
 * Fills each row from item_select_company with the company name and, after the "编号：" label, the
 * company number. The list handed to the base adapter is SelectCompanyActivity's own mutable list.
 * Because of that, refills there appear after notifyDataSetChanged without the adapter being
 * rebuilt.
 */
package com.cyretor.security_guard_android.module.mine

import android.content.Context
import android.widget.TextView

import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.CompanyResult
import com.cyretor.security_guard_android.module.base.BaseListAdapter
import com.cyretor.security_guard_android.module.base.ItemViewHolder

class SelectCompanyAdapter(context:Context?, dataList:List<CompanyResult>) :
BaseListAdapter<CompanyResult>(context, dataList) {
override fun bindItem(holder: ItemViewHolder, data: CompanyResult, position: Int) {
    val name = holder.getView<TextView>(R.id.select_company_tv_name);
    val no = holder.getView<TextView>(R.id.select_company_tv_no);
    name.text = data.companyName;
    no.text = "编号："+ data.companyNo;
}



    /**
     * Every position uses the same layout, so the position argument is ignored.
     */
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_select_company;
    }

}
