/*
 * Builds a three-page tab view when first loaded: a pager adapter over three child fragments,
 * whose page titles come from a string array and become the TabLayout's tabs.
 */
package com.cyretor.security_guard_android.module.control.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.LazyLoadFragment

/**
 * The address book tab: the colleagues, the intercom groups and the recorded calls, one page each.
 */
class ControlListFragment : LazyLoadFragment() {

    override fun setContentView(): Int {
        return R.layout.fragment_control_list
    }

    override fun init() {
        val fragments = listOf<Fragment>(ContactPersonFragment(), ContactGroupFragment(), ControlRecordFragment())
        // The array needs at least three entries, since getPageTitle indexes it by page position 0
        // to 2.
        val titles = resources.getStringArray(R.array.control_list_tabs)
        val pager = contentView!!.findViewById<ViewPager>(R.id.control_list_viewpager)
        // The child fragment manager scopes the pages to this fragment; it keeps pages it has
        // added and asks getItem only for pages it does not hold yet.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        contentView!!.findViewById<TabLayout>(R.id.control_list_tab).setupWithViewPager(pager)
    }

    override fun onUserVisible() {}
}
